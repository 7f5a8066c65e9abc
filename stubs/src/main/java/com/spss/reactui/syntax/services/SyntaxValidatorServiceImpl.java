// Stand-in for the host program's expression validator service.
package com.spss.reactui.syntax.services;

import com.spss.java_client.core.documents.data.DataMgr;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.reactui.syntax.dto.SyntaxValidatorServiceResp;
import com.spss.reactui.syntax.exceptions.InvalidTypeException;

import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Types 0 COMPUTE, 1 PCOMPUTE, 2 COMPUTE_WITH_TIME and 3 COMPUTE_WITH_VAR have a target variable; 4 IF and 5 GENERAL not. */
public class SyntaxValidatorServiceImpl implements ISyntaxValidatorService {

    private static final Pattern TOKEN = Pattern.compile(
            "'[^']*'|\"[^\"]*\"|(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?|([\\p{L}@#$][\\p{L}\\d_.@#$]*)\\s*(\\()?|\\S");
    private static final Pattern NAME = Pattern.compile("[\\p{L}@#][\\p{L}\\d_.@#$]{0,63}");
    private static final Set<String> KEYWORDS = Set.of("ALL", "AND", "BY", "EQ", "GE", "GT", "LE", "LT", "NE", "NOT",
            "OR", "TO", "WITH");

    @Override
    public Object validateExpression(int type, String expression, String varName, boolean isString)
            throws InvalidTypeException {
        if (type < 0 || type > 5) {
            throw new InvalidTypeException("No expression type " + type + "; the types are 0 to 5");
        }
        String problem = problem(type, expression, varName);
        return new SyntaxValidatorServiceResp(problem == null, problem);
    }

    private static String problem(int type, String expression, String varName) {
        if (expression == null || expression.isBlank()) {
            return "The expression is empty";
        }
        if (type <= 3 && (varName == null || !NAME.matcher(varName).matches() || varName.endsWith(".")
                || KEYWORDS.contains(varName.toUpperCase()))) {
            return varName + " is not a valid variable name";
        }
        int depth = 0;
        char quote = 0;
        for (char c : expression.toCharArray()) {
            if (quote != 0) {
                quote = c == quote ? 0 : quote;
            } else if (c == '\'' || c == '"') {
                quote = c;
            } else if (c == '(' || c == ')') {
                depth += c == '(' ? 1 : -1;
                if (depth < 0) {
                    return "Unbalanced parentheses";
                }
            }
        }
        if (quote != 0) {
            return "Unbalanced quotes";
        }
        if (depth != 0) {
            return "Unbalanced parentheses";
        }
        Set<String> names = variableNames();
        Matcher m = TOKEN.matcher(expression);
        while (m.find()) {
            String name = m.group(1);
            if (name != null && m.group(2) == null && !name.startsWith("$") && !KEYWORDS.contains(name.toUpperCase())
                    && !names.contains(name.toUpperCase())) {
                return "The active dataset has no variable " + name;
            }
        }
        return null;
    }

    private static Set<String> variableNames() {
        Set<String> names = new HashSet<>();
        IDataDocument doc = DataMgr.getDataMgr().findDataDocument(DataMgr.getDataMgr().getActiveBackendDocumentId());
        for (int i = 0; doc != null && i < doc.columnCount(); i++) {
            names.add(doc.getVariable(i).getName().toUpperCase());
        }
        return names;
    }
}
