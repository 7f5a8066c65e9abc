// Stand-in for the host program's measurement level of a variable; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data.dictionary;

public enum MeasurementLevel {
    unknown, nominal, ordinal, scale;

    public int value() {
        return ordinal();
    }
}
