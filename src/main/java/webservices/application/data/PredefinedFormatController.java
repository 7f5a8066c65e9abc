/*
 * Converts between a .tpf file on disk and a TextPredefinedFormatModel sent as JSON. The GET
 * handler reads the file named by the filepath query parameter with TpfReader into a new TextDac
 * data object. It then copies each variable descriptor and the case descriptor into web models.
 * The POST handler does the reverse, giving the received model's case and variable descriptors to
 * TpfWriter and serializing them to the given path. Each handler returns a bare 500 when the read
 * or write reports failure, and 200 otherwise.
 */
package webservices.application.data;

import com.spss.java_client.core.TpfConvertor.TpfReader;
import com.spss.java_client.core.documents.data.data_access.text.CaseDescriptor;
import com.spss.java_client.core.documents.data.data_access.text.TextDac;
import com.spss.java_client.core.documents.data.data_access.text.VariableDescriptor;

import io.swagger.annotations.Api;

import java.util.Vector;

import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * convert tpf to json, vice versa
 */
@Path("/data/import/text/predefinedFormat")
@Api(value = "text predefined format", description = "Convert .tpf to json, and vice versa.")
public class PredefinedFormatController {

    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @io.swagger.annotations.ApiOperation(value = "convert .tpf files to json")
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation", response = TextPredefinedFormatModel.class),
            @io.swagger.annotations.ApiResponse(code = 500, message = "File not found or Invalid .tpf file.")
    })
    public Response convertTpfToJson(@QueryParam(value = "filepath") String fileName) throws Exception{

        // The reader fills a new, empty TextDac data object. The cast throws ClassCastException if
        // createDacData returns any other type.
        TpfReader tpfReader = new TpfReader((TextDac.TextDacData) (new TextDac().createDacData()));
        // readSerializedData signals failure by returning false rather than throwing, so the
        // status is chosen here. Other exceptions propagate through the throws clause.
        if(!tpfReader.readSerializedData(fileName)){
            return Response.status(500).build();
        }

        Vector<VariableDescriptorModel> varDescriptorModels = new Vector<>();
        Vector<VariableDescriptor> varDescriptors = tpfReader.getDacData().getVariableDescriptors(false);
        for(VariableDescriptor varDescriptor : varDescriptors) {
            VariableDescriptorModel varDescriptorModel = new VariableDescriptorModel();
            varDescriptorModel.setDateVarType(varDescriptor.getDateVarType());
            varDescriptorModel.setOrigVarName(varDescriptor.getOrigVarName());
            varDescriptorModel.setModifiedVarName(varDescriptor.getModifiedVarName());
            // Variable length is computed against the file's case descriptor rather than read as a
            // stored value, so that descriptor is passed in for each variable.
            varDescriptorModel.setVarLength(varDescriptor.getVarLength(tpfReader.getDacData().getCaseDescriptor()));
            varDescriptorModel.setVarType(varDescriptor.getVarType());
            varDescriptorModel.setVarCol(varDescriptor.getVarCol());
            varDescriptorModel.setVarLine(varDescriptor.getVarLine());
            varDescriptorModels.add(varDescriptorModel);
        }

        // get case descriptor
        CaseDescriptor caseDescriptor = tpfReader.getDacData().getCaseDescriptor();
        // CaseDescriptorModel copies every case setting, so the response carries the full case
        // layout next to the variables.
        CaseDescriptorModel caseDescriptorModel = new CaseDescriptorModel(caseDescriptor);

        TextPredefinedFormatModel format = new TextPredefinedFormatModel(varDescriptorModels, caseDescriptorModel);
        return Response.ok().entity(format).build();
    }

    @POST
    @io.swagger.annotations.ApiOperation(value = "save predefined format to file")
    @io.swagger.annotations.ApiResponses(value = {
            @io.swagger.annotations.ApiResponse(code = 200, message = "Successful operation"),
            @io.swagger.annotations.ApiResponse(code = 500, message = "File not found or Malformed json.")
    })
    public Response convertJsonToTpf(
            @io.swagger.annotations.ApiParam(value = "format") TextPredefinedFormatModel textPredefinedFormatModel,
            @QueryParam(value = "filepath") String fileName
    ) {
        // Both parts come from the request body. If no body arrives and textPredefinedFormatModel
        // is null, this line throws NullPointerException.
        TpfWriter tpfWriter = new TpfWriter(textPredefinedFormatModel.getCaseDescriptor(),
                textPredefinedFormatModel.getVariableDescriptors() );
        // Writes the writer's string form to standard output on every request.
        System.out.println(tpfWriter);

        // serialize returns false on failure, which maps to a bare 500, while success returns 200
        // with no entity.
        if(!tpfWriter.serialize(fileName)){
            return Response.status(500).build();
        }
        return Response.ok().build();
    }
}
