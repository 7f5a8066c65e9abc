// Stand-in for the host program's syntax execution service; behaviour from issue 4 "Syntax stand-in engine".
package com.spss.reactui.syntax.services;

import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;
import com.spss.reactui.syntax.exceptions.NoSuchDataSetException;

public class SyntaxExecutionServiceImpl implements ISyntaxExecutionService {

    @Override
    public Object executeSyntax(String rawSyntax, String outputId, Integer datasetId, int lineNumber)
            throws ExecutionSyntaxException, NoSuchDataSetException {
        throw new UnsupportedOperationException("issue 4");
    }

    @Override
    public String syncExecuteSyntax(String rawSyntax, String outputId, Integer datasetId, int lineNumber)
            throws ExecutionSyntaxException, NoSuchDataSetException {
        throw new UnsupportedOperationException("issue 4");
    }
}
