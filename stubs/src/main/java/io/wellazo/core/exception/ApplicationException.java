package io.wellazo.core.exception;

/**
 * Stand-in for the platform's application error: a code and a message.
 */
public class ApplicationException extends RuntimeException {

    private int code;

    public ApplicationException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public ApplicationException(String msg) {
        super(msg);
    }

    public ApplicationException(Throwable cause) {
        super(cause);
    }

    public int getCode() {
        return code;
    }
}
