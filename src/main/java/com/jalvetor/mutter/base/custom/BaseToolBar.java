/*
 * Custom toolbar view that inflates a fixed layout into itself, binds its child views through
 * ButterKnife, then applies an optional title and numbered style read from XML attributes. It
 * works only when created with an Activity context: otherwise init returns early, nothing is
 * inflated and the bound fields stay null, so any later setter would throw. The back icon is wired
 * to the toolbar itself as a throttled click Consumer, which finishes a WebViewActivity directly
 * and otherwise sends a normal back press. The other methods change text, colours, visibility,
 * alpha and menu click handlers of the bound child views after construction.
 */
package com.jalvetor.mutter.base.custom;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.home.activity.WebViewActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

/**
 * Implements Consumer<View> so the toolbar can act as the click handler for its own back icon.
 */
public class BaseToolBar extends FrameLayout implements Consumer<View> {
    @BindView(R.id.id_tool_bar_title_id)
    TextView toolBarSubTitle;
    @BindView(R.id.iv_bar_back_id)
    ImageView toolBarBack;
    @BindView(R.id.top_toolbar_title_id)
    TextView toolBarTitle;
    @BindView(R.id.top_toolbarbg_id)
    View toolBarBg;
    @BindView(R.id.top_toolbar_line_id)
    View toolBarLine;
    @BindView(R.id.top_toolbar_menu_id)
    TextView toolBarMenu;
    @BindView(R.id.iv_tool_bar_top_right_id)
    ImageView toolBarMenuIcon;
    /**
     * Host activity taken from the constructor context; it stays null when that context is not
     * itself an Activity.
     */
    private Activity activity;

    /**
     * Used when inflated from XML; both constructors route through init, so attributes are applied
     * the same way.
     */
    public BaseToolBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BaseToolBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        if (context instanceof Activity) {
            activity = (Activity) context;
        }
        // Without an Activity nothing is inflated or bound, so the view stays empty and every
        // bound field stays null.
        if (activity == null)
            return;

        LayoutInflater layoutInflater = activity.getLayoutInflater();
        // attachToRoot is false so the layout can be bound and configured first; addView at the
        // end of init attaches it.
        View inflate = layoutInflater.inflate(R.layout.base_toolbar_lay, this, false);
        // Binds the annotated fields to children of the inflated layout; this must run before
        // setTitle or setStyle below, which use those fields.
        ButterKnife.bind(this, inflate);
        if (attrs != null) {
            // getIndex returns positions within this styleable, which the switch matches as 0 and
            // 1.
            TypedArray ta = context.obtainStyledAttributes(attrs, com.jalvetor.mutter.R.styleable.BaseToolBar, 0, 0);
            for (int i = 0; i < ta.getIndexCount(); i++) {
                int attr = ta.getIndex(i);
                // attribute index 0 is the style, 1 is the title
                switch (attr) {
                    case 1:
                        setTitle(ta.getString(attr));
                        break;
                    case 0:
                        // If the style attribute has no integer value the fallback is 1, which
                        // setStyle treats as the default style.
                        int style = ta.getInt(attr, 1);
                        setStyle(style);
                        break;
                }
            }
            // Returns the TypedArray to the framework; it must not be read after this.
            ta.recycle();
        }
        addView(inflate);
        // Throttled clicks on the back icon come back to accept below.
        ViewClickUtils.throttleClick(toolBarBack, this);
    }

    /**
     * Acts only on the back icon id; other views passed in are ignored. Returns early when
     * ActivityUtils.isActivityInvalid reports the activity as invalid, so a late click does
     * nothing.
     */
    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.iv_bar_back_id) {
            if (ActivityUtils.isActivityInvalid(activity)) return;
            // A WebViewActivity is finished outright instead of going through onBackPressed.
            if (activity instanceof WebViewActivity) {
                activity.finish();
            } else {
                activity.onBackPressed();
            }
        }
    }

    /**
     * INVISIBLE keeps the line's layout space, unlike the GONE used by setStyle.
     */
    public void hideLine() {
        toolBarLine.setVisibility(INVISIBLE);
    }

    /**
     * Text menu and icon menu are exclusive: showing the text hides the icon with GONE. The
     * consumer is attached with a throttled click.
     */
    public void setMenuText(String menuText, Consumer<View> consumer) {
        toolBarMenu.setText(menuText);
        toolBarMenuIcon.setVisibility(GONE);
        toolBarMenu.setVisibility(VISIBLE);
        ViewClickUtils.throttleClick(toolBarMenu, consumer);
    }

    /**
     * Mirror of setMenuText: shows the icon, hides the text menu and attaches the consumer to the
     * icon with a throttled click.
     */
    public void setMenuIcon(@DrawableRes int menuIconRes, Consumer<View> consumer) {
        toolBarMenuIcon.setImageResource(menuIconRes);
        toolBarMenuIcon.setVisibility(VISIBLE);
        toolBarMenu.setVisibility(GONE);
        ViewClickUtils.throttleClick(toolBarMenuIcon, consumer);
    }

    public String getTitle() {
        // Returns "" after setTitle was given null or empty text.
        return toolBarTitle.getText().toString();
    }

    public ImageView getToolBarBack() {
        return toolBarBack;
    }

    public TextView getToolBarMenu() {
        return toolBarMenu;
    }

    public ImageView getToolBarMenuIcon() {
        return toolBarMenuIcon;
    }

    public void showBackIcon() {
        toolBarBack.setVisibility(VISIBLE);
    }

    public void setBackIcon(@DrawableRes int backIconRes) {
        toolBarBack.setImageResource(backIconRes);
    }

    /**
     * Takes a colour resource id resolved through AppUtils.getColor2; setBackgroundToolbarColor
     * below takes an already resolved colour int.
     */
    public void setBackgroundToolbar(@ColorRes int colorId) {
        toolBarBg.setBackgroundColor(AppUtils.getColor2(colorId));
    }
    public void  setBackgroundToolbarColor(int color) {
        toolBarBg.setBackgroundColor(color);
    }

    public void setLineColor(@ColorRes int colorId) {
        toolBarLine.setBackgroundColor(AppUtils.getColor2(colorId));
    }

    public void setMenuColor(@ColorRes int colorId) {
        toolBarMenu.setTextColor((AppUtils.getColor2(colorId)));
    }

    public void setMenuEnable(boolean enable) {
        toolBarMenu.setEnabled(enable);
    }
    /**
     * Expects a colour selector resource, so the menu text colour can follow the enabled state set
     * by setMenuEnable.
     */
    public void setMenuEnableColor(@ColorRes int selector){
        ColorStateList colorStateList = getResources().getColorStateList(selector);
        toolBarMenu.setTextColor((colorStateList));
    }

    /**
     * The value is applied in sp.
     */
    public void setMenuSize(int sizeSp) {
        toolBarMenu.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * Sets background, back icon and the title, subtitle and menu text colours together. Styles 0
     * and 2 hide the line with GONE; styles 1, 3 and 4 only recolour it and never make it visible,
     * so a line hidden by style 0 or 2 stays hidden.
     */
    public void setStyle(int style) {
        switch (style) {
            case 0:
                toolBarBg.setBackgroundColor(AppUtils.getColor2(R.color.color_000000_0));
                toolBarBack.setImageResource(R.mipmap.ic_back);
                toolBarTitle.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                toolBarSubTitle.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                toolBarMenu.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                toolBarLine.setVisibility(GONE);
                break;

            case 1:
            // Unknown style numbers land here, so they look the same as style 1.
            default:
                toolBarBg.setBackgroundColor(AppUtils.getColor2(R.color.color_f8f8f8));
                toolBarBack.setImageResource(R.mipmap.ic_back_black_new);
                toolBarTitle.setTextColor(AppUtils.getColor2(R.color.color_242323));
                toolBarSubTitle.setTextColor(AppUtils.getColor2(R.color.color_242323));
                toolBarMenu.setTextColor(AppUtils.getColor2(R.color.color_242323));
                toolBarLine.setBackgroundColor(AppUtils.getColor2(R.color.color_2d2d2d));
                break;
            // Uses a drawable background rather than a single colour.
            case 2:
                toolBarBg.setBackgroundResource(R.drawable.rectangle_gradient_a08ddc_7b62d7);
                toolBarBack.setImageResource(R.mipmap.ic_back);
                toolBarTitle.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                toolBarSubTitle.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                toolBarMenu.setTextColor(AppUtils.getColor2(R.color.color_ffffff));
                toolBarLine.setVisibility(GONE);
                break;
            case 3:
                toolBarBg.setBackgroundColor(AppUtils.getColor2(R.color.color_ffffff));
                toolBarBack.setImageResource(R.mipmap.ic_back_black_new);
                toolBarTitle.setTextColor(AppUtils.getColor2(R.color.color_000000));
                toolBarSubTitle.setTextColor(AppUtils.getColor2(R.color.color_000000));
                toolBarMenu.setTextColor(AppUtils.getColor2(R.color.color_6F6F6F));
                toolBarLine.setBackgroundColor(AppUtils.getColor2(R.color.color_ffffff));
                break;
            // Same as style 3 except for the background, which uses the same colour resource as
            // style 0.
            case 4:
                toolBarBg.setBackgroundColor(AppUtils.getColor2(R.color.color_000000_0));
                toolBarBack.setImageResource(R.mipmap.ic_back_black_new);
                toolBarTitle.setTextColor(AppUtils.getColor2(R.color.color_000000));
                toolBarSubTitle.setTextColor(AppUtils.getColor2(R.color.color_000000));
                toolBarMenu.setTextColor(AppUtils.getColor2(R.color.color_6F6F6F));
                toolBarLine.setBackgroundColor(AppUtils.getColor2(R.color.color_ffffff));
                break;

        }
    }

    /**
     * Null or empty text hides the subtitle with GONE so it takes no space; otherwise it is shown
     * and set.
     */
    public void setSubTitle(String subTitle) {
        if (TextUtils.isEmpty(subTitle)) {
            toolBarSubTitle.setVisibility(GONE);
        } else {
            toolBarSubTitle.setVisibility(VISIBLE);
            toolBarSubTitle.setText(subTitle);
        }
    }

    public void setSubTitleColor(@ColorRes int colorId) {
        toolBarSubTitle.setTextColor(AppUtils.getColor2(colorId));
    }

    /**
     * Null or empty input becomes an empty title, so getTitle then returns "".
     */
    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            toolBarTitle.setText("");
        } else {
            toolBarTitle.setText(title);
        }
    }

    /**
     * @param alpha 0~1
     */
    public void setTitleAlpha(float alpha) {
        // The same alpha is applied to the title and subtitle together.
        toolBarTitle.setAlpha(alpha);
        toolBarSubTitle.setAlpha(alpha);
    }

    public void setTitleColor(@ColorRes int colorId) {
        toolBarTitle.setTextColor(AppUtils.getColor2(colorId));
    }

    public void   setTitleColorColor(int color){
        toolBarTitle.setTextColor(color);
    }

    /**
     * Size is in sp, as in setMenuSize.
     */
    public void setTitleSize(int sizeSp) {
        toolBarTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    /**
     * style is a Typeface style constant such as Typeface.BOLD, applied to the default font
     * family.
     */
    public void setTitleTypeface(int style) {
        toolBarTitle.setTypeface(Typeface.defaultFromStyle(style));
    }

    /**
     * @param alpha 0~1
     */
    public void setToolBarAlpha(float alpha) {
        // Fades only the background and line; title, subtitle and icons keep their own alpha,
        // which setTitleAlpha controls.
        toolBarLine.setAlpha(alpha);
        toolBarBg.setAlpha(alpha);
    }

}
