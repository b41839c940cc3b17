/*
 * Feeds a RecyclerView with one text cell per string in faces, followed by a single trailing
 * delete cell. getItemViewType marks the slot just past the last string as type 1, and
 * onCreateViewHolder inflates the delete layout for that type and the text layout for every other
 * one. Tapping a text cell passes its string to listener.addMood, and tapping the delete cell
 * calls listener.deleteMood. Both clicks do nothing when the listener is null. onFaceSelected is
 * not called anywhere in this adapter.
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

public class FaceSystemItemNewAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder>{


    private OnFaceActionListener listener;
    String[] faces;

    public FaceSystemItemNewAdapter(String[] faces, OnFaceActionListener listener) {

        this.faces = faces;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // The extra one is the delete cell, so faces must be non-null. For example, 3 faces give 4
        // items: positions 0 to 2 are text and position 3 is delete.
        return faces.length + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to faces.length is one past the last string, which is the delete slot.
        if (position == faces.length) {
            return 1;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so faces[position] is only read for text holders and the
        // delete slot never indexes past the array.
        if (holder instanceof ItemViewHolder) {
            ((ItemViewHolder) holder).bind(faces[position]);
        } else if (holder instanceof DelHolder) {
            ((DelHolder) holder).bind();
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 must stay in step with the value getItemViewType returns for the delete slot.
        if (viewType == 1) {
            return new DelHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_face_small_del, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talk_face_small, parent, false));
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView faceText;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            faceText = itemView.findViewById(R.id.tv_face_sm_look_id);
        }

        private void onItemClick(String arrays,View view) {
            if (listener != null) {
                listener.addMood(arrays);
            }
        }

        public void bind(String arrays) {
            faceText.setText(arrays);
            // The click listener is set again on every bind, so a recycled holder reports the
            // string it currently shows rather than the one from its earlier position.
            faceText.setOnClickListener(v -> {
                onItemClick(arrays,v);
            });
        }
    }

    public class DelHolder extends RecyclerView.ViewHolder {

        ImageView deleteIcon;

        public DelHolder(@NonNull View itemView) {
            super(itemView);
            deleteIcon = itemView.findViewById(R.id.iv_delete_face_id);
        }

        private void onDeleteClick(View view) {
            if(listener != null) {
                listener.deleteMood();
            }
        }

        public void bind() {
            // Rebound on every bind in the same way as text cells.
            deleteIcon.setOnClickListener(v -> {
                onDeleteClick(v);
            });
        }
    }

    public interface OnFaceActionListener {
        void onFaceSelected(String colorName);

        void addMood(String Mood);
        void deleteMood();
    }
}
