// Stand-in for the host program's "no such table" exception.
package com.spss.reactui.table.exceptions;

import com.spss.reactui.utils.ReactException;

public class NotTableException extends ReactException {

    public NotTableException(String message) {
        super(message);
    }
}
