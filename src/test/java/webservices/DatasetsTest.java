/*
 * Tests of the dataset endpoints, which also supply the static helpers that CasesTest imports: j
 * turns single-quoted JSON into real JSON, call sends a request through TestServer and checks its
 * status, and dataset, var, num and rows build and fill datasets. The tests create datasets
 * through the API, save them under a JUnit temporary directory and reopen them. They check the
 * dataset list, metadata, the changed flag, time-series information and merge lookup, and that
 * every route answers 404 once a dataset is closed.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webservices.TestServer.Reply;

class DatasetsTest {

    /**
     * JUnit fills this with a fresh temporary directory for each test, so saved files of different
     * tests do not collide.
     */
    @TempDir
    Path dir;

    /** JSON written with single quotes. */
    static String j(String json) {
        // Every single quote becomes a double quote, so test data must not contain apostrophes
        // inside values.
        return json.replace('\'', '"');
    }

    static JsonNode call(String method, String path, String json, int status) throws Exception {
        // A null body stays null instead of passing through j.
        Reply reply = TestServer.call(method, path, json == null ? null : j(json));
        // The message names the request and includes the body, so a wrong status shows the
        // server's reply.
        assertEquals(status, reply.status(), method + " " + path + ": " + reply.body());
        // An empty body, as with 204 replies, gives null instead of being parsed.
        return reply.body().isEmpty() ? null : reply.json();
    }

    static int newDataset() throws Exception {
        // An empty path creates a new blank dataset; uniqueId is the id used in later paths.
        return call("POST", "/datasets", "{'path':''}", 201).get("uniqueId").asInt();
    }

    /**
     * Builds a variable definition; the tests use type 0 with numeric formats and a positive type
     * with string format A. The label is the name plus label, missing values start as
     * [0,null,null,null], and value labels start empty.
     */
    static String var(String name, int type, String level, String format, int width, int decimals) {
        return String.format("{'name':'%s','label':'%s label','type':%d,'role':'INPUT','measurementLevel':'%s',"
                + "'columnWidth':8,'alignment':0,'format':{'type':'%s','width':%d,'decimal':%d},"
                + "'missingValues':[0,null,null,null],'valueLabels':{}}", name, name, type, level, format, width, decimals);
    }

    static String num(String name) {
        // Scale numeric variable with format F8.2.
        return var(name, 0, "SCALE", "F", 8, 2);
    }

    /** A new dataset with the given variables. */
    static int dataset(String... vars) throws Exception {
        int id = newDataset();
        for (String var : vars) {
            call("POST", "/datasets/" + id + "/variables", var, 201);
        }
        return id;
    }

    /** Appends one case per row and writes its values. */
    static void rows(int id, Object[]... rows) throws Exception {
        for (Object[] row : rows) {
            // Each new case is appended at the end, so its index is the new count minus one.
            long index = call("POST", "/datasets/" + id + "/cases", "[]", 201).get("case_count").asLong() - 1;
            // Arrays.asList keeps null cells, which List.of would reject; wrapping it in one more
            // list makes a one-row block written from column 0.
            String value = TestServer.MAPPER.writeValueAsString(Map.of("value", List.of(Arrays.asList(row))));
            call("PUT", "/datasets/" + id + "/cases/" + index + "/0", value, 204);
        }
    }

    /** All cases as the range read shows them: system-missing as null, strings trimmed. */
    static String cases(int id) throws Exception {
        // The upper bound of 100000 covers every dataset these tests build; the range read replies
        // 201.
        return call("GET", "/datasets/" + id + "/cases/1/100000", null, 201).get("cases").toString();
    }

    static JsonNode get(int id) throws Exception {
        // The single-dataset reply is an array whose first element is the dataset.
        return call("GET", "/datasets/" + id, null, 200).get(0);
    }

    private String save(int id, String name) throws Exception {
        String file = dir.resolve(name).toString();
        // PATCH with a path saves the dataset there and echoes the path back.
        assertEquals(file, call("PATCH", "/datasets/" + id, "{'path':'" + file + "'}", 200).get("path").asText());
        return file;
    }

    @Test
    void listAndGetDatasets() throws Exception {
        int a = newDataset();
        int b = dataset(num("x"));
        List<Integer> ids = new ArrayList<>();
        call("GET", "/datasets", null, 200).forEach(d -> ids.add(d.get("uniqueId").asInt()));
        assertTrue(ids.contains(a) && ids.contains(b));
        JsonNode one = get(b);
        assertEquals(b, one.get("uniqueId").asInt());
        assertEquals(1, one.get("var_count").asInt());
        assertEquals(0, one.get("case_count").asInt());
        // Adding a variable marks the dataset changed, while a new empty one is not; each new
        // dataset gets its own name.
        assertTrue(one.get("changed").asBoolean());
        assertNotEquals(get(a).get("name"), one.get("name"));
    }

    @Test
    void createEmptyAndRefuseAnUnreadablePath() throws Exception {
        JsonNode created = call("POST", "/datasets", "{'path':''}", 201);
        assertTrue(created.get("name").asText().matches("Dataset\\d+"), created.toString());
        assertEquals(0, created.get("var_count").asInt());
        assertFalse(created.get("changed").asBoolean());
        // A path to a file that does not exist is refused with 400.
        call("POST", "/datasets", "{'path':'" + dir.resolve("none.json") + "'}", 400);
    }

    @Test
    void close() throws Exception {
        int id = newDataset();
        call("DELETE", "/datasets/" + id, null, 204);
        // After DELETE, both reading and closing again answer 404.
        call("GET", "/datasets/" + id, null, 404);
        call("DELETE", "/datasets/" + id, null, 404);
    }

    @Test
    void saveThenOpenTheSavedFile() throws Exception {
        // The string variable drops its valueLabels field, so the test checks that a definition
        // without it is accepted and saved.
        int id = dataset(var("x", 0, "NOMINAL", "F", 8, 1), var("s", 6, "NOMINAL", "A", 6, 0).replace(",'valueLabels':{}", ""));
        rows(id, new Object[] {1.5, "ab"}, new Object[] {null, "cd"});
        call("PATCH", "/datasets/" + id + "/variables/0", "{'valueLabels':{'1.5':'low'},'missingValues':[-2,8,9,null]}", 204);
        // Saving into a directory that does not exist fails with 400 and leaves the dataset marked
        // changed.
        call("PATCH", "/datasets/" + id, "{'path':'" + dir.resolve("no/d.json") + "'}", 400);
        assertTrue(get(id).get("changed").asBoolean());
        String file = save(id, "d.json");
        assertFalse(get(id).get("changed").asBoolean());
        assertEquals(file, get(id).get("path").asText());

        // Opening the saved file creates a second dataset with the same variables and cases, and
        // it is not marked changed.
        JsonNode opened = call("POST", "/datasets", "{'path':'" + file + "'}", 201);
        int copy = opened.get("uniqueId").asInt();
        assertEquals(2, opened.get("case_count").asInt());
        assertFalse(opened.get("changed").asBoolean());
        assertEquals(file, opened.get("path").asText());
        assertTrue(opened.get("fileSize").asLong() > 0);
        JsonNode vars = call("GET", "/datasets/" + copy + "/variables", null, 200).get("variables");
        assertEquals(call("GET", "/datasets/" + id + "/variables", null, 200).get("variables"), vars);
        assertEquals(j("{'1.5':'low'}"), vars.get(0).get("valueLabels").toString());
        // The first missing value comes back as -2 and the others as 8.0 and 9.0, exactly as the
        // reply prints them.
        assertEquals("[-2,8.0,9.0,null]", vars.get(0).get("missingValues").toString());
        assertEquals(j("[[1.5,'ab'],[null,'cd']]"), cases(copy));
        // Reading all cases of the reopened dataset must not mark it changed.
        call("GET", "/datasets/" + copy + "/cases", null, 200);
        assertFalse(get(copy).get("changed").asBoolean());
    }

    @Test
    void trendsInfoComesFromTheDateVariables() throws Exception {
        // Variables named MONTH_ and YEAR_ act as date variables; the two rows, months 3 and 4 of
        // 1990, give startMajor 1990 and a minor step of 1.
        int id = dataset(num("x"), var("MONTH_", 0, "ORDINAL", "F", 2, 0), var("YEAR_", 0, "ORDINAL", "F", 4, 0));
        rows(id, new Object[] {0, 3, 1990}, new Object[] {0, 4, 1990});
        JsonNode info = call("GET", "/datasets/" + id + "/trendsInfo", null, 200);
        assertEquals(2, info.get("dateVarCount").asInt());
        assertEquals(1990, info.get("startMajor").asInt());
        assertEquals(1, info.get("incrMinor").asInt());
        assertEquals(12, info.get("period").asInt());
        assertFalse(info.get("useLoSet").asBoolean() || info.get("predHiSet").asBoolean());
        // varInfo lists YEAR_ at index 2 with periodicity 0 before MONTH_ at index 1 with
        // periodicity 12. Arrays.toString puts spaces after commas, which replace removes, and the
        // text nodes print with quotes, which j supplies on the expected side.
        assertEquals(j("[2,'YEAR_',0,1,'MONTH_',12]"), Arrays.toString(new Object[] {
            info.at("/varInfo/0/index"), info.at("/varInfo/0/type"), info.at("/varInfo/0/periodicity"),
            info.at("/varInfo/1/index"), info.at("/varInfo/1/type"), info.at("/varInfo/1/periodicity")}).replace(" ", ""));
    }

    @Test
    void variablesOfAnotherFileForMerging() throws Exception {
        String file = save(dataset(num("a"), var("b", 3, "NOMINAL", "A", 3, 0)), "m.json");
        int id = newDataset();
        // Merging reads the other file's variables: the reply names the file, counts two variables
        // and gives the string variable's type 3.
        JsonNode reply = call("POST", "/datasets/" + id + "/merge", "{'path':'" + file + "'}", 200);
        assertEquals("m.json", reply.get("name").asText());
        assertEquals(2, reply.get("length").asInt());
        assertEquals("b", reply.at("/variables/1/name").asText());
        assertEquals(3, reply.at("/variables/1/type").asInt());
        // Empty and non-existent paths both answer 400.
        call("POST", "/datasets/" + id + "/merge", "{'path':''}", 400);
        call("POST", "/datasets/" + id + "/merge", "{'path':'" + dir.resolve("none.json") + "'}", 400);
    }

    @Test
    void unknownDatasetIs404() throws Exception {
        int id = newDataset();
        call("DELETE", "/datasets/" + id, null, 204);
        String d = "/datasets/" + id;
        // One request per dataset route; a third element is the body for routes that take one.
        String[][] requests = {
            {"GET", d}, {"PATCH", d, "{'path':'x'}"}, {"GET", d + "/trendsInfo"},
            {"DELETE", d + "/cases/0/1"}, {"POST", d + "/cases/0", "[]"}, {"POST", d + "/cases", "[]"},
            {"POST", d + "/cases/0/1", "[[]]"}, {"GET", d + "/cases/1/1"}, {"GET", d + "/cases"},
            {"POST", d + "/cases/getBatch", "{'sourceIndexes':[[0,0]]}"},
            {"PUT", d + "/cases", "{'sourceIndexes':[0],'targetIndex':0,'operation':0}"},
            {"PUT", d + "/cases/column?index=0"}, {"GET", d + "/cases/column?startCol=0&endCol=0"},
            {"POST", d + "/cases/format/matches", "{'sourceIndexes':[0],'targetIndex':0}"},
            {"GET", d + "/variables"}, {"GET", d + "/variables/0"}, {"POST", d + "/variables", num("v")},
            {"POST", d + "/variables/0", num("v")}, {"POST", d + "/variables/0/1", "[" + num("v") + "]"},
            {"PATCH", d + "/variables", "{'indexes':[0],'attributes':{}}"}, {"PATCH", d + "/variables/0", "{}"},
            {"PUT", d + "/variables", "{'sourceIndexes':[0],'targetIndex':0}"}, {"DELETE", d + "/variables/0"},
            {"GET", d + "/variables/categories/0"},
            {"GET", d + "/variables/match/0?matchString=a&caseSensitive=true&matchOption=0"},
            {"GET", d + "/variables/matches?var_indices=0&endRow=1&matchString=a&caseSensitive=true&matchOption=0"}};
        for (String[] r : requests) {
            // Bodies go through j, and a row without a third element sends no body.
            assertEquals(404, TestServer.call(r[0], r[1], r.length > 2 ? j(r[2]) : null).status(), r[0] + " " + r[1]);
        }
    }
}
