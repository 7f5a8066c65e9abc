/*
 * Describes a single table cell: its value text, colours, font, size, bold and italic flags, plus
 * row, column and layer position. Most fields are boxed, so an unset one stays null and can be
 * told apart from a real value; only the layer index is primitive.
 */
package webservices.models.table;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(value = "CellDataModel", description = "Model for table cell")
public class CellDataModel
{

	/**
	 * Null when the request omits a value; empty strings are stored as given.
	 */
	private String mValue;
	private String mBgColor;
	private String mTextColor;
	private String mFont;
	/**
	 * A Byte holds -128 to 127, so a font size outside that range cannot be carried.
	 */
	private Byte mFontSize;
	/**
	 * Boxed Boolean, so null means the bold setting was not given, distinct from false.
	 */
	private Boolean mIsBold;
	private Boolean mIsItalic;
	/**
	 * Boxed and documented as required, yet nothing here rejects a null row or column.
	 */
	private Integer mRow;
	private Integer mColumn;
	/**
	 * Primitive int, so an omitted layer index reads as 0, the first layer.
	 */
	private int mLayerIndex;

	public String getValue(){
		return mValue;
	}
	public void setValue(String value){
		this.mValue = value;
	}

	public String getBgColor(){
		return mBgColor;
	}
	public void setBgColor(String bgColor){
		this.mBgColor = bgColor;
	}

	public String getTextColor(){
		return mTextColor;
	}
	public void setTextColor(String textColor){
		this.mTextColor = textColor;
	}

	public String getFont(){
		return mFont;
	}
	public void setFont(String font){
		this.mFont = font;
	}

	public Byte getFontSize(){
		return mFontSize;
	}
	/**
	 * Stores the Byte reference given, including null.
	 */
	public void setFontSize(Byte size){
		this.mFontSize = size;
	}

	public Boolean getIsBold(){
		return mIsBold;
	}
	public void setIsBold(Boolean isBold){
		this.mIsBold = isBold;
	}

    public Boolean getIsItalic(){
        return mIsItalic;
    }
    public void setIsItalic(Boolean isItalic){
        this.mIsItalic = isItalic;
    }

	@ApiModelProperty(required = true, value = "Cell row index")
    public Integer getRow(){
		return mRow;
	}
	public void setRow(Integer row){
		this.mRow = row;
	}

	@ApiModelProperty(required = true, value = "Cell column index")
    public Integer getColumn(){
		return mColumn;
	}
	public void setColumn(Integer col){
		this.mColumn = col;
	}

    public int getLayerIndex()
    {
        return mLayerIndex;
    }
    public void setLayerIndex(int index){
        mLayerIndex = index;
    }

}
