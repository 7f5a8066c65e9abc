// Stand-in for the host program's data-editor messages (find values).
package com.spss.java_client.core.server.messages;

import java.util.ArrayList;

public class DataEditorMsg {

    public static class FindValueMsg {

        public enum SearchType {
            exact, contains, startsWith, endsWith
        }

        public enum ActionE {
            findAll
        }
    }

    public static class FindValuesMsg {

        /** One column to search (by variable id) and the rows found in it. */
        public static class ColumnFind {

            private final int column;
            private final ArrayList<Long> rows = new ArrayList<>();

            public ColumnFind(int column) {
                this.column = column;
            }

            public int getColumn() {
                return column;
            }

            public ArrayList<Long> getRows() {
                return rows;
            }
        }
    }

    /** Rows first (included) to last (excluded). */
    public static class RowRange {

        private final long first;
        private final long last;

        public RowRange(long first, long last) {
            this.first = first;
            this.last = last;
        }

        public long getFirst() {
            return first;
        }

        public long getLast() {
            return last;
        }
    }
}
