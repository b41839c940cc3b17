/*
 * Fills 33 view fields of MyWalletPerActivity from a root view and nulls the same 33 fields in
 * unbind. Every lookup is required: a missing id, or a view of a class other than the one asked
 * for, fails with an exception naming the field. unbind works once, because it clears its own
 * target before the fields and a second call throws IllegalStateException.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;

public class MyWalletPerActivity_ViewBinding implements Unbinder {
    /**
     * The activity being filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private MyWalletPerActivity target;

    /**
     * The quoted field names in the message strings match the assigned fields, so a failure points
     * straight at the field to check.
     */
    @UiThread
    public MyWalletPerActivity_ViewBinding(MyWalletPerActivity target, View source) {
        this.target = target;

        // Several ids here differ from the field names, e.g. tv_top_tip_id feeds rechargeTip and
        // ll_coin_left_id feeds coinContainer, so search by id when renaming a view in the layout.
        target.rechargeTip =
                Utils.findRequiredViewAsType(source, R.id.tv_top_tip_id, "field 'rechargeTip'",
                        TextView.class);
        target.silverCoinBalance =
                Utils.findRequiredViewAsType(source, R.id.tv_silver_coin_balance_num_id, "field 'silverCoinBalance'",
                        TextView.class);
        target.tvSilverCoinExchange =
                Utils.findRequiredViewAsType(source, R.id.tvSilverCoinExchange, "field 'tvSilverCoinExchange'",
                        TextView.class);
        target.silverCoinContainer =
                Utils.findRequiredViewAsType(source, R.id.ll_silver_coin, "field 'silverCoinContainer'",
                        LinearLayout.class);
        target.coinBalance =
                Utils.findRequiredViewAsType(source, R.id.tv_coin_balance_num_id, "field 'coinBalance'",
                        TextView.class);
        target.coinContainer =
                Utils.findRequiredViewAsType(source, R.id.ll_coin_left_id, "field 'coinContainer'",
                        LinearLayout.class);
        target.diamondBalance =
                Utils.findRequiredViewAsType(source, R.id.tv_right_balance_num_id, "field 'diamondBalance'",
                        TextView.class);
        target.diamondContainer =
                Utils.findRequiredViewAsType(source, R.id.ll_right_container_id, "field 'diamondContainer'",
                        LinearLayout.class);
        // The weChat and alipay groups each bind two ImageViews and one RelativeLayout, from ids
        // unlike their field names.
        target.weChat =
                Utils.findRequiredViewAsType(source, R.id.iv_wechat_id, "field 'weChat'", ImageView.class);
        target.weChatSelect =
                Utils.findRequiredViewAsType(source, R.id.iv_select_wechat_id, "field 'weChatSelect'",
                        ImageView.class);
        target.rlWeChat =
                Utils.findRequiredViewAsType(source, R.id.rl_wechat_id, "field 'rlWeChat'",
                        RelativeLayout.class);
        target.alipay =
                Utils.findRequiredViewAsType(source, R.id.iv_alipay_id, "field 'alipay'", ImageView.class);
        target.alipaySelect =
                Utils.findRequiredViewAsType(source, R.id.iv_icon_alipay_select_id, "field 'alipaySelect'",
                        ImageView.class);
        target.rlAliPay =
                Utils.findRequiredViewAsType(source, R.id.rl_alipay_id, "field 'rlAliPay'",
                        RelativeLayout.class);
        // Two RecyclerViews are bound: recyclerView here from recyclerview_id and
        // recyclerviewSilver further down.
        target.recyclerView =
                Utils.findRequiredViewAsType(source, R.id.recyclerview_id, "field 'recyclerView'",
                        RecyclerView.class);
        // customPrice is the only EditText bound here; the two TextViews after it come from ids of
        // their own.
        target.customPrice =
                Utils.findRequiredViewAsType(source, R.id.et_num_custom_id, "field 'customPrice'",
                        EditText.class);
        target.tvCustomPrice =
                Utils.findRequiredViewAsType(source, R.id.tv_wallet_custom_price_id, "field 'tvCustomPrice'",
                        TextView.class);
        target.customWealthNum =
                Utils.findRequiredViewAsType(source, R.id.tv_wallet_wealth_num_id, "field 'customWealthNum'",
                        TextView.class);
        target.tvCash =
                Utils.findRequiredViewAsType(source, R.id.tv_cash, "field 'tvCash'", TextView.class);
        target.tvExchange =
                Utils.findRequiredViewAsType(source, R.id.tvExchange, "field 'tvExchange'",
                        TextView.class);
        // pay2 is a RelativeLayout bound from the id of the same name.
        target.pay2 =
                Utils.findRequiredViewAsType(source, R.id.pay2, "field 'pay2'", RelativeLayout.class);
        // For these three ImageViews the field name equals the id name.
        target.iv_bill_list =
                Utils.findRequiredViewAsType(source, R.id.iv_bill_list, "field 'iv_bill_list'",
                        ImageView.class);
        target.iv_bar_back_id =
                Utils.findRequiredViewAsType(source, R.id.iv_bar_back_id, "field 'iv_bar_back_id'",
                        ImageView.class);
        target.iv_income_tips =
                Utils.findRequiredViewAsType(source, R.id.iv_income_tips, "field 'iv_income_tips'",
                        ImageView.class);
        target.layoutPayHelp =
                Utils.findRequiredViewAsType(source, R.id.layout_pay_help, "field 'layoutPayHelp'",
                        RelativeLayout.class);
        target.recyclerviewSilver =
                Utils.findRequiredViewAsType(source, R.id.recyclerviewSilver, "field 'recyclerviewSilver'",
                        RecyclerView.class);
        // tvSilverLine and tvCoinLine are looked up untyped, so no class check applies and their
        // fields take whatever view the layout holds for these ids.
        target.tvSilverLine =
                Utils.findRequiredView(source, R.id.tvSilverLine, "field 'tvSilverLine'");
        target.tvTitleSilver =
                Utils.findRequiredViewAsType(source, R.id.tvTitleSilver, "field 'tvTitleSilver'",
                        TextView.class);
        target.tvCoinLine =
                Utils.findRequiredView(source, R.id.tvCoinLine, "field 'tvCoinLine'");
        target.tvTitleCoin =
                Utils.findRequiredViewAsType(source, R.id.tvTitleCoin, "field 'tvTitleCoin'",
                        TextView.class);
        target.ivCustomIcon =
                Utils.findRequiredViewAsType(source, R.id.ivCustomIcon, "field 'ivCustomIcon'",
                        ImageView.class);
        // flGiftBag is a FrameLayout and ivGiftBagName an ImageView.
        target.flGiftBag =
                Utils.findRequiredViewAsType(source, R.id.flGiftBag, "field 'flGiftBag'",
                        FrameLayout.class);
        target.ivGiftBagName =
                Utils.findRequiredViewAsType(source, R.id.ivGiftBagName, "field 'ivGiftBagName'",
                        ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyWalletPerActivity target = this.target;
        // A second call lands here, because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are nulled in the order they were bound; a field added to the constructor needs a
        // matching line here, or the activity keeps that view after unbind.
        target.rechargeTip = null;
        target.silverCoinBalance = null;
        target.tvSilverCoinExchange = null;
        target.silverCoinContainer = null;
        target.coinBalance = null;
        target.coinContainer = null;
        target.diamondBalance = null;
        target.diamondContainer = null;
        target.weChat = null;
        target.weChatSelect = null;
        target.rlWeChat = null;
        target.alipay = null;
        target.alipaySelect = null;
        target.rlAliPay = null;
        target.recyclerView = null;
        target.customPrice = null;
        target.tvCustomPrice = null;
        target.customWealthNum = null;
        target.tvCash = null;
        target.tvExchange = null;
        target.pay2 = null;
        target.iv_bill_list = null;
        target.iv_bar_back_id = null;
        target.iv_income_tips = null;
        target.layoutPayHelp = null;
        target.recyclerviewSilver = null;
        target.tvSilverLine = null;
        target.tvTitleSilver = null;
        target.tvCoinLine = null;
        target.tvTitleCoin = null;
        target.ivCustomIcon = null;
        target.flGiftBag = null;
        target.ivGiftBagName = null;
    }
}
