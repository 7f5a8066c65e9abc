package webservices.application.importing;

import com.spss.java_client.core.common.ComponentState;
import com.spss.reactui.data.dto.importing.ExcelFileInfoModel;
import com.spss.reactui.data.dto.importing.ExcelPreviewModel;
import com.spss.reactui.data.dto.importing.ExcelValidationModel;
import com.spss.reactui.data.dto.importing.PreviewOptionsModel;
import com.spss.reactui.data.service.ExcelPreviewService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.application.datasets.DataFileModel;

/**
 * REST service defined using annotations for xls files.
 * 
 * Since swagger.json is used to document the endpoints this controller needs additional
 * annotation to support it. A description of those annotations follows:
 * 
 * 1) @Api(value = "import data", description = "Description goes here") and is used to define the
 * Base path api name and description.
 * 
 * 2) @ApiOperation("get sheet information of xls file") is used to define any other API operations named
 * under the Base path resource (given in @Api).
 * 
 * 3) @ApiResponses({
 * 
 * @ApiResponse(code = 200, message = "Successful preview", response = ExcelFileInfoModel.class),
 * @ApiResponse(code = 404, message = "File not found") }) is used to define one of the response with code and message plus the
 * model class that the response object will be marshalled into.
 * 
 */

@Path("/import/xls")
@Api(value = "import data", description = "Import data in xls formats")
public class ExcelController {

    private static ExcelPreviewService excelPreviewService;

    /**
     * ExcelController constructor. Initializes the ExcelPreviewService.
     */
    public ExcelController() {
        excelPreviewService = new ExcelPreviewService();
    }

    /**
     * get xls file information for sheets.
     * 
     * This is used to define any resource method associated with the Base path (@Api)
     * 
     * @param model holds the path of the xls file
     * @return the sheet information, or 404 with a validation model if the file is not usable
     */
    @POST
    @Path("/info")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "get sheet information of xls file")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful operation", response = ExcelFileInfoModel.class),
            @ApiResponse(code = 404, message = "File not found or Invalid file.", response = ExcelValidationModel.class) })
    public Response postExcelFileInfo(
            @ApiParam(value = "The file path of the xls file to open and preview", required = true) DataFileModel model)
            throws Exception {
        String path = model.getPath();
        ComponentState.trace1(">> postExcelFileInfo filePath: " + path, 67108864);
        ExcelFileInfoModel response = excelPreviewService.getFileInformation(path);

        if (null != response) {
            return Response.ok(response).build();
        } else {
            return Response.status(404).entity(new ExcelValidationModel(path, false)).build();
        }
    }

    /**
     * get the preview for a sheet of the xls file.
     * 
     * This is used to define any resource method associated with the Base path (@Api)
     * 
     * @param sheetIdx index of the worksheet to preview
     * @param model holds the path of the xls file
     * @param firstRowIsVarNames whether the first row holds the variable names
     * @param ignoreHiddenRowsCols whether hidden rows and columns are skipped
     * @param dataTypeMinPercentage minimum percentage used to decide a column's data type
     * @return the preview, or 404 with a validation model if the file is not usable
     */
    @POST
    @Path("/preview/{sheetIdx}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "get preview data of xls file worksheet")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful operation", response = ExcelPreviewModel.class),
            @ApiResponse(code = 404, message = "File not found or Invalid file.", response = ExcelValidationModel.class) })
    public Response postExcelPreview(
            @PathParam("sheetIdx") int sheetIdx,
            @ApiParam(value = "The file path of the xls file to open and preview", required = true) DataFileModel model,
            @DefaultValue("true") @QueryParam("firstRowIsVarNames") boolean firstRowIsVarNames,
            @DefaultValue("true") @QueryParam("ignoreHiddenRowsCols") boolean ignoreHiddenRowsCols,
            @DefaultValue("95") @QueryParam("dataTypeMinPercentage") double dataTypeMinPercentage) {
        String filePath = model.getPath();
        ComponentState.trace1(">> postExcelFilePreview filePath: " + filePath + " sheetIdx: " + sheetIdx, 67108864);

        PreviewOptionsModel previewOptions = new PreviewOptionsModel(filePath, firstRowIsVarNames, ignoreHiddenRowsCols,
                dataTypeMinPercentage);

        ExcelPreviewModel response = excelPreviewService.getFilePreview(filePath, previewOptions, sheetIdx);

        if (null != response) {
            return Response.ok(response).build();
        } else {
            return Response.status(404).entity(new ExcelValidationModel(filePath, false)).build();
        }
    }

    /**
     * validate a xls file.
     * 
     * This is used to define any resource method associated with the Base path (@Api)
     * 
     * @param model holds the path of the xls file
     * @return the validation result, with status 404 if the file is not valid
     */
    @POST
    @Path("/validation")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Validate xls file")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful operation", response = ExcelValidationModel.class),
            @ApiResponse(code = 404, message = "File not found or Invalid file.", response = ExcelValidationModel.class) })
    public Response postValidateExcelFile(
            @ApiParam(value = "The file path of the xlsx file to validate", required = true) DataFileModel model)
            throws Exception {
        String path = model.getPath();
        ComponentState.trace1(">> postValidateExcelFile filePath: " + path, 67108864);
        ExcelValidationModel response = excelPreviewService.validateFile(path);

        if (response.isValid()) {
            return Response.ok(response).build();
        } else {
            return Response.status(404).entity(response).build();
        }
    }

}
