// Stand-in for the host program's value formatter.
package com.spss.shared.core_tools.format;

public class ValueFormatter {

    /** Seconds from 14 October 1582 to 1 January 1970. */
    static final long EPOCH_OFFSET_SECONDS = 12219379200L;

    /** A date value (seconds since 14 October 1582) as epoch milliseconds. */
    public static long convertDateDoubleToLong(double date) {
        return Math.round((date - EPOCH_OFFSET_SECONDS) * 1000);
    }
}
