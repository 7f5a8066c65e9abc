/*
 * Checks the server's small root endpoints through TestServer: greetings, the microservice port,
 * stop requests, the licence status, language settings and the survey hooks. Two tests set JVM
 * system properties just before their calls. Their answers therefore depend on the server reading
 * those properties in this same JVM when it answers.
 */
package webservices;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.fasterxml.jackson.databind.JsonNode;

import org.junit.jupiter.api.Test;

import webservices.TestServer.Reply;

class RootTest {

    @Test
    void helloGreetings() throws Exception {
        assertEquals("Hello", TestServer.call("GET", "/hello", null).json().get("message").asText());
        assertEquals("Hello, Dave", TestServer.call("GET", "/hello/Dave", null).json().get("message").asText());
        // The PATCH greeting answers plain text, not JSON.
        Reply patch = TestServer.call("PATCH", "/hello/patch", null);
        assertEquals(200, patch.status());
        assertEquals("Successfully patch something", patch.body());
    }

    @Test
    void microServicePortComesFromTheSystemProperty() throws Exception {
        // The port comes from the property set here, so the property must be set before the call.
        System.setProperty("stats.microservice.port", "4711");
        assertEquals(4711, TestServer.call("GET", "/msPort", null).json().get("m_port").asInt());
    }

    @Test
    void stopRequestForAnotherComponentOnlyAnswers() throws Exception {
        // A stop aimed at another component is acknowledged, but this server keeps running and
        // still answers hello.
        Reply reply = TestServer.call("POST", "/", "{\"component\":\"LicenseManager\",\"method\":\"stop\"}");
        assertEquals(200, reply.status());
        assertEquals("received stop request", reply.json().get("status").asText());
        assertEquals(200, TestServer.call("GET", "/hello", null).status());
    }

    @Test
    void licenceStaysRefused() throws Exception {
        assertEquals("license", TestServer.call("GET", "/license", null).json().get("status").asText());
        // Posting an authenticate response answers 204 yet leaves the status unchanged.
        Reply post = TestServer.call("POST", "/license", "{\"responseType\":\"authenticate\",\"token\":\"x\"}");
        assertEquals(204, post.status());
        assertEquals("license", TestServer.call("GET", "/license", null).json().get("status").asText());
    }

    @Test
    void settingsAreCommittedAndReadBack() throws Exception {
        JsonNode before = TestServer.call("GET", "/settings", null).json().get("language");
        String put = "{\"language\":{\"olang\":\"German\",\"locale\":\"de_DE\",\"unicode\":false}}";
        assertEquals(204, TestServer.call("PUT", "/settings", put).status());
        JsonNode after = TestServer.call("GET", "/settings", null).json().get("language");
        // The inequality assumes the settings did not already hold German, de_DE and false.
        assertNotEquals(before, after);
        assertEquals("German", after.get("olang").asText());
        assertEquals("de_DE", after.get("locale").asText());
        assertEquals(false, after.get("unicode").asBoolean());
    }

    @Test
    void surveyTimestampAndBrowser() throws Exception {
        assertEquals(200, TestServer.call("PUT", "/npsfeedless/timestamp", null).status());
        // The 1 in the browser path matches the suffix of the property set just before it.
        System.setProperty("stats.survey.url.1", "http://localhost/survey");
        assertEquals(200, TestServer.call("POST", "/npsfeedless/browser/1", null).status());
    }
}
