// Stand-in for the host program's print/write format (type, width, decimals); behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data.dictionary;

public class SPSS_Format {

    private final FormatType type;
    private final short width;
    private final byte decimals;

    public SPSS_Format(FormatType type, int width, int decimals) {
        this.type = type;
        this.width = (short) width;
        this.decimals = (byte) decimals;
    }

    public FormatType getFormatType() {
        return type;
    }

    public short getWidth() {
        return width;
    }

    public byte getDecimals() {
        return decimals;
    }

    @Override
    public String toString() {
        return type.name() + width + (decimals > 0 ? "." + decimals : "");
    }

    public static String rightTrim(String s) {
        return s.stripTrailing();
    }
}
