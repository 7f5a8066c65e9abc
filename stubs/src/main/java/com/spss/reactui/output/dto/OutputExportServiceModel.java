// Stand-in for the host program's save/export answer.
package com.spss.reactui.output.dto;

public class OutputExportServiceModel {

    private final String path;
    private final String type;
    private final int items;

    public OutputExportServiceModel(String path, String type, int items) {
        this.path = path;
        this.type = type;
        this.items = items;
    }

    public String getPath() {
        return path;
    }

    public String getType() {
        return type;
    }

    public int getItems() {
        return items;
    }
}
