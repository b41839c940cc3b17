/*
 * Shows a searchable, paged list of songs, lets the user download one song at a time, and records
 * each finished download as an added song. Searches and already-added songs are requested from the
 * presenter, and the MusicView callbacks fill musicList and downloadedSongs and refresh the
 * adapter. Each bound row compares its song id against downloadedSongs to choose between a
 * finished mark and a download button. The page counter, the selected position and the
 * isDownloading flag live on the activity and are shared by every row holder.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.contract.MusicView;
import com.jalvetor.mutter.room.presenter2.SongSearchPresenter;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.ui.room.bean.MusicBean;
import com.jalvetor.mutter.ui.room.view.CirclePercentView;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.DownloadManager2;
import com.jalvetor.mutter.utils.FileNameUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.span.TextSizeColorSpan;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SearchMusicActivity extends BaseActivity implements MusicView {
    @BindView(R.id.music_list)
    RecyclerView mMusicRv;

    @BindView(R.id.et_search_content)
    EditText mSearchContent;

    @BindView(R.id.iv_delete)
    ImageView mDelete;

    @BindView(R.id.tv_close)
    TextView mClose;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    private MusicAdapter adapter;
    private SongSearchPresenter presenter;
    /**
     * Result rows in display order; a new search or an emptied search box clears it, and each
     * result page is appended after dropping ids already listed.
     */
    private List<MusicBean> musicList = new ArrayList<>();
    /**
     * Zero-based page of the current search; onLoadMore raises it before requesting, and a new
     * search or an empty box resets it to 0.
     */
    private int page = 0;
    /**
     * -1 means no row is selected; on bind, the row at this index gets its title marked selected.
     */
    int selectedPosition = -1;
    private DownloadManager2 downloader;
    /**
     * True from the start of a download until its success or failure is handled; while true it
     * blocks new downloads and selection changes in every row.
     */
    private boolean isDownloading;
    /**
     * Songs already added, read only by isSongAdded to decide whether a row shows as finished.
     */
    private List<SongInfo> downloadedSongs = new ArrayList<>();

    //判断当前音乐是否已经被下载添加
    private boolean isSongAdded(MusicBean musicBean) {
        // Linear scan by music id; a null bean never counts as added, and null entries in the list
        // are skipped.
        if (musicBean != null) {
            for (int i = 0; i < downloadedSongs.size(); i++) {
                if (downloadedSongs.get(i) == null) {
                    continue;
                }

                if (downloadedSongs.get(i).getMusicId() == musicBean.getMusicId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_music;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        mMusicRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new MusicAdapter();
        mMusicRv.setAdapter(adapter);
        presenter = new SongSearchPresenter(this);
        // The song load starts before listeners and downloader are set up; onDownloadClick creates
        // a downloader again if it is null.
        presenter.loadSongs();
        initListeners();
        downloader = new DownloadManager2();
    }

    private boolean onSearchAction(TextView v, int actionId, KeyEvent event) {
        String searchKey = v.getText().toString().trim();
        // Fires on the keyboard's search action or on Enter; for key events only ACTION_DOWN
        // searches, while the matching ACTION_UP is still consumed, so one Enter press runs one
        // search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) return true;
            // A new search restarts at page 0 and empties the list first, so rows from the earlier
            // query do not mix with its results.
            page = 0;
            musicList.clear();
            adapter.notifyDataSetChanged();
            presenter.searchSongs(searchKey, page);
            return true;
        }
        return false;
    }

    private void onBackClick(View v) throws Exception {
        onBackPressed();
    }

    private void onClearClick(View v) throws Exception {
        mSearchContent.setText("");
        mDelete.setVisibility(View.GONE);
    }

    private void onLoadMore(RefreshLayout refresh) {
        // Requests the next page with whatever text is in the box now, which can differ from the
        // text of the search that loaded the earlier pages.
        page++;
        String searchKey = mSearchContent.getText().toString().trim();
        presenter.searchSongs(searchKey, page);
    }

    private void initListeners() {
        mSearchContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box, by typing or through the clear icon, hides that icon, drops
                // the list and resets paging to page 0; any non-empty text shows the icon.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    mDelete.setVisibility(View.GONE);
                    page = 0;
                    musicList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    mDelete.setVisibility(View.VISIBLE);
                }
            }
        });

        mSearchContent.setOnEditorActionListener((v, actionId, event) -> onSearchAction(v, actionId, event));

        ViewClickUtils.throttleClick(mClose, v -> onBackClick(v));

        ViewClickUtils.throttleClick(mDelete, v -> onClearClick(v));

        mRefreshLayout.setOnLoadMoreListener(refresh -> onLoadMore(refresh));
    }

    class MusicAdapter extends RecyclerView.Adapter<MusicViewHolder> {
        @NonNull
        @Override
        public MusicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MusicViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_music, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MusicViewHolder holder, int position) {
            boolean isSongAdded = isSongAdded(musicList.get(position)); // 判断当前音乐是否已经被下载添加
            holder.bind(musicList.get(position), position, isSongAdded);
        }

        @Override
        public int getItemCount() {
            return musicList == null ? 0 : musicList.size();
        }
    }

    @Override
    public void showMusicList(List<MusicBean> listBeans) {
        // Only a load-more request (page above 0) has a footer to stop; page 0 is a fresh search.
        if (page > 0) {
            mRefreshLayout.finishLoadMore();
        }

        // An empty page 0 refreshes to show the cleared list, while an empty later page leaves the
        // list as it is.
        if (listBeans == null || listBeans.size() == 0) {
            if (page == 0) {
                adapter.notifyDataSetChanged();
            }
            return;
        }
        // Appends only songs whose id is not yet listed; for example, listed ids 1 and 2 with
        // incoming 2 and 3 append just 3. The nested scan costs list size times page size.
        for (MusicBean musicBean : listBeans) {
            boolean toAdd = true;
            for (int i = 0; i < musicList.size(); i++) {
                if (musicBean.getMusicId() == musicList.get(i).getMusicId()) {
                    toAdd = false;
                    break;
                }
            }
            if (toAdd) {
                musicList.add(musicBean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMusicError() {
        // A failed search ends a pending load-more, so the footer does not spin forever.
        mRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void showEmptyMusic() {

    }

    /**
     * Holds one row's views and its download handling; the fields are filled by ButterKnife.bind
     * in the constructor.
     */
    class MusicViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.download_progress)
        CirclePercentView progressView;

        @BindView(R.id.iv_download)
        ImageView download;

        @BindView(R.id.iv_finish)
        ImageView finish;

        @BindView(R.id.tv_downloading)
        TextView downloading;

        @BindView(R.id.tv_song_title)
        TextView songTitle;

        @BindView(R.id.tv_song_sub_title)
        TextView songSubTitle;

        public MusicViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(int position, View v) throws Exception {
            // Selection is frozen while a download runs; a full refresh rebinds every row, so the
            // old row loses its mark and the new one gets it.
            if (!isDownloading) {
                selectedPosition = position;
                adapter.notifyDataSetChanged();
            }
        }

        private void onDownloadClick(MusicBean musicBean, View v) {
            // Only one download can run across all rows, because isDownloading belongs to the
            // activity.
            if (isDownloading) {
                ToastUtils.showShortText("isDownloading");
                return;
            }

            String musicUrl = musicBean.getMusicUrl();
            // A song without a URL is ignored, with no change to the row.
            if (TextUtils.isEmpty(musicUrl)) {
                return;
            }

            // The row switches to its in-progress look before the request starts.
            finish.setVisibility(View.GONE);
            downloading.setVisibility(View.VISIBLE);
            progressView.setVisibility(View.VISIBLE);
            download.setVisibility(View.GONE);

            if (downloader == null) {
                downloader = new DownloadManager2();
            }
            // Set before downloadFile, so a second tap cannot start another download.
            isDownloading = true;

            // Each callback goes through runOnUiThread, so the row's views are changed only on the
            // main thread.
            downloader.downloadFile(SearchMusicActivity.this, UrlUtils.resolveImageUrl(musicUrl), AppDirs.getMusicDir(), new DownloadManager2.DownloadCallback() {
                @Override
                public void onDownloadSuccess() {
                    runOnUiThread(() -> handleDownloadSuccess(musicBean));
                }

                @Override
                public void onDownloading(int progress) {
                    runOnUiThread(() -> handleDownloadProgress(progress));
                }

                @Override
                public void onDownloadFailed(int errorCode) {
                    runOnUiThread(() -> handleDownloadFailed());
                }
            });
        }

        private void handleDownloadFailed() {
            // Skipped once the activity is gone; otherwise the flag is cleared and the row returns
            // to its download button.
            if (ActivityUtils.isActivityAlive(SearchMusicActivity.this)) {
                isDownloading = false;
                finish.setVisibility(View.GONE);
                downloading.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
            }
        }

        private void handleDownloadSuccess(MusicBean musicBean) {
            if (ActivityUtils.isActivityAlive(SearchMusicActivity.this)) {
                finish.setVisibility(View.VISIBLE);
                downloading.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                download.setVisibility(View.GONE);

                // The added song is handed to the presenter; once showSongAdded receives it, this
                // id counts as added on later binds.
                SongInfo songInfo = buildSongInfo(musicBean);
                presenter.addSong(songInfo);

                // Cleared last, after the row already shows as finished.
                isDownloading = false;
            }
        }

        private void handleDownloadProgress(int progress) {
            if (ActivityUtils.isActivityAlive(SearchMusicActivity.this)) {
                progressView.setPercentage(progress);
            }
        }

        public void bind(MusicBean musicBean, int position, boolean isSongAdded) {
            // Builds "name -singer" with the " -singer" part in 12dp grey text; for name Rain and
            // singer Bo, the text is "Rain -Bo" and the span covers 4 to 8. The name must be
            // non-null, since its length is read.
            SpannableStringBuilder spanStr = new SpannableStringBuilder();
            spanStr.append(musicBean.getMusicName()).append(" -").append(musicBean.getMusicSinger());
            int firstSpanStart = musicBean.getMusicName().length();
            int firstSpanEnd = spanStr.toString().length();
            int txtSize = DisplayUtils.dp2px(12.0F);
            spanStr.setSpan(new TextSizeColorSpan(txtSize, getResources().getColor(R.color.color_8f9395)), firstSpanStart, firstSpanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            songTitle.setText(spanStr);

            // Size in MiB. Below 0.05 (about 51 KiB) it is shown in KiB with one decimal,
            // otherwise in MiB; for example, 30720 bytes gives 0.029 MiB and so "30.0" KiB, while
            // 5242880 bytes gives "5.0" MiB.
            double musicSize = ((double) musicBean.getMusicSize()) / (1024.0 * 1024.0);
            if (musicSize < 0.05) {
                double musicSizeK = ((double) musicBean.getMusicSize()) / 1024.0;
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String musicSizeStr = decimalFormat.format(musicSizeK);
                // A file so small it rounds to 0.0 KiB, such as 40 bytes, is shown as 0.1, so the
                // size never reads zero.
                if ("0.0".equals(musicSizeStr)) {
                    musicSizeStr = "0.1";
                }
                String userName = musicBean.getUploaderUserName() == null ? "" : musicBean.getUploaderUserName();
                songSubTitle.setText(getString(R.string.music_sub_title_k, musicSizeStr, userName));
            } else {
                DecimalFormat decimalFormat = new DecimalFormat("0.0");
                String musicSizeStr = decimalFormat.format(musicSize);
                String userName = musicBean.getUploaderUserName() == null ? "" : musicBean.getUploaderUserName();
                songSubTitle.setText(getString(R.string.music_sub_title_m, musicSizeStr, userName));
            }

            songTitle.setSelected(selectedPosition == position);

            // The click handler is set again on every bind, so it carries this row's current
            // position.
            ViewClickUtils.throttleClick(itemView, v -> onItemClick(position, v));

            //判断是否展示已经导入
            if (isSongAdded) {
                // All four status views are set on every bind, because a recycled row keeps
                // whatever the previous song left.
                finish.setVisibility(View.VISIBLE);
                downloading.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                download.setVisibility(View.GONE);
            } else {
                finish.setVisibility(View.GONE);
                downloading.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                download.setVisibility(View.VISIBLE);
                // Only rows not yet added get a download listener.
                download.setOnClickListener(v -> onDownloadClick(musicBean, v));
            }
        }
    }

    private SongInfo buildSongInfo(MusicBean musicBean) {
        // The path joins the music directory given to downloadFile with the file name taken from
        // the unresolved music URL.
        String fileName = FileNameUtils.getFileName(musicBean.getMusicUrl());
        String path = AppDirs.getMusicDir() + File.separator + fileName;

        SongInfo songInfo = new SongInfo();
        songInfo.setPath(path);
        songInfo.setName(musicBean.getMusicName());
        songInfo.setSinger(musicBean.getMusicSinger());
        songInfo.setMusicId(musicBean.getMusicId());
        return songInfo;
    }

    @Override
    public void showSongs(List<SongInfo> songInfos) {
        // Null or empty answers are ignored; otherwise the songs are appended and every row
        // rebinds to re-check its added state.
        if (songInfos == null || songInfos.size() == 0) {
            return;
        }
        //用于搜索下载后过滤已经导入的歌曲
        downloadedSongs.addAll(songInfos);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showSongAdded(SongInfo songInfo) {
        // Rebinding marks the new song's row as finished.
        downloadedSongs.add(songInfo);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancels downloads still running and drops the manager; any callback handled after this
        // is skipped by the isActivityAlive checks.
        if (downloader != null) {
            downloader.cancelAll();
            downloader = null;
        }

        if (presenter != null) {
            // Detaches this activity from the presenter.
            presenter.removeView(this);
        }
    }
}
