// Stand-in for the host program's error for a key put twice into the .tpf map.
package com.spss.java_client.core.TpfConvertor;

public class KeyAlreadyExistsException extends Exception {

    public KeyAlreadyExistsException(String key) {
        super("key already exists: " + key);
    }
}
