/*
 * Drives production jobs through TestServer. A job is JSON that names syntax files, an
 * error-handling mode, a text output file and symbols, and the tests run, save, reopen and cancel
 * such jobs. job builds that JSON from syntax texts written into the temporary directory. run
 * posts the job and reads back the output file, which every run overwrites at the same path.
 * User-prompt symbols set through PUT /productionJobs keep applying to later runs until they are
 * cleared, so the test that sets them also clears them.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import webservices.TestServer.Reply;

class ProductionTest {

    @TempDir
    Path dir;

    /** A job running the given syntax texts (each in its own file) with symbol @lim = 10, prompted or not. */
    private String job(String errors, boolean prompt, String... syntax) throws Exception {
        // The files are named s0.sps, s1.sps and so on, so each call overwrites the files of an
        // earlier one.
        StringBuilder files = new StringBuilder();
        for (int i = 0; i < syntax.length; i++) {
            Path file = Files.writeString(dir.resolve("s" + i + ".sps"), syntax[i]);
            // The first path opens with a bare quote and later ones add a leading comma, giving
            // ["…/s0.sps","…/s1.sps"].
            files.append(i == 0 ? "\"" : ",\"").append(file).append('"');
        }
        return "{\"unicode\":true,\"syntaxErrorHandling\":\"" + errors + "\",\"syntaxFileNames\":[" + files
                + "],\"output\":{\"path\":\"" + dir.resolve("out.txt") + "\",\"type\":\"txt\"},"
                + "\"symbols\":[{\"name\":\"@lim\",\"value\":\"10\",\"prompt\":" + prompt + "}]}";
    }

    private String run(String job) throws Exception {
        // The output file is read right after the 204 reply, so the test relies on the job having
        // finished before the server answers.
        assertEquals(204, TestServer.call("POST", "/productionJobs/run", "{\"job\":" + job + "}").status());
        return Files.readString(dir.resolve("out.txt"));
    }

    private JsonNode open(Path file) throws Exception {
        Reply reply = TestServer.call("POST", "/productionJobs", "{\"path\":\"" + file + "\"}");
        assertEquals(200, reply.status());
        return reply.json();
    }

    @Test
    void executeTwoSyntaxFilesWithSymbol() throws Exception {
        // The echoed command shows @lim replaced by 10, and the second file runs after the first.
        String out = run(job("stop", false, "SET MXWARNS=@lim.\n", "PRESERVE.\n"));
        assertTrue(out.contains("SET MXWARNS=10."), out);
        assertTrue(out.contains("PRESERVE."), out);
    }

    @Test
    void errorHandlingStopsOrGoesOn() throws Exception {
        // With stop, the failing BOGUS command is echoed but nothing after it runs, not even the
        // second file. With continue, both later commands still run.
        String stopped = run(job("stop", false, "BOGUS x.\nSET MXWARNS=@lim.\n", "PRESERVE.\n"));
        assertTrue(stopped.contains("BOGUS"), stopped);
        assertFalse(stopped.contains("PRESERVE"), stopped);
        String goneOn = run(job("continue", false, "BOGUS x.\nSET MXWARNS=@lim.\n", "PRESERVE.\n"));
        assertTrue(goneOn.contains("SET MXWARNS=10.") && goneOn.contains("PRESERVE."), goneOn);
    }

    @Test
    void unreadableSyntaxFileAnswers404() throws Exception {
        String job = "{\"syntaxFileNames\":[\"" + dir.resolve("none.sps") + "\"]}";
        // A job whose only syntax file does not exist answers 404.
        assertEquals(404, TestServer.call("POST", "/productionJobs/nofile", "{\"job\":" + job + "}").status());
    }

    @Test
    void userPromptSymbolsSetThenCleared() throws Exception {
        // The symbol is given without its @, yet it supplies the value for @lim.
        String set = "{\"operation\":0,\"symbols\":[{\"name\":\"lim\",\"value\":\"25\"}]}";
        assertEquals(204, TestServer.call("PUT", "/productionJobs", set).status());
        // Only a prompted symbol takes the user value 25; an unprompted one keeps the job's 10.
        assertTrue(run(job("stop", true, "SET MXWARNS=@lim.\n")).contains("MXWARNS=25."));
        assertTrue(run(job("stop", false, "SET MXWARNS=@lim.\n")).contains("MXWARNS=10."));
        // Operation 1 clears the user values, so the prompted symbol falls back to the job's 10.
        assertEquals(204, TestServer.call("PUT", "/productionJobs", "{\"operation\":1}").status());
        assertTrue(run(job("stop", true, "SET MXWARNS=@lim.\n")).contains("MXWARNS=10."));
    }

    @Test
    void saveThenOpenJobFile() throws Exception {
        Path file = dir.resolve("job.json");
        String body = "{\"path\":\"" + file + "\",\"job\":" + job("continue", true, "PRESERVE.\n") + "}";
        // The save answers 204. Reopening the file returns its path, the job as it was saved, and
        // a non-empty jobId.
        assertEquals(204, TestServer.call("PATCH", "/productionJobs/saved", body).status());
        JsonNode resp = open(file);
        assertEquals(file.toString(), resp.get("path").asText());
        assertEquals("continue", resp.get("job").get("syntaxErrorHandling").asText());
        assertEquals("@lim", resp.get("job").get("symbols").get(0).get("name").asText());
        assertFalse(resp.get("jobId").asText().isEmpty());
        // A path under a directory that does not exist answers 404.
        String unwritable = "{\"path\":\"" + dir.resolve("no/dir/job.json") + "\",\"job\":{}}";
        assertEquals(404, TestServer.call("PATCH", "/productionJobs/saved", unwritable).status());
    }

    @Test
    void openMalformedJobFileAnswers404() throws Exception {
        Path bad = Files.writeString(dir.resolve("bad.json"), "{not json");
        assertEquals(404, TestServer.call("POST", "/productionJobs", "{\"path\":\"" + bad + "\"}").status());
    }

    @Test
    void cancelForgetsJob() throws Exception {
        Path file = dir.resolve("c.json");
        // An empty job is saved only so that opening it yields a jobId.
        TestServer.call("PATCH", "/productionJobs/c", "{\"path\":\"" + file + "\",\"job\":{}}");
        String jobId = open(file).get("jobId").asText();
        assertEquals(204, TestServer.call("DELETE", "/productionJobs/" + jobId, null).status());
        // A second cancel of the same id answers 404, which shows the first cancel forgot the job.
        assertEquals(404, TestServer.call("DELETE", "/productionJobs/" + jobId, null).status());
    }
}
