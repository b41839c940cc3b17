/*
 * A slide-up share sheet. It offers WeChat chat and timeline, QQ and QQ Zone, a QR code screen,
 * copying an invite link, and the system share chooser. On setup it writes the launcher icon to a
 * cached file path on a background thread, and the QQ options later read that path. Every option
 * view, including cancel, is routed through throttled clicks into accept. Each option dispatches
 * on the view id, and every id except the container then dismisses the sheet. Each link-based
 * option builds its URL with the same buildShareUrl(2) call.
 */
package com.jalvetor.mutter.ui.personalcenter.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog;
import com.jalvetor.mutter.qq.share.QqShareManager;
import com.jalvetor.mutter.ui.personalcenter.activity.QRCodeSavePerActivity;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.wxapi.api.WeChatManager;

import io.reactivex.functions.Consumer;

import java.io.File;

public class ShareSelectPerDialog extends AnimatedBaseDialog implements Consumer<View> {
    @Override
    protected void initViews() {
        // File.length returns 0 both for a missing file and for an empty one. The icon is
        // therefore written whenever either case holds, and the check and the write both stay off
        // the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    File oldFile = new File(FileUtils.getBillIconPath("AppLogo"));
                    if (oldFile.length() <= 0L) {
                        FileUtils.saveBillIcon(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.ic_launcher), "AppLogo");
                    }
                } catch (Exception e) {}
            }

        }).start();

        // Each option uses this dialog as its Consumer, so all taps arrive in accept with
        // throttling against repeated taps.
        ViewClickUtils.throttleClick(container,this);
        ViewClickUtils.throttleClick(shareMore,this);
        ViewClickUtils.throttleClick(shareQrCode,this);
        ViewClickUtils.throttleClick(shareLink,this);
        ViewClickUtils.throttleClick(shareWeChat,this);
        ViewClickUtils.throttleClick(shareWeChatCircle,this);
        ViewClickUtils.throttleClick(shareQqZone,this);
        ViewClickUtils.throttleClick(shareQq,this);
        ViewClickUtils.throttleClick(cancel,this);

    }

    @Override
    public void accept(View view) throws Exception {


        // Only the container returns early. Every other id, including cancel, which has no case of
        // its own, falls through to dismiss after the switch.
        switch (view.getId()){
            case R.id.ll_container_id:
                // Clicks on the container itself keep the dialog open
                return;
            case R.id.ll_wechat_id_id:
                // The launcher icon is compressed to bytes and used as the thumbnail; 32L is
                // passed through unchanged to compressBitmapToBytes.
                byte[] bitmapBytes = ImageUtils.compressBitmapToBytes(BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher), 32L);
                WeChatManager.shareWebpageToSession(AppUtils.getString2(R.string.share_title_s), AppUtils.getString2(R.string.share_desc_s), AppUtils.buildShareUrl(2),bitmapBytes);
                break;

                case R.id.ll_wechat_circle_id_id:
                // This is the same thumbnail and text as the chat share, but it targets the
                // timeline instead of a single chat.
                byte[] bitmapBytesCircle = ImageUtils.compressBitmapToBytes(BitmapFactory.decodeResource(NanApplication.appContext.getResources(), R.mipmap.ic_launcher), 32L);
                WeChatManager.shareWebpageToTimeline(AppUtils.getString2(R.string.share_title_s), AppUtils.getString2(R.string.share_desc_s), AppUtils.buildShareUrl(2),bitmapBytesCircle);
                break;

            case R.id.ll_zone_share_id:
                // The QQ options pass the cached icon file path written by initViews rather than
                // bitmap bytes.
                QqShareManager.getInstance().shareNews(AppUtils.getString2(R.string.share_title_s), AppUtils.getString2(R.string.share_desc_s), AppUtils.buildShareUrl(2), FileUtils.getBillIconPath("AppLogo"));
                break;

            case R.id.ll_qq_share_id:
                QqShareManager.getInstance().shareWebPage(AppUtils.getString2(R.string.share_title_s), AppUtils.getString2(R.string.share_desc_s), AppUtils.buildShareUrl(2), FileUtils.getBillIconPath("AppLogo"));
                break;

            case R.id.ll_two_code_share_id:
                // The QR code screen is started from the dialog's context, and the sheet still
                // dismisses afterwards.
                getContext().startActivity(new Intent(getContext(), QRCodeSavePerActivity.class));
                break;


            case R.id.ll_link_share_id:
                // invite_text_s is a format string that takes the share URL as its argument; the
                // result is copied and confirmed with a toast.
                AppUtils.copyToClipboard(String.format(AppUtils.getString2(R.string.invite_text_s), AppUtils.buildShareUrl(2)));
                ToastUtils.showShortRes(R.string.copy_success_s);
                break;

            case R.id.ll_more_share__id:
                // This is a plain-text ACTION_SEND with the same invite text, so the user picks
                // any app through the chooser.
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, String.format(AppUtils.getString2(R.string.invite_text_s), AppUtils.buildShareUrl(2)));
                // The chooser title comes from the app_name string of cn.smssdk.R.
                getContext().startActivity(Intent.createChooser(shareIntent, AppUtils.getString2(cn.smssdk.R.string.app_name)));
                break;
        }
        dismiss();
    }

    @Override
    protected View createContentView(ViewGroup view) {
        // With attachToRoot false, the parent supplies layout params only; the base class attaches
        // the view.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_share_select_lay,view,false);
        ButterKnife.bind(contentView);
        return contentView;
    }

    /**
     * Fields from here down are assigned by ShareSelectPerDialog_ViewBinding and nulled by its
     * unbind.
     */
    @BindView(R.id.ll_container_id)
    LinearLayout container;

    @BindView(R.id.ll_wechat_id_id)
    LinearLayout shareWeChat;

    @BindView(R.id.ll_wechat_circle_id_id)
    LinearLayout shareWeChatCircle;

    @BindView(R.id.ll_qq_share_id)
    LinearLayout shareQq;

    @BindView(R.id.ll_zone_share_id)
    LinearLayout shareQqZone;

    @BindView(R.id.ll_two_code_share_id)
    LinearLayout shareQrCode;

    @BindView(R.id.ll_link_share_id)
    LinearLayout shareLink;

    @BindView(R.id.ll_more_share__id)
    LinearLayout shareMore;

    @BindView(R.id.tv_cancel_id)
    TextView cancel;

    @Override
    protected Animation createShowAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
    }

    @Override
    protected Animation createDismissAnimation() {
        return AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
    }

    public ShareSelectPerDialog(@NonNull Context context) {
        super(context);

        // getWindow can be null, so status-bar styling is applied only when a window exists.
        if (getWindow() != null) {
            StatusBarUtils.applyToWindow(getWindow());
        }
    }
}
