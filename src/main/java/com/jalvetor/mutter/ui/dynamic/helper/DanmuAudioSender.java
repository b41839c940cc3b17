/*
 * Turns a recorded voice clip into a voice barrage comment on a dynamic's video in up to three
 * asynchronous steps: an optional FFmpeg pass that raises the volume, an upload of the audio file,
 * and an addComment call carrying the uploaded URL. boostVolumeAndSend continues into
 * uploadAndSend, which on success continues into sendCommentWithAudio, so each step starts from a
 * callback of the one before. The DynamicInfoBean, activity, timing, reply id and headset and
 * volume values are forwarded down this chain and end up in both the comment request and the
 * analytics report. On success the new comment is posted as an event, handed to BarrageManager and
 * opened in a dialog; on failure toasts are shown and the attempt is reported as failed.
 */
package com.jalvetor.mutter.ui.dynamic.helper;

import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import cn.jzvd.Jzvd;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.DynamicApi;
import com.jalvetor.mutter.ui.dynamic.bean.CommentInput;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.UploadDanMu;
import com.jalvetor.mutter.ui.dynamic.event.BarrageAddEvent;
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent;
import com.jalvetor.mutter.ui.dynamic.helper.barrage.BarrageManager;
import com.jalvetor.mutter.ui.home.dialog.BarrageCommentDialog;
import com.jalvetor.mutter.analytics.ContentReporter;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ToastUtils;

import io.microshow.rxffmpeg.RxFFmpegCommandList;
import io.microshow.rxffmpeg.RxFFmpegInvoke;
import io.microshow.rxffmpeg.RxFFmpegSubscriber;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles uploading recorded voice (optionally boosting volume) and sending
 * the result as a UGC comment via the API.
 */
public class DanmuAudioSender {

    /**
     * Boost the volume of the audio and then upload and send.
     */
    public void boostVolumeAndSend(DynamicInfoBean info, final AppCompatActivity activity,
                                   final File file, final long startTime, final long duration,
                                   final long replyTo, final String videoContentId,
                                   final int headSetStatus, final int scaleVolume) {
        // The boosted copy is written beside the input by inserting "new" before the extension,
        // e.g. /voice/a.aac becomes /voice/anew.aac, so the original file stays in place as a
        // fallback.
        String filePath = file.getPath();
        final String finalPath = filePath.replace(".aac", "new.aac");
        RxFFmpegCommandList cmdlist = new RxFFmpegCommandList();
        cmdlist.clearCommands();
        // Builds the arguments for ffmpeg -i <input> -filter:a volume=13dB <output>, which
        // re-encodes the audio with its gain raised by 13 dB.
        cmdlist.append("ffmpeg");
        cmdlist.append("-i");
        cmdlist.append(filePath);
        cmdlist.append("-filter:a");
        cmdlist.append("volume=13dB");
        cmdlist.append(finalPath);
        String[] commands = cmdlist.build();
        // Runs asynchronously; the upload starts from one of the callbacks below, not from this
        // method.
        RxFFmpegInvoke.getInstance().runCommandRxJava(commands).subscribeWith(new RxFFmpegSubscriber() {
            @Override
            public void onFinish() {
                dispose();
                File newFile = new File(finalPath);
                // Uses the boosted file only when it exists and is non-empty; otherwise the
                // original recording is uploaded, so an empty ffmpeg output still gets sent.
                if (newFile.exists() && newFile.length() > 0) {
                    uploadAndSend(info, activity, newFile, startTime, duration, replyTo, videoContentId, headSetStatus, scaleVolume);
                } else {
                    uploadAndSend(info, activity, file, startTime, duration, replyTo, videoContentId, headSetStatus, scaleVolume);
                }
            }

            @Override
            public void onProgress(int progress, long progressTime) {}

            @Override
            public void onError(String message) {
                // An ffmpeg failure is not shown to the user; the unboosted recording is uploaded
                // instead.
                dispose();
                uploadAndSend(info, activity, file, startTime, duration, replyTo, videoContentId, headSetStatus, scaleVolume);
            }

            // Cancel does nothing, so a cancelled run neither uploads nor sends anything.
            @Override
            public void onCancel() {}
        });
    }

    /**
     * Entry point when no volume boost is wanted; uploads the file and, on a non-null result,
     * passes the returned URL on to sendCommentWithAudio. The other parameters are only forwarded.
     */
    public void uploadAndSend(DynamicInfoBean info, AppCompatActivity activity, File file,
                                long startTime, long duration, long replyTo, String videoContentId,
                                int headSetStatus, int scaleVolume) {
        DynamicApi.uploadDanMu(file, new BaseObserver<UploadDanMu>() {
            @Override
            public void onSuccess(UploadDanMu obj) {
                // A null upload result ends the chain quietly: no comment is sent and no toast is
                // shown.
                if (obj != null) {
                    sendCommentWithAudio(info, activity, file, startTime, duration, obj.url, replyTo,
                            videoContentId, headSetStatus, scaleVolume);
                }
            }

            @Override
            public void onError(ApiException exception) {
                // Prefers the server-supplied extra text as the toast; without it a fixed
                // upload-failure toast is shown.
                if (exception != null && !TextUtils.isEmpty(exception.getExtra())) {
                    exception.getExtra();
                    ToastUtils.showShortText(exception.getExtra());
                } else {
                    String.format(AppUtils.getString(R.string.request_failed_s), exception.getCode());
                    ToastUtils.showShortText("上传失败");
                }
            }

            @Override
            public void onLoading(int progress) {
                super.onLoading(progress);
            }
        });
    }

    /**
     * Does nothing when info is null; otherwise reads the target object id and owner id from
     * info.getContent(), so that content must be present.
     */
    private void sendCommentWithAudio(DynamicInfoBean info, AppCompatActivity activity,
                                       File file, long startTime, long duration,
                                       String audioUrl, long replyTo, String videoContentId,
                                       int headSetStatus, int scaleVolume) {
        if (info != null) {
            CommentInput commentInput = new CommentInput();
            DynamicInfoBean.DynamicContentBean contentBean = info.getContent();
            commentInput.commentObjId = contentBean.getId();
            commentInput.commentObjUserId = contentBean.getUserId();
            // The comment carries only audio: resource type 50 with the uploaded URL and empty
            // text.
            commentInput.resourceType = 50;
            commentInput.resourceUrl = audioUrl;
            commentInput.commentContent = "";
            String rePart =  "start = " + startTime + " du = " + duration;

            // Extra JSON sent with the comment, e.g. headset status 1 and volume 80 give
            // {"headsetType":1,"phoneVolume":80}; a JSONException is only logged and whatever was
            // put before it is still sent.
            JSONObject voiceTemplateExtra = new JSONObject();
            try {
                voiceTemplateExtra.put("headsetType", headSetStatus);
                voiceTemplateExtra.put("phoneVolume", scaleVolume);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // startTime and duration go as separate values, and replyTo is sent as its decimal
            // string, e.g. 0 becomes "0".
            DynamicApi.addComment(commentInput.commentObjId, commentInput.commentObjUserId,
                    commentInput.commentContent, commentInput.atInfo, commentInput.resourceType,
                    commentInput.resourceUrl, startTime, duration, replyTo + "", voiceTemplateExtra.toString(),new ApiObserver<DynamicCommentBean>() {
                        @Override
                        public void onSuccess(DynamicCommentBean dynamicCommentBean) {
                            // The success toast appears even when the activity is finishing;
                            // everything after it is skipped in that case or when the response is
                            // null.
                            ToastUtils.showShortText("发送成功");
                            if (!ActivityUtils.isFinishing(activity) && dynamicCommentBean != null) {
                                // Other screens get the server's comment object through
                                // BarrageAddEvent; the two flags are then set on that same object,
                                // and the copy made by the barrage list, marked as locally
                                // published, is what goes to playPublishSuccess and the dialog.
                                EventBus.getDefault().post(new BarrageAddEvent(dynamicCommentBean));
                                dynamicCommentBean.isLocalNeedPlay = true;
                                dynamicCommentBean.isShelfRecordPlay = true;
                                DynamicCommentBean localComment =
                                        BarrageManager.INSTANCE.getBarrageList().copyComment(dynamicCommentBean);
                                localComment.isLocalPublish = true;
                                BarrageManager.INSTANCE.playPublishSuccess(info, localComment, true);
                                BarrageCommentDialog barrageCommentDialog = new BarrageCommentDialog(info,
                                        localComment, activity, 2, videoContentId);
                                // The dialog is registered with BarrageGuideHelper before it is
                                // shown, and only then is the barrage marked as sent.
                                BarrageGuideHelper.INSTANCE.setGuideDialog(barrageCommentDialog);
                                barrageCommentDialog.show();
                                BarrageManager.INSTANCE.markBarrageSent();

                                // Reports a successful creation with the end time computed as
                                // start plus duration, e.g. start 3000 and duration 5000 give
                                // 8000, in whatever unit the caller used.
                                ContentReporter.instance.trackDanmuCreateClick(
                                        String.valueOf(dynamicCommentBean.getContentId()),
                                        String.valueOf(dynamicCommentBean.getCommentId()),
                                        "ugc", duration, startTime,
                                        startTime + duration, true, "",
                                        videoContentId, headSetStatus, scaleVolume, info);
                            }
                        }

                        @Override
                        public void onError(ApiException exception) {
                            // Error code 250028 for a positive object id is handled as a removed
                            // target: a toast, stopping all Jzvd players, and a DynamicDeleteEvent
                            // carrying that id.
                            boolean deletedClip =
                                    commentInput.commentObjId > 0 && exception.getCode() == 250028;
                            if (deletedClip) {
                                if (!TextUtils.isEmpty(exception.getExtra())) {
                                    ToastUtils.showShortText(exception.getExtra());
                                } else {
                                    ToastUtils.showShortText("作品不存在");
                                }

                                Jzvd.releaseAllVideos();

                                DynamicDeleteEvent deleteEvent =
                                        new DynamicDeleteEvent(commentInput.commentObjId);
                                EventBus.getDefault().post(deleteEvent);
                            }
                            String statMsg;
                            // statMsg is the server extra text or the request_failed_s string
                            // formatted with the error code; the toasts here are suppressed in the
                            // removed-target case, which has already shown one.
                            if (exception != null && !TextUtils.isEmpty(exception.getExtra())) {
                                statMsg = exception.getExtra();
                                if (!deletedClip) {
                                    ToastUtils.showShortText(exception.getExtra());
                                }
                            } else {
                                statMsg =
                                        String.format(
                                                AppUtils.getString(R.string.request_failed_s),
                                                exception.getCode());
                                if (!deletedClip) {
                                    ToastUtils.showShortText("啊~网络开小差了，一会再试试");
                                }
                            }
                            // Failure is reported with an empty comment id, since no comment was
                            // created, and with statMsg as the reason.
                            ContentReporter.instance.trackDanmuCreateClick(
                                    commentInput.commentObjId + "",
                                    "",
                                    "ugc",
                                    duration,
                                    startTime,
                                    startTime + duration,
                                    false,
                                    statMsg,
                                    videoContentId, headSetStatus, scaleVolume, info);
                        }
                    });
        }
    }
}
