// Stand-in for the host program's data-manager observer.
package com.spss.reactui.data;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public class ReactDataMgrObserver {

    private static final ReactDataMgrObserver INSTANCE = new ReactDataMgrObserver();

    private FindValuesMonitorThread findThread;

    public static ReactDataMgrObserver getReactDataMgrObserver() {
        return INSTANCE;
    }

    public synchronized FindValuesMonitorThread RegisterFindValuesMonitorThread() {
        findThread = new FindValuesMonitorThread();
        return findThread;
    }

    public synchronized void UnregisterFindValuesMonitorThread() {
        findThread = null;
    }

    /** Hands the columns found by a find-values message to the registered thread. */
    public synchronized void findValuesDone(Vector columnFinds) {
        findThread.columnFinds = columnFinds;
        findThread.arrived.countDown();
    }

    /** run() waits until the find's results arrive. */
    public static class FindValuesMonitorThread extends Thread {

        private final CountDownLatch arrived = new CountDownLatch(1);
        private Vector columnFinds;

        @Override
        public void run() {
            try {
                arrived.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }

        public Vector getColumnFinds() {
            return columnFinds;
        }
    }
}
