/*
 * Exposes the process-wide data documents over REST under /datasets: list, look up, open or
 * create, close, save, read trends info and activate. Each per-dataset call turns the integer path
 * id into a LocallyUniqueId and asks DataMgr for the document, answering 404 when none matches.
 * Opening is the longest path: it designates an output document, opens or creates the data
 * document, then polls until the dataset has a name before reporting it. Activation also runs a
 * DATASET ACTIVATE syntax command when the backend's active dataset differs.
 */
package webservices.application.datasets;

import com.spss.java_client.core.common.ComponentState;
import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.DataMgr;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.documents.data.dictionary.ITrendsInfo;
import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.java_client.core.documents.syntax.SyntaxMgr;
import com.spss.reactui.ReactUIFrameMgr;
import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;
import com.spss.reactui.syntax.exceptions.NoSuchDataSetException;
import com.spss.reactui.syntax.services.ISyntaxExecutionService;
import com.spss.reactui.syntax.services.SyntaxExecutionServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Vector;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import webservices.annotations.PATCH;

@Path("/datasets")
@Api(value = "datasets", description = "Datasets controller")
public class DatasetController {
    /**
     * Fetched once per controller instance; the document lookups below all go through it.
     */
    private DataMgr m_dataMgr = DataMgr.getDataMgr();
    /**
     * The trailing space lets the dataset name be appended directly, so a source named Dataset2
     * gives the command "DATASET ACTIVATE Dataset2.\n".
     */
    private static final String COMMAND_ACTIVE_DATASET = "DATASET ACTIVATE ";
    /**
     * Name passed to syncExecuteSyntax for the activation command.
     */
    private static final String ACTIVATE_DATASET_OUTPUT_ROOM = "ACTIVATE_DATASET_OUTPUT_ROOM";

    /**
     * Response with list of all available datasets on server
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "List all opened datasets", notes = "List all opend datasets", response = OpenDatasetResponse.class, responseContainer = "List")
    public Response listDatasets() {
        ComponentState.trace1(">> listDatasets", 67108864);
        ComponentState.trace1("target=/datasets", 67108864);
        // Documents are visited by position, 0 to count-1, using the count read once here.
        int count = m_dataMgr.getDataDocumentCount();
        ComponentState.trace1("Data document count: " + count, 67108864);
        Vector openDataSets = new Vector(count);
        openDataSets.clear();
        for (int i = 0; i < count; i++) {
            IDataDocument doc = m_dataMgr.getDataDocument(i);
            // Each row count is read per document at request time.
            openDataSets.add(new OpenDatasetResponse(doc, doc.rowCount()));
        }
        // Converted to an array so the body is a JSON list; with no documents it is an empty list
        // with status 200.
        return Response.ok(openDataSets.toArray()).build();
    }

    /**
     * Response with dataset information
     *
     * @param datasetId - id of dataset
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{datasetId}")
    @ApiOperation(value = "List specified dataset", notes = "List specified dataset")
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_OK, message = "Successful operation", response = OpenDatasetResponse.class, responseContainer = "List"),
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "No such dataset")})
    public Response listDataset(@PathParam("datasetId") int datasetId) {
        ComponentState.trace1(">> listDataset", 67108864);
        ComponentState.trace1("target=/datasets/" + datasetId, 67108864);
        // The path integer is wrapped as the LocallyUniqueId that findDataDocument expects, and an
        // unmatched id yields null.
        LocallyUniqueId id = new LocallyUniqueId(datasetId);
        IDataDocument doc = m_dataMgr.findDataDocument(id);
        if (doc != null) {
            OpenDatasetResponse dataset = new OpenDatasetResponse(doc, doc.rowCount());
            // A one-element array keeps the same shape as the list-all response.
            Vector openDataSets = new Vector(1);
            openDataSets.clear();
            openDataSets.add(dataset);
            return Response.ok(openDataSets.toArray()).build();
        } else {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }

    /**
     * Response with dataset information
     *
     * @param loadDataFileModel - model of data file
     */
    @POST
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "Open a Statistics data", notes = "Open a Statistics data from local machine, or create an empty dataset")
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_OK, message = "Successful operation", response = OpenDatasetResponse.class),
            @ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "Cannot open dataSet")})
    public Response openDataset(DataFileModel loadDataFileModel) throws InterruptedException {
        ComponentState.trace1(">> openDataset", 67108864);
        ComponentState.trace1("target=/datasets", 67108864);
        // Three cases follow: a null path gives 400, an empty path creates a new empty document,
        // and any other path must name an existing readable file.
        String pathToFile = loadDataFileModel.getPath();
        if (pathToFile != null) {
            File dataFile = new File(pathToFile);
            IDataDocument doc = null;
            if (pathToFile.isEmpty()) {
                doc = m_dataMgr.newDocument();//By creating a new document a dataset id can be generated, allowing the user to add variables and cases
            } else {
                // A missing or unreadable file returns 400 before any data or output document is
                // touched.
                if (dataFile.exists() && dataFile.canRead()) {
                    ComponentState.trace1("File exists", 67108864);
                    ComponentState.trace1("File name : " + dataFile.getName(), 67108864);
                    // Reuses the output document with this name if it exists, otherwise creates
                    // it, and designates it before the data file is opened, so the open happens
                    // while this output document is designated.
                    IOutputDocument outDoc = OutputManager.getOutputManager()
                            .hasOutputDocument(ReactUIFrameMgr.OUTPUT_NAME_FOR_DATASET) ?
                            OutputManager.getOutputManager().getOutputDocumentFromName(ReactUIFrameMgr.OUTPUT_NAME_FOR_DATASET) :
                            OutputManager.getOutputManager().newDocumentWithID(ReactUIFrameMgr.OUTPUT_NAME_FOR_DATASET, false);
                    OutputManager.getOutputManager().designateDocument(outDoc);
                    doc = m_dataMgr.openDocument(dataFile);
                } else {
                    ComponentState.trace1("Could not open the file in the specified path", 67108864);
                    return Response.status(Response.Status.BAD_REQUEST).build();
                }
            }
            // Wait for the dataset name to be assigned, then replace "DataSet" with "Dataset" in it.
            int datasetNameCalls = 0;
            // Polls at most 1000 times with 10 ms sleeps, about 10 seconds in all, and stops as
            // soon as the name is non-empty.
            while (datasetNameCalls < 1000 && doc.getDatasetName().isEmpty()) {
                Thread.sleep(10);
                datasetNameCalls++;
            }
            String datasetName = doc.getDatasetName();
            // Only a non-empty name is rewritten; for example "DataSet1" becomes "Dataset1".
            if (!datasetName.isEmpty()) {
                doc.setDatasetName(datasetName.replace("DataSet", "Dataset"));
            }
            // Timeout is judged by the counter, not by the name: a name that appears only after
            // the thousandth sleep is still renamed above, yet the document is closed and 400 is
            // returned.
            if (datasetNameCalls >= 1000) {
                doc.closeDocument();
                return Response.status(Response.Status.BAD_REQUEST).build();
            }
            ComponentState.trace1("DataMgr Active Document: " + m_dataMgr.getActiveDocumentId(), 67108864);
            ComponentState.trace1("Dataset Name: " + doc.getDatasetName(), 67108864);
            ComponentState.trace1("locallyUniqueId: " + doc.getDatasetId().asInt(), 67108864);
            ComponentState.trace1("Dataset DocName: " + doc.getDocName(), 67108864);
            ComponentState.trace1("Dataset column count: " + doc.columnCount(), 67108864);
            ComponentState.trace1("Data sources count: " + m_dataMgr.dataSourceCount(), 67108864);
            ComponentState.trace1("Data document count: " + m_dataMgr.getDataDocumentCount(), 67108864);

            // For a new empty document there is no file, so the response carries size -1 and an
            // empty modification time.
            long fileSize = -1;
            String lastModifiedTime = "";
            if (!pathToFile.isEmpty()) {
                fileSize = dataFile.length();
                // Formats the file's last-modified milliseconds as month/day/year with 24-hour
                // time, in the server's default time zone.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
                lastModifiedTime = dateFormat.format(dataFile.lastModified());
            }

            OpenDatasetWithFileResponse newDataset = new OpenDatasetWithFileResponse(doc, doc.rowCount(),
                    fileSize, lastModifiedTime);
            // A successful open or create answers 201 Created, not 200.
            return Response.status(Response.Status.CREATED).entity(newDataset).build();
        } else {
            return Response.status(Response.Status.BAD_REQUEST).build();
        }
    }

    /**
     * Response with dataset close operation status
     *
     * @param datasetId - id of dataset
     */
    @DELETE
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{datasetId}")
    @ApiOperation(value = "Close specified dataset", notes = "Close specified dataset")
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_NO_CONTENT, message = "Successful operation"),
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "No such DataSet")})
    public Response closeDataset(@PathParam("datasetId") int datasetId) {
        ComponentState.trace1(">> closeDataset", 67108864);
        ComponentState.trace1("target=/datasets/" + datasetId, 67108864);
        LocallyUniqueId id = new LocallyUniqueId(datasetId);
        IDataDocument doc = m_dataMgr.findDataDocument(id);
        // Unknown ids get 404; known ones are closed through DataMgr and answered with 204 and no
        // body.
        if (doc != null) {
            m_dataMgr.closeDocument(doc);
            return Response.noContent().build();
        } else {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }

    /**
     * Response with dataset save operation status
     *
     * @param loadDataFileModel - model of data file
     * @param datasetId         - id of dataset
     */
    @PATCH
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{datasetId}")
    @ApiOperation(value = "Save specified dataset", notes = "Save specified dataset")
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_OK, message = "Successful operation", response = SaveDatasetResponse.class),
            @ApiResponse(code = HttpURLConnection.HTTP_BAD_REQUEST, message = "Cannot save dataSet"),
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "No such dataSet")})
    public Response saveDataset(DataFileModel loadDataFileModel, @PathParam("datasetId") int datasetId) {
        ComponentState.trace1(">> saveDataset", 67108864);
        ComponentState.trace1("target=/datasets/" + datasetId, 67108864);
        // The path is read before the lookup, so an unknown id answers 404 whatever the path, and
        // a known id with a null path answers 400.
        String pathToFile = loadDataFileModel.getPath();
        LocallyUniqueId id = new LocallyUniqueId(datasetId);
        IDataDocument doc = m_dataMgr.findDataDocument(id);
        if (doc != null) {
            ComponentState.trace1("DataSet Name: " + doc.getDatasetName(), 67108864);
            // The null check short-circuits, so saveDocument is never called with a null path; a
            // false return from saveDocument also gives 400.
            boolean result = pathToFile != null && doc.saveDocument(new File(pathToFile), false);
            if (result) {
                // The response echoes the dataset name and the path exactly as the request gave
                // it.
                SaveDatasetResponse newDataset = new SaveDatasetResponse(doc.getDatasetName(), pathToFile);
                return Response.ok().entity(newDataset).build();
            } else {
                return Response.status(Response.Status.BAD_REQUEST).build();
            }
        } else {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }

    /**
     * Response with trends information for dataset
     *
     * @param datasetId - id of dataset
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("/{datasetId}/trendsInfo")
    @ApiOperation(value = "Get the dataset trends information", notes = "Get the dataset trends information")
    @ApiResponses(value = {
            @ApiResponse(code = HttpURLConnection.HTTP_OK, message = "Successful operation", response = GetTrendsInfoResponse.class),
            @ApiResponse(code = HttpURLConnection.HTTP_NOT_FOUND, message = "No such dataSet")})
    public Response getTrendsInfo(@PathParam("datasetId") int datasetId) {
        ComponentState.trace1(">> getTrendsInfo", 67108864);
        ComponentState.trace1("target=/datasets/" + datasetId + "/trends", 67108864);
        LocallyUniqueId id = new LocallyUniqueId(datasetId);
        IDataDocument doc = m_dataMgr.findDataDocument(id);
        if (doc != null) {
            ComponentState.trace1("DataSet Name: " + doc.getDatasetName(), 67108864);
            // Trends info comes from the document's data source and is passed to
            // GetTrendsInfoResponse.
            ITrendsInfo trendsInfo = doc.getDataSrc().getTrendsInfo();
            GetTrendsInfoResponse trendsInfoResponse = new GetTrendsInfoResponse(trendsInfo);
            return Response.ok().entity(trendsInfoResponse).build();
        } else {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }

    /**
     * Activate the selected dataset
     *
     * @param datasetId - Id of selected dataset
     */
    @PUT
    @Path("/activate/{datasetId}")
    @Produces(MediaType.APPLICATION_JSON)
    @ApiOperation(value = "activate a dataset", notes = "activate a dataset")
    public Response setActiveDataset(@PathParam("datasetId") int datasetId) throws NoSuchDataSetException, ExecutionSyntaxException {
        // The data source is looked up by the same id, and its dataset name is used only if syntax
        // runs.
        LocallyUniqueId id = new LocallyUniqueId(datasetId);
        ISpssDataSrc dataSrc = m_dataMgr.getDataSource(id);
        // Syntax runs only when the backend's active id differs from the requested one; when they
        // match, only setActiveDocumentId runs.
        LocallyUniqueId currentBackendId = DataMgr.getDataMgr().getActiveBackendDocumentId();
        if (currentBackendId.asInt() != datasetId) {
            SyntaxMgr syntaxMgr = SyntaxMgr.getSyntaxMgr();
            ISyntaxExecutionService executionService = new SyntaxExecutionServiceImpl();
            // With no syntax connection nothing is executed, yet the active document id is still
            // changed below.
            if (syntaxMgr.isConnected()) {
                StringBuffer sb = new StringBuffer();
                sb.append(COMMAND_ACTIVE_DATASET)
                        .append(dataSrc.getDatasetName())
                        .append(".\n");
                // The command carries the data source's dataset name, and the exceptions this
                // method declares are not caught here.
                executionService.syncExecuteSyntax(sb.toString(), ACTIVATE_DATASET_OUTPUT_ROOM, null, 0);
            }
        }
        // Runs on every path, including when the backend already had this dataset active.
        DataMgr.getDataMgr().setActiveDocumentId(id);
        return Response.noContent().build();
    }
}
