/*
 * Shows image faces in grid cells like FaceItemNewBigAdapter, and also styles each cell by the
 * bean's type. Type 8 gets the bg_talk_pretend_cp_item background with color_E14A92 text, and any
 * other type gets rectangle_f7f7f7_r11 with color_1C1C1C text. The image comes from
 * UrlUtils.resolveUrl of the bean's url.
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
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.databinding.ItemTopGiftFaceBigBinding;
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;

public class FaceItemTopBigAdapter extends BaseQuickAdapter<CommentEmoticonResourceBean, FaceItemTopBigAdapter.BaseViewHolder> {
    @Override
    protected void onBindViewHolder(@NonNull BaseViewHolder baseViewHolder, int i, @Nullable CommentEmoticonResourceBean bean) {
        if (bean != null){
            ImageUtils.loadDefaultImage(getContext(), baseViewHolder.binding.faceImage, UrlUtils.resolveUrl(bean.getUrl()));
            baseViewHolder.binding.faceText.setText(bean.getName());
            // Both branches set the background and the text color. A recycled holder that last
            // showed a type 8 item is therefore fully reset for another type, and the reverse.
            if (bean.getType() == 8){
                baseViewHolder.binding.background.setBackgroundResource(R.drawable.bg_talk_pretend_cp_item);
                baseViewHolder.binding.faceText.setTextColor(AppUtils.getColor2(R.color.color_E14A92));
            }else {
                baseViewHolder.binding.background.setBackgroundResource(R.drawable.rectangle_f7f7f7_r11);
                baseViewHolder.binding.faceText.setTextColor(AppUtils.getColor2(R.color.color_1C1C1C));
            }
        }
    }

    @NonNull
    @Override
    protected BaseViewHolder onCreateViewHolder(@NonNull Context context, @NonNull ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching it, because RecyclerView attaches item
        // views itself.
        return new BaseViewHolder(ItemTopGiftFaceBigBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    public class BaseViewHolder extends RecyclerView.ViewHolder {
        public ItemTopGiftFaceBigBinding binding;
        public BaseViewHolder(@NonNull View itemView) {
            // This constructor leaves binding null, but onBindViewHolder reads binding. Holders
            // must therefore come from the binding constructor, as onCreateViewHolder does.
            super(itemView);
        }

        public BaseViewHolder(ItemTopGiftFaceBigBinding binding) {
            this(binding.getRoot());
            this.binding = binding;
        }
    }
}
