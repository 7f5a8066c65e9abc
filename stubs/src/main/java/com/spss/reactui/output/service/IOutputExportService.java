// Stand-in for the host program's save/export service.
package com.spss.reactui.output.service;

import com.fasterxml.jackson.databind.JsonNode;
import com.spss.reactui.output.dto.OutputExportServiceModel;
import com.spss.reactui.utils.ReactException;

import java.io.File;

public interface IOutputExportService {

    OutputExportServiceModel save(String handle, File file) throws ReactException;

    OutputExportServiceModel export(String handle, File file, String type, JsonNode nodePath, JsonNode options,
                                    JsonNode graphOptions) throws ReactException;
}
