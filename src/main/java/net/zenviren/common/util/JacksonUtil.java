/*
 * Turns objects into JSON text with one shared mapper that reads fields directly.
 */
package net.zenviren.common.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;

public class JacksonUtil {
    /**
     * Reads fields directly, so objects with only some getters are written whole.
     */
    private static final ObjectMapper mapper = new ObjectMapper().setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);

    public static String toJsonString(Object obj) {
        try {
            return mapper.writeValueAsString(obj);
        } catch (JsonProcessingException e) {
            // Serialization failures come out as unchecked IllegalArgumentException, so callers
            // need no try block.
            throw new IllegalArgumentException(e);
        }
    }
}
