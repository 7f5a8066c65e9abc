// Stand-in for the host program's rerun service.
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputRerunServiceModel;
import com.spss.reactui.utils.ReactException;

public interface IOutputRerunService {

    OutputRerunServiceModel rerun(String handle, int datasetId, int nodePath, int tableUHC, String command,
                                  int itemUHC) throws ReactException;

    String syncRerun(String handle, int datasetId, int nodePath, int tableUHC, String command, int itemUHC)
            throws ReactException;
}
