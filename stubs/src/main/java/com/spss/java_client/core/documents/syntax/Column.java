// Stand-in helper of the host program's syntax engine: a variable with its values.
package com.spss.java_client.core.documents.syntax;

import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;
import com.spss.shared.core_tools.format.CellValueFormatter;


class Column {

    final ISpssVariable var;
    final OBS[] values;
    private final OBS[] caps = {new OBS(), new OBS(), new OBS()};
    private final ISpssVariable.Rule rule;

    Column(ISpssVariable var, OBS[] values) {
        this.var = var;
        this.values = values;
        rule = var.getMissingValues(caps[0], caps[1], caps[2]);
    }

    static Column of(IDataDocument doc, int index) {
        OBS[] values = new OBS[(int) doc.rowCount()];
        for (int row = 0; row < values.length; row++) {
            values[row] = doc.getCellValue(row, index);
        }
        return new Column(doc.getVariable(index), values);
    }

    boolean isString() {
        return var.getType() != 0;
    }

    /** The value as a key: a number, or a string without trailing blanks. */
    OBS key(OBS value) {
        return isString() ? new OBS(value.getString().stripTrailing()) : new OBS(value.getNum());
    }

    boolean isSysmis(OBS value) {
        return !isString() && value.getNum() == OBS.SYSMIS;
    }

    boolean isMissing(OBS value) {
        if (isSysmis(value)) {
            return true;
        }
        if (rule == ISpssVariable.Rule.RANGE || rule == ISpssVariable.Rule.RANGE_AND_VALUE) {
            double x = value.getNum();
            return x >= caps[0].getNum() && x <= caps[1].getNum()
                    || rule == ISpssVariable.Rule.RANGE_AND_VALUE && key(value).equals(key(caps[2]));
        }
        for (OBS cap : caps) {
            if (!cap.isEmpty() && key(value).equals(key(cap))) {
                return true;
            }
        }
        return false;
    }

    String label() {
        return var.getLabel() == null || var.getLabel().isEmpty() ? var.getName() : var.getLabel();
    }

    String valueLabel(OBS key) {
        return var.getValueLabels().getMap().get(key);
    }

    /** The value as the variable's format shows it. */
    String format(OBS key) {
        SPSS_Format format = var.getFormat();
        if (isString()) {
            return key.getString();
        }
        return CellValueFormatter.formatNumber(key.getNum(), format, new CellValueFormatter().buildFormatter(format));
    }
}
