/*
 * Exposes application settings under /settings. Each request creates a fresh
 * ReactSettingsServiceImpl. GET returns whatever getSettings yields, cast to GetSettingsResponse.
 * PUT copies the output language, locale and unicode flag from the body's language section into
 * the service and then commits them.
 */
package webservices.application.settings;

import com.spss.reactui.settings.dto.GetSettingsResponse;
import com.spss.reactui.settings.services.IReactSettingsService;
import com.spss.reactui.settings.services.ReactSettingsServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.models.settings.ReactSettingsModel;

@Path("/settings")
@Api(value = "SettingsController", description = "Settings controller")
public class SettingsController {

  @GET
  @Produces(MediaType.APPLICATION_JSON)

  @ApiOperation(value = "", notes = "Get Statistics setting")
  @ApiResponses(value = {
      @ApiResponse(code = 200, message = "Successful operation", response = GetSettingsResponse.class) })
  public Response getSettings() {
    IReactSettingsService setting = new ReactSettingsServiceImpl();

    // The cast assumes getSettings returns a GetSettingsResponse; another type would raise an
    // uncaught ClassCastException.
    GetSettingsResponse resp = (GetSettingsResponse)setting.getSettings();
    return Response.ok().entity(resp).build();
  }
  
  @PUT  
  @Produces(MediaType.APPLICATION_JSON)

  @ApiOperation(value = "", notes = "Commit Statistics setting")
  @ApiResponses(value = {
      @ApiResponse(code = 204, message = "Successful operation") })
  public Response commitSettings(ReactSettingsModel info) {
    
    // All three values come from info.getLanguage(); a body without that section fails here.
    String olang=info.getLanguage().getOlang();
    String locale=info.getLanguage().getLocale();
    boolean unicode=info.getLanguage().getUnicode();
    
    IReactSettingsService setting = new ReactSettingsServiceImpl();
    // All three setters act on the same instance before commitSettings is called on it.
    setting.setUnicode(unicode);
    setting.setOLang(olang);
    setting.setLocale(locale);
    setting.commitSettings();
    return Response.noContent().build();
  }

}
