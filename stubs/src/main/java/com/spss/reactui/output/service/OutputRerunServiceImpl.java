// Stand-in for the host program's rerun service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputRerunServiceModel;
import com.spss.reactui.utils.ReactException;

public class OutputRerunServiceImpl implements IOutputRerunService {

    public OutputRerunServiceModel rerun(String handle, int datasetId, int nodePath, int tableUHC, String command,
                                         int itemUHC) throws ReactException {
        throw new UnsupportedOperationException("issue 5");
    }

    public String syncRerun(String handle, int datasetId, int nodePath, int tableUHC, String command, int itemUHC)
            throws ReactException {
        throw new UnsupportedOperationException("issue 5");
    }
}
