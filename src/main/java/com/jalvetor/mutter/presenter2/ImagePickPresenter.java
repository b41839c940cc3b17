/*
 * Lets a fragment take a photo or pick one from the gallery, then delivers a File to the views
 * through selectSuccess or reports onSelectFail. showFragment launches the camera and hideFragment
 * launches the gallery; both mark a pick as pending. The fragment must forward onActivityResult
 * into handleActivityResult. When cropEnabled is set, the image goes through uCrop first.
 * sourceType then routes it to a preview screen, a full-screen crop screen, or straight to
 * handleSelectedFile. The setters configure ratio, circle crop, maximum size, compression and
 * routing, and take effect on the next launch or result.
 */
package com.jalvetor.mutter.presenter2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.callback.FragmentNavigator;
import com.jalvetor.mutter.callback.FileSelectListener;
import com.jalvetor.mutter.ui.home.activity.ImageCropActivity;
import com.jalvetor.mutter.ui.home.activity.ImagePreviewActivity;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.utils.FileNameUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LogUtils;
import com.yalantis.ucrop.UCrop;

import java.io.File;

/**
 * Describe: 系统图库拾取器
 */

public class ImagePickPresenter extends BasePresenter<FileSelectListener>
        implements FragmentNavigator {

    private boolean compressEnabled = true; //是否压缩图片

    /**
     * Target file for the camera shot. It also holds the file being previewed, so the 19033 result
     * can deliver it.
     */
    private File currentPhotoFile; //拍摄的照片储存的文件

    private boolean cropEnabled = true; //是否开启裁剪功能

    private boolean cropCircle; //裁剪后图片是否改圆形

    private int sourceType = 0; //选择后的处理方式：1--预览，2--全屏裁剪，其他--直接返回

    private int aspectX = 1; //裁剪比例倍数
    private int aspectY = 1; //裁剪比例倍数

    /**
     * True from launch until the pick is delivered or fails. handleActivityResult drops every
     * result while this is false, and the direct route delivers only while it is true.
     */
    private boolean awaitingResult;

    /**
     * Crop output limits, applied only when both are positive.
     */
    private int maxWidth;
    private int maxHeight;

    public ImagePickPresenter(FileSelectListener view) {
        super(view);
    }

    //开启裁剪
    private void startCrop(final Fragment fragment, final Uri uri) {
        // Crops into a new timestamped file in the pictures directory at an aspectX:aspectY ratio.
        // The result returns to the fragment as UCrop.REQUEST_CROP.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        UCrop uCrop;

        String filePath = AppDirs.getPicturesDir() + "/user_photo_" + System.currentTimeMillis() + "icon_bill_list.png";

        uCrop = UCrop.of(uri, Uri.fromFile(new File(filePath)));


        uCrop.withAspectRatio(aspectX, aspectY);

        // Below Android Q the output is capped at 1000x1000; positive maxWidth and maxHeight set
        // next override that cap on any version.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            uCrop.withMaxResultSize(1000, 1000);
        }


        if (maxWidth > 0 && maxHeight > 0) {
            uCrop.withMaxResultSize(maxWidth, maxHeight);
        }

        // Circle mode hides the grid, frame and bottom controls and dims the area outside a
        // circle. It does not change the ratio, so a 1:1 ratio suits it.
        if (cropCircle) {
            UCrop.Options options = new UCrop.Options();
            options.setShowCropGrid(false);
            options.setShowCropFrame(false);
            options.setCircleDimmedLayer(true);
            options.setHideBottomControls(true);
            uCrop.withOptions(options);
        }


        // With a detached fragment the crop is not started, and awaitingResult stays true.
        if (fragment != null && fragment.getActivity() != null) {
            uCrop.start(fragment.getActivity(), fragment);
        }
    }


    /**
     * Files over 2097152 bytes (2 MiB) are compressed into a new timestamped file, with 1024
     * passed as the limit, when compression is enabled. If compression fails, the original file is
     * delivered; smaller files are delivered as they are.
     */
    private void handleSelectedFile(File file) {
        //压缩文件
        if (file.length() > 2097152L && compressEnabled) {
            String filePath = AppDirs.getPicturesDir() + System.currentTimeMillis() + "icon_bill_list.png";
            boolean compressResult = ImageUtils.compressBitmapToFile(file.getPath(), 1024L, filePath);
            if (compressResult) {
                final File file1 = new File(filePath);
                eachView(view -> view.selectSuccess(file1));
            } else {
                eachView(view -> view.selectSuccess(file));
            }

        } else {
            eachView(view -> view.selectSuccess(file));
        }
    }

    /**
     * sourceType 1 stores the file and opens preview with 19033; sourceType 2 opens full-screen
     * crop with 19034. Any other value delivers the file directly and ends the pending pick, but
     * only if one is still pending.
     */
    private void dispatchPickedFile(Fragment fragment, File file) {
        if (sourceType == 1) {
            currentPhotoFile = file;
            ImagePreviewActivity.startForResult(fragment, file.getPath(), 19033);
        } else if (sourceType == 2) {
            ImageCropActivity.startForResult(fragment, file.getPath(), 19034);
        } else {
            if (awaitingResult) {
                handleSelectedFile(file);
                awaitingResult = false;
            }
        }
    }

    //设置裁剪比例
    public void setAspectRatio(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void setCropEnabled(boolean cropEnabled) {
        this.cropEnabled = cropEnabled;
    }

    @Override
    public void showFragment(Fragment fragment) {
        // New timestamped target for the shot; the camera app writes there through EXTRA_OUTPUT,
        // and the 19022 branch reads it back.
        currentPhotoFile = new File(AppDirs.getPicturesDir() + System.currentTimeMillis() + "icon_bill_list.png");
        if (AppUtils.canHandleIntent(MediaStore.ACTION_IMAGE_CAPTURE)) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // From Android N, a FileProvider content URI with a read grant is passed instead of a
            // file URI. The authority string must match a FileProvider declared by the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //7.0调用系统相机拍照不再允许使用Uri方式，应该替换为FileProvider
                Uri uri = FileProvider.getUriForFile(fragment.getContext(), "com.jalvetor.coolcp.provider", currentPhotoFile);
                LogUtils.log("uri", "SDK>=24相机拍摄存储的uri:" + uri.getScheme() + ":" + uri.getSchemeSpecificPart());
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(currentPhotoFile));
            }
            // Set before launching so that the returning result is accepted.
            awaitingResult = true;
            fragment.startActivityForResult(intent, 19022);
        } else {
            ToastUtils.showShortText("手机没有安装相机，请检查");
        }
    }

    @Override
    public void hideFragment(Fragment fragment) {
        currentPhotoFile = new File(AppDirs.getPicturesDir() + System.currentTimeMillis() + "icon_bill_list.png");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        // The gallery result comes back with request code 19011 and carries the picked image URI
        // in its data.
        awaitingResult = true;

        try {
            fragment.startActivityForResult(intent, 19011);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShortText("手机没有安装相册，请检查");
        }

    }

    //handle requestCode
    public void handleActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
        // Results with no pick pending are ignored. Cancelled or failed results are also ignored
        // and end the pending pick.
        if (!awaitingResult) {
            return;
        }

        if (resultCode != Activity.RESULT_OK) {
            awaitingResult = false;
            return;
        }

        switch (requestCode) {
            case 19011: {
                if (data == null) {
                    awaitingResult = false;
                    eachView(view -> view.onSelectFail("相册选择失败"));
                    break;
                }

                // With cropping on, the gallery URI goes to uCrop and is dispatched after
                // REQUEST_CROP; otherwise it is resolved to a file path and dispatched now.
                if (cropEnabled) {
                    startCrop(fragment, data.getData());
                    break;
                } else {
                    //选择系统图库图片
                    String filePath = FileNameUtils.getFilePath(data.getData());
                    if (TextUtils.isEmpty(filePath)) {
                        awaitingResult = false;
                        eachView(view -> view.onSelectFail("相册选择失败"));
                        break;
                    }

                    File file = new File(filePath);
                    dispatchPickedFile(fragment, file);
                }

                break;
            }

            case 19022: {
                if (cropEnabled) {
                    // The camera result carries no data, so the photo is read from
                    // currentPhotoFile.
                    startCrop(fragment, Uri.fromFile(currentPhotoFile));
                    break;
                } else {
                    dispatchPickedFile(fragment, currentPhotoFile);
                }

                break;
            }

            // The cropped output URI is resolved to a path and routed by sourceType, so preview or
            // full-screen crop can still follow a uCrop crop.
            case UCrop.REQUEST_CROP: {
                final Uri resultUri = UCrop.getOutput(data);
                String filePath = FileNameUtils.getFilePath(resultUri);
                if (TextUtils.isEmpty(filePath)) {
                    awaitingResult = false;
                    eachView(view -> view.onSelectFail("裁剪后获取图片地址异常"));
                    break;
                }
                File file = new File(filePath);

                dispatchPickedFile(fragment, file);
                break;
            }

            // Preview confirmed: delivers the file that dispatchPickedFile stored.
            case 19033: {
                awaitingResult = false;
                handleSelectedFile(currentPhotoFile);
                break;
            }
            case 19034: {
                awaitingResult = false;
                // The full-screen crop screen returns the new path in the "DATA_FILE_PATH" extra.
                String filePath = data.getStringExtra("DATA_FILE_PATH");
                if (TextUtils.isEmpty(filePath)) {
                    awaitingResult = false;
                    eachView(view -> view.onSelectFail("全屏裁剪跳转传递数据异常"));
                } else {
                    handleSelectedFile(new File(filePath));
                }
                break;
            }

            default:
                break;
        }
    }

    public void setCropCircle(boolean cropCircle) {
        this.cropCircle = cropCircle;
    }

    public void setCompressEnabled(boolean compressEnabled) {
        this.compressEnabled = compressEnabled;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setMaxSize(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

}
