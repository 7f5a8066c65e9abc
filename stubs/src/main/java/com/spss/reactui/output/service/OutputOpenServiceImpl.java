// Stand-in for the host program's open-output service; behaviour from issue 5 "Output documents and pivot tables".
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputOpenServiceModel;
import com.spss.reactui.utils.ReactException;

public class OutputOpenServiceImpl implements IOutputOpenService {

    public OutputOpenServiceModel openOutput(String handle, String path) throws ReactException {
        throw new UnsupportedOperationException("issue 5");
    }
}
