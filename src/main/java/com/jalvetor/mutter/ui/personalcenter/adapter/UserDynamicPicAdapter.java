/*
 * Shows the pictures of one profile feed entry as image cells, from a list of URL strings. Each
 * bind loads the resolved URL into the cell and sets a throttled tap. The tap opens the
 * full-screen preview with the whole list, starting at the tapped position.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import java.util.ArrayList;

/**
 * 个人页面,动态列表里的图片列表数据
 */
public class UserDynamicPicAdapter extends RecyclerView.Adapter<UserDynamicPicAdapter.DynamicPicViewHolder> {

    /**
     * Caller's list, passed to the preview as it is, so a cell's position and the preview index
     * refer to the same entry.
     */
    private ArrayList<String> pictures;
    private Context context;

    public UserDynamicPicAdapter(Context context,ArrayList<String> pictures) {
        this.pictures = pictures;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public void onBindViewHolder(@NonNull DynamicPicViewHolder holder, int position) {
        holder.bindPicture(pictures.get(position), position);
    }

    @NonNull
    @Override
    public DynamicPicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DynamicPicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_dynamic_pic_layout,
                parent, false));
    }

    class DynamicPicViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView picView;

        public DynamicPicViewHolder(@NonNull View itemView) {
            super(itemView);
            picView = (RoundImageView) itemView.findViewById(R.id.iv_user_dynamic);

        }

        private void onPictureClick(int position, View v) throws Exception {
            // The preview gets the raw URL strings, while the cell shows the resolved URL.
            BigImagePreviewActivity.startWithUrlList(context, picView, pictures, position);
        }

        void bindPicture(String picUrl, int position) {
            ImageUtils.loadProcessedImage(context,picView, UrlUtils.resolveImageUrl(picUrl));
            // The callback captures this bind's position.
            ViewClickUtils.throttleClick(picView, view -> onPictureClick(position, view));
        }
    }
}
