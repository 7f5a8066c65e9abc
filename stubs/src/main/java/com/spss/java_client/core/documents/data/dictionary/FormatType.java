// Stand-in for the host program's display format types.
package com.spss.java_client.core.documents.data.dictionary;

public enum FormatType {
    F(null), N(null), E(null), COMMA(null), DOT(null), DOLLAR(null), PCT(null), A(null),
    DATE("dd-MMM-yyyy"), ADATE("MM/dd/yyyy"), EDATE("dd.MM.yyyy"), SDATE("yyyy/MM/dd"),
    DATETIME("dd-MMM-yyyy HH:mm:ss"), TIME("HH:mm:ss");

    private final String datePattern;

    FormatType(String datePattern) {
        this.datePattern = datePattern;
    }

    public boolean isStringFormat() {
        return this == A;
    }

    public boolean isDateOrTimeFormat() {
        return datePattern != null;
    }

    /** The java.text date pattern of a date or time format, else null. */
    public String getDatePattern() {
        return datePattern;
    }
}
