package com.jalvetor.mutter.view.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

/**
 * The app's TabLayout: the selected-tab line can have a fixed width ({@link #setLineWidth}),
 * centred under the tab, instead of the tab's full width.
 */
public class MTabLayout extends TabLayout {

    public MTabLayout(Context context) {
        super(context);
    }

    public MTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Width of the selected-tab line, in dp. */
    public void setLineWidth(int widthDp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, widthDp, getResources().getDisplayMetrics());
        setSelectedTabIndicator(new CenteredLineDrawable((int) px));
    }

    /**
     * Links the tabs to a ViewPager2 the way setupWithViewPager does for a ViewPager: selecting a
     * tab shows its page and paging selects its tab. The tabs themselves come from the caller (or a
     * TabLayoutMediator).
     */
    public void setupWithViewPager(@Nullable final ViewPager2 pager) {
        if (pager == null) {
            return;
        }
        pager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (tab != null && !tab.isSelected()) {
                    tab.select();
                }
            }
        });
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                if (pager.getCurrentItem() != tab.getPosition()) {
                    pager.setCurrentItem(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }

            @Override
            public void onTabReselected(Tab tab) {
            }
        });
    }

    /**
     * Shows the tab's title in bold (or normal) type: used again after a tab's text is changed,
     * since the new text is drawn in the tab's plain style.
     */
    public static void setTabTextBold(@Nullable Tab tab, boolean bold) {
        if (tab == null) {
            return;
        }
        View holder = tab.getCustomView() != null ? tab.getCustomView() : tab.view;
        TextView title = findTextView(holder);
        if (title != null) {
            title.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
        }
    }

    @Nullable
    private static TextView findTextView(@Nullable View view) {
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A rounded line of fixed width, centred in the bounds the tab layout gives it. */
    private static class CenteredLineDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF line = new RectF();
        private final int width;

        CenteredLineDrawable(int width) {
            this.width = width;
        }

        @Override
        public void draw(@NonNull Canvas canvas) {
            Rect b = getBounds();
            float left = b.centerX() - width / 2f;
            line.set(left, b.top, left + width, b.bottom);
            float r = b.height() / 2f;
            canvas.drawRoundRect(line, r, r, paint);
        }

        @Override
        public void setTint(int tintColor) {
            paint.setColor(tintColor);
            invalidateSelf();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
