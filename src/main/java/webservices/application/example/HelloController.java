package webservices.application.example;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.annotations.PATCH;
import webservices.exceptions.NotFoundException;
import webservices.models.HelloModel;
import webservices.models.HelloUserModel;

/**
 * This is an example of how to define a REST service using 
 * annotations.  Each method that exposes endpoint need to:
 * 
 * 1) Use @GET, @POST, @PUT, @DELETE or @PATCH annotation (as appropriate) to define the 
 *    HTTP method that it handles
 * 2) Use @Path annotation to define the endpoint name.  Any segments in the
 *    name that should be treated as path parameters should have
 *    curly braces around the name of the parameter - ex: {name}
 * 3) Use @Produces annotation to define the format that the endpoint will supply
 * 
 * For each parameter that will come in from the path use 
 * the @PathParam annotation to tell the library that the named segment
 * should be pulled out of the path and passed in to the 
 * method.  The name in the @PathParam annotation should match the name
 * in the @Path template.
 * 
 * Since swagger.json is used to document the endpoints this controller 
 * needs additional annotation to support it.  A description of those 
 * annotations follows:
 * 
 * 1) Use @Api to define the base name of the Rest Service.  In this case
 *    the base name of the service is hello.
 * 2) Use @ApiOperation to give a summary ("value") and notes for the method.
 *    The notes should describe the parameters and result, including the
 *    error codes that may be returned.
 * 3) Use @ApiParam to describe each parameter.  If the parameter must be
 *    supplied then the "required" attribute should be set to true.
 */

@Path("/hello")
@Api(value="hello")
public class HelloController {

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Get a hello", notes = "These are sample notes", 
        response = HelloModel.class)
    public Response hello() throws NotFoundException {
        
        HelloModel result = new HelloModel();
        if (null != result) {
            return Response.ok().entity(result).build();
        }
        else {
            throw new NotFoundException(404, "Hello not found");
        }
    }
    
    @GET
    @Path("/{name}")
    @ApiOperation(value = "Get hello to the user's name", notes = "Returns hello message addressed to the user",
        response = HelloUserModel.class)
    @ApiResponses(value = {
            @ApiResponse(code = 400, message = "No name supplied") })
    public Response helloUser(@ApiParam(value = "Name of user") @PathParam("name") String name) throws NotFoundException {
        
        HelloUserModel result = new HelloUserModel(name);
        if (null != result) {
            return Response.ok().entity(result).build();
        }
        else {
            throw new NotFoundException(400, "No name supplied");
        }
    }
    
    @PATCH
    @Path("/patch")
    @ApiOperation(value = "Test patch method", notes = "Returns patch")
    @ApiResponses(value = {
            @ApiResponse(code = 400, message = "No name supplied") })
    public String testPatch() {
        return "Successfully patch something";
    }
}
