/*
 * Pages a ViewPager through face groups, one page per CommentChatFaceBean. Unlike ChatFaceAdapter,
 * no pages are prebuilt: instantiateItem creates a fresh RecyclerView on every call. The bean's
 * top bean decides the page kind: either a 7-column grid of the built-in strings through
 * FaceSystemItemNewAdapter, or a 4-column grid of image faces taken from the bean's list. Both
 * kinds report picks to the one OnFaceActionListener passed in, and destroyItem simply detaches
 * whatever view was returned. getCount reads the beans list directly, so the page count follows
 * that list.
 */
package com.jalvetor.mutter.ui.talk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter4.BaseQuickAdapter;
import com.jalvetor.mutter.ui.dynamic.bean.CommentChatFaceBean;
import com.jalvetor.mutter.ui.dynamic.bean.CommentEmoticonResourceBean;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.Arrays;
import java.util.List;

public class ChatFaceNewAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    private int currentPage;
    private Context context;
    /**
     * Held by reference, not copied. getCount and instantiateItem read it on each call, and null
     * means zero pages.
     */
    List<CommentChatFaceBean> beans;

    /**
     * Shared by every page: each FaceSystemItemNewAdapter receives it, and the image grid's click
     * handler calls it.
     */
    FaceSystemItemNewAdapter.OnFaceActionListener listener;

    public ChatFaceNewAdapter(Context context, List<CommentChatFaceBean> beans, FaceSystemItemNewAdapter.OnFaceActionListener listener) {
        this.context = context;
        this.beans = beans;
        this.listener = listener;

    }


    /**
     * Source strings for the built-in page. The whole array goes, unpaged, to one
     * FaceSystemItemNewAdapter, and isEmoji matches against it.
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

        // Exact String.equals match by linear scan. Null returns false because no entry is null.
        return Arrays.asList(emojis).contains(beasString);

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing the view is all the cleanup needed, because every instantiateItem builds a new
        // view and the old one is not kept.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the pager shows no pages instead of failing on
        // size().
        if (beans == null) {
            return 0;
        } else {
            return beans.size();
        }
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // position indexes beans directly. The bean's top bean must be non-null, because getSystem
        // is read from it without a check.
        CommentChatFaceBean bean = beans.get(position);
        // getSystem() == 1 selects the built-in string grid; any other value, including 0, selects
        // the image grid.
        if (bean.getTalkChatFaceTopBean().getSystem() == 1){
            RecyclerView view = new RecyclerView(context);
            view.setLayoutManager(new GridLayoutManager(context, 7));
            // Unlike ChatFaceAdapter, the full array goes on a single scrolling page instead of
            // being cut into pages of 27.
            FaceSystemItemNewAdapter systemItemAdapter = new FaceSystemItemNewAdapter(emojis, listener);
            view.setAdapter(systemItemAdapter);
            int padding = DisplayUtils.dp2px(16);
            // Horizontal padding only, so the grid runs to the top and bottom edges of the page.
            view.setPadding(padding, 0, padding, 0);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(view);
            return view;
        }else {
            RecyclerView view = new RecyclerView(context);
            // Four columns for the larger image cells. The cells are fed from this bean's own list
            // through submitList.
            view.setLayoutManager(new GridLayoutManager(context, 4));
            FaceItemNewBigAdapter faceItemBigAdapter = new FaceItemNewBigAdapter();
            faceItemBigAdapter.submitList(bean.getList());
            view.setAdapter(faceItemBigAdapter);
            // Set on each freshly built adapter; the handler reads the shared listener field
            // whenever a cell is tapped.
            faceItemBigAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener<CommentEmoticonResourceBean>() {
                @Override
                public void onClick(@NonNull BaseQuickAdapter<CommentEmoticonResourceBean, ?> adapter, @NonNull View view, int position) {
                    CommentEmoticonResourceBean item = adapter.getItem(position);
                    // The pick is forwarded only when both the item at that position and the
                    // listener are non-null.
                    if (item != null && listener != null) {
                        // The listener receives the bean's raw url, while FaceItemNewBigAdapter
                        // displays UrlUtils.resolveUrl of it.
                        listener.onFaceSelected(item.getUrl());
                    }
                }
            });
            int padding = DisplayUtils.dp2px(8);
            // Side padding is half that of the string page, with a top gap of the same size and no
            // bottom padding.
            view.setPadding(padding, DisplayUtils.dp2px(8), padding, 0);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The same view is added to the container and returned, so isViewFromObject can match
            // the two by identity.
            container.addView(view);
            return view;
        }

    }



    @Override
    public void onPageSelected(int position) {
        // Only records the position; no indicator is updated here.
        currentPage = position;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

}
