// Stand-in for the host program's table index exception; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.table.exceptions;

import com.spss.reactui.utils.ReactException;

public class InvalidIndexException extends ReactException {

    public InvalidIndexException(String message) {
        super(message);
    }
}
