// Stand-in for an item of the host program's output document.
package com.spss.java_client.core.documents.output;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * One item of an output document: type title, heading, text, log or table. The fields are the
 * stand-in's output-file format (JSON); the key is given anew whenever an item is made or read.
 */
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class OutputItem {

    private static final AtomicInteger KEYS = new AtomicInteger();
    private static final ObjectMapper MAPPER = new ObjectMapper();

    private String type;
    private String text;
    private String command;
    private OutputTable table;
    private Map<String, String> variableLabels;
    @JsonIgnore
    private final int key = KEYS.incrementAndGet();
    private transient OutputTable savedTable;

    private OutputItem() {
    }

    private OutputItem(String type, String text, String command) {
        this.type = type;
        this.text = text;
        this.command = command;
    }

    public static OutputItem log(String command) {
        return new OutputItem("log", command, command);
    }

    public static OutputItem title(String text) {
        return new OutputItem("title", text, null);
    }

    public static OutputItem heading(String text) {
        return new OutputItem("heading", text, null);
    }

    public static OutputItem text(String text) {
        return new OutputItem("text", text, null);
    }

    public static OutputItem table(String title, List<String> rowLabels, List<String> columnLabels, Object[][] cells,
                                   Map<String, String> variableLabels, String command) {
        OutputItem item = new OutputItem("table", title, command);
        item.table = new OutputTable(rowLabels, columnLabels, cells);
        item.variableLabels = variableLabels;
        return item;
    }

    public String getType() {
        return type;
    }

    /** The text of the item; a table's title. */
    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getKey() {
        return key;
    }

    public String getCommand() {
        return command;
    }

    public OutputTable getTable() {
        return table;
    }

    public Map<String, String> getVariableLabels() {
        return variableLabels;
    }

    /** A deep copy under a new key. */
    public OutputItem copy() {
        return MAPPER.convertValue(this, OutputItem.class);
    }

    /** The table for a pending change; the first one keeps the table as it was until applyChanges. */
    public OutputTable editTable() {
        if (savedTable == null) {
            savedTable = MAPPER.convertValue(table, OutputTable.class);
        }
        return table;
    }

    /** Keeps the pending changes, or restores the table as it was before them. */
    public void applyChanges(boolean keep) {
        if (!keep && savedTable != null) {
            table = savedTable;
        }
        savedTable = null;
    }

    /** The text of the items, one after the other, as the sync runs answer it. */
    public static String toText(List<OutputItem> items) {
        return items.stream().map(OutputItem::toText).collect(Collectors.joining("\n"));
    }

    public String toText() {
        if (table == null) {
            return text;
        }
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        for (String label : table.getColumnLabels()) {
            sb.append('\t').append(label);
        }
        for (int r = 0; r < table.getRowLabels().size(); r++) {
            sb.append('\n').append(table.getRowLabels().get(r));
            for (Object cell : table.getCells()[r]) {
                sb.append('\t').append(cell == null ? "" : cell);
            }
        }
        return sb.toString();
    }
}
