/*
 * Shows image faces, one per grid cell: each cell loads the image at UrlUtils.resolveUrl of the
 * bean's url and shows the bean's name as text. Items arrive through BaseQuickAdapter.submitList,
 * and the caller wires clicks through the base adapter's item click listener.
 */
package com.jalvetor.mutter.ui.talk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.databinding.ItemCommentFaceBigBinding;
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean;
import com.jalvetor.mutter.utils.ImageUtils;

public class FaceItemNewBigAdapter extends BaseQuickAdapter<CommentEmoticonResourceBean, FaceItemNewBigAdapter.BaseViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i, @Nullable CommentEmoticonResourceBean bean) {
        // A null item is skipped without binding anything.
        if (bean != null){
            ImageUtils.loadDefaultImage(getContext(), baseViewHolder.binding.faceImage, UrlUtils.resolveUrl(bean.getUrl()));
            baseViewHolder.binding.faceText.setText(bean.getName());
        }
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it, because RecyclerView attaches item
        // views itself.
        return new BaseViewHolder(ItemCommentFaceBigBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public ItemCommentFaceBigBinding binding;
        /**
         * This constructor leaves binding null, but onBindViewHolder reads binding. Holders must
         * therefore come from the binding constructor, as onCreateViewHolder does.
         */
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public BaseViewHolder(ItemCommentFaceBigBinding binding) {
            this(binding.getRoot());
            this.binding = binding;
        }
    }
}
