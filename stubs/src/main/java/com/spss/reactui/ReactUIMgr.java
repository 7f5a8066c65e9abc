// Stand-in for the host program's UI manager.
package com.spss.reactui;

import java.util.Timer;
import java.util.TimerTask;

public class ReactUIMgr {

    /** System property that holds the microservice port; -1 when unset. */
    public static final String MICROSERVICE_PORT_PROPERTY = "stats.microservice.port";

    private static final ReactUIMgr INSTANCE = new ReactUIMgr();

    public static ReactUIMgr getReactUIMgr() {
        return INSTANCE;
    }

    /** Ends the process after the delay, as the host does when it quits. */
    public void stopSoon(long ms) {
        new Timer("stopSoon").schedule(new TimerTask() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, ms);
    }

    public LocalGMicroServiceLauncher getLocalGMicroServiceLauncher() {
        return new LocalGMicroServiceLauncher();
    }

    public static class LocalGMicroServiceLauncher {

        public int getServicePortNum() {
            return Integer.getInteger(MICROSERVICE_PORT_PROPERTY, -1);
        }
    }
}
