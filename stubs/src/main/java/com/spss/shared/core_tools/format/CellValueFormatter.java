// Stand-in for the host program's cell formatter.
package com.spss.shared.core_tools.format;

import com.spss.java_client.core.documents.data.dictionary.FormatType;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class CellValueFormatter {

    /** A number format with the format's decimals, or a date format (UTC) for date and time formats. */
    public Format buildFormatter(SPSS_Format format) {
        FormatType type = format.getFormatType();
        if (type.isDateOrTimeFormat()) {
            SimpleDateFormat date = new SimpleDateFormat(type.getDatePattern(), Locale.US);
            date.setTimeZone(TimeZone.getTimeZone("UTC"));
            return date;
        }
        String decimals = format.getDecimals() > 0 ? "." + "0".repeat(format.getDecimals()) : "";
        String pattern = switch (type) {
            case N -> "0".repeat(Math.max(1, format.getWidth() - decimals.length())) + decimals;
            case E -> "0" + decimals + "E00";
            case COMMA, DOT -> "#,##0" + decimals;
            case DOLLAR -> "$#,##0" + decimals;
            case PCT -> "0" + decimals + "'%'";
            default -> "0" + decimals;
        };
        DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance(Locale.US);
        if (type == FormatType.DOT) {
            symbols.setDecimalSeparator(',');
            symbols.setGroupingSeparator('.');
        }
        DecimalFormat number = new DecimalFormat(pattern, symbols);
        number.setRoundingMode(RoundingMode.HALF_UP);
        return number;
    }

    /** A number as a formatter that buildFormatter made for the format shows it; dates are converted first. */
    public static String formatNumber(double num, SPSS_Format spssFormat, Format format) {
        return format.format(spssFormat.getFormatType().isDateOrTimeFormat()
                ? new Date(ValueFormatter.convertDateDoubleToLong(num)) : num);
    }

    /** The number a value-label key's text stands for under a numeric format; date formats also read dates. */
    public static OBS stringObsToObs(OBS key, SPSS_Format format) {
        double num = key.getNum();
        if (num == OBS.SYSMIS && format.getFormatType().isDateOrTimeFormat()) {
            try {
                Date date = (Date) new CellValueFormatter().buildFormatter(format).parseObject(key.getString());
                num = date.getTime() / 1000.0 + ValueFormatter.EPOCH_OFFSET_SECONDS;
            } catch (ParseException e) {
                num = OBS.SYSMIS;
            }
        }
        return new OBS(num);
    }
}
