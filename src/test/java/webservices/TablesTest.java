/*
 * Checks the table endpoints for node 2 of an output document through the embedded server in
 * TestServer. Each test opens its own document with OutputsTest.open and uses the returned handle
 * in every URL. The tests read cells whole, by page and one at a time, write values and styles,
 * pivot, and apply or discard pending changes. Because each test has its own handle, edits made in
 * one test do not show up in another.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webservices.TestServer.Reply;

/** The table is node 2 of OutputsTest.FILE: rows N, Mean; columns x, y; cells [[3,4],[1.5,2.5]]. */
class TablesTest {

    /**
     * JUnit gives each test method a new temporary directory, so every test opens a fresh copy of
     * the document.
     */
    @TempDir
    Path dir;

    /**
     * query must be empty or begin with "?", and json is null when the request has no body.
     */
    static Reply cells(String handle, String method, String query, String json) throws Exception {
        return TestServer.call(method, "/tables/" + handle + "/2/dataCells" + query, json);
    }

    @Test
    void allCellsAPageAndOneCell() throws Exception {
        String handle = OutputsTest.open(dir);
        // With no query the reply is an array holding one table object, not the bare object.
        JsonNode all = cells(handle, "GET", "", null).json();
        assertEquals(1, all.size());
        assertEquals("[[3,4],[1.5,2.5]]", all.get(0).get("values").toString());
        assertEquals("[\"x\",\"y\"]", all.get(0).get("columnLabels").toString());
        // The assertions show that pages count from zero: page 1 with perPage 1 is the second row
        // ("Mean"), and pageCount is 2 rows / 1 per page = 2.
        JsonNode page = cells(handle, "GET", "?page=1&perPage=1", null).json().get(0);
        assertEquals("[\"Mean\"]", page.get("rowLabels").toString());
        assertEquals("[[1.5,2.5]]", page.get("values").toString());
        assertEquals(2, page.get("pageCount").asInt());
        // A single cell is answered as a bare object rather than an array: row 1 ("Mean"), column
        // 0 ("x") gives 1.5.
        assertEquals(1.5, cells(handle, "GET", "?row=1&column=0", null).json().get("value").asDouble());
    }

    @Test
    void notATableAnswers404AndBadIndexes400() throws Exception {
        String handle = OutputsTest.open(dir);
        // Nodes 1 and 3 of the same document exist but are not tables, so they answer 404, as an
        // unknown handle does.
        assertEquals(404, TestServer.call("GET", "/tables/" + handle + "/1/dataCells", null).status());
        assertEquals(404, TestServer.call("GET", "/tables/" + handle + "/3/dataCells", null).status());
        assertEquals(404, TestServer.call("PUT", "/tables/nosuch/2", "{\"action\":0}").status());
        // With perPage 1 only pages 0 and 1 exist, so page 2 is out of range.
        assertEquals(400, cells(handle, "GET", "?page=2&perPage=1", null).status());
        assertEquals(400, cells(handle, "GET", "?page=0&perPage=0", null).status());
        assertEquals(400, cells(handle, "GET", "?row=0&column=2", null).status());
        // A layerIndex other than 0 is rejected, and so is an entry that has no row.
        assertEquals(400, cells(handle, "PUT", "", "[{\"row\":0,\"column\":0,\"value\":\"1\",\"layerIndex\":1}]")
                .status());
        assertEquals(400, cells(handle, "PUT", "", "[{\"column\":0,\"value\":\"1\"}]").status());
    }

    @Test
    void setCellsAndStylesKeepingNullStyles() throws Exception {
        String handle = OutputsTest.open(dir);
        // One PUT can set several cells, and each entry carries only the fields it changes.
        assertEquals(204, cells(handle, "PUT", "",
                "[{\"row\":0,\"column\":1,\"value\":\"9\",\"isBold\":true,\"bgColor\":\"#ff0000\",\"fontSize\":12},"
                + "{\"row\":1,\"column\":0,\"textColor\":\"#0000ff\"}]").status());
        // This second PUT omits value, isBold, bgColor and fontSize, and the reads below show
        // those fields are kept rather than cleared.
        cells(handle, "PUT", "", "[{\"row\":0,\"column\":1,\"isItalic\":true,\"font\":\"Serif\"}]");
        JsonNode cell = cells(handle, "GET", "?row=0&column=1", null).json();
        assertEquals("9", cell.get("value").asText());
        assertEquals(true, cell.get("isBold").asBoolean());
        assertEquals(true, cell.get("isItalic").asBoolean());
        assertEquals("#ff0000", cell.get("bgColor").asText());
        assertEquals("Serif", cell.get("font").asText());
        assertEquals(12, cell.get("fontSize").asInt());
        // The second entry of the first PUT had no value, so the cell keeps 1.5 and gains only its
        // text colour.
        JsonNode other = cells(handle, "GET", "?row=1&column=0", null).json();
        assertEquals(1.5, other.get("value").asDouble());
        assertEquals("#0000ff", other.get("textColor").asText());
    }

    @Test
    void pivotTransposesOrSwapsTrays() throws Exception {
        String handle = OutputsTest.open(dir);
        String path = "/tables/" + handle + "/2";
        // The cell is made bold before pivoting, to check that styles travel with the cells.
        cells(handle, "PUT", "", "[{\"row\":0,\"column\":1,\"isBold\":true}]");
        // Action 0 transposes the table: the column labels become the row labels, and
        // [[3,4],[1.5,2.5]] becomes [[3,1.5],[4,2.5]].
        JsonNode pivoted = TestServer.call("PUT", path, "{\"action\":0}").json().get(0);
        assertEquals("[\"x\",\"y\"]", pivoted.get("rowLabels").toString());
        assertEquals("[[3,1.5],[4,2.5]]", pivoted.get("values").toString());
        // After the transpose, the bold cell at (0,1) is found at (1,0).
        assertEquals(true, cells(handle, "GET", "?row=1&column=0", null).json().get("isBold").asBoolean());
        // Action 1 moves a dimension from tray type 2 to tray type 1. The values come back in the
        // original layout, as they also do after the move to type 0 below.
        JsonNode swapped = TestServer.call("PUT", path, "{\"action\":1,\"fromType\":2,\"toType\":1}").json().get(0);
        assertEquals("[[3,4],[1.5,2.5]]", swapped.get("values").toString());
        JsonNode layer = TestServer.call("PUT", path, "{\"action\":1,\"fromType\":2,\"toType\":0}").json().get(0);
        assertEquals("[[3,4],[1.5,2.5]]", layer.get("values").toString());
    }

    @Test
    void applyKeepsPendingChangesAndDiscardRestores() throws Exception {
        String handle = OutputsTest.open(dir);
        String path = "/tables/" + handle + "/2";
        cells(handle, "PUT", "", "[{\"row\":0,\"column\":0,\"value\":\"7\"}]");
        // isApply true commits the pending value "7", so it becomes the point that a later discard
        // returns to.
        assertEquals(204, TestServer.call("PUT", path + "/data", "{\"isApply\":true}").status());
        cells(handle, "PUT", "", "[{\"row\":0,\"column\":0,\"value\":\"8\",\"isBold\":true}]");
        TestServer.call("PUT", path, "{\"action\":0}");
        // isApply false drops the value 8, the bold and the pivot made after the apply. The table
        // is back to its applied state, and isBold reads back as JSON null.
        assertEquals(204, TestServer.call("PUT", path + "/data", "{\"isApply\":false}").status());
        JsonNode table = cells(handle, "GET", "", null).json().get(0);
        // "7" stays a JSON string because it was sent as text, while the cells that were never
        // edited stay numbers.
        assertEquals("[[\"7\",4],[1.5,2.5]]", table.get("values").toString());
        assertTrue(cells(handle, "GET", "?row=0&column=0", null).json().get("isBold").isNull());
    }
}
