// Stand-in for the host program's id of a value-label map.
package com.spss.java_client.core.documents.data.dictionary.value_labels;

public class SpssVLMapId {

    public static SpssVLMapId next() {
        return new SpssVLMapId();
    }
}
