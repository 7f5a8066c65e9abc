// Stand-in for the host program's data manager.
package com.spss.java_client.core.documents.data;

import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;
import com.spss.java_client.core.documents.data.dictionary.DataSrc;
import com.spss.java_client.core.documents.data.dictionary.DictionaryVariable;
import com.spss.java_client.core.server.messages.DataEditorMsg.FindValueMsg;
import com.spss.java_client.core.server.messages.DataEditorMsg.FindValuesMsg;
import com.spss.java_client.core.server.messages.DataEditorMsg.RowRange;
import com.spss.reactui.data.ReactDataMgrObserver;
import com.spss.shared.core_tools.format.CellValueFormatter;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.Format;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/** Keeps the open data documents. The send...VarsMsg calls have nothing to do: the data source made the change. */
public class DataMgr {

    private static final DataMgr INSTANCE = new DataMgr();

    private final List<DataDocument> docs = new ArrayList<>();
    private int lastId;
    private LocallyUniqueId activeId;
    private LocallyUniqueId backendId;

    public static DataMgr getDataMgr() {
        return INSTANCE;
    }

    public synchronized int getDataDocumentCount() {
        return docs.size();
    }

    public synchronized int dataSourceCount() {
        return docs.size();
    }

    public synchronized IDataDocument getDataDocument(int index) {
        return docs.get(index);
    }

    public synchronized IDataDocument findDataDocument(LocallyUniqueId id) {
        for (DataDocument doc : docs) {
            if (doc.getDatasetId().equals(id)) {
                return doc;
            }
        }
        return null;
    }

    public synchronized ISpssDataSrc getDataSource(LocallyUniqueId id) {
        IDataDocument doc = findDataDocument(id);
        return doc == null ? null : doc.getDataSrc();
    }

    /** A new empty document named DataSet followed by its id. */
    public synchronized IDataDocument newDocument() {
        return add(new DataSrc());
    }

    /** Reads a data file into a new document; an unreadable file throws UncheckedIOException. */
    public synchronized IDataDocument openDocument(File file) {
        try {
            DataSrc src = DataFile.read(file);
            src.setFileSpec(file.getPath());
            return add(src);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public synchronized void closeDocument(IDataDocument doc) {
        docs.remove(doc);
        if (doc.getDatasetId().equals(backendId)) {
            backendId = docs.isEmpty() ? null : docs.get(docs.size() - 1).getDatasetId();
        }
    }

    public synchronized LocallyUniqueId getActiveDocumentId() {
        return activeId;
    }

    public synchronized void setActiveDocumentId(LocallyUniqueId id) {
        activeId = id;
    }

    /** The engine's active dataset: the newest document until set otherwise. */
    public synchronized LocallyUniqueId getActiveBackendDocumentId() {
        return backendId;
    }

    public synchronized void setActiveBackendDocumentId(LocallyUniqueId id) {
        backendId = id;
    }

    public void deleteDataRow(LocallyUniqueId id, long row, boolean delayed) {
        src(id).deleteRows(row, row);
    }

    /** Deletes the rows first to last, both included. */
    public void deleteDataRows(LocallyUniqueId id, long first, long last, boolean delayed) {
        src(id).deleteRows(first, last);
    }

    public void sendInsertRowsMsg(LocallyUniqueId id, long row, int count, boolean delayed) {
        src(id).insertRows(row, count);
    }

    public void sendMoveRowsMsg(LocallyUniqueId id, Vector<Long> rows, long target, boolean delayed) {
        src(id).moveRows(rows, target);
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
        DataSrc src = src(id);
        String wanted = caseSensitive ? text : text.toLowerCase();
        for (Object column : columns) {
            FindValuesMsg.ColumnFind find = (FindValuesMsg.ColumnFind) column;
            int col = src.findVarIndex(find.getColumn());
            DictionaryVariable var = src.getVariable(col);
            Format format = new CellValueFormatter().buildFormatter(var.getFormat());
            for (long row = range.getFirst(); row < Math.min(range.getLast(), src.rowCount()); row++) {
                OBS value = src.getCell(row, col);
                String label = searchLabels ? var.getValueLabels().getMap().get(value) : null;
                if (!value.isEmpty() && (matches(shown(value, var.getFormat(), format), wanted, caseSensitive, type)
                        || label != null && matches(label, wanted, caseSensitive, type))) {
                    find.getRows().add(row);
                }
            }
        }
        ReactDataMgrObserver.getReactDataMgrObserver().findValuesDone(columns);
    }

    private DataDocument add(DataSrc src) {
        lastId++;
        src.setDatasetName("DataSet" + lastId);
        DataDocument doc = new DataDocument(new LocallyUniqueId(lastId), src);
        docs.add(doc);
        backendId = doc.getDatasetId();
        return doc;
    }

    private DataSrc src(LocallyUniqueId id) {
        return (DataSrc) getDataSource(id);
    }

    /** The value as its format shows it. */
    private static String shown(OBS value, SPSS_Format spssFormat, Format format) {
        if (spssFormat.getFormatType().isStringFormat()) {
            return SPSS_Format.rightTrim(value.getString());
        }
        return CellValueFormatter.formatNumber(value.getNum(), spssFormat, format);
    }

    private static boolean matches(String text, String wanted, boolean caseSensitive, FindValueMsg.SearchType type) {
        String s = caseSensitive ? text : text.toLowerCase();
        return switch (type) {
            case exact -> s.equals(wanted);
            case contains -> s.contains(wanted);
            case startsWith -> s.startsWith(wanted);
            case endsWith -> s.endsWith(wanted);
        };
    }
}
