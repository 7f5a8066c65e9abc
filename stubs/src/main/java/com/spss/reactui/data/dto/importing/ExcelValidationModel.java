// Stand-in for the host program's Excel validation answer.
package com.spss.reactui.data.dto.importing;

public class ExcelValidationModel {

    private final String mPath;
    private final boolean mValid;

    public ExcelValidationModel(String path, boolean valid) {
        mPath = path;
        mValid = valid;
    }

    public String getPath() {
        return mPath;
    }

    public boolean isValid() {
        return mValid;
    }
}
