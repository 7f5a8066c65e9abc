// Stand-in for the host program's "no such table" exception; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.table.exceptions;

import com.spss.reactui.utils.ReactException;

public class NotTableException extends ReactException {

    public NotTableException(String message) {
        super(message);
    }
}
