/*
 * Configures and runs an image pick-and-crop flow for an AppCompatActivity by adding a fragment
 * with no visible content of its own. Builder collects the options, build copies them into a
 * UCropEntity, and start copies them again into Params and places a UCropFragment over
 * android.R.id.content. The fragment requests permissions when it attaches, and the outcome
 * arrives through the LoadingView callbacks: showLoading continues the flow and dismissLoading
 * reports failure. Picked files come back through onActivityResult to ImagePickPresenter, and then
 * through FileSelectListener to the caller's SelectListener. The fragment removes itself after
 * each final outcome.
 */
package com.jalvetor.mutter.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalvetor.mutter.callback.FileSelectListener;
import com.jalvetor.mutter.callback.LoadingView;
import com.jalvetor.mutter.callback.PermissionHelper;
import com.jalvetor.mutter.presenter2.ImagePickPresenter;
import com.jalvetor.mutter.mvp.presenter.PermissionPresenter;

import java.io.File;

/**
 * 图片选择剪切
 */
public class UCropEntity {

    private AppCompatActivity activity;
    private String[] allowedMimeTypes;
    private String outputPath;
    private boolean circleCrop;
    private int maxSelectCount = 0;
    private boolean compressEnabled = true;
    private boolean freeStyleCrop = true;
    private boolean showProgress;
    private int maxResultWidth;
    private int requestCode;
    private int maxResultHeight;
    private int compressQuality;
    private int aspectRatioX = 1;
    private int aspectRatioY = 1;


    public interface SelectListener {
        /**
         * 选择文件成功
         */
        void selectSuccess(File file);

        void selectFailed(Throwable e);
    }

    /**
     * Listener that stops after the permission step. The fragment calls permissionSuccess instead
     * of opening the picker, and permissionFailed instead of selectFailed. Its select methods do
     * nothing unless overridden.
     */
    public abstract static class SimpleSelectListener implements SelectListener {

        @Override
        public void selectSuccess(File file) {
        }

        @Override
        public void selectFailed(Throwable e) {
        }

        public abstract void permissionSuccess();

        public abstract void permissionFailed(Throwable e);
    }

    /**
     * Only the mime types, output path and circle crop have setters. The other fields are public:
     * set them directly before build, or they keep their defaults.
     */
    public static class Builder {
        private AppCompatActivity activity;
        private String[] allowedMimeTypes;
        private String outputPath;
        private boolean circleCrop;
        public int maxSelectCount = 0;
        public boolean compressEnabled = true;
        public boolean freeStyleCrop = true;
        public boolean showProgress;
        public int maxResultWidth;
        public int requestCode;
        public int maxResultHeight;
        public int compressQuality;
        public int aspectRatioX = 1;
        public int aspectRatioY = 1;

        /**
         * Unwraps ContextWrapper layers until an AppCompatActivity is found; a theme wrapper
         * around the activity, for example, takes one step. A non-wrapper context ends in
         * ClassCastException. A base context of null ends in NullPointerException.
         */
        public static Builder from(Context context) {
            while (!(context instanceof AppCompatActivity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            AppCompatActivity activity = (AppCompatActivity) context;
            return new Builder(activity);
        }

        private Builder(AppCompatActivity activity) {
            this.activity = activity;
        }

        /**
         * @param types 指定文件类型
         */
        public Builder setMimeTypes(String... types) {
            // The varargs array is stored as passed, so the entity shares it with the caller.
            allowedMimeTypes = types;
            return this;
        }

        /**
         * 剪切后文件的输出路径
         */
        public Builder setOutputPath(String outputPath) {
            this.outputPath = outputPath;
            return this;
        }

        /**
         * 是否剪切成圆形
         */
        public Builder setCircleCrop(boolean circleCrop) {
            this.circleCrop = circleCrop;
            return this;
        }

        /**
         * 生成UCropEntity
         */
        public UCropEntity build() {
            // Values are copied at build time, so later changes to the Builder's fields do not
            // affect this entity.
            UCropEntity entity = new UCropEntity();
            entity.activity = activity;
            entity.allowedMimeTypes = allowedMimeTypes;
            entity.outputPath = outputPath;
            entity.circleCrop = circleCrop;
            entity.maxSelectCount = maxSelectCount;
            entity.compressEnabled = compressEnabled;
            entity.freeStyleCrop = freeStyleCrop;
            entity.showProgress = showProgress;
            entity.maxResultWidth = maxResultWidth;
            entity.requestCode = requestCode;
            entity.maxResultHeight = maxResultHeight;
            entity.compressQuality = compressQuality;
            entity.aspectRatioX = aspectRatioX;
            entity.aspectRatioY = aspectRatioY;
            return entity;
        }
    }

    /**
     * Each call creates a new fragment. replace removes whatever fragment currently occupies
     * android.R.id.content in this activity. commitAllowingStateLoss lets the transaction run even
     * after the activity has saved its state.
     */
    public void start(SelectListener listener) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        UCropFragment.Params params = UCropFragment.Params.create();
        params.maxSelectCount = maxSelectCount;
        params.compressEnabled = compressEnabled;
        params.freeStyleCrop = freeStyleCrop;
        params.showProgress = showProgress;
        params.requestCode = requestCode;
        params.maxResultWidth = maxResultWidth;
        params.maxResultHeight = maxResultHeight;
        params.compressQuality = compressQuality;
        params.aspectRatioX = aspectRatioX;
        params.aspectRatioY = aspectRatioY;
        params.allowedMimeTypes = allowedMimeTypes;
        params.outputPath = outputPath;
        params.circleCrop = circleCrop;
        UCropFragment fragment = params.build();
        fragment.setListener(listener);
        transaction.replace(android.R.id.content, fragment);
        transaction.commitAllowingStateLoss();
    }

    public static class UCropFragment extends Fragment implements FileSelectListener, LoadingView {
        private ImagePickPresenter imagePicker;
        private PermissionHelper permissionHelper;

        private SelectListener listener;

        // 用来传参
        private String[] mimeTypes;
        private String outputPath;
        private boolean circleCrop;
        private int requestCode;

        public UCropFragment() {
        }

        /**
         * Only this constructor creates the presenters. A fragment made through the public
         * no-argument constructor has both presenters null, so onActivityResult ignores its
         * results.
         */
        private UCropFragment(Params params) {
            imagePicker = new ImagePickPresenter(this);
            permissionHelper = new PermissionPresenter(this);
            imagePicker.setCropCircle(params.showProgress);
            imagePicker.setSourceType(params.maxSelectCount);
            imagePicker.setCropEnabled(params.compressEnabled);
            imagePicker.setCompressEnabled(params.freeStyleCrop);
            imagePicker.setAspectRatio(params.aspectRatioX, params.aspectRatioY);
            imagePicker.setMaxSize(params.maxResultWidth, params.maxResultHeight);
            mimeTypes = params.allowedMimeTypes;
            outputPath = params.outputPath;
            circleCrop = params.circleCrop;
            requestCode = params.requestCode;

        }

        public UCropFragment setListener(SelectListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public void dismissLoading() {
            // Reports the fixed failure message to whichever kind of listener was given, then
            // removes the fragment. The listener must be set, or this call throws
            // NullPointerException.
            if (listener instanceof SimpleSelectListener) {
                ((SimpleSelectListener) listener).permissionFailed(new Exception("获取权限失败"));
            } else {
                listener.selectFailed(new Exception("获取权限失败"));
            }
            dismissSelf();
        }

        @Override
        public void showLoading() {
            // A SimpleSelectListener ends the flow at permissionSuccess. dismissSelf is not
            // called, so the fragment stays attached.
            if (listener instanceof SimpleSelectListener) {
                ((SimpleSelectListener) listener).permissionSuccess();
                return;
            }
            // The request code selects the next step. Two fixed codes call hideFragment or
            // showFragment on the presenter, and any other value opens the source dialog.
            if (requestCode == 19011) {
                imagePicker.hideFragment(this);
            } else if (requestCode == 19022) {
                imagePicker.showFragment(this);
            } else {
                // 弹出选择的dialog
                AppUtils.showPhotoSourceDialog(this, imagePicker);
            }
        }

        @Override
        public void onAttach(@NonNull Context context) {
            super.onAttach(context);
            // permissionHelper is null after a system re-creation, so a restored fragment does not ask
            // for permission again.
            if (permissionHelper != null) {
                permissionHelper.requestPermission(this, outputPath, circleCrop, mimeTypes);
            }
        }

        @Override
        public void onSelectFail(String msg) {
            // Each result path first calls the listener and then removes the fragment.
            listener.selectFailed(new Exception(msg));
            dismissSelf();
        }

        @Override
        public void selectSuccess(File file) {
            listener.selectSuccess(file);
            dismissSelf();
        }

        @Override
        public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
            // With no host activity, nothing is started. dismissSelf also needs the activity, so
            // it does nothing here.
            if (getActivity() == null) {
                dismissSelf();
            } else {
                super.startActivityForResult(intent, requestCode, options);
            }
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Only RESULT_OK results reach the presenter. A cancelled result calls no listener
            // method and leaves the fragment in place.
            if (resultCode == Activity.RESULT_OK && imagePicker != null) {
                imagePicker.handleActivityResult(this, requestCode, resultCode, data);
            }
        }

        private void dismissSelf() {
            // Removal is skipped when the fragment is detached from its activity.
            if (getActivity() != null) {
                getActivity().getSupportFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }


        /**
         * Holds the options passed to the private constructor. build is the path here that
         * produces a fragment with its presenters.
         */
        private static class Params {
            private int maxSelectCount = 0;
            private boolean compressEnabled = true;
            private boolean freeStyleCrop = true;
            private boolean showProgress;
            private int maxResultWidth;
            private int maxResultHeight;
            private int compressQuality;
            private int aspectRatioX = 1;
            private int aspectRatioY = 1;

            // 用来传参
            private String[] allowedMimeTypes;
            private String outputPath;
            private boolean circleCrop;
            private int requestCode;


            public static Params create() {
                return new Params();
            }

            public UCropFragment build() {
                return new UCropFragment(this);
            }
        }
    }
}
