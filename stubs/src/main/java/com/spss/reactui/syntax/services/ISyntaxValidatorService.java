// Stand-in for the host program's expression validator service.
package com.spss.reactui.syntax.services;

import com.spss.reactui.syntax.exceptions.InvalidTypeException;

public interface ISyntaxValidatorService {

    Object validateExpression(int type, String expression, String varName, boolean isString) throws InvalidTypeException;
}
