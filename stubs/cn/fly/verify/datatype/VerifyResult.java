/*
 * Stand-in for MobTech SecVerify one-click login (vendor repository, not served by any registry):
 * the carrier tokens of a successful one-click verification, which the app's server exchanges
 * for the phone number.
 */
package cn.fly.verify.datatype;

public class VerifyResult {
    private final String opToken;
    private final String token;
    private final String operator;

    public VerifyResult(String opToken, String token, String operator) {
        this.opToken = opToken;
        this.token = token;
        this.operator = operator;
    }

    public String getOpToken() {
        return opToken;
    }

    public String getToken() {
        return token;
    }

    public String getOperator() {
        return operator;
    }
}
