// Stand-in for the host program's table cells service.
package com.spss.reactui.table.services;

import com.spss.java_client.core.documents.output.OutputTable;
import com.spss.reactui.table.dto.ReactCellDataResp;
import com.spss.reactui.table.dto.ReactTableDataResp;
import com.spss.reactui.table.exceptions.InvalidIndexException;
import com.spss.reactui.table.exceptions.NotTableException;

/** Cells of a one-layer table; pages are runs of rows numbered from 0. */
public class DataCellsServiceImpl extends TableService implements IReactDataCellsService {

    public DataCellsServiceImpl(String outputId, int itemPath) throws NotTableException {
        super(outputId, itemPath);
    }

    public ReactTableDataResp[] getDataCells() {
        return new ReactTableDataResp[] {page(0, item.getTable().getRowLabels().size(), 0, 1)};
    }

    public ReactTableDataResp[] getDataCells(int page, int perPage) throws InvalidIndexException {
        int rows = item.getTable().getRowLabels().size();
        int pageCount = perPage < 1 ? 0 : Math.max(1, (rows + perPage - 1) / perPage);
        if (page < 0 || page >= pageCount) {
            throw new InvalidIndexException("No page " + page + " of " + pageCount + " with " + perPage + " rows each");
        }
        return new ReactTableDataResp[] {page(page * perPage, Math.min(rows, (page + 1) * perPage), page, pageCount)};
    }

    public ReactCellDataResp getCell(int row, int column) throws InvalidIndexException {
        check(row, column);
        OutputTable table = item.getTable();
        return new ReactCellDataResp(table.getCells()[row][column], table.style(row, column));
    }

    public void setCurrentLayer(int layer) throws InvalidIndexException {
        if (layer != 0) {
            throw new InvalidIndexException("No layer " + layer + "; the table has one layer");
        }
    }

    /** A null value leaves the cell as it was. */
    public void setCell(Integer row, Integer column, String value) throws InvalidIndexException {
        check(row, column);
        if (value != null) {
            item.editTable().getCells()[row][column] = value;
        }
    }

    /** hAlign and vAlign are not kept by the stand-in. */
    public void setCellStyles(Integer row, Integer column, String textColor, String bgColor, String font, Byte fontSize,
                              Boolean isBold, Boolean isItalic, String hAlign, String vAlign)
            throws InvalidIndexException {
        check(row, column);
        item.editTable().styleAt(row, column).update(textColor, bgColor, font, fontSize, isBold, isItalic);
    }

    private void check(Integer row, Integer column) throws InvalidIndexException {
        OutputTable table = item.getTable();
        if (row == null || column == null || row < 0 || row >= table.getRowLabels().size()
                || column < 0 || column >= table.getColumnLabels().size()) {
            throw new InvalidIndexException("No cell at row " + row + ", column " + column);
        }
    }
}
