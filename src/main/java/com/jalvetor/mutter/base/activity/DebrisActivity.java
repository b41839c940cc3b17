/*
 * Places BaseSlice views in one ConstraintLayout. initData finds the root and an inflater and,
 * unless shouldInitSlices returns false, runs initSlices once: beforeSlicesInit, then
 * createSlices, then addSlice for each slice, then afterSlicesInit. Each enabled slice is given
 * this activity, inflated, added to the root and positioned through the subclass's layoutSlice.
 * Activity results, pause, resume and destroy are forwarded to each slice in the list.
 */
package com.jalvetor.mutter.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manager.EmojiLoader;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.bean.Room;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 由多个 BaseSlice 拼装而成的 Activity
 */
public abstract class DebrisActivity extends BaseActivity{

    /**
     * Holds every slice createSlices returned, including disabled ones that addSlice skipped;
     * those still receive the forwarded lifecycle calls.
     */
    private List<BaseSlice> slices;
    protected ConstraintLayout rootLayout;
    private LayoutInflater inflater;
    protected boolean initialized;  //标记 slices 是否已初始化
    private Map<String, Object> extras = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_slice_lay;
    }

    /**
     * Called per added slice with a ConstraintSet cloned from the root after the slice's view was
     * added, plus that view's id; addSlice applies the set afterwards.
     */
    protected abstract void layoutSlice(BaseSlice slice, ConstraintSet constraintLayout, int id);

    @NonNull
    protected abstract List<BaseSlice> createSlices();

    private void addSlice(BaseSlice slice){
        // With no root or a disabled slice, the slice gets no activity, view or initViews call.
        if (rootLayout == null){
            return;
        }
        if (!slice.isEnabled()){
            return;
        }
        // Must come before createView, which builds the slice's router from this activity.
        slice.setActivity(this);
        //inflater 创建view
        View view = slice.createView(inflater, rootLayout);
        //将view添加到root上
        rootLayout.addView(view);
        ConstraintSet constraintSet = new ConstraintSet();
        //复制root当前的约束
        constraintSet.clone(rootLayout);
        layoutSlice(slice, constraintSet, view.getId());
        //将约束应用到root上
        constraintSet.applyTo(rootLayout);
        // initViews runs only once the view has its final constraints.
        slice.onViewAdded(view);
    }

    public List<BaseSlice> getSlices() {
        return slices;
    }

    /**
     * 判断是否是自己主播身份
     */
    public boolean isSelfRoomOwner(){
        // With no logged-in user, id 0 is compared against the room owner.
        return isRoomOwner(UserSessionManager.getInstance().getUser() == null ? 0 : UserSessionManager.getInstance().getUser().uid);
    }

    /**
     * 判断userId是否是主播身份
     */
    public boolean isRoomOwner(int userId){
        Room room = RoomController.getInstance().getRoom();
        // No current room means no one is the owner.
        if (room == null){
            return false;
        }
        int uid = RoomController.getInstance().getRoom().getUid();
        return uid == userId;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        //房间 view
        rootLayout = findViewById(R.id.id_root_id);
        //inflater
        inflater = LayoutInflater.from(this);
        //创建一个 slices 用来保存 BaseSlice
        slices = new ArrayList<>();
        if (shouldInitSlices()){
            initSlices();
        }
    }

    protected boolean shouldInitSlices(){
        return true;
    }

    public void initSlices(){
        // A second call returns at once, so slices are created and added only once.
        if (initialized){
            return;
        }
        initialized = true;
        beforeSlicesInit();
        //调用了 createSlices 的返回结果并入 slices 中，其中的 slices 为一个全局变量被保存
        slices.addAll(createSlices());
        //对子的所有 view 进行遍历创建
        for (BaseSlice slice : slices){
            this.addSlice(slice);
        }
        afterSlicesInit();
    }

    protected abstract void beforeSlicesInit();

    protected abstract void afterSlicesInit();

    /**
     * Returns the inflater cached in initData, so it is null until initData has run.
     */
    @Override
    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        for (BaseSlice slice : slices){
            slice.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Handles slices still being null when initData never ran.
        if (slices != null && !slices.isEmpty()){
            for (BaseSlice slice: slices){
                slice.destroy();
            }
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        for (BaseSlice slice : slices){
            slice.onPause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        for (BaseSlice slice : slices){
            slice.onResume();
        }
    }

    public Emoj getEmoj(int id) {
        return EmojiLoader.getInstance().findEmojiById(id);
    }
}
