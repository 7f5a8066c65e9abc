/*
 * Serves the root path with two endpoints that share the ReactUIMgr singleton held in a field. A
 * POST schedules a stop of the manager, but only when the body names component Core and method
 * stop; it replies with the same 200 JSON status either way. A GET at msPort returns the port of
 * the manager's local microservice launcher.
 */
package webservices.application.root;

import com.spss.reactui.ReactUIMgr;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.IOException;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.models.CoreStopModel;

@Path("/")
@Api(value = "root", description = "Root controller")
public class RootController {

	/**
	 * Component strings are mapped onto these constants by exact, case-sensitive name; UNKNOWN is
	 * the fallback.
	 */
	public enum JSONClasses {
		UNKNOWN, Core, LicenseManager
	}

	private ReactUIMgr mgr = ReactUIMgr.getReactUIMgr();

	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@ApiOperation(value = "Stop the core")
	public Response stopCore(
			@ApiParam(value = "component method model") CoreStopModel coreJsonModel)
			throws IOException {

		System.out.println(">> stopCore");
		boolean doStop = false;
		String component = coreJsonModel.getComponent();
		String method = coreJsonModel.getMethod();

		JSONClasses jsonClass = JSONClasses.UNKNOWN;
		if (component != null) {
			try {
				// For example "core" or "Foo" makes valueOf throw IllegalArgumentException,
				// leaving UNKNOWN, so no stop is scheduled.
				jsonClass = JSONClasses.valueOf(component);
			} catch (IllegalArgumentException e) {
				// nothing to do
			}
		}
		
		if (method != null) {
			switch (jsonClass) {
			case Core:
				// The method name is compared ignoring case, so "STOP" also matches, unlike the
				// component name.
				if (method.compareToIgnoreCase("stop") == 0) {
					doStop = true;
				}
				break;
			default:
				break;
			}
		}

		if (doStop) {
			System.out.println("call mgr to stopSoon (in 100 msec)");
			// The stop is requested with a delay of 100, which the message above gives as
			// milliseconds.
			mgr.stopSoon(100);
		}

		// The same body is returned whether or not a stop was scheduled, so callers cannot tell
		// from the reply if the request matched.
		return Response.ok("{\"status\":\"received stop request\"}").build();
	}

	@GET
	@Produces(MediaType.APPLICATION_JSON)
	@Path("msPort")
	@ApiOperation(value = "List the microservice port")
	@ApiResponses(value = {
			@ApiResponse(code = 200, message = "Successful operation", response = PortResponse.class)})
	public Response getMicroServicePort() {
		// The port comes from the launcher at call time and is wrapped in PortResponse.
		int port = mgr.getLocalGMicroServiceLauncher().getServicePortNum();
		PortResponse portResp = new PortResponse(port);
		return Response.ok().entity(portResp).build();
	}

}
