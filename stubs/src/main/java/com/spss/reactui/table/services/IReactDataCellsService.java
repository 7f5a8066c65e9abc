// Stand-in for the host program's table cells service.
package com.spss.reactui.table.services;

import com.spss.reactui.table.dto.ReactCellDataResp;
import com.spss.reactui.table.dto.ReactTableDataResp;
import com.spss.reactui.table.exceptions.InvalidIndexException;

public interface IReactDataCellsService {

    ReactTableDataResp[] getDataCells();

    ReactTableDataResp[] getDataCells(int page, int perPage) throws InvalidIndexException;

    ReactCellDataResp getCell(int row, int column) throws InvalidIndexException;

    void setCurrentLayer(int layer) throws InvalidIndexException;

    void setCell(Integer row, Integer column, String value) throws InvalidIndexException;

    void setCellStyles(Integer row, Integer column, String textColor, String bgColor, String font, Byte fontSize,
                       Boolean isBold, Boolean isItalic, String hAlign, String vAlign) throws InvalidIndexException;
}
