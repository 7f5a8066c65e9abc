/*
 * Handles a POST under a dataset's merge path. It takes a file path from the request body, checks
 * the file on disk, has a newly created merge service load that file against the dataset id, and
 * returns the file's variables as VariableModel entries. Every failure answers 400: with no body
 * when the path is null, with a BadRequestException for an empty path, and with an ApiException
 * when the file is missing or unreadable.
 */
package webservices.application.datasets;

import com.spss.java_client.core.common.ComponentState;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.reactui.data.service.DatasetMergeServiceImpl;
import com.spss.reactui.data.service.IDatasetMergeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.util.Vector;

import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.exceptions.ApiException;
import webservices.exceptions.BadRequestException;
import webservices.models.VariableModel;

@Path("/datasets/{datasetId}/merge")
@Api(value = "merge", description = "Dataset merge controllers")
public class DatasetMergeController {

    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Get variables from external .sav file ", notes = "Open a Statistics data from local machine and returns variables from external file")
    @ApiResponses(value = {
        @ApiResponse(code = 200, message = "Successful operation", response = GetVariablesResponseModel.class),
        @ApiResponse(code = 400, message = "Cannot open dataSet")
    })
    public Response getExternalDataFileVariables(@PathParam("datasetId") int datasetId, DataFileModel dataFile) throws InterruptedException {

        ComponentState.trace1(">> openExternalDataFile for merge", 67108864);
        ComponentState.trace1("target=/datasets/merge", 67108864);
        String path = dataFile.getPath();

        // A null path skips every check below and falls through to the bare 400 at the end, which
        // carries no error body.
        if (path != null) {

            File file = new File(path);

            // This test sits inside the null guard, so an empty string gets its own message
            // instead of the bare 400.
            if (path.isEmpty()) {
                return Response.status(400).entity(new BadRequestException(400, "A file path must be specified")).build();
            }

            // Existence and read permission must both hold, so a file that exists but cannot be
            // read takes the same 400 branch as a missing one.
            if (file.exists() && file.canRead()) {
                ComponentState.trace1("File exists", 67108864);
                ComponentState.trace1("File name : " + file.getName(), 67108864);
                // Each request gets its own service instance, and getSecondList is read from that
                // same instance, so loadDatasetNameAndVarList must run before it.
                IDatasetMergeService mergeServices = new DatasetMergeServiceImpl();
                mergeServices.loadDatasetNameAndVarList(datasetId, file);
                Vector variables = mergeServices.getSecondList();

                int size = variables.size();
                System.out.println("Size: " + variables.size());
                VariableModel[] vars = new VariableModel[variables.size()];
                for (int i = 0; i < size; i++) {
                    // Every element is cast to ISpssVariable, so any other element type would
                    // raise a ClassCastException.
                    ISpssVariable var = (ISpssVariable) variables.elementAt(i);
                    vars[i] = new VariableModel(var);
                }
                // The length is the number of converted variables: a file with 12 variables yields
                // length 12 and an array of 12 models.
                return Response.ok(new GetVariablesResponseModel(file.getName(), file.getPath(), size, vars)).build();
            } else {
                ComponentState.trace1("Could not open the file in the specified path", 67108864);
                return Response.status(400).entity(
                        new ApiException(400, "Could not open the file in specified file path")).build();
            }
        }
        return Response.status(400).build();
    }

}
