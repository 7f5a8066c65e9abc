// Stand-in for the host program's open-output answer.
package com.spss.reactui.output.dto;

public class OutputOpenServiceModel {

    private final String handle;
    private final String path;
    private final int items;

    public OutputOpenServiceModel(String handle, String path, int items) {
        this.handle = handle;
        this.path = path;
        this.items = items;
    }

    public String getHandle() {
        return handle;
    }

    public String getPath() {
        return path;
    }

    public int getItems() {
        return items;
    }
}
