/*
 * Binds the six row views of a music search result into a view holder's fields by id, and clears
 * them again on unbind. The constructor must run before the holder touches any of these fields,
 * and after unbind they are all null.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.room.view.CirclePercentView;

public class SearchMusicActivity$MusicViewHolder_ViewBinding implements Unbinder {
    private SearchMusicActivity.MusicViewHolder target;

    /**
     * Each lookup throws an exception naming the field when its id is missing from the row layout
     * or the view has another type, so a layout mismatch shows up as soon as the row is bound.
     */
    @UiThread
    public SearchMusicActivity$MusicViewHolder_ViewBinding(SearchMusicActivity.MusicViewHolder target, View source) {
        this.target = target;
        target.progressView = Utils.findRequiredViewAsType(source, R.id.download_progress, "field 'progressView'", CirclePercentView.class);
        target.download = Utils.findRequiredViewAsType(source, R.id.iv_download, "field 'download'", ImageView.class);
        target.finish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'finish'", ImageView.class);
        target.downloading = Utils.findRequiredViewAsType(source, R.id.tv_downloading, "field 'downloading'", TextView.class);
        target.songTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_title, "field 'songTitle'", TextView.class);
        target.songSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_song_sub_title, "field 'songSubTitle'", TextView.class);
    }

    /**
     * Nulling target first makes a second call throw instead of quietly clearing the fields again.
     */
    @Override
    @CallSuper
    public void unbind() {
        SearchMusicActivity.MusicViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.progressView = null;
        target.download = null;
        target.finish = null;
        target.downloading = null;
        target.songTitle = null;
        target.songSubTitle = null;
    }
}
