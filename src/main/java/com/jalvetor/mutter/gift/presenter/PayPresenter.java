/*
 * Submits a reply to a lover CP request through LoverCpReplyImpl and reports the result to
 * ResultView instances. The sender's avatar and nick are packed into a small JSON string under the
 * keys tn and n before the call. On failure a toast shows the server's extra text, or the network
 * error string resource when that text is empty, and then onFailure is called.
 */
package com.jalvetor.mutter.gift.presenter;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.gift.callback.LoverCpReplyQuery;
import com.jalvetor.mutter.gift.callback.LoverCpReplySink;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.gift.impl.LoverCpReplyImpl;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PayPresenter extends BasePresenter<ResultView> implements  LoverCpReplySink {
    private LoverCpReplyQuery service = new LoverCpReplyImpl();

    public PayPresenter() {

    }

    @Override
    public void onLoverCpReply(int loverCpId, String flag, byte fromType, int fromUid, String fromNick,String fromAvatar,String replyId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null avatar or nick is
            // left out of the JSON.
            jsonObject.put("tn",fromAvatar);
            jsonObject.put("n",fromNick);
        } catch (JSONException e) {
        }
        // The JSON is sent as a string alongside the plain reply fields; flag and replyId are
        // passed through unchanged.
        service.queryLoverCpReply(loverCpId, flag, fromType,fromUid , jsonObject.toString(),replyId,new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object resultInfoBeanApi) {
                eachView(view -> view.onSuccess2());
            }

            @Override
            public void onError(ApiException exception) {
                String string = AppUtils.getString2(R.string.network_error3);
                ToastUtils.showShortText(TextUtils.isEmpty(exception.getExtra()) ? string : exception.getExtra());
                eachView(view -> view.onFailure());
            }
        });
    }
}
