/*
 * Feeds profile background pictures to a Banner. onCreateHolder builds each page as a full-size,
 * center-cropped RoundImageView, and onBindView loads the picture's resolved URL into it.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class UserPicBgAdapter extends BannerImageAdapter<User.PicListData> {
    public UserPicBgAdapter(List<User.PicListData> datas) {
        super(datas);
    }

    @Override
    public void onBindView(BannerImageHolder holder, User.PicListData data, int position, int size) {
        // Uses the holder's own context for the load, not one stored in the adapter.
        ImageUtils.loadProcessedImage(holder.itemView.getContext(), holder.imageView,UrlUtils.resolveImageUrl(data.url));
    }

    @Override
    public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        // Falls back to the application context when the parent gives none, so the page view can
        // still be built.
        if (context == null) {
            context = NanApplication.appContext;
        }
        ImageView imageView = new RoundImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the whole page and trims what overflows rather than leaving empty
        // bands.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerImageHolder(imageView);
    }
}
