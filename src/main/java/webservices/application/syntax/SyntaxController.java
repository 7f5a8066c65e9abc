/*
 * Runs and validates syntax under /syntax. Four run endpoints vary along two axes: an optional
 * dataset id from the path, and whether output is returned synchronously. All four funnel into
 * handleSyntax, which picks syncExecuteSyntax, returning a plain String, or executeSyntax,
 * returning a SyntaxExecutionServiceResp. Execution errors map to 400 and a missing dataset to
 * 404. The validator endpoint passes the SyntaxValidatorModel fields to SyntaxValidatorServiceImpl
 * and maps InvalidTypeException to 404.
 */
package webservices.application.syntax;

import com.spss.reactui.syntax.dto.SyntaxExecutionServiceResp;
import com.spss.reactui.syntax.dto.SyntaxValidatorServiceResp;
import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;
import com.spss.reactui.syntax.exceptions.InvalidTypeException;
import com.spss.reactui.syntax.exceptions.NoSuchDataSetException;
import com.spss.reactui.syntax.services.ISyntaxExecutionService;
import com.spss.reactui.syntax.services.ISyntaxValidatorService;
import com.spss.reactui.syntax.services.SyntaxExecutionServiceImpl;
import com.spss.reactui.syntax.services.SyntaxValidatorServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.models.syntax.SyntaxModel;

@Path("/syntax")
@Api(value = "syntax", description = "Syntax controller")
public class SyntaxController {

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "Run syntax", notes = "Provide the syntax to run")
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "Successful operation", response = SyntaxExecutionServiceResp.class),
      @ApiResponse(code = 400, message = "Cannot find output id") })
  public Response runSyntax(SyntaxModel jsonSyntax) {
    System.out.println(">> runSyntax");
    System.out.println("target=/syntax");
    // A null dataset id is passed on to the services, which is why handleSyntax takes an Integer
    // rather than an int.
    return handleSyntax(jsonSyntax, null);
  }

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/{datasetId}")
  @ApiOperation(value = "Run syntax", notes = "Provide the syntax to run")
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "Successful operation", response = SyntaxExecutionServiceResp.class),
      @ApiResponse(code = 400, message = "Cannot execute syntax"),
      @ApiResponse(code = 404, message = "No such dataSet") })
  public Response runSyntaxWithDataSet(SyntaxModel jsonSyntax, @PathParam("datasetId") int datasetId) {
    System.out.println(">> runSyntaxWithDataset");
    System.out.println("target=/syntax/" + datasetId);
    // The int path value is boxed into the Integer parameter, so this route never passes null.
    return handleSyntax(jsonSyntax, datasetId);
  }
  
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/validator")
  @ApiOperation(value = "Validate the syntax", notes = "Validate COMPUTE and IF command")
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "Successful operation", response = SyntaxValidatorServiceResp.class),
      @ApiResponse(code = 404, message = "Payload is not correct") })
  public Response validateSyntax(SyntaxValidatorModel command) {
    System.out.println(">> validateSyntax");
    System.out.println("target=/syntax/validator");
    // type is one of the numeric codes listed on SyntaxValidatorModel.getType, for example 4 for
    // IF.
    int type = command.getType();
    String expression = command.getExpression();
    String varName = command.getVarName();
    boolean isString = command.getIsString();
    
    System.out.println("type: " + type);
    System.out.println("expression: " + expression);
    System.out.println("varName: " + varName);
    System.out.println("isString: " + isString);
    ISyntaxValidatorService validator = new SyntaxValidatorServiceImpl();
    try {
      // The cast assumes validateExpression returns a SyntaxValidatorServiceResp; any other type
      // would escape as an uncaught ClassCastException.
      SyntaxValidatorServiceResp resp = (SyntaxValidatorServiceResp) validator.validateExpression(type, expression, varName, isString);
      return Response.ok().entity(resp).build();
    }
    catch (InvalidTypeException e) {
      // An InvalidTypeException produces the documented 404, with the exception's JSON as the
      // body.
      return Response.status(404).entity(e.toJsonString()).build();
    }
  }

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/outputs")
  @ApiOperation(value = "Run syntax", notes = "Provide the syntax to run and synchronously get output")
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "Successful operation", response = SyntaxExecutionServiceResp.class),
      @ApiResponse(code = 400, message = "Cannot find output id") })
  public Response syncRunSyntax(SyntaxModel jsonSyntax) {
    System.out.println(">> syncRunSyntax");
    System.out.println("target=/syntax/outputs");
    // The three-argument overload is used with true, so output comes back in this response.
    return handleSyntax(jsonSyntax, null, true);
  }

  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @Path("/{datasetId}/outputs")
  @ApiOperation(value = "Run syntax", notes = "Provide the syntax to run and synchronously get output")
  @ApiResponses(value = { 
      @ApiResponse(code = 200, message = "Successful operation", response = SyntaxExecutionServiceResp.class),
      @ApiResponse(code = 400, message = "Cannot execute syntax"),
      @ApiResponse(code = 404, message = "No such dataSet") })
  public Response syncRunSyntaxWithDataSet(SyntaxModel jsonSyntax, @PathParam("datasetId") int datasetId) {
    System.out.println(">> syncRunSyntaxWithDataSet");
    System.out.println("target=/syntax/" + datasetId + "/outputs");
    // Same as the route above, but scoped to the dataset named in the path.
    return handleSyntax(jsonSyntax, datasetId, true);
  }

  /**
   * The two-argument overload defaults isSync to false and serves only the two asynchronous
   * routes.
   */
  private Response handleSyntax(SyntaxModel jsonSyntax, Integer datasetId)
  {
    return handleSyntax(jsonSyntax, datasetId, false);
  }

  private Response handleSyntax(SyntaxModel jsonSyntax, Integer datasetId, boolean isSync)
  {
    String rawSyntax = jsonSyntax.getCommand();
    String outputId = jsonSyntax.getOutputID();
    // getLineNumber is read into an int, so a missing value arrives as whatever the model defaults
    // it to.
    int lineNumber = jsonSyntax.getLineNumber();

    System.out.println("Syntax commands:" + rawSyntax); 
    System.out.println("Output ID:" + outputId);
    System.out.println("line number: " + Integer.toString(lineNumber));

    ISyntaxExecutionService syntaxService = new SyntaxExecutionServiceImpl();
    try
    {
      if (isSync)
      {
        // The synchronous branch returns the raw String output as the entity and exits, so it
        // never builds the DTO below.
        String output = syntaxService.syncExecuteSyntax(rawSyntax, outputId, datasetId, lineNumber);
        return Response.ok().entity(output).build();
      }
      // Only the asynchronous path reaches here, and its result is cast to
      // SyntaxExecutionServiceResp.
      SyntaxExecutionServiceResp serviceResp =
          (SyntaxExecutionServiceResp) syntaxService.executeSyntax(rawSyntax, outputId, datasetId, lineNumber);
      return Response.ok().entity(serviceResp).build();
    }
    catch (ExecutionSyntaxException e)
    {
      // An ExecutionSyntaxException from either branch yields 400 with the exception's JSON.
      return Response.status(400).entity(e.toJsonString()).build();
    }
    catch (NoSuchDataSetException e)
    {
      // A NoSuchDataSetException yields 404, matching the routes that take a dataset id.
      return Response.status(404).entity(e.toJsonString()).build();
    }
  }

}
