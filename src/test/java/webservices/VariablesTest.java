/*
 * Exercises the /datasets/{id}/variables endpoints with helpers from DatasetsTest: dataset builds
 * a dataset from variable specs and returns its id, rows adds cases, cases reads them back, and
 * call sends a request with an expected status and returns the parsed reply. The tests cover
 * listing, insertion, updates, moving, deletion, category lists and text search. For each
 * operation they check the variable metadata and also how the existing case values change with it.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static webservices.DatasetsTest.call;
import static webservices.DatasetsTest.cases;
import static webservices.DatasetsTest.dataset;
import static webservices.DatasetsTest.get;
import static webservices.DatasetsTest.j;
import static webservices.DatasetsTest.num;
import static webservices.DatasetsTest.rows;
import static webservices.DatasetsTest.var;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class VariablesTest {

    /**
     * rest is either empty or starts with "/".
     */
    private static String path(int id, String rest) {
        return "/datasets/" + id + "/variables" + rest;
    }

    /**
     * Returns the variable names in dataset order, taken from the list reply.
     */
    private static List<String> names(int id) throws Exception {
        List<String> names = new ArrayList<>();
        call("GET", path(id, ""), null, 200).get("variables").forEach(v -> names.add(v.get("name").asText()));
        return names;
    }

    @Test
    void listAndGetVariables() throws Exception {
        int id = dataset(num("x"), var("s", 5, "NOMINAL", "A", 5, 0));
        JsonNode all = call("GET", path(id, ""), null, 200);
        // length is the variable count (2 here), and the list reply also carries the dataset name,
        // checked next.
        assertEquals(2, all.get("length").asInt());
        assertEquals(get(id).get("name"), all.get("name"));
        JsonNode s = call("GET", path(id, "/1"), null, 200);
        // This shows how the arguments of var land: type 5, level NOMINAL and format A with width
        // 5 and 0 decimals.
        assertEquals(j("{'name':'s','label':'s label','columnWidth':8,'type':5,'role':'input','measurementLevel':'NOMINAL',"
                + "'alignment':0,'format':{'type':'A','width':5,'decimal':0},'missingValues':[0,null,null,null],"
                + "'valueLabels':{}}"), s.toString());
        assertEquals(all.get("variables").get(1), s);
        // Only indexes 0 and 1 exist, so index 2 answers 400.
        call("GET", path(id, "/2"), null, 400);
    }

    @Test
    void appendInsertAndInsertSeveral() throws Exception {
        int id = dataset(num("a"));
        rows(id, new Object[] {1}, new Object[] {2});
        // A POST with no index appends the variable, and var_count is the new total.
        assertEquals(2, call("POST", path(id, ""), var("b", 3, "NOMINAL", "A", 3, 0), 201).get("var_count").asInt());
        assertEquals(3, call("POST", path(id, "/0"), num("c"), 201).get("var_count").asInt());
        // /1/2 inserts two variables starting at index 1. /0/2 with a one-element array is
        // rejected, because the count in the path must agree with the body.
        assertEquals(5, call("POST", path(id, "/1/2"), "[" + num("d") + "," + num("e") + "]", 201).get("var_count").asInt());
        call("POST", path(id, "/0/2"), "[" + num("f") + "]", 400);
        // The order follows the steps: [a] → [a,b] → [c,a,b] → [c,d,e,a,b].
        assertEquals(List.of("c", "d", "e", "a", "b"), names(id));
        // Existing rows get null for the new numeric variables and '' for the string variable b.
        assertEquals(j("[[null,null,null,1.0,''],[null,null,null,2.0,'']]"), cases(id));
    }

    @Test
    void updateOneAndSeveral() throws Exception {
        int id = dataset(num("a"), num("b"));
        rows(id, new Object[] {5, 1.25});
        // Changing variable 0 to format A4 makes it a string of type 4, and its value 5 becomes
        // the text '5'.
        call("PATCH", path(id, "/0"), "{'label':'new','measurementLevel':'ORDINAL','format':{'type':'A','width':4,'decimal':0}}", 204);
        JsonNode a = call("GET", path(id, "/0"), null, 200);
        assertEquals(j("['new', 'ORDINAL', 4, 'A']"), List.of(a.get("label"), a.get("measurementLevel"), a.get("type"),
                a.at("/format/type")).toString());
        assertEquals(j("[['5',1.25]]"), cases(id));
        // Going back to F8.0 turns '5' into 5.0 again, while the rename to c leaves the data as it
        // was.
        call("PATCH", path(id, "/0"), "{'name':'c','format':{'type':'F','width':8,'decimal':0},'missingValues':[-3,1,4,9]}", 204);
        assertEquals(j("[[5.0,1.25]]"), cases(id));
        assertEquals("[-3,1.0,4.0,9.0]", call("GET", path(id, "/0"), null, 200).get("missingValues").toString());
        // A batch PATCH sets the same attributes on every listed index. The role 'TARGET' reads
        // back as 'target', and the label key '1.25' reads back as '1.0' on c (F8.0) but '1.25' on
        // b.
        call("PATCH", path(id, ""), "{'indexes':[0,1],'attributes':{'role':'TARGET','valueLabels':{'1.25':'q'}}}", 204);
        JsonNode vars = call("GET", path(id, ""), null, 200).get("variables");
        assertEquals(j("[c, b, 'target', 'target', {'1.0':'q'}, {'1.25':'q'}]"), List.of(vars.at("/0/name").asText(),
                vars.at("/1/name").asText(), vars.at("/0/role"), vars.at("/1/role"), vars.at("/0/valueLabels"),
                vars.at("/1/valueLabels")).toString());
        // Two variables cannot share a name, so the batch rename is rejected; index 2 is out of
        // range.
        call("PATCH", path(id, ""), "{'indexes':[0,1],'attributes':{'name':'same'}}", 400);
        call("PATCH", path(id, "/2"), "{'label':'x'}", 400);
        // With 5 decimals, the label keys 0.0001 and 0.0002 stay distinct.
        call("PATCH", path(id, "/1"), "{'format':{'type':'F','width':10,'decimal':5},'valueLabels':{'0.0001':'p','0.0002':'q'}}", 204);
        assertEquals(j("{'0.0001':'p','0.0002':'q'}"), call("GET", path(id, "/1"), null, 200).get("valueLabels").toString());
    }

    @Test
    void moveAndDelete() throws Exception {
        int id = dataset(num("a"), num("b"), num("c"), num("d"));
        rows(id, new Object[] {1, 2, 3, 4});
        // The result matches removing d and a and then inserting them, in the order given, at
        // index 1 of the remaining [b,c]; the cell values move with their variables.
        call("PUT", path(id, ""), "{'sourceIndexes':[3,0],'targetIndex':1}", 204);
        assertEquals(List.of("b", "d", "a", "c"), names(id));
        assertEquals("[[2.0,4.0,1.0,3.0]]", cases(id));
        // Deleting index 1 removes d, leaving 3 variables. Index 3 is then out of range.
        assertEquals(3, call("DELETE", path(id, "/1"), null, 200).get("var_count").asInt());
        assertEquals("[[2.0,1.0,3.0]]", cases(id));
        call("DELETE", path(id, "/3"), null, 400);
    }

    @Test
    void categoriesOfANominalVariable() throws Exception {
        int id = dataset(var("n", 0, "NOMINAL", "F", 8, 0), num("sc"), var("s", 3, "ORDINAL", "A", 3, 0));
        rows(id, new Object[] {2, 0, "b"}, new Object[] {1, 0, "a  "}, new Object[] {2, 0, "b"}, new Object[] {null, 0, "a"});
        // Categories are distinct values in order of first appearance, so rows 2,1,2,null give
        // [2.0,1.0] and the null is left out.
        assertEquals("[2.0,1.0]", call("GET", path(id, "/categories/0"), null, 200).toString());
        assertEquals("[1.0,2.0]", call("GET", path(id, "/categories/0?startRow=1&endRow=3"), null, 200).toString());
        // "a  " and "a" count as one category, so trailing spaces are ignored for string values.
        assertEquals(j("['b','a']"), call("GET", path(id, "/categories/2"), null, 200).toString());
        // A row range past the four cases gives an empty list, not an error, while variable 1
        // answers 400.
        assertEquals("[]", call("GET", path(id, "/categories/0?startRow=7&endRow=9"), null, 200).toString());
        call("GET", path(id, "/categories/1"), null, 400);
    }

    @Test
    void findInAColumn() throws Exception {
        int id = dataset(var("s", 6, "NOMINAL", "A", 6, 0), num("x"));
        rows(id, new Object[] {"Abc", 1.5}, new Object[] {"xab", 2}, new Object[] {"ab", null});
        String match = path(id, "/match/");
        // matchOption 1 without case sensitivity finds "AB" in "Abc", "xab" and "ab".
        // Case-sensitive option 2 finds only row 2, not "xab".
        assertEquals("[0,1,2]", call("GET", match + "0?matchString=AB&caseSensitive=false&matchOption=1", null, 200).toString());
        assertEquals("[2]", call("GET", match + "0?matchString=ab&caseSensitive=true&matchOption=2", null, 200).toString());
        // The text "1.50" finds the numeric 1.5 in row 0, so numbers are not compared as plain
        // text.
        assertEquals("[0]", call("GET", match + "1?matchString=1.50&caseSensitive=true&matchOption=0", null, 200).toString());
        // Only columns 0 and 1 exist, so column 2 answers 400.
        call("GET", match + "2?matchString=a&caseSensitive=true&matchOption=0", null, 400);
    }

    @Test
    void findInSeveralColumns() throws Exception {
        int id = dataset(var("s", 6, "NOMINAL", "A", 6, 0), var("n", 0, "NOMINAL", "F", 8, 0));
        // Value 2 of variable n is labelled 'Two', so a label search can hit numeric cells.
        call("PATCH", path(id, "/1"), "{'valueLabels':{'2':'Two'}}", 204);
        rows(id, new Object[] {"two", 1}, new Object[] {"one", 2}, new Object[] {"TWO", 2}, new Object[] {"two", 2});
        String query = "/matches?var_indices=0&var_indices=1&startRow=0&endRow=3&matchString=two&caseSensitive=false"
                + "&matchOption=0&searchLabels=";
        JsonNode found = call("GET", path(id, query + "true"), null, 200);
        // Row 3 ("two", 2) is not reported, so endRow 3 is exclusive here. Rows 0 and 2 match by
        // text, rows 1 and 2 match by label, and the total is 2 + 2 = 4.
        assertEquals(j("{'totalMatches':4,'columnMatches':[{'varIndex':0,'rows':[0,2]},{'varIndex':1,'rows':[1,2]}]}"),
                found.toString());
        // Without label search only the two text matches in column 0 remain.
        assertEquals(2, call("GET", path(id, query + "false"), null, 200).get("totalMatches").asInt());
        // startRow equal to endRow is rejected with 400.
        call("GET", path(id, "/matches?var_indices=0&startRow=2&endRow=2&matchString=a&caseSensitive=true&matchOption=0"),
                null, 400);
    }
}
