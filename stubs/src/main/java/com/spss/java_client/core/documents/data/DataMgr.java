// Stand-in for the host program's data manager; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data;

import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.server.messages.DataEditorMsg.FindValueMsg;
import com.spss.java_client.core.server.messages.DataEditorMsg.RowRange;

import java.io.File;
import java.util.Vector;

/** Keeps the open data documents. The send...VarsMsg calls have nothing to do: the data source made the change. */
public class DataMgr {

    private static final DataMgr INSTANCE = new DataMgr();

    public static DataMgr getDataMgr() {
        return INSTANCE;
    }

    public synchronized int getDataDocumentCount() {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized int dataSourceCount() {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized IDataDocument getDataDocument(int index) {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized IDataDocument findDataDocument(LocallyUniqueId id) {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized ISpssDataSrc getDataSource(LocallyUniqueId id) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** A new empty document named DataSet followed by its id. */
    public synchronized IDataDocument newDocument() {
        throw new UnsupportedOperationException("issue 3");
    }

    /** Reads a data file into a new document; an unreadable file throws UncheckedIOException. */
    public synchronized IDataDocument openDocument(File file) {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized void closeDocument(IDataDocument doc) {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized LocallyUniqueId getActiveDocumentId() {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized void setActiveDocumentId(LocallyUniqueId id) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** The engine's active dataset: the newest document until set otherwise. */
    public synchronized LocallyUniqueId getActiveBackendDocumentId() {
        throw new UnsupportedOperationException("issue 3");
    }

    public synchronized void setActiveBackendDocumentId(LocallyUniqueId id) {
        throw new UnsupportedOperationException("issue 3");
    }

    public void deleteDataRow(LocallyUniqueId id, long row, boolean delayed) {
        throw new UnsupportedOperationException("issue 3");
    }

    /** Deletes the rows first to last, both included. */
    public void deleteDataRows(LocallyUniqueId id, long first, long last, boolean delayed) {
        throw new UnsupportedOperationException("issue 3");
    }

    public void sendInsertRowsMsg(LocallyUniqueId id, long row, int count, boolean delayed) {
        throw new UnsupportedOperationException("issue 3");
    }

    public void sendMoveRowsMsg(LocallyUniqueId id, Vector<Long> rows, long target, boolean delayed) {
        throw new UnsupportedOperationException("issue 3");
    }

    public void sendInsertVarsMsg(LocallyUniqueId id, Vector vars, int index, boolean delayed) {
    }

    public void sendDeleteVarsMsg(LocallyUniqueId id, Vector vars, boolean delayed) {
    }

    public void sendModifyVarsMsg(LocallyUniqueId id, Vector vars, boolean delayed) {
    }

    public void sendMoveVarsMsg(LocallyUniqueId id, Vector indexes, int target, boolean delayed) {
    }

    /**
     * Finds the text in each column (FindValuesMsg.ColumnFind) over the row range, on the values as their
     * format shows them (and on their labels when searchLabels), and hands the columns' matching rows to
     * the find thread of ReactDataMgrObserver.
     */
    public void sendFindValuesMsg(LocallyUniqueId id, Vector columns, String text, RowRange range, int initialIndex,
            boolean caseSensitive, boolean searchLabels, FindValueMsg.SearchType type, FindValueMsg.ActionE action,
            long timeout) {
        throw new UnsupportedOperationException("issue 3");
    }
}
