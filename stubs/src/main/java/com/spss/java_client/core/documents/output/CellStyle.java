// Stand-in for a pivot table cell's style in the host program's output.
package com.spss.java_client.core.documents.output;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.JsonInclude;

@JsonAutoDetect(fieldVisibility = Visibility.ANY, getterVisibility = Visibility.NONE,
        isGetterVisibility = Visibility.NONE, setterVisibility = Visibility.NONE)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class CellStyle {

    private String textColor;
    private String bgColor;
    private String font;
    private Byte fontSize;
    private Boolean bold;
    private Boolean italic;

    /** Sets the styles given; a null one stays as it was. */
    public void update(String textColor, String bgColor, String font, Byte fontSize, Boolean bold, Boolean italic) {
        this.textColor = textColor == null ? this.textColor : textColor;
        this.bgColor = bgColor == null ? this.bgColor : bgColor;
        this.font = font == null ? this.font : font;
        this.fontSize = fontSize == null ? this.fontSize : fontSize;
        this.bold = bold == null ? this.bold : bold;
        this.italic = italic == null ? this.italic : italic;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getFont() {
        return font;
    }

    public Byte getFontSize() {
        return fontSize;
    }

    public Boolean getBold() {
        return bold;
    }

    public Boolean getItalic() {
        return italic;
    }
}
