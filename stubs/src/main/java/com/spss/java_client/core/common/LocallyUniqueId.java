// Stand-in for the host program's id of a dataset.
package com.spss.java_client.core.common;

public class LocallyUniqueId {

    private final int id;

    public LocallyUniqueId(int id) {
        this.id = id;
    }

    public int asInt() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LocallyUniqueId && ((LocallyUniqueId) o).id == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
