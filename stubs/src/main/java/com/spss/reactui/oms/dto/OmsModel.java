// Stand-in for the host program's description of an active output request (OMS).
package com.spss.reactui.oms.dto;

public class OmsModel {

    private final String tag;
    private final String format;
    private final String file;

    public OmsModel(String tag, String format, String file) {
        this.tag = tag;
        this.format = format;
        this.file = file;
    }

    public String getTag() {
        return tag;
    }

    public String getFormat() {
        return format;
    }

    public String getFile() {
        return file;
    }
}
