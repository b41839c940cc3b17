/*
 * Inflates fragment_works_detail_empty and, in initViews, gives its list a vertical layout manager
 * and a HomeSingAdapter.
 */
package com.jalvetor.mutter.ui.dynamic.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.fragment.BaseFragment;
import com.jalvetor.mutter.ui.home.adapter.HomeSingAdapter;

public class WorksCommentEmptyFragment extends BaseFragment {

    @BindView(R.id.recyclerView_id)
    RecyclerView mRecyclerView;

    /**
     * Needs mRecyclerView already bound; the adapter is built with the fragment context, 3 and a
     * null third argument.
     */
    private void initRecyclerView(){
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        HomeSingAdapter adapter = new HomeSingAdapter(getContext(), 3, null);
        mRecyclerView.setAdapter(adapter);
    }


    /**
     * Takes no arguments, so every instance starts the same.
     */
    public static WorksCommentEmptyFragment newInstance(){
        return new WorksCommentEmptyFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_works_detail_empty;
    }

    @Override
    protected void initViews() {
        initRecyclerView();
    }


    @Override
    public void onResume() {
        super.onResume();

    }
}
