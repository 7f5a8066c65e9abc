// Stand-in for the host program's syntax manager, a small engine for the commands the REST layer sends; behaviour from issue 4 "Syntax stand-in engine".
package com.spss.java_client.core.documents.syntax;

import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;

import java.util.List;

public class SyntaxMgr {

    private static final SyntaxMgr INSTANCE = new SyntaxMgr();

    public static SyntaxMgr getSyntaxMgr() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return true;
    }

    public boolean executeSynchronousSyntax(String syntax) {
        throw new UnsupportedOperationException("issue 4");
    }

    public boolean executeSynchronousSyntax(String syntax, long timeoutMillis) {
        throw new UnsupportedOperationException("issue 4");
    }

    /** Runs every command into target and returns the items appended; stops at the first failing command. */
    public List<OutputItem> executeInto(String syntax, IOutputDocument target) throws ExecutionSyntaxException {
        throw new UnsupportedOperationException("issue 4");
    }
}
