// Stand-in for the host program's table cells service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.table.services;

import com.spss.reactui.table.dto.ReactCellDataResp;
import com.spss.reactui.table.dto.ReactTableDataResp;
import com.spss.reactui.table.exceptions.InvalidIndexException;
import com.spss.reactui.table.exceptions.NotTableException;

public class DataCellsServiceImpl extends TableService implements IReactDataCellsService {

    public DataCellsServiceImpl(String outputId, int itemPath) throws NotTableException {
        super(outputId, itemPath);
    }

    public ReactTableDataResp[] getDataCells() {
        throw new UnsupportedOperationException("issue 5");
    }

    public ReactTableDataResp[] getDataCells(int page, int perPage) throws InvalidIndexException {
        throw new UnsupportedOperationException("issue 5");
    }

    public ReactCellDataResp getCell(int row, int column) throws InvalidIndexException {
        throw new UnsupportedOperationException("issue 5");
    }

    public void setCurrentLayer(int layer) throws InvalidIndexException {
        throw new UnsupportedOperationException("issue 5");
    }

    public void setCell(Integer row, Integer column, String value) throws InvalidIndexException {
        throw new UnsupportedOperationException("issue 5");
    }

    public void setCellStyles(Integer row, Integer column, String textColor, String bgColor, String font, Byte fontSize,
                              Boolean isBold, Boolean isItalic, String hAlign, String vAlign)
            throws InvalidIndexException {
        throw new UnsupportedOperationException("issue 5");
    }
}
