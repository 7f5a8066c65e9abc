// Stand-in for the host program's save/export service.
package com.spss.reactui.output.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.reactui.output.dto.OutputExportServiceModel;
import com.spss.reactui.utils.ReactException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * save writes the stand-in's output file (JSON); export writes the plain text of the chosen items
 * for every export type, as the renderer of the host program is not rebuilt.
 */
public class OutputExportServiceImpl implements IOutputExportService {

    public OutputExportServiceModel save(String handle, File file) throws ReactException {
        IOutputDocument doc = Outputs.document(handle);
        try {
            new ObjectMapper().writeValue(file, Map.of("items", doc.getItems()));
        } catch (IOException e) {
            throw new ReactException("Cannot write " + file + ": " + e.getMessage());
        }
        doc.setPath(file.getPath());
        return new OutputExportServiceModel(file.getPath(), ".spv", doc.getItems().size());
    }

    /** nodePath: a JSON array of item indexes, or absent for all items; options are not used. */
    public OutputExportServiceModel export(String handle, File file, String type, JsonNode nodePath, JsonNode options,
                                           JsonNode graphOptions) throws ReactException {
        IOutputDocument doc = Outputs.document(handle);
        List<OutputItem> items = new ArrayList<>();
        if (nodePath == null || nodePath.isNull()) {
            items.addAll(doc.getItems());
        } else if (!nodePath.isArray()) {
            throw new ReactException("nodePath is not a list of node indexes: " + nodePath);
        } else {
            for (JsonNode path : nodePath) {
                items.add(Outputs.item(doc, path.asInt(-1)));
            }
        }
        List<String> texts = new ArrayList<>();
        for (OutputItem item : items) {
            texts.add(item.toText());
        }
        try {
            Files.writeString(file.toPath(), String.join("\n\n", texts) + "\n");
        } catch (IOException e) {
            throw new ReactException("Cannot write " + file + ": " + e.getMessage());
        }
        return new OutputExportServiceModel(file.getPath(), type, items.size());
    }
}
