// Stand-in for the host program's output document.
package com.spss.java_client.core.documents.output;

import java.util.List;

public interface IOutputDocument {

    String getName();

    String getPath();

    void setPath(String path);

    List<OutputItem> getItems();

    void addItem(OutputItem item);
}
