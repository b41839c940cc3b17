/*
 * A composite avatar that layers a round user picture with a ban icon, a mask caption and a
 * headgear overlay, which is either a static image or an SVGA animation. XML attributes set the
 * picture's size ratio, overall size and border. Each load entry point first stops any running
 * headgear animation. It then shows or hides the headgear from its id, looked up in
 * GoodsResourceManager, before loading the picture through ImageUtils and applying the ban icon
 * last. The static, dynamic and mixed variants differ only in which headgear form they pick for a
 * given item, API level and build channel.
 */
package com.jalvetor.mutter.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.utils.ChannelUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.opensource.svgaplayer.SVGAImageView;

public class AvatarView extends FrameLayout {
    /**
     * Field types must match the views in layout_user_ban; the binding class casts to them.
     */
    @BindView(R.id.iv_view_user_head_view_img_id_id)
    RoundImageView userPic;
    @BindView(R.id.tv_view_mask_text_id)
    TextView maskDesc;
    @BindView(R.id.iv_view_user_ban_id)
    ImageView banState;
    @BindView(R.id.iv_view_user_headgear_static_id)
    RoundImageView headgearStatic;
    @BindView(R.id.iv_view_user_gear_dy_id)
    SVGAImageView headgearDynamic;
    @BindView(R.id.fl_view_headgear_cont_id)
    FrameLayout headgearContainer;

    /**
     * The fraction of the overall size given to the picture, ban icon and mask; it is only read
     * while the attributes are parsed.
     */
    private float sizeRatio;

    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttrs(context, attrs);
    }

    private void initAttrs(Context context, @Nullable AttributeSet attrs) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_user_ban, this, true);
        ButterKnife.bind(this, root);
        if (attrs != null) {
            // The styleable is read from the mutter R class, while layouts and ids come from the
            // coolcp R class.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, com.jalvetor.mutter.R.styleable.AvatarView, 0, 0);
            // The default is set before the loop, so a size attribute without a ratio yields
            // two-thirds.
            sizeRatio = 2f / 3f;
            // The index literals below are positions in the AvatarView styleable; the size at
            // index 9 uses sizeRatio as it stands when that index is reached, so a ratio only
            // affects it if index 8 is visited first.
            for (int i = 0; i < typedArray.getIndexCount(); i++) {
                int attr = typedArray.getIndex(i);
                if (attr == 8) {
                    // 头像占整体尺寸的比例
                    sizeRatio = typedArray.getFloat(attr, 2f/3f);
                } else if (attr == 9) {
                    // 整体尺寸
                    float size = typedArray.getDimension(attr, 0);
                    // One LayoutParams instance is shared by the picture, ban icon and mask, so
                    // all three stay the same centred square; a size of 90 px gives (int)(90 *
                    // 0.6666667) = 60 px.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.width = (int) (size * sizeRatio);
                    layoutParams.height = (int) (size * sizeRatio);
                    layoutParams.gravity = Gravity.CENTER;
                    userPic.setLayoutParams(layoutParams);
                    banState.setLayoutParams(layoutParams);
                    maskDesc.setLayoutParams(layoutParams);
                } else if (attr == 1) {
                    // 边框宽度
                    userPic.setBorderWidth(typedArray.getDimensionPixelSize(attr, 0));
                } else if (attr == 0) {
                    // 边框颜色
                    userPic.setBorderColor(typedArray.getColor(attr, 0xffffffff));
                }
            }
            // The TypedArray must be recycled after use; nothing reads it past this point.
            typedArray.recycle();
        }
    }


    public AvatarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
    }

    public void setBorderColor(int color) {
        userPic.setBorderColor(color);
    }

    public void setBorderWidth(int width) {
        userPic.setBorderWidth(width);
    }

    /**
     * Null or empty text hides the mask with INVISIBLE, which keeps its space in the layout.
     */
    public void setMaskDesc(String desc) {
        if (TextUtils.isEmpty(desc)) {
            maskDesc.setVisibility(INVISIBLE);
        } else {
            maskDesc.setVisibility(VISIBLE);
            maskDesc.setText(desc);
        }
    }

    public void setPic(String pic) {
        // Stops the animation, hides the headgear, hides the ban icon and hides the mask, then
        // shows only the picture; unlike the load methods, this overload does not catch
        // IllegalArgumentException.
        headgearDynamic.stopAnimation(true);
        headgearContainer.setVisibility(GONE);
        banState.setVisibility(INVISIBLE);
        maskDesc.setVisibility(INVISIBLE);
        ImageUtils.loadImageWithPlaceholder(getContext(), userPic, UrlUtils.resolveImageUrl(pic), R.mipmap.ic_pic_default_oval);
    }

    public void setPic(int pic) {
        headgearDynamic.stopAnimation(true);
        headgearContainer.setVisibility(GONE);
        banState.setVisibility(INVISIBLE);
        maskDesc.setVisibility(INVISIBLE);
        // If ImageUtils throws IllegalArgumentException, a warning is logged and the picture is
        // left unchanged.
        try {
            ImageUtils.loadResourceImage(getContext(), userPic, pic);
        } catch (IllegalArgumentException e) {
            LogUtils.warn("页面已经被销毁");
        }
    }

    public void setPicResource(int pic) {
        headgearDynamic.stopAnimation(true);
        headgearContainer.setVisibility(GONE);
        banState.setVisibility(INVISIBLE);
        maskDesc.setVisibility(INVISIBLE);
        try {
            // The drawable is set directly on the ImageView, bypassing ImageUtils.
            userPic.setImageResource(pic);
        } catch (IllegalArgumentException e) {
            LogUtils.warn("页面已经被销毁");
        }
    }

    public void setBanState(int banState) {
        // Only the value 2 shows the ban icon; every other value hides it with INVISIBLE.
        this.banState.setVisibility(banState == 2 ? VISIBLE : INVISIBLE);
    }

    public void loadAvatar(String imgUrl, int banState, int headgearId) {
        // Chain: loadAvatar passes sex 0 to loadAvatarWithSex, which adds the oval default
        // placeholder for loadAvatarWithPlaceholder.
        loadAvatarWithSex(imgUrl, banState, headgearId, 0);
    }

    public void loadAvatarWithSex(String imgUrl, int banState, int headgearId, int sex) {
        loadAvatarWithPlaceholder(imgUrl, banState, headgearId, sex, R.mipmap.ic_pic_default_oval);
    }

    public void loadAvatarWithPlaceholder(String imgUrl, int banState, int headgearId, int sex, int placeholder) {
        // Headgear first, then the picture, then the ban icon; the picture load's
        // IllegalArgumentException is caught, so the ban state is still applied.
        applyDynamicHeadgear(headgearId, sex);
        try {
            ImageUtils.loadImageWithPlaceholder(this.getContext(), userPic, UrlUtils.resolveImageUrl(imgUrl), placeholder);
        } catch (IllegalArgumentException e) {
            LogUtils.warn("页面已经被销毁");
        }
        setBanState(banState);
    }

    private void applyDynamicHeadgear(int headgearId, int sex) {
        headgearDynamic.stopAnimation(true);
        // Id 0 means no headgear: the overlay is hidden and the sex border applied instead.
        if (headgearId == 0) {
            headgearContainer.setVisibility(GONE);
            setSexBorder(sex);
            return;
        }
        setSexBorder(0);
        // The id is looked up as a string; a failed lookup returns null, which setDynamicHeadgear
        // turns into a hidden overlay.
        setDynamicHeadgear(GoodsResourceManager.getInstance().findGoodsById(String.valueOf(headgearId)));
    }
	
    /**
     * Passes ban state 0 and sex 0, so the ban icon is hidden.
     */
    public void loadAvatarWithHeadgear(String imgUrl, int headgearId) {
        loadAvatarAndHeadgear(imgUrl, 0, headgearId, 0);
    }

    public void loadAvatarAndHeadgear(String imgUrl, int banState, int headgearId, int sex) {
        // Mixed variant: with headgear, a null lookup hides the overlay; otherwise the order of
        // checks below decides between the icon, a GIF and an SVGA animation.
        headgearDynamic.stopAnimation(true);
        if (headgearId == 0) {
            headgearContainer.setVisibility(GONE);
            setSexBorder(sex);
        } else {
            setSexBorder(0);
            GoodsItemBean headgear = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(headgearId));
            if (headgear == null) {
                headgearContainer.setVisibility(GONE);
            } else {
                headgearContainer.setVisibility(VISIBLE);
                // Below Android O on any channel other than "dev", only the static icon is shown,
                // even for GIF or SVGA items, because this check runs first.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O && !"dev".equals(ChannelUtils.getChannel())) {
                    headgearDynamic.setVisibility(GONE);
                    headgearStatic.setVisibility(VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(this.getContext(), headgearStatic, UrlUtils.resolveImageUrl(headgear.icon), 0);
                } else if (!TextUtils.isEmpty(headgear.resource) && headgear.resource.endsWith(".gif")) {
                    // A resource ending in ".gif" is shown centre-cropped in the static view.
                    headgearDynamic.setVisibility(GONE);
                    headgearStatic.setVisibility(VISIBLE);
                    ImageUtils.loadCenterCropImage(this.getContext(), headgearStatic, UrlUtils.resolveImageUrl(headgear.resource));
                } else if (!TextUtils.isEmpty(headgear.animation)) {
                    // The animation is only played when the animation field is non-empty;
                    // SvgaUtils receives the item id, not the animation field.
                    headgearDynamic.setVisibility(VISIBLE);
                    headgearStatic.setVisibility(GONE);
                    SvgaUtils.playGoodsSvga(headgearDynamic, headgear.id);
                } else {
                    // Fallback: the static icon with placeholder 0.
                    headgearDynamic.setVisibility(GONE);
                    headgearStatic.setVisibility(VISIBLE);
                    ImageUtils.loadImageWithPlaceholder(this.getContext(), headgearStatic, UrlUtils.resolveImageUrl(headgear.icon), 0);
                }
            }
        }
        try {
            // The picture loads after the headgear, and the ban icon is set last.
            ImageUtils.loadImageWithPlaceholder(this.getContext(), userPic, UrlUtils.resolveImageUrl(imgUrl), R.mipmap.ic_pic_default_oval);
        } catch (IllegalArgumentException e) {
            LogUtils.warn("页面已经被销毁");
        }
        setBanState(banState);
    }

    /** The sex border for the given sex, as the load methods set it. */
    public void setGender(int sex) {
        // Has the same effect as the border step in the load methods.
        setSexBorder(sex);
    }

    private void setSexBorder(int sex) {
        // The sex is not read; every call sets the picture's border width to 0, which also clears
        // a width set by the layout attribute or by setBorderWidth.
        userPic.setBorderWidth(0);
    }

    public void loadAvatarWithBan(String imgUrl, int banState, int headgearId) {
        // Passes sex 0 on to loadAvatarWithBanAndSex, which uses the static-only headgear path.
        loadAvatarWithBanAndSex(imgUrl, banState, headgearId, 0);
    }

    public void loadAvatarWithBanAndSex(String imgUrl, int banState, int headgearId, int sex) {
        applyStaticHeadgear(headgearId, sex);
        try {
            ImageUtils.loadImageWithPlaceholder(this.getContext(), userPic, UrlUtils.resolveImageUrl(imgUrl), R.mipmap.ic_pic_default_oval);
        } catch (IllegalArgumentException e) {
            LogUtils.warn("页面已经被销毁");
        }
        setBanState(banState);
    }

    /**
     * Static variant: a found item always shows its icon in the static view, and the SVGA view
     * stays hidden even when the item has an animation.
     */
    public void applyStaticHeadgear(int headgearId, int sex) {
        headgearDynamic.stopAnimation(true);
        if (headgearId == 0) {
            headgearContainer.setVisibility(GONE);
            setSexBorder(sex);
        } else {
            setSexBorder(0);
            GoodsItemBean headgear = GoodsResourceManager.getInstance().findGoodsById(String.valueOf(headgearId));
            if (headgear != null) {
                headgearContainer.setVisibility(VISIBLE);
                headgearDynamic.setVisibility(GONE);
                headgearStatic.setVisibility(VISIBLE);
                ImageUtils.loadImageWithPlaceholder(this.getContext(), headgearStatic, UrlUtils.resolveImageUrl(headgear.icon), 0);
            } else {
                headgearContainer.setVisibility(GONE);
            }
        }
    }

    /**
     * Dynamic variant, used by applyDynamicHeadgear; null hides the overlay, and the GIF check
     * comes before any API-level check.
     */
    public void setDynamicHeadgear(GoodsItemBean headgear) {
        headgearDynamic.stopAnimation(true);
        if (headgear == null) {
            headgearContainer.setVisibility(GONE);
            return;
        }
        headgearContainer.setVisibility(VISIBLE);
        if (!TextUtils.isEmpty(headgear.resource) && headgear.resource.endsWith(".gif")) {
            headgearDynamic.setVisibility(GONE);
            headgearStatic.setVisibility(VISIBLE);
            ImageUtils.loadCenterCropImage(this.getContext(), headgearStatic, UrlUtils.resolveImageUrl(headgear.resource));
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(headgear.animation)) {
            // The SVGA animation is played only on Android M or later and only when the animation
            // field is non-empty; a GIF resource wins over an animation.
            headgearDynamic.setVisibility(VISIBLE);
            headgearStatic.setVisibility(GONE);
            SvgaUtils.playGoodsSvga(headgearDynamic, headgear.id);
        } else {
            // Fallback: the static icon with placeholder 0, also used on Android versions below M
            // when the item has an animation.
            headgearDynamic.setVisibility(GONE);
            headgearStatic.setVisibility(VISIBLE);
            ImageUtils.loadImageWithPlaceholder(this.getContext(), headgearStatic, UrlUtils.resolveImageUrl(headgear.icon), 0);
        }
    }
}
