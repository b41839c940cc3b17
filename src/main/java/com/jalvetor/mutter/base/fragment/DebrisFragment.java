/*
 * Builds a page from slices inside the ConstraintLayout bound to id_root_id. On each initViews,
 * subclasses prepare and supply the slices, and each slice inflates its view into the root.
 * layoutSlice then constrains each view, every slice is told its view was added, and onSlicesReady
 * closes the setup. Activity results, pause, resume and destroy go to every slice in list order.
 */
package com.jalvetor.mutter.base.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.activity.DebrisActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 将页面拆分成多个模块（Slice），
 * 调用者可对这些模块进行自由组合。
 */

public abstract class DebrisFragment<T extends DebrisActivity> extends BaseFragment {

    private List<BaseSlice> slices;
    @BindView(R.id.id_root_id)
    ConstraintLayout mRootView;
    private LayoutInflater layoutInflater;

    private Map<String, Object> extras = new HashMap<>();

    @Override
    protected void initViews() {
        layoutInflater = getLayoutInflater();
        // prepareSlices runs before createSlices, so any state it sets is ready when the list is
        // built.
        prepareSlices();
        slices = new ArrayList<>();
        slices.addAll(createSlices());

        Map<BaseSlice, View> views = new HashMap<>();
        // All views are added before any constraint is set. This lets layoutSlice refer to the id
        // of any slice's view, including later ones.
        for (BaseSlice slice : slices) {
            slice.setActivity((DebrisActivity) getActivity());
            View view = slice.createView(layoutInflater, mRootView);
            mRootView.addView(view);
            views.put(slice, view);
        }

        int index = 0;
        for (BaseSlice slice : slices) {
            View view = views.get(slice);
            // Each pass clones a fresh set from the root's current state, so constraints applied
            // for earlier slices are kept. index is the slice's position in createSlices order,
            // starting at 0.
            ConstraintSet set = new ConstraintSet();
            set.clone(mRootView);
            layoutSlice(slice, set, view.getId(), index);
            set.applyTo(mRootView);

            index++;
        }

        // onViewAdded runs only after every view has had its constraints applied.
        for (BaseSlice slice : slices) {
            slice.onViewAdded(views.get(slice));
        }

        onSlicesReady();
    }


    //不同的请继承此类的，实现不同的接口
    protected abstract void prepareSlices();

    /**
     * 在创建之前，添加Slice
     */
    @NonNull
    protected abstract List<BaseSlice> createSlices();


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseSlice slice : slices) {
            slice.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // slices is null if initViews never ran, for example when the fragment is destroyed before
        // any view exists.
        if (slices != null && slices.size() > 0) {
            for (BaseSlice slice : slices) {
                slice.destroy();
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        for (BaseSlice slice : slices) {
            slice.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        for (BaseSlice slice : slices) {
            slice.onResume();
        }
    }


    protected abstract void layoutSlice(BaseSlice slice, ConstraintSet set, int viewId, int index);

    protected abstract void onSlicesReady();

    @Override
    public int getLayoutId() {
        // This layout must hold a ConstraintLayout with id id_root_id, which the view binding
        // requires.
        return R.layout.activity_slice_lay;
    }
}
