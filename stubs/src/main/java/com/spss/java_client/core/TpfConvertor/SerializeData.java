// Stand-in for the host program's .tpf writer: one map of keys to values, written with Java serialization.
package com.spss.java_client.core.TpfConvertor;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class SerializeData {

    private static final SerializeData INSTANCE = new SerializeData();

    private final HashMap<String, Object> mMap = new HashMap<>();

    public static SerializeData getInstance() {
        return INSTANCE;
    }

    public void clearMap() {
        mMap.clear();
    }

    public void putObject(String key, Object value) throws KeyAlreadyExistsException {
        if (mMap.containsKey(key)) {
            throw new KeyAlreadyExistsException(key);
        }
        mMap.put(key, value);
    }

    /** Answers the very path given when the file was written, null when not. */
    public String writeObject(String path) {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(mMap);
            return path;
        } catch (IOException e) {
            return null;
        }
    }
}
