/*
 * Lets the user report a target by picking one reason, writing a description against a counter
 * that starts at 500, and attaching pictures, then submitting. initData reads the target id, type
 * and related ids from the route data, and it wires one adapter for reasons and one for pictures.
 * Each chosen picture is added to picList and uploadPics and uploaded at once. Upload callbacks
 * find the picture through its uploadPics index and update its status, progress and url. Confirm
 * is enabled only with a reason and non-empty text, and onConfirmClick sends everything through
 * the presenter call chosen by dataType.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.AnalyticsTracker;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.custom.BaseToolBar;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.personalcenter.contract.DynamicView2;
import com.jalvetor.mutter.personalcenter.contract.FileUploadView;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitResultView;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitView;
import com.jalvetor.mutter.personalcenter.presenter.ReportPresenterImpl;
import com.jalvetor.mutter.personalcenter.presenter.UploadPresenterImpl;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ReportPerActivity extends BaseActivity implements PicSubmitResultView, DynamicView2 {

    @BindView(R.id.recyclerview_id)
    RecyclerView recyclerView;

    @BindView(R.id.et_des_content_id)
    EditText etContent;
    @BindView(R.id.tv_num_content_id)
    TextView tvContentNum;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;

    @BindView(R.id.recyclerview_item_id)
    RecyclerView recyclerViewItem;
    @BindView(R.id.id_toolbar_id)
    BaseToolBar toolbar;

    /**
     * -1 means no reason has been chosen. Otherwise it indexes reportItems, and submits send it
     * plus one.
     */
    private int selectedIndex = -1;
    private String selectedReason;
    /**
     * Set by the text watcher, and null until the first edit.
     */
    private String contentText;
    /**
     * Sent only for dataType 20 and 21.
     */
    private String contentId;
    /**
     * Filled once in initData. The order of entries fixes the reason number sent on submit.
     */
    private String[] reportItems;


    private PicSubmitView reportPresenter;
    private FileUploadView uploadPresenter;
    private UploadImageAdapter uploadImageAdapter;
    /**
     * Null until the first picture is picked. Holds the shown pictures in display order, and
     * deletion removes entries from here but not from uploadPics.
     */
    private List<PicListPerBean> picList;
    /**
     * Each upload's id is its picture's index here, so its callbacks find the picture after
     * earlier ones are deleted.
     */
    private final List<PicListPerBean> uploadPics = new ArrayList<>();
    private ReportItemAdapter reportItemAdapter;

    /**
     * Parsed with Integer.parseInt on submit, which throws NumberFormatException if it is null or
     * not numeric.
     */
    private String dataId;
    private int dataType;
    /**
     * Sent only for dataType 3.
     */
    private int roomType;

    /**
     * At least one picture is required, and pictures go out whatever their upload status. The
     * loading dialog stays open until a submit callback dismisses it.
     */
    private void onConfirmClick(View v) throws Exception {
        if (picList == null || picList.isEmpty()) {
            ToastUtils.showShortRes(R.string.please_upload_report_pic_s);
            return;
        }
        FullScreenLoadingDialog.getInstance(this).show();
        // The reason number is selectedIndex + 1, so the third reason (index 2) is sent as 3.
        // Types 1 and 9 use the same call, and type 1 also logs the report. Type 3 adds roomType,
        // and types 20 and 21 add dataType itself and contentId. Any other dataType makes no call.
        switch (dataType) {
            case 1:
                AnalyticsTracker.INSTANCE.trackReport(dataId, selectedReason);
                reportPresenter.submitPicsByType(Integer.parseInt(dataId), selectedIndex + 1, contentText, picList);
                break;
            case 3:
                reportPresenter.submitPicsByRange(Integer.parseInt(dataId), roomType, selectedIndex + 1, contentText, picList);
                break;
            case 9:
                reportPresenter.submitPicsByType(Integer.parseInt(dataId), selectedIndex + 1, contentText, picList);
                break;

            case 20:
            case 21:
                reportPresenter.submitPicsFull(Integer.parseInt(dataId), dataType, selectedIndex + 1, contentId, contentText, picList);
                break;
        }
    }

    /**
     * position is fixed when the menu opens. Retry marks the slot 102 and uploads the same local
     * file again under the picture's upload id. Delete removes the slot, and later slots shift down
     * by one.
     */
    private void showPicMenu(int position) {
        // The ids 111 and 222 are what the switch below matches.
        List<ListDialog.ListItem> listItems = new ArrayList<>();
        listItems.add(new ListDialog.ListItem(getString(R.string.upload_again), 111L));
        listItems.add(new ListDialog.ListItem(getString(R.string.delete_s), 222L, R.color.color_ff0186));
        new ListDialog(this, AppUtils.getString2(R.string.cancel_s), listItems, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item, int menuPosition) {
                switch ((int) item.id) {
                    case 111:   // 重新上传
                        picList.get(position).uploadStatus = 102;
                        // The id comes from uploadPics, not from position, so retry callbacks
                        // reach this picture even after earlier ones were deleted.
                        uploadPresenter.uploadFileWithType(uploadPics.indexOf(picList.get(position)), 6, new File(picList.get(position).filePath));
                        uploadImageAdapter.notifyItemChanged(position);
                        break;
                    case 222: // 删除
                        picList.remove(position);
                        uploadImageAdapter.notifyItemRemoved(position);
                        // Going from 3 pictures to 2 brings the add tile back at the end.
                        if (picList.size() == 2) uploadImageAdapter.notifyItemInserted(2);
                        break;
                }

            }

            @Override
            public void onCancel() {

            }
        }).show();
    }

    /**
     * Confirm needs both a chosen reason and non-empty text. The picture check happens only on
     * click.
     */
    private void updateConfirmState() {
        if (selectedIndex >= 0 && !TextUtils.isEmpty(contentText)) {
            tvConfirm.setEnabled(true);
        } else {
            tvConfirm.setEnabled(false);
        }
    }


    /**
     * Closes the dialog opened in onConfirmClick and puts the code into the failure text. The
     * screen stays open, so the user can submit again.
     */
    @Override
    public void showPicSubmitError(int code) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code));
    }

    /**
     * Closes the dialog, shows both toasts, then leaves the screen.
     */
    @Override
    public void showPicSubmitSuccess() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.report_success_s);
        ToastUtils.showShortText(getString(R.string.system_report_message_tip_s));
        onBackPressed();
    }

    /**
     * The id is an index into uploadPics, and indexOf maps it to the picture's current row. For
     * example, with three pictures, after the first is deleted, id 2 sits at position 1.
     */
    @Override
    public void showUploadLoading(int id, int progress) {
        int position = picList.indexOf(uploadPics.get(id));
        picList.get(position).progress = progress;
        uploadImageAdapter.notifyItemChanged(position);
    }

    @Override
    public void showUploadError(int id, int code) {
        // The adapter is null when initData found no route data.
        if (uploadImageAdapter == null) {
            return;
        }
        int position = picList.indexOf(uploadPics.get(id));
        // Status 101 makes the row show its error frame, whose click opens the retry and delete
        // menu.
        picList.get(position).progress = 0;
        picList.get(position).uploadStatus = 101;
        uploadImageAdapter.notifyItemChanged(position);
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.upload_failed_s), code));
    }

    @Override
    public void showUploadSuccess(int id, String url) {
        int position = picList.indexOf(uploadPics.get(id));
        picList.get(position).progress = 100;
        picList.get(position).url = url;
        // Status 100 hides the progress and error views. The url is kept on the picture for the
        // submit.
        picList.get(position).uploadStatus = 100;
        uploadImageAdapter.notifyItemChanged(position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_report_lay;
    }

    @Override
    protected boolean isShowAudioRoomView() {
        return false;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        // Without route data nothing is built and the screen closes.
        if (router.getRouteData() == null) {
            ToastUtils.showShortText("请传递UserId");
            onBackPressed();
        } else {
            reportPresenter = new ReportPresenterImpl(this);
            uploadPresenter = new UploadPresenterImpl(this);

            dataId = router.getRouteData().getString("DATA_ID");
            // Defaults to 1 when absent, and it selects the submit call in onConfirmClick.
            dataType = router.getRouteData().getInt("DATA_TYPE", 1);
            contentId = router.getRouteData().getString("CONTENT_ID");
            roomType = router.getRouteData().getInt("DATA_ROOM_TYPE");
            String pageFrom = router.getRouteData().getString("PAGE_FROM", "");
            // When PAGE_FROM equals PAGE_AUTHENTICATION_PROFILE an eleven-entry reason list is
            // used, and otherwise a six-entry list.
            if ("PAGE_AUTHENTICATION_PROFILE".equals(pageFrom)) {
                reportItems = new String[]{"政治", "色情", "诈骗", "侵权", "转单", "标价与实际不符", "脱离平台交易", "侮辱诋毁", "广告拉人", "使用/宣传外挂", "扰乱平台秩序"};
            } else {
                reportItems = new String[]{"营销广告", "政治反动或敏感话题", "淫秽色情", "恶意谩骂攻击", "垃圾内容", "血腥暴力"};
            }


            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            reportItemAdapter = new ReportItemAdapter();
            recyclerView.setAdapter(reportItemAdapter);


            // The counter starts at the full 500.
            tvContentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), 500));
            etContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Each edit stores the text and shows 500 minus its length, so 120 characters
                // shows 380. Empty text disables confirm directly, and otherwise
                // updateConfirmState still needs a chosen reason.
                @Override
                public void afterTextChanged(Editable s) {
                    if (s == null) {
                        tvConfirm.setEnabled(false);
                        tvContentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), 500));
                        return;
                    }
                    contentText = s.toString();

                    if (TextUtils.isEmpty(contentText)) {
                        tvContentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), 500));
                        tvConfirm.setEnabled(false);
                        return;
                    }
                    updateConfirmState();
                    tvContentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), 500 - contentText.length()));

                }
            });
            FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
            layoutManager.setJustifyContent(0);
            layoutManager.setFlexDirection(0);
            layoutManager.setFlexWrap(1);
            layoutManager.setAlignItems(4);
            recyclerViewItem.setLayoutManager(layoutManager);
            uploadImageAdapter = new UploadImageAdapter();
            recyclerViewItem.setAdapter(uploadImageAdapter);


            ViewClickUtils.throttleClick(tvConfirm, this::onConfirmClick);
        }

    }


    /**
     * One row per entry of reportItems. Every row reports view type 102, so all rows share one
     * holder kind.
     */
    public class ReportItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {

            return new ReportItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report_part, viewGroup, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

            if (viewHolder instanceof ReportItemHolder) {
                ((ReportItemHolder) viewHolder).bind(reportItems[position], position);
            }

        }

        @Override
        public int getItemCount() {
            return reportItems.length;
        }

        @Override
        public int getItemViewType(int position) {
            return 102;
        }
    }

    public class ReportItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.iv_right_select_state_id)
        ImageView selectState;
        @BindView(R.id.rl_content_id)
        RelativeLayout rlContent;

        public ReportItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebinds every row so the old selection's icon clears and the new one's sets, then checks
         * confirm again.
         */
        private void onItemSelected(int position, String content, View view) throws Exception {
            selectedIndex = position;
            selectedReason = content;
            reportItemAdapter.notifyDataSetChanged();
            updateConfirmState();
        }

        public void bind(String reason, int position) {
            content.setText(reason);
            selectState.setSelected(position == selectedIndex);
            // The listener is replaced on each bind so that it captures this row's current
            // position and reason.
            ViewClickUtils.throttleClick(rlContent, view -> onItemSelected(position, reason, view));

        }
    }

    /**
     * The rows are picList's pictures followed by one add tile, and the tile is left out at three
     * pictures. A null list gives 1 row (the tile), two pictures give 3 rows with the tile last,
     * and three pictures give 3 rows with no tile.
     */
    public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // The tile sits at index picList.size(), one past the last picture.
            if (picList == null || position == picList.size()) {
                return 124;
            }
            return 123;
        }

        @Override
        public int getItemCount() {
            if (picList == null) {
                return 1;
            } else {
                if (picList.size() == 3) {
                    return 3;
                }
                return picList.size() + 1;
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // Choosing by holder type keeps picList.get from being called for the tile's position.
            if (viewHolder instanceof PhotoItemHolder) {
                ((PhotoItemHolder) viewHolder).bind(picList.get(position));
            } else if (viewHolder instanceof AddPhotoHolder) {
                ((AddPhotoHolder) viewHolder).bind();
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            if (viewType == 124) {
                return new AddPhotoHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report_add_img_new, viewGroup, false));
            } else {
                return new PhotoItemHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_report_image, viewGroup, false));
            }
        }
    }

    public class AddPhotoHolder extends RecyclerView.ViewHolder {

        FrameLayout addPhotoLayout;

        public AddPhotoHolder(@NonNull View itemView) {
            super(itemView);
            addPhotoLayout = itemView.findViewById(R.id.fl_add_pic_id);
        }

        /**
         * Opens the picker behind a permission dialog with compression off. On success the file
         * becomes a new picture at status 102 and starts uploading at once.
         */
        private void pickPhoto(View view) throws Exception {
            UCropEntity.Builder builder = UCropEntity.Builder.from(view.getContext());
            builder.compressEnabled = false;
            AppUtils.showPhotoPermissionDialog(view.getContext(), builder, new UCropEntity.SelectListener() {
                @Override
                public void selectFailed(Throwable throwable) {
                    ToastUtils.showShortText(throwable.getMessage());
                }

                @Override
                public void selectSuccess(File file) {
                    // 开始上传
                    if (picList == null) {
                        // picList starts out null, so the first pick creates it.
                        picList = new ArrayList<>();
                    }
                    PicListPerBean pic = new PicListPerBean();
                    pic.filePath = file.getPath();
                    pic.uploadStatus = 102;
                    picList.add(pic);
                    uploadPics.add(pic);
                    // The upload id is the picture's index in uploadPics. The first picture
                    // uploads as 0.
                    uploadPresenter.uploadFileWithType(uploadPics.size() - 1, 6, file);
                    // The new picture takes the add tile's slot. The third one replaces the tile,
                    // so the count stays at 3.
                    if (picList.size() == 3) uploadImageAdapter.notifyItemChanged(2);
                    else uploadImageAdapter.notifyItemInserted(picList.size() - 1);
                }
            });

        }

        public void bind() {
            ViewClickUtils.throttleClick(addPhotoLayout, this::pickPhoto);
        }
    }

    public class PhotoItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ivPic)
        ImageView ivPic;
        @BindView(R.id.tv_speed_id)
        TextView tvProgress;
        @BindView(R.id.fl_eror_id)
        FrameLayout flError;

        public PhotoItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * The position is read at click time, so the menu acts on the row's current place after
         * earlier deletions.
         */
        private void retryUpload(View view) throws Exception {
            showPicMenu(getAdapterPosition());
        }


        @SuppressLint("SetTextI18n")
        public void bind(PicListPerBean picBean) {

            // These status codes follow the upload callbacks. 100 means uploaded, 101 means failed
            // and sets the retry click on the error frame, and 102 means in progress, with the
            // percent shown, for example "45%".
            switch (picBean.uploadStatus) {
                case 100:
                    flError.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.GONE);
                    ivPic.setEnabled(false);
                    break;
                case 101:
                    flError.setVisibility(View.VISIBLE);
                    ivPic.setEnabled(true);
                    ViewClickUtils.throttleClick(flError, this::retryUpload);
                    tvProgress.setVisibility(View.GONE);
                    break;
                case 102:
                    flError.setVisibility(View.GONE);
                    tvProgress.setVisibility(View.VISIBLE);
                    tvProgress.setText(picBean.progress + "%");
                    break;
            }
            // A local file path is shown in preference to the uploaded url, and pictures added by
            // selectSuccess carry one.
            if (TextUtils.isEmpty(picBean.filePath)) {
                ImageUtils.loadImageWithPlaceholder(ReportPerActivity.this, ivPic, UrlUtils.resolveImageUrl(picBean.url),
                        R.mipmap.ic_main_default);
            } else {
                ImageUtils.loadImageWithPlaceholder(ReportPerActivity.this, ivPic, picBean.filePath,
                        R.mipmap.ic_main_default);
            }

        }
    }


}
