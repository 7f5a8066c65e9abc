// Stand-in for the host program's single data value (number or string).
package com.spss.java_client.core.documents.data.dictionary;

/** A number or a string. The system-missing number, like a value never set, counts as empty. */
public class OBS implements Comparable<OBS> {

    public static final double SYSMIS = -Double.MAX_VALUE;

    private double num = SYSMIS;
    private String str;

    public OBS() {
    }

    public OBS(double num) {
        this.num = num;
    }

    public OBS(String str) {
        this.str = str;
    }

    public boolean isString() {
        return str != null;
    }

    public boolean isEmpty() {
        return str == null && num == SYSMIS;
    }

    public boolean isImputed() {
        return false;
    }

    /** A string gives the number it reads as, or system-missing. */
    public double getNum() {
        if (str == null) {
            return num;
        }
        try {
            return Double.parseDouble(str.trim());
        } catch (NumberFormatException e) {
            return SYSMIS;
        }
    }

    /** A number gives its plain text: no decimals when whole, blank when system-missing. */
    public String getString() {
        if (str != null) {
            return str;
        }
        if (num == SYSMIS) {
            return "";
        }
        return num == Math.rint(num) && Math.abs(num) < 1e15 ? String.valueOf((long) num) : String.valueOf(num);
    }

    public void setNum(double num) {
        this.num = num;
        this.str = null;
    }

    public void set(OBS other) {
        this.num = other.num;
        this.str = other.str;
    }

    @Override
    public int compareTo(OBS o) {
        if (isString() != o.isString()) {
            return isString() ? 1 : -1;
        }
        return isString() ? str.compareTo(o.str) : Double.compare(num, o.num);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OBS && compareTo((OBS) o) == 0;
    }

    @Override
    public int hashCode() {
        return isString() ? str.hashCode() : Double.hashCode(num);
    }
}
