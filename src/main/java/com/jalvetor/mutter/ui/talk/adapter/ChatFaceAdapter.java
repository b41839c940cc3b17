/*
 * Builds a paged picker of fixed text cells. The constructor cuts the escaped strings in emojis
 * into pages of 27, wraps each page in a 7-column RecyclerView driven by ChatFaceItemAdapter, and
 * appends one indicator dot per page to the caller's LinearLayout. As a PagerAdapter it hands
 * those prebuilt RecyclerViews to the ViewPager, attaching and detaching the same instances rather
 * than creating new ones. As a page change listener it moves the selected state between dots,
 * using currentPage to know which dot to clear. pages and dotViews are filled in the same loop, so
 * page i pairs with dot i.
 */
package com.jalvetor.mutter.ui.talk.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ChatFaceAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    /**
     * Prebuilt page views, one per group of up to 27 strings. instantiateItem hands back these
     * same instances, so the page count is fixed once the constructor finishes.
     */
    private List<RecyclerView> pages;
    /**
     * Indicator dots in page order. onPageSelected indexes this list with pager positions, so it
     * must hold exactly one dot per entry in pages.
     */
    private List<ImageView> dotViews = new ArrayList<>();
    /**
     * Index of the dot currently marked selected. It starts at 0, matching the dot the constructor
     * selects, so the first onPageSelected clears the right one.
     */
    private int currentPage;
    private Context context;
    /**
     * Source strings for every page, in display order. The constructor slices them by index, and
     * isEmoji matches against the same array.
     */
    private String[] emojis = {
            "\uD83D\uDE42",
            "\uD83D\uDE00",
            "\uD83D\uDE2C",
            "\uD83D\uDE01",
            "\uD83E\uDD23",
            "\uD83D\uDE02",
            "\uD83D\uDE04",
            "\uD83D\uDE05",
            "\uD83D\uDE06",
            "\uD83D\uDE07",
            "\uD83D\uDE09",
            "\uD83D\uDE0A",
            "\uD83D\uDE43",
            "\u263A\uFE0F",
            "\uD83D\uDE0B",
            "\uD83D\uDE0C",
            "\uD83D\uDE0D",
            "\uD83D\uDE18",
            "\uD83D\uDE17",
            "\uD83D\uDE19",
            "\uD83D\uDE1A",
            "\uD83D\uDE1C",
            "\uD83E\uDD2A",
            "\uD83D\uDE44",
            "\uD83E\uDD14",
            "\uD83E\uDD2D",
            "\uD83D\uDE21",
            "\uD83E\uDD2E",
            "\uD83D\uDE1D",
            "\uD83D\uDE1B",
            "\uD83D\uDE0E",
            "\uD83D\uDE0F",
            "\uD83D\uDE36",
            "\uD83D\uDE10",
            "\uD83D\uDE11",
            "\uD83D\uDE12",
            "\uD83E\uDD2B",
            "\uD83D\uDE33",
            "\uD83D\uDE1E",
            "\uD83D\uDE20",
            "\uD83D\uDE14",
            "\uD83D\uDE15",
            "\uD83D\uDE23",
            "\uD83D\uDE16",
            "\uD83D\uDE2B",
            "\uD83D\uDE29",
            "\uD83D\uDE24",
            "\uD83D\uDE2E",
            "\uD83D\uDE31",
            "\uD83D\uDE28",
            "\uD83D\uDE30",
            "\uD83D\uDE2F",
            "\uD83D\uDE26",
            "\uD83D\uDE27",
            "\uD83D\uDE22",
            "\uD83D\uDE25",
            "\uD83D\uDE2A",
            "\uD83D\uDE13",
            "\uD83D\uDE2D",
            "\uD83D\uDE35",
            "\uD83D\uDE32",
            "\uD83D\uDE37",
            "\uD83D\uDE34",
            "\uD83D\uDCA4",
            "\uD83D\uDCA9",
            "\uD83D\uDE08",
            "\uD83D\uDC7F",
            "\uD83D\uDC79",
            "\uD83D\uDC7A",
            "\uD83D\uDC80",
            "\uD83D\uDC7B",
            "\uD83D\uDC7D",
            "\uD83D\uDE3A",
            "\uD83D\uDE38",
            "\uD83D\uDE39",
            "\uD83D\uDE3B",
            "\uD83D\uDE3C",
            "\uD83D\uDE3D",
            "\uD83D\uDE40",
            "\uD83D\uDE3F",
            "\uD83D\uDE3E",
            "\uD83D\uDE4C",
            "\uD83D\uDC4F",
            "\uD83D\uDC4B",
            "\uD83D\uDC4D",
            "\uD83D\uDC4E",
            "\uD83D\uDC4A",
            "\u270A",
            "\uD83D\uDC4C",
            "\u270B",
            "\uD83D\uDC50",
            "\uD83D\uDCAA",
            "\uD83D\uDE4F",
            "\uD83D\uDC46",
            "\uD83D\uDC47",
            "\uD83D\uDC48",
            "\uD83D\uDC49",
            "\uD83D\uDC85",
            "\uD83D\uDC44",
            "\uD83D\uDC45",
            "\uD83D\uDC42",
            "\uD83D\uDC43",
            "\uD83D\uDC35",
            "\uD83D\uDE48",
            "\uD83D\uDE49",
            "\uD83D\uDE4A",
            "\uD83D\uDC12",
            "\uD83D\uDC14",
            "\uD83D\uDC27",
            "\uD83D\uDC26",
            "\uD83D\uDC38",
            "\uD83D\uDC19",
            "\uD83D\uDC23",
            "\uD83D\uDC25",
            "\uD83C\uDF1B",
            "\uD83C\uDF1D",
            "\uD83C\uDF1B",
            "\uD83C\uDF1C",
            "\uD83C\uDF1E",
            "\uD83C\uDF19",
            "\uD83C\uDF1F",
            "\uD83D\uDCAB",
            "\u2728\uFE0F",
            "\uD83D\uDC95",
            "\uD83D\uDC9E",
            "\uD83D\uDC97",
            "\uD83D\uDC96",
            "\uD83D\uDC98",
            "\uD83D\uDC94",
            "\uD83D\uDC5A",
            "\uD83D\uDC55",
            "\uD83D\uDC56",
            "\uD83D\uDC58",
            "\uD83D\uDC84",
            "\uD83D\uDC8B",
            "\uD83D\uDC6D",
            "\uD83D\uDEB6",
            "\uD83C\uDFC3",
            "\uD83D\uDE47",
            "\uD83D\uDC81",
            "\uD83D\uDC83",
            "\uD83D\uDC6F",
            "\uD83D\uDC6B",
            "\uD83D\uDE46",
            "\uD83D\uDC6C",
            "\uD83D\uDE4B",
            "\uD83D\uDC40",
            "\uD83D\uDC64",
            "\uD83D\uDC76",
            "\uD83D\uDC66",
            "\uD83C\uDF39",
            "\uD83C\uDF66",
            "\uD83C\uDF82",
            "\uD83C\uDF75",
            "\u2615\uFE0F",
            "\uD83C\uDF7C",
            "\uD83C\uDF69",
            "\uD83C\uDF7A",
            "\uD83C\uDF7B"};

    public boolean isEmoji(String beasString) {

        // Exact String.equals match by linear scan over the whole array. A string with any extra
        // characters returns false, and null returns false because no entry is null.
        return Arrays.asList(emojis).contains(beasString);

    }


    /**
     * The emojis array must not be empty, because data is created only at index 0 and every 27th
     * index after it; with no entries, data would still be null when it is added as the last page.
     * Dots are appended to linearLayout without clearing it first, so building this adapter twice
     * on the same layout leaves both sets of dots in it.
     */
    public ChatFaceAdapter(Context context, LinearLayout linearLayout, ChatFaceItemAdapter.MoodListener listener) {
        this.context = context;
        pages = new ArrayList<>();
        List<String> data = null;
        List<List<String>> dataList = new ArrayList<>();
        for (int i = 0; i < emojis.length; i++) {
            // i % 27 == 0 marks the first index of each page. At that point the previous page is
            // stored (data is null only before index 0) and a fresh list is started. With 60
            // strings, pages start at 0, 27 and 54 and hold 27, 27 and 6 entries.
            if (i % 27 == 0) {//一页27个表情和一个删除表情
                if (data != null) {
                    dataList.add(data);
                }
                data = new ArrayList<>();
            }
            data.add(emojis[i]);
        }
        //此时最后一页可能表情不会满，也得占一页
        dataList.add(data);
        //吧每页数据分别设置给viewpager
        for (int i = 0; i < dataList.size(); i++) {
            RecyclerView view = new RecyclerView(context);
            // Seven columns fit a full page exactly: ChatFaceItemAdapter adds a delete cell after
            // the 27 strings, giving 28 cells, or four rows of 7.
            view.setLayoutManager(new GridLayoutManager(context, 7));
            // Each page gets its own item adapter over an array holding only its slice. All pages
            // share the one listener, so a tap reports to the same callback whatever the page.
            ChatFaceItemAdapter chatFaceItemAdapter = new ChatFaceItemAdapter(dataList.get(i).toArray(new String[0]), listener);
            view.setAdapter(chatFaceItemAdapter);
            int padding = DisplayUtils.dp2px(16);
            view.setPadding(padding, padding, padding, padding);
            // MATCH_PARENT on both axes lets each page fill the area the ViewPager gives it.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            pages.add(view);

            //添加指示器view
            ImageView pointView = new ImageView(context);
            // Each dot is 6 by 6, with 2 of margin on each side, so neighbouring dots sit 4 apart
            // in the row.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayUtils.dp2px(6), DisplayUtils.dp2px(6));
            params.leftMargin = DisplayUtils.dp2px(2);
            params.rightMargin = DisplayUtils.dp2px(2);
            pointView.setLayoutParams(params);
            // The dot's look is driven by setSelected on this background, both here and in
            // onPageSelected.
            pointView.setBackgroundResource(R.drawable.state_selected_oval_7b62d7_666);
            // Only the first dot starts selected, which agrees with currentPage starting at 0.
            if (i == 0) {
                pointView.setSelected(true);
            } else {
                pointView.setSelected(false);
            }
            dotViews.add(pointView);
            linearLayout.addView(pointView);
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Detaches the page view but keeps it in pages, so instantiateItem can add the same
        // instance again later.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Fixed at construction, because pages is filled only in the constructor.
        return pages.size();
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Returns the stored view rather than building a new one. Re-adding works only because
        // destroyItem has already removed it from the container, since Android refuses to add a
        // View that still has a parent.
        RecyclerView rv = pages.get(position);
        container.addView(rv);
        return rv;
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Clears the old dot before marking the new one, and currentPage is updated last so the
        // next call clears this dot. For example, moving from page 0 to page 2 deselects dot 0,
        // selects dot 2 and stores 2.
        dotViews.get(currentPage).setSelected(false);
        dotViews.get(position).setSelected(true);
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }


    /**
     * Spaces grid cells. The first row gets no top gap, every later row gets spacing above it, and
     * each side gets half of horizontalSpacing so that two adjacent cells add up to one full gap.
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        private int spacing; // 间距
        private int horizontalSpacing; // 水平间距
        private int spanCount; // 列数

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

            super.getItemOffsets(outRect, view, parent, state);
            // Finds the row from the adapter layout position. With spanCount 7, positions 0 to 6
            // are row 0 and get no top gap, while position 9 is row 1 and gets spacing on top.
            // With horizontalSpacing 10, each side gets 5; integer division drops the remainder of
            // an odd value.
            int position = parent.getChildLayoutPosition(view);
            int row = position / spanCount; // 当前行号
            if (row == 0) {
                outRect.top = 0;
            } else {
                outRect.top = spacing; // 除了第一行，其他项目顶部有间距
            }
            outRect.left = horizontalSpacing / 2;
            outRect.right = horizontalSpacing / 2;
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough because instantiateItem returns the page view itself as
        // the key object.
        return view == object;
    }
}
