/*
 * Jackson map-key deserializer that rebuilds an OBS from each JSON field name, for maps keyed by
 * OBS.
 */
package webservices.serializers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.spss.java_client.core.documents.data.dictionary.OBS;

import java.io.IOException;

public class OBSDeserializer extends KeyDeserializer {

	@Override
	public OBS deserializeKey(String key, DeserializationContext context)
		throws IOException, JsonProcessingException {
		
		// The raw field-name text goes straight to the OBS constructor unchanged.
		return new OBS(key);
	}

}
