// Stand-in for the host program's role of a variable; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.documents.data.dictionary;

public enum Role {
    input, target, both, none, partition, split
}
