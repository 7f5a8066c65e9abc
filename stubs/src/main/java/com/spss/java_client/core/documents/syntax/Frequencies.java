// Stand-in helper of the host program's syntax engine: the FREQUENCIES procedure.
package com.spss.java_client.core.documents.syntax;

import static com.spss.java_client.core.documents.syntax.PivotTable.category;

import com.spss.java_client.core.documents.data.dictionary.OBS;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

class Frequencies {

    private static final List<String> KEYWORDS = List.of("MEAN", "MEDIAN", "MODE", "STDDEV", "VARIANCE", "SKEWNESS",
            "SESKEW", "KURTOSIS", "SEKURT", "RANGE", "MINIMUM", "MAXIMUM");
    private static final List<String> NAMES = List.of("Mean", "Median", "Mode", "Std. Deviation", "Variance", "Skewness",
            "Std. Error of Skewness", "Kurtosis", "Std. Error of Kurtosis", "Range", "Minimum", "Maximum");

    private final List<Column> columns = new ArrayList<>();
    private final boolean[] selected = new boolean[KEYWORDS.size()];
    private int ntiles;
    private int limit = Integer.MAX_VALUE;

    Frequencies(Command c, Function<String, Column> lookup) {
        c.accept("VARIABLES");
        c.accept("=");
        for (String name : c.names()) {
            columns.add(lookup.apply(name));
        }
        while (c.accept("/")) {
            String sub = c.next().toUpperCase();
            c.accept("=");
            switch (sub) {
                case "FORMAT" -> {
                    while (c.more() && !c.at("/")) {
                        String format = c.next().toUpperCase();
                        if (format.equals("NOTABLE")) {
                            limit = -1;
                        } else if (format.equals("LIMIT")) {
                            c.expect("(");
                            limit = (int) c.number();
                            c.expect(")");
                        }
                    }
                }
                case "NTILES" -> ntiles = (int) c.number();
                case "STATISTICS" -> {
                    while (c.more() && !c.at("/")) {
                        String keyword = c.next().toUpperCase();
                        if (!KEYWORDS.contains(keyword)) {
                            throw new IllegalArgumentException("FREQUENCIES has no statistic " + keyword);
                        }
                        selected[KEYWORDS.indexOf(keyword)] = true;
                    }
                }
                case "ORDER" -> c.names();
                default -> throw new IllegalArgumentException("FREQUENCIES has no subcommand " + sub);
            }
        }
    }

    /** The statistics table, then a frequency table per variable unless NOTABLE or more values than LIMIT. */
    List<PivotTable> run() {
        List<String> rows = new ArrayList<>(List.of("N Valid", "N Missing"));
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                rows.add(NAMES.get(i));
            }
        }
        for (int k = 1; k < ntiles; k++) {
            rows.add(percentileName(100.0 * k / ntiles));
        }
        PivotTable stats = new PivotTable("Statistics", "Statistics", "Statistics", "Variables");
        List<PivotTable> tables = new ArrayList<>(List.of(stats));
        List<Map<String, Object>> values = new ArrayList<>();
        for (Column col : columns) {
            stats.columns.add(category(col.label(), "varName", col.var.getName(), "label", col.var.getLabel()));
            stats.variableLabels.put(col.var.getName(), col.label());
            values.add(statistics(col));
            if (limit >= 0) {
                frequencyTable(col, tables);
            }
        }
        for (String row : rows) {
            stats.row(category(row), values.stream().map(v -> v.get(row)).toArray());
        }
        return tables;
    }

    private static String percentileName(double p) {
        return "Percentile " + (p == Math.rint(p) ? String.valueOf((long) p) : String.format("%.2f", p));
    }

    private Map<String, Object> statistics(Column col) {
        Map<String, Object> s = new HashMap<>();
        double[] x = Arrays.stream(col.values).filter(v -> !col.isMissing(v)).mapToDouble(OBS::getNum).sorted().toArray();
        int n = x.length;
        s.put("N Valid", (long) n);
        s.put("N Missing", (long) (col.values.length - n));
        if (col.isString() || n == 0) {
            return s;
        }
        double mean = Arrays.stream(x).sum() / n;
        double m2 = 0;
        double m3 = 0;
        double m4 = 0;
        double mode = x[0];
        int best = 0;
        for (int i = 0, run = 0; i < n; i++) {
            double d = x[i] - mean;
            m2 += d * d;
            m3 += d * d * d;
            m4 += d * d * d * d;
            run = i > 0 && x[i] == x[i - 1] ? run + 1 : 1;
            if (run > best) {
                best = run;
                mode = x[i];
            }
        }
        s.put("Mean", mean);
        s.put("Median", percentile(x, 50));
        s.put("Mode", mode);
        s.put("Range", x[n - 1] - x[0]);
        s.put("Minimum", x[0]);
        s.put("Maximum", x[n - 1]);
        for (int k = 1; k < ntiles; k++) {
            s.put(percentileName(100.0 * k / ntiles), percentile(x, 100.0 * k / ntiles));
        }
        if (n > 1) {
            double variance = m2 / (n - 1);
            double sd = Math.sqrt(variance);
            s.put("Variance", variance);
            s.put("Std. Deviation", sd);
            if (n > 2) {
                double seSkew = Math.sqrt(6.0 * n * (n - 1) / ((n - 2.0) * (n + 1) * (n + 3)));
                s.put("Std. Error of Skewness", seSkew);
                s.put("Skewness", sd > 0 ? n * m3 / ((n - 1.0) * (n - 2) * sd * sd * sd) : null);
                if (n > 3) {
                    s.put("Std. Error of Kurtosis", Math.sqrt(4.0 * (n * (double) n - 1) * seSkew * seSkew / ((n - 3.0) * (n + 5))));
                    s.put("Kurtosis", sd > 0 ? (n * (n + 1.0) * m4 / ((n - 1) * Math.pow(sd, 4)) - 3.0 * (n - 1) * (n - 1))
                            / ((n - 2.0) * (n - 3)) : null);
                }
            }
        }
        return s;
    }

    /** Weighted average at (n + 1) p. */
    private static double percentile(double[] x, double p) {
        double w = (x.length + 1) * p / 100;
        int k = (int) Math.floor(w);
        if (k < 1) {
            return x[0];
        }
        return k >= x.length ? x[x.length - 1] : x[k - 1] + (w - k) * (x[k] - x[k - 1]);
    }

    private void frequencyTable(Column col, List<PivotTable> tables) {
        TreeMap<OBS, Long> valid = new TreeMap<>();
        TreeMap<OBS, Long> missing = new TreeMap<>();
        long sysmis = 0;
        for (OBS v : col.values) {
            if (col.isSysmis(v)) {
                sysmis++;
            } else {
                (col.isMissing(v) ? missing : valid).merge(col.key(v), 1L, Long::sum);
            }
        }
        if (valid.size() > limit) {
            return;
        }
        double total = col.values.length;
        double nValid = valid.values().stream().mapToLong(Long::longValue).sum();
        PivotTable t = new PivotTable(col.label(), "Frequencies", col.label(), "Statistics");
        t.attributes.put("varName", col.var.getName());
        if (col.var.getLabel() != null) {
            t.attributes.put("label", col.var.getLabel());
        }
        t.variableLabels.put(col.var.getName(), col.label());
        for (String name : List.of("Frequency", "Percent", "Valid Percent", "Cumulative Percent")) {
            t.columns.add(category(name));
        }
        double cumulative = 0;
        for (Map.Entry<OBS, Long> e : valid.entrySet()) {
            cumulative += 100 * e.getValue() / nValid;
            t.row(valueCategory(col, e.getKey(), null), e.getValue(), 100 * e.getValue() / total,
                    100 * e.getValue() / nValid, cumulative);
        }
        for (Map.Entry<OBS, Long> e : missing.entrySet()) {
            t.row(valueCategory(col, e.getKey(), "true"), e.getValue(), 100 * e.getValue() / total, null, null);
        }
        if (sysmis > 0) {
            t.row(category("System", "missing", "true"), sysmis, 100 * sysmis / total, null, null);
        }
        t.row(category("Total"), (long) total, total > 0 ? 100.0 : null, null, null);
        tables.add(t);
    }

    private static Map<String, String> valueCategory(Column col, OBS key, String missing) {
        String label = col.valueLabel(key);
        return category(label != null ? label : col.format(key), col.isString() ? "string" : "number",
                col.isString() ? key.getString() : String.valueOf(key.getNum()), "label", label, "missing", missing);
    }
}
