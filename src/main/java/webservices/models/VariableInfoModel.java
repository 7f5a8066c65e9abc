/*
 * Builds a summary of one variable from an output XML file. One of two factories fills the
 * variable's identity, then read parses the file and walks every pivotTable, sending Statistics
 * tables to readStatistics and this variable's Frequencies tables to readFrequencies. Both readers
 * go down the dimension/category tree through categories, children and number, and write into the
 * shared summaryStats and frequencies fields. The name must be set before read, because every
 * table and column is matched against it case-insensitively. The nested classes are the JSON shape
 * of the result, with the statistics flattened into the summary object.
 */
package webservices.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Summary of one variable read back from the OXML file of a FREQUENCIES run: its statistics and frequency table.
 */
public class VariableInfoModel {

    private String name;
    private String label;
    private String measurementLevel;
    private Map<String, String> valueLabels;
    /**
     * Created up front so OutputText and JSON see an nStats object even when no Statistics table
     * was read; frequencies stays null in that case instead.
     */
    private SummaryStats summaryStats = new SummaryStats();
    private List<Frequency> frequencies;

    /** Reads the statistics and frequency tables of variable from file; the model holds no statistics if it has none. */
    public static VariableInfoModel parseOneVarOxml(ISpssVariable variable, IDataDocument document, File file) {
        VariableInfoModel model = new VariableInfoModel();
        model.name = variable.getName();
        model.label = variable.getLabel();
        model.measurementLevel = variable.getMeasurementLevel().name();
        model.valueLabels = new LinkedHashMap<>();
        // Keys are the value's string form, so numeric and string values share one map; the
        // LinkedHashMap keeps the order in which the variable's map yields them.
        variable.getValueLabels().getMap().forEach((value, text) -> model.valueLabels.put(value.getString(), text));
        // Passing true also reads the Statistics tables.
        model.read(file, true);
        return model;
    }

    /** Reads only the frequency table of binVar from file. */
    public static VariableInfoModel parseOneVarFrequenciesOxml(String binVar, File file) {
        VariableInfoModel model = new VariableInfoModel();
        // Only the name is set, so label, measurementLevel and valueLabels stay null and
        // summaryStats stays empty.
        model.name = binVar;
        model.read(file, false);
        return model;
    }

    public void OutputText(Writer writer) throws IOException {
        // A null label leaves out the bracketed part; for example, name age with label Age in
        // years prints Variable: age (Age in years).
        writer.write("Variable: " + name + (label == null ? "" : " (" + label + ")") + "\n");
        writer.write("Measurement level: " + measurementLevel + "\n");
        writer.write("N valid: " + summaryStats.nStats.valid + "\nN missing: " + summaryStats.nStats.missing + "\n");
        // Statistics print in the order they were met in the table, because values is a
        // LinkedHashMap.
        for (Map.Entry<String, Double> e : summaryStats.values.entrySet()) {
            writer.write(e.getKey() + ": " + e.getValue() + "\n");
        }
        // A null list means no matching Frequencies table was read, so the header row is skipped
        // too; null percents print as empty tab-separated fields.
        if (frequencies != null) {
            writer.write("Value\tFrequency\tPercent\tValid percent\tCumulative percent\n");
            for (Frequency f : frequencies) {
                writer.write(String.join("\t", f.text, String.valueOf(f.frequency), Objects.toString(f.percent, ""),
                        Objects.toString(f.validPercent, ""), Objects.toString(f.cumulativePercent, "")) + "\n");
            }
        }
    }

    /** Reads the pivot tables of the file that are about this model's variable; a missing file leaves it as it is. */
    private void read(File file, boolean withStatistics) {
        Document xml;
        try {
            xml = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
        } catch (ParserConfigurationException | SAXException | IOException e) {
            // Any parse or read failure returns quietly, leaving a model with only its identity
            // fields and no statistics or frequencies.
            return;
        }
        // getElementsByTagName finds pivotTable elements at any depth, in document order.
        NodeList tables = xml.getElementsByTagName("pivotTable");
        for (int t = 0; t < tables.getLength(); t++) {
            Element table = (Element) tables.item(t);
            // Statistics tables are not filtered by varName here, because readStatistics picks out
            // this variable's columns; with withStatistics false, a Statistics table fails both
            // tests and is skipped.
            if (withStatistics && table.getAttribute("subType").equals("Statistics")) {
                readStatistics(table);
            } else if (table.getAttribute("subType").equals("Frequencies")
                    && table.getAttribute("varName").equalsIgnoreCase(name)) {
                // Each matching table replaces the frequencies list, so when there are several the
                // last one wins.
                readFrequencies(table);
            }
        }
    }

    private void readStatistics(Element table) {
        // Rows are the table's top-level categories and columns are the categories nested in each
        // row; only columns whose varName matches this variable are read.
        for (Element row : categories(table)) {
            for (Element column : categories(row)) {
                if (column.getAttribute("varName").equalsIgnoreCase(name)) {
                    Double number = number(column);
                    String text = row.getAttribute("text");
                    // The two N rows go to nStats as counts, and every other row text becomes a
                    // camel-case key; for example Mean gives mean and Minimum gives minimum, which
                    // getMinimum reads.
                    if (text.equals("N Valid")) {
                        summaryStats.nStats.valid = number.longValue();
                    } else if (text.equals("N Missing")) {
                        summaryStats.nStats.missing = number.longValue();
                    } else {
                        // A second row that maps to the same key overwrites the earlier value.
                        summaryStats.values.put(camelCase(text), number);
                    }
                }
            }
        }
    }

    /** The rows of values (valid and missing), not the totals. */
    private void readFrequencies(Element table) {
        frequencies = new ArrayList<>();
        for (Element row : categories(table)) {
            // Only rows carrying a number, string or missing attribute are kept; rows without one,
            // such as totals, are skipped.
            if (row.hasAttribute("number") || row.hasAttribute("string") || row.hasAttribute("missing")) {
                // Cells are keyed by their column's text, so the lookups below go by the headings
                // Frequency, Percent, Valid Percent and Cumulative Percent.
                Map<String, Double> cells = new HashMap<>();
                for (Element column : categories(row)) {
                    cells.put(column.getAttribute("text"), number(column));
                }
                Frequency f = new Frequency();
                f.text = row.getAttribute("text");
                // A number attribute wins over a string one; a row that has only the missing
                // attribute gets a null value.
                f.value = row.hasAttribute("number") ? (Object) Double.valueOf(row.getAttribute("number"))
                        : row.hasAttribute("string") ? row.getAttribute("string") : null;
                f.label = row.hasAttribute("label") ? row.getAttribute("label") : null;
                f.missing = row.hasAttribute("missing");
                f.frequency = cells.get("Frequency").longValue();
                // An absent column gives null here, which OutputText prints as an empty field.
                f.percent = cells.get("Percent");
                f.validPercent = cells.get("Valid Percent");
                f.cumulativePercent = cells.get("Cumulative Percent");
                frequencies.add(f);
            }
        }
    }

    /** The categories of the element's dimension. */
    private static List<Element> categories(Element element) {
        // Only the first dimension child is used; an element without one makes get(0) throw
        // IndexOutOfBoundsException.
        Element dimension = children(element, "dimension").get(0);
        return children(dimension, "category");
    }

    private static List<Element> children(Element parent, String tag) {
        List<Element> children = new ArrayList<>();
        // Walks direct children only, unlike getElementsByTagName, so categories of nested
        // dimensions are not pulled up a level.
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                children.add((Element) n);
            }
        }
        return children;
    }

    /** The number of the category's cell, or null. */
    private static Double number(Element category) {
        // Reads the first cell child; getAttribute returns an empty string for an absent
        // attribute, which becomes null here.
        String number = children(category, "cell").get(0).getAttribute("number");
        return number.isEmpty() ? null : Double.valueOf(number);
    }

    /** "Std. Error of Skewness" gives stdErrorOfSkewness. */
    private static String camelCase(String text) {
        // Splits on runs of anything but letters and digits, so Std. Deviation gives Std and
        // Deviation and then stdDeviation; a text starting with punctuation yields an empty first
        // word, and the result then starts with a capital.
        String[] words = text.split("[^\\p{L}\\d]+");
        StringBuilder sb = new StringBuilder(words[0].toLowerCase());
        for (int i = 1; i < words.length; i++) {
            sb.append(Character.toUpperCase(words[i].charAt(0))).append(words[i].substring(1).toLowerCase());
        }
        return sb.toString();
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    public String getMeasurementLevel() {
        return measurementLevel;
    }

    public Map<String, String> getValueLabels() {
        return valueLabels;
    }

    public SummaryStats getSummaryStats() {
        return summaryStats;
    }

    public List<Frequency> getFrequencies() {
        return frequencies;
    }

    public void setFrequencies(List<Frequency> frequencies) {
        this.frequencies = frequencies;
    }

    /**
     * Serialised as an nStats object plus one field per statistic, because the any-getter spreads
     * values into the same object.
     */
    public static class SummaryStats {

        private final NStats nStats = new NStats();
        private final Map<String, Double> values = new LinkedHashMap<>();

        public NStats getnStats() {
            return nStats;
        }

        /** Statistics by camel-case name (mean, median, stdDeviation, percentile25, ...). */
        @JsonAnyGetter
        public Map<String, Double> getValues() {
            return values;
        }

        /**
         * These lookups are kept out of JSON so that minimum and maximum are not written twice.
         */
        @JsonIgnore
        public Double getMinimum() {
            return values.get("minimum");
        }

        @JsonIgnore
        public Double getMaximum() {
            return values.get("maximum");
        }
    }

    public static class NStats {

        /**
         * Both stay null until a matching N Valid or N Missing cell is read.
         */
        private Long valid;
        private Long missing;

        public Long getValid() {
            return valid;
        }

        public Long getMissing() {
            return missing;
        }
    }

    /** One row of the frequency table: a value (number or text) with its label, or a missing value. */
    public static class Frequency {

        private String text;
        private Object value;
        private String label;
        /**
         * True when the row had a missing attribute.
         */
        private boolean missing;
        private long frequency;
        private Double percent;
        private Double validPercent;
        private Double cumulativePercent;

        public String getText() {
            return text;
        }

        /** The value: a number, or a string. */
        public Object getValue() {
            return value;
        }

        public String getLabel() {
            return label;
        }

        public boolean isMissing() {
            return missing;
        }

        public long getFrequency() {
            return frequency;
        }

        public Double getPercent() {
            return percent;
        }

        public Double getValidPercent() {
            return validPercent;
        }

        public Double getCumulativePercent() {
            return cumulativePercent;
        }
    }
}
