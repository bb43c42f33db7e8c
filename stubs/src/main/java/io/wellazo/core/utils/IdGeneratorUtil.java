package io.wellazo.core.utils;

import java.util.UUID;

/**
 * Stand-in for the platform's id generator.
 */
public class IdGeneratorUtil {

    /**
     * A new random id, 32 hex digits.
     */
    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
