/*
 * Exposes two JAX-RS endpoints under /npsfeedless. Each builds a fresh NPSFeedlessServiceImpl for
 * the request, delegates to it, and answers 200 with an empty body whenever the service call
 * returns normally.
 */
package webservices.application.nps_feedless;

import com.spss.reactui.app.services.INPSFeedlessService;
import com.spss.reactui.app.services.NPSFeedlessServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.core.Response;

@Path("/npsfeedless")
@Api(value = "npsfeedless")
public class NPSFeedlessController {

    /**
     * Resets the NPS timestamp.
     * @return 200
     */
    @PUT
    @Path("/timestamp")
    @ApiOperation(value = "NPS Feedless", notes = "Reset timestamp")
    public Response resetTime() {
        INPSFeedlessService service  = new NPSFeedlessServiceImpl();
        service.restTimestamp();
        return Response.ok().build();
    }

    /**
     * @param urlType the type of url to open in the browser
     * @return  200
     */
    @POST
    @Path("/browser/{urlType}")
    @ApiOperation(value = "NPS Feedless", notes = "Open browser")
    public Response openBrowser(@PathParam("urlType") int urlType) {
        // The urlType path segment is bound as an int, so a non-numeric segment fails binding
        // before this method runs; the number reaches the service unchecked.
        INPSFeedlessService service  = new NPSFeedlessServiceImpl();
        service.openBrowser(urlType);
        return Response.ok().build();
    }

}
