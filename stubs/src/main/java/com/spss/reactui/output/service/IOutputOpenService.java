// Stand-in for the host program's open-output service.
package com.spss.reactui.output.service;

import com.spss.reactui.output.dto.OutputOpenServiceModel;
import com.spss.reactui.utils.ReactException;

public interface IOutputOpenService {

    OutputOpenServiceModel openOutput(String handle, String path) throws ReactException;
}
