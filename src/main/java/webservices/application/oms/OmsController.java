/*
 * Serves read-only JSON lookups of OMS requests under /oms by calling static OmsService methods. A
 * null result becomes a 404 whose body is an OmsValidationModel built with false. Absence is
 * reported through this null check in the controller rather than through the declared
 * NotFoundException.
 */
package webservices.application.oms;

import com.spss.reactui.oms.dto.OmsModel;
import com.spss.reactui.oms.dto.OmsValidationModel;
import com.spss.reactui.oms.service.OmsService;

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

import webservices.exceptions.NotFoundException;

@Path("/oms")
@Api(value = "oms")
public class OmsController {
    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Get all the OMS requests", notes = "Returns an array of all OMS requests")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Successful operation", response = OmsModel.class),
            @ApiResponse(code = 404, message = "OMS request not found") })
    public Response requestAllOms() throws NotFoundException {

    	// Only a null array counts as not found; an empty array is not null, so it still yields
    	// 200 with [] as the body.
    	OmsModel [] omsModel = OmsService.sendAllOmsRequests();
	    if (null != omsModel) {
	        return Response.ok(omsModel).build();
	    } else
	        return Response.status(404).entity(new OmsValidationModel(false)).build();

    }

    
    @GET
    @Path("/{omsId}")
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Get OMS request based on Id", notes = "Returns an array of all OMS requests")
    @ApiResponses(value = { @ApiResponse(code = 200, message = "Successful operation", response = OmsModel.class),
            @ApiResponse(code = 404, message = "OMS request not found") })
    public Response getOmsRequestById(@ApiParam(value = "OMS tag or id") @PathParam(value = "omsId") String omsId) throws NotFoundException {


    	// omsId is passed on as the raw path string, unparsed, so the same route accepts either a
    	// tag or an id and leaves interpreting it to the service.
    	OmsModel omsModel = OmsService.sendOmsRequestById(omsId);
	    if (null != omsModel) {
	        return Response.ok(omsModel).build();
	    } else
	        return Response.status(404).entity(new OmsValidationModel(false)).build();
    }

   
}
