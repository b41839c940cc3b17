/*
 * Saves an image, given as a URL or as base64 text, into the device gallery as a PNG after storage
 * permission is granted. requestSaveImagePermission is the public entry point: on a grant it calls
 * saveImage, which shows a full-screen loading dialog, then loads or decodes the bitmap inside an
 * RxJava Observable subscribed on the io scheduler and writes it through
 * ImageSaver.Companion.saveImageToGallery. The outcome is observed on the main thread, where
 * either result dismisses the dialog and shows a success or failure toast.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ImageSaver2 {

    private void saveImage(Context context, String url) {
        // A null or empty url toasts a data error and returns before the dialog is shown, so there
        // is nothing to dismiss.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShortRes(R.string.data_err);
            return;
        }
        FullScreenLoadingDialog.getInstance(context).show();
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Text starting with "http" (which also covers https) is a remote address resolved
                // by UrlUtils; any other text is decoded as base64 image data.
                if (url.startsWith("http")) {
                    ImageUtils.loadBitmap(context, UrlUtils.resolveImageUrl(url), new ImageUtils.BitmapCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap == null) {
                                // Each failure path here, a null bitmap, a failed write or
                                // onFailed, ends in onError, which the error consumer turns into a
                                // dismiss and a save_failed toast.
                                emitter.onError(null);
                            } else {
                                // The file is named by the current millisecond count plus .png and
                                // written as a PNG.
                                boolean result = ImageSaver.Companion.saveImageToGallery(bitmap, System.currentTimeMillis() + ".png", "image/png", Bitmap.CompressFormat.PNG);
                                if (!result){
                                    emitter.onError(null);
                                }else {
                                    emitter.onNext("");
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            emitter.onError(null);
                        }
                    });
                } else {
                    ImageUtils.decodeBase64Async(url, new ImageUtils.BitmapCallback() {
                        @Override
                        public void onLoaded(Bitmap bitmap) {
                            if (bitmap == null) {
                                emitter.onError(null);
                            } else {
                                boolean result = ImageSaver.Companion.saveImageToGallery(bitmap, System.currentTimeMillis() + ".png", "image/png", Bitmap.CompressFormat.PNG);
                                if (!result){
                                    emitter.onError(null);
                                }else {
                                    emitter.onNext("");
                                }
                            }
                        }

                        @Override
                        public void onFailed() {
                            emitter.onError(null);
                        }
                    });
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // observeOn moves this onto the main thread, whichever thread the bitmap
                        // callback emitted from.
                        FullScreenLoadingDialog.getInstance(context).dismiss();
                        ToastUtils.showShortRes(R.string.save_success);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        FullScreenLoadingDialog.getInstance(context).dismiss();
                        ToastUtils.showShortRes(R.string.save_failed);
                    }
                });
    }

    /**
     * 申请权限，成功后保存图片
     */
    public void requestSaveImagePermission(Context context, String url) {
        // Requests the STORAGE permission group; a denial is ignored with no message, and only a
        // grant goes on to saveImage.
        UCropEntity.Builder.from(context).setMimeTypes(com.yanzhenjie.permission.runtime.Permission.Group.STORAGE).build().start(new UCropEntity.SimpleSelectListener() {
            @Override
            public void permissionFailed(Throwable e) {
            }

            @Override
            public void permissionSuccess() {
                saveImage(context, url);
            }
        });
    }
}
