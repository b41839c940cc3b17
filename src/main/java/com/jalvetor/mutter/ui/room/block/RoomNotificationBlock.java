/*
 * Runs the room play-editing panel: a two-column grid of play entries and a text editor that take
 * turns on screen, plus a save action that uploads the edited text. Entry 0 of the list is always
 * a locally built custom entry with empty play text, and any presets that showRoomStarts receives
 * follow it. Picking an entry sets selectedIndex, fills the editor and switches editMode to 2.
 * Typing updates currentPlayInfo only while entry 0 is selected, so the custom draft survives
 * browsing presets. Saving shows a full-screen loading dialog, which onNoticeClear or
 * onNoticeShown dismiss.
 */
package com.jalvetor.mutter.ui.room.block;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.contract.JsonUploadCallback;
import com.jalvetor.mutter.contract.RoomPlayView;
import com.jalvetor.mutter.contract.RoomStartView;
import com.jalvetor.mutter.room.presenter2.RoomListPresenter;
import com.jalvetor.mutter.room.presenter2.RoomSettingsPresenter;
import com.jalvetor.mutter.ui.room.activity.RoomActivity;
import com.jalvetor.mutter.ui.room.bean.resp.RoomStartInfo;
import com.jalvetor.mutter.ui.room.event.ClickMaskEvent;
import com.jalvetor.mutter.ui.room.event.HideMaskEvent;
import com.jalvetor.mutter.ui.room.event.OpenPlayEvent;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoomNotificationBlock extends BaseSlice<RoomActivity>
    implements Consumer<View>, RoomPlayView, RoomStartView {
    @BindView(R.id.iv_debris_back_id)
    ImageView mSliceBackIv;
    @BindView(R.id.recycler_view_debris_play_id)
    RecyclerView mSlicePlayRv;
    @BindView(R.id.tv_debris_title_id)
    TextView mSliceTitleTv;
    @BindView(R.id.tv_debris_save_id_id)
    TextView mSliceSaveTv;
    @BindView(R.id.et_debris_play_id)
    EditText mSlicePlayEt;
    private PlayAdapter adapter;
    private JsonUploadCallback presenter;
    /**
     * Position of the highlighted list entry. It starts at 0, the custom entry, and decides both
     * the highlight in bind and which text the editor receives.
     */
    private int selectedIndex;
    // 1 shows the play list, 2 shows the text editor
    private int editMode = 1;
    private List<RoomStartInfo> playList = new ArrayList<>();
    /**
     * Draft of the custom entry's text, kept apart from the editor so that switching to a preset
     * and back restores it.
     */
    private String currentPlayInfo;
    /**
     * Room play text this panel last took over from the room; show compares it with the room's
     * current value to detect a change.
     */
    private String savedPlayInfo;

    /**
     * Every view follows editMode alone: 2 shows the editor with back and save, and any other
     * value shows the grid and hides both buttons.
     */
    private void updateViewVisibility() {
        mSlicePlayEt.setVisibility(editMode == 2 ? View.VISIBLE : View.GONE);
        mSlicePlayRv.setVisibility(editMode == 2 ? View.GONE : View.VISIBLE);
        mSliceBackIv.setVisibility(editMode == 2 ? View.VISIBLE : View.GONE);
        mSliceSaveTv.setVisibility(editMode == 2 ? View.VISIBLE : View.GONE);
        mSliceTitleTv.setText(editMode == 2 ? R.string.custom_play : R.string.play_edit);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.block_room_play;
    }

    @Override
    protected void initViews() {
        this.register();
        this.adapter = new PlayAdapter();
        this.mSlicePlayRv.setLayoutManager(new GridLayoutManager(this.getActivity(), 2));
        this.mSlicePlayRv.setAdapter(this.adapter);
        this.presenter = new RoomSettingsPresenter(this);
        // Separate presenter for loading the play list.
        new RoomListPresenter(this).joinRoom(RoomController.getInstance().getRoomId(), "" + RoomController.getInstance().getRoomType());
        // Both copies start equal to the room's stored play text, so show sees no change until the
        // room's value differs.
        this.savedPlayInfo = this.currentPlayInfo = RoomController.getInstance().getRoom().getRoomPlayInfo();
        this.mSlicePlayEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the custom entry's text is kept. Edits made while a preset is selected are
                // lost once another entry is picked.
                if (RoomNotificationBlock.this.selectedIndex == 0) {
                    currentPlayInfo = s.toString();
                }

            }
        });
        updateViewVisibility();
        ViewClickUtils.throttleClick(this.mSliceBackIv, this);
        ViewClickUtils.throttleClick(this.mSliceSaveTv, this);
    }

    @Override
    public boolean isEnabled() {
        return RoomController.getInstance().isInRoom();
    }

    @Override
    public void show() {
        super.show();
        if (RoomController.getInstance().getRoom() != null) {
            // Refreshes only when a saved value exists and differs from the room's. With saved "A"
            // and room "B", both copies become "B"; a null saved value skips the refresh.
            if (this.savedPlayInfo != null && !this.savedPlayInfo.equals(RoomController.getInstance().getRoom().getRoomPlayInfo())) {
                this.savedPlayInfo = this.currentPlayInfo = RoomController.getInstance().getRoom().getRoomPlayInfo();
                // The editor is overwritten only while the custom entry is selected, so text that
                // a preset put there stays.
                if (this.selectedIndex == 0) {
                    this.mSlicePlayEt.setText(this.currentPlayInfo);
                }
            }
        }
    }

    @Override
    public void showRoomStarts(List<RoomStartInfo> dataList) {
        this.playList.clear();
        RoomStartInfo info = new RoomStartInfo();
        info.setPlayTitle(this.getActivity().getResources().getString(R.string.custom_play));
        info.setPlayInfo("");
        this.playList.add(info);
        if (dataList != null && dataList.size() > 0) {
            // Index 0 is reserved for the custom entry, so the received list is inserted from
            // index 1. A null or empty list leaves only the custom entry.
            this.playList.addAll(1, dataList);
        }

        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void showRoomStartEmpty() {
        // Same reset as showRoomStarts with no data. It keeps the custom entry at index 0, so
        // selectedIndex 0 stays valid.
        this.playList.clear();
        RoomStartInfo info = new RoomStartInfo();
        info.setPlayTitle(this.getActivity().getResources().getString(R.string.custom_play));
        info.setPlayInfo("");
        this.playList.add(info);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected Animation getEnterAnimation() {
        return AnimationUtils.loadAnimation(this.getActivity(), R.anim.slide_out_bottom);
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEvent(OpenPlayEvent event) {
        this.show();
    }

    @Override
    public void onNoticeClear() {
        // Success path: ends the loading dialog shown by save, lifts the mask by posting
        // HideMaskEvent and closes the panel, then shows the toast.
        FullScreenLoadingDialog.getInstance(this.getActivity()).dismiss();
        EventBus.getDefault().post(new HideMaskEvent());
        this.hide();
        ToastUtils.showShortRes(R.string.you_room_desc_already_upload_verify_s);
    }

    @Override
    protected Animation getExitAnimation() {
        return AnimationUtils.loadAnimation(this.getActivity(), R.anim.slide_in_bottom);
    }

    @Override
    public void onNoticeShown(int code, String error) {
        FullScreenLoadingDialog.getInstance(this.getActivity()).dismiss();
        // Error code 40046 gets its own message; any other code is formatted into the generic
        // request-failed string.
        if (code == 40046) {
            ToastUtils.showShortRes(R.string.room_desc_contain_key_s);
        } else {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        }

    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_debris_back_id:
                // Back only switches to the grid. The editor text and currentPlayInfo are left as
                // they are, so the draft survives.
                editMode = 1;
                updateViewVisibility();
                return;
            case R.id.tv_debris_save_id_id:
                // Uploads whatever the editor shows, trimmed, whichever entry is selected. Blank
                // or whitespace-only text stops here, before any loading dialog appears.
                String content = mSlicePlayEt.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtils.showShortRes(R.string.please_input_room_notify_s);
                    return;
                }

                JSONObject json = new JSONObject();
                json.put("55", content);
                // The loading dialog is shown after the upload call and is dismissed in
                // onNoticeClear or onNoticeShown.
                presenter.uploadJson(null, json);
                FullScreenLoadingDialog.getInstance(getActivity()).show();
                return;
            default:
        }
    }

    @Subscribe(
        threadMode = ThreadMode.MAIN
    )
    public void onEvent(ClickMaskEvent event) {
        this.hide();
    }

    class PlayAdapter extends RecyclerView.Adapter<PlayHolder> {
        @Override
        public void onBindViewHolder(@NonNull PlayHolder holder, int position) {
            // Adapter positions map one-to-one onto playList, so position 0 is always the custom
            // entry.
            holder.bind(RoomNotificationBlock.this.playList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return RoomNotificationBlock.this.playList.size();
        }

        @Override
        @NonNull
        public PlayHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return RoomNotificationBlock.this.new PlayHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_start, parent, false));
        }
    }

    class PlayHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_item_content_id)
        TextView itemContentTv;

        public PlayHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void selectItem(int position, RoomStartInfo info, View view) throws Exception {
            // Must be set before setText because the text watcher reads selectedIndex. Setting a
            // preset's text while the index was still 0 would overwrite the custom draft.
            selectedIndex = position;
            if (position == 0) {
                mSlicePlayEt.setText(currentPlayInfo);
            } else {
                mSlicePlayEt.setText(info.getPlayInfo());
            }

            // Puts the cursor at the end of the new text before focusing, e.g. at offset 12 for a
            // 12-character text.
            mSlicePlayEt.setSelection(mSlicePlayEt.getText().toString().length());
            mSlicePlayEt.requestFocus();
            // Rebinds every row so that both the old and the new selection update their highlight.
            adapter.notifyDataSetChanged();
            editMode = 2;
            updateViewVisibility();
        }

        public void bind(RoomStartInfo info, int position) {
            itemContentTv.setText(info.getPlayTitle());
            itemContentTv.setTextColor(ContextCompat.getColor(getActivity(), selectedIndex == position ? R.color.color_ffffff : R.color.color_d2d3d5));
            itemContentTv.setBackgroundResource(selectedIndex == position ? R.drawable.stroke_rectangle_7e3bfc_r8_w2 : R.drawable.stroke_rectangle_979797_r8_w1);
            // The listener is set again on each bind because it captures position and info, and a
            // recycled holder may now show another row.
            ViewClickUtils.throttleClick(itemView, view -> this.selectItem(position, info, view));
        }
    }
}
