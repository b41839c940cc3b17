/*
 * Fills one grid page of the picker: each string passed in becomes a tappable text cell, and one
 * delete cell is appended after them. A tap on a string cell calls MoodListener.addMood with that
 * string, and a tap on the delete cell calls deleteMood. Both calls are skipped while the listener
 * is null.
 */
package com.jalvetor.mutter.ui.talk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;

public class ChatFaceItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    String[] emojis;
    private MoodListener listener;

    public ChatFaceItemAdapter(String[] emojis, MoodListener listener) {
        this.emojis = emojis;
        this.listener = listener;
    }
    @Override
    public int getItemCount() {
        // One more than the number of strings, for the trailing delete cell. With 27 strings,
        // positions 0 to 26 are strings and position 27 is the delete cell.
        return emojis.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position gets type 1. Every other position falls back to the default type,
        // which onCreateViewHolder treats as a string cell.
        if (position == emojis.length){
            return 1;
        }
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's class rather than on position. This matches because each view
        // type creates exactly one holder class.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(emojis[position]);
        } else if (holder instanceof DelHolder) {
            ((DelHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 1) {
            return new DelHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_talk_face_small_del, parent, false));
        } else {
            return new ItemViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_talk_face_small, parent, false));
        }
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView text;
        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.tv_face_sm_look_id);
        }

        private void onItemClick(String emoji, View view) {
            if (listener != null) {
                listener.addMood(emoji);
            }
        }
        public void bind(String emoji) {
            text.setText(emoji);
            // The click listener is set again on every bind, so a recycled holder reports the
            // string it shows now, not the one it was first bound to.
            text.setOnClickListener(view -> onItemClick(emoji, view));
        }
    }

    public class DelHolder extends RecyclerView.ViewHolder {
        ImageView deleteView;
        public DelHolder(@NonNull View itemView) {
            super(itemView);
           deleteView = itemView.findViewById(R.id.iv_delete_face_id);
        }

        private void onDeleteClick(View view) {
            if (listener != null) {
                listener.deleteMood();
            }
        }
        public void bind() {
            deleteView.setOnClickListener(view -> onDeleteClick(view));
        }
    }

    /**
     * Callback for the two cell actions. addMood receives the tapped cell's string, and deleteMood
     * takes no argument.
     */
    public interface MoodListener{
        void addMood(String mood);
        void deleteMood();
    }


}
