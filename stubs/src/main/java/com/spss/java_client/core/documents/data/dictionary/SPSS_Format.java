// Stand-in for the host program's print/write format (type, width, decimals).
package com.spss.java_client.core.documents.data.dictionary;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SPSS_Format {

    private static final Pattern FORMAT = Pattern.compile("([A-Z]+)(\\d+)(?:\\.(\\d+))?");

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

    /** Reads a format as toString writes it (F8.2, A6). */
    public static SPSS_Format parse(String text) {
        Matcher m = FORMAT.matcher(text);
        if (!m.matches()) {
            throw new IllegalArgumentException("no format " + text);
        }
        return new SPSS_Format(FormatType.valueOf(m.group(1)), Integer.parseInt(m.group(2)),
                m.group(3) == null ? 0 : Integer.parseInt(m.group(3)));
    }

    public static String rightTrim(String s) {
        return s.stripTrailing();
    }
}
