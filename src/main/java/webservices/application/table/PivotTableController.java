/*
 * Serves a REST resource for one table in an output, addressed by outputId and an integer
 * itemPath: reading cells (all of them, one page, or a single cell), writing cell values and
 * styles, pivoting, and applying changes. Each request builds its own service object from the two
 * path values, so the class keeps no state between calls. Service failures become HTTP responses:
 * NotTableException gives 404, and InvalidIndexException, caught only by the two cell endpoints,
 * gives 400, each with the exception's JSON text as the body. Every handler prints its route to
 * standard output.
 */
package webservices.application.table;

import com.spss.reactui.table.dto.ReactCellDataResp;
import com.spss.reactui.table.dto.ReactTableDataResp;
import com.spss.reactui.table.exceptions.InvalidIndexException;
import com.spss.reactui.table.exceptions.NotTableException;
import com.spss.reactui.table.services.DataCellsServiceImpl;
import com.spss.reactui.table.services.IReactDataCellsService;
import com.spss.reactui.table.services.IReactPivotingService;
import com.spss.reactui.table.services.PivotingServiceImpl;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;

import java.util.ArrayList;

import javax.ws.rs.GET;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.Response;

import webservices.models.table.ApplyChangeModel;
import webservices.models.table.CellDataModel;
import webservices.models.table.PivotingTableModel;

/**
 * Every method below inherits both path segments; itemPath is bound as an int, so a non-numeric
 * segment fails parameter conversion before any handler runs.
 */
@Path("/tables/{outputId}/{itemPath}")
@Api(value = "tables", description = "Pivot Table controller")
public class PivotTableController {
	
	/**
	 * Picks one of three reads from the query parameters; a full row and column pair wins over
	 * paging, so ?row=2&column=3&page=1&perPage=10 returns only the cell at 2,3.
	 */
	@GET
	@Path("/dataCells")
    @Produces({ "application/json" })
    @ApiOperation(value = "", notes = "Get Table cells, the parameter \"itemPath\" is same concept to \"nodePath\" in output endpoints.")
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Successful operation", response = ReactTableDataResp.class),
        @ApiResponse(code = 400, message = "Bad Request"),
        @ApiResponse(code = 404, message = "No such table") })
    public Response getTableCells(@PathParam(value = "outputId") String outputId,
    		@PathParam(value = "itemPath") int itemPath,
    		@QueryParam("row") Integer row,
    		@QueryParam("column") Integer column,
    		@QueryParam("page") Integer page,
    		@QueryParam("perPage") Integer perPage) {
		
		System.out.println(">> getTableCells");
		System.out.println("target=/tables/"+outputId+"/"+itemPath+"/dataCells");
		
		try{
			// A new service is bound to outputId and itemPath on each request, so repeated calls
			// never share cached table state here.
			IReactDataCellsService service = new DataCellsServiceImpl(outputId,itemPath);
			
			// A lone row or a lone column is ignored, and the request falls through to the paging
			// or full-table branch.
			if (null == row || null == column){
				// Paging needs both values; page=1 without perPage returns every page, as if
				// neither were given.
				if (null == page || null == perPage){
					// 获取table中所有单元格的数据(默认全部)
					ReactTableDataResp[] pages = (ReactTableDataResp[]) service.getDataCells();
					return Response.ok().entity(pages).build();
				}else{
					// 分页获取table中的数据
					ReactTableDataResp[] pages = (ReactTableDataResp[]) service.getDataCells(page,perPage);
					return Response.ok().entity(pages).build();
				}
			}else{
				// 获取table中某一个单元格的数据
				ReactCellDataResp cell = (ReactCellDataResp) service.getCell(row,column);
				return Response.ok().entity(cell).build();
			}  
			
		}catch(NotTableException e){
			
			// The 404 body is the exception's own JSON rendering, not a message built here.
			return Response.status(404).entity(e.toJsonString()).build();
			
		}catch (InvalidIndexException e) {
			
			return Response.status(400).entity(e.toJsonString()).build();
			
		}
	}
	
	/**
	 * Applies each list entry in order with three service calls: select its layer, write its
	 * value, then write its styles. There is no rollback here, so an exception on the third entry
	 * leaves the first two already changed before the 404 or 400 is returned.
	 */
	@PUT
	@Path("/dataCells")
    @Produces({ "application/json" })
    @ApiOperation(value = "", notes = "Set Table cells. The parameter \"itemPath\" is same concept to \"nodePath\" in output endpoints.")
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Successful operation"),
        @ApiResponse(code = 400, message = "Bad Request"),
        @ApiResponse(code = 404, message = "No such table") })
    public Response updateTableCells(ArrayList<CellDataModel> list,
    		@PathParam(value = "outputId") String outputId,
    		@PathParam(value = "itemPath") int itemPath) {
		
		System.out.println(">> updateTableCells");
		System.out.println("target=/tables/"+outputId+"/"+itemPath+"/dataCells");
		
		try{
			IReactDataCellsService service = new DataCellsServiceImpl(outputId,itemPath);
			// An empty list makes no cell calls and still returns 204.
			for (CellDataModel cellDataModel : list) {
				String value = cellDataModel.getValue();
				
				String bgColor = cellDataModel.getBgColor();
				String textColor = cellDataModel.getTextColor();
				String font = cellDataModel.getFont();
				Boolean isBold = cellDataModel.getIsBold();
				Boolean isItalic = cellDataModel.getIsItalic();
				Byte fontSize = cellDataModel.getFontSize();
				
				Integer row = cellDataModel.getRow();
				Integer column = cellDataModel.getColumn();
				
				// Called for every entry before both writes, so entries in one request can target
				// different layers.
				service.setCurrentLayer(cellDataModel.getLayerIndex());
				service.setCell(row, column, value);
				// The two trailing style arguments are always passed as null from this endpoint.
				service.setCellStyles(row, column, textColor, bgColor, font, fontSize, isBold, isItalic, null, null);
			}
			// Success is reported as 204 with no body, not the updated cells.
			return Response.noContent().build();
			
		}catch(NotTableException e){
			
			return Response.status(404).entity(e.toJsonString()).build();
			
		}catch (InvalidIndexException e) {
			
			return Response.status(400).entity(e.toJsonString()).build();
			
		}
	}
	
	/**
	 * Bound to the base path with no sub-path; it reads five integers from the request body, hands
	 * them to the pivoting service, and returns the resulting pages as JSON.
	 */
	@PUT
    @Produces({ "application/json" })
    @ApiOperation(value = "", notes = "Pivot a Table. The parameter \"itemPath\" is same concept to \"nodePath\" in output endpoints.")
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Successful operation", response = ReactTableDataResp.class),
        @ApiResponse(code = 404, message = "No such table") })
    public Response pivotTable(PivotingTableModel pivotingTableModel,
    		@PathParam(value = "outputId") String outputId,
    		@PathParam(value = "itemPath") int itemPath) {
		System.out.println(">> pivot a table");
		System.out.println("target=/tables/"+outputId+"/"+itemPath);
		
		int action = pivotingTableModel.getAction();
		int fromType = pivotingTableModel.getFromType();
		int fromPos = pivotingTableModel.getFromPos();
		int toType = pivotingTableModel.getToType();
		int toPos  = pivotingTableModel.getToPos();
		try{
			// Only NotTableException is mapped here; this handler has no 400 branch.
			IReactPivotingService service = new PivotingServiceImpl(outputId, itemPath);
			ReactTableDataResp[] pages = (ReactTableDataResp[]) service
					.pivotTable(action, fromType, fromPos, toType, toPos);
			return Response.ok().entity(pages).build();
		}
		catch(NotTableException e){
			return Response.status(404).entity(e.toJsonString()).build();
		}
	}
       
    /**
     * Forwards the body's isApply flag to the pivoting service and answers 204 with no body on
     * success.
     */
    @PUT
    @Path("/data")
    @Produces({ "application/json" })
    @ApiOperation(value = "", notes = "Apply the change for this table. The parameter \"itemPath\" is same concept to \"nodePath\" in output endpoints.")
    @ApiResponses(value = { 
        @ApiResponse(code = 200, message = "Successful operation"),
        @ApiResponse(code = 404, message = "No such table") })
    public Response applyChanges(ApplyChangeModel applyChangeModel,
    		@PathParam(value = "outputId") String outputId,
    		@PathParam(value = "itemPath") int itemPath) {
		System.out.println(">> Apply the change for this table");
		System.out.println("target=/tables/"+outputId+"/"+itemPath);
		
		// The flag is read before the try block, so the service is created only after the body has
		// been read.
		boolean isApply = applyChangeModel.getIsApply();
		try{
			IReactPivotingService service = new PivotingServiceImpl(outputId, itemPath);
			service.applyChanges(isApply);
			return Response.noContent().build();
		}
		catch(NotTableException e){
			return Response.status(404).entity(e.toJsonString()).build();
		}
	}
    
}
