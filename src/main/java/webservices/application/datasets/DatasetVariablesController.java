/*
 * Serves the variables (columns) of an open dataset over REST under
 * /datasets/{datasetId}/variables, covering listing, reading, inserting, appending, moving,
 * deleting and updating variable metadata, plus category listing, value search and summary
 * statistics. Every handler first resolves the path's datasetId through DataMgr.findDataDocument
 * and answers 404 when no document is found. Each change is made on the document's data source and
 * then the matching insert, move, delete or modify message is sent through the same DataMgr.
 * Insert and update handlers share insertVariable and updateVariableAttributes. Summary statistics
 * come from running command syntax synchronously and parsing the OXML file it writes.
 */
package webservices.application.datasets;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.spss.java_client.core.common.ComponentState;
import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.common.ORIGINATOR_ID;
import com.spss.java_client.core.common.prefs.ExecStartupPreferences;
import com.spss.java_client.core.documents.data.DataMgr;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.data.VarNameValidator;
import com.spss.java_client.core.documents.data.dictionary.ColumnDataProvider;
import com.spss.java_client.core.documents.data.dictionary.DisplayAlignment;
import com.spss.java_client.core.documents.data.dictionary.FormatType;
import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.java_client.core.documents.data.dictionary.MeasurementLevel;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.Role;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;
import com.spss.java_client.core.documents.data.dictionary.value_labels.SpssVLMapId;
import com.spss.java_client.core.documents.data.dictionary.value_labels.ValueLabelMap;
import com.spss.java_client.core.documents.syntax.SyntaxMgr;
import com.spss.java_client.core.server.messages.DataEditorMsg.FindValueMsg;
import com.spss.java_client.core.server.messages.DataEditorMsg.FindValuesMsg;
import com.spss.java_client.core.server.messages.DataEditorMsg.RowRange;
import com.spss.reactui.ReactUIFrameMgr;
import com.spss.reactui.data.ReactDataMgrObserver;
import com.spss.shared.core_tools.format.CellValueFormatter;
import com.spss.shared.core_tools.format.ValueFormatter;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import javax.ws.rs.DELETE;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import webservices.annotations.PATCH;
import webservices.models.VariableInfoModel;
import webservices.models.VariableModel;

@Path("/datasets/{datasetId}/variables")
@Api(value = "Variables", description = "Dataset variable controllers")
public class DatasetVariablesController
{
    /**
     * Taken once in the constructor. Every dataset lookup and every outgoing variable message in
     * this class goes through it.
     */
    private DataMgr m_dataMgr;
    /**
     * One prebuilt 400 response returned by the varinfo, categories and match handlers. The other
     * handlers build a new 400 each time.
     */
    private final Response m_BadRequest;
    /**
     * Used only by findInColumn, which builds a java.text.Format from a variable's SPSS_Format so
     * cells can be compared as displayed text.
     */
    private CellValueFormatter mFormatter=new CellValueFormatter();

    /**
     * Binds the data manager and prepares the shared 400 response before any handler runs.
     */
    public DatasetVariablesController()
    {
        m_dataMgr = DataMgr.getDataMgr();

        m_BadRequest = Response.status(400).build();
    }

    @GET
    @Produces({"application/json"})
    @ApiOperation(value = "Get variables", notes = "Get all variables")
    public Response getVariables(@PathParam("datasetId") int datasetId)
    {

        ComponentState.trace1("getVariables called : " + datasetId, 67108864);



        // The int path value is wrapped in a LocallyUniqueId because findDataDocument looks
        // documents up by that type. Every handler opens with this same lookup.
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            String name = dataDoc.getDocName();
            int col_count = dataDoc.columnCount();
            // Sized to columnCount so that entry i describes column i. For a 3-column dataset the
            // array holds models for columns 0, 1 and 2 in order.
            VariableModel[] retval = new VariableModel[col_count];

            for(int i = 0; i < col_count; i++)
            {
                ISpssVariable variable = dataDoc.getVariable(i);
                retval[i] = new VariableModel(variable);
            }
            // The response carries the column count and the document name along with the models.
            GetVariablesResponseModel response = new GetVariablesResponseModel(col_count, name, retval);
            return Response.ok(response).build();
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Applies one set of attributes to several variables. Only the non-null fields of the
     * attributes model change each variable, as in updateVariable.
     */
    @PATCH
    @Produces({"application/json"})
    @ApiOperation(value = "Update multiple variables", notes = "Update multiple variables")
    @ApiResponses(value = {@ApiResponse(code = 204, message = "Successful operation"), @ApiResponse(code = 400, message = "Bad Request"), @ApiResponse(code = 404, message = "No such dataSet")})
    public Response updateVariables(@ApiParam("Multiple Variables Model") MultipleVariablesModel multipleVariables
    , @PathParam("datasetId") int datasetId)
    {
        ComponentState.trace1(">> Update multiple variables", 67108864);
        ComponentState.trace1("target=/datasets/" + datasetId + "/variables", 67108864 );


        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if ( dataDoc != null)
        {

            Vector indexes = multipleVariables.getIndexes();
            VariableModel variableAttrs = multipleVariables.getAttributes();
            // A non-null name is rejected with 400 before anything changes, because the same name
            // would otherwise be given to every listed index.
            if ( variableAttrs.getName() != null)
            {
                ComponentState.trace1("Cannot update multiple variables to the same name", 67108864);
                return  Response.status(400).build();
            }
            // The Vector's elements are cast to Integer one by one and handled in list order.
            Enumeration enumeration = indexes.elements();
            while(enumeration.hasMoreElements())
            {
                Integer index = (Integer)enumeration.nextElement();
                // Each index is updated and committed on its own. If a later index fails its range
                // check, the request returns 400 but earlier indexes stay updated. For example,
                // indexes [0, 99] on a 5-column dataset change column 0 and then return 400.
                boolean success = this.updateVariableAttributes(dataDoc, index.intValue(), variableAttrs);
                if ( !success)
                {
                    return Response.status(400).build();
                }
            }
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
        // A 204 is returned only after every listed index has been updated.
        return Response.noContent().build();
    }

    /**
     * Appends by inserting at the current column count, which is one past the last index. A
     * 4-column dataset gets the new variable at index 4 and the response reports 5.
     */
    @POST
    @Produces({"application/json"})
    @ApiOperation(value = "Append variable", notes = "Append a new variable")
    public Response appendVariable(@PathParam("datasetId") int datasetId,  @ApiParam("Variable model") VariableModel variableModel)
    {

        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            int index = dataDoc.columnCount();
            insertVariable(dataDoc, variableModel, index);
            // The count is read again after the insert so the 201 body holds the new total.
            int varCount = dataDoc.columnCount();
            VariableCountResponseModel response = new VariableCountResponseModel(varCount);
            return Response.status(201).entity(response).build();
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Moves the listed source columns to targetIndex. Both values go unchanged to the local data
     * source and then to sendMoveVarsMsg, with no range check in this method.
     */
    @PUT
    @Produces({"application/json"})
    @ApiOperation(value = "Move variable", notes = "Move a variable")
    public Response moveVariable(@PathParam("datasetId") int datasetId,  @ApiParam("Move variable model") MoveVariableRequestModel moveVariable)
    {
        Vector sourceIndexes = moveVariable.getSourceIndexes();
        int targetIndex = moveVariable.getTargetIndex();
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            // The local data source is reordered first, then the same indexes and target are
            // forwarded in a non-delayed move message.
            dataDoc.getDataSrc().moveVariables(sourceIndexes, targetIndex, false, false);
            boolean isDelayed = false;
            m_dataMgr.sendMoveVarsMsg(dataDoc.getDatasetId(), sourceIndexes, targetIndex, isDelayed);
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
        return Response.noContent().build();
    }

    /**
     * Deletes one variable. An index at or past columnCount gets 400, and the response body holds
     * the remaining column count.
     */
    @DELETE
    @Path("/{var_index}")
    @Produces({"application/json"})
    @ApiOperation(value = "Delete variable", notes = "Delete a variable")
    public Response deleteVariable(@PathParam("datasetId") int datasetId, @PathParam("var_index") int varIndex)
    {
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            if(varIndex >= dataDoc.columnCount())
            {
                return Response.status(400).build();
            }
            else
            {
                // The variable is fetched before deletion because the delete message needs the
                // removed ISpssVariable after it has left the data source.
                ISpssVariable deletedVariable = dataDoc.getVariable(varIndex);
                // Start and end of the range are the same index, so exactly one column is removed.
                dataDoc.getDataSrc().deleteVariables(varIndex, varIndex);
                int varCount = dataDoc.columnCount();
                Vector deletedVars = new Vector();
                deletedVars.add(deletedVariable);
                boolean isDelayed = false;
                m_dataMgr.sendDeleteVarsMsg(dataDoc.getDatasetId(), deletedVars, isDelayed);
                return Response.ok(new VariableCountResponseModel(varCount)).build();
            }
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Returns one variable's model, with 400 for an index at or past columnCount.
     */
    @GET
    @Path("/{var_index}")
    @Produces({"application/json"})
    @ApiOperation(value = "Get variable", notes = "Get a variable")
    public Response getVariable(@PathParam("datasetId") int datasetId, @PathParam("var_index") int varIndex)
    {
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            if(varIndex >= dataDoc.columnCount())
            {
                return Response.status(400).build();
            }
            else
            {
                ISpssVariable variable = dataDoc.getVariable(varIndex);
                return Response.ok(new VariableModel(variable)).build();
            }
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Partial update of one variable. Range checking happens in updateVariableAttributes, whose
     * false result becomes 400. Only the fields present in the body change.
     */
    @PATCH
    @Path("/{var_index}")
    @Produces({"application/json"})
    @ApiOperation(value = "Update variable", notes = "Update a variable attribute")
    public Response updateVariable(@PathParam("datasetId") int datasetId,
                                   @PathParam("var_index") int varIndex,
                                   @ApiParam("Variable model") VariableModel variableModel)
    {
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            boolean success = updateVariableAttributes(dataDoc, varIndex, variableModel);
            if ( success == false)
            {
                return Response.status(400).build();
            }
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
        return Response.noContent().build();
    }

    /**
     * Inserts at the given index. The index goes to insertVariable without a range check here, and
     * 201 carries the new column count.
     */
    @POST
    @Path("/{var_index}")
    @Produces({"application/json"})
    @ApiOperation(value = "Insert variable", notes = "Insert a variable")
    public Response insertVariableAtIndex(@PathParam("datasetId") int datasetId, @PathParam("var_index") int varIndex,
                                          @ApiParam("Variable model") VariableModel variableModel)
    {
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            insertVariable(dataDoc, variableModel, varIndex);
            int varCount = dataDoc.columnCount();
            VariableCountResponseModel response = new VariableCountResponseModel(varCount);
            return Response.status(201).entity(response).build();
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Inserts a block of variables starting at var_index. numVariables must equal the body list's
     * size or the request gets 400.
     */
    @POST
    @Path("/{var_index}/{numVariables}")
    @Produces({"application/json"})
    @ApiOperation(value = "Insert multiple variables", notes = "Insert multiple variables")
    public Response insertMultipleVariablesAtIndex(@PathParam("datasetId") int datasetId, @PathParam("var_index") int varIndex, @PathParam("numVariables") int numVariables, @ApiParam("Variable Model array") ArrayList<VariableModel> variableModels)
    {
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {

            if(numVariables != variableModels.size())
            {
                return Response.status(400).build();
            }
            else
            {
                // Model x goes to varIndex + x, so the block keeps body order. Inserting [A, B] at
                // 2 leaves A at index 2 and B at index 3, with whatever was at 2 moved to 4.
                for(int x = 0; x < numVariables; ++x)
                {
                    ComponentState.trace1("Inserting variable at index: " + (varIndex + x), 67108864);
                    insertVariable(dataDoc, variableModels.get(x), varIndex + x);
                }
                int varCount = dataDoc.columnCount();
                VariableCountResponseModel response = new VariableCountResponseModel(varCount);
                return Response.status(201).entity(response).build();
            }
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Runs summary statistics for one variable. Returns 403 while a pending transformation or
     * split variables exist, 400 for an index outside 0 to columnCount-1, and otherwise the model
     * built by getVariableInfoStatsModel.
     */
    @GET
    @Path("/varinfo/{var_index}")
    @Produces({"application/json"})
    @ApiOperation(
            value = "Get the summary statistics for the variable index",
            notes = "Gets the summary statistics for the given variable index"
    )
    public Response getVariableInfoStats(@PathParam("datasetId") int datasetId, @PathParam("var_index") int varIndex) {
        LocallyUniqueId dsId = new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if (dataDoc != null) {
            ISpssDataSrc ds = dataDoc.getDataSrc();
            boolean isXformEnabled = ds.hasPendingTransformation();
            int nSplits = ds.getNSplitVars();
            // Split is considered active whenever the data source reports a nonzero number of
            // split variables.
            boolean isSplit = nSplits != 0;
            if (isXformEnabled || isSplit) {
                ComponentState.trace1("VarInfo disabled when one is active: xform-" + isXformEnabled + " splits-" + isSplit, 67108864);
                return Response.status(403).build();
            } else if (varIndex < dataDoc.columnCount() && varIndex >= 0) {
                VariableInfoModel returnModel = this.getVariableInfoStatsModel(dataDoc, varIndex);
                return Response.ok(new GetVariableInfoStatsResponseModel(returnModel)).build();
            } else {
                return this.m_BadRequest;
            }
        } else {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Lists the distinct non-empty values of one column, in the order they first appear,
     * optionally limited to a row range.
     */
    @GET
    @Path("/categories/{var_index}")
    @Produces({"application/json"})
    @ApiOperation(
            value = "Get the categories for a nominal or ordinal variable",
            notes = "Gets each category for a given nominal or ordinal variable"
    )
    public Response getVariableCategories(@PathParam("datasetId") int datasetId, @PathParam("var_index") int varIndex,
                                          @QueryParam("startRow") Long startRow, @QueryParam("endRow") Long endRow) {
        LocallyUniqueId dsId=new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        if(dataDoc != null)
        {
            int col_count = dataDoc.columnCount();
            if( varIndex < 0 || varIndex >= col_count ) {
                return m_BadRequest;
            }
            ISpssVariable variable = dataDoc.getVariable(varIndex);
            MeasurementLevel meas_level = variable.getMeasurementLevel();
            // Only measurement levels whose value() is neither 0 nor 3 are accepted. Any other
            // level returns 400 with no data read.
            if( meas_level.value() != 0 && meas_level.value() != 3)
            {

                boolean isStringFormat = variable.getFormat().getFormatType().isStringFormat();
                ColumnDataProvider tableDataProvider = new ColumnDataProvider(dataDoc.getDataSrc());

                OBS[] colData;
                // A row range is used only when both startRow and endRow are supplied. If either
                // is missing, the whole column is read.
                if(startRow != null && endRow != null) {
                    colData = tableDataProvider.getColumnData(varIndex, startRow, endRow);
                } else {
                    colData = tableDataProvider.getColumn(varIndex);
                }



                // retvals is only a seen-set for duplicate checks, and retval keeps first-seen
                // order. String cells are right-trimmed before both the check and the add, so a
                // column of "b", "a", "b " yields ["b", "a"].
                HashMap retvals = new HashMap();
                ArrayList retval = new ArrayList();
                int col=0;

                for(; col < colData.length; ++col) {
                    OBS cat = colData[col];
                    double dval;
                    if(isStringFormat) {
                        if(!cat.isEmpty() && !retvals.containsKey(SPSS_Format.rightTrim(cat.getString()))) {
                            retvals.put(SPSS_Format.rightTrim(cat.getString()), Integer.valueOf(1));
                            retval.add(SPSS_Format.rightTrim(cat.getString()));
                        }
                    } else if (!cat.isEmpty() && !retvals.containsKey(Double.valueOf(dval = cat.getNum()))) {
                        retvals.put(Double.valueOf(dval), Integer.valueOf(1));
                        retval.add(Double.valueOf(dval));
                    }
                }


            // The body is a JSON array of strings for string formats or numbers otherwise.
            return Response.ok().entity(retval).build();

            } else {
                return m_BadRequest;
            }
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * To see if a variable's values are the same as a particular matchString
     *
     * @param datasetId  Dataset ID from dataset with variable to match
     * @param varIndex  Variable index of the variable to match
     * @param matchString  Value to match
     * @param isCaseSensitive  Case sensitivity boolean
     * @param matchOption  Kind of match: entire cell, contains, begins with or ends with
     * @return response of indexes that match
     */
    @GET
    @Path("/match/{var_index}")
    @Produces({"application/json"})
    @ApiOperation(
            value = "Get the indices of cases in a specified column that contain a particular list of chars",
            notes = "Gets each category for a given nominal or ordinal variable"
    )
    public Response findInColumn(@PathParam("datasetId") int datasetId, @PathParam("var_index") int varIndex, @QueryParam("matchString") String matchString, @QueryParam("caseSensitive") boolean isCaseSensitive, @QueryParam("matchOption") int matchOption)
    {
        LocallyUniqueId dsId = new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);


        if (dataDoc != null)
        {
            dataDoc.getDataSrc().getCacheMgr().clearCache();
            int col_count = dataDoc.columnCount();
            ISpssVariable variable = dataDoc.getVariable(varIndex);
            // Only indexes from 0 to columnCount-1 are searched. Other values get the shared 400.
            if ( varIndex >= 0 && varIndex < col_count )
            {

                // Cells are matched against their displayed text. String cells are right-trimmed,
                // plain numbers go through frmtStr, and date or time values are first turned into
                // a java.util.Date.
                SPSS_Format format = variable.getFormat();
                boolean isStringFormat = format.getFormatType().isStringFormat();
                boolean dateOrTime = format.getFormatType().isDateOrTimeFormat();
                boolean expFormat = format.getFormatType() == FormatType.E;
                Format frmtStr = mFormatter.buildFormatter(format);
                byte gsDecimal=format.getDecimals();

                ColumnDataProvider tableDataProvider = new ColumnDataProvider(dataDoc.getDataSrc());
                OBS[] colData = tableDataProvider.getColumn(varIndex);


                ArrayList retval = new ArrayList();
                for(int col=0; col < colData.length; ++col)
                {
                    OBS cat = colData[col];
                    double dval;
                    // sVal stays empty unless the entire-cell numeric branch below sets it, so the
                    // second entire-cell test can only succeed for numeric cells.
                    String sVal="";

                    String cellStrFormat = "";
                    String value=matchString;
                    if ( isStringFormat)
                    {
                        cellStrFormat=SPSS_Format.rightTrim(cat.getString());

                    }
                    else if ( !dateOrTime)
                    {
                        dval = cat.getNum();
                        cellStrFormat=frmtStr.format(dval);
                    }
                    else
                    {
                        double date= cat.getNum();
                        cellStrFormat=frmtStr.format(new Date(ValueFormatter.convertDateDoubleToLong(date)));
                    }

                    // Case-insensitive matching lowercases both the cell text and a copy of
                    // matchString. matchString itself is never changed.
                    if ( !isCaseSensitive)
                    {
                        cellStrFormat = cellStrFormat.toLowerCase();
                        value=matchString.toLowerCase();
                    }
                    // For entire-cell matching on plain numeric columns, a second text is built
                    // from the raw number. E-format values use Double.toString directly. Others
                    // are rounded to the format's decimals and padded, so 3.5 with 2 decimals
                    // gives "3.50".
                    if ( matchOption==FIND_TYPES.ENTIRE_CELL.getValue() && !dateOrTime &&  !isStringFormat)
                    {
                        double numValue;
                        if ( expFormat)
                        {
                            numValue=cat.getNum();
                            sVal=Double.toString(numValue);
                        }
                        else
                        {
                            numValue=round(cat.getNum(),gsDecimal);
                            sVal=Double.toString(numValue);
                            sVal=addZeros(sVal, gsDecimal);
                        }


                    }

                    // An entire-cell match succeeds on the displayed text of a non-empty cell or,
                    // failing that, on sVal. The added value is the zero-based position of the
                    // cell in the column data.
                    if ( matchOption==FIND_TYPES.ENTIRE_CELL.getValue())
                    {
                        if(!cat.isEmpty() && cellStrFormat.equals(value) )
                        {
                            retval.add(col);
                        }
                        else if ( sVal.equals(value) )
                        {
                            retval.add(col);
                        }
                    }
                    else if ( matchOption==FIND_TYPES.CONTAINS.getValue())
                    {
                        if(!cat.isEmpty() && cellStrFormat.contains(value) )
                        {
                            retval.add(col);
                        }
                    }
                    else if ( matchOption==FIND_TYPES.BEGINS_WITH.getValue())
                    {
                        if(!cat.isEmpty() && cellStrFormat.startsWith(value) )
                        {
                            retval.add(col);
                        }
                    }
                    else if ( matchOption==FIND_TYPES.ENDS_WITH.getValue())
                    {
                        if(!cat.isEmpty() && cellStrFormat.endsWith(value) )
                        {
                            retval.add(col);
                        }
                    }

                }

                return Response.ok().entity(retval).build();
            }
            else
            {
                return m_BadRequest;
            }
        }
        else
        {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Searches several columns at once by sending a find-values message and collecting the
     * per-column row hits through a registered monitor thread.
     */
    @GET
    @Path("/matches")
    @Produces({"application/json"})
    @ApiOperation("Get the indices of cases in the specified columns that contain a particular list of chars")
    public Response findInColumns(@PathParam("datasetId") int datasetId, @QueryParam("var_indices") List<Integer> varIndices, @QueryParam("startRow") long startRow, @QueryParam("endRow") long endRow, @QueryParam("searchLabels") boolean searchLabels, @QueryParam("matchString") String matchString, @QueryParam("caseSensitive") boolean isCaseSensitive, @QueryParam("matchOption") int matchOption) {
        // matchOption indexes this array directly, so it must be 0 to 3 (exact, contains,
        // startsWith, endsWith). This is the same order as FIND_TYPES.
        FindValueMsg.SearchType[] searchTypes = new FindValueMsg.SearchType[]{FindValueMsg.SearchType.exact, FindValueMsg.SearchType.contains, FindValueMsg.SearchType.startsWith, FindValueMsg.SearchType.endsWith};
        LocallyUniqueId dsId = new LocallyUniqueId(datasetId);
        IDataDocument dataDoc = this.m_dataMgr.findDataDocument(dsId);
        // A negative startRow is clamped to 0 before any range check.
        if(startRow < 0L) {
            startRow = 0L;
        }

        if(dataDoc != null) {
            Vector columns = new Vector();
            int col_count;
            // Only in-range indexes are kept, and the others are dropped silently. Indexes [1, 50,
            // -2] on a 10-column dataset search column 1 only. Columns are added only when endRow
            // is strictly greater than startRow.
            if(varIndices.size() > 0 && endRow > startRow) {
                col_count = dataDoc.columnCount();

                for(int i = 0; i < varIndices.size(); ++i) {
                    if(varIndices.get(i).intValue() < col_count && varIndices.get(i).intValue() >= 0) {
                        ISpssVariable variable = dataDoc.getVariable(varIndices.get(i).intValue());
                        // Each ColumnFind is keyed by the variable's id rather than its position.
                        // Results are mapped back to current positions after the search.
                        FindValuesMsg.ColumnFind columnFind = new FindValuesMsg.ColumnFind(variable.getId());
                        columns.add(columnFind);
                    }
                }
            }

            // Because columns stay empty unless endRow > startRow, equal rows fail here. For
            // example, startRow = endRow = 5 returns 400.
            if(columns.size() > 0 && endRow >= startRow) {
                RowRange rowRange = new RowRange(startRow, endRow);
                int initialIndex = 0;
                ReactDataMgrObserver instance = ReactDataMgrObserver.getReactDataMgrObserver();
                // The monitor is registered before the message is sent and unregistered only after
                // its column finds have been read.
                ReactDataMgrObserver.FindValuesMonitorThread findValueThread = instance.RegisterFindValuesMonitorThread();
                ComponentState.trace1("m_dataMgr.sendFindValuesMsg", 67108864);
                this.m_dataMgr.sendFindValuesMsg(dsId, columns, matchString, rowRange, initialIndex, isCaseSensitive, searchLabels, searchTypes[matchOption], FindValueMsg.ActionE.findAll, 1000L);
                findValueThread.run();

                try {
                    findValueThread.join();
                    ComponentState.trace1("m_dataMgr.sendFindValuesMsg done waiting", 67108864);
                } catch (Exception e) {
                    ;
                }

                // Each result's column id is turned back into an index with findVarIndex, and
                // totalMatches sums the row counts. Two columns with 3 and 2 hits give
                // totalMatches 5.
                Vector columnResults = findValueThread.getColumnFinds();
                instance.UnregisterFindValuesMonitorThread();
                Matches matches = new Matches();
                matches.totalMatches = 0;

                for(int col_var_idx = 0; col_var_idx < columnResults.size(); ++col_var_idx) {
                    FindValuesMsg.ColumnFind columnFind = (FindValuesMsg.ColumnFind)columnResults.get(col_var_idx);
                    int var_index = dataDoc.getDataSrc().findVarIndex(columnFind.getColumn());
                    ColumnMatches columnMatch = new ColumnMatches(var_index);
                    columnMatch.setRows(columnFind.getRows());
                    matches.totalMatches += columnMatch.mRows.size();
                    matches.columnMatches.add(columnMatch);
                    ComponentState.trace1("m_dataMgr.sendFindValuesMsg col=" + var_index + " count=" + columnMatch.mRows.size(), 67108864);
                }

                return Response.ok().entity(matches).build();
            } else {
                ComponentState.trace1("Bad request: Var Indices bad or row range bad", 67108864);
                return this.m_BadRequest;
            }
        } else {
            ComponentState.trace1("No such dataset: " + datasetId, 67108864);
            return Response.status(404).build();
        }
    }

    /**
     * Formats the current local time as yyyy-MM-dd HH:mm:ss for the trace messages of the
     * statistics run. A new SimpleDateFormat is made on each call.
     */
    private String getTimeStamp()
    {
        String DATE_FORMAT_NOW = "yyyy-MM-dd HH:mm:ss";
        long millis=Calendar.getInstance().getTimeInMillis();
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_NOW);
        return sdf.format(new Date(millis));
    }

    /**
     * Shared by all instances. incrementAndGet gives each temporary output file its own suffix
     * within the process, such as sumdesc_1.oxml and then sumdesc_2.oxml.
     */
    static AtomicInteger omsFileCount = new AtomicInteger();

    /**
     * Builds and runs syntax that saves settings (PRESERVE), routes all output to an OXML file
     * through OMS, activates the dataset by document name and runs FREQUENCIES with summary
     * statistics, then parses that file. Scale variables with no frequency table get a second,
     * binned run. Settings are then restored, temporary files removed and optional debug files
     * written.
     */
    private VariableInfoModel getVariableInfoStatsModel(IDataDocument dataDoc, int varIndex) {

        //get the variable to analyze
        ISpssVariable targetVar = dataDoc.getVariable(varIndex);
        //data document name and variable name
        String docName = dataDoc.getDocName();
        String varName = targetVar.getName();
        //variable measurement level
        MeasurementLevel varMeasLevel = targetVar.getMeasurementLevel();

        // When DBG_VARINFO_JSON_OUTFILE is set and non-empty, the output files take names derived
        // from it and debug JSON and text are written. Otherwise a counter-named file in the temp
        // directory is used.
        String full_oxml_filename = System.getenv("DBG_VARINFO_JSON_OUTFILE");
        File oxml_file;
        if ( full_oxml_filename != null && full_oxml_filename.length() > 0)
        {
            oxml_file = new File(full_oxml_filename + ".oxml");
        }
        else
        {
            oxml_file = new File(ExecStartupPreferences.getTempDirectory(), "sumdesc_" + omsFileCount.incrementAndGet() + ".oxml");
        }

        //preserve and printback settings
        String syntax = "_PRESERVE.\n" +
                "_SET PRINTBACK=OFF.\n";

        //oms syntax
        syntax += "OMS /SELECT ALL /DESTINATION FORMAT=OXML IMAGES=NO OUTFILE='" + oxml_file.getAbsolutePath()
                + "' VIEWER=NO /TAG='_7320c25'.\n";
        //dataset activate syntax
        syntax += "DATASET ACTIVATE " + docName + ".\n";
        //frequencies variables syntax
        syntax += "FREQUENCIES VARIABLES=" + varName + "\n";
        //format syntax
        if (varMeasLevel == MeasurementLevel.scale )
        {
            // Scale variables ask for no frequency table (NOTABLE). That is why getFrequencies()
            // is later null for them, which triggers the binned second pass.
            syntax += " /FORMAT=NOTABLE\n";
        }
        else
        {
            // Non-scale variables get their frequency table, limited by LIMIT(1000).
            syntax += " /FORMAT=LIMIT(1000)\n";
        }
        //statistics and ntile syntax
        syntax += " /NTILES=4\n" +
                " /STATISTICS=STDDEV VARIANCE RANGE MINIMUM MAXIMUM MEAN MEDIAN " +
                "MODE SKEWNESS SESKEW KURTOSIS SEKURT /ORDER=ANALYSIS.\n" +
                " OMSEND TAG = ['_7320c25'].";

        ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " syntax to execute: " + syntax, 67108864);

        // Suppress UI status messages for synchronous (blocking) syntax execution.
        ReactUIFrameMgr uiFrameMgr = ReactUIFrameMgr.getReactUIFrameMgr();
        // Status notifications are turned off around each blocking syntax run and back on after
        // it. The boolean result is only traced, and parsing goes ahead regardless.
        uiFrameMgr.disableStatusNotifications();
        boolean rc = SyntaxMgr.getSyntaxMgr().executeSynchronousSyntax(syntax, 60000L);
        uiFrameMgr.enableStatusNotifications();

        ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " syntax done executing..." +
                       "result=" + rc, 67108864);

        ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " begin parsing oxml1...", 67108864);
        // Parses the OXML written by the OMS block above into summary statistics and, for
        // non-scale variables, frequencies.
        VariableInfoModel theModel = VariableInfoModel.parseOneVarOxml(targetVar, dataDoc, oxml_file);
        ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " parsing oxml1 complete...", 67108864);
        VariableInfoModel orig_model = theModel;
        // The second pass runs only for scale variables whose first run produced no frequency
        // table.
        if ( varMeasLevel == MeasurementLevel.scale &&
                ( theModel.getFrequencies() == null) )
        {
            // found scale data with no tables - so we must bin the data, and run frequencies on
            // the binned categories.
            File   oxml_file2=null;

            Double minVal = theModel.getSummaryStats().getMinimum();
            Double maxVal = theModel.getSummaryStats().getMaximum();
            Long             numValid = theModel.getSummaryStats().getnStats().getValid();

            // Binning needs a minimum, a maximum and at least one valid case. Without them the
            // model keeps null frequencies.
            if ( minVal != null && maxVal != null && numValid != null && numValid > 0)
            {

                if ( full_oxml_filename != null && full_oxml_filename.length() > 0) {
                    // The "2.oxml" suffix keeps the second debug file apart from the first.
                    oxml_file2 = new File(full_oxml_filename + "2.oxml");
                } else {
                    oxml_file2 = new File(ExecStartupPreferences.getTempDirectory(), "sumdesc_" + omsFileCount.incrementAndGet() + ".oxml");
                }

                //get the data-format
                SPSS_Format format = targetVar.getFormat();
                //get the new unique variable name
                String binVar=VarNameValidator.generateUniqueSpssName("varbin", VarNameValidator.getVariableNames( dataDoc.getDataSrc()), false);

                //oms syntax
                syntax = "OMS /SELECT ALL /DESTINATION FORMAT=OXML IMAGES=NO OUTFILE='" + oxml_file2.getAbsolutePath()
                        + "' VIEWER=NO /TAG='_7320c25'.\n";

                //changing tun-scale data to bins
                syntax += "TEMPORARY.\n" +
                        "RECODE " + targetVar.getName() + " (MISSING=COPY)";
                // The range is split into 100 equal bins. With min 0 and max 100, the interval is
                // 1 and the first midpoint is 0.5.
                double range = maxVal - minVal;
                int bins = 100;
                double interval = range/(bins);

                double first=minVal+(interval/2.0d);
                double min0=minVal;
                double min1=0.0d;


                // Emits "LO THRU midpoint = lower edge" for each bin x from 0 to 99. With min 0
                // and max 100 these are (LO THRU 0.5=0), (LO THRU 1.5=1) and so on, so a value
                // maps to the lower edge of the first bin whose midpoint it does not exceed.
                for ( int x=0; x <= bins-1; ++x)
                {
                    min1=interval*(x);
                    syntax+="  (LO THRU "+(first+min1) +"="+(min0+min1)+")";

                    // A line break follows every even-numbered bin, so after the first range the
                    // ranges fall two to a line.
                    if ( x % 2 == 0)
                    {
                        syntax+="\n";
                    }
                }
                // Values above the last midpoint go to min + 100 * interval, which is the maximum.
                // With 0 and 100, a value of 99.8 becomes 100. Missing values are copied unchanged
                // by MISSING=COPY.
                syntax+="  (LO THRU HI="+(min0+(interval*(bins))) +") (ELSE=SYSMIS) INTO "+binVar+" .\n";

                // TEMPORARY applies the RECODE only to the next procedure. binVar takes the source
                // variable's format and ORDINAL level so FREQUENCIES tabulates the bin values.
                syntax+="FORMATS "+binVar+" ("+format.toString()+").\n";
                syntax+="VARIABLE LEVEL "+binVar+" (ORDINAL).\n";
                syntax+="FREQUENCIES VARIABLES="+binVar+" /ORDER=ANALYSIS.\n"+
                             "OMSEND TAG = ['_7320c25'].";
                // evaluate the bins

                ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " syntax2 to execute: " + syntax, 67108864);

                // Suppress UI status messages for synchronous (blocking) syntax execution.
                uiFrameMgr.disableStatusNotifications();
                rc = SyntaxMgr.getSyntaxMgr().executeSynchronousSyntax(syntax, 60000L);
                uiFrameMgr.enableStatusNotifications();

                ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " syntax2 done executing..." +
                        " result=" + rc, 67108864);

                ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " begin parsing oxml2...", 67108864);
                // Only the frequencies from the binned run replace those in theModel. Summary
                // statistics stay from the first run.
                theModel.setFrequencies(VariableInfoModel.parseOneVarFrequenciesOxml(binVar, oxml_file2).getFrequencies());
                ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " parsing oxml2 complete...", 67108864);

                // The second file is deleted only when the environment variable is unset
                // altogether.
                if (full_oxml_filename == null) {
                    oxml_file2.delete();
                }
            }
        }


        //restore settings
        syntax = "RESTORE.";
        uiFrameMgr.disableStatusNotifications();
        // RESTORE pairs with the PRESERVE at the start of the first run and runs whether or not
        // the binned pass ran. This call passes no timeout.
        rc = SyntaxMgr.getSyntaxMgr().executeSynchronousSyntax(syntax);
        uiFrameMgr.enableStatusNotifications();

        // Deletion depends on the variable being absent entirely. An empty value still uses the
        // counter-named temp file and leaves it in place.
        if ( full_oxml_filename == null)
        {
            oxml_file.delete();
        }

        if ( theModel == null)
        {
            theModel = orig_model;
        }

        // Begin debugging output
        if(full_oxml_filename != null && full_oxml_filename.length() > 0)
        {
            // If env var DBG_VARINFO_JSON_OUTFILE is set, output JSON and equivalent text
            // to names derived from that filespec.
            ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " begin writing json to file", 67108864);
            // The JSON goes to the exact name from the environment variable, and the readable text
            // goes to that name plus ".txt".
            File json_file = new File(full_oxml_filename);
            File text_file = new File(full_oxml_filename+".txt");
            try (FileWriter oFWriterJson = new FileWriter(json_file);
                 FileWriter oFWriterText = new FileWriter(text_file))
            {
                StringWriter oOutputTextWriter = new StringWriter();

                // ObjectMapper is a JSON helper class
                ObjectMapper objectMapper = new ObjectMapper();

                // Write the model object to a JSON file
                String jmsg;
                try
                {
                    // If serialization fails, the JSON file receives the word "fail" instead of
                    // the model.
                    jmsg = objectMapper.writeValueAsString(theModel);
                }
                catch(IOException ex)
                {
                    jmsg = "fail";
                }
                oFWriterJson.write(jmsg + "\n");

                // Output the human-readable text version of the summary description to file
                theModel.OutputText(oOutputTextWriter);
                // The readable text is built in memory by OutputText and written in one call.
                oFWriterText.write(oOutputTextWriter.toString());


                ComponentState.trace1("getVariablesInfoStats var info model json written to " + full_oxml_filename, 67108864);
                // Clean up the file i/o stuff, we're done
                oFWriterJson.flush();
                oFWriterJson.close();
                oFWriterText.flush();
                oFWriterText.close();
            }
            catch(IOException ex)
            {
                // Write errors are traced and printed only, so the model is still returned to the
                // caller.
                ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " IOException e\n" + ex.toString(), 67108864);
                ex.printStackTrace();
            }
            catch(Exception ex)
            {
                ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " Exception e\n" + ex.toString(), 67108864);
                ex.printStackTrace();
            }
            ComponentState.trace1("getVariableInfoStats " + getTimeStamp() + " done writing json to file", 67108864);
        }

        return theModel;
    }
    /**
     * Builds a new variable from every field of the model and inserts it at varIndex. Type, role,
     * measurement level, alignment, width and format are dereferenced without null checks, so the
     * model must supply all of them. Type 0 is handled as numeric and any other value as string.
     */
    private void insertVariable(IDataDocument dataDoc, VariableModel model, int varIndex) {
        String name = model.getName();
        String label = model.getLabel();
        Short type = model.getType();
        String role = model.getRole();
        String measurementLevel = model.getMeasurementLevel();
        Short width = model.getColumnWidth();
        Integer alignment = model.getAlignment();
        VariableFormatModel formatInfo = model.getFormat();
        Object[] missingValues = model.getMissingValues();
        TreeMap valuesLabels = model.getValueLabels();
        ISpssDataSrc data_source = dataDoc.getDataSrc();
        // A variable of the requested type is made by the data source and then filled in field by
        // field before insertion.
        ISpssVariable newVariable = data_source.makeVariable(type.shortValue(), (String)null);
        newVariable.setName(name);
        if(label != null) {
            newVariable.setLabel(label);
        }

        // The role text is lowercased before valueOf, so "Input" is looked up as "input". The
        // measurement level is handled the same way.
        role = role.toLowerCase();
        newVariable.setRole(Role.valueOf(role));
        MeasurementLevel level = MeasurementLevel.valueOf(measurementLevel.toLowerCase());
        // A non-numeric variable that asks for scale is given nominal instead. Every other
        // requested level is kept as is.
        if(type.shortValue() == 0) {
            newVariable.setMeasurementLevel(level);
        } else if(MeasurementLevel.scale != level) {
            newVariable.setMeasurementLevel(level);
        } else {
            newVariable.setMeasurementLevel(MeasurementLevel.nominal);
        }

        newVariable.setDisplayAlignment(DisplayAlignment.fromShort(alignment.shortValue()));
        newVariable.setDisplayWidth(width.shortValue());
        // Only slots 1 to 3 of missingValues are used here. For numeric variables, Integer entries
        // become Double and others are cast to Double. For string variables each entry is cast to
        // String.
        if(missingValues != null) {
            if(type.shortValue() == 0) {
                newVariable.setMissingValues(missingValues[1] != null?(missingValues[1] instanceof Integer?Double.valueOf(((Integer)missingValues[1]).intValue()):(Double)missingValues[1]):null, missingValues[2] != null?(missingValues[2] instanceof Integer?Double.valueOf(((Integer)missingValues[2]).intValue()):(Double)missingValues[2]):null, missingValues[3] != null?(missingValues[3] instanceof Integer?Double.valueOf(((Integer)missingValues[3]).intValue()):(Double)missingValues[3]):null);
            } else {
                newVariable.setMissingValues((String)missingValues[1], (String)missingValues[2], (String)missingValues[3]);
            }
        }

        // One format is used for display, for write output and for converting value-label keys.
        SPSS_Format format = new SPSS_Format(FormatType.valueOf(formatInfo.getType()), formatInfo.getWidth(), formatInfo.getDecimal());
        newVariable.setFormat(format);
        newVariable.setValueLabels(this.getValueLabelMap(valuesLabels, format));
        newVariable.setWriteFormat(format);
        // The variable is inserted into the local data source first, then the insert message is
        // sent with the same index.
        dataDoc.getDataSrc().insertVariable(varIndex, newVariable);
        Vector variablesVector = new Vector();
        variablesVector.add(newVariable);
        m_dataMgr.sendInsertVarsMsg(dataDoc.getDatasetId(), variablesVector, varIndex, false);
    }

    /**
     * Returns false only when varIndex falls outside 0 to columnCount-1. Otherwise each non-null
     * field of the model is applied, the change is committed and announced, and true is returned.
     */
    private boolean updateVariableAttributes(IDataDocument dataDoc, int varIndex, VariableModel variableModel)
    {
        boolean success = true;
        if(varIndex < dataDoc.columnCount() && varIndex >= 0)
        {


            String name = variableModel.getName();
            String label = variableModel.getLabel();
            Short type = variableModel.getType();
            String role = variableModel.getRole();
            String measurementLevel = variableModel.getMeasurementLevel();
            Short width = variableModel.getColumnWidth();
            Integer alignment = variableModel.getAlignment();
            VariableFormatModel formatInfo = variableModel.getFormat();
            Object[] missingValues = variableModel.getMissingValues();
            TreeMap valuesLabels = variableModel.getValueLabels();
            ISpssVariable modifyVar = dataDoc.getVariable(varIndex);
            if(name != null) {
                modifyVar.setName(name);
            }

            if(label != null) {
                modifyVar.setLabel(label);
            }

            if(type != null) {
                modifyVar.setType(type.shortValue());
            }

            if(role != null) {
                modifyVar.setRole(Role.valueOf(role.toLowerCase()));
            }

            if(measurementLevel != null) {
                modifyVar.setMeasurementLevel(MeasurementLevel.valueOf(measurementLevel.toLowerCase()));
            }

            if(width != null) {
                modifyVar.setDisplayWidth(width.shortValue());
            }

            if(alignment != null) {
                modifyVar.setDisplayAlignment(DisplayAlignment.fromShort(alignment.shortValue()));
            }

            SPSS_Format format;
            short var_ds_type;
            // Type follows the new format. A string format on a numeric variable sets the type to
            // the format width, so a string format of width 8 gives type 8. A non-string format on
            // a string variable resets the type to 0.
            if(formatInfo != null) {
                format = new SPSS_Format(FormatType.valueOf(formatInfo.getType()), formatInfo.getWidth(), formatInfo.getDecimal());
                var_ds_type = modifyVar.getType();
                if(format.getFormatType().isStringFormat()) {
                    if(var_ds_type == 0) {
                        modifyVar.setType(format.getWidth());
                    }
                } else if(var_ds_type != 0) {
                    modifyVar.setType((short)0);
                }

                modifyVar.setFormat(format);
                modifyVar.setWriteFormat(format);
            }

            // Slot 0 holds the missing-value rule as an Integer. The type is read after the format
            // step, so a format change in the same request decides between the numeric and string
            // branches.
            if(missingValues != null) {
                var_ds_type = modifyVar.getType();
                ISpssVariable.Rule rule = ISpssVariable.Rule.fromShort(((Integer)missingValues[0]).shortValue());
                if(var_ds_type == 0) {
                    // Each numeric slot accepts Integer, Long or Double and becomes a Double. A
                    // null slot becomes an empty OBS in the call below.
                    Double a;
                    if(missingValues[1] != null) {
                        if(missingValues[1] instanceof Integer) {
                            a = Double.valueOf(((Integer)missingValues[1]).intValue());
                        } else if(missingValues[1] instanceof Long) {
                            a = Double.valueOf(((Long)missingValues[1]).longValue());
                        } else {
                            a = (Double)missingValues[1];
                        }
                    } else {
                        a = null;
                    }

                    Double b;
                    if(missingValues[2] != null) {
                        if(missingValues[2] instanceof Integer) {
                            b = Double.valueOf(((Integer)missingValues[2]).intValue());
                        } else if(missingValues[2] instanceof Long) {
                            b = Double.valueOf(((Long)missingValues[2]).longValue());
                        } else {
                            b = (Double)missingValues[2];
                        }
                    } else {
                        b = null;
                    }

                    Double c;
                    if(missingValues[3] != null) {
                        if(missingValues[3] instanceof Integer) {
                            c = Double.valueOf(((Integer)missingValues[3]).intValue());
                        } else if(missingValues[3] instanceof Long) {
                            c = Double.valueOf(((Long)missingValues[3]).longValue());
                        } else {
                            c = (Double)missingValues[3];
                        }
                    } else {
                        c = null;
                    }

                    modifyVar.setMissingValues(rule, a != null?new OBS(a.doubleValue()):new OBS(), b != null?new OBS(b.doubleValue()):new OBS(), c != null?new OBS(c.doubleValue()):new OBS());
                } else {
                    // For string variables the three slots are cast to String and wrapped in OBS
                    // as given.
                    String a1 = (String)missingValues[1];
                    String b1 = (String)missingValues[2];
                    String c1 = (String)missingValues[3];
                    modifyVar.setMissingValues(rule, new OBS(a1), new OBS(b1), new OBS(c1));
                }
            }

            // Label keys are converted with the new format when one was sent, otherwise with the
            // variable's current format.
            if(valuesLabels != null) {
                if(formatInfo != null) {
                    format = new SPSS_Format(FormatType.valueOf(formatInfo.getType()), formatInfo.getWidth(), formatInfo.getDecimal());
                } else {
                    format = modifyVar.getFormat();
                }

                modifyVar.setValueLabels(this.getValueLabelMap(valuesLabels, format));
            }

            // The change is written to the data source, the modify message is sent, the cache is
            // cleared, listeners are notified and the document is marked modified, in that order.
            dataDoc.getDataSrc().modifyVariable(modifyVar, varIndex);
            Vector modifiedVars = new Vector();
            modifiedVars.addElement(modifyVar);
            m_dataMgr.sendModifyVarsMsg(dataDoc.getDatasetId(), modifiedVars, false);
            dataDoc.getDataSrc().getCacheMgr().clearCache();
            dataDoc.getDataSrc().notifyVariableModified(varIndex, ORIGINATOR_ID.DATAMGR_ORIGINATOR);
            dataDoc.getDataSrc().setModified(true);
        }
        else
        {
            success = false;
        }

        return success;
    }
    /**
     * Numeric formats have each key converted with stringObsToObs and, if it is numeric, rounded
     * to the format's decimals. With 2 decimals, a key of 2.345 becomes 2.35. Keys that round to
     * the same value keep the later label. An empty numeric result gives a default ValueLabelMap,
     * while string formats keep the given map under a new id.
     */
    private ValueLabelMap getValueLabelMap(TreeMap<OBS, String> valuesLabels, SPSS_Format format) {
        ValueLabelMap retval;
        if(!format.getFormatType().isStringFormat()) {
            TreeMap newValueLabels = new TreeMap();
            Iterator iterator = valuesLabels.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                OBS key = (OBS)entry.getKey();
                String value = (String)entry.getValue();
                OBS newKey = CellValueFormatter.stringObsToObs(key, format);
                if(!newKey.isString()) {
                    double a = round(newKey.getNum(), format.getDecimals());
                    newKey.setNum(a);
                }

                newValueLabels.put(newKey, value);
            }

            if(newValueLabels.size() == 0) {
                retval = new ValueLabelMap();
            } else {
                retval = new ValueLabelMap(SpssVLMapId.next(), newValueLabels);
            }
        } else {
            retval = new ValueLabelMap(SpssVLMapId.next(), valuesLabels);
        }

        return retval;
    }
    /**
     * Rounds half-up on the decimal text from Double.toString rather than on the binary value. So
     * 2.675 at scale 2 gives 2.68, even though the double is slightly below 2.675. A negative
     * scale throws IllegalArgumentException.
     */
    private static double round(double value, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException();
        }

        return new BigDecimal(Double.toString(value)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Pads the fractional part of a decimal string with zeros up to gsDecimal digits, so "3.5"
     * with 2 gives "3.50". A gsDecimal of 0 keeps only the integer part, so "3.5" gives "3".
     */
    private static String addZeros(String original, int gsDecimal)
    {
        String retValue="";
        String[] startSplit = original.split("\\.");

        if ( gsDecimal > 0 && startSplit.length > 1)
        {
            // A fraction longer than gsDecimal is kept whole, because the loop only lengthens it.
            // "3.567" with 2 stays "3.567".
            if (startSplit[1].length() != gsDecimal)
            {
               String tmp=startSplit[1];
               while(tmp.length() < gsDecimal)
               {
                  tmp+="0";
               }
               retValue=startSplit[0]+"."+tmp;
            }
            else
            {
                retValue=original;
            }

        }
        else if (gsDecimal > 0 && startSplit.length == 1 ) {
            String tmp="";
            while(tmp.length() < gsDecimal)
            {
                tmp.concat("0");
            }
            retValue=startSplit[0]+"."+tmp;

        }
        else if (gsDecimal == 0 && startSplit.length > 0)
        {
            retValue=startSplit[0];
        }

        return retValue;
    }

    /**
     * Response body of findInColumns. totalMatches is the sum of the row counts of all entries in
     * columnMatches.
     */
    public class Matches{

        public int totalMatches=0;
        public ArrayList<ColumnMatches> columnMatches=new ArrayList<ColumnMatches> ();
    }

    /**
     * One column's search hits. mVarIndex is the column's position found when the response is
     * built, and mRows holds the matching row numbers.
     */
    public class ColumnMatches{

        private int mVarIndex;
        private ArrayList<Long> mRows=new ArrayList<Long>();



        public ColumnMatches(int colnIndex)
        {
            mVarIndex=colnIndex;
            mRows.clear();
        }

        public int getVarIndex() {
            return mVarIndex;
        }

        public ArrayList<Long> getRows() {
            return mRows;
        }

        /**
         * Stores the given list itself, so the rows are those returned by the ColumnFind.
         */
        public void setRows(ArrayList<Long> ar)
        {
            mRows=ar;
        }

        public boolean addRow(Long rw)
        {
            return mRows.add(rw);
        }

    }

    /**
     * Codes accepted by findInColumn's matchOption. Their order matches the searchTypes array in
     * findInColumns.
     */
    private enum FIND_TYPES {
        ENTIRE_CELL(0),
        CONTAINS(1),
        BEGINS_WITH(2),
        ENDS_WITH(3);
        private int value;

        private FIND_TYPES(int value) {
            this.value = value;
        }

        public int getValue(){return this.value;}
    };

}
