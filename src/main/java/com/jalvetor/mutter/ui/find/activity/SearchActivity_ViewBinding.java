/*
 * Connects SearchActivity's view fields to the widgets of an inflated layout and later releases
 * them. The constructor looks up each widget by resource id under the given root view and writes
 * it straight into the activity's fields. unbind nulls those same fields and drops the activity
 * reference, so a second unbind call throws instead of running again. Any field added to or
 * removed from the activity has to be handled in both the constructor and unbind.
 */
package com.jalvetor.mutter.ui.find.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.view.LineFeedView;
import com.jalvetor.mutter.view.PagePlaceholderView;
import com.jalvetor.mutter.view.RoundImageView;

public class SearchActivity_ViewBinding implements Unbinder {

    /**
     * Activity whose fields were filled; it becomes null after unbind, and that null is how a
     * repeated unbind is detected.
     */
    private SearchActivity target;

    /**
     * Runs on the UI thread, per the annotation. Every lookup is required: if the layout lacks one
     * of these ids, Butter Knife throws and names the field from the quoted description, so layout
     * id changes must be mirrored here.
     */
    @UiThread
    public SearchActivity_ViewBinding(SearchActivity searchActivity, View view) {
        this.target = searchActivity;
        // Looked up without a type check, so any widget with this id is accepted; mLlLabels,
        // mWhereTag, mStatusBar, llSearchNoData and clSong are bound the same way.
        searchActivity.mBack = Utils.findRequiredView(view, R.id.tv_close, "field 'mBack'");
        // The AsType variant also checks the found widget against the given class and throws if
        // the layout holds a different type under this id.
        searchActivity.mSearch = Utils.findRequiredViewAsType(view, R.id.iv_right_search_id, "field 'mSearch'", ImageView.class);
        searchActivity.mSearchContent = Utils.findRequiredViewAsType(view, R.id.et_input_top_id, "field 'mSearchContent'", EditText.class);
        searchActivity.mContentClear = Utils.findRequiredViewAsType(view, R.id.iv_deleta_input_id, "field 'mContentClear'", ImageView.class);
        searchActivity.mRecyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerview_id, "field 'mRecyclerView'", RecyclerView.class);
        searchActivity.mFailedView = Utils.findRequiredViewAsType(view, R.id.data_failedview_id, "field 'mFailedView'", PagePlaceholderView.class);
        searchActivity.mViewLoading = Utils.findRequiredViewAsType(view, R.id.vw_loading_id, "field 'mViewLoading'", LottieAnimationView.class);
        searchActivity.mIdHistorySearchLine = Utils.findRequiredViewAsType(view, R.id.tv_id_historysearch_line, "field 'mIdHistorySearchLine'", LineFeedView.class);
        searchActivity.mLlLabels = Utils.findRequiredView(view, R.id.ll_labels, "field 'mLlLabels'");
        searchActivity.mRemoveHistory = Utils.findRequiredViewAsType(view, R.id.tv_remove_history, "field 'mRemoveHistory'", TextView.class);
        searchActivity.mFlResult = Utils.findRequiredViewAsType(view, R.id.fl_result, "field 'mFlResult'", RelativeLayout.class);
        searchActivity.mRecyclerViewRoom = Utils.findRequiredViewAsType(view, R.id.recycler_view_room, "field 'mRecyclerViewRoom'", RecyclerView.class);
        searchActivity.mWhereTag = Utils.findRequiredView(view, R.id.ll_wheretag, "field 'mWhereTag'");
        searchActivity.mHistoryTag = Utils.findRequiredViewAsType(view, R.id.ll_history_tag, "field 'mHistoryTag'", LinearLayout.class);
        searchActivity.mStatusBar = Utils.findRequiredView(view, R.id.id_status_bar, "field 'mStatusBar'");
        searchActivity.ivBanner = Utils.findRequiredViewAsType(view, R.id.ivBanner, "field 'ivBanner'", RoundImageView.class);
        searchActivity.ivHistory = Utils.findRequiredViewAsType(view, R.id.ivHistory, "field 'ivHistory'", ImageView.class);
        searchActivity.llSearchNoData = Utils.findRequiredView(view, R.id.llSearchNoData, "field 'llSearchNoData'");
        searchActivity.clSong = Utils.findRequiredView(view, R.id.clSong, "field 'clSong'");
        searchActivity.tvRecommendUserTitle = Utils.findRequiredViewAsType(view, R.id.tv_recommend_users_title, "field 'tvRecommendUserTitle'", TextView.class);
        searchActivity.rvRecommendUsers = Utils.findRequiredViewAsType(view, R.id.rv_recommend_users, "field 'rvRecommendUsers'", RecyclerView.class);
    }

    /**
     * Releases the references so the activity stops holding views of its layout; subclasses that
     * override it must call super, per CallSuper.
     */
    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        SearchActivity searchActivity = this.target;
        if (searchActivity != null) {
            // Cleared before the fields so the null check above turns any later call into the
            // exception below.
            this.target = null;
            searchActivity.mBack = null;
            searchActivity.mSearch = null;
            searchActivity.mSearchContent = null;
            searchActivity.mContentClear = null;
            searchActivity.mRecyclerView = null;
            searchActivity.mFailedView = null;
            searchActivity.mViewLoading = null;
            searchActivity.mIdHistorySearchLine = null;
            searchActivity.mLlLabels = null;
            searchActivity.mRemoveHistory = null;
            searchActivity.mFlResult = null;
            searchActivity.mRecyclerViewRoom = null;
            searchActivity.mWhereTag = null;
            searchActivity.mHistoryTag = null;
            searchActivity.mStatusBar = null;
            searchActivity.ivBanner = null;
            searchActivity.ivHistory = null;
            searchActivity.llSearchNoData = null;
            searchActivity.clSong = null;
            searchActivity.tvRecommendUserTitle = null;
            searchActivity.rvRecommendUsers = null;
            return;
        }
        // Reached only when target is already null, meaning unbind has run before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
