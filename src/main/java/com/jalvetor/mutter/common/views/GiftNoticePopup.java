package com.jalvetor.mutter.common.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalvetor.coolcp.R;

/**
 * Bubble that the gift panel shows from its notice icon: it explains the broadcast notice that the
 * panel's checkbox turns on. showAt places it relative to the anchor's top-left corner.
 */
public class GiftNoticePopup extends PopupWindow {

    private final TextView tvNotice;

    public GiftNoticePopup(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_gift_notice, null, false);
        setContentView(view);
        tvNotice = view.findViewById(R.id.tvNotice);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void setNotice(String notice) {
        tvNotice.setText(notice);
    }

    public int getContentWidth() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredWidth();
    }

    public int getContentHeight() {
        getContentView().measure(0, 0);
        return getContentView().getMeasuredHeight();
    }

    /** Shows the bubble at the anchor's top-left corner on screen, moved by the given offsets. */
    public void showAt(View anchor, int offsetX, int offsetY) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] + offsetX, location[1] + offsetY);
    }
}
