/*
 * Serves production jobs over HTTP under /productionJobs. Execute and save unpack the same job
 * fields from the request body. They build a ProductionJobServiceImpl bound to the path's jobId,
 * then push base info, output and symbols into it in that order. Finally they either run the job
 * or write it to a path. Open, cancel and set-prompts each need one service call. Each handler
 * catches one service exception type, except set-prompts, which catches none. A caught exception
 * becomes a 404 carrying the exception's JSON text; success yields 200 with a DTO for open and 204
 * for the rest.
 */
package webservices.application.production;

import com.spss.reactui.production.dto.OpenProductionJobFileResp;
import com.spss.reactui.production.dto.OutputModel;
import com.spss.reactui.production.exceptions.DealFailedException;
import com.spss.reactui.production.exceptions.NoSuchDocumentException;
import com.spss.reactui.production.services.IReactProductionJobService;
import com.spss.reactui.production.services.ProductionJobServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;

import javax.ws.rs.DELETE;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.annotations.PATCH;
import webservices.models.production.OpenProductionJobModel;
import webservices.models.production.ProductionDocumentModel;
import webservices.models.production.SaveProductionJobModel;
import webservices.models.production.SetUserSymbolsModel;

@Path("/productionJobs")
@Api(value = "production", description = "Production controller")

public class ProductionController {
  
  @POST
  @Path("/{jobId}")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "", notes = "Execute production job")
  @ApiResponses(value = {

      @ApiResponse(code = 204, message = "Successful operation"),
      @ApiResponse(code = 404, message = "No such production job") })
  
  public Response executeProductionJob(ProductionDocumentModel jobInfo, @PathParam("jobId") String jobId) {
    // Every setting is read through jobInfo.getJob(); if that returns null, the
    // NullPointerException arises here, before the try, so it is not mapped to the 404 below.
    String charset = jobInfo.getJob().getCharset();
    String country = jobInfo.getJob().getCountry();
    String language = jobInfo.getJob().getLanguage();
    String syntaxErrorHandling = jobInfo.getJob().getSyntaxErrorHandling();
    String syntaxFormat = jobInfo.getJob().getSyntaxFormat();
    OutputModel output = jobInfo.getJob().getOutput();
    // The raw ArrayLists are passed on unchecked; their element types are fixed only by what the
    // service expects.
    ArrayList syntaxFileNames = jobInfo.getJob().getSyntaxFileNames(); 
    ArrayList symbols = jobInfo.getJob().getSymbols();
    boolean unicode = jobInfo.getJob().getUnicode(); 
    boolean print = jobInfo.getJob().getPrint(); 
    boolean codepageSyntaxFiles = jobInfo.getJob().getCodepageSyntaxFiles(); 
    
    try {
      // A new service object is made per request and bound to jobId, so no state is kept on the
      // controller between calls.
      IReactProductionJobService productionService = new ProductionJobServiceImpl(jobId);
      
      // Base info, output and symbols are all set on this one instance before executeProductionJob
      // runs on it; saveProductionJob repeats the same three steps before saving.
      productionService.setProductionBaseInfo(jobId,  unicode,  print,  codepageSyntaxFiles,
          syntaxFormat,  syntaxErrorHandling,  charset,  language,  country, syntaxFileNames);   
      
      productionService.setProductionOutput(jobId, output);
      
      productionService.setProductionSymbols(jobId, symbols);
      
      // unicode and codepageSyntaxFiles are passed a second time here, together with a constant
      // true.
      productionService.executeProductionJob(jobId, unicode, codepageSyntaxFiles, true);
      
    } 
    catch (NoSuchDocumentException e) {
      // Only NoSuchDocumentException is caught; its toJsonString text becomes the 404 body.
      return Response.status(404).entity(e.toJsonString()).build();
    }
    // Reached only when no exception was caught, giving 204 with no body.
    return Response.noContent().build();
  }
  
  @POST
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "", notes = "Open production job file")
  @ApiResponses(value = { @ApiResponse(code = 200, message = "Successful operation", response = OpenProductionJobFileResp.class),
      @ApiResponse(code = 404, message = "Open production job file failed.")}) 
  public Response openProductionJob(OpenProductionJobModel path) {
    String documentPath = path.getPath();
    // No job id is given here, since the job is identified by the document path rather than by the
    // URL.
    IReactProductionJobService productionJobService = new ProductionJobServiceImpl();
    try {
      // The cast assumes openProductionDocument returns an OpenProductionJobFileResp; any other
      // type would raise ClassCastException, which is not caught.
      OpenProductionJobFileResp resp =
          (OpenProductionJobFileResp) productionJobService.openProductionDocument(documentPath);
      return Response.ok().entity(resp).build();
    } catch (DealFailedException e) {
      return Response.status(404).entity(e.toJsonString()).build();
    }
  }
  
  @PATCH
  @Path("/{jobId}")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "", notes = "Save production job file")
  @ApiResponses(value = {
      @ApiResponse(code = 204, message = "Successful operation"),
      @ApiResponse(code = 404, message = "Save production job file failed.") })

  public Response saveProductionJob(SaveProductionJobModel jobInfo, @PathParam("jobId") String jobId){
    // The target file path sits beside the job object in the body, not inside it.
    String path = jobInfo.getPath();
    String charset = jobInfo.getJob().getCharset();
    String country = jobInfo.getJob().getCountry();
    String language = jobInfo.getJob().getLanguage();
    String syntaxErrorHandling = jobInfo.getJob().getSyntaxErrorHandling();
    String syntaxFormat = jobInfo.getJob().getSyntaxFormat();
    OutputModel output = jobInfo.getJob().getOutput();
    ArrayList syntaxFileNames = jobInfo.getJob().getSyntaxFileNames(); 
    ArrayList symbols = jobInfo.getJob().getSymbols();
    boolean unicode = jobInfo.getJob().getUnicode(); 
    boolean print = jobInfo.getJob().getPrint(); 
    boolean codepageSyntaxFiles = jobInfo.getJob().getCodepageSyntaxFiles();    
    try {
      IReactProductionJobService productionService = new ProductionJobServiceImpl(jobId);
      
      productionService.setProductionBaseInfo(jobId,  unicode,  print,  codepageSyntaxFiles,
          syntaxFormat,  syntaxErrorHandling,  charset,  language,  country, syntaxFileNames);   
      
      productionService.setProductionOutput(jobId, output);
      
      productionService.setProductionSymbols(jobId, symbols);
      
      // Saving follows the same configuration sequence as execution, so the saved document
      // reflects the settings sent in this request.
      productionService.saveProductionDocument(jobId, path);
      
      return Response.noContent().build();
    } catch (DealFailedException e) {
      return Response.status(404).entity(e.toJsonString()).build();
    }
  }
  
  @DELETE
  @Path("/{jobId}")
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "", notes = "Cancel a running production job")
  @ApiResponses(value = {
      @ApiResponse(code = 204, message = "Successful operation"),
      @ApiResponse(code = 404, message = "No such production job") })

  public Response cancelProductionJob(@PathParam("jobId") String jobId){
    try {
      IReactProductionJobService productionService = new ProductionJobServiceImpl(jobId);
      // Cancel sends no body; the job is named only by the path's jobId.
      productionService.cancelProductionJob(jobId);
      
      return Response.noContent().build();
    } catch (NoSuchDocumentException e) {
      return Response.status(404).entity(e.toJsonString()).build();
    }
  }
  
  @PUT
  @Produces(MediaType.APPLICATION_JSON)
  @ApiOperation(value = "", notes = "Set user prompts")
  @ApiResponses(value = { @ApiResponse(code = 204, message = "Successful operation")})
  public Response setUserPromptSymbols(SetUserSymbolsModel info) {
    
    // No exception is caught, so this endpoint answers 204 unless setUserSymbols throws an
    // unchecked exception.
    IReactProductionJobService productionJobService = new ProductionJobServiceImpl();
    productionJobService.setUserSymbols(info.getOperation(), info.getSymbols());
    return Response.noContent().build();
  }
  
}
