// Stand-in for the host program's page of table cells.
package com.spss.reactui.table.dto;

import java.util.List;

public class ReactTableDataResp {

    private final List<String> rowLabels;
    private final List<String> columnLabels;
    private final Object[][] values;
    private final int page;
    private final int pageCount;

    public ReactTableDataResp(List<String> rowLabels, List<String> columnLabels, Object[][] values, int page,
                              int pageCount) {
        this.rowLabels = rowLabels;
        this.columnLabels = columnLabels;
        this.values = values;
        this.page = page;
        this.pageCount = pageCount;
    }

    public List<String> getRowLabels() {
        return rowLabels;
    }

    public List<String> getColumnLabels() {
        return columnLabels;
    }

    public Object[][] getValues() {
        return values;
    }

    public int getPage() {
        return page;
    }

    public int getPageCount() {
        return pageCount;
    }
}
