/*
 * Shows a user's profile pictures, and a tap opens a full-screen preview of the whole list. When
 * the session user's role type is 1, a long press also offers a reset. bindPicture loads the image
 * and sets the listeners, and onPictureClick collects every URL so the preview starts at the
 * tapped index. A confirmed long press shows a loading dialog and passes the picture URL to the
 * PictureResetListener.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.ui.home.activity.BigImagePreviewActivity;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import java.util.ArrayList;

public class PictureListAdapter extends RecyclerView.Adapter<PictureListAdapter.PictureViewHolder> {

    /**
     * Caller's list; the tap handler reads it when tapped, so the preview shows the list as it is
     * at that moment.
     */
    private ArrayList<User.PicListData> pictures;
    private Context context;
    /**
     * May be null, in which case confirming a reset does nothing.
     */
    private PictureResetListener resetListener;

    public PictureListAdapter(Context context, ArrayList<User.PicListData> pictures, PictureResetListener resetListener) {
        this.context = context;
        this.pictures = pictures;
        this.resetListener = resetListener;
    }

    @Override
    public int getItemCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        holder.bindPicture(pictures.get(position), position);
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile_pictrure,
                parent, false));
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        RoundImageView picView;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);

            picView = (RoundImageView) itemView.findViewById(R.id.iv_head_id);
        }

        private void onPictureClick(int position, View v) throws Exception {
            // URLs are collected in adapter order so the position indexes the same picture;
            // tapping the third picture passes index 2 with all URLs.
            ArrayList<String> picUrl = new ArrayList<>();
            for (User.PicListData bean : pictures) {
                picUrl.add(bean.url);
            }
            // Raw URLs go to the preview, not the resolved ones used for the thumbnail.
            BigImagePreviewActivity.startWithUrlList(context, picView, picUrl, position);
        }

        public void bindPicture(User.PicListData picData, int position) {
            ImageUtils.loadProcessedImage(context,picView,UrlUtils.resolveImageUrl(picData.url));
            // The callback captures this bind's position.
            ViewClickUtils.throttleClick(picView, v -> onPictureClick(position, v));

            // Reads the session user on every bind; the long press is set only for a non-null user
            // whose roleType is 1.
            if (UserSessionManager.getInstance().getUser() != null && UserSessionManager.getInstance().getUser().roleType == 1) {
                picView.setOnLongClickListener(v -> onPictureLongClick(picData, v));
            }
        }

        private boolean onPictureLongClick(User.PicListData bean, View v) {
            // A new dialog per long press; confirming runs onResetConfirmed for this picture.
            ConfirmDialog confirmDialog = new ConfirmDialog(context);
            confirmDialog.setTitle(AppUtils.getString2(R.string.reset_pic_confirm_s));
            confirmDialog.setOnConfirmListener(dialog -> onResetConfirmed(bean, dialog));
            confirmDialog.show();
            // Returning true reports the long press as consumed.
            return true;
        }

        /**
         * The full-screen loading dialog is shown only when a listener is set, and nothing in
         * this method hides it.
         */
        private void onResetConfirmed(User.PicListData picData, ConfirmDialog dialogInterface) {
            if (resetListener != null) {
                FullScreenLoadingDialog.getInstance(context).show();
                resetListener.onPictureReset(picData.url);
            }
        }
    }

    public interface PictureResetListener {
        void onPictureReset(String url);
    }

}
