/*
 * Exposes a fixed status JSON at GET /license and a POST handler that reads a JSON body and acts
 * on it through SPSSLic. The POST reads the raw servlet stream, parses it and branches on the
 * trimmed endpoint name. An "authenticate" responseType is stored with SPSSLic, and a "deactivate"
 * action signs out. Otherwise the "class" and "method" fields are mapped onto the nested enums to
 * choose a LicenseManager query.
 */
package webservices.application.license;

import com.ibm.json.java.JSONObject;
import com.ibm.spss.common.licensing.LicenseManager;
import com.spss.java_client.licensing.SPSSLic;
import com.spss.reactui.ReactUIMgr;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * LicenseManager REST controller.  This controller
 * allows client components to make calls to methods
 * in the LicenseManager class and to post the
 * authentication response for the Statistics runtime.
 */

@Path("/license")
@Api(value="license", description="License controllers")
public class LicenseController {
	
	private ReactUIMgr mgr = null;

    /**
     * Returns the same hard-coded JSON string on every call, without consulting any licensing
     * state.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Get a license", notes = "These are sample license notes")
    public Response license() {
        String result = "{\"status\":\"license\"}";
        return Response.ok().entity(result).build();
    }
    
    /**
     * Writes no response body: outcomes are signalled by status and content type, and
     * LicenseManager query results go to standard output.
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Post to license end point", notes = "Post authentication json to license endpoint")
	public void doLicensePost(@Context HttpServletRequest request, @Context HttpServletResponse response) throws IOException {
		System.out.println(">> doLicensePost");
		System.out.println("target=/license");
		String endpoint = "/license";
		String className = null;

		// getContentLength is -1 when the length is unknown; the body is then not read and the
		// JSON branch is skipped.
		int contentLength = request.getContentLength();
		System.out.println("Request.contentLength=" + contentLength);
		ServletInputStream inputStream = request.getInputStream();
		int read = 0;
		String s2 = "";
		if (contentLength > 0) {
			ByteArrayOutputStream jsonPayload = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// Reads at most contentLength bytes, in chunks of up to 8192, and stops early if the
			// stream ends. For example, a 10000-byte body takes reads of 8192 and then 1808.
			while (read < contentLength
					&& (n = inputStream.read(buffer, 0, Math.min(buffer.length, contentLength - read))) != -1) {
				jsonPayload.write(buffer, 0, n);
				read += n;
			}
			// Decodes the bytes with the platform default charset.
			s2 = new String(jsonPayload.toByteArray());
		}		
		
		// A prefix match, so "application/json; charset=UTF-8" also qualifies.
		if (request.getContentType().startsWith(MediaType.APPLICATION_JSON) && contentLength > 0) {
			JSONObject payloadJSON = JSONObject.parse(s2);
			className = (String)payloadJSON.get("class");
			
			String endpoint1 = "";

			// Strip leading and trailing slashes from the endpoint
			if ( endpoint != null ) {
				// x stops at the first non-slash character, and y ends one past the last. For
				// "/license" x=1 and y=8, giving "license"; for "/" both are 1, giving an empty
				// string.
				int x = 0;
				for ( x = 0; x < endpoint.length(); x++)
					if ( endpoint.charAt(x) != '/' )
						break;
				int y = endpoint.length() - 1;
				for ( ; y > 0; y--)
					if ( endpoint.charAt(y) != '/' )
						break;
				y++;
				if ( y <= x )
					endpoint1 = "";
				else
					endpoint1 = endpoint.substring(x, y);
			}
			
			// Process the authentication payload
			if ( endpoint1.compareTo("license") == 0 ) {
				// Check to see if this is authentication POST
				String responseType = (String)payloadJSON.get("responseType");
				// Authentication takes precedence: the action field is checked only when
				// responseType is absent or not "authenticate".
				if ( responseType != null && responseType.compareTo("authenticate") == 0 ) {
					SPSSLic.setAuthenticateResponse(payloadJSON.toString());
					response.setContentType("");
					response.setStatus(200);
				}
				// Check to see if deactivate is called
				else {
					String action = (String)payloadJSON.get("action");
					if ( action != null && action.compareTo("deactivate") == 0 ) {
						System.out.println("calling SPSSLic.signOutAndExit");
						SPSSLic.signOutAndExit();
						response.setContentType("");
						response.setStatus(200);
					}
				}
			}
			// Other licensing POSTs
			else {
				// Unknown or wrongly cased class names leave UNKNOWN, because the valueOf
				// exception is swallowed.
				JSONClasses JSONClass = JSONClasses.UNKNOWN;
				if ( className != null ) {
					try {
						JSONClass = JSONClasses.valueOf(className);
					}
					catch ( IllegalArgumentException e) {
					}
				}
					
		        String methodName = (String)payloadJSON.get("method");
		        if ( methodName != null ) {
		        	String result = "";
		        	switch ( JSONClass ) {
			        	case LicenseManager:
			        		JSONLicenseManagerMethods lmMethod = JSONLicenseManagerMethods.UNKNOWN;
			        		// An unrecognised method name throws in valueOf, and the catch leaves
			        		// result empty.
			        		try {
			        			lmMethod = JSONLicenseManagerMethods.valueOf(methodName);
			        			LicenseManager lm = SPSSLic.getLicenseManager();
			        			
			        			switch(lmMethod) {
				        			case isTrialLicense:
				        				result = "" + lm.isTrialLicense();
				        				break;
				        			case getTrialDaysLeft:
				        				result = "" + lm.getLicensedDaysLeft("statistics-base");
				        				break;
				        			case getOfflineDaysRemaining:
				        				result = "" + lm.getOfflineDaysRemaining();
				        				break;
				        			// Reached only for the UNKNOWN constant itself, for example a
				        			// method field of "UNKNOWN".
				        			default:
				        				result = "*NONE*";
				        				break;
			        			}
			        		}
			        		catch ( IllegalArgumentException e) {
			        			break;
			        		}
			        		break;
			        	default:
			        		break;
		        	}
		        	System.out.println(className + " " + methodName + " result=" + result);
		        }
			}
		}
	}
    
	/**
	 * Constant names must match the JSON strings exactly, since lookup uses valueOf.
	 */
	public enum JSONLicenseManagerMethods { UNKNOWN, isTrialLicense, getTrialDaysLeft, getOfflineDaysRemaining };
	public enum JSONClasses { UNKNOWN, Core, LicenseManager };
}
