// Stand-in for one entry of the host program's output structure.
package com.spss.reactui.output.dto;

import com.spss.java_client.core.documents.output.OutputItem;

public class OutputStructureItem {

    private final int index;
    private final String type;
    private final String text;
    private final int key;

    public OutputStructureItem(int index, OutputItem item) {
        this.index = index;
        this.type = item.getType();
        this.text = item.getText();
        this.key = item.getKey();
    }

    public int getIndex() {
        return index;
    }

    public String getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public int getKey() {
        return key;
    }
}
