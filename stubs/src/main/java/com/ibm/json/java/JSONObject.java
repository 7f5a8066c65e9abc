// Stand-in for the JSON object class the host program uses (from its maker, so not used here): a Map handing on to Jackson.
package com.ibm.json.java;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSONObject extends LinkedHashMap<String, Object> {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static JSONObject parse(String json) throws IOException {
        JSONObject object = new JSONObject();
        object.putAll(MAPPER.readValue(json, Map.class));
        return object;
    }

    @Override
    public String toString() {
        try {
            return MAPPER.writeValueAsString(this);
        } catch (JsonProcessingException e) {
            throw new IllegalStateException(e);
        }
    }
}
