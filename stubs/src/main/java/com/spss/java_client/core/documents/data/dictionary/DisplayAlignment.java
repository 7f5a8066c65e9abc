// Stand-in for the host program's display alignment of a variable.
package com.spss.java_client.core.documents.data.dictionary;

public enum DisplayAlignment {
    left, right, center;

    public int value() {
        return ordinal();
    }

    public static DisplayAlignment fromShort(short value) {
        return values()[value];
    }
}
