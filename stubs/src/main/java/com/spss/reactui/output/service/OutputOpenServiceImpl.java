// Stand-in for the host program's open-output service.
package com.spss.reactui.output.service;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.reactui.output.dto.OutputOpenServiceModel;
import com.spss.reactui.utils.ReactException;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Reads the stand-in's output file, JSON {"items": [...]}, into the document under the handle. */
public class OutputOpenServiceImpl implements IOutputOpenService {

    public OutputOpenServiceModel openOutput(String handle, String path) throws ReactException {
        if (path == null) {
            throw new ReactException("No output file path");
        }
        List<OutputItem> items;
        try {
            ObjectMapper mapper = new ObjectMapper();
            items = mapper.convertValue(mapper.readTree(new File(path)).get("items"),
                    new TypeReference<List<OutputItem>>() { });
        } catch (IOException | IllegalArgumentException e) {
            throw new ReactException("Cannot read output file " + path + ": " + e.getMessage());
        }
        if (items == null) {
            throw new ReactException("Not an output file: " + path);
        }
        OutputManager manager = OutputManager.getOutputManager();
        IOutputDocument doc = manager.hasOutputDocument(handle) ? manager.getOutputDocumentFromName(handle)
                : manager.newDocumentWithID(handle, false);
        doc.getItems().clear();
        doc.getItems().addAll(items);
        doc.setPath(path);
        return new OutputOpenServiceModel(handle, path, items.size());
    }
}
