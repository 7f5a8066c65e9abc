// Stand-in for the host program's data files.
package com.spss.java_client.core.documents.data;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.spss.java_client.core.documents.data.dictionary.DisplayAlignment;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.java_client.core.documents.data.dictionary.MeasurementLevel;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.Role;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;
import com.spss.java_client.core.documents.data.dictionary.DataSrc;
import com.spss.java_client.core.documents.data.dictionary.DictionaryVariable;
import com.spss.java_client.core.documents.data.dictionary.value_labels.SpssVLMapId;
import com.spss.java_client.core.documents.data.dictionary.value_labels.ValueLabelMap;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The stand-in's data-file format: JSON holding the dictionary and the cases. Numbers are JSON numbers,
 * strings JSON strings, and system-missing is null.
 */
public class DataFile {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public List<Variable> variables = new ArrayList<>();
    public List<List<Object>> cases = new ArrayList<>();

    /** One variable of the dictionary; formats as written in syntax (F8.2), value labels as [value, label]. */
    public static class Variable {
        public String name;
        public String label;
        public short type;
        public String role;
        public String level;
        public String alignment;
        public short width;
        public String format;
        public String writeFormat;
        public String missingRule;
        public List<Object> missing;
        public List<List<Object>> labels = new ArrayList<>();
    }

    public static DataSrc read(File file) throws IOException {
        DataFile data = MAPPER.readValue(file, DataFile.class);
        DataSrc src = new DataSrc();
        for (Variable v : data.variables) {
            ISpssVariable var = src.makeVariable(v.type, v.name);
            var.setLabel(v.label);
            var.setRole(Role.valueOf(v.role));
            var.setMeasurementLevel(MeasurementLevel.valueOf(v.level));
            var.setDisplayAlignment(DisplayAlignment.valueOf(v.alignment));
            var.setDisplayWidth(v.width);
            var.setFormat(SPSS_Format.parse(v.format));
            var.setWriteFormat(SPSS_Format.parse(v.writeFormat));
            var.setMissingValues(ISpssVariable.Rule.valueOf(v.missingRule), obs(v.missing.get(0)),
                    obs(v.missing.get(1)), obs(v.missing.get(2)));
            TreeMap<OBS, String> labels = new TreeMap<>();
            for (List<Object> pair : v.labels) {
                labels.put(obs(pair.get(0)), (String) pair.get(1));
            }
            var.setValueLabels(new ValueLabelMap(SpssVLMapId.next(), labels));
            src.insertVariable(src.getVariableCount(), var);
        }
        src.insertRows(0, data.cases.size());
        for (int row = 0; row < data.cases.size(); row++) {
            for (int col = 0; col < src.getVariableCount(); col++) {
                src.setCell(row, col, obs(data.cases.get(row).get(col)));
            }
        }
        src.setModified(false);
        return src;
    }

    static void write(DataSrc src, File file) throws IOException {
        DataFile data = new DataFile();
        for (int i = 0; i < src.getVariableCount(); i++) {
            DictionaryVariable var = src.getVariable(i);
            Variable v = new Variable();
            v.name = var.getName();
            v.label = var.getLabel();
            v.type = var.getType();
            v.role = var.getRole().name();
            v.level = var.getMeasurementLevel().name();
            v.alignment = var.getDisplayAlignment().name();
            v.width = var.getDisplayWidth();
            v.format = var.getFormat().toString();
            v.writeFormat = var.getWriteFormat().toString();
            OBS m1 = new OBS();
            OBS m2 = new OBS();
            OBS m3 = new OBS();
            v.missingRule = var.getMissingValues(m1, m2, m3).name();
            v.missing = Arrays.asList(json(m1), json(m2), json(m3));
            for (Map.Entry<OBS, String> label : var.getValueLabels().getMap().entrySet()) {
                v.labels.add(Arrays.asList(json(label.getKey()), label.getValue()));
            }
            data.variables.add(v);
        }
        for (long row = 0; row < src.rowCount(); row++) {
            List<Object> values = new ArrayList<>();
            for (int col = 0; col < src.getVariableCount(); col++) {
                values.add(json(src.getCell(row, col)));
            }
            data.cases.add(values);
        }
        MAPPER.writeValue(file, data);
    }

    private static OBS obs(Object value) {
        if (value instanceof String) {
            return new OBS((String) value);
        }
        return value == null ? new OBS() : new OBS(((Number) value).doubleValue());
    }

    private static Object json(OBS value) {
        if (value.isString()) {
            return value.getString();
        }
        return value.isEmpty() ? null : value.getNum();
    }
}
