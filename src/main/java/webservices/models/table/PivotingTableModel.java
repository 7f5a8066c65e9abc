/*
 * Describes one pivot request on a table: an action code, then source and target dimension types
 * and positions. For action 1 the four from and to fields pick which dimension moves and where;
 * all fields are ints that default to 0 and nothing here checks their ranges.
 */
package webservices.models.table;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "PivotingTableModel", description = "Model for pivoting a table") 

public class PivotingTableModel 
{ 
	/**
	 * Defaults to 0, so an omitted action is read as a transpose.
	 */
	private int mAction;
	/**
	 * For example, fromType 1 and fromPos 0 with toType 2 and toPos 0 move the innermost column
	 * dimension to the innermost row position.
	 */
	private int mFromType;
	private int mFromPos;
	private int mToType;
	private int mToPos;

	@ApiModelProperty(required = true, value = "The action to pivot table: 0 for transpose, 1 is pivoting trays")
	public int getAction() {
		return mAction;
	}

	public void setAction(int action) {
		this.mAction = action;
	}
	
	/**
	 * No required flag, since a transpose needs only the action code.
	 */
	@ApiModelProperty(value ="Source Dimension type: 0 for Layer, 1 for Column, 2 for Row")
	public int getFromType() {
		return mFromType;
	}

	public void setFromType(int fromType) {
		this.mFromType = fromType;
	}

	/**
	 * Positions count outward from 0 at the inner or bottom end of the tray.
	 */
	@ApiModelProperty(value = "Source Dimension position: 0 is inner/bottom most position, n is outer-most position")
    public int getFromPos() {
    	return mFromPos;
    }

    public void setFromPos(int fromPos) {
    	this.mFromPos = fromPos;
    }

    @ApiModelProperty(value = "Target Dimension type: 0 for Layer, 1 for Column, 2 for Row")
	public int getToType() {
    	return mToType;
    }

    public void setToType(int toType) {
    	this.mToType = toType;
    }

    /**
     * An omitted target position reads as 0, the innermost slot.
     */
    @ApiModelProperty(value = "Target Dimension position: 0 is inner/bottom most position, n is outer-most position")
    public int getToPos() {
    	return mToPos;
    }

    public void setToPos(int toPos) {
    	this.mToPos = toPos;
    }
}
