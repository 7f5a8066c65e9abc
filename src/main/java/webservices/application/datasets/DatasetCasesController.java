/*
 * Exposes a dataset's cases (rows) as JSON REST endpoints for reading, inserting, appending,
 * deleting, moving, pasting, clearing, formatting and editing cell values. Each endpoint resolves
 * the path's dataset id through the shared DataMgr and answers 404 when no document is found.
 * Row-level changes go through DataMgr messages. Cell writes and reads go through the document's
 * cache manager, where reads poll until a requested cell is paged in. Several write paths clear
 * the cache afterwards so later reads page cells in again. Batch reads and the batch update share
 * one lock object per controller instance.
 */
package webservices.application.datasets;

import com.spss.java_client.core.common.ComponentState;
import com.spss.java_client.core.common.LocallyUniqueId;
import com.spss.java_client.core.documents.data.DataMgr;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.data.dictionary.ColumnDataProvider;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;
import com.spss.java_client.core.documents.syntax.SyntaxMgr;
import com.spss.shared.core_tools.format.CellValueFormatter;
import com.spss.shared.core_tools.format.ValueFormatter;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.text.Format;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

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

@Path("/datasets/{datasetId}/cases")
@Api(value = "cases", description = "Datasets controllers")
public class DatasetCasesController
{
    private DataMgr m_dataMgr = DataMgr.getDataMgr();
    /**
     * One prebuilt 400 response, returned as is by every method that rejects its input.
     */
    private final Response m_BadRequest = Response.status(Response.Status.BAD_REQUEST).build();
    /**
     * Guards cache-manager calls in the batch read helpers and in updateCaseBatch. It is an
     * instance field, so it only orders calls made through this controller instance.
     */
    private final Object m_dataCacheLock = new Object();
    private CellValueFormatter mFormatter = new CellValueFormatter();
    /**
     * Numeric missing marker. Clearing a column and converting a null input both write it, and the
     * read helpers turn a cell holding it back into null.
     */
    private double NULL_OBS = -Double.MAX_VALUE;
    
    /**
     * Deletes length consecutive rows starting at the zero-based caseIndex and answers 200 with
     * the new row count. Any length of zero or less gets 400 before anything changes.
     */
    @DELETE
    @Produces("application/json")
    @Path("/{caseIndex}/{length}")
    @ApiOperation(value = "Delete case", notes = "Delete case of dataset")
    @ApiResponses({ @ApiResponse(code = 204, message = "Successful operation"),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response deleteCase(@PathParam("datasetId") int dsId,
            @PathParam("caseIndex") long caseIndex,
            @PathParam("length") int length)
    {
        ComponentState.trace1(">> deleteCase", 67108864);
        ComponentState.trace1("target=/datasets/" + dsId + "/cases/" + caseIndex, 67108864);
        
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        if (null != dataDoc) {
        	
        	long rowCount = dataDoc.rowCount();
        	
        	if (length <= 0) {
        		return m_BadRequest;
        	}
        	
            // Releases the document's memory before the delete message is sent, as addCase,
            // moveCases and pasteCases also do before changing rows.
            dataDoc.releaseMemory();
            if (length == 1) {
            	m_dataMgr.deleteDataRow(dataDoc.getDatasetId(), caseIndex, false);
            } else {
            	// The end index is inclusive and is clipped to the last row. Example with rowCount
            	// 10: caseIndex 2 and length 3 gives toIndex 4 (rows 2, 3, 4). caseIndex 7 and
            	// length 5 gives 12 > 10, so toIndex is 9.
            	long toIndex = (caseIndex+length) > rowCount ? rowCount-1 : (caseIndex+length-1);
            	m_dataMgr.deleteDataRows(dataDoc.getDatasetId(), caseIndex, toIndex, false);
            }
            // The count is read after the delete, so it reflects the removed rows.
            CaseCountResponse count = new CaseCountResponse(dataDoc.rowCount());
            return Response.ok().entity(count).build();
        	
        } 
        else {
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }
    
    /**
     * Inserts one row at caseIndex through addCase and answers 201 with the row count read after
     * the insert.
     */
    @POST
    @Produces("application/json")
    @Path("/{caseIndex}")
    @ApiOperation(value = "Insert case", notes = "Insert a new case")
    @ApiResponses({ @ApiResponse(code = 201, message = "Successful operation", response = CaseCountResponse.class),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response insertCase(ArrayList<Object> arr, @PathParam("datasetId") int dsId,
            @PathParam("caseIndex") long caseIndex)
    {
        ComponentState.trace1(">> insertCase", 67108864);
        ComponentState.trace1("target=/datasets/" + dsId + "/cases/" + caseIndex, 67108864);
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        
        if (null != dataDoc) {
        	addCase(arr, dataDoc, caseIndex);
        	long rowCount = dataDoc.rowCount();        	
        	CaseCountResponse count = new CaseCountResponse(rowCount);        
        	return Response.status(Response.Status.CREATED).entity(count).build();
        } 
        else {
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }
 
    /**
     * Appends by passing the current row count as the insert index. The row count is then read
     * again, so with 10 rows the new row lands at index 10 and the reply reports 11.
     */
    @POST
    @Produces("application/json")
    @ApiOperation(value = "Append case", notes = "Append a new case")
    @ApiResponses({ @ApiResponse(code = 201, message = "Successful operation", response = CaseCountResponse.class),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response appendCase(ArrayList<Object> arr, @PathParam("datasetId") int dsId)
    {
        ComponentState.trace1(">> appendCase", 67108864);
        ComponentState.trace1("target=/datasets/" + dsId + "/cases", 67108864);
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        
        if (null != dataDoc) {
        	long rowCount = dataDoc.rowCount();
        	addCase(arr, dataDoc, rowCount);
        	rowCount = dataDoc.rowCount();
        	CaseCountResponse count = new CaseCountResponse(rowCount);
        	return Response.status(Response.Status.CREATED).entity(count).build();
        } 
        else {
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }
    
    /**
     * Inserts numCases rows, placing case k at index+k, so the new rows keep their order.
     * casesArray needs at least numCases entries, or get(k) throws.
     */
    @POST
    @Produces("application/json")
    @Path("/{caseIndex}/{numCases}")
    @ApiOperation(value = "Insert multiple cases", notes = "Insert multiple cases")
    @ApiResponses({ @ApiResponse(code = 201, message = "Successful operation", response = CaseCountResponse.class),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response insertMultipleCases(ArrayList<ArrayList<Object>> casesArray,
    		@PathParam("datasetId") int dsId,
            @PathParam("caseIndex") long index,
            @PathParam("numCases") int numCases)
    {
        ComponentState.trace1(">> insertMultipleCases", 67108864);
        ComponentState.trace1("target=/datasets/" + dsId + "/cases", 67108864);
        
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        
        if (null != dataDoc) {
        	for (int k=0; k<numCases; k++) {
        		addCase(casesArray.get(k), dataDoc, index+k);
        	}
        	
        	long rowCount = dataDoc.rowCount();        	
        	CaseCountResponse count = new CaseCountResponse(rowCount);        
        	return Response.status(Response.Status.CREATED).entity(count).build();
        } 
        else {
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }  

    /**
     * Returns up to length rows starting at the one-based case_index. Length 0 gives an empty
     * array with the column count. case_index -1 gives an array sized to every row and column. Any
     * other request is filled by getCaseArray.
     */
    @GET
    @Path("/{case_index}/{length}")
    @Produces("application/json")
    @ApiOperation(value = "get case", notes = "get specific case of dataset")   
    public Response getCase(@PathParam("datasetId") int dsId,
			@PathParam("case_index") int case_index,
			@PathParam("length") int length) throws Exception {

		Object[][] caseArray;

		LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
		IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
		if (null == dataDoc) {
			return Response.status(Response.Status.NOT_FOUND).build();
		}
		if (length == 0) {
			caseArray = new Object[0][dataDoc.columnCount()];
			GetCasesModel entity = new GetCasesModel(caseArray, dataDoc.getDatasetName(), dataDoc.rowCount());
			return Response.ok(entity).build();
		} else if (case_index == -1) {
			caseArray = new Object[(int) dataDoc.rowCount()][dataDoc.columnCount()];
			GetCasesModel entity = new GetCasesModel(caseArray, dataDoc.getDatasetName(), dataDoc.rowCount());
			return Response.ok(entity).build();
		} else {
			int len = length;
			// Converts the one-based path index to the zero-based index that getCaseArray and the
			// cache use.
			int caseIndex = case_index - 1;
			// Clips the request to the rows that exist. Example with rowCount 100: case_index 96
			// gives caseIndex 95, and length 10 reaches 105 > 100, so len becomes 5.
			if ((len + caseIndex) > dataDoc.rowCount()) {
				len = (int) (dataDoc.rowCount() - (caseIndex));
			}
			// A start past the last row makes len negative. Clamping it to 0 yields an empty array
			// instead of a negative array size.
			if (len < 0) {
				len = 0;
			}
			caseArray = new Object[len][dataDoc.columnCount()];

			boolean success = false;
			int count = 0;
			int maxTryCount = 15;
			// Any exception thrown while filling the array is swallowed and the whole fill is
			// retried. After 15 failures the method answers 404.
			while (!success && (count < maxTryCount)) {
				try {
					caseArray = getCaseArray(caseArray, len, dataDoc, caseIndex);
					success = true;
				} catch (Exception e1) {
					count++;
				}
			}
			if (!success) {
				return Response.status(Response.Status.NOT_FOUND).build();
			}
			GetCasesModel entity = new GetCasesModel(caseArray, dataDoc.getDatasetName(), dataDoc.rowCount());
			return Response.status(Response.Status.CREATED).entity(entity).build();
		}
	}
    
    /**
     * Reads arbitrary cells named as [column, row] pairs through getCaseBatchArray, retried up to
     * 15 times like getCase. A success answers 201, with rows of [column, row, value].
     */
    @POST
    @Path("/getBatch")
    @Produces("application/json")
    @ApiOperation(value = "Get specific cases at specified indices", notes = "Get specific cases at specified indices")
    @ApiResponses({ @ApiResponse(code = 204, message = "Successful operation"),
            @ApiResponse(code = 400, message = "Bad Request"),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response getBatchedCases(BatchRetrievalModel data,
    		@PathParam("datasetId") int dsId) throws InterruptedException
    {
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        
        if (null != dataDoc) {
        	ArrayList<ArrayList<Integer>> caseBatchIndices = data.getSourceIndexes();	
        	boolean success=false;
        	int count=0;
        	int maxTryCount=15;
        	// This array is only a placeholder. Each successful call to getCaseBatchArray replaces
        	// it with a new array.
        	Object [][] caseBatchArr = new Object [caseBatchIndices.size()][3];
        	while(!success&&(count<maxTryCount)){
        		try {	
        			caseBatchArr = getCaseBatchArray(caseBatchIndices, dataDoc);
        			success=true;
        		}
        		catch(Exception e){
        			count++;
        		}       		
        	}
        	if (!success){
        		return Response.status(Response.Status.NOT_FOUND).build();
        	}
        	GetCasesModel entity = new GetCasesModel(caseBatchArr, dataDoc.getDatasetName(), dataDoc.rowCount());
			return Response.status(Response.Status.CREATED).entity(entity).build();        	
        }
        else {          
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }
    /**
     * Returns every row of the dataset, sorted first when sort keys are given. The page and
     * per_page query values are bound to parameters here.
     */
    @GET
    @Produces("application/json")
    @ApiOperation(value = "Get cases", notes = "Get cases of dataset")
    @ApiResponses({ @ApiResponse(code = 200, message = "Successful operation", response = GetCasesResponse.class),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response getCases(@PathParam("datasetId") int dsId, @QueryParam("page") int start, @QueryParam("per_page") int length, @QueryParam("sort") List<String> sort) throws Exception
    {
        ComponentState.trace1(">> getCases", 67108864);
        ComponentState.trace1("target=/datasets/" + dsId + "/cases", 67108864);
        
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        if (null != dataDoc) {
            boolean isEmpty = dataDoc.isDocumentEmpty();
            ComponentState.trace1("Dataset is empty: " + isEmpty, 67108864);           
            if (null!=sort && !sort.isEmpty()){
            	// Every key is checked before any is used, so a single bad key returns 400 and no
            	// sort syntax runs.
            	for (String key : sort) {
            		if (!isSortKey(key)) {
            			return m_BadRequest;
            		}
            	}
            	// The sort runs synchronously, so the rows read below are already in the sorted
            	// order.
            	sortCases(sort);
            }
            long rowCount= dataDoc.rowCount();
            int columnCount = dataDoc.columnCount();

            GetCasesResponse entity = new GetCasesResponse(dataDoc.getDatasetName(),columnCount);       
            // Records one variable type per column, in column order, before any cell values are
            // added.
            for (int i=0; i<columnCount; i++) {
            	entity.setVariableType(dataDoc.getVariable(i).getType());
            }

            for(long j=0; j<rowCount;j++){
            	for (int k=0; k<columnCount; k++) {
            		boolean flag=true;
            		// Polls until the cell is cached. The page-ahead request is sent only on the
            		// first miss, and each later check waits 1 ms.
            		while (!dataDoc.getDataSrc().getCacheMgr().isCellCached(j, k)) {                		
            			if(flag){
            				dataDoc.getDataSrc().getCacheMgr().pageAhead(j, k, 1);
            				flag=false;
            			}
                        Thread.sleep(1);
            		}                     	
                	OBS cellValue = dataDoc.getCellValue(j, k);	
                	entity.setCellValue(cellValue);           	           	                	
                }
            	// Called once after each row's cells have been set on the entity.
            	entity.addCase();
            }
            return Response.ok().entity(entity).build();         
        }
        else {            
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }    
    
    /**
     * Pastes a block of row arrays into selectedRows_length consecutive rows, starting at
     * row_index and col_index. Each value row fills columns rightwards from col_index.
     */
    @PATCH
    @Path("/{row_index}/{col_index}/{selectedRows_length}")
    @Produces("application/json")
    @ApiOperation(value = "Update case", notes = "update case data")
    public Response updateCaseData(UpdateCasesModel data,
            @PathParam("datasetId") int dsId, 
            @PathParam("row_index") int row_index, 
            @PathParam("col_index") int col_index,
            @PathParam("selectedRows_length") int selectedRows_length)
    {
    	LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        OBS value = new OBS();
        int cIndex = 0;
        int rowIndex = row_index;
        
        ArrayList<Object> pasteValue = data.getValues();        
	    for (int i = 0; i <selectedRows_length; i++) {
	    	int colIndex = col_index;	    	
	    	// Source rows repeat cyclically when there are fewer of them than selected rows. With
	    	// 2 source rows and 5 selected rows, rows 0, 1, 0, 1, 0 are written.
	    	if(cIndex>=pasteValue.size()){
	    		cIndex=0;
	    	}
	    	ArrayList<Object> rowArray = (ArrayList<Object>)pasteValue.get(cIndex);
	    	
	    	for(int j=0; j<rowArray.size(); j++){	    		
	    		Object cellData = rowArray.get(j);
	    		
	    		// Integer, String and Long values use the matching OBS constructor. Double values
	    		// are set as a number on a fresh OBS.
	    		if (cellData instanceof Integer) {
					value = new OBS(((Integer) cellData).intValue());
				} else if (cellData instanceof String) {
					value = new OBS((String) cellData);
				} else if (cellData instanceof Long) {
					value = new OBS(((Long) cellData).longValue());
				} else if (cellData instanceof Double) {
					value = new OBS();
					value.setNum((Double)cellData);
				}
	    			   		
	    		dataDoc.getDataSrc().getCacheMgr().setCellValue(rowIndex,
	    				colIndex, value, true);
	    		colIndex++;
	    	}
	    	rowIndex++;
	    	cIndex++;
	    }               
	    return Response.noContent().build();        
    }
    
  
    /**
     * Writes a list of [row, col, value] entries one cell at a time. It then blocks until the
     * cache shows the last entry's value and answers 204.
     */
    @PATCH
    @Path("/batchUpdate")
    @Produces("application/json")
    @ApiOperation(value = "Update case", notes = "update case data")
    public Response updateCaseBatch(UpdateCasesBatchModel data, @PathParam("datasetId") int dsId)
    {
    	LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        OBS value = new OBS();
        ArrayList<ArrayList> pasteValue = data.getValues(); 
        for (int k=0; k<pasteValue.size(); k++){
        	ArrayList<Object> rv = (ArrayList<Object>)pasteValue.get(k);
        	
    		// Row and column must arrive as Integer values. The casts throw on any other boxed
    		// type.
    		int rowIndex = (Integer) rv.get(0);
    		int colIndex = (Integer) rv.get(1);
    		Object cellData = rv.get(2); 		   		
	
    		if (cellData instanceof Integer) {
    			value = new OBS(((Integer) cellData).intValue());
    		} else if (cellData instanceof String) {
    			value = new OBS((String) cellData);
    		} else if (cellData instanceof Long) {
    			value = new OBS(((Long) cellData).longValue());
    		} else if (cellData instanceof Double) {       		
    			value = new OBS();
    			value.setNum((Double)cellData);
    		}

            // Entries that fall outside the current rows or columns are skipped. The value is
            // still converted, so it becomes the value later compared against the last cell.
            if (dataDoc.rowCount() > rowIndex && dataDoc.columnCount() > colIndex) {
              	synchronized (m_dataCacheLock) {	      
                	dataDoc.getDataSrc().getCacheMgr().setCellValue(rowIndex,
                			colIndex, value, true);                		              	
                }           
            }
    
            try {
            	// Short pause between cell updates
				Thread.sleep(5);
			} catch (InterruptedException e) {
				// An interrupt during the pause stops writing the rest of the entries. The code
				// then goes on to the verification wait.
				break;
			}
        }


        // Uses the last entry as the probe cell, which needs at least one entry. With an empty
        // list, get(size() - 1) throws.
        ArrayList<Object> lastCell = (ArrayList<Object>)pasteValue.get(pasteValue.size()-1);      
        int rowIndex = (Integer) lastCell.get(0);
		int colIndex = (Integer) lastCell.get(1);	

		// Reload the cache until the last written cell shows the new value
		boolean stringFtype = dataDoc.getVariable(colIndex).getFormat().getFormatType().isStringFormat();
		// String columns compare right-trimmed strings and numeric columns compare numbers
		// exactly. The compared value is the last converted value, not one read back from the
		// entry.
		while((stringFtype &&  (!SPSS_Format.rightTrim(dataDoc.getDataSrc().getCacheMgr().getCellValue(rowIndex, colIndex).getString())
    			.equals(SPSS_Format.rightTrim(value.getString()))))
    			||((!stringFtype)&&(dataDoc.getDataSrc().getCacheMgr().getCellValue(rowIndex, colIndex).getNum() != value.getNum()))){
    		synchronized (m_dataCacheLock) {	   
        		// Drops the whole cache so that the next page-in fetches the cell again.
        		dataDoc.getDataSrc().getCacheMgr().clearCache();	        
        	}
    		
        	boolean isCellCached;
    		// Waits one second per round and requests the probe cell only while it is not cached.
    		// An interrupt ends this inner wait, and the outer condition is then checked again.
    		do{   			
    			try {
    				// Wait one second before checking the cache again
    				Thread.sleep(1000);
    			} 
    			catch (InterruptedException e1) {
    				break;
    			}   			
    			synchronized (m_dataCacheLock) {	   
    				isCellCached = dataDoc.getDataSrc().getCacheMgr().isCellCached(rowIndex, colIndex);
    				if(!isCellCached)
    				{
    					dataDoc.getDataSrc().getCacheMgr().pageAhead(rowIndex, colIndex, 1);	        	

    				}
    			}
    		}
    		while(!isCellCached);     		
    	}

        // Clears the cache once more after verification, so later reads page in the updated cells.
        dataDoc.getDataSrc().getCacheMgr().clearCache();	

        return Response.noContent().build();        
    }

    /**
     * Writes either one value at (rowIndex, colIndex) or a list of row lists as a block anchored
     * there. It then clears the cache and answers 204.
     */
    @PUT
    @Path("/{row_index}/{col_index}")
    @Produces("application/json")
    @ApiOperation(value = "update a cell", notes = "update a cell")
    public Response updateCell(UpdateCasesModel data,
            @PathParam("datasetId") int dsId, 
            @PathParam("row_index") int rowIndex, 
            @PathParam("col_index") int colIndex)
    {
        
    	LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        Object obj = data.getValue();       
 

        if(obj instanceof ArrayList<?>){  
        	ArrayList<ArrayList <Object> > dataArray = (ArrayList<ArrayList <Object> >) data.getValue();

			for (int i = 0; i < dataArray.size(); i++) {
				ArrayList<Object> dataRow = dataArray.get(i);
				for (int j = 0; j < dataRow.size(); j++) {
					Object cellData = dataRow.get(j);
					OBS value = getCellValue(cellData);

					// Block cell (i, j) lands at row rowIndex + i and column colIndex + j. The row
					// is widened to long before the addition.
					dataDoc.getDataSrc().getCacheMgr().setCellValue((long) rowIndex + i,colIndex + j, value, true);
				}
			}
        }
        else {     
            OBS value = getCellValue(obj);
            dataDoc.getDataSrc().getCacheMgr().setCellValue(rowIndex, colIndex, value, true);
        }
        dataDoc.getDataSrc().getCacheMgr().clearCache();       
        return Response.noContent().build();        
    }
    

    /**
     * Validates the target row, which must lie in [0, rowCount), and dispatches to moveCases or
     * pasteCases. Any other operation, or any out-of-range target, gets 400.
     */
    @PUT
    @Produces("application/json")
    @ApiOperation(value = "Move or paste cases", notes = "Move or paste cases")
    @ApiResponses({ @ApiResponse(code = 204, message = "Successful operation"),
            @ApiResponse(code = 400, message = "Bad Request"),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response moveOrPasteCases(MoveOrPasteCasesModel data,
    		@PathParam("datasetId") int dsId) throws InterruptedException
    {
        ComponentState.trace1(">> moveOrPasteCases", 67108864);
        ComponentState.trace1("target=/datasets/" + dsId + "/cases", 67108864);
        
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        
        if (null != dataDoc) {
        	long rowCount = dataDoc.rowCount();
        	ComponentState.trace1("Dataset row count: " + rowCount, 67108864);
        	
        	Vector<Long> indices = data.getSourceIndexes();
        	long targetIndex = data.getTargetIndex();
        	MoveOrPasteCasesModel.Operations operation = data.getOperation();
        	
        	ComponentState.trace1("Target Index: " + targetIndex, 67108864);
        	ComponentState.trace1("Operation: " + operation.getValue(), 67108864);
        	
        	if (targetIndex < rowCount && targetIndex >= 0){
        		switch (operation) {
        		case MOVECASES:        		
        			return moveCases(dataDoc, indices, targetIndex);
        		case PASTECASES:        			
        			return pasteCases(dataDoc, indices, targetIndex);
        		default:
        			return m_BadRequest;
        		}
        	}
        	return m_BadRequest;
        }
        else {
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }
        
    /**
     * Clears whole columns, given as repeated index query values, to a blank value per column. A
     * numeric column gets NULL_OBS and any other column gets a default OBS.
     */
    @PUT
    @Path("/column") 
    @Produces("application/json")
    @ApiOperation(value = "Clear a column cells value", notes = "Clear column cells value")
    @ApiResponses({ @ApiResponse(code = 204, message = "Successful operation"),
            @ApiResponse(code = 400, message = "Bad Request"),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response clearColumnCellsValue(
    		@PathParam("datasetId") int dsId,
    		@QueryParam("index") List<Integer> index)   
    {
    	ComponentState.trace1(">> setColumnCellsValue", 67108864);
    	ComponentState.trace1("target=/datasets/" + dsId + "/cases/column", 67108864);
    	
    	LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
    	IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
      
        if(dataDoc!=null){
            int numCol=dataDoc.columnCount(); 
            long numRows=dataDoc.rowCount();
        	
        	ArrayList<OBS> blankValue=new ArrayList<OBS>(index.size());
        	// All indices are validated before any cell is written. One bad index returns 400 and
        	// leaves the data unchanged.
        	for (int colIndex : index){
        		
        		if (colIndex>=numCol || colIndex < 0){
        			return m_BadRequest;
        		}
        		else{   			 
       			 short columnType = dataDoc.getVariable(colIndex).getType();
       			 OBS value = new OBS();
       			 
        			// Numeric columns are cleared to the system-missing value
        			if (0==columnType){
        				value.setNum(NULL_OBS);
        			}	
        			// blankValue stays parallel to index, so blankValue.get(k) below is the blank
        			// for index.get(k).
        			blankValue.add(value);
        		}
        	}
        	
        	// Writes every row of each chosen column through the cache manager, passing true as
        	// the final argument as the other cell writes here do.
        	for(long j=0; j<numRows;j++){
        		for (int k=0; k<index.size(); k++)
        		{
        			dataDoc.getDataSrc().getCacheMgr().setCellValue(j, index.get(k), blankValue.get(k), true);	
        		}
        	}
        	
        	return Response.noContent().build();
        }
        else {
        	ComponentState.trace1("No such dataset: " + dsId, 67108864);
        	return Response.status(Response.Status.NOT_FOUND).build();
        }	
    }
               
    /**
     * Returns the inclusive column range startCol..endCol as rows of values. For example, 2..4
     * gives 3 columns per row. If either bound is not below the column count, the answer is an
     * empty list with 200.
     */
    @GET
    @Path("/column")
    @Produces("application/json")
    @ApiOperation(value = "Get a column cells value", notes = "Get column cells value")
    @ApiResponses({ @ApiResponse(code = 204, message = "Successful operation"),
            @ApiResponse(code = 400, message = "Bad Request"),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response getColumnData(
    		@PathParam("datasetId") int dsId,
    		@QueryParam("startCol") int startIndex,
    		@QueryParam("endCol") int endIndex)
    {
    	ComponentState.trace1(">> getColumnCellsValue", 67108864);
    	ComponentState.trace1("target=/datasetId/" + dsId + "/cases/column", 67108864);

    	LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
    	IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);

    	if (dataDoc != null) {
    		int numCol = dataDoc.columnCount();
    		if (startIndex < numCol && endIndex < numCol) {  			
    			int numColToGet = (endIndex - startIndex) + 1;                   		                            
    			long numRows = dataDoc.rowCount();
    			// The OBS data is held column-major: data[column][row]. Each slot is replaced by a
    			// whole column from ColumnDataProvider.
    			OBS[][] data = new OBS[numColToGet][(int) numRows];
    			ColumnDataProvider cDP=new ColumnDataProvider(dataDoc.getDataSrc());

    			for (int i = 0; i < data.length; i++) {
    				data[i] = cDP.getColumn(startIndex + i);
    			}  

    			Object [][] dataResult=new Object[(int) numRows][numColToGet];
    			
    			// Transposes into row-major dataResult[row][column]. String cells become String
    			// and all other cells become Double. The row count is taken from the first fetched
    			// column.
    			for (int i = 0; i < data[0].length; i++) {
					for (int j = 0; j < data.length; j++) {
						dataResult[i][j] = data[j][i].isString() ? data[j][i].getString() : Double.valueOf(data[j][i].getNum());
					}
				}
    			
    			return Response.ok().entity(dataResult).build();
    		} 
    		else {
    			return Response.ok().entity(new ArrayList<Object>()).build();
    		}
    	}
    	else {
			ComponentState.trace1("No such dataset: " + dsId, 67108864);
			return Response.status(Response.Status.NOT_FOUND).build();
		}
    }
    
    
    /**
     * Formats cells of one column, targetIndex, at the row numbers in sourceIndexes, using a
     * formatter built from the column's SPSS format. The result is a list of strings.
     */
    @POST
    @Path("/format/matches")
    @Produces("application/json")
    @ApiOperation(value = "Get specific formatted cases in column", notes = "Get specific formatted cases in column")
    @ApiResponses({ @ApiResponse(code = 204, message = "Successful operation"),
            @ApiResponse(code = 400, message = "Bad Request"),
            @ApiResponse(code = 404, message = "No such dataSet") })
    public Response getFormattedCasesInColumn(FormattedCasesModel data,
    		@PathParam("datasetId") int dsId) throws InterruptedException
    {
        LocallyUniqueId datasetId = new LocallyUniqueId(dsId);
        IDataDocument dataDoc = m_dataMgr.findDataDocument(datasetId);
        
        if (null != dataDoc) {
        	int targetIndex = data.getTargetIndex();
        	long rowCount = dataDoc.rowCount();
        
        	SPSS_Format sF = dataDoc.getVariable(targetIndex).getFormat();
        	boolean isStringType = sF.getFormatType().isStringFormat();
        	boolean dateTypeFormater = sF.getFormatType().isDateOrTimeFormat();
        	// Built once per request and reused for each value. It is applied to a Double for
        	// plain numeric formats and to a Date for date or time formats.
        	Format formatter=mFormatter.buildFormatter(sF);
        	String cellValue;
        	Vector<Integer> sourceIndeces = data.getSourceIndexes();
        
        	// A single row is read as one [column, row] pair through getCaseBatchArray. The raw
        	// value comes back in slot 2 of the only row.
        	if(sourceIndeces.size()==1){
        		ArrayList<ArrayList<Integer>> caseBatchIndices = new ArrayList<ArrayList<Integer>>();
            	ArrayList<Integer> singleCaseIndice = new ArrayList<Integer>();
        		singleCaseIndice.add(targetIndex);
        		singleCaseIndice.add(sourceIndeces.get(0));
        		caseBatchIndices.add(singleCaseIndice);    		
        		Object[][] caseArray=getCaseBatchArray(caseBatchIndices, dataDoc);
        		ArrayList<String> singleCaseArray=new ArrayList<String>();     	
        		
        		if (isStringType){       		
        			// String values have trailing blanks removed with rightTrim before they are
        			// returned.
        			cellValue= SPSS_Format.rightTrim(caseArray[0][2].toString());       			
        		}
        		else{
        			if(!dateTypeFormater){
        				cellValue = formatter.format(Double.valueOf(Double.parseDouble(caseArray[0][2].toString())));
        			}
        			else{
        				// Date and time values are stored as doubles and are converted to epoch
        				// milliseconds by ValueFormatter before they are wrapped in a Date.
        				Date cValue = new Date(ValueFormatter.convertDateDoubleToLong(Double.parseDouble(caseArray[0][2].toString())));
        				cellValue = formatter.format(cValue);
        			}       			
        		}       		
        		singleCaseArray.add(cellValue);
        		return Response.ok().entity(singleCaseArray).build();
        	}

        	ArrayList<String> returnData= new ArrayList<String>();
        	// With several rows, the whole column is fetched once and indexed by row number.
        	ColumnDataProvider colDP = new ColumnDataProvider(dataDoc.getDataSrc());
        	OBS[] data1 = colDP.getColumn(targetIndex);
 
        	for (int i=0; i<sourceIndeces.size(); i++){
        		// Row numbers at or past the row count are skipped, so the result can be shorter
        		// than sourceIndexes.
        		if(sourceIndeces.get(i)<rowCount){
        			OBS cellVal = data1[sourceIndeces.get(i)];
        			if (isStringType){
        				cellValue=SPSS_Format.rightTrim(cellVal.getString());
        			}
        			else{
        				if(!dateTypeFormater){
        					cellValue = formatter.format(Double.valueOf(cellVal.getNum()));
        				}
        				else{
        					Date cValue = new Date(ValueFormatter.convertDateDoubleToLong(cellVal.getNum()));
        					cellValue = formatter.format(cValue);
        				}
        			}        			
        			returnData.add(cellValue);	
        		}
        	}

        	return Response.ok().entity(returnData).build();        	
        }
        else {          
            ComponentState.trace1("No such dataset: " + dsId, 67108864);
            return Response.status(Response.Status.NOT_FOUND).build();
        }
    }

      
    /**
     * Inserts exactly one row at caseIndex and then clears the cache, so reads after the shift
     * page cells in again.
     */
    private void addCase(ArrayList<Object> arr, IDataDocument dataDoc, long caseIndex){
        dataDoc.releaseMemory();
        m_dataMgr.sendInsertRowsMsg(dataDoc.getDatasetId(), caseIndex, 1, false);
        dataDoc.getDataSrc().getCacheMgr().clearCache();
    }       

    /**
     * Checks every source index against [0, rowCount) before sending a single move message with
     * the whole index vector. One bad index returns 400 and nothing moves.
     */
    private Response moveCases(IDataDocument dataDoc, Vector<Long> indice, long targetIndex){
    	ComponentState.trace1("Move Cases", 67108864);
    	long rowCount = dataDoc.rowCount();        
    	for (Long sourceIndex : indice) {
    		if (!(sourceIndex < rowCount && sourceIndex >= 0)) {
    			return m_BadRequest;
    		}
    	}
    	dataDoc.releaseMemory();
    	m_dataMgr.sendMoveRowsMsg(dataDoc.getDatasetId(), indice, targetIndex, false);
    	
    	return Response.noContent().build();
    }
    
    /**
     * Copies each source row into memory and then inserts indice.size() rows at targetIndex. The
     * copied rows are written into the new rows in the order of the indices.
     */
    private Response pasteCases(IDataDocument dataDoc, Vector<Long> indice, long targetIndex) throws InterruptedException{
    	ComponentState.trace1("Paste Cases", 67108864);          	                    
    	
    	long rowCount = dataDoc.rowCount();                  	
    	int numCol=dataDoc.columnCount();
    	int numCasesTopaste=indice.size();
    	ArrayList<ArrayList<OBS>> toPasteValues=new ArrayList<ArrayList<OBS>>(numCasesTopaste);       	
    	
    	dataDoc.releaseMemory();
    	
    	for (Long sourceIndex : indice) {
    		// Any source outside [0, rowCount) returns 400. Rows copied before that point are
    		// discarded and nothing is inserted.
    		if (sourceIndex < rowCount && sourceIndex >= 0) {        			
    			if (sourceIndex != targetIndex) {
    				ArrayList<OBS> rowValues = new ArrayList<OBS>(numCol);
    				for (int j = 0; j < numCol; j++) {
    					boolean f = true;
    					// Same wait as getCases: page ahead on the first miss, then poll every 1
    					// ms until the cell is cached.
    					while (!dataDoc.getDataSrc().getCacheMgr().isCellCached(sourceIndex, j)) {
    						if (f) {
    							dataDoc.getDataSrc().getCacheMgr().pageAhead(sourceIndex, j, 1);
    							f = false;
    						}
    						Thread.sleep(1);
    					}

    					OBS cellValue = dataDoc.getCellValue(sourceIndex, j);
    					OBS temp = new OBS();
    					// Copies the value into a new OBS, so the saved row keeps its own object
    					// to write back after the insert.
    					temp.set(cellValue);

    					rowValues.add(temp);
    				}
    				toPasteValues.add(rowValues);
    			}
    		} else {
    			return m_BadRequest;
    		}                     		  		             	
    	}
    	
        	
    	// Rows at and after targetIndex shift down here, which is why the source values were
    	// captured beforehand.
    	m_dataMgr.sendInsertRowsMsg(dataDoc.getDatasetId(), targetIndex, numCasesTopaste, false);       
    	
        for(long j=targetIndex; j<(targetIndex+numCasesTopaste);j++){
        	for (int k=0; k<numCol; k++)
        	{
        		dataDoc.getDataSrc().getCacheMgr().setCellValue(j, k, toPasteValues.get((int) (j-targetIndex)).get(k), true);	
        	}
        }
                        
        return Response.noContent().build();
    } 
    
    /**
     * Returns one [column, row, value] row per requested pair. Each pair's first element is the
     * column and its second is the row. Pairs outside the dataset leave their output row null.
     */
    private Object [][] getCaseBatchArray(ArrayList<ArrayList<Integer>> caseBatchIndices, IDataDocument dataDoc){
    	Object [][] caseBatchArr = new Object [caseBatchIndices.size()][3];
    	int pageSize=3000;
    	// length is the last valid list index, not the size. Example with 7000 pairs: length is
    	// 6999, the pages are k = 0..2, and the third page covers i = 6000..6999.
    	int length=caseBatchIndices.size()-1;
    	synchronized (m_dataCacheLock) {	   	    		
        	// Each page of 3000 pairs gets two passes. The first sends page-ahead requests for
        	// uncached cells. The second waits for each cell and reads it.
        	for (int k=0; k<(length/pageSize+1); k++){
        		for (int i=k*pageSize; i<(k+1)*(pageSize);i++){
        			//row limit
        			if(i>length){
        				// Past the last pair, i jumps to the page end, so the loop condition ends
        				// this page's pass.
        				i=(k+1)*(pageSize);
        				continue;
        			}

        			int col_index = caseBatchIndices.get(i).get(0);      
        			long row_index = caseBatchIndices.get(i).get(1);
        			//col limit
        			if (col_index<dataDoc.columnCount() && row_index<dataDoc.rowCount()){
        				if(!dataDoc.getDataSrc().getCacheMgr().isCellCached(row_index, col_index)) {
        					dataDoc.getDataSrc().getCacheMgr().pageAhead(row_index, col_index,1);
        				}
        			}
        		}

        		for (int i=k*pageSize; i<(k+1)*(pageSize);i++){ 
        			//row limit
        			if(i>length){
        				i=(k+1)*(pageSize);
        				continue;
        			}
        			int col_index = caseBatchIndices.get(i).get(0);                 
        			long row_index = caseBatchIndices.get(i).get(1);

        			//col limit
        			if (col_index<dataDoc.columnCount() && row_index<dataDoc.rowCount()){
        				caseBatchArr[i][0]=col_index;
        				caseBatchArr[i][1]=row_index;

        				boolean isCellCached=false;
        				boolean f=false;

        				// Busy-polls without sleeping and sends at most one page-ahead per cell.
        				// It runs while holding m_dataCacheLock.
        				do{
        					isCellCached = dataDoc.getDataSrc().getCacheMgr().isCellCached(row_index, col_index);
        					// page the cell in only once, then keep polling
        					if(!isCellCached && !f){
        						f=true;
        						dataDoc.getDataSrc().getCacheMgr().pageAhead(row_index, col_index, 1);
        					}
        				}
        				while(!isCellCached);   
        				OBS cellValue = dataDoc.getDataSrc().getCacheMgr().getCellValue(row_index, col_index);         
        				// String cells are right-trimmed. Numeric cells that are not imputed, not
        				// empty and not NULL_OBS become a boxed double. All other cells become
        				// null.
        				if((cellValue!=null)&&(cellValue.isString())){
        					caseBatchArr[i][2] = SPSS_Format.rightTrim(cellValue.getString());
        				} 			
        				else if((cellValue!=null)&& !cellValue.isImputed() && !cellValue.isEmpty()){
        					double num = cellValue.getNum();
        					if (num==NULL_OBS){
        						caseBatchArr[i][2] = null;
        					}
        					else{
        						caseBatchArr[i][2] = num;
        					}
        				}
        				else{
        					caseBatchArr[i][2] = null;
        				}
        			}
        		}  
        		
        	}
        	return caseBatchArr;
    	}            	
    }
    
    /**
     * Fills caseArr[r][c] for rows caseIndex..caseIndex+length-1, reading every column with the
     * same two-pass scheme as getCaseBatchArray.
     */
    private Object[][] getCaseArray(Object [][] caseArr, int length, IDataDocument dataDoc, int caseIndex){
    	  		
        int pageSize=3000;
        // Pages are sized in cells, so each page holds pageSize / col whole rows. Example with 10
        // columns and 450 rows: col_row is 4500, giving pages k = 0 and 1 of 300 rows each. Rows
        // from caseIndex + 450 on hit the row limit.
        int col_row= dataDoc.columnCount()*length;
        int col = dataDoc.columnCount();

        	synchronized (m_dataCacheLock) {	   	    		
            	for (int k=0; k<((col_row)/pageSize+1); k++){
            		for (int i=((pageSize/col)*k)+caseIndex; i<(((pageSize/col)*(k+1))+caseIndex);i++){
            			//row limit
            			if((i+1-caseIndex)*col>col_row){            				
                			i=(pageSize/col)*(k+1)+caseIndex;
                			continue;
                		}
            			for(int j=0; j<col; j++){
                			if(!dataDoc.getDataSrc().getCacheMgr().isCellCached(i, j)) {
            					dataDoc.getDataSrc().getCacheMgr().pageAhead(i, j,1);
            				}
            			}
            		}

            		for (int i=((pageSize/col)*k)+caseIndex; i<(((pageSize/col)*(k+1))+caseIndex);i++){
            			//row limit
            			if((i+1-caseIndex)*col>col_row){  
                			i=(pageSize/col)*(k+1)+caseIndex;
                			continue;
                		}
            			for (int j=0; j< col; j++){   
            				boolean isCellCached=false;
            				boolean f=false;

            				do{
            					isCellCached = dataDoc.getDataSrc().getCacheMgr().isCellCached(i, j);
                  
            					if(!isCellCached && !f){
            						f=true;
            						dataDoc.getDataSrc().getCacheMgr().pageAhead(i, j, 1);
            					}
            				}
            				while(!isCellCached && (j < dataDoc.columnCount()));    
            				OBS cellValue = dataDoc.getDataSrc().getCacheMgr().getCellValue(i, j);        
            				if((cellValue!=null)&&(cellValue.isString())){
            					// Stores values at i - caseIndex, so the output's row 0 is the
            					// first requested row.
            					caseArr[i-caseIndex][j] = SPSS_Format.rightTrim(cellValue.getString());
            				} 			
            				else if((cellValue!=null)&& !cellValue.isImputed() && !cellValue.isEmpty()){
            					double num = cellValue.getNum();      
            					if (num==NULL_OBS){
            						caseArr[i-caseIndex][j] = null;
            					}
            					else{
            						caseArr[i-caseIndex][j] = num;
            					}
            				}
            				else{
            					caseArr[i-caseIndex][j] = null;
            				}
            			}
            		}
            	}

            	return caseArr;
        	}            	
    }    
    
    /**
     * Converts one JSON value to an OBS. Strings are right-trimmed and null becomes NULL_OBS. Any
     * other type, such as Boolean, yields a default OBS.
     */
    private OBS getCellValue(Object cellData)
    {
    	OBS value = new OBS();
   		if (cellData instanceof Integer) {
   			value = new OBS(((Integer) cellData).intValue());
  		} else if (cellData instanceof String) {           			
   			value = new OBS(SPSS_Format.rightTrim((String) cellData));              		            			            			
   		} else if (cellData instanceof Long) {			
   			value = new OBS(((Long) cellData).longValue());
   		} else if (cellData instanceof Double) {			
   			value = new OBS(((Double) cellData).doubleValue());

   		} else if (cellData == null) {    						
   			value = new OBS(NULL_OBS);   						
   		}
   		return value;

    }

    /**
     * Accepts a key with an optional leading '-'. The rest must be non-empty, must not end in '.',
     * and may contain only letters, digits and _ . $ # @. Example: "-age" passes, while "-",
     * "age." and "age)" fail.
     */
    private static boolean isSortKey(String key)
    {
        if (key == null) {
            return false;
        }
        String name = key.startsWith("-") ? key.substring(1) : key;
        if (name.isEmpty() || name.endsWith(".")) {
            return false;
        }
        for (char c : name.toCharArray()) {
            if (!Character.isLetterOrDigit(c) && c != '_' && c != '.' && c != '$' && c != '#' && c != '@') {
                return false;
            }
        }
        return true;
    }

    private void sortCases(List<String> sort)
    {
        // Builds one command from the keys in their given order. Example: ["-age", "name"] gives
        // "SORT CASES BY age (D) name (A)."
        StringBuilder keys = new StringBuilder("SORT CASES BY");
        for (String str : sort)
        {
            StringBuilder ele = new StringBuilder(" ");
            if (str.startsWith("-"))
            {
                ele.append(str.substring(1));//Remove -
                ele.append(" (D)");
            }
            else
            {
                ele.append(str);
                ele.append(" (A)");
            }
            keys.append(ele.toString());
        }
        keys.append(".");
        // Runs synchronously, so the caller only reads rows after the sort has finished.
        SyntaxMgr.getSyntaxMgr().executeSynchronousSyntax(keys.toString());
    }
}
