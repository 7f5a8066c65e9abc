// Stand-in for the host program's script service; behaviour from issue 6 "Production jobs and scripts".
package com.spss.reactui.actions.services;

import com.spss.reactui.actions.exceptions.ReactScriptException;

public class ReactActionForScriptServiceImpl implements IReactActionForScriptService {

    @Override
    public void newScript(String language) throws ReactScriptException {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void openScript(String path, Integer version) throws ReactScriptException {
        throw new UnsupportedOperationException("issue 6");
    }

    @Override
    public void runScript(String path, Integer version) throws ReactScriptException {
        throw new UnsupportedOperationException("issue 6");
    }
}
