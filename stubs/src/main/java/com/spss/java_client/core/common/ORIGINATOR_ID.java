// Stand-in for the host program's originator of a change notice; behaviour from issue 3 "Datasets, variables and cases".
package com.spss.java_client.core.common;

public enum ORIGINATOR_ID {
    DATAMGR_ORIGINATOR
}
