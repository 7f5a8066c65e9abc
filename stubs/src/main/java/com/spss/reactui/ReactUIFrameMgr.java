// Stand-in for the host program's UI frame manager.
package com.spss.reactui;

public class ReactUIFrameMgr {

    public static final String OUTPUT_NAME_FOR_DATASET = "OUTPUT_NAME_FOR_DATASET";

    private static final ReactUIFrameMgr INSTANCE = new ReactUIFrameMgr();

    private volatile boolean statusNotifications = true;

    public static ReactUIFrameMgr getReactUIFrameMgr() {
        return INSTANCE;
    }

    public void disableStatusNotifications() {
        statusNotifications = false;
    }

    public void enableStatusNotifications() {
        statusNotifications = true;
    }
}
