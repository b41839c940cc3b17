/*
 * Receives WeChat payment results, rebroadcasts each one as a WeChatPayResultEvent on the default
 * EventBus, and then closes itself. Like the login entry, it passes its intent to the shared
 * WeChatManager API, which calls back onResp.
 */
package com.jalvetor.coolcp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatManager.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeChatManager.getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        // Maps errCode to the event state: 0 gives 1, -2 gives 2, and any other code, e.g. -1,
        // falls to default and gives 3. The default's position in the switch does not matter,
        // since every case breaks. A null transaction is sent as an empty string.
        switch (resp.errCode) {
            case 0:
                //支付成功
                postPayResult(1, resp.transaction == null ? "" : resp.transaction);
                break;
            default:
                //支付失败
                postPayResult(3, resp.transaction == null ? "" : resp.transaction);
                break;
            case -2:
                //用户取消
                postPayResult(2, resp.transaction == null ? "" : resp.transaction);
                break;
        }

        finish();
    }


    /**
     * Argument order flips here: the event takes the transaction first and the state second.
     */
    private void postPayResult(int state, String transaction) {
        EventBus.getDefault().post(new WeChatPayResultEvent(transaction, state));
    }
}
