/*
 * A login-agreement row: a checkbox image plus one sentence built from five styled, clickable
 * pieces. Tapping the row or any plain piece of the sentence flips the image's selected state, and
 * isAgreed reads that state back. The two bracketed pieces are coloured as links: one opens a web
 * page and the other shows a toast. The spans read the colour fields when they paint, so the
 * colour setters change how the text looks once it is redrawn.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * 登录协议
 */

public class AgreementView extends FrameLayout implements Consumer<View> {

    /**
     * Its selected flag is the agreement state; the row click and three of the spans toggle it,
     * and isAgreed reads it.
     */
    @BindView(R.id.iv_view_agree_select_id)
    ImageView mIvAgreeSelect;
    @BindView(R.id.tv_view_agreement_id)
    TextView mTvAgreement;
    @BindView(R.id.ll_login_agreement_id)
    LinearLayout mLlAgree;

    /**
     * Plain pieces paint with defaultColor and the bracketed pieces with linkColor; both start
     * from colour resources resolved through AppUtils.getColor2.
     */
    private int defaultColor = AppUtils.getColor2(R.color.color_999999);
    private int linkColor = AppUtils.getColor2(R.color.color_53a8fa);


    /**
     * Both constructors run init, so a view inflated from XML is fully wired before first use.
     */
    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AgreementView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context){

        // With attachToRoot true, inflate returns this view itself, so the binding looks up the
        // children inside this FrameLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.layout_login_agreement, this, true);
        ButterKnife.bind(this, root);
        // The view registers itself as the click consumer for the whole row, with an interval
        // argument of 0; accept then receives the clicked view.
        ViewClickUtils.throttleClickWithInterval(mLlAgree, this, 0);

        buildAgreementText();
    }


    /**
     * The sentence is one builder holding all five parts, with start/end walking through them;
     * with these strings the ranges are [0,7), [7,15), [15,16), [16,27) and [27,36).
     */
    private void buildAgreementText(){
        String part1 = "登录即视为同意";
        String part2 = "《伴唱用户协议》";
        String part3 = "和";
        String part4 = "《xxx账号使用协议》";
        String part5 = "并使用本机号码登录";
        SpannableStringBuilder agreement = new SpannableStringBuilder(part1 + part2 +part3 +part4 +part5);

        int start = 0;
        int end = part1.length();

        // The plain leading text toggles the checkbox, so tapping the words behaves like tapping
        // the row.
        ClickableSpan span1 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 点击选中
                    mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    // The superclass applies the default link colour and underline, so the colour
                    // and underline must be set after this call to override them.
                    super.updateDrawState(paint);

                    int color = defaultColor;
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
        };
        // SPAN_INCLUSIVE_EXCLUSIVE only matters if text is inserted at a span edge later; this
        // builder is not edited after the spans are set.
        agreement.setSpan(span1, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = end;
        end = start + part2.length();
        ClickableSpan span2 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 打开用户协议
                    String disclaimer = AppUtils.getString2(R.string.disclaimer_user);
                    String title = AppUtils.getString2(R.string.user_private_agree_s);
                    // The web address comes from passing the disclaimer string resource through
                    // UrlUtils.getHostUrl, and the page title comes from a second string resource.
                    RoomNavigator.openWebPage(getContext(), UrlUtils.getHostUrl(disclaimer), title);
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    super.updateDrawState(paint);

                    int color = linkColor;
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
        };
        agreement.setSpan(span2, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = end;
        end = start + part3.length();
        ClickableSpan span3 = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // 点击选中
                    mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
                }

                @Override
                public void updateDrawState(@NonNull TextPaint paint) {
                    super.updateDrawState(paint);

                    int color = defaultColor;
                    paint.setColor(color);
                    paint.setUnderlineText(false);
                }
        };
        agreement.setSpan(span3, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        start = end;
        end = start + part4.length();
        // The second bracketed piece is link-coloured like span2, but its click only shows a toast
        // with its own label.
        ClickableSpan span4 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ToastUtils.showShortText("xxx账号使用协议");
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);

                int color = linkColor;
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        };
        agreement.setSpan(span4, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // The last range is measured back from the end rather than from the running offset; both
        // give 36 - 9 = 27 here, so the two stay equal only while part5 closes the sentence.
        start = agreement.length() - part5.length();
        end = agreement.length();
        ClickableSpan span5 = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // 点击选中
                mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                super.updateDrawState(paint);

                int color = defaultColor;
                paint.setColor(color);
                paint.setUnderlineText(false);
            }
        };
        agreement.setSpan(span5, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvAgreement.setText(agreement);
        // A transparent highlight keeps a tapped span from flashing a background;
        // LinkMovementMethod is what routes touches to the ClickableSpans at all.
        mTvAgreement.setHighlightColor(Color.TRANSPARENT);
        mTvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void accept(View view) throws Exception {
        // Only the row's own id toggles the state, so clicks from any other view passed here are
        // ignored.
        if (view.getId() == R.id.ll_login_agreement_id){
            //选中或取消选中
            mIvAgreeSelect.setSelected(!mIvAgreeSelect.isSelected());
        }
    }

    /**
     * 设置默认字体颜色
     */
    public void setDefaultColor(int defaultColor) {
        // The argument goes through the same AppUtils.getColor2 call used on R.color ids above, so
        // pass a colour resource id, not a colour value.
        this.defaultColor = AppUtils.getColor2(defaultColor);
    }

    /**
     * 设置链接高亮字体颜色
     */
    public void setLinkColor(int linkColor) {
        this.linkColor = AppUtils.getColor2(linkColor);
    }

    /** Whether the agreement checkbox is ticked. */
    public boolean isAgreed() {
        // The image's selected flag is the only place the agreement state is stored.
        return mIvAgreeSelect.isSelected();
    }
}
