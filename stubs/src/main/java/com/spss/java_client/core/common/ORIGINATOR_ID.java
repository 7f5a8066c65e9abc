// Stand-in for the host program's originator of a change notice.
package com.spss.java_client.core.common;

public enum ORIGINATOR_ID {
    DATAMGR_ORIGINATOR
}
