// Stand-in for the host program's sheet information of an Excel file.
package com.spss.reactui.data.dto.importing;

import java.util.List;

public class ExcelFileInfoModel {

    private final List<Sheet> mSheets;

    public ExcelFileInfoModel(List<Sheet> sheets) {
        mSheets = sheets;
    }

    public List<Sheet> getSheets() {
        return mSheets;
    }

    public static class Sheet {

        private final int mIndex;
        private final String mName;
        private final int mRows;
        private final int mColumns;

        public Sheet(int index, String name, int rows, int columns) {
            mIndex = index;
            mName = name;
            mRows = rows;
            mColumns = columns;
        }

        public int getIndex() {
            return mIndex;
        }

        public String getName() {
            return mName;
        }

        public int getRows() {
            return mRows;
        }

        public int getColumns() {
            return mColumns;
        }
    }
}
