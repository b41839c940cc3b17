/*
 * Looks up the search screen's list, search box, clear icon, close label and refresh layout by id
 * and stores them in the activity's fields, then nulls them on unbind so the activity stops
 * holding those views.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class SearchMusicActivity_ViewBinding implements Unbinder {
    private SearchMusicActivity target;

    /**
     * Must run before the activity uses any bound field; a missing id or a view of another type
     * ends in an exception that names the field.
     */
    @UiThread
    public SearchMusicActivity_ViewBinding(SearchMusicActivity target, View source) {
        this.target = target;
        target.mMusicRv = Utils.findRequiredViewAsType(source, R.id.music_list, "field 'mMusicRv'", RecyclerView.class);
        target.mSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mSearchContent'", EditText.class);
        target.mDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'mDelete'", ImageView.class);
        target.mClose = Utils.findRequiredViewAsType(source, R.id.tv_close, "field 'mClose'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    }

    /**
     * Throws on a second call, since the first one nulls target.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchMusicActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mMusicRv = null;
        target.mSearchContent = null;
        target.mDelete = null;
        target.mClose = null;
        target.mRefreshLayout = null;
    }
}
