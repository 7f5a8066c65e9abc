// Stand-in for a pivot table of the host program's output.
package com.spss.java_client.core.documents.output;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

import java.util.ArrayList;
import java.util.List;

/** One layer: row labels, column labels, cells [row][column] and their styles (null: none). */
@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
public class OutputTable {

    private List<String> rowLabels;
    private List<String> columnLabels;
    private Object[][] cells;
    private CellStyle[][] styles;

    private OutputTable() {
    }

    OutputTable(List<String> rowLabels, List<String> columnLabels, Object[][] cells) {
        this.rowLabels = new ArrayList<>(rowLabels);
        this.columnLabels = new ArrayList<>(columnLabels);
        this.cells = cells;
    }

    public List<String> getRowLabels() {
        return rowLabels;
    }

    public List<String> getColumnLabels() {
        return columnLabels;
    }

    public Object[][] getCells() {
        return cells;
    }

    /** The style of a cell, an empty one when it has none; reading adds nothing to the table. */
    public CellStyle style(int row, int column) {
        return styles == null || styles[row][column] == null ? new CellStyle() : styles[row][column];
    }

    /** The style of a cell to change, made empty on first use. */
    public CellStyle styleAt(int row, int column) {
        if (styles == null) {
            styles = new CellStyle[rowLabels.size()][columnLabels.size()];
        }
        if (styles[row][column] == null) {
            styles[row][column] = new CellStyle();
        }
        return styles[row][column];
    }

    /** Swaps rows and columns. */
    public void transpose() {
        Object[][] newCells = new Object[columnLabels.size()][rowLabels.size()];
        CellStyle[][] newStyles = new CellStyle[columnLabels.size()][rowLabels.size()];
        for (int r = 0; r < rowLabels.size(); r++) {
            for (int c = 0; c < columnLabels.size(); c++) {
                newCells[c][r] = cells[r][c];
                newStyles[c][r] = styles == null ? null : styles[r][c];
            }
        }
        List<String> labels = rowLabels;
        rowLabels = columnLabels;
        columnLabels = labels;
        cells = newCells;
        styles = newStyles;
    }
}
