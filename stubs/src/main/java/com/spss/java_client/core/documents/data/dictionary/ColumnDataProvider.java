// Stand-in for the host program's column reader.
package com.spss.java_client.core.documents.data.dictionary;

public class ColumnDataProvider {

    private final DataSrc src;

    public ColumnDataProvider(ISpssDataSrc src) {
        this.src = (DataSrc) src;
    }

    public OBS[] getColumn(int col) {
        return getColumnData(col, 0, src.rowCount());
    }

    /** The values of rows start (included) to end (excluded), cut to the dataset. */
    public OBS[] getColumnData(int col, long start, long end) {
        OBS[] values = new OBS[(int) Math.max(0, Math.min(end, src.rowCount()) - start)];
        for (int i = 0; i < values.length; i++) {
            values[i] = src.getCell(start + i, col);
        }
        return values;
    }
}
