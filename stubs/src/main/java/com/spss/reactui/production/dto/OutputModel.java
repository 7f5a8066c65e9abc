// Stand-in for the host program's production-job output settings.
package com.spss.reactui.production.dto;

public class OutputModel {

    private String mPath;
    private String mType;

    public String getPath() {
        return mPath;
    }

    public void setPath(String path) {
        mPath = path;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }
}
