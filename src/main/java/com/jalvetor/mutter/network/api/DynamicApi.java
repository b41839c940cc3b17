/*
 * Static wrappers over the app's HTTP API service for the feed module: comment and reply lists,
 * posting comments, replies and likes, publishing text and video posts, uploading audio, images,
 * video and danmu audio, pinning danmu, video config, and share-code lookups. Each method gets an
 * endpoint URL from UrlUtils by a string key, or takes a caller URL where offered. It calls the
 * matching method on HttpManager's API service, maps the result with BaseBeanMapper, applies the
 * IO-to-main scheduler transformer and subscribes the caller's observer. Upload methods first
 * build a multipart form body around a ProgressRequestBody that also receives the observer. No
 * state is kept between calls, so the methods can be called in any order.
 */
package com.jalvetor.mutter.network.api;

import android.text.TextUtils;

import com.jalvetor.mutter.net.util.GzipUtils;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.progress.ProgressRequestBody;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicCommentInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicNewsNumBean;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicPublishResultInfo;
import com.jalvetor.mutter.ui.dynamic.bean.DynamicShareWorkCodeInfo;
import com.jalvetor.mutter.ui.dynamic.bean.UploadDanMu;
import com.jalvetor.mutter.ui.dynamic.bean.WorkDynamicInfo;
import com.jalvetor.mutter.ui.home.bean.UploadVideoConfigInfo;
import com.jalvetor.mutter.ui.personalcenter.event.UploadVideoEvent;
import com.jalvetor.mutter.utils.FileUtils;
import com.jalvetor.mutter.utils.JsonUtils;
import com.jalvetor.mutter.utils.ToastUtils;
import com.jalvetor.mutter.view.span.AtUserInfo;

import com.jalvetor.mutter.utils.FileNameUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 朋友圈模块接口api
 */
public class DynamicApi {

    /**
     * 获取评论回复列表
     *
     * @param circleId      动态id
     * @param commentId     评论ID
     * @param pageNum
     * @param pageSize
     * @param dynamicUserId 动态所属
     * @param observer
     */
    public static void getCommentReplyList(int circleId, int commentId, int pageNum, int pageSize,
                                           int dynamicUserId, ApiObserver<DynamicCommentInfo> observer) {
        // Each call looks the endpoint up afresh by its key. Every method below repeats the same
        // chain: key lookup, service call, BaseBeanMapper, IO-to-main transformer, then subscribe.
        String hostUrl = UrlUtils.getHostUrl("get_comment_reply_list");
        // circleId is the first parameter here but goes last to the service, after dynamicUserId.
        // The positional order must match the service method's signature, so reordering either
        // side silently swaps values of the same type.
        HttpManager.getInstance().getApiService().getCommentReplyList(
                hostUrl,
                commentId,
                pageNum,
                pageSize,
                dynamicUserId,
                circleId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 发布动态
     *
     * @param content     内容
     * @param atUserInfos //@的人得昵称和ID
     * @param createTime  创建时间
     */
    public static void publishContentFull(String content, String atUserInfos, String createTime, String tagName, String longitude, String latitude,
                                          ApiObserver<DynamicPublishResultInfo> observer) {
        // Shares the "publish_content" key with publishContent and publishVideoEvent; the three
        // differ only in which service method is called and which fields go with it.
        String hostUrl = UrlUtils.getHostUrl("publish_content");
        // longitude and latitude are forwarded as the caller's strings, with no parsing or range
        // check here.
        HttpManager.getInstance().getApiService().publishContentWithLocation(
                hostUrl,
                content,
                atUserInfos, createTime, tagName, longitude, latitude)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 发布动态
     *
     * @param content     内容
     * @param atUserInfos //@的人得昵称和ID
     * @param createTime  创建时间
     */
    public static void publishContent(String content, String atUserInfos, String createTime, String music,
                                      ApiObserver<DynamicPublishResultInfo> observer) {
        String hostUrl = UrlUtils.getHostUrl("publish_content");
        // music is forwarded as given; null or empty values are not filtered out here.
        HttpManager.getInstance().getApiService().publishContent(
                hostUrl,
                content,
                atUserInfos, createTime, music)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 发布视频作品
     *
     * @param event
     */
    public static void publishVideoEvent(UploadVideoEvent event, ApiObserver<DynamicPublishResultInfo> observer) {
        String content = event.getContent();
        List<AtUserInfo> atUsers = event.getAtUsers();
        String formatAtUserInfo = "";
        // With no mentions, formatAtUserInfo stays as the empty string rather than a serialized
        // empty list. With one or more AtUserInfo entries, the whole list is serialized by
        // JsonUtils into one string field.
        if (atUsers.size() > 0) {
            formatAtUserInfo = JsonUtils.toJson(atUsers);
        }
        String topicId = event.getTopicId();
        String locationCity = event.getLocationCity();
        String createTime = event.getVideoPath();
        String cover = event.getVideoCoverPath();
        // Same endpoint key as the text publishing methods; the video fields are added by
        // publishVideoContent.
        String hostUrl = UrlUtils.getHostUrl("publish_content");
        // Positional order is content, mentions, topic id, city, the value read into createTime,
        // then cover path. It must line up with publishVideoContent's parameters.
        HttpManager.getInstance().getApiService().publishVideoContent(
                hostUrl,
                content,
                formatAtUserInfo,
                topicId,
                locationCity,
                createTime,
                cover)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取评论列表
     *
     * @param circleId
     * @param pageNum
     * @param pageSize
     * @param dynamicUserId
     * @param startTime
     * @param observer
     */
    public static void getCommentList(int circleId, int pageNum, int pageSize,
                                      int dynamicUserId, int startTime,
                                      Integer csSrc, Integer category, Integer extraId,
                                      ApiObserver<DynamicCommentInfo> observer) {
        // Uses the "get_comment_list_v2" key, unlike the reply list, which uses
        // "get_comment_reply_list".
        String hostUrl = UrlUtils.getHostUrl("get_comment_list_v2");
        // csSrc, category and extraId are boxed Integers, so callers may pass null for them,
        // unlike the int paging fields before them.
        HttpManager.getInstance().getApiService().getCommentList(
                hostUrl,
                circleId,
                pageNum,
                pageSize,
                dynamicUserId,
                startTime,
                csSrc,
                category,
                extraId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 添加评论
     *
     * @param squareId      动态id
     * @param commentId     评论id
     * @param content       评论内容
     * @param toUserNick    回复人昵称
     * @param toUserId      回复人id
     * @param toUserIcon    回复人头像
     * @param addTime       评论时间
     * @param lastIfId      上条记录Id
     * @param dynamicUserId 动态所属人
     * @param recId         动态推荐表id
     */
    public static void addComment(int squareId, int commentId, String content,
                                  String toUserNick, int toUserId,
                                  String toUserIcon, Long addTime,
                                  Long lastIfId, String dynamicUserId, String recId,
                                  ApiObserver<DynamicCommentBean> observer) {
        // addTime and lastIfId are boxed Longs, so either may be null, while dynamicUserId and
        // recId arrive as strings.
        String hostUrl = UrlUtils.getHostUrl("add_comment");
        // The ten values go out in the order of the parameter list; squareId and commentId are
        // both ints, so a swap would not be caught at compile time.
        HttpManager.getInstance().getApiService().addComment(
                hostUrl,
                squareId,
                commentId,
                content,
                toUserNick,
                toUserId,
                toUserIcon,
                addTime,
                lastIfId,
                dynamicUserId, recId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 添加评论回复
     *
     * @param content       评论内容
     * @param squareId      动态id
     * @param commentId     评论id
     * @param replyId       回复id
     * @param replyNum      回复条数
     * @param replyLastId   回复最后id
     * @param dynamicUserId 动态所属
     * @param recId
     * @param isLook
     * @param musVoId
     */
    public static void addCommentReply(String content, int squareId, int commentId,
                                       int replyId, int replyNum, int replyLastId,
                                       String dynamicUserId, String recId, int isLook, String musVoId,
                                       ApiObserver<DynamicCommentBean> observer) {
        // Same key-lookup pattern as addComment, but with the separate "add_comment_reply" key.
        String hostUrl = UrlUtils.getHostUrl("add_comment_reply");
        // content comes first here, unlike addComment where squareId leads. The service's order
        // must be followed, not the other method's.
        HttpManager.getInstance().getApiService().addCommentReply(
                hostUrl,
                content,
                squareId,
                commentId,
                replyId,
                replyNum,
                replyLastId,
                dynamicUserId,
                recId, isLook, musVoId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 点赞动态
     *
     * @param squareId  动态id
     * @param commentId 评论id
     */
    public static void addLike(int contentType, int squareId, int commentId, int photoId, int extra,
                               ApiObserver<Object> observer) {
        // contentType, squareId, commentId, photoId and extra are all ints and are forwarded as
        // given; no default is filled in for unused ones.
        String hostUrl = UrlUtils.getHostUrl("add_like");
        // The observer is typed Object, so callers rely only on success or failure, not on a typed
        // result.
        HttpManager.getInstance().getApiService().addLike(
                hostUrl,
                contentType, squareId, commentId, photoId, extra)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取未读消息数量
     */
    public static void getUnreadMessageCount(ApiObserver<DynamicNewsNumBean> observer) {
        // Only the URL is sent; the service call carries no other parameters from this method.
        String hostUrl = UrlUtils.getHostUrl("user_messages_unread_count");
        HttpManager.getInstance().getApiService().getUnreadMessageCount(hostUrl)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 上传音频文件
     *
     * @param file     音频文件
     * @param duration 时长
     * @param observer
     */
    public static void uploadContentAudio(File file, int duration, BaseObserver<String> observer) {
        String hostUrl = UrlUtils.getHostUrl("upload_content_audio");
        MediaType mediaType = MediaType.get("image/jpg");
        // OkHttp's RequestBody.create(MediaType, File) reads the file when the request is written.
        // The file must therefore still exist when the IO scheduler sends it, not just when this
        // method runs.
        RequestBody fileBody = RequestBody.create(mediaType, file);
        // The observer is handed to ProgressRequestBody as well as subscribed below, so the same
        // BaseObserver instance is shared by the body wrapper and the response chain.
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String name = file.getName();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {//非可打印 ASCII 字符转成 \\uXXXX
            char chr1 = name.charAt(i);
            if (chr1 > 31 && chr1 < 127) {
                result.append(chr1);
            } else {
                result.append(String.format("\\u%04x", (int) chr1));
            }
        }
        // A duration of zero or less omits the duration part entirely, rather than sending "0".
        if (duration > 0) {
            builder.addFormDataPart("duration", String.valueOf(duration));
        }
        // The escaped name goes in the filename of the "file" part; the bytes come from the
        // progress-wrapped body.
        builder.addFormDataPart("file", result.toString(), progressRequestBody);
        // Without this call OkHttp's MultipartBody.Builder defaults to multipart/mixed; FORM makes
        // the body multipart/form-data.
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        // uploadFile is shared by several upload methods here; only the URL and the multipart body
        // differ between them.
        HttpManager.getInstance().getApiService().uploadFile(hostUrl, body)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 上传图片
     *
     * @param file     图片文件
     * @param observer
     */
    public static void uploadContentPic(File file, BaseObserver<String> observer) {
        String hostUrl = UrlUtils.getHostUrl("upload_content_pic");
        MediaType mediaType = MediaType.get("image/jpg");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String suffixName = ".jpg";
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            // The suffix is taken from the last dot. "photo.png" gives ".png", "a.b.webp" gives
            // ".webp", and ".hidden" gives ".hidden". Both "photo" and "photo." keep the ".jpg"
            // default, because there is no dot or it is the last char.
            int index = name.lastIndexOf(".");
            if (index > -1 && index < name.length() - 1) {
                // The dot is included in cutName, so with the index check above its length is
                // always at least 2.
                String cutName = name.substring(index);
                if (!TextUtils.isEmpty(cutName) && cutName.length() > 1) {
                    suffixName = cutName;
                }
            }
        }
        // The original base name is dropped; the filename is the current epoch millis plus the
        // suffix, e.g. "1234567890123.png". Two uploads in the same millisecond get the same name.
        builder.addFormDataPart("pic", System.currentTimeMillis() + suffixName, progressRequestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        HttpManager.getInstance().getApiService().uploadFile(hostUrl, body)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 上传视频文件
     *
     * @param event,
     * @param observer
     */
    public static void uploadVideo(UploadVideoEvent event, BaseObserver<String> observer) {
        // A non-empty uploadUrl on the event replaces the configured "upload_content_video"
        // endpoint.
        String uploadUrl = event.getUploadUrl();
        String videoPath = event.getVideoPath();
        // On a null or empty path only a toast is shown and the method returns before any request,
        // so the observer receives no callback at all.
        if (videoPath == null || videoPath.isEmpty()) {
            ToastUtils.showShortText("上传视频地址为空");
            return;
        }
        // The File is not checked for existence here; a missing file only shows up when OkHttp
        // reads it during the upload.
        File file = new File(videoPath);
        String hostUrl = TextUtils.isEmpty(uploadUrl) ? UrlUtils.getHostUrl("upload_content_video") : uploadUrl;
        MediaType mediaType = MediaType.get("video/mp4");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The filename is rebuilt from the two helpers' results joined with a dot, so whatever
        // each returns for a name without an extension ends up in the part name.
        String suffix = FileUtils.getFileExtension(file.getName());
        String fileName = FileNameUtils.getNameWithoutExtension(file.getName());
        builder.addFormDataPart("file", fileName + "." + suffix, progressRequestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        HttpManager.getInstance().getApiService().uploadFile(hostUrl, body)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 上传图片
     *
     * @param file
     * @param uploadUrl
     * @param fieldName 为 null 时使用 "multipartFile"
     * @param observer
     */
    public static void uploadPicVoice(File file, String uploadUrl, String fieldName, BaseObserver<String> observer) {
        String hostUrl = UrlUtils.getHostUrl("upload_pic_voice");
        // TextUtils.isEmpty treats both null and "" as empty, so either value keeps the configured
        // "upload_pic_voice" URL.
        hostUrl = TextUtils.isEmpty(uploadUrl) ? hostUrl : uploadUrl;

        MediaType mediaType = MediaType.get("image/jpg");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String suffixName = ".jpg";
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf(".");
            // Same suffix rule as uploadContentPic: a missing or trailing dot keeps ".jpg".
            if (index > -1 && index < name.length() - 1) {
                String cutName = name.substring(index);
                if (!TextUtils.isEmpty(cutName) && cutName.length() > 1) {
                    suffixName = cutName;
                }
            }
        }
        // Only null falls back to "multipartFile"; an empty string is kept and sent as the field
        // name.
        fieldName = fieldName == null ? "multipartFile" : fieldName;
        // The filename is again epoch millis plus suffix, never the file's own name.
        builder.addFormDataPart(fieldName, System.currentTimeMillis() + suffixName, progressRequestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        HttpManager.getInstance().getApiService().uploadFile(hostUrl, body)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 上传图片
     *
     * @param file
     * @param observer
     */
    public static void uploadPicVoiceDefault(File file, BaseObserver<String> observer) {
        // Builds the same request as uploadPicVoice(file, null, null, observer): the configured
        // URL, field "multipartFile" and a millis-based filename.
        String hostUrl = UrlUtils.getHostUrl("upload_pic_voice");

        MediaType mediaType = MediaType.get("image/jpg");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String suffixName = ".jpg";
        String name = file.getName();
        if (!TextUtils.isEmpty(name)) {
            int index = name.lastIndexOf(".");
            // The suffix checks mirror the other image uploads, so "photo" or "photo." is sent as
            // millis + ".jpg".
            if (index > -1 && index < name.length() - 1) {
                String cutName = name.substring(index);
                if (!TextUtils.isEmpty(cutName) && cutName.length() > 1) {
                    suffixName = cutName;
                }
            }
        }
        String fieldName = "multipartFile";
        builder.addFormDataPart(fieldName, System.currentTimeMillis() + suffixName, progressRequestBody);

        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        HttpManager.getInstance().getApiService().uploadFile(hostUrl, body)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 上传弹幕音频
     *
     * @param file
     * @param observer
     */
    public static void uploadDanMu(File file, BaseObserver<UploadDanMu> observer) {
        // Escapes the filename exactly as uploadContentAudio does, but sends no duration part and
        // places the file under "audio".
        String hostUrl = UrlUtils.getHostUrl("uploadDanMu");
        MediaType mediaType = MediaType.get("image/jpg");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        ProgressRequestBody progressRequestBody = new ProgressRequestBody<>(fileBody, observer);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        String name = file.getName();
        StringBuilder result = new StringBuilder();
        // Same printable-ASCII rule as in uploadContentAudio; any change to one loop should be
        // made in both, or the two endpoints receive names escaped differently.
        for (int i = 0; i < name.length(); i++) {//非可打印 ASCII 字符转成 \\uXXXX
            char chr1 = name.charAt(i);
            if (chr1 > 31 && chr1 < 127) {
                result.append(chr1);
            } else {
                result.append(String.format("\\u%04x", (int) chr1));
            }
        }
        builder.addFormDataPart("audio", result.toString(), progressRequestBody);
        builder.setType(MultipartBody.FORM);
        MultipartBody body = builder.build();
        // Uses the service's uploadDanMu method instead of uploadFile, so the result maps to an
        // UploadDanMu rather than a String.
        HttpManager.getInstance().getApiService().uploadDanMu(hostUrl, body)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 置顶弹幕
     *
     * @param squareId
     * @param squareType
     * @param toppedId
     * @param toppedType
     * @param toppedTime
     */
    public static void setTopDanMu(int squareId, int squareType, int toppedId, int toppedType, int toppedTime,
                                   ApiObserver<Object> observer) {
        // All five ints, including toppedTime, go out unchanged; no unit conversion or validation
        // happens here.
        String hostUrl = UrlUtils.getHostUrl("topDanMu");
        HttpManager.getInstance().getApiService().setTopDanMu(
                hostUrl,
                squareId,
                squareType,
                toppedId,
                toppedType,
                toppedTime)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取视频作品配置信息数据
     *
     * @param observer
     */
    public static void getVideoConfig(ApiObserver<UploadVideoConfigInfo> observer) {
        // Takes no arguments besides the URL; the config comes back as UploadVideoConfigInfo.
        String hostUrl = UrlUtils.getHostUrl("get_video_config");
        HttpManager.getInstance().getApiService().getVideoConfig(
                hostUrl)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 获取视频作品内容列表
     *
     * @param lastId
     * @param pageSize
     * @param observer
     */
    public static void getVideoCollContentList(String collId, int lastId, int pageSize, ApiObserver<WorkDynamicInfo> observer) {
        // collId is not sent raw. It is passed through GzipUtils.gzipToBase64 first, and the
        // result goes in its place.
        String hostUrl = UrlUtils.getHostUrl("v2_video_coll_content_list");
        String encodeCollId;
        try {
            encodeCollId = GzipUtils.gzipToBase64(collId);
        } catch (IOException e) {
            // If encoding throws IOException the request is still sent, with an empty collId. No
            // error reaches the observer from this step.
            encodeCollId = "";
        }
        // The last argument is the current time in millis, taken anew on each call, so two calls
        // with the same paging send different values.
        HttpManager.getInstance().getApiService().getVideoCollContentList(
                hostUrl,
                encodeCollId,
                lastId,
                pageSize,
                System.currentTimeMillis())
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 通过分享码获取作品的作品详情
     *
     * @param shareCodd
     * @param observer
     */
    public static void getCodeContentDetail(String shareCodd, ApiObserver<DynamicInfoBean> observer) {
        // shareCodd is passed to the service unchanged; no trimming or encoding is done here.
        String hostUrl = UrlUtils.getHostUrl("getCodeContentDetail");
        HttpManager.getInstance().getApiService().getCodeContentDetail(
                hostUrl,
                shareCodd)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 通过contentId生成视频作品的分享码
     *
     * @param contentId
     * @param observer
     */
    public static void getShareCode(int contentId, ApiObserver<DynamicShareWorkCodeInfo> observer) {
        // contentId is forwarded as an int; the generated code comes back in
        // DynamicShareWorkCodeInfo.
        String hostUrl = UrlUtils.getHostUrl("getShareCode");
        HttpManager.getInstance().getApiService().getShareCode(
                hostUrl,
                contentId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }

    /**
     * 通过contentid获取作品的作品详情
     *
     * @param contentId
     * @param observer
     */
    public static void getSquareContentDetail(int contentId, ApiObserver<DynamicInfoBean> observer) {
        // Looks up a post by its numeric contentId, while getCodeContentDetail looks one up by
        // share code; both return a DynamicInfoBean.
        String hostUrl = UrlUtils.getHostUrl("square_content_detail");
        HttpManager.getInstance().getApiService().getSquareContentDetail(
                hostUrl,
                contentId)
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(observer);
    }
}
