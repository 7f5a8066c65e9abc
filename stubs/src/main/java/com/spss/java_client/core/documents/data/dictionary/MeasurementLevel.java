// Stand-in for the host program's measurement level of a variable.
package com.spss.java_client.core.documents.data.dictionary;

public enum MeasurementLevel {
    unknown, nominal, ordinal, scale;

    public int value() {
        return ordinal();
    }
}
