// Stand-in for the host program's output structure service.
package com.spss.reactui.output.service;

import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.reactui.output.dto.OutputStructureItem;

import java.util.ArrayList;
import java.util.List;

public class OutputStructureServiceImpl {

    /** The items of the output; none for an unknown handle. */
    public List<OutputStructureItem> getOutputStructure(String handle) {
        IOutputDocument doc = OutputManager.getOutputManager().getOutputDocumentFromName(handle);
        return doc == null ? List.of() : structure(doc.getItems(), 0);
    }

    static List<OutputStructureItem> structure(List<OutputItem> items, int firstIndex) {
        List<OutputStructureItem> list = new ArrayList<>();
        for (OutputItem item : items) {
            list.add(new OutputStructureItem(firstIndex + list.size(), item));
        }
        return list;
    }
}
