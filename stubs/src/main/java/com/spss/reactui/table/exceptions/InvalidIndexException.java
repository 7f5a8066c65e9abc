// Stand-in for the host program's table index exception.
package com.spss.reactui.table.exceptions;

import com.spss.reactui.utils.ReactException;

public class InvalidIndexException extends ReactException {

    public InvalidIndexException(String message) {
        super(message);
    }
}
