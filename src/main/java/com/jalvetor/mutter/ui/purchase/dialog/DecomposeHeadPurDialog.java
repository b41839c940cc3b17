/*
 * Shows a dialog where the user picks how many of one owned package item to break down and sees
 * the resulting fragment total. setPackageInfo and setListener must be called before onBeforeShow
 * runs, since it fills the views from packageInfo and the confirm button calls the listener. The
 * minus and plus buttons move a RangeSeekBar bounded by the item's num, and onRangeChanged keeps
 * the value at least 1 while writing the count and count times blockCount into two text views.
 * Confirm parses the shown count, passes it with the bean to DecomposeListener.onDecompose, then
 * dismisses.
 */
package com.jalvetor.mutter.ui.purchase.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.BeforeShowDialog;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NinePatchBuilder;
import com.jalvetor.mutter.utils.SpanUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.view.ScoreStarsView;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;

import io.reactivex.functions.Consumer;

/**
 * 分解头饰
 */
public class DecomposeHeadPurDialog extends BeforeShowDialog implements Consumer<View>, OnRangeChangedListener {

    @BindView(R.id.contentname)
    TextView contentname;
    @BindView(R.id.headStars)
    ScoreStarsView headStars;
    @BindView(R.id.fragmentcount)
    TextView fragmentcount;
    @BindView(R.id.tv_cancel_id)
    TextView cancel;
    @BindView(R.id.tv_save_info_id)
    TextView confirm;
    @BindView(R.id.icon)
    ImageView icon;
    @BindView(R.id.iv_add_circle_id)
    ImageView circle;
    @BindView(R.id.iv_minus_id)
    ImageView minus;
    @BindView(R.id.cout)
    TextView cout;
    @BindView(R.id.iconFl)
    FrameLayout iconFl;
    @BindView(R.id.mGoodGrade)
    TextView mGoodGrade;
    @BindView(R.id.rangeSeekBar)
    RangeSeekBar rangeSeekBar;
    @BindView(R.id.goodDay)
    TextView goodDay;
    @BindView(R.id.doorIcon)
    RoundImageView doorIcon;
    @BindView(R.id.tvMsg)
    TextView tvMsg;

    private PackageInfoPurBean packageInfo;
    /**
     * Kept for resources, colours and the destroyed check in the image callback; create passes an
     * Activity here.
     */
    private Context context;

    public DecomposeHeadPurDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public static DecomposeHeadPurDialog create(Activity activity) {
        return new DecomposeHeadPurDialog(activity);
    }

    @Override
    protected View createContentView(ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.dialog_decompose_head_lay, container, false);
    }

    @Override
    public void onBeforeShow() {
        // Outside taps do not dismiss, so the dialog closes only through cancel, confirm or code
        // that calls dismiss.
        setCanceledOnTouchOutside(false);
        rangeSeekBar.setOnRangeChangedListener(this);
        // Confirm and cancel use the default throttle, while minus and plus below are given an
        // interval of 0.
        ViewClickUtils.throttleClick(confirm, this);
        ViewClickUtils.throttleClick(cancel, this);
        ViewClickUtils.throttleClickWithInterval(minus, this, 0);
        ViewClickUtils.throttleClickWithInterval(circle, this, 0);
        // Click handlers are wired before this check, so without a bean the buttons still respond
        // but the slider and texts keep their layout state.
        if (packageInfo == null) return;
        // The slider spans 0 to num, but onRangeChanged pulls any value below 1 back to 1, so the
        // usable range is 1 to num.
        rangeSeekBar.setRange(0, packageInfo.getNum());
        // Type 9 items show their image as the background of the text view instead of in the icon
        // view.
        if (packageInfo != null && packageInfo.getType() == 9) {
            icon.setVisibility(View.INVISIBLE);
            doorIcon.setVisibility(View.GONE);

            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("你好呀～");
            // Loads the goods image as a bitmap sized 40 by 40 dp; the callback turns it into a
            // nine-patch.
            Glide.with(tvMsg.getContext()).asBitmap().load(UrlUtils.resolveImageUrl(packageInfo.getGoodsIoc())).override(DisplayUtils.dp2px(40), DisplayUtils.dp2px(40)).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {

                    // The load finishes asynchronously, so the callback first checks that the
                    // context is still alive and the view and bitmap exist.
                    if (ActivityUtils.isDestroyed(context)) {
                        return;
                    }
                    if (tvMsg == null) {
                        return;
                    }
                    if (resource == null) {
                        return;
                    }
                    try {
                        // stretch the bubble image at its inner pixel in both directions
                        NinePatchBuilder builder = new NinePatchBuilder(context.getResources(), resource);
                        builder.addHorizontalStretch(1);
                        builder.addVerticalStretch(1);
                        NinePatchDrawable ninePatch = builder.toDrawable();
                        // When no drawable is built, the text view keeps whatever background it
                        // already has.
                        if (ninePatch != null) {
                            tvMsg.setBackground(ninePatch);
                        }
                    } catch (Exception e) {
                        // Failures while building the nine-patch are only printed; the dialog
                        // stays open with the text view's existing background.
                        e.printStackTrace();
                    }
                }
            });

        } else {
            icon.setVisibility(View.VISIBLE);
            doorIcon.setVisibility(View.GONE);
            tvMsg.setVisibility(View.GONE);

            // All other types show the image directly in the icon view through ImageUtils.
            ImageUtils.loadProcessedImage(getContext(), icon, UrlUtils.resolveImageUrl(packageInfo.getGoodsIoc()));
        }
        // One step per unit over the 0 to num range, so num 5 gives 5 steps; the count then starts
        // at 1.
        rangeSeekBar.setSteps(packageInfo.getNum());
        rangeSeekBar.setProgress(1);
        // The label grade comes from the catalogue entry found by goodsId, while the star count
        // below uses the bean's own grade.
        int goodGrade = GoodsResourceManager.getInstance().findGoodsById(packageInfo.getGoodsId() + "").getGrade();
        String state = "";
        // Stars are the bean grade plus one, so grade 0 shows 1 star and grade 2 shows 3.
        headStars.setStartCount(packageInfo.getGrade() + 1);
        // Grades 1 to 3 pick a label string and colours; any other grade leaves state empty, which
        // hides the label below.
        switch (goodGrade) {
            case 1:
                state = AppUtils.getString2(R.string.shop_level_s1);
                iconFl.setBackgroundResource(R.drawable.state_selected_e7faff_r5);
                mGoodGrade.setTextColor(ContextCompat.getColor(context, R.color.color_1ba9ec));
                mGoodGrade.setBackgroundResource(R.drawable.rectangle_a5ecff_r9);
                break;
            case 2:
                state = AppUtils.getString2(R.string.shop_level_s2);
                iconFl.setBackgroundResource(R.drawable.state_selected_fffce7_r5);
                mGoodGrade.setTextColor(ContextCompat.getColor(context, R.color.color_d58d0d));
                mGoodGrade.setBackgroundResource(R.drawable.rectangle_ffe090_r9);
                break;
            case 3:
                state = AppUtils.getString2(R.string.shop_level_s3);
                iconFl.setBackgroundResource(R.drawable.state_selected_e7faff_r5);
                mGoodGrade.setTextColor(ContextCompat.getColor(context, R.color.color_9e21df));
                mGoodGrade.setBackgroundResource(R.drawable.rectangle_e1bdf8_r9);
                break;
        }
        // Runs after the switch, so the icon frame ends with no background whatever the grade.
        iconFl.setBackgroundResource(0);
        if (TextUtils.isEmpty(state)) {
            contentname.setText(packageInfo.getName());
            mGoodGrade.setVisibility(View.GONE);
        } else {
            contentname.setText(packageInfo.getName());
            mGoodGrade.setVisibility(View.VISIBLE);
            mGoodGrade.setText(state);
        }
        // Only status 2 with exAt 0 shows the forever string; every other case formats exAt
        // through DateUtils2 and applies a 0.9 relative size span at SpanUtils.lastNonDigitIndex.
        if (packageInfo.getGoodsStatus() == 2) {
            if (packageInfo.getExAt() == 0) {
                goodDay.setText(AppUtils.getString2(R.string.forever_s));
            } else {
                String content = DateUtils2.formatValidity(packageInfo.getExAt());
                SpannableString spannableString = SpanUtils.createRelativeSizeSpan(content, 0.9f, SpanUtils.lastNonDigitIndex(content));
                goodDay.setText(spannableString);
            }

        } else {
            // For any status other than 2, exAt is formatted even when it is 0.
            String content = DateUtils2.formatValidity(packageInfo.getExAt());
            SpannableString spannableString = SpanUtils.createRelativeSizeSpan(content, 0.9f, SpanUtils.lastNonDigitIndex(content));
            goodDay.setText(spannableString);
        }
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.tv_cancel_id:
                cancel();
                break;
            case R.id.tv_save_info_id:
                if (null != packageInfo) {
                    // The count comes from the text written by onRangeChanged, so it is a whole
                    // number of at least 1; the listener must have been set or this call fails.
                    listener.onDecompose(packageInfo, Integer.parseInt(cout.getText().toString()));
                }
                // Dismisses even when no bean was set, in which case the listener is never called.
                dismiss();
                break;
            case R.id.iv_minus_id:
                //最小值
                if (rangeSeekBar.getRangeSeekBarState()[0].value > 1) {
                    // Steps down only while the value is above 1, so minus never takes the count
                    // below 1.
                    rangeSeekBar.setProgress((int) rangeSeekBar.getRangeSeekBarState()[0].value - 1);
                }
                break;
            case R.id.iv_add_circle_id:
                //最大值
                if (rangeSeekBar.getRangeSeekBarState()[0].value < rangeSeekBar.getMaxProgress()) {
                    // Steps up by one until the slider's maximum is reached.
                    rangeSeekBar.setProgress((int) rangeSeekBar.getRangeSeekBarState()[0].value + 1);
                }
                break;
        }
    }

    public DecomposeHeadPurDialog setPackageInfo(PackageInfoPurBean packageInfo) {
        this.packageInfo = packageInfo;
        return this;
    }

    @Override
    public void onRangeChanged(RangeSeekBar seekBar, float leftValue, float rightValue, boolean isFromUser) {
        // Values below 1, such as the 0 end of the range, are forced back to 1 without updating
        // the texts.
        if (leftValue < 1) {
            seekBar.setProgress(1);
            return;
        }
        int value = (int) leftValue;
        cout.setText(value + "");
        if (packageInfo != null) {
            // The fragment total is count times blockCount, so 3 items with blockCount 4 shows 12.
            fragmentcount.setText((value * packageInfo.getBlockCount()) + "");
        }
    }

    @Override
    public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    @Override
    public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

    }

    /**
     * Set through setListener; confirm calls it only when a bean is present.
     */
    private DecomposeListener listener;

    public DecomposeHeadPurDialog setListener(DecomposeListener listener) {
        this.listener = listener;
        return this;
    }


    /**
     * Receives the bean and the chosen count when confirm is pressed, just before the dialog
     * dismisses.
     */
    public interface DecomposeListener {
        void onDecompose(PackageInfoPurBean packageInfo, int count);
    }
}
