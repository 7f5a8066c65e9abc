// Stand-in for the host program's Excel validation answer; behaviour from issue 7 "Text predefined formats and Excel previews".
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
