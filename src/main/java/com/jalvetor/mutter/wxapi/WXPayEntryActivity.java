/*
 * Receives WeChat payment results, rebroadcasts them as a WeChatPayResultEvent on the default
 * EventBus, and closes. The shared IWXAPI from WeChatManager parses each incoming intent and calls
 * onResp here, which maps the response's errCode to a state number.
 */
package com.jalvetor.mutter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * Class Name：WXPayEntryActivity
 * <p>
 * Class Describe：微信支付
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChatManager.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeChatManager.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    private void notifyPayResult(int state, String orderNo) {
        WeChatPayResultEvent event = new WeChatPayResultEvent(orderNo, state);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode 0 maps to state 1, -2 (the SDK's user-cancel code) to 2, and every other code to
        // 3; for example, -1 gives 3. A null transaction is sent as an empty order number.
        switch (baseResp.errCode) {
            case 0:
                notifyPayResult(1, baseResp.transaction != null ? baseResp.transaction : "");
                break;
            case -2:
                notifyPayResult(2, baseResp.transaction != null ? baseResp.transaction : "");
                break;
            default:
                notifyPayResult(3, baseResp.transaction != null ? baseResp.transaction : "");
                break;
        }
        finish();
    }

}
