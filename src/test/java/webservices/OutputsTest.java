/*
 * Exercises the output-document endpoints through TestServer: opening a JSON output file under a
 * handle, listing its items, saving and exporting, changing nodes, moving, copying and pasting
 * them, and rerunning a command in place. Most tests start from open, which writes FILE to the
 * temporary directory and registers it under a fresh random handle, so no two tests share a
 * document. texts then flattens a document's structure into "type:text" strings, and the
 * assertions compare those lists. The clipboard is filled on one handle and pasted into another,
 * so it lives outside any single document. The rerun test builds its data with the SyntaxTest
 * helpers.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webservices.TestServer.Reply;

class OutputsTest {

    /** An output file in the stand-in's JSON format: a command's log, its title and a table. */
    static final String FILE = "{\"items\":[{\"type\":\"log\",\"text\":\"FREQ x.\",\"command\":\"FREQ x.\"},"
            + "{\"type\":\"title\",\"text\":\"Frequencies\"},{\"type\":\"table\",\"text\":\"Statistics\","
            + "\"command\":\"FREQ x.\",\"variableLabels\":{\"x\":\"Age\"},\"table\":{\"rowLabels\":[\"N\",\"Mean\"],"
            + "\"columnLabels\":[\"x\",\"y\"],\"cells\":[[3,4],[1.5,2.5]]}}]}";

    /**
     * JUnit injects a fresh temporary directory for each test, so fixed names such as saved.spv
     * cannot collide between tests.
     */
    @TempDir
    Path dir;

    /** Writes FILE and opens it under a new handle. */
    static String open(Path dir) throws Exception {
        // The random suffix keeps every opened document distinct, which
        // copyAndCutFillTheClipboardThatPasteEmpties needs because it opens two at once.
        String handle = "out-" + UUID.randomUUID();
        // The file name comes from the handle, so openListStructureAndDelete can predict the path
        // that the listing reports.
        Path file = Files.writeString(dir.resolve(handle + ".spv"), FILE);
        Reply reply = TestServer.call("POST", "/outputs/" + handle, "{\"path\":\"" + file + "\"}");
        assertEquals(200, reply.status(), reply.body());
        // The reply carries a count of the items, not the items themselves; FILE holds three.
        assertEquals(3, reply.json().get("items").asInt());
        return handle;
    }

    /**
     * Returns one "type:text" string per item in document order, for example "table:Statistics"
     * for FILE's third item. An unknown handle yields an empty list, because the server then
     * answers the structure with an empty array.
     */
    static List<String> texts(String handle) throws Exception {
        List<String> texts = new ArrayList<>();
        for (JsonNode item : TestServer.call("GET", "/outputs/" + handle + "/structure", null).json()) {
            texts.add(item.get("type").asText() + ":" + item.get("text").asText());
        }
        return texts;
    }

    /**
     * Sends a request to the handle's nodes endpoint. POST inserts, PUT reruns, and PATCH moves,
     * copies, cuts or pastes as its operation field chooses.
     */
    static Reply nodes(String method, String handle, String json) throws Exception {
        return TestServer.call(method, "/outputs/" + handle + "/nodes", json);
    }

    @Test
    void openListStructureAndDelete() throws Exception {
        String handle = open(dir);
        assertEquals(List.of("log:FREQ x.", "title:Frequencies", "table:Statistics"), texts(handle));
        // Scans the listing for this document and keeps the last entry whose handle matches.
        JsonNode listed = null;
        for (JsonNode output : TestServer.call("GET", "/outputs", null).json()) {
            listed = output.get("handle").asText().equals(handle) ? output : listed;
        }
        assertEquals(3, listed.get("itemCount").asInt());
        assertEquals(dir.resolve(handle + ".spv").toString(), listed.get("path").asText());
        assertEquals(200, TestServer.call("DELETE", "/outputs/" + handle, null).status());
        // After the delete, the handle is gone from the listing. Asking for its structure still
        // succeeds, but with an empty array rather than an error.
        assertFalse(TestServer.call("GET", "/outputs", null).body().contains(handle));
        assertEquals(0, TestServer.call("GET", "/outputs/" + handle + "/structure", null).json().size());
    }

    @Test
    void openAnswers404ForMissingOrUnreadableFile() throws Exception {
        // A file holding {} exists but has no items, so opening it counts as a failure.
        Path bad = Files.writeString(dir.resolve("bad.spv"), "{}");
        // The handle o is reused because none of these opens succeeds. A missing file, an itemless
        // file and a body without a path all answer 404.
        assertEquals(404, TestServer.call("POST", "/outputs/o", "{\"path\":\"" + dir.resolve("none.spv") + "\"}")
                .status());
        assertEquals(404, TestServer.call("POST", "/outputs/o", "{\"path\":\"" + bad + "\"}").status());
        assertEquals(404, TestServer.call("POST", "/outputs/o", "{}").status());
    }

    @Test
    void saveWritesAFileThatOpensAgain() throws Exception {
        String handle = open(dir);
        Path file = dir.resolve("saved.spv");
        // The upper-case docType ".SPV" is accepted, and the save writes all three items.
        Reply reply = TestServer.call("PATCH", "/outputs/" + handle,
                "{\"path\":\"" + file + "\",\"docType\":\".SPV\"}");
        assertEquals(3, reply.json().get("items").asInt());
        // Reopening the saved file under a second handle and comparing the structures shows that
        // the save kept every item's type and text in order.
        Reply again = TestServer.call("POST", "/outputs/copy-" + handle, "{\"path\":\"" + file + "\"}");
        assertEquals(200, again.status());
        assertEquals(texts(handle), texts("copy-" + handle));
    }

    @Test
    void exportWritesTheChosenItemsAsText() throws Exception {
        String handle = open(dir);
        Path file = dir.resolve("out.doc");
        // nodePath [2] selects only the table, so the reply counts one item.
        Reply reply = TestServer.call("PATCH", "/outputs/" + handle,
                "{\"path\":\"" + file + "\",\"docType\":\".doc\",\"nodePath\":[2],\"wordOptions\":{}}");
        assertEquals(1, reply.json().get("items").asInt());
        // The columnLabels x and y give the header "Statistics\tx\ty". The rowLabels N and Mean
        // then each lead their row of cells: [3,4] and [1.5,2.5].
        assertEquals("Statistics\tx\ty\nN\t3\t4\nMean\t1.5\t2.5\n", Files.readString(file));
        // Without nodePath every item is exported. The text opens with the log's text and then the
        // title, each followed by a blank line.
        reply = TestServer.call("PATCH", "/outputs/" + handle,
                "{\"path\":\"" + dir.resolve("all.htm") + "\",\"docType\":\".htm\"}");
        assertEquals(3, reply.json().get("items").asInt());
        assertTrue(Files.readString(dir.resolve("all.htm")).startsWith("FREQ x.\n\nFrequencies\n\n"));
    }

    @Test
    void saveAndExportAnswer400() throws Exception {
        String handle = open(dir);
        // The template takes a docType and an optional extra field. The five failures are an
        // unsupported .txt type, an unknown handle, an index past the three items, a nodePath
        // given as a string instead of an array, and a directory that does not exist. All of them
        // answer 400, unlike the 404 that the node endpoints give.
        String json = "{\"path\":\"" + dir.resolve("x") + "\",\"docType\":\"%s\"%s}";
        assertEquals(400, TestServer.call("PATCH", "/outputs/" + handle, String.format(json, ".txt", "")).status());
        assertEquals(400, TestServer.call("PATCH", "/outputs/nosuch", String.format(json, ".pdf", "")).status());
        assertEquals(400, TestServer.call("PATCH", "/outputs/" + handle,
                String.format(json, ".xlsx", ",\"nodePath\":[5]")).status());
        assertEquals(400, TestServer.call("PATCH", "/outputs/" + handle,
                String.format(json, ".xls", ",\"nodePath\":\"0\"")).status());
        assertEquals(400, TestServer.call("PATCH", "/outputs/" + handle,
                "{\"path\":\"" + dir.resolve("no/dir/x.spv") + "\",\"docType\":\".spv\"}").status());
    }

    @Test
    void insertDeleteUpdateAndGetNodes() throws Exception {
        String handle = open(dir);
        // actionType 2 places the new heading after node 0, the log.
        assertEquals(200, nodes("POST", handle,
                "{\"nodePath\":0,\"actionType\":2,\"nodeType\":\"heading\",\"content\":\"H\"}").status());
        // Without actionType the new text goes before node 0, as the expected list shows.
        nodes("POST", handle, "{\"nodePath\":0,\"nodeType\":\"text\",\"content\":\"T\"}");
        assertEquals(List.of("text:T", "log:FREQ x.", "heading:H", "title:Frequencies", "table:Statistics"),
                texts(handle));
        // Both indices refer to positions before any removal: 3 is the title and 0 is the text T,
        // which leaves the log, the heading and the table. Removing 0 first and then reading 3
        // against the shifted list would have taken the table instead.
        assertEquals(200, TestServer.call("DELETE", "/outputs/" + handle + "/nodes?nodePath=3,0", null).status());
        // After the deletions the heading sits at index 1.
        assertEquals(200, TestServer.call("PUT", "/outputs/" + handle + "/nodes/1", "{\"newContent\":\"H2\"}")
                .status());
        assertEquals(List.of("log:FREQ x.", "heading:H2", "table:Statistics"), texts(handle));
        // Reading a node answers its content as the raw body, compared here as a whole Reply of
        // status 200 and body H2.
        assertEquals(new TestServer.Reply(200, "H2"), TestServer.call("GET", "/outputs/" + handle + "/nodes/1", null));
    }

    @Test
    void nodeErrorsAnswer404() throws Exception {
        String handle = open(dir);
        // Every request in this test must fail without touching the document, which the final
        // count of three checks.
        String insert = "{\"nodePath\":%d,\"actionType\":%d,\"nodeType\":\"%s\",\"content\":\"c\"}";
        // table is not an insertable node type, and index 3 lies past the last of the three items.
        assertEquals(404, nodes("POST", handle, String.format(insert, 0, 0, "table")).status());
        assertEquals(404, nodes("POST", handle, String.format(insert, 3, 2, "text")).status());
        assertEquals(404, nodes("POST", "nosuch", String.format(insert, 0, 0, "text")).status());
        // Index 1 is valid but 3 is not, and the whole delete is refused, so node 1 survives too.
        assertEquals(404, TestServer.call("DELETE", "/outputs/" + handle + "/nodes?nodePath=1,3", null).status());
        assertEquals(404, TestServer.call("PUT", "/outputs/" + handle + "/nodes/3", "{\"newContent\":\"x\"}")
                .status());
        // Operation 0 moves nodes; here the target is the source node itself. The next request
        // names the unknown actionType 5. Operation 3 then arrives without a sourcePath, and
        // operation 4 is unknown.
        assertEquals(404, nodes("PATCH", handle, "{\"operation\":0,\"sourcePath\":[1],\"targetPath\":1}").status());
        assertEquals(404, nodes("PATCH", handle,
                "{\"operation\":0,\"sourcePath\":[0],\"targetPath\":1,\"actionType\":5}").status());
        assertEquals(404, nodes("PATCH", handle, "{\"operation\":3}").status());
        assertEquals(404, nodes("PATCH", handle, "{\"operation\":4,\"sourcePath\":[1]}").status());
        assertEquals(3, texts(handle).size());
    }

    @Test
    void copyAndCutFillTheClipboardThatPasteEmpties() throws Exception {
        String handle = open(dir);
        String other = open(dir);
        // Copying nodes 2 and 1 from one document fills a clipboard that another handle can paste
        // from.
        nodes("PATCH", handle, "{\"operation\":3,\"sourcePath\":[2,1]}");
        // Pasting with actionType 0 before node 0 of the other document inserts the copies in
        // document order, title and then table, even though sourcePath listed 2 first.
        assertEquals(200, nodes("PATCH", other, "{\"operation\":1,\"targetPath\":0,\"actionType\":0}").status());
        assertEquals(List.of("title:Frequencies", "table:Statistics", "log:FREQ x.", "title:Frequencies",
                "table:Statistics"), texts(other));
        // The second paste fails because pasting emptied the clipboard.
        assertEquals(404, nodes("PATCH", other, "{\"operation\":1,\"targetPath\":0}").status());
        // Cutting node 0 removes the log from this document and refills the clipboard with it.
        nodes("PATCH", handle, "{\"operation\":2,\"sourcePath\":[0]}");
        assertEquals(List.of("title:Frequencies", "table:Statistics"), texts(handle));
        // actionType 1 with target 1, the table, puts the log after the table at the end.
        nodes("PATCH", handle, "{\"operation\":1,\"targetPath\":1,\"actionType\":1}");
        assertEquals(List.of("title:Frequencies", "table:Statistics", "log:FREQ x."), texts(handle));
    }

    @Test
    void moveNodes() throws Exception {
        String handle = open(dir);
        // Moving the log and the title with actionType 2 relative to node 2, the table, places
        // them after it in their original order.
        assertEquals(200, nodes("PATCH", handle,
                "{\"operation\":0,\"sourcePath\":[0,1],\"targetPath\":2,\"actionType\":2}").status());
        assertEquals(List.of("table:Statistics", "log:FREQ x.", "title:Frequencies"), texts(handle));
        // Node 2 is now the title, and actionType 0 moves it before node 1, the log.
        nodes("PATCH", handle, "{\"operation\":0,\"sourcePath\":[2],\"targetPath\":1,\"actionType\":0}");
        assertEquals(List.of("table:Statistics", "title:Frequencies", "log:FREQ x."), texts(handle));
    }

    @Test
    void vdpNameMapOfAnItem() throws Exception {
        String handle = open(dir);
        // The third structure item is the table. Its key, not its index, addresses the name map,
        // which comes back as FILE's variableLabels.
        JsonNode table = TestServer.call("GET", "/outputs/" + handle + "/structure", null).json().get(2);
        Reply reply = TestServer.call("GET", "/outputs/" + handle + "/vdpnamemap/" + table.get("key").asInt(), null);
        assertEquals("{\"x\":\"Age\"}", reply.body());
        // A key that matches no item answers 404.
        Reply none = TestServer.call("GET", "/outputs/" + handle + "/vdpnamemap/-5", null);
        assertEquals(404, none.status());
    }

    @Test
    void rerunPutsTheNewOutputInPlaceOfTheOld() throws Exception {
        // This creates and activates a dataset with a scale variable a holding 2 and 4.
        int id = SyntaxTest.dataset("a:scale", SyntaxTest.r(2), SyntaxTest.r(4));
        String handle = "rerun-" + UUID.randomUUID();
        String freq = "FREQUENCIES a /STATISTICS=MEAN /FORMAT=NOTABLE.";
        // The first command turns printback off, so the log holds only that SET command and
        // neither FREQUENCIES is echoed. The closing SET PRINTBACK=ON is not logged either, yet
        // the rerun below is echoed again.
        TestServer.call("POST", "/syntax/" + id, "{\"command\":\"SET PRINTBACK=OFF. " + freq + " "
                + freq + " SET PRINTBACK=ON.\",\"outputID\":\"" + handle + "\"}");
        List<String> before = texts(handle);
        assertEquals(List.of("log:SET PRINTBACK=OFF.", "title:Frequencies", "table:Statistics", "title:Frequencies",
                "table:Statistics"), before);
        // Changing the first case from 2 to 6 makes the mean (6+4)/2 = 5, so the rerun shows the
        // new data.
        TestServer.call("PUT", "/datasets/" + id + "/cases/0/0", "{\"value\":[[6]]}");
        String rerun = "{\"command\":\"" + freq + "\",\"nodePath\":3,\"uniqueId\":" + id + ",\"sync\":";
        // With sync 1 the new output comes back as text. nodePath 3, the second title, picks the
        // second FREQUENCIES block. Its title and table give way to a log, a title and a table, so
        // five items become six.
        Reply text = nodes("PUT", handle, rerun + "1}");
        assertTrue(text.body().contains("Mean\t5") && text.body().startsWith(freq), text.body());
        assertEquals(List.of("log:SET PRINTBACK=OFF.", "title:Frequencies", "table:Statistics", "log:" + freq,
                "title:Frequencies", "table:Statistics"), texts(handle));
        // With sync 0 a model comes back instead. nodePath 2 points at the first table, but the
        // replaced block starts at its title, index 1. Three items replace two, so six become
        // seven.
        JsonNode model = nodes("PUT", handle, rerun.replace(":3", ":2") + "0}").json();
        assertEquals(1, model.get("nodePath").asInt());
        assertEquals(3, model.get("items").size());
        assertEquals(7, texts(handle).size());
        // An unknown variable, an unknown dataset and an unknown node key each answer 404 and
        // leave the seven items unchanged.
        assertEquals(404, nodes("PUT", handle, rerun.replace(freq, "FREQUENCIES zz.") + "1}").status());
        assertEquals(404, nodes("PUT", handle, rerun.replace(":" + id, ":987654") + "1}").status());
        assertEquals(404, nodes("PUT", handle, rerun + "1,\"uniqueNodeKey\":-7}").status());
        assertEquals(7, texts(handle).size());
    }
}
