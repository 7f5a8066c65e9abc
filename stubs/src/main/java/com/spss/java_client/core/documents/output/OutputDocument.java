// Stand-in for the host program's output document.
package com.spss.java_client.core.documents.output;

import java.util.ArrayList;
import java.util.List;

public class OutputDocument implements IOutputDocument {

    private final String name;
    private String path;
    private final List<OutputItem> items = new ArrayList<>();

    public OutputDocument(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<OutputItem> getItems() {
        return items;
    }

    public void addItem(OutputItem item) {
        items.add(item);
    }
}
