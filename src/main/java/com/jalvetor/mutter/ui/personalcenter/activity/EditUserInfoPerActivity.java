/*
 * Lets the signed-in user edit their profile. initData fills the rows from the session User and
 * wires throttled clicks into accept, where each row opens another screen, shows a picker or
 * dialog, or calls one of three presenters. Results come back through the view callbacks, which
 * patch the session User and refresh the views; the success paths set RESULT_OK. Avatar and
 * photo-wall uploads share one presenter keyed by index: 0 is the avatar, and n of 1 or more is a
 * wall entry recorded in uploadPics. uploadType is set before a picker or menu opens and tells
 * selectSuccess and showPicMenu which target is meant, while subscribed events refresh tags,
 * integrity, avatar and name after changes made elsewhere.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventParams;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manage.api.message.system.SystemNoticeMessage;
import com.jalvetor.mutter.personalcenter.contract.DialogView;
import com.jalvetor.mutter.personalcenter.contract.ExchangeView;
import com.jalvetor.mutter.personalcenter.contract.FileRequest;
import com.jalvetor.mutter.personalcenter.contract.ItemActionView;
import com.jalvetor.mutter.personalcenter.contract.StringActionView;
import com.jalvetor.mutter.personalcenter.contract.WithdrawView;
import com.jalvetor.mutter.personalcenter.presenter.RegisterPresenterImpl;
import com.jalvetor.mutter.personalcenter.presenter.UserInfoPresenter;
import com.jalvetor.mutter.personalcenter.presenter.WithdrawPresenter;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.ui.personalcenter.dialog.RewardCompleteDialog;
import com.jalvetor.mutter.ui.personalcenter.event.RefreshSelfUserInfoEvent;
import com.jalvetor.mutter.ui.personalcenter.event.UserPicVerifySuccessEvent;
import com.jalvetor.mutter.ui.personalcenter.model.AccountModel;
import com.jalvetor.mutter.ui.personalcenter.view.TryGridLayoutPerManager;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.ui.soultag.activity.EditSoulTagsActivity;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.google.gson.JsonObject;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑个人信息
 */
public class EditUserInfoPerActivity extends BaseActivity implements Consumer<View>, DialogView,
        ItemActionView, ExchangeView, UCropEntity.SelectListener {

    /**
     * The row layouts below are click targets only. initData registers each with a throttled click
     * that lands in accept, which switches on the view id.
     */
    @BindView(R.id.rl_edit_gender_id)
    RelativeLayout rlGender;
    @BindView(R.id.rl_user_head_id)
    RelativeLayout rlUserPic;
    @BindView(R.id.rl_user_nick_name_id)
    RelativeLayout rlNickName;
    @BindView(R.id.rl_user_birthday_id)
    RelativeLayout rlBirthday;
    @BindView(R.id.rl_user_desc_id)
    RelativeLayout rlDesc;
    @BindView(R.id.rl_user_citys_id)
    RelativeLayout rlCity;
    @BindView(R.id.rl_user_drift_id)
    RelativeLayout rlDrift;

    /**
     * Grid of wall photos plus a trailing add tile, laid out four to a row by initData.
     */
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//图片列表
    /**
     * Header avatar views: the image, its upload percentage, and the failure overlay whose click
     * reopens the upload menu for the avatar.
     */
    @BindView(R.id.iv_head_id)
    RoundImageView pic;//头像
    @BindView(R.id.tv_speed_id)
    TextView picProgress;//上传头像进度
    @BindView(R.id.fl_head_error_id)
    FrameLayout picError;//上传头像错误
    @BindView(R.id.tv_voice_card_id)
    TextView tvDrift;//语音名片

    @BindView(R.id.nickname_id)
    TextView nickName;//昵称
    @BindView(R.id.birthday_id)
    TextView birthday;//生日
    @BindView(R.id.citys_id)
    TextView city;//城市
    @BindView(R.id.desc_id)
    TextView desc;//简介

    @BindView(R.id.gender_id)
    TextView gender;//性别

    @BindView(R.id.soulTagLayout)
    RelativeLayout soulTagLayout;//灵魂标签
    @BindView(R.id.soulTags)
    TextView soulTags;//灵魂标签

    /**
     * Both show the session User's integrity value, written by updateIntegrity.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;//资料完整度进度条
    @BindView(R.id.textCompleteIng)
    TextView textCompleteIng;//资料完成百分比

    /**
     * userInfoPresenter saves the birthday (showHint) and requests the integrity reward
     * (showEmpty), picUploadPresenter takes submitFile(index, file), and picDeletePresenter
     * deletes a wall photo by its position.
     */
    private StringActionView userInfoPresenter;//用户基本信息修改逻辑
    private FileRequest picUploadPresenter;//图片文件提交任务
    private WithdrawView picDeletePresenter;

    /**
     * Birth date parts with a one-based month. They are seeded in initData, overwritten on each
     * picker selection, and used to preset the picker when it opens.
     */
    private int birthYear, birthMonth, birthDay;
    /**
     * Holds year-month-day text after loading, but day/month/year text after onBirthdaySelected.
     * hideDialog parses it as day/month/year, so it relies on a selection having been
     * made first.
     */
    private String birthdayText;

    /**
     * Re-read from the session in onResume. Null means no voice card, and only then does the drift
     * row open the setup screen.
     */
    private DriftBottleInfo driftBottle;
    private PhotoListAdapter photoAdapter;
    /**
     * Stays null when the user has no avatar URL, until selectSuccess creates it for an avatar
     * upload.
     */
    private PicListPerBean avatarBean;
    /**
     * Wall entries in display order, capped at eight by the adapter. While there are fewer than
     * eight, an add tile follows the last entry.
     */
    private List<PicListPerBean> photoList = new ArrayList<>();
    /**
     * The wall entry of each upload index last submitted, so the callbacks find the entry after
     * earlier ones are deleted.
     */
    private final Map<Integer, PicListPerBean> uploadPics = new HashMap<>();
    /**
     * Routes selectSuccess and showPicMenu; 1 means the avatar. The upload callbacks (onUploadProgress,
     * onUploadFailed, onUploadSuccess) route on their index instead: 0 goes to avatarBean and the
     * header views, and any other index to photoList.
     */
    private int uploadType;//0，初始；1，头像上传类型；2、图片墙上传类型

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        registerEvent();
        // Each presenter is given this activity, and its results arrive on the interface methods
        // this class implements.
        userInfoPresenter = new UserInfoPresenter(this);
        picUploadPresenter = new RegisterPresenterImpl(this);
        picDeletePresenter = new WithdrawPresenter(this);
        // Four columns, so the eight-photo cap fills exactly two rows.
        TryGridLayoutPerManager layoutPerManager = new TryGridLayoutPerManager(this, 4);
        recyclerView.setLayoutManager(layoutPerManager);
        photoAdapter = new PhotoListAdapter();
        recyclerView.setAdapter(photoAdapter);

        // Without a session user nothing can be shown. Returning here after finish skips all later
        // setup, including the click wiring.
        User user = UserSessionManager.getInstance().getUser();
        if (user == null) {
            ToastUtils.showShortRes(R.string.data_err);
            finish();
            return;
        }
        // Reports the screen view with its entry source, taken from the from_page extra and
        // possibly null, and the current integrity.
        EventParams eventParams = new EventParams();
        eventParams.put("enter_from", getIntent().getStringExtra("from_page"));
        eventParams.put("integrity", user.integrity);
        SensorsTracker.track("User Attr Edit Viewed", eventParams);
        nickName.setText(user.userName);
        // A birthday of 0 counts as unset. Otherwise it is formatted year-month-day and split on
        // '-', so the split relies on that format: "2001-07-09" gives year 2001, month 7 and day
        // 9.
        if (user.getBirthday() != 0) {
            birthdayText = DateUtils2.formatDate(user.getBirthday(), DateUtils2.getDateFormatYmd());
            String[] dateParts = birthdayText.split("-");
            birthYear = Integer.parseInt(dateParts[0].trim());
            birthMonth = Integer.parseInt(dateParts[1].trim());
            birthDay = Integer.parseInt(dateParts[2].trim());
            birthday.setText(birthdayText);
        } else {
            //没有设置过，给个默认值
            birthYear = 2000;
            // These only preset the picker; the birthday row and birthdayText are left untouched
            // on this branch.
            birthMonth = 1;
            birthDay = 25;
        }
        if (TextUtils.isEmpty(user.city)) {
            city.setText(getString(R.string.input_city_tip_s));
        } else {
            city.setText(user.city);
        }
        if (TextUtils.isEmpty(user.desc)) {
            desc.setText(getString(R.string.input_desc_tip_s));
        } else {
            desc.setText(user.desc);
        }
        // sex 2 shows 女 and 1 shows 男. Any other value leaves the layout's text, and the gender
        // row then still allows a one-time choice.
        if (user.sex == 2) {
            gender.setText("女");
        } else if (user.sex == 1) {
            gender.setText("男");
        }
        // Joins the child tag names of every group with 、, skipping groups that are null or have
        // no children. The trailing separator is cut afterwards: children A and B give "A、B". The
        // empty case falls back to the prompt text.
        StringBuilder tags = new StringBuilder();
        if (user.userTags != null){
            for (int i = 0; i < user.userTags.size(); i++){
                if (user.userTags.get(i) == null || user.userTags.get(i).getChildren() == null || user.userTags.get(i).getChildren().isEmpty()) continue;
                for (int j = 0; j < user.userTags.get(i).getChildren().size(); j++){
                    tags.append(user.userTags.get(i).getChildren().get(j).getName());
                    tags.append("、");
                }
            }
        }
        if (tags.length() > 0){
            soulTags.setText(tags.substring(0, tags.length() - 1));
        } else {
            soulTags.setText("设置灵魂签，遇见合拍灵魂");
        }
        // Builds the wall list and loads the avatar before any click can reach the upload or
        // delete menus.
        showPics(user.getPics(), user.avatar);
        updateGiftView();
        // Each throttled click calls accept; which row was tapped is decided there from the view
        // id.
        ViewClickUtils.throttleClick(rlUserPic, this);
        ViewClickUtils.throttleClick(picError, this);
        ViewClickUtils.throttleClick(rlNickName, this);
        ViewClickUtils.throttleClick(rlBirthday, this);
        ViewClickUtils.throttleClick(rlCity, this);
        ViewClickUtils.throttleClick(rlDesc, this);
        ViewClickUtils.throttleClick(rlGender, this);
        ViewClickUtils.throttleClick(soulTagLayout, this);
        ViewClickUtils.throttleClick(rlDrift, this);

        ViewClickUtils.throttleClick(layoutPercentGift, this);//资料完成度礼物

        updateIntegrity();
    }

    /**
     * 生日选择器，限制18~65岁可选
     */
    private TimePickerView birthdayPicker;

    /**
     * Calendar.MONTH is zero-based, hence the +1. The text is built day/month/year to match the
     * parse in hideDialog: day 5, month 3, year 1999 gives "5/3/1999".
     */
    private void onBirthdaySelected(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH) + 1;
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        birthdayText = birthDay + "/" + birthMonth + "/" + birthYear;
        // Dismissed by hideDialog or showDialogText.
        FullScreenLoadingDialog.getInstance(EditUserInfoPerActivity.this).show();
        // Success comes back as hideDialog, which reparses birthdayText; failure comes back as
        // showDialogText.
        userInfoPresenter.showHint(birthdayText);
    }

    /**
     * 弹出选择生日时间
     */
    private void showBirthdayPicker() {
        // Built once and reused, so the selectable range is fixed when the picker is first opened.
        if (birthdayPicker == null) {
            Calendar defCal = Calendar.getInstance();
            Calendar startCalendar = Calendar.getInstance();
            Calendar endCalendar = Calendar.getInstance();
            int year = defCal.get(Calendar.YEAR);
            int month = defCal.get(Calendar.MONTH);
            int day = defCal.get(Calendar.DAY_OF_MONTH);
            // If the current year is Y, the first selectable day is today's month and day in Y−65,
            // and the last is the same month and day in Y−18.
            startCalendar.set(year - 65, month, day);
            endCalendar.set(year - 18, month, day);
            // The type flags enable only the year, month and day wheels; the six labels line up
            // with the six flags.
            birthdayPicker = new TimePickerBuilder(this, (date, v) ->
                    onBirthdaySelected(date, v))
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText(getString(R.string.cancel_s))
                    .setSubmitText(getString(R.string.save_s))
                    .setContentTextSize(18)
                    .setTitleSize(18)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitColor(AppUtils.getColor2(R.color.color_000000))
                    .setCancelColor(AppUtils.getColor2(R.color.color_000000))
                    .setTextColorOut(AppUtils.getColor2(R.color.color_6F6F6F))
                    .setTextColorCenter(AppUtils.getColor2(R.color.color_000000))
                    .setDividerColor(AppUtils.getColor2(R.color.color_f7f7f7))
                    .setTitleBgColor(AppUtils.getColor2(R.color.colorWhite))
                    .setBgColor(AppUtils.getColor2(R.color.colorWhite))
                    .setRangDate(startCalendar, endCalendar)//起始和截止时间
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        }
        // Presets the wheels to the stored date on every opening, turning the one-based month back
        // into Calendar's zero-based month.
        Calendar defCal = Calendar.getInstance();
        defCal.set(birthYear, birthMonth - 1, birthDay);
        birthdayPicker.setDate(defCal);
        birthdayPicker.show();
    }

    /**
     * 照片墙点击删除一张照片的窗口
     */
    private void showDeletePicMenu(int position){
        // The only entry is delete, marked by a menu id local to this dialog.
        int actionDelete = 222;
        List<ListDialog.ListItem> menuList = new ArrayList<>();
        menuList.add(new ListDialog.ListItem(getString(R.string.delete_s), actionDelete, R.color.color_ff0186));
        ListDialog dialog = new ListDialog(this, AppUtils.getString2(R.string.cancel_s), menuList, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item, int pos) {
                int id = (int) item.id;
                // The delete goes to the server with the adapter position. The entry is removed
                // only when showExchangeSuccess reports back, and either that method or
                // showExchangeError dismisses the loading dialog.
                if (id == actionDelete) {
                    FullScreenLoadingDialog.getInstance(EditUserInfoPerActivity.this).show();
                    picDeletePresenter.withdraw(position);
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    /**
     * 当前申请图片上传的独立资源动作菜单
     */
    private void showPicMenu(int position) {
        // Menu ids local to this dialog, matched in onItemClick below.
        final int actionAgainUpload = 111;
        final int actionDelete = 222;
        List<ListDialog.ListItem> menuList = new ArrayList<>();
        menuList.add(new ListDialog.ListItem(getString(R.string.upload_again), actionAgainUpload));
        if (uploadType != 1) {//头像不能删除
            menuList.add(new ListDialog.ListItem(getString(R.string.delete_s), actionDelete, R.color.color_ff0186));
        }
        ListDialog dialog = new ListDialog(this, AppUtils.getString2(R.string.cancel_s), menuList, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item, int pos) {
                int id = (int) item.id;
                switch (id) {
                    case actionAgainUpload:
                        if (uploadType == 1) {//选择头像，上传失败<再次上传>
                            picError.setVisibility(View.GONE);
                            picProgress.setVisibility(View.VISIBLE);
                            // A retry needs the local file. An avatar loaded from a URL has no
                            // filePath, so the retry ends with a toast instead.
                            if (TextUtils.isEmpty(avatarBean.filePath)) {
                                picProgress.setVisibility(View.GONE);
                                ToastUtils.showShortRes(R.string.data_err);
                            } else {
                                picProgress.setText("0%");
                                // Marks the avatar as uploading and resubmits it under index 0,
                                // which the upload callbacks route to the header views.
                                avatarBean.uploadStatus = 102;
                                avatarBean.progress = 0;
                                picUploadPresenter.submitFile(0, new File(avatarBean.filePath));
                            }
                        } else {//多图上传，失败重新上传
                            // Status 102 makes bindPic show the percentage again in place of the
                            // error overlay.
                            photoList.get(position).uploadStatus = 102;
                            photoAdapter.notifyItemChanged(position);
                            // Submitted as position + 1, and the callbacks look the entry up in
                            // uploadPics: position 2 goes out as 3 and maps back to this entry.
                            uploadPics.put(position + 1, photoList.get(position));
                            picUploadPresenter.submitFile(position + 1, new File(photoList.get(position).filePath));
                        }
                        break;

                    // This delete is local only and makes no server call, unlike the one in
                    // showDeletePicMenu.
                    case actionDelete:
                        //本地删除当前图片，直接通知适配器刷新针对pos
                        photoList.remove(position);
                        photoAdapter.notifyItemRemoved(position);
                        // Worked through: with eight photos the count is 8 and there is no add
                        // tile. After the removal it is 7 photos plus the tile, still 8, so
                        // besides the removal the tile at position 7 is announced as an insert.
                        if (photoList.size() == 7) photoAdapter.notifyItemInserted(7);
                        break;
                }
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void accept(View view) throws Exception {
        // Ids that are not listed fall through and are ignored.
        switch (view.getId()) {
            case R.id.rl_user_head_id://上传头像
                // Must be set before the picker opens so that selectSuccess treats the file as
                // the avatar.
                uploadType = 1;
                UCropEntity.Builder from = UCropEntity.Builder.from(this);
                from.showProgress = true;
                AppUtils.showPhotoPermissionDialog(this, from, this);
                break;
            case R.id.rl_edit_gender_id://修改性别
                // Reads the session user without a null check, relying on initData finishing the
                // screen when there is none.
                int sex = UserSessionManager.getInstance().getUser().sex;
                //性别只提供修改一次的机会
                if (sex != 1 && sex != 2){
                    List<ListDialog.ListItem> menuList = new ArrayList<>();
                    menuList.add(new ListDialog.ListItem("女", 2));
                    menuList.add(new ListDialog.ListItem("男", 1));
                    ListDialog dialog = new ListDialog(this, AppUtils.getString2(R.string.cancel_s), menuList, new ListDialog.ItemClickListener() {
                        // Sends the chosen id as a string in a one-property JSON body. The loading
                        // dialog opened here is dismissed in either callback, except on success
                        // when the activity is already gone.
                        private void updateSex(ListDialog.ListItem item, ConfirmDialog confirmDialog) {
                            long id = item.id;
                            FullScreenLoadingDialog.getInstance(EditUserInfoPerActivity.this).show();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("2", String.valueOf(id));
                            AccountModel accountModel=new AccountModel();
                            accountModel.requestWithName(jsonObject.toString(),new ApiObserver(){
                                @Override
                                public void onError(ApiException ex) {
                                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), ex.getCode()));
                                    FullScreenLoadingDialog.getInstance(EditUserInfoPerActivity.this).dismiss();
                                }

                                @Override
                                public void onSuccess(Object data) {
                                    // The session sex is updated first; when the activity is gone,
                                    // this then returns before the loading dialog is dismissed.
                                    UserSessionManager.getInstance().getUser().sex = (int) id;
                                    if (ActivityUtils.isDestroyed(EditUserInfoPerActivity.this)) {
                                        return;
                                    }
                                    FullScreenLoadingDialog.getInstance(EditUserInfoPerActivity.this).dismiss();
                                    // Once sex holds 1 or 2, accept's check turns every later tap
                                    // on the gender row into a toast.
                                    if (id == 2){
                                        gender.setText("女");
                                    } else if(id == 1){
                                        gender.setText("男");
                                    }
                                    ToastUtils.showShortText("修改性别成功");
                                    updateIntegrity();
                                }
                            });
                        }

                        @Override
                        public void onItemClick(ListDialog.ListItem item, int pos) {
                            // Picking the value the user already has does nothing. Any other
                            // choice asks for confirmation before updateSex runs.
                            int currentSex = UserSessionManager.getInstance().getUser().sex;
                            if ((int) item.id == 1){//男
                                if (currentSex == 1){
                                    return;
                                }
                            } else if ((int) item.id == 2) {//女
                                if (currentSex == 2){
                                    return;
                                }
                            }

                            ConfirmDialog sexDialog = new ConfirmDialog(EditUserInfoPerActivity.this);
                            sexDialog.setTitle("确定要修改性别么");
                            sexDialog.setConfirmText(AppUtils.getString2(R.string.ok_s));
                            sexDialog.setCancelText(AppUtils.getString2(R.string.cancel_s));
                            sexDialog.setOnConfirmListener(confirmDialog -> updateSex(item, confirmDialog)).show();
                        }

                        @Override
                        public void onCancel() {
                        }
                    });
                    dialog.show();
                } else {
                    ToastUtils.showShortText(("性别已设置，无法再次修改"));
                }
                break;
            case R.id.rl_user_birthday_id://修改生日
                showBirthdayPicker();
                break;
            case R.id.rl_user_nick_name_id://修改昵称
                Bundle bName = new Bundle();
                // Started without a request code, so no result comes back here. The nickname row
                // is rewritten from the session User when a SystemNoticeMessage event arrives.
                bName.putString("DATA_USER_NAME", nickName.getText().toString());
                router.startActivityWithBundle(EditNamePerActivity.class, bName);
                break;
            case R.id.rl_user_citys_id://修改城市
                // Request code 101 is matched in onActivityResult, which reads the new city from
                // the session User.
                router.startActivityForResult(CitySelectPerActivity.class, 101);
                break;
            case R.id.rl_user_desc_id://修改描述
                Bundle bDesc = new Bundle();
                bDesc.putString("DATA_USER_DESC", desc.getText().toString());
                router.startActivityWithBundle(EditDescPerActivity.class, bDesc);
                break;
            case R.id.fl_head_error_id://上传头像错误，重新上传
                // The retry path for the avatar: uploadType 1 makes showPicMenu offer only
                // re-upload, and the position 0 passed here is not read on that branch.
                uploadType = 1;
                showPicMenu(0);
                break;

            case R.id.soulTagLayout://设置灵魂签
                EditSoulTagsActivity.Launcher.launch(this, "PAGE_EDIT_PROFILE", "");
                break;
            case R.id.rl_user_drift_id://设置语音名片
                // With a voice card already set, the row does nothing.
                if (driftBottle == null){//没有语音名片时跳转去设置
                    RoomNavigator.openDriftingBottles(this, 0, "用户信息编辑页", false, true);
                }
                break;
            case R.id.layoutPercentGift: {//资料完成度礼物
                User user = UserSessionManager.getInstance().getUser();
                // The checks run in order, first whether the reward was already claimed and then
                // whether integrity is under 80. Only when both pass is the presenter asked.
                if (user.receiveCompleteInfoRewardFlag == 1){
                    ToastUtils.showShortText("您已经领取过该礼物～");
                    break;
                }
                if (user.integrity < 80){
                    ToastUtils.showShortText("您当前不满足领取礼物条件～");
                    break;
                }
                userInfoPresenter.showEmpty();
                break;
            }
        }
    }

    @Override
    public void showDialog() {
        // Shows the reward dialog built from the session User's completeInfoRewardInfo, then asks
        // the session to refresh the user. The dialog is created on first use and reused
        // afterwards.
        User user = UserSessionManager.getInstance().getUser();
        if (rewardDialog == null){
            rewardDialog = new RewardCompleteDialog(this, user.completeInfoRewardInfo);
        }
        rewardDialog.show();
        UserSessionManager.getInstance().refreshSelfUserInfo(false);

        // Tracks the claimed goods fields from the same reward info the dialog shows.
        EventParams eventParams = new EventParams();
        eventParams.put("goods_id", user.completeInfoRewardInfo.goodsId);
        eventParams.put("goods_type", user.completeInfoRewardInfo.goodsType);
        eventParams.put("goods_name", user.completeInfoRewardInfo.goodsName);
        eventParams.put("goods_num", user.completeInfoRewardInfo.goodsNum);
        eventParams.put("goods_worth", user.completeInfoRewardInfo.goodsWorth);
        eventParams.put("goods_expire", user.completeInfoRewardInfo.goodsExpireTime);
        SensorsTracker.track("User Attr Integrity Reward", eventParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_user_info_lay;
    }

    /**
     * 更新图片上传进度
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onUploadProgress(int index, int progress) {
        LogUtils.v(TAG, "下标：" + index + "---上传进度：" + progress);
        // Index 0 is the avatar; a wall index n updates the entry uploadPics holds for n.
        if (index == 0){
            avatarBean.progress = progress;
            picProgress.setText(progress + "%");
        } else {
            // indexOf on the stored entry gives its current position. An upload submitted as index
            // 3 at position 2 is found at position 1 once the entry at position 0 has been
            // removed.
            int position = photoList.indexOf(uploadPics.get(index));
            photoList.get(position).progress = progress;
            photoAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 图片文件上传错误
     */
    @Override
    public void onUploadFailed(int index, int code) {
        // For the avatar, the percentage is swapped for the error overlay, whose click opens the
        // retry menu. A wall entry is marked 101, which bindPic shows as its own error overlay
        // with a retry click; in both cases the toast shows the failure code.
        if (index == 0){
            avatarBean.progress = 0;
            picProgress.setVisibility(View.GONE);
            picError.setVisibility(View.VISIBLE);
        } else {
            int position = photoList.indexOf(uploadPics.get(index));
            photoList.get(position).progress = 0;
            photoList.get(position).uploadStatus = 101;
            photoAdapter.notifyItemChanged(position);
        }
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.upload_failed_s), code));
    }

    /**
     * 文件上传成功
     */
    @Override
    public void onUploadSuccess(int index, String url) {
        // Success marks the entry 100, the same status loaded photos carry. Only wall uploads are
        // added to the session's picture list and set RESULT_OK; the avatar branch only hides its
        // overlays and shows a toast.
        if (index == 0){
            avatarBean.progress = 100;
            avatarBean.uploadStatus = 100;
            picError.setVisibility(View.GONE);
            picProgress.setVisibility(View.GONE);
            ToastUtils.showShortRes(R.string.you_pic_already_upload_verify_s);
        } else {
            User.PicListData picListData = new User.PicListData();
            picListData.status = 1;
            picListData.url = url;
            int position = photoList.indexOf(uploadPics.get(index));
            photoList.get(position).progress = 100;
            photoList.get(position).uploadStatus = 100;
            photoAdapter.notifyItemChanged(position);
            UserSessionManager.getInstance().getUser().addPicToPicList(picListData);
            setResult(Activity.RESULT_OK);
        }
    }

    /**
     * 生日修改成功
     */
    @Override
    public void hideDialog() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        setResult(Activity.RESULT_OK);
        // Parses birthdayText as day/month/year and shows it again in the year-month-day format
        // initData uses, so "5/3/1999" becomes the fifth of March 1999 in that format. The session
        // User gets the same time value.
        long time = DateUtils2.parseDate(birthdayText, DateUtils2.getDateFormatDmy());
        UserSessionManager.getInstance().getUser().setBirthday(time);
        birthday.setText(DateUtils2.formatDate(time, DateUtils2.getDateFormatYmd()));
        updateIntegrity();
    }

    /**
     * 删除一张图片成功
     */
    @Override
    public void showExchangeSuccess(int position) {
        // The URL is read by position before the entry is removed, so these two steps must stay in
        // this order.
        FullScreenLoadingDialog.getInstance(this).dismiss();
        UserSessionManager.getInstance().getUser().removePic(photoList.get(position).url);
        photoList.remove(position);
        photoAdapter.notifyItemRemoved(position);
        // Dropping below eight photos brings the add tile back at the end.
        if (photoList.size() == 7) photoAdapter.notifyItemInserted(7);
        setResult(Activity.RESULT_OK);
    }

    /**
     * 删除一张图片失败
     */
    @Override
    public void showExchangeError(int position, int code) {
        // On failure the entry stays in place; only the dialog is dismissed and the code is shown.
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    /**
     * Rebuilds photoList only when the user has pictures, skipping entries whose index is 1.
     * Loaded entries have no filePath, so bindPic loads them by URL.
     */
    private void showPics(List<User.PicListData> pics, String urlAvatarPic) {
        if (pics != null && pics.size() > 0){
            photoList.clear();
            for (User.PicListData data : pics) {
                PicListPerBean item = new PicListPerBean();
                item.uploadStatus = 100;
                if (data.index != 1) {//索引不为1的都属于普通图片墙列表
                    item.url = data.url;
                    photoList.add(item);
                }
            }
            photoAdapter.notifyDataSetChanged();
        }
        // avatarBean is left unset on this branch, and selectSuccess creates it when an avatar is
        // picked.
        if (TextUtils.isEmpty(urlAvatarPic)) {//自己头像缺失
            ImageUtils.loadResourceImage(this, pic, R.mipmap.ic_pic_default_oval);
        } else {
            PicListPerBean item = new PicListPerBean();
            item.uploadStatus = 100;
            item.url = urlAvatarPic;
            avatarBean = item;
            ImageUtils.loadImageWithPlaceholder(this, pic, UrlUtils.resolveImageUrl(urlAvatarPic), R.mipmap.ic_pic_default_oval);
        }
    }

    private RewardCompleteDialog rewardDialog;
    @SuppressLint("SetTextI18n")
    private void updateIntegrity(){
        // One value drives both the bar and the label: an integrity of 65 sets progress 65 and the
        // text "65%".
        int integrity = UserSessionManager.getInstance().getUser().integrity;
        progressBar.setProgress(integrity);
        textCompleteIng.setText(integrity + "%");
    }

    /**
     * 资料完成度礼物
     */
    @BindView(R.id.layoutPercentGift)
    FrameLayout layoutPercentGift;
    @BindView(R.id.svgaPercentGift)
    SVGAImageView svgaPercentGift;
    /**
     * Uses the same threshold of 80 that accept checks before a claim: at 80 or above the asset
     * animation plays, below it a static image shows. It is called only from initData and the
     * RefreshSelfUserInfoEvent handler.
     */
    private void updateGiftView(){
        if (UserSessionManager.getInstance().getUser().integrity >= 80){
            SvgaUtils.playAssetSvga(svgaPercentGift, "user/svga_info_complete_gift.svga");
        } else {
            svgaPercentGift.setImageResource(R.mipmap.icon_info_uncomplete);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is passed on as this screen's result. Only request 101, the city, also
        // updates a view.
        if (resultCode == Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            if (requestCode == 101){//城市
                updateIntegrity();
                if (city != null) {
                    city.setText(UserSessionManager.getInstance().getUser().city);
                    city.setTextColor(AppUtils.getColor2(R.color.color_D2D2D2));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserPicVerifySuccessEvent event) {
        updateIntegrity();
        ImageUtils.loadImageWithPlaceholder(this, pic, UrlUtils.resolveImageUrl(UserSessionManager.getInstance().getUser().getAvatar()), R.mipmap.ic_pic_default_oval);
    }

    /**
     * 刷新自己用户信息的事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshSelfUserInfoEvent event) {
        // Repeats initData's tag join, including its skip rules and fallback text, then refreshes
        // integrity and the gift icon.
        User user = UserSessionManager.getInstance().getUser();
        if (user == null) return;
        StringBuilder tags = new StringBuilder();
        if (user.userTags != null){
            for (int i = 0; i < user.userTags.size(); i++){
                if (user.userTags.get(i) == null || user.userTags.get(i).getChildren() == null || user.userTags.get(i).getChildren().isEmpty()) continue;
                for (int j = 0; j < user.userTags.get(i).getChildren().size(); j++){
                    tags.append(user.userTags.get(i).getChildren().get(j).getName());
                    tags.append("、");
                }
            }
        }
        if (tags.length() > 0){
            soulTags.setText(tags.substring(0, tags.length() - 1));
        } else {
            soulTags.setText("设置灵魂签，遇见合拍灵魂");
        }
        updateIntegrity();
        updateGiftView();
    }

    /**
     * 系统通知，刷新昵称和简介
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SystemNoticeMessage notice) {
        // Unlike initData, an empty desc leaves the current text as it is; a non-empty one is set
        // and its colour switched.
        updateIntegrity();
        User user = UserSessionManager.getInstance().getUser();
        if (user != null) {
            nickName.setText(user.userName);
            if (!TextUtils.isEmpty(user.desc)) {
                desc.setText(user.desc);
                desc.setTextColor(AppUtils.getColor2(R.color.color_D2D2D2));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a voice card change made on another screen shows up when the
        // user returns.
        if (UserSessionManager.getInstance().getUser() != null){
            driftBottle = UserSessionManager.getInstance().getUser().driftBottleBean;
            updateDriftText();
        }
    }

    /**
     * 更新语音名片按钮的显示
     */
    private void updateDriftText(){
        if (driftBottle != null){
            tvDrift.setText(AppUtils.getString2(R.string.voice_card_has_set));
        } else {
            tvDrift.setText(AppUtils.getString2(R.string.voice_card_set_s));
        }
    }

    /**
     * 选择好图片的回调，要上传文件来准备了
     */
    @Override
    public void selectSuccess(File file) {
        // uploadType decides where the file goes, and 0 drops it. The avatar is submitted as index
        // 0. A wall photo is appended and submitted under its new list size: with three photos it
        // lands at position 3 and goes out as index 4. Reaching eight reuses the add tile's slot,
        // so that position is changed rather than inserted.
        PicListPerBean item = new PicListPerBean();
        item.filePath = file.getPath();//文件路径
        item.uploadStatus = 102;//上传中
        if (uploadType == 1){//头像
            picProgress.setVisibility(View.VISIBLE);
            picProgress.setText("0%");
            if (avatarBean == null) {
                avatarBean = new PicListPerBean();
            }
            avatarBean.filePath = file.getPath();
            avatarBean.progress = 0;
            picUploadPresenter.submitFile(0, file);
        } else if (uploadType == 2){//图片墙咯
            photoList.add(item);
            uploadPics.put(photoList.size(), item);
            picUploadPresenter.submitFile(photoList.size(), file);
            if (photoList.size() == 8) {
                photoAdapter.notifyItemChanged(photoList.size() - 1);
            } else {
                photoAdapter.notifyItemInserted(photoList.size() - 1);
            }
        }
    }

    /**
     * 请求失败
     */
    @Override
    public void showDialogText(int code, String message) {
        // Dismisses the loading dialog and shows the server message, falling back to the code when
        // the message is empty.
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (TextUtils.isEmpty(message)) {
            ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
        } else {
            ToastUtils.showShortText(message);
        }
    }

    /**
     * 选择照片失败
     */
    @Override
    public void selectFailed(Throwable e) {
        ToastUtils.showShortText(e.getMessage());
    }

    /**
     * Holder for the trailing add tile; its binding class fills flAddPhoto.
     */
    public class AddPhotoHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fl_add_pic_id)
        FrameLayout flAddPhoto;

        public AddPhotoHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onAddPhotoClick(View view) throws Exception {
            // uploadType 2 sends the picked file to the wall branch of selectSuccess. Unlike the
            // avatar path, the builder's progress flag is not set.
            uploadType = 2;
            UCropEntity.Builder from = UCropEntity.Builder.from(view.getContext());
            AppUtils.showPhotoPermissionDialog(EditUserInfoPerActivity.this, from, EditUserInfoPerActivity.this);
        }

        public void bindAddPhoto() {
            // The click is registered again on each bind of a recycled holder.
            ViewClickUtils.throttleClick(flAddPhoto, view -> onAddPhotoClick(view));
        }

    }

    /**
     * Shows one wall entry according to its uploadStatus; its binding class fills the three views.
     */
    public class PhotoItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head_id)
        RoundImageView ivPic;//图片
        @BindView(R.id.tv_speed_id)
        TextView tvProgress;//进度文本
        @BindView(R.id.fl_eror_id)
        FrameLayout flError;//错误遮罩

        public PhotoItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onPicClick(View view) throws Exception {
            // getAdapterPosition is read at click time, so the menu acts on the tile's current
            // position.
            showDeletePicMenu(getAdapterPosition());
        }

        private void onPicErrorClick(View view) throws Exception {
            uploadType = 2;
            // uploadType 2 makes showPicMenu offer delete and resubmit this wall entry instead of
            // the avatar.
            showPicMenu(getAdapterPosition());
        }

        @SuppressLint("SetTextI18n")
        public void bindPic(PicListPerBean item) {
            // Status 100 is set on success and for loaded photos, and a tap opens delete. Status
            // 101 means failed, and the error overlay opens the retry menu. Status 102 means
            // uploading and shows the percentage. Any other value changes none of these views.
            switch (item.uploadStatus){
                case 101:
                    flError.setVisibility(View.VISIBLE);
                    ViewClickUtils.throttleClick(flError, view -> onPicErrorClick(view));
                    tvProgress.setVisibility(View.GONE);
                    break;
                case 102:
                    // Clears a delete click that a recycled holder may still carry from an
                    // uploaded entry.
                    ivPic.setOnClickListener(null);
                    flError.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(item.progress + "%");
                    break;
                case 100:
                    flError.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ViewClickUtils.throttleClick(ivPic, view -> onPicClick(view));
                    break;
            }

            // A local file path takes priority over the URL, so an entry picked in this session is
            // shown from disk.
            if (TextUtils.isEmpty(item.filePath)) {
                ImageUtils.loadImageWithPlaceholder(EditUserInfoPerActivity.this, ivPic, UrlUtils.resolveImageUrl(item.url), R.mipmap.ic_main_default);
            } else {
                ImageUtils.loadImageWithPlaceholder(EditUserInfoPerActivity.this, ivPic, item.filePath, R.mipmap.ic_main_default);
            }
            ivPic.setCornerRadius(8);
        }

    }

    /**
     * Lists photoList followed by one add tile while there are fewer than eight photos.
     */
    public class PhotoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // 124 is the add tile and 123 a photo. The tile sits at position == size, which
            // getItemCount only includes below eight.
            if (photoList == null || position == photoList.size()) {
                return 124;
            }
            return 123;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PhotoItemHolder) {
                ((PhotoItemHolder) holder).bindPic(photoList.get(position));
            } else if(holder instanceof AddPhotoHolder){
                ((AddPhotoHolder) holder).bindAddPhoto();
            }
        }

        @Override
        public int getItemCount() {
            if (photoList == null) {
                return 1;
            }
            // Eight photos give 8 items with no tile; seven photos also give 8 items, with the
            // tile at position 7.
            if (photoList.size() == 8) {//最多上传8张
                return photoList.size();
            }
            return photoList.size() + 1;
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // create a new view
            if (viewType == 124) {
                // The view type from getItemViewType picks the layout: 124 inflates the add tile,
                // anything else a photo item.
                return new AddPhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_img, parent, false));
            }
            return new PhotoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_img_list, parent, false));
        }

    }

}
