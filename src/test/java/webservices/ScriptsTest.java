/*
 * Checks the script endpoints through TestServer: creating a script for a language, opening a
 * script file, and running a script whose printed output lands in the designated output document.
 * script writes each file into the temporary directory, and post sends its path with version 1.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webservices.TestServer.Reply;

class ScriptsTest {

    @TempDir
    Path dir;

    private static Reply post(String path, String file) throws Exception {
        return TestServer.call("POST", path, "{\"path\":\"" + file + "\",\"version\":1}");
    }

    private Path script(String name, String text) throws Exception {
        return Files.writeString(dir.resolve(name), text);
    }

    @Test
    void newScriptForKnownLanguagesOnly() throws Exception {
        // Python3 is accepted, while an unknown language answers 400 with a message that names it.
        assertEquals(204, TestServer.call("POST", "/scripts", "{\"language\":\"Python3\"}").status());
        Reply bad = TestServer.call("POST", "/scripts", "{\"language\":\"cobol\"}");
        assertEquals(400, bad.status());
        assertTrue(bad.json().get("message").asText().contains("cobol"));
    }

    @Test
    void openScriptFile() throws Exception {
        // A .wwd file opens; a missing .py file and a .txt file both answer 400.
        assertEquals(204, post("/scripts/files", script("a.wwd", "Sub Main\nEnd Sub\n").toString()).status());
        assertEquals(400, post("/scripts/files", dir.resolve("missing.py").toString()).status());
        assertEquals(400, post("/scripts/files", script("notes.txt", "x").toString()).status());
    }

    @Test
    void runPythonScriptIntoDesignatedOutput() throws Exception {
        // The script's source never contains "from python 42", so finding that text shows the
        // script actually ran.
        Path ok = script("ok.py", "print('from' + ' python', 6 * 7)\n");
        assertEquals(204, post("/scripts/outputs", ok.toString()).status());
        assertTrue(designatedOutputText().contains("from python 42"));
    }

    @Test
    void failingAndBasicScriptsAnswer400() throws Exception {
        // The exit message is built by concatenation, so "broken here" in the 400 message comes
        // from running the script, not from its source.
        Reply failed = post("/scripts/outputs", script("bad.py", "raise SystemExit('broken ' + 'here')\n").toString());
        assertEquals(400, failed.status());
        assertTrue(failed.json().get("message").asText().contains("broken here"));
        // A .sbs script answers 400 even though it holds just an empty Sub Main.
        assertEquals(400, post("/scripts/outputs", script("b.sbs", "Sub Main\nEnd Sub\n").toString()).status());
    }

    /**
     * Returns the raw structure of the first output flagged designated. When none is flagged it
     * returns an empty string, which makes the caller's contains check fail.
     */
    private static String designatedOutputText() throws Exception {
        for (JsonNode output : TestServer.call("GET", "/outputs", null).json()) {
            if (output.get("designated").asBoolean()) {
                return TestServer.call("GET", "/outputs/" + output.get("handle").asText() + "/structure", null).body();
            }
        }
        return "";
    }
}
