/*
 * Receives WeChat SDK callbacks and turns them into app events or toasts, then closes itself.
 * onCreate and onNewIntent hand the incoming intent to the shared IWXAPI from WeChatManager, which
 * calls back onReq or onResp here. onResp sorts responses by command type. Login replies go to
 * handleAuthResult. Share replies may show an invite toast and reset WeChatManager.inviteFlag.
 * Mini-program replies are posted as a WeChatPayResultEvent on the default EventBus.
 */
package com.jalvetor.mutter.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.personalcenter.event.WeChatPayResultEvent;
import com.jalvetor.mutter.ui.register.event.WeChatLoginEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.wxapi.api.WeChatManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (WeChatManager.getApi() == null) {
            WeChatManager.initApi(this);
        }
        // handleIntent parses the SDK result out of the intent and calls onReq or onResp on this
        // handler; onNewIntent repeats it, so a reply delivered to an already running instance is
        // also handled.
        WeChatManager.getApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (WeChatManager.getApi() == null) {
            WeChatManager.initApi(this);
        }
        WeChatManager.getApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtils.log(baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        switch (baseResp.getType()) {
            case ConstantsAPI.COMMAND_SENDAUTH:
                //登录回调
                handleAuthResult(baseResp);
                break;
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                //分享
                if (WeChatManager.inviteFlag == 1) {
                    // The toast depends only on inviteFlag being 1, not on the share's errCode,
                    // and resetting the flag to 0 makes it fire once per flagged share.
                    ToastUtils.showLongText(AppUtils.getString2(R.string.invite_success_toast));
                    WeChatManager.inviteFlag = 0;
                }
                break;
            case ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM:
                //小程序回调
                WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) baseResp;
                // Exactly "0000" in extMsg gives state 1; anything else, null included, gives
                // state 2, and the order number is always empty here.
                if ("0000".equals(launchMiniProgramResp.extMsg)) {
                    EventBus.getDefault().post(new WeChatPayResultEvent("", 1));
                } else {
                    EventBus.getDefault().post(new WeChatPayResultEvent("", 2));
                }
                break;
            default:
                break;
        }
        // Runs after every branch, unknown types included, so each response closes this activity.
        finish();
    }

    private void handleAuthResult(BaseResp baseResp) {
        SendAuth.Resp resp = (SendAuth.Resp) baseResp;
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED: // 用户拒绝授权
                ToastUtils.showShortText("用户拒绝授权");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL: // 用户取消
                ToastUtils.showShortText("用户取消登录");
                break;
            case BaseResp.ErrCode.ERR_OK: // 用户同意
                // Only ERR_OK posts an event, carrying the auth code; denial, cancel and other
                // codes just show a toast, so login listeners receive nothing for them.
                EventBus.getDefault().post(new WeChatLoginEvent(true, resp.code));
                break;
            default:
                ToastUtils.showShortText("登录发生异常");
                break;
        }
    }
}
