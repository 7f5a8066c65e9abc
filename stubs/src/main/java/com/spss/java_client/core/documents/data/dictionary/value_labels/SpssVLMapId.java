// Stand-in for the host program's id of a value-label map; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data.dictionary.value_labels;

import java.util.concurrent.atomic.AtomicInteger;

public class SpssVLMapId {

    private static final AtomicInteger COUNTER = new AtomicInteger();

    private final int id;

    private SpssVLMapId(int id) {
        this.id = id;
    }

    public static SpssVLMapId next() {
        return new SpssVLMapId(COUNTER.incrementAndGet());
    }
}
