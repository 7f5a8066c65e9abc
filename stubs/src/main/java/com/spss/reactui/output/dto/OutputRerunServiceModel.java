// Stand-in for the host program's rerun answer.
package com.spss.reactui.output.dto;

import java.util.List;

/** The output a rerun put in place: its document, the path of its first item and its items. */
public class OutputRerunServiceModel {

    private final String handle;
    private final int nodePath;
    private final List<OutputStructureItem> items;

    public OutputRerunServiceModel(String handle, int nodePath, List<OutputStructureItem> items) {
        this.handle = handle;
        this.nodePath = nodePath;
        this.items = items;
    }

    public String getHandle() {
        return handle;
    }

    public int getNodePath() {
        return nodePath;
    }

    public List<OutputStructureItem> getItems() {
        return items;
    }
}
