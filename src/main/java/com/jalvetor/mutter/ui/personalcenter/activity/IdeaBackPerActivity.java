/*
 * Runs a feedback screen: the user types a description, optional contact info and pictures, then
 * submits them through a presenter. Each chosen picture joins picList, the list the grid shows,
 * and uploadPics, which only grows, and starts an upload whose id is its uploadPics index.
 * Presenter callbacks map that id back to a picList row, set its status (102 uploading, 100 done,
 * 101 failed) and redraw that row. A done picture can be withdrawn through a second presenter, and
 * a failed one retried or dropped locally. Each loading dialog is dismissed by the matching
 * success or error callback, and onDestroy calls removeView on all three presenters.
 */
package com.jalvetor.mutter.ui.personalcenter.activity;

import android.Manifest;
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;
import com.jalvetor.mutter.common.dialog.ListDialog;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.personalcenter.contract.DynamicView2;
import com.jalvetor.mutter.personalcenter.contract.ExchangeView;
import com.jalvetor.mutter.personalcenter.contract.FileUploadView;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitResultView;
import com.jalvetor.mutter.personalcenter.contract.PicSubmitView;
import com.jalvetor.mutter.personalcenter.contract.WithdrawView;
import com.jalvetor.mutter.personalcenter.presenter.ReportPresenterImpl;
import com.jalvetor.mutter.personalcenter.presenter.UploadPresenterImpl;
import com.jalvetor.mutter.personalcenter.presenter.WithdrawPresenter;
import com.jalvetor.mutter.ui.personalcenter.bean.PicListPerBean;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.PermissionUtils;
import com.jalvetor.mutter.utils.StatusBarUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the throttled click handler for back and submit, and as the view passed to the three
 * presenters created in initData.
 */
public class IdeaBackPerActivity extends BaseActivity implements Consumer<View>, PicSubmitResultView, DynamicView2, ExchangeView {

    /**
     * Sends description, contact info and picList on submit, answering through showPicSubmitError
     * or showPicSubmitSuccess.
     */
    private PicSubmitView feedbackPresenter;
    /**
     * Uploads picture files and reports progress, failure and the uploaded url, each keyed by
     * upload id.
     */
    private FileUploadView imagePresenter;

    @BindView(R.id.et_des_content_id)
    EditText content;
    @BindView(R.id.tv_num_content_id)
    TextView contentNum;

    @BindView(R.id.et_input_info_id)
    EditText contractInfo;

    @BindView(R.id.feedback_picture_list)
    RecyclerView mPictureRv;

    @BindView(R.id.iv_back)
    ImageView mBack;

    @BindView(R.id.tv_submit)
    TextView mSubmit;

    @BindView(R.id.id_status_bar)
    View mStatusBar;

    /**
     * Shows picList plus a trailing add cell; created in initData.
     */
    private UploadImageAdapter uploadAdapter;
    /**
     * Pictures in display order; stays null until the first picture is chosen, and the adapter
     * treats null as zero pictures with only the add cell.
     */
    private List<PicListPerBean> picList;
    /**
     * Each upload's id is its picture's index here, so its callbacks find the picture after
     * earlier ones are deleted.
     */
    private final List<PicListPerBean> uploadPics = new ArrayList<>();

    /**
     * Withdraws an uploaded picture, answering through showExchangeSuccess or showExchangeError.
     */
    private WithdrawView deletePresenter;

    /**
     * Picks the upload call: "PAGE_LOGIN" uses uploadFile, anything else uploadFileWithType; the
     * PAGE_FROM extra overwrites it and may be null, which takes the else branch because equals is
     * called on the literal.
     */
    private String pageFrom = "PAGE_NORMAL";

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setStatusBarStyle(104);
        // Sizes the placeholder view to the status bar height so the page content starts below it.
        mStatusBar.getLayoutParams().height = StatusBarUtils.getStatusBarHeight();
        if (getIntent() != null) {
            pageFrom = getIntent().getStringExtra("PAGE_FROM");
        }

        // Each presenter gets this activity as its view; onDestroy removes it again.
        feedbackPresenter = new ReportPresenterImpl(this);
        this.imagePresenter = new UploadPresenterImpl(this);
        this.deletePresenter = new WithdrawPresenter(this);

        // After every edit, restyles submit and updates the counter: non-empty text gets the
        // highlighted style, empty text the grey one; typing "abc" puts 3 into the counter format.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    mSubmit.setBackgroundResource(R.drawable.rectangle_7f5cff_r20);
                    mSubmit.setTextColor(ContextCompat.getColor(IdeaBackPerActivity.this, R.color.color_ffffff));
                } else {
                    mSubmit.setBackgroundResource(R.drawable.rectangle_eeeeee_r15);
                    mSubmit.setTextColor(ContextCompat.getColor(IdeaBackPerActivity.this, R.color.color_4a5058));
                }
                if (editable == null) {
                    contentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), 0));
                } else {
                    String text = editable.toString();
                    if (TextUtils.isEmpty(text)) {
                        contentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), 0));
                    } else {
                        contentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), text.length()));
                    }
                }
            }
        });
        // The watcher runs only after an edit, so the counter starts at 0 here.
        contentNum.setText(String.format(AppUtils.getString2(R.string.can_input_length_tip_s), 0));
        // Three columns, so six pictures fill two rows.
        mPictureRv.setLayoutManager(new GridLayoutManager(this, 3));
        uploadAdapter = new UploadImageAdapter();
        mPictureRv.setAdapter(uploadAdapter);
        // Both clicks arrive in accept below after throttling.
        ViewClickUtils.throttleClick(mBack, this);
        ViewClickUtils.throttleClick(mSubmit, this);
    }

    @Override
    public void accept(View view) throws Exception {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // An empty description stops with a toast and no request; contact info may be sent as
            // null, and picList is still null if no picture was ever chosen.
            case R.id.tv_submit:
                String contentStr = content.getText().toString();
                if (TextUtils.isEmpty(contentStr)) {
                    ToastUtils.showShortText(getString(R.string.please_input_content));
                    return;
                }
                String info = null;
                if (contractInfo.getText() != null) {
                    info = contractInfo.getText().toString();
                }
                // The dialog stays until showPicSubmitError or showPicSubmitSuccess dismisses it.
                FullScreenLoadingDialog.getInstance(this).show();
                feedbackPresenter.submitPicsByName(contentStr, info, picList);
                break;
            default:
                break;
        }
    }

    @Override
    public void showPicSubmitError(int httpCode) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), httpCode));
    }

    @Override
    public void showPicSubmitSuccess() {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortRes(R.string.thank_feedback_s);
        onBackPressed();
    }

    /**
     * id is the picture's index in uploadPics, given when the upload started.
     */
    @Override
    public void showUploadLoading(int id, int percent) {
        // The picture is found by identity, not by id as a row; e.g. A has id 0 and B id 1, and
        // after A is deleted, id 1 still gives B, now at row 0, which is redrawn with the new
        // percent.
        int position = picList.indexOf(uploadPics.get(id));
        this.picList.get(position).progress = percent;
        this.uploadAdapter.notifyItemChanged(position);
    }

    /**
     * Marks the row failed (101) with progress reset, so its cell shows the retry overlay; returns
     * early while the adapter is unset.
     */
    @Override
    public void showUploadError(int id, int httpCode) {
        if (this.uploadAdapter == null) return;
        int position = picList.indexOf(uploadPics.get(id));
        this.picList.get(position).progress = 0;
        this.picList.get(position).uploadStatus = 101;
        this.uploadAdapter.notifyItemChanged(position);
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.upload_failed_s), httpCode));
    }

    /**
     * On a failed withdraw the picture stays in the list; only the dialog and a toast with the
     * code change.
     */
    @Override
    public void showExchangeError(int type, int httpCode) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), httpCode));
    }

    /**
     * Uses the reported position as the picList row: drops that row's url from the session user's
     * pictures, then removes the row itself.
     */
    @Override
    public void showExchangeSuccess(int position) {
        FullScreenLoadingDialog.getInstance(this).dismiss();
        UserSessionManager.getInstance().getUserInfo().removePic(picList.get(position).url);
        picList.remove(position);
        this.uploadAdapter.notifyItemRemoved(position);
        // Dropping below six pictures brings the add cell back at the end.
        if (picList.size() == 5) this.uploadAdapter.notifyItemInserted(5);
    }

    /**
     * Stores the returned url and marks the row done (100), which switches its cell to the delete
     * button; filePath is kept, so the cell still loads the local file.
     */
    @Override
    public void showUploadSuccess(int id, String url) {
        int position = picList.indexOf(uploadPics.get(id));
        this.picList.get(position).progress = 100;
        this.picList.get(position).url = url;
        this.picList.get(position).uploadStatus = 100;
        this.uploadAdapter.notifyItemChanged(position);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_idea_back_lay;
    }

    /**
     * Rows 0 to size-1 are pictures and row size is the add cell, which is left out once six
     * pictures exist; e.g. 3 pictures give count 4 with rows 0-2 of type 123 and row 3 of type
     * 124, while 6 pictures give count 6, all of type 123.
     */
    public class UploadImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 124 comes from getItemViewType for the add cell; every other type gets a
            // picture cell.
            if (viewType == 124)
                return new AddPhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_add_img, parent, false));
            return new PhotoItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_img_list, parent, false));
        }

        @Override
        public int getItemViewType(int position) {
            // the last slot holds the "add picture" button
            if (picList == null || position == picList.size()) return 124;
            return 123;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The holder class chooses the binding, matching the type onCreateViewHolder used.
            if (holder instanceof PhotoItemHolder) {
                ((PhotoItemHolder) holder).bindData(picList.get(position));
            } else if (holder instanceof AddPhotoHolder) {
                ((AddPhotoHolder) holder).bindData();
            }
        }

        @Override
        public int getItemCount() {
            if (picList == null) return 1;
            else if (picList.size() == 6) return 6;
            return picList.size() + 1;
        }
    }

    /**
     * Holds the single add cell, whose click leads to the picture chooser.
     */
    public class AddPhotoHolder extends RecyclerView.ViewHolder {
        FrameLayout addPicView;

        public AddPhotoHolder(@NonNull View itemView) {
            super(itemView);
            addPicView = itemView.findViewById(R.id.fl_add_pic_id);
        }

        public void bindData() {
            // The click listener is set again on every bind.
            ViewClickUtils.throttleClick(addPicView, view -> onAddClick(view));
        }

        /**
         * With camera and storage permission the chooser opens at once; otherwise a confirm dialog
         * comes first and its confirm opens the chooser.
         */
        private void onAddClick(View view) throws Exception {
            if (PermissionUtils.hasPermissions(IdeaBackPerActivity.this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                choosePicture();
            } else {
                new ConfirmDialog(IdeaBackPerActivity.this).setTitle("申请相机、储存权限以反馈产品意见").setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(ConfirmDialog dialog) {
                        choosePicture();
                    }
                }).show();
            }
        }
    }

    /**
     * Shows one picture with an overlay chosen by uploadStatus; ButterKnife binds its views in the
     * constructor.
     */
    public class PhotoItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_head_id)
        ImageView ivPic;
        @BindView(R.id.tv_speed_id)
        TextView tvProgress;
        @BindView(R.id.fl_eror_id)
        FrameLayout flError;
        @BindView(R.id.iv_delete)
        ImageView delete;

        public PhotoItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindData(PicListPerBean picListPerBean) {
            // Done (100): delete button shown, error and progress hidden, picture not clickable.
            if (picListPerBean.uploadStatus == 100) {
                flError.setVisibility(View.GONE);
                tvProgress.setVisibility(View.GONE);
                this.delete.setVisibility(View.VISIBLE);
                ivPic.setEnabled(false);
                ViewClickUtils.throttleClick(delete, view -> onDeleteClick(view));
            } else if (picListPerBean.uploadStatus == 101) {
                delete.setVisibility(View.GONE);
                flError.setVisibility(View.VISIBLE);
                ivPic.setEnabled(true);
                ViewClickUtils.throttleClick(flError, view -> onRetryClick(view));
                tvProgress.setVisibility(View.GONE);
            } else if (picListPerBean.uploadStatus == 102) {
                delete.setVisibility(View.GONE);
                flError.setVisibility(View.GONE);
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText(picListPerBean.progress + "%");
            }
            // Loads the local file while filePath is set, otherwise the server url resolved
            // through UrlUtils, with the same placeholder either way.
            if (TextUtils.isEmpty(picListPerBean.filePath)) {
                ImageUtils.loadImageWithPlaceholder(IdeaBackPerActivity.this, ivPic,
                        UrlUtils.resolveImageUrl(picListPerBean.url), R.mipmap.ic_main_default);
            } else {
                ImageUtils.loadImageWithPlaceholder(IdeaBackPerActivity.this, ivPic,
                        picListPerBean.filePath, R.mipmap.ic_main_default);
            }
        }

        /**
         * Sends the current adapter position, not the bind-time one; the dialog stays until
         * showExchangeSuccess or showExchangeError.
         */
        private void onDeleteClick(View view) throws Exception {
            FullScreenLoadingDialog.getInstance(IdeaBackPerActivity.this).show();
            deletePresenter.withdraw(getAdapterPosition());
        }

        private void onRetryClick(View view) throws Exception {
            showPicOptions(getAdapterPosition());
        }
    }

    /**
     * Offers retry (id 111) or delete (id 222) for the failed picture at the given row.
     */
    private void showPicOptions(int position) {
        List<ListDialog.ListItem> itemList = new ArrayList<>();
        itemList.add(new ListDialog.ListItem(getString(R.string.upload_again), 111L));
        itemList.add(new ListDialog.ListItem(getString(R.string.delete_s), 222L, R.color.color_ff0186));
        ListDialog listDialog = new ListDialog(this, AppUtils.getString2(R.string.cancel_s), itemList, new ListDialog.ItemClickListener() {
            @Override
            public void onItemClick(ListDialog.ListItem item, int index) {
                switch ((int) item.id) {
                    case 111:
                        // Retry reuses the picture's uploadPics index as the id, so the new
                        // callbacks land on the same row; status 102 shows the progress text at
                        // once.
                        picList.get(position).uploadStatus = 102;
                        if ("PAGE_LOGIN".equals(pageFrom)) {
                            imagePresenter.uploadFile(uploadPics.indexOf(picList.get(position)), new File(picList.get(position).filePath));
                        } else {
                            imagePresenter.uploadFileWithType(uploadPics.indexOf(picList.get(position)), 6, new File(picList.get(position).filePath));
                        }
                        uploadAdapter.notifyItemChanged(position);
                        break;
                    // Delete is local: the row leaves picList but stays in uploadPics, so every
                    // other upload id still resolves, and no server call is made.
                    case 222:
                        picList.remove(position);
                        uploadAdapter.notifyItemRemoved(position);
                        // E.g. 6 pictures, delete row 2: later rows shift up, size becomes 5 and
                        // the count returns to 6 with the add cell at row 5.
                        if (picList.size() == 5) uploadAdapter.notifyItemInserted(5);
                        break;
                }

            }

            @Override
            public void onCancel() {

            }
        });
        listDialog.show();
    }

    /**
     * Opens the picker with compression off; a chosen file goes straight into the list and starts
     * uploading.
     */
    private void choosePicture() {
        UCropEntity.Builder builder = UCropEntity.Builder.from(this);
        builder.compressEnabled = false;
        AppUtils.showPhotoPermissionDialog(this, builder, new UCropEntity.SelectListener() {
            @Override
            public void selectFailed(Throwable throwable) {
                ToastUtils.showShortText(throwable.getMessage());
            }

            @Override
            public void selectSuccess(File compressedFile) {
                // The first picture creates the list the adapter has so far treated as empty.
                if (picList == null) {
                    picList = new ArrayList<>();
                }
                PicListPerBean PicListPerBean = new PicListPerBean();
                PicListPerBean.filePath = compressedFile.getPath();
                // The entry is added before the upload starts, and its index in uploadPics is
                // the id of every later callback.
                PicListPerBean.uploadStatus = 102;
                picList.add(PicListPerBean);
                uploadPics.add(PicListPerBean);
                // The id is the new last index of uploadPics; e.g. the third picture ever chosen
                // gets id 2 even if earlier ones were deleted.
                if ("PAGE_LOGIN".equals(pageFrom)) {
                    imagePresenter.uploadFile(uploadPics.size() - 1, compressedFile);
                } else {
                    imagePresenter.uploadFileWithType(uploadPics.size() - 1, 6, compressedFile);
                }
                // At six pictures the add cell's slot becomes the new picture.
                if (picList.size() == 6) uploadAdapter.notifyItemChanged(5);
                else uploadAdapter.notifyItemInserted(picList.size() - 1);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imagePresenter != null) {
            ((BasePresenter) imagePresenter).removeView(this);
        }
        if (feedbackPresenter != null) {
            ((BasePresenter) feedbackPresenter).removeView(this);
        }

        if (deletePresenter != null) {
            ((BasePresenter) deletePresenter).removeView(this);
        }

    }
}
