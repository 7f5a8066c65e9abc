// Stand-in for the host program's role of a variable.
package com.spss.java_client.core.documents.data.dictionary;

public enum Role {
    input, target, both, none, partition, split
}
