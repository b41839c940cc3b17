package com.jalvetor.mutter.ui.dynamic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.i.view.listener.ViewClickListener;
import com.jalvetor.mutter.view.dragrecyclerview.DragAdapter;

import java.util.Collections;
import java.util.List;

/**
 * The image grid of the publish page. Items are the chosen image paths (String) followed, while
 * fewer than nine are chosen, by the add cell (any non-String item). Image cells can be dragged
 * to reorder them; the add cell stays last and can't be dragged or dropped on.
 * A tap on an image cell or on its delete icon goes to the item listener with the cell's
 * position (the page acts only on the delete icon); a tap on the add cell goes to the add listener.
 */
public class PublishDynamicImgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DragAdapter {

    private static final int TYPE_IMG = 0;
    private static final int TYPE_ADD = 1;

    private final List<Object> items;
    private ViewClickListener addListener;
    private ViewClickListener itemListener;
    private PublishImgListListener listChangeListener;

    public PublishDynamicImgAdapter(List<Object> items) {
        this.items = items;
    }

    public void setAddListener(ViewClickListener addListener) {
        this.addListener = addListener;
    }

    public void setItemListener(ViewClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public void setListChangeListener(PublishImgListListener listChangeListener) {
        this.listChangeListener = listChangeListener;
    }

    /** Only image cells can be dragged or deleted. */
    public boolean isDeletable(int position) {
        return position >= 0 && position < items.size() && items.get(position) instanceof String;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position) instanceof String ? TYPE_IMG : TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_IMG) {
            return new ImgHolder(inflater.inflate(R.layout.item_publish_dynamic_img, parent, false));
        }
        return new AddHolder(inflater.inflate(R.layout.item_publish_dynamic_img_add, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ImgHolder) {
            ImgHolder imgHolder = (ImgHolder) holder;
            Glide.with(imgHolder.ivImg).load((String) items.get(position)).centerCrop().into(imgHolder.ivImg);
            View.OnClickListener click = v -> {
                int pos = holder.getBindingAdapterPosition();
                if (itemListener != null && pos != RecyclerView.NO_POSITION) {
                    itemListener.onViewClick(v, pos);
                }
            };
            imgHolder.itemView.setOnClickListener(click);
            imgHolder.ivDelete.setOnClickListener(click);
        } else {
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getBindingAdapterPosition();
                if (addListener != null && pos != RecyclerView.NO_POSITION) {
                    addListener.onViewClick(v, pos);
                }
            });
        }
    }

    @Override
    public void onItemMoved(int from, int to) {
        if (!isDeletable(from) || !isDeletable(to)) {
            return;
        }
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(items, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(items, i, i - 1);
            }
        }
        notifyItemMoved(from, to);
    }

    @Override
    public void onDragFinished() {
        notifyDataSetChanged();
        if (listChangeListener != null) {
            listChangeListener.onListChanged(items);
        }
    }

    @Override
    public boolean canDropAt(int position) {
        return isDeletable(position);
    }

    static class ImgHolder extends RecyclerView.ViewHolder {
        final ImageView ivImg;
        final ImageView ivDelete;

        ImgHolder(@NonNull View itemView) {
            super(itemView);
            ivImg = itemView.findViewById(R.id.ivImg);
            ivDelete = itemView.findViewById(R.id.ivDelete);
        }
    }

    static class AddHolder extends RecyclerView.ViewHolder {
        AddHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
