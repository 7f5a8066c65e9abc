// Stand-in for the host program's output delete service.
package com.spss.reactui.output.service;

import com.spss.java_client.core.documents.output.OutputManager;

public class OutputDeleteServiceImpl implements IOutputDeleteService {

    public void deleteOutput(String handle) {
        OutputManager.getOutputManager().removeDocument(handle);
    }
}
