/*
 * End-to-end tests of the case endpoints under /datasets/{id}/cases, run against the test server
 * through the helpers of DatasetsTest. Each test builds a fresh dataset of numeric and string
 * variables, fills its rows and runs one group of operations: insert and delete, reads, pastes and
 * updates, moves, column clears, or formatted matches. It then compares the case grid read back by
 * cases.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static webservices.DatasetsTest.call;
import static webservices.DatasetsTest.cases;
import static webservices.DatasetsTest.dataset;
import static webservices.DatasetsTest.j;
import static webservices.DatasetsTest.num;
import static webservices.DatasetsTest.rows;
import static webservices.DatasetsTest.var;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

class CasesTest {

    /**
     * String variable s of type 4 with format A4, shared by most tests.
     */
    private static final String S = var("s", 4, "NOMINAL", "A", 4, 0);

    private static String path(int id, String rest) {
        return "/datasets/" + id + "/cases" + rest;
    }

    @Test
    void insertAppendInsertSeveralAndDelete() throws Exception {
        int id = dataset(num("x"), S);
        // POST with an empty list appends one empty case and replies with the new count.
        assertEquals(1, call("POST", path(id, ""), "[]", 201).get("case_count").asInt());
        call("PUT", path(id, "/0/0"), "{'value':[[1,'a']]}", 204);
        // POST /0 inserts before case 0, which pushes the written case to index 1.
        assertEquals(2, call("POST", path(id, "/0"), "[]", 201).get("case_count").asInt());
        assertEquals(j("[[null,''],[1.0,'a']]"), cases(id));
        // Path /1/2 with two empty rows inserts two cases at index 1, taking the count from 2 to
        // 4.
        assertEquals(4, call("POST", path(id, "/1/2"), "[[],[]]", 201).get("case_count").asInt());
        assertEquals(j("[[null,''],[null,''],[null,''],[1.0,'a']]"), cases(id));
        // DELETE takes /start/count: /1/2 drops indexes 1 and 2, leaving the first blank case and
        // the written one.
        assertEquals(2, call("DELETE", path(id, "/1/2"), null, 200).get("case_count").asInt());
        assertEquals(1, call("DELETE", path(id, "/1/1"), null, 200).get("case_count").asInt());
        assertEquals(j("[[null,'']]"), cases(id));
        // A count past the end deletes only what exists; deleting from an empty dataset is refused
        // with 400.
        assertEquals(0, call("DELETE", path(id, "/0/9"), null, 200).get("case_count").asInt());
        call("DELETE", path(id, "/0/0"), null, 400);
    }

    @Test
    void readARangeABatchOfCellsAndAllCases() throws Exception {
        int id = dataset(num("x"), S);
        rows(id, new Object[] {1, "a"}, new Object[] {2, "b"}, new Object[] {null, "c"});
        // The range read counts cases from 1 and stops at the last case, so /2/5 gives cases 2 and
        // 3; it answers 201.
        JsonNode range = call("GET", path(id, "/2/5"), null, 201);
        assertEquals(3, range.get("case_count").asInt());
        assertEquals(j("[[2.0,'b'],[null,'c']]"), range.get("cases").toString());
        // Each pair is [column, row] and comes back with its value appended: [1,0] is the string
        // of row 0, [0,2] is the missing number of row 2, and [5,0] is out of range and gives all
        // nulls.
        JsonNode batch = call("POST", path(id, "/getBatch"), "{'sourceIndexes':[[1,0],[0,2],[5,0]]}", 201);
        assertEquals(j("[[1,0,'a'],[0,2,null],[null,null,null]]"), batch.get("cases").toString());
        // Reading all cases must not add anything to /outputs, so the output list is compared
        // before and after.
        String outputs = TestServer.call("GET", "/outputs", null).body();
        JsonNode all = call("GET", path(id, ""), null, 200).get("cases");
        assertEquals(outputs, TestServer.call("GET", "/outputs", null).body());
        assertEquals(3, all.size());
        assertEquals(j("[2.0,'b']"), all.get(1).toString());
        // Unlike the range read, the full read returns system-missing as -Double.MAX_VALUE.
        assertEquals(-Double.MAX_VALUE, all.get(2).get(0).asDouble());
    }

    @Test
    void pasteBatchUpdateAndUpdateACellAndABlock() throws Exception {
        int id = dataset(num("x"), S);
        rows(id, new Object[] {0, "a"}, new Object[] {0, "b"}, new Object[] {0, "c"});
        // Path /row/column/count: the two-row block is pasted from row 0 and repeated to fill
        // three rows.
        call("PATCH", path(id, "/0/0/3"), "{'values':[[1,'p'],[20.5,'q']]}", 204);
        assertEquals(j("[[1.0,'p'],[20.5,'q'],[1.0,'p']]"), cases(id));
        // Triples are [row, column, value]; row 9 does not exist and is ignored, while the other
        // two are written.
        call("PATCH", path(id, "/batchUpdate"), "{'values':[[9,0,1],[0,1,'zz'],[2,0,2.5]]}", 204);
        assertEquals(j("[[1.0,'zz'],[20.5,'q'],[2.5,'p']]"), cases(id));
        // A numeric column reads text as a number, or as system-missing; a string column takes a number's text.
        call("PUT", path(id, "/1/0"), "{'value':'7'}", 204);
        assertEquals(j("[7.0,'q']"), TestServer.MAPPER.readTree(cases(id)).get(1).toString());
        call("PUT", path(id, "/0/0"), "{'value':[['x',null],[3,5]]}", 204);
        assertEquals(j("[[null,''],[3.0,'5'],[2.5,'p']]"), cases(id));
    }

    @Test
    void moveAndPasteCases() throws Exception {
        int id = dataset(num("x"));
        rows(id, new Object[] {10}, new Object[] {11}, new Object[] {12}, new Object[] {13});
        // Operation 0 moves cases 0 and 1, holding 10 and 11, behind 12 and 13.
        call("PUT", path(id, ""), "{'sourceIndexes':[1,0],'targetIndex':2,'operation':0}", 204);
        assertEquals("[[12.0],[13.0],[10.0],[11.0]]", cases(id));
        // Operation 1 copies cases 0 and 3, holding 12 and 11, in index order and inserts them at
        // index 1, giving six cases.
        call("PUT", path(id, ""), "{'sourceIndexes':[3,0],'targetIndex':1,'operation':1}", 204);
        assertEquals("[[12.0],[12.0],[11.0],[13.0],[10.0],[11.0]]", cases(id));
        // A source index past the end, or a target equal to the case count of six, is refused.
        call("PUT", path(id, ""), "{'sourceIndexes':[9],'targetIndex':0,'operation':0}", 400);
        call("PUT", path(id, ""), "{'sourceIndexes':[0],'targetIndex':6,'operation':1}", 400);
    }

    @Test
    void clearColumnsAndReadColumns() throws Exception {
        int id = dataset(num("x"), S, num("y"));
        rows(id, new Object[] {1, "a", 2}, new Object[] {3, "b", 4});
        // Each index parameter clears one column to system-missing or empty text.
        call("PUT", path(id, "/column?index=0&index=1"), null, 204);
        assertEquals(j("[[null,'',2.0],[null,'',4.0]]"), cases(id));
        // endCol is inclusive, so 1 to 2 returns the string and y columns; an end past the last
        // column returns an empty list rather than an error.
        assertEquals(j("[['',2.0],['',4.0]]"), call("GET", path(id, "/column?startCol=1&endCol=2"), null, 200).toString());
        assertEquals("[]", call("GET", path(id, "/column?startCol=0&endCol=3"), null, 200).toString());
        call("PUT", path(id, "/column?index=3"), null, 400);
    }

    @Test
    void formattedValuesInAColumn() throws Exception {
        int id = dataset(var("p", 0, "SCALE", "COMMA", 9, 2), var("d", 0, "SCALE", "ADATE", 10, 0), S);
        // 13797302400 seconds after 14 October 1582 is 2 January 2020.
        rows(id, new Object[] {1234.5, 13797302400L, "ab"}, new Object[] {0, 0, ""}, new Object[] {0.125, 86400, ""});
        String format = path(id, "/format/matches");
        // Rows come back in ascending order whatever the request order, formatted with the
        // column's format, so COMMA9.2 rounds 0.125 to 0.13.
        assertEquals(j("['1,234.50','0.13']"), call("POST", format, "{'sourceIndexes':[2,0],'targetIndex':0}", 200).toString());
        // Row 2 holds 86400 seconds, one day, and row 7 is past the end and left out.
        assertEquals(j("['01/02/2020','10/15/1582']"),
                call("POST", format, "{'sourceIndexes':[0,2,7],'targetIndex':1}", 200).toString());
        assertEquals(j("['01/02/2020']"), call("POST", format, "{'sourceIndexes':[0],'targetIndex':1}", 200).toString());
        assertEquals(j("['ab']"), call("POST", format, "{'sourceIndexes':[0],'targetIndex':2}", 200).toString());
    }
}
