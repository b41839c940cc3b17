package ai.zile.app.base.retrofit;

/**
 * A reply whose code is not a plain success: the code and the server's message. Code 0 means the
 * call succeeded without data.
 */
public class ResultException extends RuntimeException {

    private final int code;

    public ResultException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
