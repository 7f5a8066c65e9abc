/*
 * Runs syntax commands and dataset requests through TestServer, and supplies helpers that other
 * tests reuse: dataset builds and activates a numeric dataset, r writes a row, and run posts
 * syntax and checks the status. Each test creates its own dataset but depends on which one is
 * active. dataset activates every new one, and a syntax path without an id runs against the active
 * dataset. The assertions cover frequencies and summary statistics, the expression validator, OMS
 * requests, case sorting, variable info and how long TEMPORARY transformations last.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webservices.TestServer.Reply;

class SyntaxTest {

    @TempDir
    Path dir;

    static JsonNode call(String method, String path, String json, int status) throws Exception {
        // Single quotes become double quotes so that bodies can be written without escaping, which
        // means no value here can contain an apostrophe.
        Reply reply = TestServer.call(method, path, json == null ? null : json.replace('\'', '"'));
        assertEquals(status, reply.status(), method + " " + path + ": " + reply.body());
        // The body is parsed only when it starts with [ or {; an empty or plain-text body gives
        // null.
        return reply.body().isEmpty() || !reply.body().matches("[\\[{].*") ? null : reply.json();
    }

    static String run(String path, String syntax, int status) throws Exception {
        // MAPPER escapes the syntax, so quotes and newlines in it stay valid JSON, and every run
        // writes to the output ID syntax-test.
        String body = TestServer.MAPPER.writeValueAsString(Map.of("command", syntax, "outputID", "syntax-test"));
        Reply reply = TestServer.call("POST", path, body);
        assertEquals(status, reply.status(), syntax + ": " + reply.body());
        return reply.body();
    }

    /** A new active dataset with numeric variables (name:level), labels 1=one 2=two and 9 missing, and the rows. */
    static int dataset(String vars, Object[]... rows) throws Exception {
        // The steps must run in order: the dataset first, then the variables, so the cases have
        // columns to fill.
        int id = call("POST", "/datasets", "{'path':''}", 201).get("uniqueId").asInt();
        for (String var : vars.split(" ")) {
            String[] nl = var.split(":");
            call("POST", "/datasets/" + id + "/variables", String.format("{'name':'%s','label':'%s label','type':0,"
                    + "'role':'INPUT','measurementLevel':'%s','columnWidth':8,'alignment':0,"
                    + "'format':{'type':'F','width':8,'decimal':2},'missingValues':[1,9,null,null],"
                    + "'valueLabels':{'1':'one','2':'two'}}", nl[0], nl[0], nl[1]), 201);
        }
        // One empty case per row is inserted at position 0, and the following PUT fills the whole
        // block with rows, starting at row 0, column 0.
        call("POST", "/datasets/" + id + "/cases/0/" + rows.length, TestServer.MAPPER.writeValueAsString(
                Arrays.stream(rows).map(r -> List.of()).toList()), 201);
        call("PUT", "/datasets/" + id + "/cases/0/0", TestServer.MAPPER.writeValueAsString(Map.of("value", rows)), 204);
        // Activation makes this dataset the one that a syntax path without an id runs against.
        call("PUT", "/datasets/activate/" + id, null, 204);
        return id;
    }

    /**
     * Passing a single null needs new Object[] {null}, because r(null) would pass a null array
     * instead of a row holding one null.
     */
    static Object[] r(Object... values) {
        return values;
    }

    @Test
    void runSyntaxNamesOutputAndCommands() throws Exception {
        int id = dataset("a:nominal", r(1), r(2));
        JsonNode resp = TestServer.call("POST", "/syntax/" + id,
                "{\"command\":\"SET PRINTBACK=ON.\\nFREQUENCIES VARIABLES=a.\",\"outputID\":\"named\"}").json();
        assertEquals("named", resp.get("outputId").asText());
        assertEquals("[\"SET PRINTBACK=ON.\",\"FREQUENCIES VARIABLES=a.\"]", resp.get("commands").toString());
        assertTrue(run("/syntax", "FREQUENCIES VARIABLES=a.", 200).contains("FREQUENCIES VARIABLES=a."));
    }

    @Test
    void syncRunAnswersTheOutputText() throws Exception {
        // The values are 1, 4, 9 and a system-missing null. 9 is user missing, so two values are
        // valid, with mean (1+4)/2 = 2.5 and minimum 1.
        int id = dataset("a:scale", r(1), r(4), r(9), r(new Object[] {null}));
        String text = run("/syntax/" + id + "/outputs", "frequencies a /statistics=mean minimum.", 200);
        assertTrue(text.contains("Mean\t2.5") && text.contains("Minimum\t1") && text.contains("N Missing\t2"), text);
        // The row for value 1, labelled one, shows frequency 1, 25.0 percent of the four cases,
        // 50.0 percent of the two valid ones, and a cumulative 50.0.
        assertTrue(text.contains("one\t1\t25.0\t50.0\t50.0"), text);
        assertTrue(run("/syntax/outputs", "FREQUENCIES a /FORMAT=NOTABLE.", 200).contains("N Valid\t2"));
    }

    @Test
    void failuresNameTheCommandOrDataset() throws Exception {
        int id = dataset("a:scale", r(1));
        // A failing command answers 400 naming the command, and an unknown dataset id answers 404
        // naming the id.
        assertTrue(run("/syntax/" + id + "/outputs", "COMPUTE b = a.", 400).contains("COMPUTE"));
        assertTrue(run("/syntax/987654", "FREQUENCIES a.", 404).contains("987654"));
    }

    static JsonNode validate(int type, String expression, String varName, int status) throws Exception {
        Reply reply = TestServer.call("POST", "/syntax/validator", TestServer.MAPPER.writeValueAsString(
                Map.of("type", type, "expression", expression, "varName", varName, "isString", false)));
        assertEquals(status, reply.status(), reply.body());
        return reply.json();
    }

    @Test
    void validatorExplainsInvalidExpressions() throws Exception {
        dataset("a:scale", r(1));
        assertTrue(validate(0, "MEAN(a, 2) + 1", "c", 200).get("valid").asBoolean());
        // Each triple holds an expression, a target name and a word the message must contain. The
        // cases are unbalanced parentheses, an unclosed quote, an unknown variable, a target name
        // starting with a digit, and a blank expression. All of them still answer 200, with valid
        // false.
        for (String[] bad : new String[][] {{"(a + 1", "c", "parentheses"}, {"a = 'x", "c", "quotes"},
                {"b * 2", "c", "variable b"}, {"a", "1c", "1c"}, {" ", "c", "empty"}}) {
            JsonNode resp = validate(0, bad[0], bad[1], 200);
            assertFalse(resp.get("valid").asBoolean(), bad[0]);
            assertTrue(resp.get("message").asText().contains(bad[2]), resp.toString());
        }
        // Type 4 accepts the target 1c that type 0 rejects, while type 6 answers 404.
        assertTrue(validate(4, "a > 0", "1c", 200).get("valid").asBoolean());
        validate(6, "a", "c", 404);
    }

    @Test
    void omsRequestsCatchTablesUntilOmsend() throws Exception {
        int id = dataset("a:nominal", r(1), r(2));
        String file = dir.resolve("out.xml").toString();
        // The request is registered under tag t1 and can be read back, alone or in the list, until
        // OMSEND.
        run("/syntax/" + id, "OMS /SELECT ALL /DESTINATION FORMAT=OXML OUTFILE='" + file + "' VIEWER=NO /TAG='t1'.", 200);
        assertEquals(file, call("GET", "/oms/t1", null, 200).get("file").asText());
        assertTrue(call("GET", "/oms", null, 200).toString().contains("\"tag\":\"t1\""));
        // With VIEWER=NO the captured FREQUENCIES tables go only to the XML file, so the run
        // answers empty text.
        assertEquals("", run("/syntax/outputs", "FREQUENCIES a. OMSEND TAG=['t1'].", 200));
        String xml = Files.readString(Path.of(file));
        assertTrue(xml.contains("<outputTree><command") && xml.contains("varName=\"a\""), xml);
        // Once OMSEND has run the tag is gone, and ending it again answers 400 naming it.
        call("GET", "/oms/t1", null, 404);
        assertTrue(run("/syntax", "OMSEND TAG=['t1'].", 400).contains("t1"));
    }

    @Test
    void activateMakesTheEngineUseTheDataset() throws Exception {
        int first = dataset("onlyhere:scale", r(1));
        // Creating the second dataset activates it, so onlyhere is unknown until the first dataset
        // is activated again.
        dataset("other:scale", r(1));
        run("/syntax/outputs", "FREQUENCIES onlyhere.", 400);
        call("PUT", "/datasets/activate/" + first, null, 204);
        run("/syntax/outputs", "FREQUENCIES onlyhere.", 200);
    }

    @Test
    void sortCasesKeyByKeyAndStably() throws Exception {
        // The rows are (a,b), and a null a is shown as the lowest double. Sorting by a and then by
        // -b puts the null first, then a=1 with b 4 before 2, then a=2 with b 3 before 1.
        int id = dataset("a:scale b:scale", r(2, 1), r(1, 2), r(2, 3), r(1, 4), r(null, 5));
        String cases = "/datasets/" + id + "/cases";
        assertEquals("[[-1.7976931348623157E308,5.0],[1.0,4.0],[1.0,2.0],[2.0,3.0],[2.0,1.0]]",
                call("GET", cases + "?sort=a&sort=-b", null, 200).get("cases").toString());
        // The tied rows with a=2 come out as (2,3) before (2,1), the order the previous request
        // produced rather than the insertion order. A stable sort would give this only if that
        // request reordered the stored cases.
        assertEquals("[[2.0,3.0],[2.0,1.0],[1.0,4.0],[1.0,2.0],[-1.7976931348623157E308,5.0]]",
                call("GET", cases + "?sort=-a", null, 200).get("cases").toString());
        // A single sort key holding a space is refused with 400.
        call("GET", cases + "?sort=a%20b", null, 400);
    }

    @Test
    void varinfoOfNominalVariable() throws Exception {
        // The values are 2, 1, 2, 9 and null. 9 and null are missing, which leaves three valid
        // values with mode 2 and mean (2+1+2)/3 = 5/3.
        int id = dataset("n:nominal", r(2), r(1), r(2), r(9), r(new Object[] {null}));
        JsonNode info = call("GET", "/datasets/" + id + "/variables/varinfo/0", null, 200).get("variableInfo");
        assertEquals("n", info.get("name").asText());
        assertEquals("two", info.get("valueLabels").get("2").asText());
        JsonNode stats = info.get("summaryStats");
        assertEquals("{\"valid\":3,\"missing\":2}", stats.get("nStats").toString());
        assertEquals(2.0, stats.get("mode").asDouble());
        assertEquals(5.0 / 3, stats.get("mean").asDouble(), 1e-9);
        // The list gives the labelled values first, then the missing 9 printed in F8.2 as 9.00,
        // and then system missing as System.
        assertEquals("one 1 two 2 9.00 1 System 1 ", summary(info.get("frequencies")));
        // Index 1 answers 400, since the dataset has a single variable.
        call("GET", "/datasets/" + id + "/variables/varinfo/1", null, 400);
    }

    static String summary(JsonNode freq) {
        StringBuilder sb = new StringBuilder();
        // Each entry's text and frequency are followed by a space, so the result ends with one.
        freq.forEach(f -> sb.append(f.get("text").asText()).append(' ').append(f.get("frequency").asLong()).append(' '));
        return sb.toString();
    }

    @Test
    void varinfoOfScaleVariableBinsItsValues() throws Exception {
        // The cases run from 11 to 20. The median is 15.5, and the quartile positions 11×0.25 =
        // 2.75 and 11×0.75 = 8.25 give 12.75 and 18.25. The symmetric values give skewness 0, and
        // the sample standard deviation is sqrt(82.5/9) = 3.0277.
        Object[][] rows = new Object[10][];
        for (int i = 0; i < 10; i++) {
            rows[i] = r(i + 11);
        }
        int id = dataset("s:scale", rows);
        JsonNode info = call("GET", "/datasets/" + id + "/variables/varinfo/0", null, 200).get("variableInfo");
        assertEquals("s", info.get("name").asText());
        JsonNode stats = info.get("summaryStats");
        String[] names = {"minimum", "maximum", "median", "percentile25", "percentile75", "skewness", "kurtosis"};
        double[] expected = {11, 20, 15.5, 12.75, 18.25, 0, -1.2};
        for (int i = 0; i < names.length; i++) {
            assertEquals(expected[i], stats.get(names[i]).asDouble(), 1e-9, names[i]);
        }
        assertEquals(3.0277, stats.get("stdDeviation").asDouble(), 1e-4);
        JsonNode freq = info.get("frequencies");
        // Ten distinct values give ten frequency entries, each with its text in F8.2, such as
        // 11.00.
        assertEquals(10, freq.size());
        assertEquals("11.00", freq.get(0).get("text").asText());
    }

    @Test
    void pendingTemporaryBlocksVarinfoAndRecodeLivesUntilTheProcedure() throws Exception {
        int id = dataset("a:scale", r(1), r(2), r(3), r(9), r(new Object[] {null}));
        // This run goes without /outputs, so TEMPORARY and RECODE stay pending and varinfo answers
        // 403.
        run("/syntax/" + id, "TEMPORARY. RECODE a (MISSING=COPY) (LO THRU 2=1) (LO THRU HI=3) (ELSE=SYSMIS) INTO w.", 200);
        call("GET", "/datasets/" + id + "/variables/varinfo/0", null, 403);
        // Tracing w: 1 and 2 become 1, and 3 becomes 3. The missing 9 and the null are copied. Out
        // of five cases that gives 1 twice and 3, 9 and System once each. 9 counts as valid in w,
        // so the valid percents over four cases are 50, 25 and 25.
        String text = run("/syntax/" + id + "/outputs", "FORMATS w (F8.0). FREQUENCIES w /FORMAT=LIMIT(5).", 200);
        assertTrue(text.contains("\n1\t2\t40.0\t50.0\t50.0\n3\t1\t20.0\t25.0\t75.0\n9\t1\t20.0\t25.0\t100.0\n"
                + "System\t1\t20.0\t\t\n"), text);
        // The FREQUENCIES procedure used up the pending transformation, so varinfo answers again.
        // The temporary w no longer exists, so a later FREQUENCIES on it fails.
        call("GET", "/datasets/" + id + "/variables/varinfo/0", null, 200);
        run("/syntax/" + id, "FREQUENCIES w.", 400);
    }
}
