// Stand-in plumbing shared by the host program's table services.
package com.spss.reactui.table.services;

import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.java_client.core.documents.output.OutputTable;
import com.spss.reactui.table.dto.ReactTableDataResp;
import com.spss.reactui.table.exceptions.NotTableException;

import java.util.Arrays;

/** Finds the table item at itemPath of output outputId. */
abstract class TableService {

    protected final OutputItem item;

    TableService(String outputId, int itemPath) throws NotTableException {
        IOutputDocument doc = OutputManager.getOutputManager().getOutputDocumentFromName(outputId);
        if (doc == null || itemPath < 0 || itemPath >= doc.getItems().size()
                || doc.getItems().get(itemPath).getTable() == null) {
            throw new NotTableException("No table at node " + itemPath + " of output " + outputId);
        }
        item = doc.getItems().get(itemPath);
    }

    /** Rows from..to (exclusive) of the table as page number page of pageCount. */
    ReactTableDataResp page(int from, int to, int page, int pageCount) {
        OutputTable table = item.getTable();
        return new ReactTableDataResp(table.getRowLabels().subList(from, to), table.getColumnLabels(),
                Arrays.copyOfRange(table.getCells(), from, to), page, pageCount);
    }
}
