package io.wellazo.core;

import java.io.Serializable;

/**
 * Stand-in for the platform's response body: a code (0 for success), a message and the data.
 */
public class Result<T> implements Serializable {

    private int code;

    private String msg;

    private T data;

    /**
     * A successful result with no data.
     */
    public static <T> Result<T> ok() {
        return ok(null);
    }

    /**
     * A successful result carrying data.
     */
    public static <T> Result<T> ok(T data) {
        Result<T> result = new Result<>();
        result.msg = "ok";
        result.data = data;
        return result;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
