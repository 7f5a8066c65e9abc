// Stand-in plumbing shared by the host program's output services.
package com.spss.reactui.output.service;

import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.reactui.utils.ReactException;

final class Outputs {

    private Outputs() {
    }

    static IOutputDocument document(String handle) throws ReactException {
        IOutputDocument doc = OutputManager.getOutputManager().getOutputDocumentFromName(handle);
        if (doc == null) {
            throw new ReactException("No such output: " + handle);
        }
        return doc;
    }

    static OutputItem item(IOutputDocument doc, int path) throws ReactException {
        if (path < 0 || path >= doc.getItems().size()) {
            throw new ReactException("No node " + path + " in output " + doc.getName());
        }
        return doc.getItems().get(path);
    }
}
