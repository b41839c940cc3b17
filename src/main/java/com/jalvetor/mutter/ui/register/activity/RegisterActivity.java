/*
 * Runs the profile screen shown after sign-up, where the user sets gender, birthday, nickname,
 * avatar and an invite code, then submits or skips. Clicks on the bound controls pass through a
 * throttle into accept, which dispatches by view id. The presenters report back through the
 * RegisterView, ItemActionView, LoginView2 and ThirdLoginView callbacks implemented here. When the
 * route data carries a token, the screen first asks loginPresenter for the third-party profile and
 * fills the form from it. A successful register or third-party login saves the session, sets the
 * stored POST_HOG_RESET flag to false and opens the next screen; leaving with back clears the
 * token instead.
 */
package com.jalvetor.mutter.ui.register.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.view.TimePickerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.EventTracker;
import com.jalvetor.mutter.analytics.SensorsTracker;
import com.jalvetor.mutter.analytics.SignUpTracker;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.AnalyticsManager;
import com.jalvetor.mutter.module.login.contract.LoginPresenter2;
import com.jalvetor.mutter.module.login.contract.LoginView2;
import com.jalvetor.mutter.module.login.contract.RegisterPresenter;
import com.jalvetor.mutter.module.login.contract.RegisterView;
import com.jalvetor.mutter.module.login.contract.ThirdLoginView;
import com.jalvetor.mutter.login.presenter.ThirdPartyLoginPresenter;
import com.jalvetor.mutter.login.presenter.UserInfoPresenter2;
import com.jalvetor.mutter.personalcenter.contract.FileRequest;
import com.jalvetor.mutter.personalcenter.contract.ItemActionView;
import com.jalvetor.mutter.personalcenter.presenter.RegisterPresenterImpl;
import com.jalvetor.mutter.ui.home.activity.HomeActivity;
import com.jalvetor.mutter.ui.register.bean.QQUserInfo;
import com.jalvetor.mutter.ui.register.bean.RegisterInfo;
import com.jalvetor.mutter.ui.register.bean.TokenBean;
import com.jalvetor.mutter.ui.register.bean.User;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.PermissionUtils;
import com.jalvetor.mutter.utils.SpHelper;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.jalvetor.mutter.wxapi.bean.WeChatUserInfoBean;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

/**
 * Implements Consumer<View> so the activity itself can be passed to ViewClickUtils.throttleClick
 * as the single click handler for every control.
 */
public class RegisterActivity extends BaseActivity implements Consumer<View>, RegisterView, ItemActionView, LoginView2, ThirdLoginView {

    @BindView(R.id.iv_head_id)
    RoundImageView mIdIvPhoto;
    @BindView(R.id.v_head_mask)
    View vHeadMask;
    @BindView(R.id.et_input_name_id)
    EditText mEtNickName;
    @BindView(R.id.iv_refresh_nickname)
    ImageView ivRefreshNickname;
    @BindView(R.id.et_input_invite_code)
    EditText mEtInviteCode;
    @BindView(R.id.tv_skip_id)
    TextView mTvSkip;
    @BindView(R.id.tv_next_button)
    TextView mNextBtn;

    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.birthdayLayout)
    LinearLayout birthdayLayout;

    @BindView(R.id.femaleLayout)
    LinearLayout femaleLayout;

    @BindView(R.id.femaleIcon)
    ImageView femaleIcon;
    @BindView(R.id.femaleText)
    TextView femaleText;

    @BindView(R.id.maleLayout)
    LinearLayout maleLayout;

    @BindView(R.id.maleIcon)

    ImageView maleIcon;
    @BindView(R.id.maleText)
    TextView maleText;

    /**
     * Used both for random nicknames and for the final register call built from the form.
     */
    RegisterPresenter registerPresenter;

    /**
     * Used only by the skip button, which loads user info instead of registering.
     */
    private UserInfoPresenter2 skipPresenter;
    /**
     * Receives the cropped avatar file picked in openImagePicker, submitted with type 0.
     */
    private FileRequest fileRequest;

    /**
     * Built lazily on the first open and reused afterwards, so its date range is computed only
     * once per activity.
     */
    private TimePickerView timePicker;

    private LoginPresenter2 loginPresenter;

    /**
     * Birthday string sent to the server, as day/month/year with no zero padding; this default
     * must agree with the three int fields below, because the label and the picker read those
     * fields instead.
     */
    private String birthdayDate = "20/1/2002";
    /**
     * True once the user's own avatar has uploaded; while true, register leaves picUrl unset.
     */
    private boolean photoUploaded = false;

    private int birthYear = 2002;
    /**
     * Holds months 1 to 12, not the zero-based Calendar.MONTH value, so it is converted in both
     * directions.
     */
    private int birthMonth = 1;
    private int birthDay = 20;
    private TokenBean tokenBean;
    /**
     * Read from the route data; 8 and 9 choose which profile request initData makes.
     */
    private int loginType;
    /**
     * Wall-clock milliseconds at initData; success callbacks subtract it to report time spent on
     * the screen.
     */
    private long startTime;
    /**
     * Raised on every throttled click accept receives, including submits that fail validation;
     * reported to trackEnterApp.
     */
    private int clickCount = 0;

    /**
     * When 1, the next button is relabelled and a successful register may route to
     * SelectPalActivity instead of home.
     */
    private int daziType = 0;

    /**
     * 是否已填写资料（上传头像或获取到第三方资料后为 true）
     */
    private boolean profileFilled = false;


    @Override
    public int getLayoutId() {
        return R.layout.activity_register_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        startTime = System.currentTimeMillis();
        SignUpTracker.INSTANCE.trackUserEditViewed();

        // The fully qualified name is needed because the imported RegisterPresenterImpl from the
        // personalcenter package is a different class, used for fileRequest two lines below.
        registerPresenter = new com.jalvetor.mutter.login.presenter.RegisterPresenterImpl(this);
        skipPresenter = new UserInfoPresenter2(this);
        fileRequest = new RegisterPresenterImpl(this);
        loginPresenter = new ThirdPartyLoginPresenter(this);

        // All eight controls share this activity as handler, and accept tells them apart by view
        // id.
        ViewClickUtils.throttleClick(femaleLayout, this);
        ViewClickUtils.throttleClick(maleLayout, this);
        ViewClickUtils.throttleClick(mIdIvPhoto, this);
        ViewClickUtils.throttleClick(mEtNickName, this);
        ViewClickUtils.throttleClick(mTvSkip, this);
        ViewClickUtils.throttleClick(mNextBtn, this);
        ViewClickUtils.throttleClick(birthdayLayout, this);
        ViewClickUtils.throttleClick(ivRefreshNickname, this);

        refreshNextButton();
        NanApplication.getInstance().requestOaid();

        // 第三方登陆
        if (router.getRouteData() != null) {
            // A null token means no third-party fill-in, and the form starts from its defaults.
            tokenBean = (TokenBean) router.getRouteData().getSerializable("DATA_TOKEN_BEAN");
            loginType = router.getRouteData().getInt("DATA_LOGIN_TYPE");
            daziType = router.getRouteData().getInt("DATA_LOGIN_DAZI");
            if (tokenBean != null) {
                // 8 passes the token to requestWeChatUserInfo and 9 calls requestQQUserInfo
                // without it. The loading dialog stays up until a callback here dismisses it, and
                // any other value makes no request.
                switch (loginType) {
                    case 8:
                        FullScreenLoadingDialog.getInstance(this).show();
                        loginPresenter.requestWeChatUserInfo(tokenBean);
                        break;

                    case 9:
                        FullScreenLoadingDialog.getInstance(this).show();
                        loginPresenter.requestQQUserInfo();
                        break;

                    default:
                }
            }
        }

        mEtNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshNextButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // 设置默认显示的日期
        String birthdayShow = String.format(AppUtils.getString2(R.string.birthday_show_rule),
                birthYear, birthMonth, birthDay);
        // Shows the default birth fields through the birthday_show_rule format, in year, month,
        // day order.
        birthday.setText(birthdayShow);

        // Requested on every open; the result arrives in setNickName, which ignores null or empty
        // names.
        registerPresenter.randomNickName();
        AnalyticsManager.getInstance().reportEvent("complete_info");
        EventTracker.report(this, "person_expo", null, null);

        // Set before any outcome: onBackPressed resets analytics only while this is still true,
        // and both success paths set it back to false.
        SpHelper.getInstance().putBoolean("POST_HOG_RESET", true);

        if (daziType == 1){
            mNextBtn.setText("下一步");
        }
    }

    /**
     * Gender 0 styles male as chosen and female as not, 1 does the reverse, and any other value
     * shows both unchosen. It changes only the looks; the selected flags on maleIcon and
     * femaleIcon, which validation and the submitted sex read, are set by the callers.
     */
    private void updateGenderSelection(int gender) {
        maleLayout.setBackgroundResource(gender == 0 ? R.drawable.rectangle_547dff_r17 : R.drawable.rectangle_f7f7f7_r17);
        maleIcon.setImageResource(gender == 0 ? R.mipmap.ic_male_selected : R.mipmap.ic_male_unselected);
        maleText.setTextColor(gender == 0 ?
                AppUtils.getColor2(R.color.color_ffffff) :
                AppUtils.getColor2(R.color.color_2D3742));
        femaleLayout.setBackgroundResource(gender == 1 ? R.drawable.rectangle_ff4d94_r17 : R.drawable.rectangle_f7f7f7_r17);
        femaleIcon.setImageResource(gender == 1 ? R.mipmap.ic_female_selected : R.mipmap.ic_female_unselected);
        femaleText.setTextColor(gender == 1 ?
                AppUtils.getColor2(R.color.color_ffffff) :
                AppUtils.getColor2(R.color.color_2D3742));
    }

    private void refreshNextButton() {
    }

    /**
     * Calendar.MONTH is zero-based, so one is added. Day 5 of the third month becomes "5/3/" plus
     * the year, the same order the server string uses.
     */
    private void onBirthdaySelected(Date date, View v) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        birthYear = calendar.get(Calendar.YEAR);
        birthMonth = calendar.get(Calendar.MONTH) + 1;
        birthDay = calendar.get(Calendar.DAY_OF_MONTH);
        birthdayDate = birthDay + "/" + birthMonth + "/" + birthYear;

        // 本地显示后台需要提交日期
        String birthdayShow = String.format(AppUtils.getString2(R.string.birthday_show_rule), birthYear, birthMonth, birthDay);
        birthday.setText(birthdayShow);
        refreshNextButton();
    }

    /**
     * Opens the wheel picker with only year, month and day columns. Wheels are cyclic, and a tap
     * outside the picker cancels it.
     */
    private void showBirthdayPicker() {
        if (timePicker == null) {
            // 生日范围：18岁 ~ 65岁
            Calendar selectedDate = Calendar.getInstance();
            // For current year Y, the earliest pickable date is today's month and day in Y-65 and
            // the latest is the same month and day in Y-18; selectedDate serves as that upper
            // bound.
            Calendar startDate = Calendar.getInstance(); // 开始时间（65岁）

            int currentYear = selectedDate.get(Calendar.YEAR);
            int currentMonth = selectedDate.get(Calendar.MONTH);
            int currentDay = selectedDate.get(Calendar.DAY_OF_MONTH);

            startDate.set(currentYear - 65, currentMonth, currentDay);
            selectedDate.set(currentYear - 18, currentMonth, currentDay);

            // The chosen date goes to onBirthdaySelected only on submit; cancel leaves the stored
            // fields as they were.
            timePicker = new TimePickerBuilder(this, (date, v) -> {
                onBirthdaySelected(date, v);
            })
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .setCancelText(getString(R.string.cancel_s))
                    .setSubmitText(getString(R.string.save_s))
                    .setContentTextSize(18)
                    .setTitleSize(18)
                    .setOutSideCancelable(true)
                    .isCyclic(true)
                    .setSubmitColor(AppUtils.getColor2(R.color.color_242323))
                    .setCancelColor(AppUtils.getColor2(R.color.color_242323))
                    .setTextColorOut(AppUtils.getColor2(R.color.color_999999))
                    .setTextColorCenter(AppUtils.getColor2(R.color.color_242323))
                    .setDividerColor(AppUtils.getColor2(R.color.color_eeeeee))
                    .setTitleBgColor(AppUtils.getColor2(R.color.color_ffffff))
                    .setBgColor(AppUtils.getColor2(R.color.color_ffffff))
                    .setRangDate(startDate, selectedDate)
                    .isCenterLabel(false)
                    .isDialog(false)
                    .build();
        }

        // Each opening puts the wheels on the stored fields; birthMonth 1 becomes Calendar index
        // 0.
        Calendar calendar = Calendar.getInstance();
        calendar.set(birthYear, birthMonth - 1, birthDay);
        timePicker.setDate(calendar);
        timePicker.show();
    }

    /**
     * Starts the crop picker; a picked file is submitted for upload and the loading dialog is
     * shown until an upload callback dismisses it.
     */
    private void openImagePicker() {
        String[] permission;
        // On SDK Q and below Permission.Group.STORAGE is used; newer versions use only
        // READ_EXTERNAL_STORAGE. The same check in accept must stay in step with this one.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            permission = Permission.Group.STORAGE;
        } else {
            permission = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
        }

        UCropEntity.Builder builder = UCropEntity.Builder.from(this);
        builder.setMimeTypes(permission);
        builder.setOutputPath(AppUtils.getString2(R.string.permission_tip_normal_read_external_storage));
        builder.requestCode = 19011;
        builder.build().start(new UCropEntity.SelectListener() {
            @Override
            public void selectSuccess(File file) {
                fileRequest.submitFile(0, file);
                FullScreenLoadingDialog.getInstance(RegisterActivity.this).show();
            }

            @Override
            public void selectFailed(Throwable throwable) {
                // Pick or crop failures show only a toast; no upload is made and no dialog is left
                // open.
                ToastUtils.showShortText(throwable.getMessage());
            }
        });
    }

    @Override
    public void onStepChanged(int i) {
    }

    @Override
    public void onUploadProgress(int type, int code) {
    }

    @Override
    public void onUploadFailed(int type, int code) {
        // Reports the failure code through the upload_failed_s format and closes the dialog opened
        // in selectSuccess.
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.upload_failed_s), code));
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void setNickName(String nickName) {
        // Null or empty names keep the current text, and a null field after unbinding is skipped.
        if (mEtNickName != null && nickName != null && !TextUtils.isEmpty(nickName)) {
            mEtNickName.setText(nickName);
        }
    }
    /**
     * Holds the upload path after a local upload, or the third-party avatar URL after fill-in.
     * Submit sends it as picUrl only when nothing was uploaded.
     */
    String photoUrl;

    /**
     * Marks the photo as the user's own, so submit stops sending photoUrl as picUrl. The path is
     * resolved by UrlUtils before loading, and profileFilled later decides routing when daziType
     * is 1.
     */
    @Override
    public void onUploadSuccess(int type, String filePath) {
        photoUploaded = true;
        photoUrl = filePath;
        vHeadMask.setVisibility(View.GONE);
        ImageUtils.loadImageWithPlaceholder(this, mIdIvPhoto, UrlUtils.resolveImageUrl(filePath), R.mipmap.ic_pic_default_oval);
        refreshNextButton();
        FullScreenLoadingDialog.getInstance(this).dismiss();
        // 填写资料
        profileFilled = true;
    }

    /**
     * Closes the loading dialog, passes the manager's current token to saveToken, records
     * IS_REGISTER and logs the user in. It then routes and finishes, so back cannot return to this
     * form.
     */
    @Override
    public void onRegisterSuccess(User user) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        UserSessionManager.getInstance().saveToken(UserSessionManager.getInstance().getToken());
        SpHelper.getInstance().putBoolean("IS_REGISTER", true);
        UserSessionManager.getInstance().login(user, true);
        // A null user skips only tracking; login is still called with it.
        if (user != null && mEtNickName != null) {
            String daziTabValue = "";
            if (daziType == 1){
                daziTabValue = "找搭子";
            }else {
                daziTabValue = SignUpTracker.INSTANCE.getDefaultTabName();
            }
            // Sex is "1" when the male icon is selected and "2" otherwise, matching the values
            // submitted in accept.
            SignUpTracker.INSTANCE.trackEnterApp(
                    user.uid,
                    user.nid,
                    maleIcon.isSelected() ? "1" : "2",
                    user.avatar,
                    mEtNickName.getText().toString().trim(),
                    user.getBirthday(),
                    System.currentTimeMillis() - startTime,
                    clickCount,
                    null,
                    null,
                    "资料页",
                    false,
                    daziTabValue
            );
        }
        SpHelper.getInstance().putBoolean("POST_HOG_RESET", false);
        // With daziType 1, a filled profile (own upload or third-party data) goes to
        // SelectPalActivity and anything else goes home; other types always go home.
        if (daziType == 1){
            if (profileFilled) {
                // 资料页跳转下一步
                router.startActivity(SelectPalActivity.class);
            } else {
                router.startActivity(HomeActivity.class);
            }
        }else {
            router.startActivity(HomeActivity.class);
        }
        finish();
    }

    /**
     * Code 20009 shows a fixed resource message and 200009 shows the server text as given. Any
     * other code shows err, or falls back to the request_failed_s format with the code when err is
     * empty.
     */
    @Override
    public void onRegisterFailed(int i, String err) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        switch (i) {
            case 20009:
                ToastUtils.showShortRes(R.string.modify_nickname_contain_key);
                break;

            case 200009:
                ToastUtils.showShortText(err);
                break;

            default:
                if (!TextUtils.isEmpty(err)) {
                    ToastUtils.showShortText(err);
                } else {
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), i));
                }
        }
    }

    /**
     * Tracks the values from the returned user rather than from the form, then saves the session,
     * clears POST_HOG_RESET and goes straight home whatever daziType is.
     */
    @Override
    public void onThirdLoginSuccess(User user) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (user != null && mEtNickName != null) {
            SignUpTracker tracker = SignUpTracker.INSTANCE;
            tracker.trackEnterApp(
                    user.uid,
                    user.nid,
                    user.sex + "",
                    user.avatar,
                    user.userName,
                    user.getBirthday(),
                    System.currentTimeMillis() - startTime,
                    clickCount,
                    null,
                    null,
                    "资料页",
                    true,
                    tracker.getDefaultTabName()
            );
        }
        UserSessionManager.getInstance().saveToken(UserSessionManager.getInstance().getToken());
        SpHelper.getInstance().putBoolean("IS_REGISTER", true);
        UserSessionManager.getInstance().login(user, true);
        SpHelper.getInstance().putBoolean("POST_HOG_RESET", false);
        router.startActivity(HomeActivity.class);
        finish();
    }

    /**
     * Network and server errors only close the loading dialog, so the form stays editable for
     * another try.
     */
    @Override
    public void onNetworkError(ApiException e) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    @Override
    public void onServerError(ApiException e) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
    }

    /**
     * Fills the form from the WeChat profile. The avatar URL has its last path segment replaced by
     * "0", so "a/b/46" becomes "a/b/0". Sex 1 selects male and 2 selects female; any other value
     * leaves both unselected, and submit will then ask for a gender.
     */
    @Override
    public void onWeChatInfoLoaded(WeChatUserInfoBean weChatUserInfoBean) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (!TextUtils.isEmpty(weChatUserInfoBean.headimgurl)) {
            String tempOrl = weChatUserInfoBean.headimgurl.substring(0, weChatUserInfoBean.headimgurl.lastIndexOf("/"));
            photoUrl = tempOrl + "/0";
        }
        mEtNickName.setText(weChatUserInfoBean.nickname);
        if (weChatUserInfoBean.sex == 1) {
            maleIcon.setSelected(true);
            updateGenderSelection(0);
        }

        if (weChatUserInfoBean.sex == 2) {
            femaleIcon.setSelected(true);
            updateGenderSelection(1);
        }
        vHeadMask.setVisibility(View.GONE);
        ImageUtils.loadImageWithPlaceholder(this, mIdIvPhoto, UrlUtils.resolveImageUrl(photoUrl), R.mipmap.ic_pic_default_oval);
        refreshNextButton();
        // 填写资料
        profileFilled = true;
    }

    /**
     * Fills the form from the QQ profile. Unlike the WeChat path, the avatar URL is loaded without
     * UrlUtils resolution. Only the gender strings "男" and "女" select a gender; other values leave
     * both unselected.
     */
    @Override
    public void onQqInfoLoaded(QQUserInfo qqUserInfo) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        if (!TextUtils.isEmpty(qqUserInfo.getFigureurl_qq())) {
            photoUrl = qqUserInfo.getFigureurl_qq();
        }
        mEtNickName.setText(qqUserInfo.getNickname());
        if (qqUserInfo.getGender().equals("男")) {
            maleIcon.setSelected(true);
            updateGenderSelection(0);
        }

        if (qqUserInfo.getGender().equals("女")) {
            femaleIcon.setSelected(true);
            updateGenderSelection(1);
        }
        vHeadMask.setVisibility(View.GONE);
        ImageUtils.loadImageWithPlaceholder(this, mIdIvPhoto, photoUrl, R.mipmap.ic_pic_default_oval);
        refreshNextButton();
        // 填写资料
        profileFilled = true;
    }

    /**
     * After the default back handling, clears the session token. Analytics are reset only if no
     * success callback has cleared the POST_HOG_RESET flag.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        UserSessionManager.getInstance().setToken("");
        if (SpHelper.getInstance().getBoolean("POST_HOG_RESET")) {
            SensorsTracker.reset();
        }
    }

    /**
     * Single click handler for all throttled controls. Ids not listed do nothing beyond the click
     * count.
     */
    @Override
    public void accept(View v) throws Exception {
        clickCount++;
        switch (v.getId()) {
            case R.id.femaleLayout:
                updateGenderSelection(1);
                maleIcon.setSelected(false);
                femaleIcon.setSelected(true);
                refreshNextButton();
                AnalyticsManager.getInstance().reportEvent("complete_info_female");
                break;

            case R.id.maleLayout:
                updateGenderSelection(0);
                maleIcon.setSelected(true);
                femaleIcon.setSelected(false);
                refreshNextButton();
                AnalyticsManager.getInstance().reportEvent("complete_info_male");
                break;

            // Opens the picker at once when storage permission is held; otherwise a confirm dialog
            // comes first, and confirming opens the picker. The analytics event is reported in
            // both cases, before any image is chosen.
            case R.id.iv_head_id:
                String[] permission;
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                    permission = Permission.Group.STORAGE;
                } else {
                    permission = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                }
                if (PermissionUtils.hasPermissions(this, permission)) {
                    openImagePicker();
                } else {
                    new ConfirmDialog(this).setTitle("读取储存图片以选择头像")
                            .setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                                @Override
                                public void onConfirm(ConfirmDialog dialog) {
                                    openImagePicker();
                                }
                            }).show();
                }
                AnalyticsManager.getInstance().reportEvent("complete_info_head");
                break;

            case R.id.et_input_name_id:
                AnalyticsManager.getInstance().reportEvent("complete_info_nickname");
                break;

            case R.id.iv_refresh_nickname:
                registerPresenter.randomNickName();
                break;

            // Checks a non-blank trimmed nickname first and a chosen gender second; the loading
            // dialog appears only after both pass.
            case R.id.tv_next_button:
                if (TextUtils.isEmpty(mEtNickName.getText().toString().trim())) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.input_nick_name_please));
                    return;
                }
                if (!(maleIcon.isSelected() || femaleIcon.isSelected())) {
                    ToastUtils.showShortText(AppUtils.getString2(R.string.choice_sex_please));
                    return;
                }
                FullScreenLoadingDialog.getInstance(this).show();

                RegisterInfo info = new RegisterInfo();
                // Male maps to 1 and female to 2, the same split the tracker reports as "1" and
                // "2".
                info.sex = maleIcon.isSelected() ? 1 : 2;
                info.nickName = mEtNickName.getText().toString().trim();
                // Without an own upload, picUrl carries the third-party avatar URL, or null when
                // there was none.
                if (!photoUploaded) {
                    info.picUrl = photoUrl;
                }
                info.birthday = birthdayDate;
                // The invite code is sent trimmed and may be empty; it is not validated here.
                info.inviteCode = mEtInviteCode.getText().toString().trim();
                registerPresenter.register(info);
                AnalyticsManager.getInstance().reportEvent("complete_info_app");
                EventTracker.report(this, "person_data", "mode", "done");
                break;

            case R.id.tv_skip_id:
                EventTracker.report(this, "person_data", "mode", "pass");
                FullScreenLoadingDialog.getInstance(this).show();

                // Skipping makes no register call; the loading dialog stays up until a callback
                // here dismisses it.
                skipPresenter.loadUserInfo();
                break;

            case R.id.birthdayLayout:
                showBirthdayPicker();
                break;
        }
    }
}
