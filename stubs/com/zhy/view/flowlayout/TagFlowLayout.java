/*
 * Stand-in for hongyangAndroid FlowLayout (com.hyman:flowlayout-lib, not served by any registry):
 * TagFlowLayout, a FlowLayout filled from a TagAdapter. Each item's view is laid out in rows; tapping
 * a tag selects it (one at a time) and tells the adapter through onSelected / unSelected.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> adapter;
    private int selectedPosition = -1;
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        if (adapter != null) {
            adapter.setOnDataChangedListener(this::changeAdapter);
        }
        changeAdapter();
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    private void changeAdapter() {
        removeAllViews();
        selectedPosition = -1;
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tagView = bindView(adapter, i);
            final int position = i;
            tagView.setOnClickListener(v -> onTagTapped(v, position));
            addView(tagView);
        }
    }

    private <T> View bindView(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void onTagTapped(View view, int position) {
        // Only one tag can be selected here, and tapping the selected tag leaves it selected,
        // unlike the library's TagFlowLayout, which by default allows any number of selections and
        // unselects a selected tag when it is tapped again.
        if (selectedPosition != position) {
            if (selectedPosition >= 0 && selectedPosition < getChildCount()) {
                getChildAt(selectedPosition).setSelected(false);
                adapter.unSelected(selectedPosition, getChildAt(selectedPosition));
            }
            selectedPosition = position;
            view.setSelected(true);
            adapter.onSelected(position, view);
        }
        if (onTagClickListener != null) {
            onTagClickListener.onTagClick(view, position, this);
        }
    }
}
