// Stand-in for the host program's data cache manager.
package com.spss.java_client.core.documents.data.dictionary;

/** Every cell is always cached, so paging and clearing have nothing to do. */
public class DataCacheMgr {

    private final DataSrc src;

    DataCacheMgr(DataSrc src) {
        this.src = src;
    }

    public boolean isCellCached(long row, int col) {
        return true;
    }

    public void pageAhead(long row, int col, int count) {
    }

    public void clearCache() {
    }

    public OBS getCellValue(long row, int col) {
        return src.getCell(row, col);
    }

    /** Writes the value converted to the column's type: text a numeric column can't read becomes system-missing. */
    public void setCellValue(long row, int col, OBS value, boolean b) {
        src.setCell(row, col, value);
    }
}
