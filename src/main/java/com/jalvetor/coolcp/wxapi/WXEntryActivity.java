/*
 * Receives callbacks that WeChat delivers to this app after login or share requests and turns them
 * into app events. On launch and on each new intent the activity hands its intent to the shared
 * WeChatManager API, which calls back onReq or onResp on this activity. A login response is
 * unpacked in handleAuthResp and, on success, posted on the default EventBus as a WeChatLoginEvent
 * carrying the auth code. A share response may show an invite toast. The activity finishes after
 * every response, so it has no screen of its own.
 */
package com.jalvetor.coolcp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.register.event.WeChatLoginEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Creates the shared API if no other code has done so yet, so the handleIntent call below
        // has an instance to use.
        if (WeChatManager.getApi() == null) {
            WeChatManager.initApi(this);
        }
        WeChatManager.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (WeChatManager.getApi() == null) {
            WeChatManager.initApi(this);
        }
        WeChatManager.getApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.log(baseReq.toString());
    }

    @Override
    public void onResp(BaseResp resp) {
        int type = resp.getType();
        switch (type) {
            case ConstantsAPI.COMMAND_SENDAUTH:// 微信登录
                handleAuthResp(resp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:// 微信分享
                // inviteFlag is reset right after the toast, so one invite share shows it once;
                // shares made while the flag is 0 show nothing.
                if (WeChatManager.inviteFlag == 1) {
                    ToastUtils.showLongText(AppUtils.getString2(R.string.invite_success_toast));
                    WeChatManager.inviteFlag = 0;
                }
                break;
        }
        // Runs for every response type, including types that no case matches.
        finish();
    }

    private void handleAuthResp(BaseResp baseResp) {
        // The cast holds because onResp routes only COMMAND_SENDAUTH responses here.
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                // Only success hands the one-time code on; cancel, denial and any other error code
                // end with a short toast and no event.
                EventBus.getDefault().post(new WeChatLoginEvent(true, resp.code));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShortText("用户取消登录");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShortText("用户拒绝授权");
                break;
            default:
                ToastUtils.showShortText("登录发生异常");
        }
    }
}
