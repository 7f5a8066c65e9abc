// Stand-in for the host program's output list service.
package com.spss.reactui.output.service;

import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.reactui.output.dto.OutputListItem;

import java.util.ArrayList;
import java.util.List;

public class OutputListServiceImpl implements IOutputListService {

    public List<OutputListItem> listOutputs() {
        OutputManager manager = OutputManager.getOutputManager();
        List<OutputListItem> list = new ArrayList<>();
        for (IOutputDocument doc : manager.getDocuments()) {
            list.add(new OutputListItem(doc.getName(), doc.getPath(), doc.getItems().size(), manager.isDesignated(doc)));
        }
        return list;
    }
}
