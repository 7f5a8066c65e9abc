// Stand-in for the host program's syntax manager, a small engine for the commands the REST layer sends.
package com.spss.java_client.core.documents.syntax;

import com.spss.java_client.core.documents.data.DataMgr;
import com.spss.java_client.core.documents.data.IDataDocument;
import com.spss.java_client.core.documents.data.dictionary.ISpssDataSrc;
import com.spss.java_client.core.documents.data.dictionary.ISpssVariable;
import com.spss.java_client.core.documents.data.dictionary.MeasurementLevel;
import com.spss.java_client.core.documents.data.dictionary.OBS;
import com.spss.java_client.core.documents.data.dictionary.SPSS_Format;
import com.spss.java_client.core.documents.output.IOutputDocument;
import com.spss.java_client.core.documents.output.OutputItem;
import com.spss.java_client.core.documents.output.OutputManager;
import com.spss.reactui.oms.dto.OmsModel;
import com.spss.reactui.syntax.exceptions.ExecutionSyntaxException;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.BiPredicate;
import java.util.stream.IntStream;

/**
 * Runs DATASET ACTIVATE, SORT CASES, OMS, OMSEND, FREQUENCIES, TEMPORARY, RECODE ... INTO, FORMATS, VARIABLE LEVEL,
 * (_)PRESERVE, (_)SET, RESTORE on the in-memory datasets. Commands are echoed as log items (not the _ ones, nor
 * with SET PRINTBACK=OFF); while an OMS request with VIEWER=NO is active, nothing reaches the output document.
 */
public class SyntaxMgr {

    private static final SyntaxMgr INSTANCE = new SyntaxMgr();

    private final Map<String, OmsRequest> oms = new LinkedHashMap<>();
    private final Map<String, Column> temporary = new HashMap<>();
    private final Deque<Boolean> preserved = new ArrayDeque<>();
    private ISpssDataSrc pending;
    private boolean printback = true;
    private int omsCount;
    private IOutputDocument target;
    private List<OutputItem> added;

    private record Rule(List<BiPredicate<Double, Boolean>> inputs, boolean copy, double out) {
    }

    public static SyntaxMgr getSyntaxMgr() {
        return INSTANCE;
    }

    public boolean isConnected() {
        return true;
    }

    public boolean executeSynchronousSyntax(String syntax) {
        return executeSynchronousSyntax(syntax, 0);
    }

    /** Runs into the designated output document. The engine never needs the timeout. */
    public boolean executeSynchronousSyntax(String syntax, long timeoutMillis) {
        try {
            executeInto(syntax, OutputManager.getOutputManager().getDesignatedDocument());
            return true;
        } catch (ExecutionSyntaxException e) {
            return false;
        }
    }

    /** Runs every command into target and returns the items appended; stops at the first failing command. */
    public synchronized List<OutputItem> executeInto(String syntax, IOutputDocument target) throws ExecutionSyntaxException {
        this.target = target;
        added = new ArrayList<>();
        for (Command c : Command.split(syntax)) {
            try {
                String name = c.next().toUpperCase();
                if (printback && !name.startsWith("_")) {
                    emit(OutputItem.log(c.text));
                }
                run(name, c);
            } catch (IllegalArgumentException e) {
                throw new ExecutionSyntaxException("Command " + c.text + " failed: " + e.getMessage());
            }
        }
        return added;
    }

    /** The commands of the syntax, each with its period. */
    public static List<String> commands(String syntax) {
        return Command.split(syntax).stream().map(c -> c.text).toList();
    }

    public synchronized List<OmsModel> getOmsRequests() {
        return oms.values().stream().map(r -> new OmsModel(r.tag, "OXML", r.file)).toList();
    }

    private void run(String name, Command c) {
        switch (name) {
            case "DATASET" -> {
                c.expect("ACTIVATE");
                activate(c.next());
            }
            case "SORT" -> {
                c.expect("CASES");
                sort(c);
            }
            case "OMS" -> oms(c);
            case "OMSEND" -> omsEnd(c);
            case "FREQUENCIES" -> procedure("Frequencies", c.text, new Frequencies(c, this::column).run());
            case "TEMPORARY" -> {
                pending = activeDocument().getDataSrc();
                pending.setPendingTransformation(true);
            }
            case "RECODE" -> recode(c);
            case "FORMATS" -> describe(c, (var, format) -> var.setFormat(SPSS_Format.parse(format.toUpperCase())));
            case "VARIABLE" -> {
                c.expect("LEVEL");
                describe(c, (var, level) -> var.setMeasurementLevel(MeasurementLevel.valueOf(level.toLowerCase())));
            }
            case "PRESERVE", "_PRESERVE" -> preserved.push(printback);
            case "RESTORE" -> printback = preserved.isEmpty() ? printback : preserved.pop();
            case "SET", "_SET" -> {
                while (c.more()) {
                    if (c.accept("PRINTBACK")) {
                        c.accept("=");
                        printback = List.of("ON", "YES", "LISTING").contains(c.next().toUpperCase());
                    } else {
                        c.next();
                    }
                }
            }
            default -> throw new IllegalArgumentException("the engine has no command " + name);
        }
    }

    private void emit(OutputItem item) {
        if (oms.values().stream().allMatch(r -> r.viewer)) {
            target.addItem(item);
            added.add(item);
        }
    }

    /** Sends the tables to the output document and the OMS requests; ends the temporary transformations. */
    private void procedure(String name, String command, List<PivotTable> tables) {
        emit(OutputItem.title(name));
        for (PivotTable table : tables) {
            emit(table.toItem(command));
        }
        for (OmsRequest request : oms.values()) {
            request.add(name, command, tables);
        }
        temporary.clear();
        if (pending != null) {
            pending.setPendingTransformation(false);
            pending = null;
        }
    }

    private IDataDocument activeDocument() {
        IDataDocument doc = DataMgr.getDataMgr().findDataDocument(DataMgr.getDataMgr().getActiveBackendDocumentId());
        if (doc == null) {
            throw new IllegalArgumentException("there is no active dataset");
        }
        return doc;
    }

    private static int index(IDataDocument doc, String name) {
        for (int i = 0; i < doc.columnCount(); i++) {
            if (doc.getVariable(i).getName().equalsIgnoreCase(name)) {
                return i;
            }
        }
        throw new IllegalArgumentException("the active dataset has no variable " + name);
    }

    private Column column(String name) {
        Column col = temporary.get(name.toUpperCase());
        if (col != null) {
            return col;
        }
        IDataDocument doc = activeDocument();
        return Column.of(doc, index(doc, name));
    }

    private void activate(String name) {
        DataMgr dataMgr = DataMgr.getDataMgr();
        for (int i = 0; i < dataMgr.getDataDocumentCount(); i++) {
            IDataDocument doc = dataMgr.getDataDocument(i);
            if (name.equalsIgnoreCase(doc.getDatasetName()) || name.equalsIgnoreCase(doc.getDocName())) {
                dataMgr.setActiveBackendDocumentId(doc.getDatasetId());
                return;
            }
        }
        throw new IllegalArgumentException("no open dataset is named " + name);
    }

    /** SORT CASES [BY] v... [(A|D)] ...: stable, key by key; a direction applies to the names before it. */
    private void sort(Command c) {
        c.accept("BY");
        IDataDocument doc = activeDocument();
        Comparator<Integer> order = null;
        List<Column> keys = new ArrayList<>();
        while (c.more()) {
            boolean direction = c.accept("(");
            boolean descending = direction && c.next().equalsIgnoreCase("D");
            if (direction) {
                c.expect(")");
            } else {
                keys.add(Column.of(doc, index(doc, c.next())));
            }
            if (direction || !c.more()) {
                for (Column col : keys) {
                    Comparator<Integer> key = Comparator.comparing(row -> col.key(col.values[row]));
                    key = descending ? key.reversed() : key;
                    order = order == null ? key : order.thenComparing(key);
                }
                keys.clear();
            }
        }
        if (order == null) {
            throw new IllegalArgumentException("SORT CASES needs a variable to sort by");
        }
        Integer[] rows = IntStream.range(0, (int) doc.rowCount()).boxed().toArray(Integer[]::new);
        Arrays.sort(rows, order);
        doc.getDataSrc().reorderCases(Arrays.stream(rows).mapToInt(Integer::intValue).toArray());
    }

    /** OMS /SELECT ... /DESTINATION FORMAT=OXML OUTFILE='file' [VIEWER=NO] /TAG='tag'. */
    private void oms(Command c) {
        String tag = null;
        String file = null;
        boolean viewer = true;
        while (c.accept("/")) {
            String sub = c.next().toUpperCase();
            if (sub.equals("TAG")) {
                c.accept("=");
                tag = c.string();
            }
            while (c.more() && !c.at("/")) {
                String key = c.next().toUpperCase();
                if (sub.equals("DESTINATION") && c.accept("=")) {
                    String value = c.string();
                    if (key.equals("FORMAT") && !value.equalsIgnoreCase("OXML")) {
                        throw new IllegalArgumentException("the engine writes FORMAT=OXML only");
                    }
                    file = key.equals("OUTFILE") ? value : file;
                    viewer = key.equals("VIEWER") ? !value.equalsIgnoreCase("NO") : viewer;
                }
            }
        }
        if (file == null) {
            throw new IllegalArgumentException("no /DESTINATION OUTFILE");
        }
        tag = tag != null ? tag : "OMS" + ++omsCount;
        oms.put(tag, new OmsRequest(tag, file, viewer));
    }

    /** OMSEND [TAG=['tag' ...]]: writes the files of the requests named, or of all, and ends them. */
    private void omsEnd(Command c) {
        List<String> tags = new ArrayList<>();
        if (c.accept("TAG")) {
            c.accept("=");
            c.accept("[");
            while (c.more() && !c.accept("]")) {
                if (!c.accept(",")) {
                    tags.add(c.string());
                }
            }
        }
        for (String tag : tags.isEmpty() ? new ArrayList<>(oms.keySet()) : tags) {
            OmsRequest request = oms.remove(tag);
            if (request == null) {
                throw new IllegalArgumentException("no active OMS request is tagged " + tag);
            }
            request.end();
        }
    }

    /** RECODE v (input... = output) ... INTO w: w is a temporary variable until the next procedure ends. */
    private void recode(Command c) {
        Column source = column(c.next());
        List<Rule> rules = new ArrayList<>();
        while (c.accept("(")) {
            List<BiPredicate<Double, Boolean>> inputs = new ArrayList<>();
            while (!c.accept("=")) {
                inputs.add(input(c));
            }
            String out = c.next().toUpperCase();
            rules.add(new Rule(inputs, out.equals("COPY"), out.equals("SYSMIS") || out.equals("COPY")
                    ? OBS.SYSMIS : Double.parseDouble(out)));
            c.expect(")");
        }
        c.expect("INTO");
        String name = c.next();
        OBS[] values = new OBS[source.values.length];
        for (int row = 0; row < values.length; row++) {
            double x = source.values[row].getNum();
            boolean missing = source.isMissing(source.values[row]);
            Rule rule = rules.stream().filter(r -> r.inputs.stream().anyMatch(p -> p.test(x, missing))).findFirst().orElse(null);
            values[row] = new OBS(rule == null ? OBS.SYSMIS : rule.copy ? x : rule.out);
        }
        temporary.put(name.toUpperCase(), new Column(activeDocument().getDataSrc().makeVariable((short) 0, name), values));
    }

    /** A RECODE input: MISSING, ELSE, a value, or a range lo THRU hi (LO and HI allowed). */
    private static BiPredicate<Double, Boolean> input(Command c) {
        if (c.accept("MISSING")) {
            return (x, missing) -> missing;
        }
        if (c.accept("ELSE")) {
            return (x, missing) -> true;
        }
        double lo = c.number();
        double hi = c.accept("THRU") ? c.number() : lo;
        return (x, missing) -> x != OBS.SYSMIS && x >= lo && x <= hi;
    }

    /** FORMATS and VARIABLE LEVEL: names (value) [/] names (value) ... */
    private void describe(Command c, BiConsumer<ISpssVariable, String> change) {
        while (c.more()) {
            c.accept("/");
            List<String> names = c.names();
            c.expect("(");
            String value = c.next();
            c.expect(")");
            for (String name : names) {
                change.accept(column(name).var, value);
            }
        }
    }
}
