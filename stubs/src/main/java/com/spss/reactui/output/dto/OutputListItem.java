// Stand-in for one entry of the host program's output list.
package com.spss.reactui.output.dto;

public class OutputListItem {

    private final String handle;
    private final String path;
    private final int itemCount;
    private final boolean designated;

    public OutputListItem(String handle, String path, int itemCount, boolean designated) {
        this.handle = handle;
        this.path = path;
        this.itemCount = itemCount;
        this.designated = designated;
    }

    public String getHandle() {
        return handle;
    }

    public String getPath() {
        return path;
    }

    public int getItemCount() {
        return itemCount;
    }

    public boolean isDesignated() {
        return designated;
    }
}
