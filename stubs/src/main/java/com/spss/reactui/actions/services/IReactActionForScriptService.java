// Stand-in for the host program's script service.
package com.spss.reactui.actions.services;

import com.spss.reactui.actions.exceptions.ReactScriptException;

public interface IReactActionForScriptService {

    void newScript(String language) throws ReactScriptException;

    void openScript(String path, Integer version) throws ReactScriptException;

    void runScript(String path, Integer version) throws ReactScriptException;
}
