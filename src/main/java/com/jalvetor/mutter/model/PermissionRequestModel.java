/*
 * Requests Android runtime permissions through AndPermission for a fragment's activity and reports
 * the result to an RxJava Observer. If every permission is already held, by either of two checks,
 * the whole list is emitted at once and no dialog appears. Otherwise an optional tip dialog shows
 * while the system request runs. On grant, the list is emitted only when every requested
 * permission came back. On denial, a permanently denied camera, storage or audio permission opens
 * a confirm dialog that leads to the app settings. The tip dialog lives in a field that
 * showPermissionDialog's listeners also read, so each request replaces it.
 */
package com.jalvetor.mutter.model;

import android.Manifest;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.callback.PermissionRequester;
import com.jalvetor.mutter.ui.home.dialog.PermissionTipDialog;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.PermissionUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observer;

import java.util.Arrays;
import java.util.List;

/**
 * Describe: 权限管理实现类
 */

public class PermissionRequestModel implements PermissionRequester {

    /**
     * Tip dialog of the latest requestPermissions call; the settings dialog's listeners dismiss
     * whichever instance this holds when they run.
     */
    private PermissionTipDialog progressDialog;

    /**
     * Confirming dismisses the tip dialog and opens the app's settings screen with request code
     * 1023, while cancelling only dismisses the tip dialog. It needs progressDialog to have been
     * set by requestPermissions first.
     */
    private void showPermissionDialog(final AppCompatActivity activity, String message) {
        final ConfirmDialog mConfirmDialog = new ConfirmDialog(activity);
        mConfirmDialog.setContentText(message);
        mConfirmDialog
                .setOnConfirmListener(
                        new ConfirmDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(ConfirmDialog dialog) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                RoomNavigator.openAppSettings(activity, 1023);
                            }
                        });

        mConfirmDialog
                .setOnCancelListener(
                        new ConfirmDialog.ConfirmDialogCancelListener() {
                            @Override
                            public void onCancel(ConfirmDialog dialog) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
        mConfirmDialog.show();
    }

    @Override
    public void requestPermissions(
            Fragment fragment,
            final Observer<List<String>> emitter,
            String tip,
            final boolean errorOnAudioDenied,
            final String... permissions) {


        // The cast assumes the fragment sits in an AppCompatActivity; a detached fragment gives
        // null here.
        final AppCompatActivity activity = ((AppCompatActivity) fragment.getActivity());
        // A new tip dialog is built on every call, even when it won't be shown, because the
        // settings dialog listeners read this field.
        progressDialog = new PermissionTipDialog(activity);
        if (!TextUtils.isEmpty(tip)) {
            progressDialog.setPermissionTip(tip);
        }

        // Already-held permissions short-circuit: the full requested array is emitted as one list.
        if (AndPermission.hasPermissions(activity, permissions)) {
            emitter.onNext(Arrays.asList(permissions));
            return;
        }

        // Second check through the app's own helper; either check returning true is enough to skip
        // the request.
        if (PermissionUtils.checkPermissions(activity, permissions)) {
            emitter.onNext(Arrays.asList(permissions));
            return;
        }

        //如果请求申请权限前没有提示文案,那么就不用show对话框出来
        if (!TextUtils.isEmpty(tip)) {
            progressDialog.show();
        }


        // 通过Fragment请求权限
        AndPermission.with(fragment)
                .runtime().permission(permissions)//申请哪些权限
                .onGranted(
                        new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                // Emits only when the count matches. For example, asking for
                                // CAMERA and RECORD_AUDIO with only CAMERA granted emits nothing
                                // here.
                                if (data.size() == permissions.length) {
                                    emitter.onNext(data);
                                }
                            }
                        })
                .onDenied(
                        new Action<List<String>>() {
                            @Override
                            public void onAction(List<String> data) {

                                // The checks run in the order camera, storage, audio, so only the
                                // first matching permission gets a settings dialog. A permission
                                // matches when it is in the denied list, still not held, and
                                // marked always-denied. The camera and storage branches call
                                // neither onNext nor onError.
                                if (data.contains(Manifest.permission.CAMERA)
                                        && !AndPermission.hasPermissions(
                                        activity, Manifest.permission.CAMERA)
                                        && AndPermission.hasAlwaysDeniedPermission(
                                        activity, Manifest.permission.CAMERA)) {
                                    showPermissionDialog(activity, AppUtils.getString2(R.string.camera_permission));
                                } else if (data.contains(Manifest.permission.READ_EXTERNAL_STORAGE)
                                        && !AndPermission.hasPermissions(
                                        activity, Manifest.permission.READ_EXTERNAL_STORAGE)
                                        && AndPermission.hasAlwaysDeniedPermission(
                                        activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                    showPermissionDialog(activity, AppUtils.getString2(R.string.file_permission));
                                } else if (data.contains(Manifest.permission.RECORD_AUDIO)
                                        && !AndPermission.hasPermissions(
                                        activity, Manifest.permission.RECORD_AUDIO)
                                        && AndPermission.hasAlwaysDeniedPermission(
                                        activity, Manifest.permission.RECORD_AUDIO)) {

                                    showPermissionDialog(activity, AppUtils.getString2(R.string.audio_permission));
                                    // After an audio denial, the observer errors only when the
                                    // caller asked for it; otherwise it receives nothing.
                                    if (errorOnAudioDenied) {
                                        emitter.onError(new Throwable());
                                    }

                                } else {
                                    // Any other denial errors the observer with a bare Throwable.
                                    emitter.onError(new Throwable());
                                }
                                // The tip dialog is closed after every denial outcome; a settings
                                // dialog, if shown, stays open.
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        })
                .start();
    }
}
