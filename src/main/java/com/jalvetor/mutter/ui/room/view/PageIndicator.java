package com.jalvetor.mutter.ui.room.view;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of page dots under a ViewPager (emoji panel, gift panels). The constructor adds one square
 * dot of {@code size} px per page to the given container, {@code margin} px apart, the first one
 * selected; registered as the pager's page-change listener it moves the selection with the page.
 */
public class PageIndicator implements ViewPager.OnPageChangeListener {

    private final List<ImageView> dots = new ArrayList<>();
    private final int selectedRes;
    private final int normalRes;
    private int current;

    public PageIndicator(Context context, LinearLayout container, int count, int size, int margin,
                         int selectedRes, int normalRes) {
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            // No margin before the first dot, so the row stays centred on its dots.
            if (i > 0) {
                params.leftMargin = margin;
            }
            dot.setLayoutParams(params);
            dot.setImageResource(i == 0 ? selectedRes : normalRes);
            container.addView(dot);
            dots.add(dot);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= dots.size()) {
            return;
        }
        dots.get(current).setImageResource(normalRes);
        dots.get(position).setImageResource(selectedRes);
        current = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
