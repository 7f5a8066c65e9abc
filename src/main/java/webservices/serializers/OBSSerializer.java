package webservices.serializers;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.spss.java_client.core.documents.data.dictionary.OBS;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Writes only a field name, so this serves OBS values used as map keys.
 */
public class OBSSerializer extends JsonSerializer<OBS>{

	@Override
	public void serialize(OBS key, JsonGenerator generator, SerializerProvider provider)
		throws IOException, JsonProcessingException {
		String fieldName;
		
		if (key.isString()) {
			fieldName = key.getString();
		}
		else { // must be numeric
			fieldName = String.valueOf(key.getNum());
			if (fieldName.contains("E")) { // write E notation as a plain decimal
				// Keeps at least one decimal, so 1.5E7 becomes "15000000.0", matching the plain form of
				// other numbers, and 1.0E-4 becomes "0.0001".
				BigDecimal plain = BigDecimal.valueOf(key.getNum()).stripTrailingZeros();
				fieldName = plain.setScale(Math.max(1, plain.scale())).toPlainString();
			}
		}
		generator.writeFieldName(fieldName);
	}
}
