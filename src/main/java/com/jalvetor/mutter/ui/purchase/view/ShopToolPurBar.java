/*
 * A toolbar view for the shop screen that shows gold and fragment counts, a back button, a package
 * entry and a package red dot. It inflates its own layout into itself, binds the child views, and
 * then routes clicks on four of them to accept. accept dispatches on the view id. The refresh
 * methods copy the current counts from GoodsNumCache into the two text views, and setCk switches
 * the package and gold clicks on or off.
 */
package com.jalvetor.mutter.ui.purchase.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.goods.GoodsNumCache;
import com.jalvetor.mutter.ui.personalcenter.activity.CoinToSilverCoinActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

public class ShopToolPurBar extends FrameLayout implements Consumer<View> {
    /**
     * Set only when the constructor's context is a BaseActivity; without it the layout is never
     * inflated and the bound views stay null.
     */
    private BaseActivity activity;
    @BindView(R.id.img_back_id)
    ImageView back;
    @BindView(R.id.tv_me_gold_number_id)
    TextView myGoldNum;
    @BindView(R.id.fl_bar_gold_top_id)
    FrameLayout topBarGold;
    @BindView(R.id.tv_me_ft_number_id)
    TextView fragmentNum;
    @BindView(R.id.fl_shop_top_bar_id)
    FrameLayout topBarFragment;
    @BindView(R.id.iv_shop_me_dress_point_id)
    ImageView packageRedPoint;
    @BindView(R.id.ll_me_dress_id)
    RelativeLayout myPackage;
    /**
     * Gates only the package and gold clicks; the back click ignores it.
     */
    private boolean clickEnabled = true;

    public ShopToolPurBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ShopToolPurBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /**
     * Both constructors end here, so the inflation and bindings happen for either way of creating
     * the view.
     */
    private void initView(Context context, AttributeSet attrs) {
        if (context instanceof BaseActivity) {
            activity = (BaseActivity) context;
        }
        if (activity == null) return;
        // Inflated without attaching so that ButterKnife can bind the fields from root before root
        // is added as the single child.
        View root = activity.getLayoutInflater().inflate(R.layout.market_title, this, false);
        ButterKnife.bind(this, root);
        addView(root);

        // Each view is handed to ViewClickUtils with this bar as its Consumer, so every registered
        // click is dispatched by id in accept.
        ViewClickUtils.setOnClickListener(back, this);
        ViewClickUtils.setOnClickListener(myPackage, this);
        ViewClickUtils.setOnClickListener(topBarGold, this);
        ViewClickUtils.setOnClickListener(topBarFragment, this);
    }

    @Override
    public void accept(View view) throws Exception {
        // Ids with no branch below fall through and do nothing.
        int i = view.getId();
        if (i == R.id.img_back_id) {
            // Back is skipped once the host activity is destroyed, so onBackPressed is never
            // called on a dead activity.
            if (ActivityUtils.isActivityDestroyed(activity)) return;
            activity.onBackPressed();
        } else if (i == R.id.ll_me_dress_id) {
            if (!clickEnabled) return;
            RoomNavigator.openMyBackground(getContext());
        } else if (i == R.id.fl_bar_gold_top_id) {
            if (!clickEnabled) return;
            Intent intent = new Intent(activity, CoinToSilverCoinActivity.class);
            activity.startActivity(intent);
        }
    }

    /**
     * Reads the cache at call time, so callers must call it again after the count changes.
     */
    public void refreshFragmentNum(){
        fragmentNum.setText(GoodsNumCache.getInstance().getItem106CountText());
    }

    public void refreshGoldNum(){
        myGoldNum.setText(GoodsNumCache.getInstance().getItem100CountText());
    }

    /**
     * GONE rather than INVISIBLE, so the dot takes no layout space when hidden.
     */
    public void showPackageRedPoint(boolean isShow) {
        if (isShow) {
            packageRedPoint.setVisibility(VISIBLE);
        } else {
            packageRedPoint.setVisibility(GONE);
        }
    }

    /**
     * true re-enables the package and gold clicks, and false blocks them until called again.
     */
    public void setCk(boolean isCheck) {
        clickEnabled = isCheck;
    }
}
