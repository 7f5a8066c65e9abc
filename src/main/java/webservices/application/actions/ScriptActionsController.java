/*
 * Exposes three POST endpoints under /scripts. Each one reads a request model, writes trace lines,
 * and passes the work to a new script action service created for that request. No state is kept
 * between calls. A successful call returns 204 with no body. A ReactScriptException becomes a 400
 * whose body is the exception's JSON text, and any other exception is not caught here.
 */
package webservices.application.actions;

import com.spss.java_client.core.common.ComponentState;
import com.spss.reactui.actions.exceptions.ReactScriptException;
import com.spss.reactui.actions.services.IReactActionForScriptService;
import com.spss.reactui.actions.services.ReactActionForScriptServiceImpl;

import io.swagger.annotations.Api;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.models.actions.NewScriptActionModel;
import webservices.models.actions.OpenScriptActionModel;

@Path("/scripts")
@Api(value = "script", description = "Script controller")
public class ScriptActionsController
{
	/**
	 * Creates a new script in the language named in the request body, using the root /scripts
	 * path.
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@io.swagger.annotations.ApiOperation(value = "New script", notes = "New script")
	@io.swagger.annotations.ApiResponses(value = {
			@io.swagger.annotations.ApiResponse(code = 204, message = "Successful operation"),
			@io.swagger.annotations.ApiResponse(code = 400, message = "The script name is not correct")
	})
	public Response newScript(NewScriptActionModel newScriptActionModel)
	{
		// Every trace call in this class passes the same second argument. Changing it in one
		// handler only would make that handler's traces differ from the others.
		ComponentState.trace1(">> newScript", 33554432);
		ComponentState.trace1("target=/scripts", 33554432);
		// The language is read from the body without any check here. Whether it is acceptable is
		// decided by the service, and a rejection surfaces as the 400 below.
		String language = newScriptActionModel.getLanguage();
		ComponentState.trace1("language name is: " + language, 33554432);

		try
		{
			// A service instance is built for each request and dropped afterwards, so handlers
			// share nothing through it.
			IReactActionForScriptService service = new ReactActionForScriptServiceImpl();
			service.newScript(language);

			return Response.noContent().build();
		}
		catch (ReactScriptException e)
		{
			// Only ReactScriptException is mapped to 400, with the exception's own JSON string as
			// the entity.
			return Response.status(400).entity(e.toJsonString()).build();
		}
	}

	/**
	 * Opens the script file at the path given in the body.
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/files")
	@io.swagger.annotations.ApiOperation(value = "Open a script file", notes = "Open a script file")
	@io.swagger.annotations.ApiResponses(value = {
			@io.swagger.annotations.ApiResponse(code = 204, message = "Successful operation"),
			@io.swagger.annotations.ApiResponse(code = 400, message = "The request is not correct")
	})
	public Response openScript(OpenScriptActionModel openScriptActionModel)
	{
		ComponentState.trace1(">> openScript", 33554432);
		ComponentState.trace1("target=/scripts/files", 33554432);
		String path  = openScriptActionModel.getPath();
		// The model's version is forwarded to the service under the name txId.
		Integer txId = openScriptActionModel.getVersion();

		try
		{
			IReactActionForScriptService service = new ReactActionForScriptServiceImpl();
			service.openScript(path, txId);

			return Response.noContent().build();
		}
		catch (ReactScriptException e)
		{
			return Response.status(400).entity(e.toJsonString()).build();
		}
	}

	/**
	 * Reads the same OpenScriptActionModel as openScript. It differs only in the /outputs path and
	 * in calling runScript on the service.
	 */
	@POST
	@Produces(MediaType.APPLICATION_JSON)
	@Path("/outputs")
	@io.swagger.annotations.ApiOperation(value = "Run a script file", notes = "Run a script file")
	@io.swagger.annotations.ApiResponses(value = {
			@io.swagger.annotations.ApiResponse(code = 204, message = "Successful operation"),
			@io.swagger.annotations.ApiResponse(code = 400, message = "The request is not correct")
	})
	public Response runScript(OpenScriptActionModel openScriptActionModel)
	{
		ComponentState.trace1(">> runScript", 33554432);
		ComponentState.trace1("target=/scripts/outputs", 33554432);
		String path  = openScriptActionModel.getPath();
		Integer txId = openScriptActionModel.getVersion();

		try
		{
			IReactActionForScriptService service = new ReactActionForScriptServiceImpl();
			service.runScript(path, txId);

			return Response.noContent().build();
		}
		catch (ReactScriptException e)
		{
			return Response.status(400).entity(e.toJsonString()).build();
		}
	}
}
