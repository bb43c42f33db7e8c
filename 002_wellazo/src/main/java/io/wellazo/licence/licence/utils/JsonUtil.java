/*
 * Reads single top-level values out of a JSON string; each call parses the whole text again
 * through one shared ObjectMapper.
 */
package io.wellazo.licence.licence.utils;

import io.wellazo.core.exception.ApplicationException;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 读取JSON的单个值: a missing key reads as null, 0 or false.
 */
public class JsonUtil {

    private static final ObjectMapper objectMapper = new ObjectMapper();

    public static String getString(String json, String key) {
        JsonNode node = read(json).get(key);
        // get gives null for a missing key and a NullNode for JSON null; both return null.
        return node == null || node.isNull() ? null : node.asText();
    }

    public static long getLong(String json, String key) {
        // path gives a MissingNode, so a missing key reads 0, and text such as "12" is parsed to
        // 12.
        return read(json).path(key).asLong();
    }

    public static int getInt(String json, String key) {
        return read(json).path(key).asInt();
    }

    public static Boolean getBoolean(String json, String key) {
        // Never null, despite the boxed type.
        return read(json).path(key).asBoolean();
    }

    private static JsonNode read(String json) {
        try {
            return objectMapper.readTree(json);
        } catch (JsonProcessingException e) {
            // Malformed JSON surfaces as the unchecked ApplicationException.
            throw new ApplicationException(e);
        }
    }
}
