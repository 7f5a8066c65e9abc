// Stand-in for the host program's display alignment of a variable; behaviour from issue 3 "Datasets, variables and cases".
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
