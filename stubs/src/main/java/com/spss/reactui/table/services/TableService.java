// Stand-in plumbing shared by the host program's table services; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.table.services;

import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.reactui.table.exceptions.NotTableException;

/** Finds the table item at itemPath of output outputId. */
abstract class TableService {

    protected final OutputItem item;

    TableService(String outputId, int itemPath) throws NotTableException {
        throw new UnsupportedOperationException("issue 5");
    }
}
