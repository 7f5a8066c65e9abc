// Stand-in for the host program's syntax execution service.
package com.spss.reactui.syntax.services;

import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;
import com.spss.reactui.syntax.exceptions.NoSuchDataSetException;

public interface ISyntaxExecutionService {

    Object executeSyntax(String rawSyntax, String outputId, Integer datasetId, int lineNumber)
            throws ExecutionSyntaxException, NoSuchDataSetException;

    String syncExecuteSyntax(String rawSyntax, String outputId, Integer datasetId, int lineNumber)
            throws ExecutionSyntaxException, NoSuchDataSetException;
}
