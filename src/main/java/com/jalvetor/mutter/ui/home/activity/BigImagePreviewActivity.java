/*
 * Every static starter funnels into intent, which packs the URL list, start index and save and
 * edit flags into extras. initData reads them back, drops empty URLs and picks one of two layouts.
 * A drawable resource or at most one URL goes to the single MyBigImgView; otherwise PicAdapter
 * pages the URLs, and showPosition redraws the counter and dots on each page change. bindSave adds
 * the long-press save to whichever image views are shown, and accept handles the throttled change
 * button. canSave must be read before either layout is built, since bindSave checks it at bind
 * time.
 */
package com.jalvetor.mutter.ui.home.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.views.MyBigImgView;
import com.jalvetor.mutter.ui.personalcenter.activity.EditUserInfoPerActivity;
import com.jalvetor.mutter.utils.ImageSaver;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.CustomSideViewPager;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen preview of one picture (a URL or a drawable resource) or of a list of pictures paged
 * in a ViewPager. Tapping a picture closes the page. With the save flag a long press stores the
 * picture in the gallery; with the edit flag (own profile background) the change button opens the
 * profile editor.
 */
public class BigImagePreviewActivity extends BaseActivity implements Consumer<View> {
    /**
     * Extra keys written by intent and startWithRes and read back only in initData.
     */
    private static final String DATA_URLS = "DATA_URLS";
    private static final String DATA_INDEX = "DATA_INDEX";
    private static final String DATA_RES = "DATA_RES";
    private static final String DATA_CAN_SAVE = "DATA_CAN_SAVE";
    private static final String DATA_CAN_EDIT = "DATA_CAN_EDIT";

    @BindView(R.id.iv_bg_id)
    ImageView mBackground;
    @BindView(R.id.fl_loading_id)
    FrameLayout mLoading;
    @BindView(R.id.img_one_pic_id)
    MyBigImgView mOnePic;
    @BindView(R.id.viewpager_id)
    CustomSideViewPager mViewPager;
    @BindView(R.id.ll_point_p_id)
    LinearLayout mPicPoint;
    @BindView(R.id.fl_vp_id)
    FrameLayout mFlViewPager;
    @BindView(R.id.tv_change_pic)
    TextView tvChangePic;
    @BindView(R.id.tv_point_num)
    TextView tvPointNum;

    /**
     * Holds only the non-empty URLs from the intent, in their order; PicAdapter and showPosition
     * both size themselves from it.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Read by bindSave each time a picture is bound; when false, a long press does nothing.
     */
    private boolean canSave;

    /** One picture by URL. */
    public static void start(Context context, View view, String url) {
        // start, startPreview and startWithUrl all open the same single-URL preview, with saving
        // and editing off.
        startWithUrlList(context, view, single(url), 0);
    }

    /** One picture by URL; editable shows the change button (own profile background). */
    public static void startEditable(Context context, View view, String url, boolean editable) {
        ArrayList<String> list = single(url);
        // Unlike the other single-URL starters, this one calls intent directly so the edit flag
        // reaches the page; saving stays off.
        context.startActivity(intent(context, list, 0, false, editable));
    }

    /** One picture by URL, as in the chat quote preview. */
    public static void startPreview(Context context, View view, String url) {
        startWithUrlList(context, view, single(url), 0);
    }

    public static void startWithUrl(Context context, View view, String url) {
        startWithUrlList(context, view, single(url), 0);
    }

    /** A drawable resource, used when no picture has been set yet. */
    public static void startWithRes(Context context, View view, int resId, boolean editable) {
        // The URL list is empty, and initData gives the resource precedence over any URL.
        Intent intent = intent(context, new ArrayList<>(), 0, false, editable);
        intent.putExtra(DATA_RES, resId);
        context.startActivity(intent);
    }

    public static void startWithUrlList(Context context, View view, ArrayList<String> urls, int index) {
        context.startActivity(intent(context, urls, index, false, false));
    }

    public static void startWithUrlListAndSave(Context context, View view, ArrayList<String> urls, int index, boolean canSave) {
        context.startActivity(intent(context, urls, index, canSave, false));
    }

    public static void startWithList(Context context, View view, List<String> urls, int index, boolean canSave, boolean editable) {
        // Copies the list because the intent extra needs an ArrayList.
        context.startActivity(intent(context, new ArrayList<>(urls), index, canSave, editable));
    }

    private static ArrayList<String> single(String url) {
        ArrayList<String> list = new ArrayList<>();
        list.add(url);
        return list;
    }

    private static Intent intent(Context context, ArrayList<String> urls, int index, boolean canSave, boolean editable) {
        Intent intent = new Intent(context, BigImagePreviewActivity.class);
        intent.putStringArrayListExtra(DATA_URLS, urls);
        intent.putExtra(DATA_INDEX, index);
        intent.putExtra(DATA_CAN_SAVE, canSave);
        intent.putExtra(DATA_CAN_EDIT, editable);
        // Android needs the new-task flag to start an activity from a context that is not an
        // activity, such as the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_big_image_preview_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        Intent intent = getIntent();
        ArrayList<String> list = intent.getStringArrayListExtra(DATA_URLS);
        if (list != null) {
            for (String url : list) {
                if (!TextUtils.isEmpty(url)) {
                    urls.add(url);
                }
            }
        }
        int resId = intent.getIntExtra(DATA_RES, 0);
        canSave = intent.getBooleanExtra(DATA_CAN_SAVE, false);
        boolean editable = intent.getBooleanExtra(DATA_CAN_EDIT, false);
        // The change button is shown only with the edit flag, but its click handler is set either
        // way.
        tvChangePic.setVisibility(editable ? View.VISIBLE : View.GONE);
        ViewClickUtils.throttleClick(tvChangePic, this);
        mLoading.setVisibility(View.GONE);

        // Single-picture mode covers a resource, one URL or no URL at all. For example, ["",
        // "a.jpg"] filters down to one URL and lands here. An empty list without a resource also
        // lands here and shows an empty view that still closes on tap.
        if (resId != 0 || urls.size() <= 1) {
            mFlViewPager.setVisibility(View.GONE);
            mOnePic.setVisibility(View.VISIBLE);
            tvPointNum.setVisibility(View.GONE);
            if (resId != 0) {
                mOnePic.setImageResource(resId);
            } else if (!urls.isEmpty()) {
                ImageUtils.loadImageWithPlaceholder(this, mOnePic, UrlUtils.resolveImageUrl(urls.get(0)), 0);
                bindSave(mOnePic, urls.get(0));
            }
            mOnePic.setOnClickListener(v -> onBackPressed());
            return;
        }

        mOnePic.setVisibility(View.GONE);
        mFlViewPager.setVisibility(View.VISIBLE);
        // Clamps the start index into the list: with 3 URLs, 5 becomes 2 and -1 becomes 0.
        int index = Math.max(0, Math.min(intent.getIntExtra(DATA_INDEX, 0), urls.size() - 1));
        mViewPager.setAdapter(new PicAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
        // For index 0 the pager is already on that page and reports no selection, so showPosition
        // is also called directly.
        mViewPager.setCurrentItem(index, false);
        showPosition(index);
    }

    private void showPosition(int position) {
        tvPointNum.setVisibility(View.VISIBLE);
        // The counter is 1-based: position 1 of 3 URLs shows "2/3".
        tvPointNum.setText((position + 1) + "/" + urls.size());
        // All dots are rebuilt on every page change, one per URL; the current one is opaque white
        // and the rest are translucent.
        mPicPoint.removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(this);
            // This is 6 dp in pixels; at density 3 it is 18 px, with 9 px of margin on each side.
            int size = (int) (6 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.leftMargin = size / 2;
            params.rightMargin = size / 2;
            dot.setLayoutParams(params);
            dot.setBackgroundColor(i == position ? 0xFFFFFFFF : 0x66FFFFFF);
            mPicPoint.addView(dot);
        }
    }

    private void bindSave(ImageView imageView, String url) {
        if (!canSave) {
            return;
        }
        // Set only when saving is allowed; the picture is fetched again as a bitmap from its
        // resolved URL instead of being taken from the view.
        imageView.setOnLongClickListener(v -> {
            ImageUtils.loadBitmap(this, UrlUtils.resolveImageUrl(url), new ImageUtils.BitmapCallback() {
                @Override
                public void onLoaded(Bitmap bitmap) {
                    // Saved as JPEG under a name built from the current time in milliseconds.
                    boolean saved = ImageSaver.Companion.saveImageToGallery(bitmap,
                            "IMG_" + System.currentTimeMillis() + ".jpg", "image/jpeg", Bitmap.CompressFormat.JPEG);
                    ToastUtils.showShortRes(saved ? R.string.save_success : R.string.save_failed);
                }

                @Override
                public void onFailed() {
                    ToastUtils.showShortRes(R.string.save_failed);
                }
            });
            // Consuming the long press keeps the tap-to-close click from firing as well.
            return true;
        });
    }

    @Override
    public void accept(View view) throws Exception {
        if (view.getId() == R.id.tv_change_pic) {
            // The editor takes the preview's place; the preview is finished, so back does not
            // return to it.
            startActivity(new Intent(this, EditUserInfoPerActivity.class));
            finish();
        }
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key is the ImageView that instantiateItem returns, so checking identity
            // is enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Each page gets a new ImageView that is not reused; destroyItem removes it from the
            // pager.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            String url = urls.get(position);
            ImageUtils.loadImageWithPlaceholder(BigImagePreviewActivity.this, imageView, UrlUtils.resolveImageUrl(url), 0);
            imageView.setOnClickListener(v -> onBackPressed());
            bindSave(imageView, url);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
