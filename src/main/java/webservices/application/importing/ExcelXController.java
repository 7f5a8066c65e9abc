package webservices.application.importing;

import com.spss.java_client.core.common.ComponentState;
import com.spss.reactui.data.dto.importing.ExcelFileInfoModel;
import com.spss.reactui.data.dto.importing.ExcelPreviewModel;
import com.spss.reactui.data.dto.importing.ExcelValidationModel;
import com.spss.reactui.data.dto.importing.PreviewOptionsModel;
import com.spss.reactui.data.service.ExcelXPreviewService;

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
 * REST service defined using annotations for xlsx files.
 * 
 * Since swagger.json is used to document the endpoints this controller needs additional
 * annotation to support it. A description of those annotations follows:
 * 
 * 1) Use @Api(value = "import data", description = "Description goes here") and is used to define the
 * Base path api name and description.
 * 
 * 2) Use @ApiOperation("provide preview data of xlsx file ") and is used to define any other API operations named
 * under the Base path resource (given in @Api).
 *
 * 3) Use @Path annotation to define the path portion for each method. If the after Base path part of the path will be dynamic 
 * then use the {} for dynamic value (ex: /preview/{sheetIdx})
 *
 * 4) Use @Produces annotation to define the format that the endpoint will supply response object 
 * 
 * 
 * 5) Use @ApiResponses({ @ApiResponse(code = 200, message = "Successful preview", response = ExcelFileInfoModel.class),
 * @ApiResponse(code = 404, message = "File not found") }) is used to define one of the response with code and message plus the
 * model class that the response object will be marshalled into.
 * 
 * 6) Use @DefaultValue to supply the value of a query parameter that is not given in the request.
 * 
 */

@Path("/import/xlsx")
@Api(value = "import data", description = "Import data in xlsx formats")
public class ExcelXController {

    private static ExcelXPreviewService excelXPreviewService;
    
    /**
     * ExcelXController constructor. Initializes the ExcelXPreviewService.
     */
    public ExcelXController() {
        excelXPreviewService = new ExcelXPreviewService();
    }

    /**
     * get xlsx file information for sheets.
     * 
     * This is used to define any resource method associated with the Base path (@Api)
     * 
     * @param model holds the path of the xlsx file
     * @return the sheet information, or 404 with a validation model if the file is not usable
     */
    @POST
    @Path("/info")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "provides sheet information of xlsx file")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful operation", response = ExcelFileInfoModel.class),
            @ApiResponse(code = 404, message = "File not found or Invalid file.", response = ExcelValidationModel.class) })
    public Response postExcelXFileInfo(
            @ApiParam(value = "The file path of the xlsx file to open and preview", required = true) DataFileModel model)
            throws Exception {
        String path = model.getPath();
        ComponentState.trace1(">> postExcelXFilePreview filePath: " + path, 67108864);
        ExcelFileInfoModel response = excelXPreviewService.getFileInformation(path);

        if (null != response) {
            return Response.ok(response).build();
        } else {
            return Response.status(404).entity(new ExcelValidationModel(path, false)).build();
        }
    }

    /**
     * get the preview for a sheet of the xlsx file.
     * 
     * This is used to define any resource method associated with the Base path (@Api)
     * 
     * @param sheetIdx index of the worksheet to preview
     * @param model holds the path of the xlsx file
     * @param firstRowIsVarNames whether the first row holds the variable names
     * @param ignoreHiddenRowsCols whether hidden rows and columns are skipped
     * @param dataTypeMinPercentage minimum percentage used to decide a column's data type
     * @return the preview, or 404 with a validation model if the file is not usable
     */
    @POST
    @Path("/preview/{sheetIdx}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "provides preview data of xlsx file worksheet")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful preview", response = ExcelPreviewModel.class),
            @ApiResponse(code = 404, message = "File not found or Invalid file.", response = ExcelValidationModel.class) })
    public Response excelXPreview(
            @PathParam("sheetIdx") int sheetIdx,
            @ApiParam(value = "The file path of the xlsx file to open and preview", required = true) DataFileModel model,
            @DefaultValue("true") @QueryParam("firstRowIsVarNames") boolean firstRowIsVarNames,
            @DefaultValue("true") @QueryParam("ignoreHiddenRowsCols") boolean ignoreHiddenRowsCols,
            @DefaultValue("95") @QueryParam("dataTypeMinPercentage") double dataTypeMinPercentage) {
        String path = model.getPath();
        ComponentState.trace1(">> postExcelXFilePreview filePath: " + path + " sheetIdx: " + sheetIdx, 67108864);

        PreviewOptionsModel previewOptions = new PreviewOptionsModel(path, firstRowIsVarNames, ignoreHiddenRowsCols,
                dataTypeMinPercentage);

        ExcelPreviewModel response = excelXPreviewService.getFilePreview(path, previewOptions, sheetIdx);

        if (null != response) {
            return Response.ok(response).build();
        } else {
            return Response.status(404).entity(new ExcelValidationModel(path, false)).build();
        }
    }

    /**
     * validate a xlsx file.
     * 
     * This is used to define any resource method associated with the Base path (@Api)
     * 
     * @param model holds the path of the xlsx file
     * @return the validation result, with status 404 if the file is not valid
     */
    @POST
    @Path("/validation")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Validate xlsx file")
    @ApiResponses(value = {
            @ApiResponse(code = 200, message = "Successful operation", response = ExcelValidationModel.class),
            @ApiResponse(code = 404, message = "File not found or Invalid file.", response = ExcelValidationModel.class) })
    public Response postValidateExcelXFile(
            @ApiParam(value = "The file path of the xlsx file to validate", required = true) DataFileModel model)
            throws Exception {
        String path = model.getPath();
        ComponentState.trace1(">> postValidateExcelXFile filePath: " + path, 67108864);
        ExcelValidationModel response = excelXPreviewService.validateFile(path);

        if (response.isValid()) {
            return Response.ok(response).build();
        } else {
            return Response.status(404).entity(response).build();
        }
    }

}
