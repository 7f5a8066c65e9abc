package webservices.models;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;

import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Summary of one variable read back from the OXML file of a FREQUENCIES run: its statistics and frequency table.
 */
public class VariableInfoModel {

    private String name;
    private String label;
    private String measurementLevel;
    private Map<String, String> valueLabels;
    private SummaryStats summaryStats = new SummaryStats();
    private List<Frequency> frequencies;

    /** Reads the statistics and frequency tables of variable from file; the model holds no statistics if it has none. */
    public static VariableInfoModel parseOneVarOxml(ISpssVariable variable, IDataDocument document, File file) {
        throw new UnsupportedOperationException("issue 4");
    }

    /** Reads only the frequency table of binVar from file. */
    public static VariableInfoModel parseOneVarFrequenciesOxml(String binVar, File file) {
        throw new UnsupportedOperationException("issue 4");
    }

    public void OutputText(Writer writer) throws IOException {
        throw new UnsupportedOperationException("issue 4");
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
        private Double number;
        private String label;
        private boolean missing;
        private long frequency;
        private Double percent;
        private Double validPercent;
        private Double cumulativePercent;

        public String getText() {
            return text;
        }

        public Double getNumber() {
            return number;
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
