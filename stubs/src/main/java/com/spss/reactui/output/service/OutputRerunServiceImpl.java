// Stand-in for the host program's rerun service.
package com.spss.reactui.output.service;

import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.DataMgr;
import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.syntax.SyntaxMgr;
import com.spss.reactui.output.dto.OutputRerunServiceModel;
import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;
import com.spss.reactui.utils.ReactException;

import java.util.List;
import java.util.Objects;

/**
 * Runs a command again on a dataset and puts its output in place of the old output of the node's
 * command: the items from the start of that output at or before the node up to the next start.
 * tableUHC, when set (not -1), must be the node's key; a null command reruns the node's own command.
 */
public class OutputRerunServiceImpl implements IOutputRerunService {

    public OutputRerunServiceModel rerun(String handle, int datasetId, int nodePath, int tableUHC, String command,
                                         int itemUHC) throws ReactException {
        IOutputDocument doc = Outputs.document(handle);
        List<OutputItem> items = run(doc, datasetId, nodePath, tableUHC, command);
        int first = items.isEmpty() ? -1 : doc.getItems().indexOf(items.get(0));
        return new OutputRerunServiceModel(handle, first, OutputStructureServiceImpl.structure(items, first));
    }

    public String syncRerun(String handle, int datasetId, int nodePath, int tableUHC, String command, int itemUHC)
            throws ReactException {
        return OutputItem.toText(run(Outputs.document(handle), datasetId, nodePath, tableUHC, command));
    }

    private static List<OutputItem> run(IOutputDocument doc, int datasetId, int nodePath, int tableUHC,
                                        String command) throws ReactException {
        OutputItem node = Outputs.item(doc, nodePath);
        if (tableUHC != -1 && tableUHC != node.getKey()) {
            throw new ReactException("Node " + nodePath + " does not have key " + tableUHC);
        }
        String syntax = command == null ? node.getCommand() : command;
        if (syntax == null) {
            throw new ReactException("Node " + nodePath + " has no command to run");
        }
        LocallyUniqueId dataset = new LocallyUniqueId(datasetId);
        if (DataMgr.getDataMgr().getDataSource(dataset) == null) {
            throw new ReactException("No such dataset: " + datasetId);
        }
        DataMgr.getDataMgr().setActiveBackendDocumentId(dataset);
        List<OutputItem> items;
        try {
            items = SyntaxMgr.getSyntaxMgr().executeInto(syntax, new OutputDocument(doc.getName()));
        } catch (ExecutionSyntaxException e) {
            throw new ReactException(e.getMessage());
        }
        int start = nodePath;
        while (start > 0 && !startsOutput(doc.getItems(), start)) {
            start--;
        }
        int end = start + 1;
        while (end < doc.getItems().size() && !startsOutput(doc.getItems(), end)) {
            end++;
        }
        doc.getItems().subList(start, end).clear();
        doc.getItems().addAll(start, items);
        return items;
    }

    /**
     * A command's output starts with its log item; a procedure's title starts one too, unless it
     * follows the log of the command that made the table after the title.
     */
    private static boolean startsOutput(List<OutputItem> items, int index) {
        if (!"title".equals(items.get(index).getType())) {
            return "log".equals(items.get(index).getType());
        }
        return index == 0 || index + 1 == items.size() || !"log".equals(items.get(index - 1).getType())
                || !Objects.equals(items.get(index - 1).getCommand(), items.get(index + 1).getCommand());
    }
}
