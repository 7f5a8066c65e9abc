// Stand-in for the host program's table cell answer.
package com.spss.reactui.table.dto;

import com.spss.java_client.core.documents.output.CellStyle;

public class ReactCellDataResp {

    private final Object value;
    private final CellStyle style;

    public ReactCellDataResp(Object value, CellStyle style) {
        this.value = value;
        this.style = style;
    }

    public Object getValue() {
        return value;
    }

    public String getTextColor() {
        return style.getTextColor();
    }

    public String getBgColor() {
        return style.getBgColor();
    }

    public String getFont() {
        return style.getFont();
    }

    public Byte getFontSize() {
        return style.getFontSize();
    }

    public Boolean getIsBold() {
        return style.getBold();
    }

    public Boolean getIsItalic() {
        return style.getItalic();
    }
}
