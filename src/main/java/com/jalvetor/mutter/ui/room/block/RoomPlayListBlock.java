/*
 * Drives the room's music play-list panel, a sheet with the queued songs plus playback, seek,
 * volume and mode controls. A MusicPlayerPresenter, created with this block as its
 * MusicPlayerView, pushes data in through three calls: the queue through showQueue, play state,
 * mode and current index through updateState, and timing through updateProgress. These fill fields
 * that the adapter reads when rows are bound. User actions go back to the presenter. Row taps and
 * the last, play and next buttons first call checkRoomOperating, which blocks them while another
 * user holds the room's music and offers the owner or an admin a kick through the activity's
 * RoomViewModel. EventBus events open and close the panel.
 */
package com.jalvetor.mutter.ui.room.block;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.contract.MusicPlayerView;
import com.jalvetor.mutter.contract.PlaybackApi;
import com.jalvetor.mutter.dialog.ConfirmDialog2;
import com.jalvetor.mutter.manager.RoomAdminManager;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manage.bean.SongInfo;
import com.jalvetor.mutter.room.presenter2.MusicPlayerPresenter;
import com.jalvetor.mutter.ui.personalcenter.view.TryLinearLayoutPerManager;
import com.jalvetor.mutter.ui.room.activity.MusicActivity;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.MusicInfo;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenPlayListEvent;
import com.jalvetor.mutter.ui.room.model.RoomViewModel;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.span.TextSizeColorSpan;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the single throttled click Consumer for the trash, add, last, play and next
 * buttons, dispatched by view id in accept.
 */
public class RoomPlayListBlock extends BaseSlice<RoomActivity> implements MusicPlayerView,Consumer<View> {

    @BindView(R.id.seek_bar_volume_id)
    SeekBar mSbVolume;
    @BindView(R.id.iv_debris_mode_id)
    ImageView mIvMode;

    /**
     * Progress and max are in whole seconds. updateProgress divides milliseconds by 1000, and the
     * seek listener multiplies by 1000 again.
     */
    @BindView(R.id.seek_bar_debris_playback_id)
    SeekBar mSbPlayback;
    @BindView(R.id.tv_debris_playback_time_id)
    TextView mTvTime;
    @BindView(R.id.tv_debris_playback_time_end_id)
    TextView mTvTimeEnd;

    @BindView(R.id.iv_debris_last_id)
    ImageView mIvLast;
    @BindView(R.id.iv_debris_play_music_id)
    ImageView mIvPlay;
    @BindView(R.id.iv_debris_next_music_id)
    ImageView mIvNext;


    @BindView(R.id.rv_debris_content_play_list_id)
    RecyclerView mRvPlayList;

    @BindView(R.id.tv_me_trash_id)
    TextView mTvTrash;
    @BindView(R.id.iv_debris_add_id)
    ImageView mIvAdd;


    private PlaybackApi musicPresenter;
    private PlayListAdapter adapter;

    /**
     * showQueue replaces this by assigning the presenter's list directly, so it holds whatever the
     * presenter passes, null included.
     */
    List<SongInfo> songList = new ArrayList<>();
    private RoomViewModel viewModel;

    /**
     * Row holder. Its views are found once in the constructor and reused on every bind.
     */
    class SongViewHolder extends RecyclerView.ViewHolder {

        TextView tvNumber;
        TextView tvName;
        LottieAnimationView lavPlaying;
        ImageView ivDelete;

        public SongViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNumber = itemView.findViewById(R.id.tv_number_id);
            tvName = itemView.findViewById(R.id.tv_name_id);
            lavPlaying = itemView.findViewById(R.id.lottie_anim_play_id);
            ivDelete = itemView.findViewById(R.id.iv_delete_id);
        }

        @SuppressLint("SetTextI18n")
        public void bind(int position, SongInfo song, boolean isCurrent, boolean isPlaying) {
            if( isCurrent ){
                tvNumber.setVisibility(View.GONE);
                lavPlaying.setVisibility(View.VISIBLE);
                if( isPlaying ){
                    lavPlaying.playAnimation();
                }else{
                    lavPlaying.pauseAnimation();
                }
            }else{
                lavPlaying.pauseAnimation();
                tvNumber.setVisibility(View.VISIBLE);
                lavPlaying.setVisibility(View.GONE);
                tvNumber.setText(position+1+"");
            }
            tvName.setSelected(isCurrent);
            // Builds "name - singer" with the name bold and the rest at 12dp in grey. For name
            // "Abc" and singer "Xy" the text is "Abc - Xy" (8 chars): bold covers 0 to 3, and the
            // grey span runs from 3 to 3+2+3=8, where the extra 3 is the " - " separator.
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
            spannableBuilder.append(song.getName());
            spannableBuilder.append(" - "+song.getSinger());
            spannableBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, song.getName().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//加粗
            int startIndex = song.getName().length();
            int endIndex = song.getName().length()+song.getSinger().length()+3;
            spannableBuilder.setSpan(new TextSizeColorSpan(DisplayUtils.dp2px(12.0F),getActivity().getResources().getColor(R.color.color_9092a5)), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvName.setText(spannableBuilder);
            // A throttled tap on the delete icon hands this row's song to the presenter's
            // playSong. This path skips checkRoomOperating.
            ViewClickUtils.throttleClick(ivDelete, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {

                    musicPresenter.playSong(song);
                }
            });


            // A whole-row tap is throttled and must pass the ownership check before it reaches the
            // presenter.
            ViewClickUtils.throttleClick(itemView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    if ( checkRoomOperating() ) {
                        return;
                    }
                    // addSong plays the queued song (Playlist.play); playSong, on the delete icon,
                    // removes it (MusicPlayer.deleteSong).
                    musicPresenter.addSong(song);

                }
            });

        }
    }

    class PlayListAdapter extends RecyclerView.Adapter<SongViewHolder>{

        @Override
        public void onBindViewHolder(@NonNull SongViewHolder holder, int position) {
            // A row counts as current when its index equals currentIndex, so the initial -1 marks
            // no row. It counts as playing when playState is 2.
            holder.bind(position,songList.get(position), currentIndex == position,playState==2);

        }

        @Override
        public int getItemCount() {
            // Guards against null because showQueue stores the presenter's list as given.
            return songList == null ? 0:songList.size();
        }

        @NonNull
        @Override
        public SongViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflated against parent with attachToRoot false, because RecyclerView attaches rows
            // itself.
            View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_start_list, parent, false);

            return new SongViewHolder(itemView);
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that constructs this block, and
     * refreshList's posted runnable runs there.
     */
    private Handler handler = new Handler();
    // 2 means playing
    private int playState = 0;
    /**
     * Index into songList of the current song. It stays -1 until the presenter reports one.
     */
    private int currentIndex = -1;
    /**
     * refreshControls maps 0 and 1 to their own icons and any other value to the loop icon, so the
     * default 2 shows loop.
     */
    private int playMode = 2;


    /**
     * Returns true when the room's music JSON names a user id that is non-zero and not the
     * signed-in user; callers then abandon their action. It returns false in four cases: the
     * controller or room is missing, the JSON is null or cannot be parsed, the userId is 0, or the
     * id is the user's own.
     */
    private boolean checkRoomOperating() {
        MusicInfo musicInfo = RoomController.getInstance() != null && RoomController.getInstance().getRoom() != null
                ? parseMusicInfo( RoomController.getInstance().getRoom().getMusic() ) : null;
        if ( musicInfo != null &&
        musicInfo.getUserId()!=0 && musicInfo.getUserId() != UserSessionManager.getInstance().getUid() ) {

            // For the owner, the confirm dialog offers to kick the current holder through
            // kickManager.
            if ( RoomController.getInstance().isRoomOwner() ) {
                //房主可以操作其他房管的
                new ConfirmDialog2( getActivity() ).setTitle( "音乐正在被其他房管操作" )
                        .setContent(  "房管"+musicInfo.getUserName()+"正在播放"+musicInfo.getSongName()+"，确定踢出该房管嘛？"  )
                        .setConfirmListener( adminDialog -> kickManager(adminDialog) ).show();
            }else if ( RoomAdminManager.isSelfAdmin() ) {
                // An admin cannot kick the owner. When the owner holds the music, the admin gets a
                // toast, the panel closes and HideMaskEvent removes the mask. When another user
                // holds it, the admin gets the kick dialog.
                if ( RoomController.getInstance().getRoom().getUid() == musicInfo.getUserId() ) {
                    ToastUtils.showShortText("音乐正在被房主操作,不可进入音乐操作");
                    hide();
                    EventBus.getDefault().post( new HideMaskEvent() );
                }else {
                    new ConfirmDialog2( getActivity() ).setTitle( "音乐正在被其他房管操作" )
                            .setContent(  "房管"+musicInfo.getUserName()+"正在播放"+musicInfo.getSongName()+"，确定踢出该房管嘛？"  )
                            .setConfirmListener( adminDialog -> kickUser(adminDialog) ).show();
                }
            }
            // Also returns true for users who are neither owner nor admin, and they see no
            // message.
            return true;
        }else {
            return false;
        }
    }

    /**
     * Observer of the view model's loading value. Any emission dismisses the loading dialog, and
     * only true adds the success toast.
     */
    private void onKickFinished(Boolean finished) {
        FullScreenLoadingDialog.getInstance( getActivity() ).dismiss();
        if ( finished ) {
            ToastUtils.showShortText("踢出成功");
        }
    }

    /**
     * Shows the blocking loading dialog, then asks the view model to kick the room's current music
     * user. onKickFinished closes the dialog once the loading value changes. The dialog argument
     * is not read.
     */
    private void kickManager(ConfirmDialog2 adminDialog) {
        FullScreenLoadingDialog.getInstance( getActivity() ).show();
        viewModel.kickMusicUser( RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() );
    }

    /**
     * Sends the same request as kickManager; it is reached from the admin branch of
     * checkRoomOperating.
     */
    private void kickUser(ConfirmDialog2 adminDialog) {
        FullScreenLoadingDialog.getInstance( getActivity() ).show();
        viewModel.kickMusicUser( RoomController.getInstance().getRoomId(), RoomController.getInstance().getRoomType() );
    }

    /**
     * The adapter and RecyclerView are set up before the presenter is created, so showQueue and
     * updateState find an adapter to notify. The presenter in turn must exist before mSbVolume
     * reads getVolume.
     */
    @Override
    protected void initViews()
    {
        register();
        adapter = new PlayListAdapter();
        TryLinearLayoutPerManager linearLayoutPerManager = new TryLinearLayoutPerManager( getActivity(),RecyclerView.VERTICAL,false );
        mRvPlayList.setLayoutManager(linearLayoutPerManager);
        mRvPlayList.setAdapter(adapter);
        musicPresenter = new MusicPlayerPresenter(this);

        mSbVolume.setProgress(musicPresenter.getVolume());
        mSbVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Volume is applied only when the drag ends, not on each step, and never once the
            // activity is destroyed.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ActivityUtils.isDestroyed(getActivity())) return;
                if( musicPresenter != null ) {
                    musicPresenter.setVolume(seekBar.getProgress());
                }
            }
        });

        mSbPlayback.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // Turns seconds back into milliseconds for display, so 75 shows 01:15. This also
                // fires for the programmatic setProgress in updateProgress.
                mTvTime.setText(DateUtils2.formatMillis(i * 1000, "mm:ss"));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Highlights the bar while the user drags; onStopTrackingTouch restores the normal
                // drawables.
                if (ActivityUtils.isDestroyed(getActivity())) return;
                if( mSbPlayback != null ){
                    mSbPlayback.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_ffcc45_666666));
                    mSbPlayback.setThumb(getActivity().getResources().getDrawable(R.drawable.circle_ffcc45_r12));
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (ActivityUtils.isDestroyed(getActivity())) return;
                if( mSbPlayback != null ){
                    mSbPlayback.setProgressDrawable(getActivity().getResources().getDrawable(R.drawable.progress_7e3bfc_cccccc));
                    mSbPlayback.setThumb(getActivity().getResources().getDrawable(R.mipmap.ic_thumb_white_small));
                }
                if( musicPresenter != null ) {
                    // Seeks to the chosen second in milliseconds, so 61 becomes 61000.
                    musicPresenter.seekTo(seekBar.getProgress() *1000);
                }
            }
        });

        mIvMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                musicPresenter.resume();

            }
        });

        // All five buttons route to accept, with click throttling.
        ViewClickUtils.throttleClick(mTvTrash,this);
        ViewClickUtils.throttleClick(mIvAdd,this);
        ViewClickUtils.throttleClick(mIvLast,this);
        ViewClickUtils.throttleClick(mIvPlay,this);
        ViewClickUtils.throttleClick(mIvNext,this);

        // Uses an activity-scoped ViewModelProvider, so this block shares one RoomViewModel with
        // anything else in the activity that requests it. Observing with the activity as owner
        // ties the observer to the activity's lifecycle.
        viewModel = new ViewModelProvider(getActivity()).get(RoomViewModel.class );
        viewModel.getLoading().observe( getActivity(), finished -> onKickFinished(finished) );
    }

    @Override
    public void destroy() {
        super.destroy();
        // The cast holds because initViews assigns a MusicPlayerPresenter. If initViews never ran,
        // the field is null and unregistering is skipped.
        if (musicPresenter != null) {
            ((MusicPlayerPresenter) musicPresenter).unregisterBus();
        }
    }

    @Override
    public void showPlaying() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void showPaused() {
        ToastUtils.showShortRes(R.string.room_operate_error);
    }

    @Override
    public void updateProgress(long totalDuration, long progressDuration) {
        // Works in whole seconds: 215400 ms total and 61500 ms elapsed give max 215 and progress
        // 61. setProgress also triggers onProgressChanged, which writes mTvTime before the lines
        // below set it again.
        mSbPlayback.setMax((int) (totalDuration / 1000));
        mSbPlayback.setProgress((int) (progressDuration / 1000));
        // Zero or negative progress shows the fixed start text instead of a formatted time.
        if (progressDuration <= 0) {
            mTvTime.setText(AppUtils.getString2(R.string.text_time_start_s));
        } else {
            mTvTime.setText(DateUtils2.formatMillis(progressDuration, "mm:ss"));
        }
        mTvTimeEnd.setText(DateUtils2.formatMillis(totalDuration, "mm:ss"));
    }

    @Override
    public void updateState(int state, int mode, int index) {
        // Stores the presenter's state and then redraws buttons and rows. The adapter reads
        // playState and currentIndex at bind time, so refreshControls must come after these
        // assignments.
        playState = state;
        playMode = mode;
        currentIndex = index;
        refreshControls();
    }

    @Override
    public void showQueue(List<SongInfo> list) {
        // Keeps the presenter's list reference and refreshes the rows.
        songList = list;
        refreshList();
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(getActivity(),R.anim.slide_out_bottom);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OpenPlayListEvent event) {
        // The panel opens whenever any code posts OpenPlayListEvent.
        show();
    }

    @Override
    public void stopMusic() {
        // Stops playback, closes the panel and posts HideMaskEvent so the mask goes away at the
        // same time.
        musicPresenter.stop();
        hide();
        EventBus.getDefault().post(new HideMaskEvent());

    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(getActivity(),R.anim.slide_in_bottom);
    }

    @Override
    public void accept(View view) throws Exception {

        // Dispatches on the id of the views registered in initViews. Trash and add run without the
        // ownership check.
        switch (view.getId()) {
            //删除
            case R.id.tv_me_trash_id:

                new ConfirmDialog(getActivity()).setTitleRes(R.string.clear_play_list)
                        .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                // Release is requested only when something is queued. With an
                                // empty list, confirming does nothing.
                                if(songList.size()>0) {
                                    musicPresenter.release();
                                }
                            }
                        }).show();
                break;

            case R.id.iv_debris_add_id:
                getRouter().startActivity(MusicActivity.class);
                break;
            case R.id.iv_debris_last_id:
                if ( checkRoomOperating() ) {
                    return;
                }
                musicPresenter.pause();
                break;
            case R.id.iv_debris_play_music_id:
                // While playState is 2 the tap calls stop with no ownership check. From any other
                // state it must pass checkRoomOperating before play.
                if(playState == 2) {
                    musicPresenter.stop();
                }else {
                    if ( checkRoomOperating() ) {
                        return;
                    }
                    musicPresenter.play();
                }

                break;
            case R.id.iv_debris_next_music_id:
                if ( checkRoomOperating() ) {
                    return;
                }
                musicPresenter.next();
                break;

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClickMaskEvent event){
        // Tapping the mask closes the panel.
        hide();
    }

    private void refreshList(){
        // Notifies once right away and once more through the handler, so the rows rebind again
        // after the current message finishes. Any exception from the first notify is printed, not
        // rethrown.
        try{
            if( adapter != null ) {
                adapter.notifyDataSetChanged();
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if( adapter != null ) {
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    /**
     * Chooses the play or pause icon from playState and the mode icon from playMode, then rebinds
     * the rows so the current-row indicator follows the new state.
     */
    private void refreshControls(){
        if( playState == 2 ){
            mIvPlay.setImageResource(R.mipmap.ic_pause);
        }else{
            mIvPlay.setImageResource(R.mipmap.ic_play);
        }

        if (playMode == 0) {
            mIvMode.setImageResource(R.mipmap.ic_circle);
        } else if (playMode == 1) {
            mIvMode.setImageResource(R.mipmap.ic_double_arrow);
        }else{
            mIvMode.setImageResource(R.mipmap.ic_loop);
        }
        refreshList();
    }

    /**
     * Reads userName, song_name and userId only when each key is present, leaving other fields at
     * MusicInfo's defaults. Null input returns null. Malformed JSON or a userId that is not
     * numeric raises JSONException, which is printed and turned into null.
     */
    private MusicInfo parseMusicInfo(String music ) {
        if ( music != null ) {
            try {
                JSONObject jsonObject = new JSONObject( music );

                MusicInfo musicInfo = new MusicInfo();
                if ( jsonObject.has("userName") ) {
                    musicInfo.setUserName( jsonObject.getString("userName") );
                }

                if ( jsonObject.has("song_name") ) {
                    musicInfo.setSongName( jsonObject.getString("song_name") );
                }

                if ( jsonObject.has("userId") ) {
                    musicInfo.setUserId( jsonObject.getInt("userId") );
                }

                return musicInfo;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public boolean isEnabled() {
        // Returns true unconditionally.
        return true;
    }

    @Override
    protected int getLayoutRes() {
        // Layout inflated for this panel.
        return R.layout.block_room_play_list;
    }
}
