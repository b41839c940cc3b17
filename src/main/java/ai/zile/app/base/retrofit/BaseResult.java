package ai.zile.app.base.retrofit;

/**
 * The server's reply envelope as the ai.zile screens read it: code 0 is success, dataInfo the
 * payload, retMsg the message to show otherwise.
 */
public class BaseResult<T> {

    public int code;
    public String retMsg;
    public T dataInfo;
    public int extCode;
    public String extData;
    public long timestamp;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return retMsg;
    }

    public T getData() {
        return dataInfo;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
