package ai.zile.app.base.retrofit;

import io.reactivex.functions.Function;

/**
 * Turns the server's reply into its payload: a successful reply gives its dataInfo; any other
 * code, or a success without data (code 0), ends the stream with a {@link ResultException} that
 * carries the code and the server's message.
 */
public class ResultMap<T> implements Function<BaseResult<T>, T> {

    @Override
    public T apply(BaseResult<T> result) throws Exception {
        if (result == null) {
            throw new ResultException(-1, "");
        }
        if (result.isSuccess() && result.dataInfo != null) {
            return result.dataInfo;
        }
        throw new ResultException(result.code, result.retMsg);
    }
}
