/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * the error a verify request reports.
 */
package cn.fly.verify.common.exception;

public class VerifyException extends Exception {
    private final int code;

    public VerifyException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
