package io.wellazo.core.exception;

/**
 * Stand-in for the platform's system error: a code and a message.
 */
public class SystemException extends RuntimeException {

    private int code;

    public SystemException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
