// Stand-in for the host program's value labels of a variable.
package com.spss.java_client.core.documents.data.dictionary.value_labels;

import com.spss.java_client.core.documents.data.dictionary.OBS;

import java.util.TreeMap;

public class ValueLabelMap implements IValueLabelMap {

    private final TreeMap<OBS, String> map;

    public ValueLabelMap() {
        this(null, new TreeMap<OBS, String>());
    }

    /** A variable sent without value labels has none: a null map is kept as an empty one. */
    public ValueLabelMap(SpssVLMapId id, TreeMap<OBS, String> map) {
        this.map = map == null ? new TreeMap<OBS, String>() : map;
    }

    @Override
    public TreeMap<OBS, String> getMap() {
        return map;
    }
}
