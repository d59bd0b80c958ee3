/*
 * Wraps a shared Jackson ObjectMapper set up to read and write objects through their fields only,
 * of any visibility, ignoring getters, setters and creators. deserialize and serialize log any
 * failure and return null instead of throwing.
 */
package com.pelderio.rngo.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.pelderio.roadcompanion.service.android.RCLog;

import java.io.IOException;

public class JsonUtils {

    private static final String LOG_TAG = JsonUtils.class.getSimpleName();

    private static final ObjectMapper mapper = new ObjectMapper();

    static {
        // Because of these settings, private fields are read and written directly, and values that
        // exist only as getters are never written.
        mapper.setVisibility(mapper.getSerializationConfig().getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withIsGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
    }

    public static <T> T deserialize(TypeReference<T> typeReference, String input) {
        try {
            // A null result means failure, but it is also what the JSON literal null yields, so
            // callers cannot tell the two apart.
            return mapper.readValue(input, typeReference);
        } catch (IOException e) {
            RCLog.e(LOG_TAG, "deserializeJSONObject", e);
            return null;
        }
    }

    public static String serialize(Object object) {
        try {
            return mapper.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            RCLog.e(LOG_TAG, "serializeJSONObject", e);
            // A null return signals a serialization failure that has already been logged.
            return null;
        }
    }
}
