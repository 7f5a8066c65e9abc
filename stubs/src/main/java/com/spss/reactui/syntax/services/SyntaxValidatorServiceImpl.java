// Stand-in for the host program's expression validator service; behaviour from issue 4 "Syntax stand-in engine".
package com.spss.reactui.syntax.services;

import com.spss.reactui.syntax.exceptions.InvalidTypeException;

public class SyntaxValidatorServiceImpl implements ISyntaxValidatorService {

    @Override
    public Object validateExpression(int type, String expression, String varName, boolean isString)
            throws InvalidTypeException {
        throw new UnsupportedOperationException("issue 4");
    }
}
