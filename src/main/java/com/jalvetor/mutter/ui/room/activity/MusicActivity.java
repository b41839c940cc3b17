/*
 * Lists songs found on the device and lets the user upload them, marking the ones already
 * uploaded. Once the request started in initData succeeds, the playlist presenter is paused and
 * then initialised, and it reports back through the PlaylistView callbacks. onPlaylistLoaded fills
 * localSongs, onPlaylistUpdate and onPlaylistRemove add to uploadedSongs, and onPlaylistAdd
 * removes from it and posts a RemoveSongFromPlayListEvent. Each row comes from localSongs and is
 * shown as uploaded when uploadedSongs holds a song with the same path. If the request fails, the
 * screen closes.
 */
package com.jalvetor.mutter.ui.room.activity;

import android.Manifest;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.contract.PlaylistView;
import com.jalvetor.mutter.contract.SongPlayerCallback;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.room.presenter2.PlaylistPresenter;
import com.jalvetor.mutter.ui.room.event.RemoveSongFromPlayListEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.PagePlaceholderView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MusicActivity extends BaseActivity implements PlaylistView {

    @BindView(R.id.recyclerview_id)
    RecyclerView mRvMusicList;

    @BindView(R.id.data_failedview_id)
    PagePlaceholderView mFailedView;

    /**
     * Index of the row whose title is selected, or -1 for none; a title tap sets it and rebinds
     * all rows.
     */
    int selectedIndex = -1;

    /**
     * Device songs; their count and order define the rows.
     */
    List<SongInfo> localSongs = new ArrayList<>();

    /**
     * Songs known to be uploaded, matched to localSongs by path; a matching entry is bound in
     * place of the local one.
     */
    List<SongInfo> uploadedSongs = new ArrayList<>();

    SongAdapter songAdapter;

    private SongPlayerCallback musicPresenter;

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);

        LinearLayoutManager manager = new LinearLayoutManager(MusicActivity.this, RecyclerView.VERTICAL, false);
        mRvMusicList.setLayoutManager(manager);

        songAdapter = new SongAdapter();
        mRvMusicList.setAdapter(songAdapter);

        musicPresenter = new PlaylistPresenter(this);

        UCropEntity.Builder.from(this)
                .setMimeTypes(Manifest.permission.READ_EXTERNAL_STORAGE)
                .setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage))
                .build()
                .start(new UCropEntity.SimpleSelectListener() {
                    @Override
                    public void permissionFailed(Throwable e) {
                        // Without this the list cannot be filled, so the screen closes.
                        finish();
                    }

                    @Override
                    public void permissionSuccess() {
                        // The presenter is paused and then initialised with this activity, and
                        // only after the request succeeds.
                        musicPresenter.onSongPause();
                        musicPresenter.onSongPlayerInit(MusicActivity.this);
                    }
                });
    }

    @Override
    protected void toolBarSetting(BaseToolBar toolBar) {
        toolBar.setTitleColor(R.color.color_030303);
        toolBar.setTitleTypeface(Typeface.BOLD);
        toolBar.setBackIcon(R.mipmap.ic_back_black);
    }

    @Override
    public void onPlaylistAdd(SongInfo songInfo) {
        // Removing the song turns its row back to the upload state, and the posted event carries
        // the song to other subscribers.
        uploadedSongs.remove(songInfo);
        songAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new RemoveSongFromPlayListEvent(songInfo));
    }

    @Override
    public void onPlaylistUpdate(List<SongInfo> addSongList) {
        uploadedSongs.addAll(addSongList);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaylistStop() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void onPlaylistPlay() {
        // Hides the list and shows the placeholder instead; nothing in this class shows the list
        // again.
        mFailedView.setVisibility(View.VISIBLE);
        mRvMusicList.setVisibility(View.GONE);
    }

    @Override
    public void onPlaylistIndex(int songIndex) {
        // Only dismisses the loading dialog that an upload tap shows.
        FullScreenLoadingDialog.getInstance(MusicActivity.this).dismiss();
    }

    @Override
    public void onPlaylistLoaded(List<SongInfo> deviceSongList) {
        localSongs.addAll(deviceSongList);
        songAdapter.notifyDataSetChanged();
    }

    @Override
    public void onPlaylistEmpty() {
        FullScreenLoadingDialog.getInstance(MusicActivity.this).dismiss();
    }

    @Override
    public void onPlaylistClear() {

    }

    @Override
    public void onPlaylistRefresh() {

    }

    @Override
    public void onPlaylistRemove(SongInfo songInfo) {
        FullScreenLoadingDialog.getInstance(MusicActivity.this).dismiss();
        // Adding the song makes its row show as uploaded; the loading dialog opened by the upload
        // tap is dismissed first.
        uploadedSongs.add(songInfo);
        songAdapter.notifyDataSetChanged();
    }

    /**
     * Matches on path alone and returns the first uploaded index with an equal path, or -1 when
     * there is none.
     */
    private int findUploadedIndex(SongInfo originSong) {
        for (int i = 0; i < uploadedSongs.size(); i++) {
            if (originSong.getPath().equals(uploadedSongs.get(i).getPath())) {
                return i;
            }
        }
        return -1;
    }

    class SongViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        TextView addView;
        TextView singerView;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_name_id);
            addView = itemView.findViewById(R.id.tv_add_id);
            singerView = itemView.findViewById(R.id.tv_singer);
        }

        public void bind(int index, SongInfo song, boolean isUploaded) {
            titleView.setText(song.getName());
            singerView.setText(song.getSinger());
            // An uploaded row shows the already-uploaded label, and a tap passes the song to
            // onSongEnd; any other row shows the upload label instead.
            if (isUploaded) {
                addView.setText(R.string.already_upload);
                addView.setTextColor(getResources().getColor(R.color.color_cccccc));
                ViewClickUtils.throttleClick(addView, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        musicPresenter.onSongEnd(song);
                    }
                });
            } else {
                addView.setText(R.string.upload_s);
                addView.setTextColor(getResources().getColor(R.color.color_7b62d7));
                ViewClickUtils.throttleClick(addView, new Consumer<View>() {
                    @Override
                    public void accept(View view) throws Exception {
                        // 显示进度
                        FullScreenLoadingDialog.getInstance(MusicActivity.this).show();
                        // The dialog is shown and onSongStart is called before the size check, so
                        // an oversized file still triggers both. Only onSongNext is skipped for
                        // files larger than 30 * 1024 * 1024 = 31,457,280 bytes.
                        musicPresenter.onSongStart(song);

                        if (song.getSize() > 30 * 1024 * 1024) {
                            ToastUtils.showShortText(AppUtils.getString2(R.string.music_size_limit_tip));
                        } else {
                            musicPresenter.onSongNext(song);
                        }
                    }
                });
            }


            // Only the row at selectedIndex gets the selected title state. A tap moves the
            // selection and rebinds every row, which clears the old selection.
            titleView.setSelected(selectedIndex == index);
            ViewClickUtils.throttleClick(titleView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    selectedIndex = index;
                    songAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    class SongAdapter extends RecyclerView.Adapter<SongViewHolder> {
        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.item_local_music_list, parent, false);
            return new SongViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
            // Position indexes localSongs. When an uploaded song has the same path, that uploaded
            // object is bound instead and flagged as uploaded.
            SongInfo originSong = localSongs.get(position);
            int i = findUploadedIndex(originSong);
            holder.bind(position,
                    i >= 0 ? uploadedSongs.get(i) : originSong, i >= 0);
        }

        @Override
        public int getItemCount() {
            return localSongs.size();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_song_list_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }
}
