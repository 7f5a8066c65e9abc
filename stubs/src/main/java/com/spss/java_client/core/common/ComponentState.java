// Stand-in for the host program's component tracing.
package com.spss.java_client.core.common;

import java.util.logging.Level;
import java.util.logging.Logger;

public class ComponentState {

    private static final Logger LOG = Logger.getLogger(ComponentState.class.getName());

    public static void trace1(String line, int component) {
        LOG.log(Level.FINE, line);
    }
}
