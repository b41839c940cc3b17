package com.jalvetor.mutter.ui.room.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.contract.BackgroundView;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.room.presenter2.RoomBgPresenter;
import com.jalvetor.mutter.ui.room.bean.resp.RoomBglListBean;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Room background picker, opened from the room settings and the tools panel. It lists the
 * backgrounds the current room may use (RoomBgPresenter, "voice_background_list") and applies the
 * tapped one ("voice_background_choice"); on success RoomBgPresenter stores the image in the room
 * info and posts ChangeRoomBgEvent, so the room screen redraws, and this screen closes.
 *
 * RoomBgPresenter's method and callback names do not follow what they do: deleteBackground loads
 * the list (showBackgrounds / showBackgroundApplied on error) and applyBackground applies one
 * (showBackgroundEmpty on success, showBackgroundUploaded on error).
 */
public class RoomSelectBgActivity extends BaseActivity implements BackgroundView {

    /** The background list is requested for the room's own backgrounds. */
    private static final int LIST_TYPE = 0;
    /** Status sent with a choice: 1 = use this background. */
    private static final int CHOOSE_STATUS = 1;

    private final List<RoomBglListBean> backgrounds = new ArrayList<>();
    private RoomBgPresenter presenter;
    private BgAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_room_select_bg;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        RecyclerView recyclerView = findViewById(R.id.recyclerview_id);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter = new BgAdapter());
        presenter = new RoomBgPresenter(this);
        presenter.deleteBackground(RoomController.getInstance().getRoomId(), LIST_TYPE);
    }

    private void choose(RoomBglListBean bean, View view) throws Exception {
        presenter.applyBackground(RoomController.getInstance().getRoomId(), bean, CHOOSE_STATUS);
    }

    @Override
    public void showBackgrounds(List<RoomBglListBean> list) {
        backgrounds.clear();
        if (list != null) {
            backgrounds.addAll(list);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showBackgroundLoading() {
    }

    /** Called when the chosen background was applied. */
    @Override
    public void showBackgroundEmpty() {
        finish();
    }

    /** Loading the list failed. */
    @Override
    public void showBackgroundApplied(int code) {
        ToastUtils.showShortText(getString(R.string.request_failed_s, code));
    }

    @Override
    public void showBackgroundDeleted(int code) {
        ToastUtils.showShortText(getString(R.string.request_failed_s, code));
    }

    /** Applying the chosen background failed. */
    @Override
    public void showBackgroundUploaded(int code) {
        ToastUtils.showShortText(getString(R.string.request_failed_s, code));
    }

    private class BgAdapter extends RecyclerView.Adapter<BgHolder> {
        @NonNull
        @Override
        public BgHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new BgHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room_select_bg, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull BgHolder holder, int position) {
            RoomBglListBean bean = backgrounds.get(position);
            ImageUtils.loadImageWithPlaceholder(holder.image.getContext(), holder.image,
                    UrlUtils.resolveImageUrl(bean.roomBgImg), R.mipmap.ic_main_default);
            ViewClickUtils.throttleClick(holder.itemView, v -> choose(bean, v));
        }

        @Override
        public int getItemCount() {
            return backgrounds.size();
        }
    }

    private static class BgHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        BgHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_room_bg);
        }
    }
}
