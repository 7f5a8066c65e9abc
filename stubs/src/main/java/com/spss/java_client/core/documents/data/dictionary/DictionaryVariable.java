// Stand-in for the host program's dictionary variable.
package com.spss.java_client.core.documents.data.dictionary;

import com.spss.java_client.core.documents.data.dictionary.value_labels.IValueLabelMap;
import com.spss.java_client.core.documents.data.dictionary.value_labels.ValueLabelMap;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/** A variable of a data source; it carries its column of values. */
public class DictionaryVariable implements ISpssVariable {

    private static final AtomicInteger IDS = new AtomicInteger();

    final List<OBS> cells = new ArrayList<>();
    private final int id = IDS.incrementAndGet();
    private String name;
    private String label = "";
    private short type;
    private Role role = Role.input;
    private MeasurementLevel level = MeasurementLevel.unknown;
    private DisplayAlignment alignment;
    private short displayWidth = 8;
    private SPSS_Format format;
    private SPSS_Format writeFormat;
    private IValueLabelMap valueLabels = new ValueLabelMap();
    private Rule missingRule = Rule.NONE;
    private final OBS[] missing = {new OBS(), new OBS(), new OBS()};

    public DictionaryVariable(short type, String name) {
        this.type = type;
        this.name = name;
        this.alignment = type == 0 ? DisplayAlignment.right : DisplayAlignment.left;
        this.format = defaultFormat(type);
        this.writeFormat = format;
    }

    private static SPSS_Format defaultFormat(short type) {
        return type == 0 ? new SPSS_Format(FormatType.F, 8, 2) : new SPSS_Format(FormatType.A, type, 0);
    }

    /** The value as this variable's column holds it: a number (text read as one) or a string. */
    OBS convert(OBS value) {
        return type == 0 ? new OBS(value.getNum()) : new OBS(value.getString());
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public short getType() {
        return type;
    }

    /** Converts the column's values; a change between numeric and string also resets the formats. */
    @Override
    public void setType(short type) {
        if ((type == 0) != (this.type == 0)) {
            format = defaultFormat(type);
            writeFormat = format;
        }
        this.type = type;
        cells.replaceAll(this::convert);
    }

    @Override
    public Role getRole() {
        return role;
    }

    @Override
    public void setRole(Role role) {
        this.role = role;
    }

    @Override
    public MeasurementLevel getMeasurementLevel() {
        return level;
    }

    @Override
    public void setMeasurementLevel(MeasurementLevel level) {
        this.level = level;
    }

    @Override
    public DisplayAlignment getDisplayAlignment() {
        return alignment;
    }

    @Override
    public void setDisplayAlignment(DisplayAlignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public short getDisplayWidth() {
        return displayWidth;
    }

    @Override
    public void setDisplayWidth(short width) {
        this.displayWidth = width;
    }

    @Override
    public SPSS_Format getFormat() {
        return format;
    }

    @Override
    public void setFormat(SPSS_Format format) {
        this.format = format;
    }

    public SPSS_Format getWriteFormat() {
        return writeFormat;
    }

    @Override
    public void setWriteFormat(SPSS_Format format) {
        this.writeFormat = format;
    }

    @Override
    public IValueLabelMap getValueLabels() {
        return valueLabels;
    }

    @Override
    public void setValueLabels(IValueLabelMap labels) {
        this.valueLabels = labels;
    }

    @Override
    public Rule getMissingValues(OBS v1, OBS v2, OBS v3) {
        v1.set(missing[0]);
        v2.set(missing[1]);
        v3.set(missing[2]);
        return missingRule;
    }

    @Override
    public void setMissingValues(Rule rule, OBS v1, OBS v2, OBS v3) {
        missingRule = rule;
        missing[0] = v1;
        missing[1] = v2;
        missing[2] = v3;
    }

    @Override
    public void setMissingValues(Double v1, Double v2, Double v3) {
        setDiscreteMissing(v1, v2, v3);
    }

    @Override
    public void setMissingValues(String v1, String v2, String v3) {
        setDiscreteMissing(v1, v2, v3);
    }

    private void setDiscreteMissing(Object... values) {
        int n = 0;
        for (Object value : values) {
            if (value != null) {
                missing[n++] = value instanceof String ? new OBS((String) value) : new OBS((Double) value);
            }
        }
        missingRule = Rule.fromShort((short) n);
        while (n < 3) {
            missing[n++] = new OBS();
        }
    }
}
