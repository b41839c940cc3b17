/*
 * Configures the customized one-tap phone-number login screen. createLoginViews returns extra
 * views for that screen's RelativeLayout, and createUiSettings returns the settings for its
 * built-in elements. The extra views place themselves through RelativeLayout rules that refer to
 * resource ids, so the left and right icons depend on the center view being added to the same
 * parent.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.fly.verify.datatype.UiSettings;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.mob.MobSDK;
import com.mob.tools.utils.ResHelper;

import java.util.ArrayList;
import java.util.List;

public class LoginUiUtils {

    /**
     * Returns four views in the order: left icon, center anchor, right icon, feedback text.
     */
    public static List<View> createLoginViews(Context context) {
        //号码中间控件，作为左右登录按钮的定位参照
        TextView customizedCenterView = new TextView(context);
        // The icons' LEFT_OF and RIGHT_OF rules refer to this id.
        customizedCenterView.setId(R.id.customized_center_view);
        // A 1×1 px view takes up almost no space but still gives a horizontal center point to
        // align against.
        RelativeLayout.LayoutParams centerViewParams =
                new RelativeLayout.LayoutParams( 1,  1);
        centerViewParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        centerViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // The anchor sits 75 dp above the parent bottom. The icons use ALIGN_PARENT_BOTTOM with
        // their own 48 dp margin, so their vertical position does not follow the anchor.
        centerViewParams.bottomMargin = ResHelper.dipToPx(context, 75);
        customizedCenterView.setLayoutParams(centerViewParams);

        //左边微信登录按钮
        ImageView customizedLoginWechatView = new ImageView(context);
        customizedLoginWechatView.setId(R.id.customized_login_wechat);
        customizedLoginWechatView.setImageResource(R.mipmap.login_wechat_icon);
        RelativeLayout.LayoutParams weChatViewParams =
                new RelativeLayout.LayoutParams(DisplayUtils.dp2px(38),  DisplayUtils.dp2px(38));
        weChatViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // LEFT_OF places this icon's right edge at the anchor's left edge, and the 30 dp right
        // margin opens the gap. The right icon mirrors this, so the pair is symmetric around the
        // horizontal center.
        weChatViewParams.addRule(RelativeLayout.LEFT_OF, R.id.customized_center_view);
        weChatViewParams.rightMargin = ResHelper.dipToPx(context, 30);
        weChatViewParams.bottomMargin = ResHelper.dipToPx(context, 48);
        customizedLoginWechatView.setLayoutParams(weChatViewParams);


        //右边QQ登录按钮
        ImageView customizedLoginQQView = new ImageView(context);
        customizedLoginQQView.setId(R.id.customized_login_qq);
        customizedLoginQQView.setImageResource(R.mipmap.login_qq_icon);
        RelativeLayout.LayoutParams qqViewParams =
                new RelativeLayout.LayoutParams(DisplayUtils.dp2px(38),  DisplayUtils.dp2px(38));
        qqViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        qqViewParams.addRule(RelativeLayout.RIGHT_OF, R.id.customized_center_view);
        qqViewParams.leftMargin = ResHelper.dipToPx(context, 30);
        qqViewParams.bottomMargin = ResHelper.dipToPx(context, 48);
        customizedLoginQQView.setLayoutParams(qqViewParams);


        //反馈按钮
        TextView feedbackView = new TextView(MobSDK.getContext());
        // This view is created with the SDK-wide context rather than the passed one, but its text
        // color is still resolved through the passed context.
        feedbackView.setId(R.id.customized_feedback);
        feedbackView.setText("登录遇到问题?");
        feedbackView.setTextColor(ContextCompat.getColor(context, R.color.color_979797));
        // The size is in sp, the TextView default unit.
        feedbackView.setTextSize(11f);
        RelativeLayout.LayoutParams feedbackViewParams =
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT);
        // With no vertical rule the view sits at the top, so it lands in the top-end corner, 15 dp
        // down with an 18 dp right margin.
        feedbackViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        feedbackViewParams.rightMargin = ResHelper.dipToPx(context, 18);
        feedbackViewParams.topMargin = ResHelper.dipToPx(context, 15);
        feedbackView.setLayoutParams(feedbackViewParams);

        // Placement is decided by the RelativeLayout rules, not by the order of this list.
        List<View> customViewList = new ArrayList<>();
        customViewList.add(customizedLoginWechatView);
        customViewList.add(customizedCenterView);
        customViewList.add(customizedLoginQQView);
        customViewList.add(feedbackView);

        return customViewList;
    }

    /**
     * Vertical offsets run logo 74, slogan 180 (hidden), number 210, login button 269, switch
     * account 359, agreement 455. Moving one element means checking the others in this sequence.
     * The agreement URLs are built from string resources each time this is called.
     */
    public static UiSettings createUiSettings() {
        // The title text is empty and the close image hidden. The slogan keeps an offset but is
        // hidden, and the checkbox is shown with a state drawable, with select_private_checkbox as
        // its unchecked hint. The login button uses a state drawable at 54 high. Both custom
        // agreements share one color, and the agreement block is inset 35 on the left and 45 on
        // the right.
        return new UiSettings.Builder()
                /* 导航栏部分 */
                .setNavCloseImgId(R.mipmap.ic_back_black)//设置导航栏关闭按钮的图片资源id
                .setNavCloseImgHidden(true)
                .setNavTextId("")
                .setNavTextColorId(R.color.color_242323)//设置导航栏标题字体颜色
                .setNavTextSize(16)//设置导航栏标题字体大小

                /* logo部分 */
                .setLogoImgId(R.mipmap.login_icon)
                .setLogoWidth(125)
                .setLogoHeight(120)
                .setLogoOffsetY(74)

                /* 号码栏设置 属性参考TextView的属性 */
                .setNumberColorId(R.color.color_212121)//设置号码颜色
                .setNumberBold(true)//设置号码字体是否为粗体
                .setNumberSizeId(R.dimen.dimen_35dp)
                .setNumberOffsetY(210)

                /* slogan设置  属性参考TextView的属性*/
                .setSloganOffsetY(180)//设置Slogan相对于标题栏下边缘y偏移
                .setSloganTextColor(R.color.color_ffffff)
                .setSloganHidden(true)

                /* 登录按钮 属性参考TextView的属性*/
                .setLoginBtnOffsetY(269)
                .setLoginBtnImgId(R.drawable.state_gradient_ff91b6_ff1616_r27)//设置登录按钮背景
                .setLoginBtnTextColorId(R.color.color_ffffff)//设置登录按钮提示文字字体颜色
                .setLoginBtnTextId("一键登录")
                .setLoginBtnHeight(54)
                .setLoginBtnTextSize(16)

                /* 切换账号 属性参考TextView的属性  */
                .setSwitchAccOffsetY(359)//设置切换其他登录方式相对于标题栏下边缘y偏移
                .setSwitchAccText("其他手机号登录")//设置切换其他登录方式文字
                .setSwitchAccColorId(R.color.color_212121)//设置切换其他登录方式文字颜色
                .setSwitchAccTextSize(14)

                /* 勾选框 */
                .setCheckboxHidden(false)
                .setCheckboxImgId(R.drawable.state_checked_agree)

                /* 协议部分 */
                .setAgreementUncheckHintText(R.string.select_private_checkbox)
                .setAgreementColorId(R.color.color_7F5CFF)//设置协议栏文字颜色
                .setCusAgreementNameId1("《用户协议》")
                .setCusAgreementColor1(R.color.color_7F5CFF)
                .setCusAgreementUrl1(UrlUtils.getHostUrl(AppUtils.getString(R.string.user_rule_new)))
                .setCusAgreementNameId2("《隐私政策》")
                .setCusAgreementColor2(R.color.color_7F5CFF)
                .setCusAgreementUrl2(UrlUtils.getHostUrl(AppUtils.getString(R.string.disclaimer_privacy_new)))
                .setAgreementOffsetY(455)
                .setAgreementOffsetX(35)
                .setAgreementOffsetRightX(45)
                .setAgreementGravityLeft(true)//设置当协议过长时：true剧左显示，false居中显示
                .setAgreementBaseTextColorId(R.color.color_b3b3b3)//设置协议默认文字颜色
                .setAgreementTextSize(11)//设置协议栏文字大小
                .setAgreementCmccText("《中国移动认证服务协议》")//移动登录服务协议名称
                .setAgreementCuccText("《中国联通认证服务协议》")//联通登录服务协议名称
                .setAgreementCtccText("《中国电信认证服务协议》")//电信登录服务协议名称
                .setAgreementPageCloseImg(R.mipmap.ic_back_black)
                .setStartActivityTransitionAnim(R.anim.slide_in_bottom,R.anim.slide_out_right)
                .setFinishActivityTransitionAnim(R.anim.act_slide_in_right,R.anim.slide_out_left)
                .setBackgroundImgId(R.color.color_ffffff)
                .build();
    }
}
