/*
 * Maps REST calls under /outputs onto output-document services: opening, saving or exporting a
 * document, listing and deleting outputs, and editing, rerunning, reading and inspecting the nodes
 * inside one. Each request constructs its own service implementation, so the controller keeps no
 * per-request state. The only field is a shared Jackson mapper, used to parse the save request
 * body. The {output} segment is an output handle passed unchanged to the services. Failures arrive
 * as ReactException and are turned into 404 or 400 responses whose body is the exception's JSON
 * form.
 */
package webservices.application.outputs;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.ibm.json.java.JSONObject;
import com.spss.reactui.output.dto.OutputExportServiceModel;
import com.spss.reactui.output.dto.OutputOpenServiceModel;
import com.spss.reactui.output.dto.OutputRerunServiceModel;
import com.spss.reactui.output.options.IReactOutputOptionsKeys;
import com.spss.reactui.output.service.IOutputDeleteService;
import com.spss.reactui.output.service.IOutputExportService;
import com.spss.reactui.output.service.IOutputListService;
import com.spss.reactui.output.service.IOutputNodeService;
import com.spss.reactui.output.service.IOutputOpenService;
import com.spss.reactui.output.service.IOutputRerunService;
import com.spss.reactui.output.service.IOutputVDPService;
import com.spss.reactui.output.service.OutputDeleteServiceImpl;
import com.spss.reactui.output.service.OutputExportServiceImpl;
import com.spss.reactui.output.service.OutputListServiceImpl;
import com.spss.reactui.output.service.OutputNodeServiceImpl;
import com.spss.reactui.output.service.OutputOpenServiceImpl;
import com.spss.reactui.output.service.OutputRerunServiceImpl;
import com.spss.reactui.output.service.OutputStructureServiceImpl;
import com.spss.reactui.output.service.OutputVDPServiceImpl;
import com.spss.reactui.utils.ReactException;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.annotations.PATCH;
import webservices.models.output.InsertOutputNodeModel;
import webservices.models.output.OpenOutputModel;
import webservices.models.output.OperateOutputNodesModel;
import webservices.models.output.RunOutputNodeModel;
import webservices.models.output.UpdateOutputNodeContentModel;
import webservices.utils.CommonTools;

@Path("/outputs")
@Api(value = "outputs", description = "Outputs controllers")
public class OutputController {
    /**
     * One ObjectMapper is shared by all requests; here it is only used for readValue, which
     * Jackson supports concurrently once the mapper is configured.
     */
    ObjectMapper mMapper = new ObjectMapper();

    @POST
    @Path("/{output}")
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Open Output",
            notes = "Open SPV file")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful operation", response = OutputOpenServiceModel.class),
            @ApiResponse(code = 404, message = "No such spv file")})
    public Response openOutput(@PathParam("output") String outputHandle,
                               OpenOutputModel model) {
        IOutputOpenService service = new OutputOpenServiceImpl();
        OutputOpenServiceModel serviceModel = null;
        try {
            // A body is required, because model is dereferenced directly to get the file path that
            // is opened under the given handle.
            serviceModel = service.openOutput(outputHandle, model.getPath());
        } catch (ReactException e) {
            // A failed open becomes 404 with the exception's JSON; serviceModel is only left null
            // on this early-return path.
            return Response.status(404).entity(e.toJsonString()).build();
        }
        return Response.ok().entity(serviceModel).build();
    }

    @PATCH
    @Path("/{output}")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Save Output",
            notes = "Save to a SPV file")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful operation", response = OutputExportServiceModel.class),
            @ApiResponse(code = 404, message = "Cannot save to output file")})
    public Response saveOutput(@PathParam("output") String outputPath,
                               InputStream inputStream) {
        OutputExportServiceImpl service = new OutputExportServiceImpl();
        OutputExportServiceModel serviceModel = null;
        try {
            // get value from inputStream
            ObjectNode json = mMapper.readValue(inputStream, ObjectNode.class);
            // PATH and DOC_TYPE must both be present: json.get returns null for a missing key, and
            // calling asText on null throws a NullPointerException that neither catch below
            // handles.
            String path = json.get(IReactOutputOptionsKeys.ExportOutputOptionsKeys.PATH.value).asText();
            String type = json.get(IReactOutputOptionsKeys.ExportOutputOptionsKeys.DOC_TYPE.value).asText();
            // nodePath stays a raw JsonNode, null when the key is absent, and is forwarded
            // untouched to export; the .spv branch does not use it.
            JsonNode nodePath = json.get("nodePath");

            // check type and call each save function
            switch (type.toLowerCase()) {
                // .spv saves the whole output natively, with no node selection or format options
                // sent.
                case ".spv":
                    File file = new File(path);
                    serviceModel = service.save(outputPath, file);
                    break;
                // Each export branch takes the options object that matches its format from the
                // body; a missing options key yields null, which export receives as is.
                case ".doc":
                    serviceModel = service.export(outputPath, new File(path), type, nodePath,
                            json.get(IReactOutputOptionsKeys.ExportOutputOptionsKeys.WORD_OPTIONS.value), null);
                    break;
                // All three spreadsheet extensions share the Excel options key.
                case ".xls":
                case ".xlsx":
                case ".xlsm":
                    serviceModel = service.export(outputPath, new File(path), type, nodePath, json.get(IReactOutputOptionsKeys.ExportOutputOptionsKeys.EXCEL_OPTIONS.value), null);
                    break;
                case ".pdf":
                    serviceModel = service.export(outputPath, new File(path), type, nodePath,json.get(IReactOutputOptionsKeys.ExportOutputOptionsKeys.PDF_OPTIONS.value), null);
                    break;
                // HTML is the only format that also forwards graph options, as the sixth argument;
                // every other export passes null there.
                case ".htm":
                    serviceModel = service.export(outputPath, new File(path), type, nodePath,
                            json.get(IReactOutputOptionsKeys.ExportOutputOptionsKeys.HTML_OPTIONS.value),
                            json.get(IReactOutputOptionsKeys.ExportOutputOptionsKeys.GRAPH_OPTIONS.value));
                    break;
                default:
                    // This return happens before any service call, so an unsupported type has no
                    // side effects.
                    return Response.status(400).entity("Not support to save such format").build();
            }
        } catch (ReactException e) {
            return Response.status(400).entity(e.toJsonString()).build();
        } catch (IOException e) {
            return Response.status(400).entity(e.getLocalizedMessage()).build();
        }
        return Response.ok().entity(serviceModel).build();
    }

    @DELETE
    @Path("/{output}/nodes")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "delete node",
            notes = "delete node")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful operation"),
            @ApiResponse(code = 404, message = "Cannot delete node", response = ReactException.class)})
    public Response deleteNodes(@PathParam("output") String outputHandle,
                                @QueryParam("nodePath")String nodePath) {
        IOutputNodeService service = new OutputNodeServiceImpl();
        try {
            // The nodePath query string is turned into an integer list by CommonTools.str2IntList,
            // so its accepted format is whatever that helper parses.
            service.delete(outputHandle, CommonTools.str2IntList(nodePath));
        } catch (ReactException e) {
            // The stack trace goes to standard error before the 404 with the exception JSON.
            // operateNodes, insertNodes, updateNodeContent and runNodeSyntax handle failures the
            // same way.
            e.printStackTrace();
            return Response.status(404).entity(e.toJsonString()).build();
        }
        return Response.ok().build();
    }

    @PATCH
    @Path("/{output}/nodes")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "copy/cut/paste/move of node",
            notes = "copy/cut/paste/move of node")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful operation"),
            @ApiResponse(code = 404, message = "Cannot operate node", response = ReactException.class)})
    public Response operateNodes(@PathParam("output") String outputHandle,
                                 OperateOutputNodesModel model) {
        IOutputNodeService service = new OutputNodeServiceImpl();
        // The source is a list of ints while the target is a single int; the operation and action
        // type are numeric codes passed through without validation here.
        List<Integer> sourcePath = model.getSourcePath();
        int targetPath = model.getTargetPath();
        int actionMode = model.getOperation();
        int actionType = model.getActionType();
        try {
            // The argument order is target, operation, action type, then source, which differs
            // from the order the values are read from the model.
            service.operate(outputHandle, targetPath, actionMode, actionType, sourcePath);
        } catch (ReactException e) {
            e.printStackTrace();
            return Response.status(404).entity(e.toJsonString()).build();
        }
        return Response.ok().build();

    }

    @POST
    @Path("/{output}/nodes")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "insert node",
            notes = "insert a new node")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful operation"),
            @ApiResponse(code = 404, message = "Cannot insert node", response = ReactException.class)})
    public Response insertNodes(@PathParam("output") String outputHandle,
                                InsertOutputNodeModel model) {
        IOutputNodeService service = new OutputNodeServiceImpl();
        // The insertion point is a single int, unlike the integer list used by delete; content and
        // nodeType are passed as plain strings.
        int nodePath = model.getNodePath();
        String content = model.getContent();
        String nodeType = model.getNodeType();
        int actionType = model.getActionType();
        try {
            // actionType comes before nodeType in this call, the reverse of the order they are
            // read above.
            service.insert(outputHandle, nodePath, actionType, nodeType,content);
        } catch (ReactException e) {
            e.printStackTrace();
            return Response.status(404).entity(e.toJsonString()).build();
        }
        return Response.ok().build();
    }

    @PUT
    @Path("/{output}/nodes/{nodePath}")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Update node content",
            notes = "Update node content")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful update"),
            @ApiResponse(code = 404, message = "Cannot Update node content", response = ReactException.class)})
    public Response updateNodeContent(@PathParam("output") String outputHandle,
                                      @PathParam("nodePath") int nodePath,
                                      UpdateOutputNodeContentModel model) {
        IOutputNodeService service = new OutputNodeServiceImpl();
        // The node is addressed by the int {nodePath} segment of the URL, while the replacement
        // text comes from the body.
        String newContent = model.getNewContent();
        try {
            service.updateContent(outputHandle, nodePath, newContent);
        } catch (ReactException e) {
            e.printStackTrace();
            return Response.status(404).entity(e.toJsonString()).build();
        }
        return Response.ok().build();
    }
    /**
     * rerun the syntax of a node, asynchronously when sync is 0, otherwise synchronously
     *
     * @param outputHandle
     * @param model:{command,nodePath,sync,uniqueId,lineNumber,uniqueNodeKey}
     * @return
     */
    @PUT
    @Path("/{output}/nodes")
    @Consumes({MediaType.APPLICATION_JSON})
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Update node content",
            notes = "Update node content")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful update",response = OutputRerunServiceModel.class),
            @ApiResponse(code = 404, message = "Cannot Update node content", response = ReactException.class)})
    public Response runNodeSyntax(@PathParam("output") String outputHandle,
                                      RunOutputNodeModel model) {
        IOutputRerunService service = new OutputRerunServiceImpl();
        String command = model.getCommand();
        int nodePath = model.getNodePath();
        // Exactly 0 selects the asynchronous rerun; any other value, negatives included, selects
        // syncRerun.
        int sync = model.getSync();
        // The model's uniqueId, lineNumber and uniqueNodeKey are renamed here to requestId,
        // itemUHC and tableUHC, the names of the service parameters they fill.
        int requestId = model.getUniqueId();
        int itemUHC = model.getLineNumber();
        int tableUHC = model.getUniqueNodeKey();
        OutputRerunServiceModel serviceModel = null;
        String result = null;
        try {
            if(sync==0) {
                // The cast assumes rerun hands back an OutputRerunServiceModel; any other type
                // raises a ClassCastException outside the ReactException catch.
                serviceModel = (OutputRerunServiceModel)service.rerun(outputHandle, requestId,
                        nodePath, tableUHC, command, itemUHC);
            }else{
                // The synchronous path yields a string result directly instead of a model.
                result = service.syncRerun(outputHandle, requestId,nodePath, tableUHC, command, itemUHC);
            }
        } catch (ReactException e) {
            e.printStackTrace();
            return Response.status(404).entity(e.toJsonString()).build();
        }
        // The response depends on whether result is set, not on sync. In async mode result stays
        // null and the model is sent. In sync mode a null string from syncRerun falls back to the
        // still-null model, giving 200 with an empty body.
        if(result == null) {
            return Response.ok().entity(serviceModel).build();
        } else{
            return Response.ok().entity(result).build();
        }
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @Path("/{output}/structure")
    @ApiOperation(value = "Update node content",
            notes = "Update node content")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful update", response = List.class),
            @ApiResponse(code = 404, message = "Cannot Update node content")})
    public Response getOutputStructure(@PathParam("output") String outputHandle) {
        // There is no error handling: the untyped List from the service is returned as 200
        // whatever it holds, and any runtime exception propagates to the container.
        List structureList = new OutputStructureServiceImpl().getOutputStructure(outputHandle);
        return Response.ok().entity(structureList).build();
    }

    @DELETE
    @Path("/{output}")
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Delete output",
            notes = "Delete output")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful update"),
            @ApiResponse(code = 404, message = "Cannot delete output")})
    public Response deleteOutput(@PathParam("output") String outputHandle) {
        IOutputDeleteService service = new OutputDeleteServiceImpl();
        // The handle is not checked here, so the response is 200 whenever deleteOutput returns,
        // whether or not the handle named an open output.
        service.deleteOutput(outputHandle);
        return Response.ok().build();
    }

    @GET
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "List output",
            notes = "List output")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful update", response = List.class),
            @ApiResponse(code = 404, message = "Cannot List output")})
    public Response listOutput() {
        IOutputListService service = new OutputListServiceImpl();
        // Takes no handle and returns whatever untyped list listOutputs produces, with no error
        // mapping.
        List list = service.listOutputs();
        return Response.ok().entity(list).build();
    }

    @GET
    @Path("/{output}/nodes/{nodePath}")
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Get changed output items",
            notes = "Get changed output items")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful", response = List.class)})
    public Response getNodeContent(@PathParam("output") String outputHandle,
                                   @PathParam("nodePath") int nodePath) {
        IOutputNodeService service = new OutputNodeServiceImpl();
        // Without a catch, a failure in getContent is not mapped to 404 as it is in the other node
        // endpoints.
        return Response.ok().entity(service.getContent(outputHandle, nodePath)).build();
    }

    @GET
    @Path("/{output}/vdpnamemap/{outputItemHashCode}")
    @Produces({MediaType.APPLICATION_JSON})
    @ApiOperation(value = "Get VDP Name Map",
            notes = "Get VDP Name Map")
    @ApiResponses(value = {@ApiResponse(code = 200, message = "Successful get VDP name map", response = OutputExportServiceModel.class),
            @ApiResponse(code = 404, message = "Cannot get VDP name map")})
    public Response getVDPNameMap(@PathParam("output") String outputHandle,
                                  @PathParam("outputItemHashCode") int outputItemHashCode) {
        IOutputVDPService service = new OutputVDPServiceImpl();
        JSONObject serviceModel = null;
        try {
            // The item is addressed by the int outputItemHashCode segment rather than by a node
            // path, and the resulting JSONObject becomes the response body.
            serviceModel = service.getVDPNameMap(outputHandle, outputItemHashCode);
        } catch (ReactException e) {
            e.printStackTrace();
            return Response.status(404).entity(e.toJsonString()).build();
        }
        return Response.ok().entity(serviceModel).build();
    }

}
