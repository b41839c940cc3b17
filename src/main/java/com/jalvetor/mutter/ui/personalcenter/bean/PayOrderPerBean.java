/*
 * Holds the fields of one pay order for all payment routes in a single object. The class neither
 * checks nor derives any of them, so a caller must read the group of fields that fits its payment
 * route.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

/**
 * A pay order from the server: the WeChat pay request fields (appid, partnerid, prepayid, noncestr, timestamp,
 * sign), the Alipay order string (info), the aggregated-pay fields (rechargePlatform, pay_info, mini-program path
 * and appletGhAppId) and the order number to ask the result for (out_trade_no).
 */
public class PayOrderPerBean {
    /**
     * All fields are public as well as wrapped by getters and setters, so callers may read or
     * assign them either way; the accessors add no logic.
     */
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    /**
     * The timestamp is kept as text, not as a number.
     */
    public String timestamp;
    public String sign;
    /**
     * The snake_case names carry through to the accessors, as in getOut_trade_no and getPay_info.
     */
    public String out_trade_no;
    /**
     * info and pay_info are separate fields; setting one leaves the other unchanged.
     */
    public String info;
    public String pay_info;
    public String rechargePlatform;
    public String path;
    public String appletGhAppId;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getPay_info() {
        return pay_info;
    }

    public void setPay_info(String pay_info) {
        this.pay_info = pay_info;
    }

    public String getRechargePlatform() {
        return rechargePlatform;
    }

    public void setRechargePlatform(String rechargePlatform) {
        this.rechargePlatform = rechargePlatform;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAppletGhAppId() {
        return appletGhAppId;
    }

    public void setAppletGhAppId(String appletGhAppId) {
        this.appletGhAppId = appletGhAppId;
    }
}
