/*
 * Plays SVGA animations in an SVGAImageView from bundled assets, local files, the goods download
 * directory or URLs, and can fill named layers of an animation with avatar bitmaps, image URLs and
 * text drawn through StaticLayout. Gift animations go through loadSvgaOrFallback,
 * loadSvgaWithFallback or loadSvgaWithTwoAvatars. These parse a file under AppDirs.getGoodsDir()
 * only when it exists and the caller's isExistZip flag holds, which is usually a
 * DownloadStateManager record lookup. Otherwise they ask GoodsResourceManager to download the file
 * and stream the animation from its URL instead. Many paths report a parse failure as onFinished
 * on whatever SVGACallback is on the view, which lets the two-stage players (one pass, then a
 * loop) move on. Several entry points stop early through isLowMemory, and the text helpers wrap
 * each coloured run in near-invisible spacer characters.
 */
package com.jalvetor.mutter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.app.NanApplication;
import com.jalvetor.mutter.common.bean.GoodsItemBean;
import com.jalvetor.mutter.goods.GoodsResourceManager;
import com.jalvetor.mutter.manager.AgreementManager;
import com.jalvetor.mutter.ui.room.bean.NoticeMessage;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Has no fields: every method is static and works only on the SVGAImageView and values passed in,
 * so calls for different views share no state here.
 */
public class SvgaUtils {

    /**
     * 本地缓存SVGA（带回调）：先播放一次url1，结束后循环播放url2
     * @param type 为112时本地文件不存在则不回退到网络播放
     */
    public static void playCachedSvgaWithCallback(final SVGAImageView svgaImageView, String url1, final String url2, final int type) {
        // 检查内存不足时跳过
        if (isLowMemory()) {
            // Below Android 8 with little heap left, nothing loads, and the view's callback and
            // loops stay as they were.
            return;
        }
        // 为空则直接播放第二个
        String fileName1 = FileNameUtils.toFileName(url1);
        final String fileName2 = FileNameUtils.toFileName(url2);

        // An empty file name for url1 skips the first stage. Otherwise url1 plays once and its
        // onFinished starts url2. The local check uses the name derived from each URL, while the
        // network fallback uses the resolved URL.
        if (TextUtils.isEmpty(fileName1)) {
            // Clearing any earlier callback stops a previous chain from firing onFinished into
            // this one, and loops 0 makes the SVGA player repeat url2 without end.
            svgaImageView.setCallback(null);
            svgaImageView.setLoops(0);
            // Any non-null download record for the derived name counts as downloaded.
            boolean isExistZip2 = DownloadStateManager.getInstance().queryDownloadHistory(fileName2) != null;
            loadSvgaOrFallback(svgaImageView, isExistZip2, fileName2, UrlUtils.resolveImageUrl(url2), type);
        } else {
            // One loop means the player calls onFinished after a single pass of url1, which
            // triggers the second stage below.
            svgaImageView.setLoops(1);
            boolean isExistZip1 = DownloadStateManager.getInstance().queryDownloadHistory(fileName1) != null;
            loadSvgaOrFallback(svgaImageView, isExistZip1, fileName1, UrlUtils.resolveImageUrl(url1), type);
            // Local parse errors and network errors also call onFinished on this callback, so a
            // broken url1 still moves on to url2. With type 112 and no local url1 file, url1 only
            // gets a download request and nothing plays for it.
            svgaImageView.setCallback(new SVGACallback(){
                @Override
                public void onFinished() {
                    // The callback removes itself first so that url2's own finish or error does
                    // not start url2 again.
                    svgaImageView.setCallback(null);
                    svgaImageView.setLoops(0);
                    boolean isExistZip2 = DownloadStateManager.getInstance().queryDownloadHistory(fileName2) != null;
                    // The same type is passed on, so the type 112 rule of not falling back to the
                    // network also holds for url2.
                    SvgaUtils.loadSvgaOrFallback(svgaImageView, isExistZip2, fileName2, UrlUtils.resolveImageUrl(url2), type);
                }

                @Override public void onStep(int i, double v) {
                }

                @Override public void onPause() {
                }
            });
        }
    }

    // 显示礼物动画
    public static boolean showGoodAnim(SVGAImageView svgaImageView, String fileName) {
        // 检查内存不足时跳过
        if (isLowMemory()) {
            // Returns false, as it does for a null view, so callers can tell that nothing was
            // started.
            return false;
        }
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return false;
        }

        // The raw fileName, not a resolved URL, is what loadSvgaOrFallback streams when the local
        // copy is absent. With type 0 that fallback always runs in that case, and this method then
        // returns false even though network playback was started.
        String name = FileNameUtils.toFileName(fileName);
        boolean isExistZip = DownloadStateManager.getInstance().queryDownloadHistory(name) != null;
        if (!loadSvgaOrFallback(svgaImageView, isExistZip, name, fileName, 0)) {
            return false;
        }
        return true;
    }

    /**
     * Treats url1 as the file name under the goods directory and url2 as the URL to download and
     * stream instead. isExistZip is passed as true, so no download record is consulted and only
     * the presence of the file decides the path.
     */
    public static boolean showGoodAnimRaw(SVGAImageView svgaImageView, String url1, String url2) {
        // 检查内存不足时跳过
        if (isLowMemory()) {
            return false;
        }
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return false;
        }
        if (!loadSvgaOrFallback(svgaImageView, true, url1, url2, 0)) {
            return false;
        }
        return true;
    }

    /**
     * Unlike the gift players, this skips the low-memory check. It returns true when a local parse
     * was started, and false for a null view, a name not ending in svga, or a network fallback.
     */
    public static boolean showLocalSvga(SVGAImageView svgaImageView, String svga) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return false;
        }
        // Only the suffix is tested, case-sensitively and without needing a dot: "gift/a.svga" and
        // "xsvga" pass, while "a.SVGA", "a.png" or an empty string return false without any
        // download request.
        if (TextUtils.isEmpty(svga) || !svga.endsWith("svga")) {
            return false;
        }
        String name = FileNameUtils.toFileName(svga);
        boolean isExistZip = DownloadStateManager.getInstance().queryDownloadHistory(name) != null;
        // The fallback URL is resolved through UrlUtils.resolveImageUrl, while the local lookup
        // uses the name derived from the unresolved string.
        if (!loadSvgaOrFallback(svgaImageView, isExistZip, name, UrlUtils.resolveImageUrl(svga), 0)) {
            return false;
        }
        return true;
    }

    // 显示房间内礼物带文字动画
    public static void showGoodAnimWithText(SVGAImageView svgaImageView, String fileName, String resourceUrl, String type, String content1, String content2, String content3) {
        // 检查内存不足时跳过
        if (isLowMemory()) {
            // Low heap below Android 8 drops the animation silently, since there is no return
            // value to report it.
            return;
        }
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return;
        }

        // The same fileName feeds the local lookup and, unchanged, the URL given to
        // loadUrlSvgaRoomEntry, so it must be a full URL for the network path to play.
        String name = FileNameUtils.toFileName(fileName);
        boolean isExistZip = DownloadStateManager.getInstance().queryDownloadHistory(name) != null;
        // type, content1, content2 and content3 reach drawRoomEntryImage as its position,
        // nickName, good_num and update_name parameters, in that order.
        loadSvgaWithFallback(svgaImageView, isExistZip, name, fileName, resourceUrl, type, content1, content2, content3);
    }

    // 显示带两个头像和文字的动画
    public static void showRelationAnim(SVGAImageView svgaImageView, String fileName, String directionResourceUrl, String user1Avatar, Bitmap user1Bitmap, String user2Avatar, Bitmap user2Bitmap, String user1Text, String user2Text) {
        // 检查内存不足时跳过
        if (isLowMemory()) {
            return;
        }
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return;
        }

        // Same lookup as the gift-with-text path, but the decoded animation goes to
        // drawRelationImage with two avatars and two captions.
        String name = FileNameUtils.toFileName(fileName);
        boolean isExistZip = DownloadStateManager.getInstance().queryDownloadHistory(name) != null;
        loadSvgaWithTwoAvatars(svgaImageView, isExistZip, name, fileName, directionResourceUrl, user1Avatar, user1Bitmap, user2Avatar, user2Bitmap, user1Text, user2Text);
    }

    /**
     * 播放Svga，带头像，Bitmap资源
     */
    public static void playSvgaWithAvatar(final SVGAImageView svgaImageView, final String urlString, final Bitmap avatarBitmap, final String avatarUrl) {
        // Decodes the asset at the path held in avatarUrl, and the parser reports back through
        // ParseCompletion once decoding ends.
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(avatarUrl, new SVGAParser.ParseCompletion() {
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // Without a bitmap, the touxiang1 layer keeps whatever the asset itself draws
                // there.
                if (avatarBitmap != null) {
                    // 用户头像
                    dynamicEntity.setDynamicImage(avatarBitmap, "touxiang1");
                }

                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                // Plays a single pass, so any callback already on the view gets onFinished at the
                // end.
                svgaImageView.setLoops(1);
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            // A decode failure is reported as a finished run, which lets a chained callback go on
            // as if the animation had played.
            public void onError() {
                if (svgaImageView != null && svgaImageView.getCallback() != null) {
                    svgaImageView.getCallback().onFinished();
                }
            }
        });
    }
    /**
     * 播放Svga，带头像url
     */
    public static void playSvgaWithAvatarUrl(final SVGAImageView svgaImageView, final String avatarUrl, final String urlString) {
        // Decodes the asset named by urlString and swaps in the avatar from avatarUrl on layer
        // img_1582.
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(urlString, new SVGAParser.ParseCompletion() {
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                String realurl = UrlUtils.resolveImageUrl(avatarUrl);
                // Only an http or https URL after resolving is used. Anything else, such as a bare
                // file path, leaves the layer as the asset drew it.
                if (!TextUtils.isEmpty(realurl) && (realurl.startsWith("http://") || realurl.startsWith("https://"))) {
                    // The URL is rewritten to its small-avatar style before the layer loads it by
                    // URL.
                    realurl = UrlUtils.toSmallAvatarStyle(realurl);
                    dynamicEntity.setDynamicImage(realurl, "img_1582");
                }

                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                // No loops value is set here, so the view's current loops setting decides how
                // often it repeats.
                svgaImageView.setImageDrawable(drawable);
                svgaImageView.startAnimation();
            }

            // Decode errors are dropped without logging and without touching the view's callback.
            public void onError() {


            }
        });
    }

    // 显示本地的存在TITLE的图片
    public static void playSvgaWithTitle(final SVGAImageView svgaImageView, String assets, final String title) {
        // Renders title into layer img_72 of the decoded asset and plays it once.
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();

                if (!TextUtils.isEmpty(title) && svgaImageView != null) {
                    try {
                        TextPaint textPaint = new TextPaint();
                        // The title is drawn in a fixed colour at 27 pixels and centred in its
                        // StaticLayout.
                        textPaint.setColor(Color.parseColor("#e9d047"));
                        textPaint.setTextSize(27);

                        StaticLayout sl = new StaticLayout(title, 0, title.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                        dynamicEntity.setDynamicText(sl, "img_72");
                        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                        svgaImageView.setImageDrawable(drawable);
                        // Set before startAnimation so that this run plays a single pass.
                        svgaImageView.setLoops(1);
                        svgaImageView.startAnimation();
                    } catch (Exception e) {
                        // Any exception while building the layout or drawable is printed, and the
                        // view keeps what it showed before.
                        e.printStackTrace();
                    }
                }
            }

            public void onError() {
            }
        });
    }

    /**
     * 播放SVGA， 带头像，带文字
     *
     * @param fileName      SVGA文件
     * @param avatarUrl     头像url
     * @param avatarBitmap  头像Bitmap
     * @param text          文字
     */
    public static void showSvgaFileWithOverlay(final SVGAImageView svgaImageView, int giftID, File fileName,
             final String avatarUrl, final Bitmap avatarBitmap, final String text) {
        // Plays a gift file with an avatar and a caption. A file that is not there is handed to
        // ZipAnimManager instead of being played.
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "File_svgaImageView == NULL");
            return;
        }

        // 检查文件存在性
        if (fileName != null && !fileName.exists()) {
            // Even that hand-off is skipped when memory is low below Android 8.
            if (isLowMemory()) {
                return;
            }
            // Asks ZipAnimManager to prepare the animation for giftID in JOIN_END_TYPE mode, and
            // this call plays nothing in either case.
            ZipAnimManager.getInstance().prepareAnimation(giftID, ZipAnimManager.JOIN_END_TYPE);
            return;
        }

        try {
            FileInputStream inputStream = new FileInputStream(fileName);
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());

            // The empty cache key and the trailing true go to SVGAParser's input-stream decode,
            // where true asks the parser to close the stream once it has read it.
            parser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
                              @Override
                              public void onError() {
                                  if (svgaImageView != null && svgaImageView.getCallback() != null) {
                                      svgaImageView.getCallback().onFinished();
                                  }
                              }

                              @Override
                              public void onComplete(SVGAVideoEntity videoItem) {
                                  SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                                  // The avatar is taken from the bitmap first, then from avatarUrl
                                  // in small-avatar style, then from the bundled default oval
                                  // image, so layer img_3633 is always filled.
                                  if (avatarBitmap != null) {
                                      // 用户头像
                                      dynamicEntity.setDynamicImage(avatarBitmap, "img_3633");
                                  } else {
                                      String realurl = UrlUtils.appendSmallAvatarStyle(avatarUrl);
                                      if (!TextUtils.isEmpty(realurl)) {
                                          dynamicEntity.setDynamicImage(UrlUtils.resolveImageUrl(realurl), "img_3633");
                                      } else {
                                          dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "img_3633");
                                      }
                                  }

                                  if (!TextUtils.isEmpty(text)) {
                                      try {
                                          SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                                          // Builds the caption as spacer, spacer, text, spacer, so
                                          // only the text shows, in the color_ffffff resource, and
                                          // the spacers stay tiny and transparent.
                                          appendFormattedText(stringBuilder, text, svgaImageView.getContext().getResources().getColor(R.color.color_ffffff), svgaImageView.getContext());
                                          TextPaint textPaint = new TextPaint();
                                          textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_ffffff));
                                          // The paint size is 30 pixels. Spans in the builder
                                          // override the paint colour for the characters they
                                          // cover.
                                          textPaint.setTextSize(30);
                                          StaticLayout sl = new StaticLayout(stringBuilder, 0, stringBuilder.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                                          // The caption replaces layer img_975 and is laid out
                                          // with normal alignment.
                                          dynamicEntity.setDynamicText(sl, "img_975");

                                          SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                                          svgaImageView.setImageDrawable(drawable);
                                          svgaImageView.startAnimation();
                                      } catch (Exception e) {
                                          e.printStackTrace();
                                      }
                                  }
                              }
                          }
                    , true);
        } catch (FileNotFoundException e) {
            // Reached when the file cannot be opened, for example because it disappeared after the
            // exists check or is a directory. The view's callback is not called.
            LogUtils.verbose("SVGAUtils_", "File_本地File不存在:" + fileName.getAbsolutePath());
            e.printStackTrace();
        }
    }

    private static void loadSvgaWithFallback(final SVGAImageView svgaImageView, boolean isExistZip, String name, final String fileName,
            final String resourceUrl, final String type, final String content1, final String content2, final String content3) {
        // Room-entry variant. It uses the local goods file only when the file exists and
        // isExistZip is true. Otherwise it queues a download and streams fileName from the network
        // with the same overlays.
        File file = new File(AppDirs.getGoodsDir(), name);
        if (!file.exists() || !isExistZip) {
            GoodsResourceManager.getInstance().downloadResource(fileName);
            loadUrlSvgaRoomEntry(svgaImageView, fileName, resourceUrl, type, content1, content2, content3);
            return;
        }

        try {
            FileInputStream inputStream = new FileInputStream(file);
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());

            parser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
                              @Override
                              public void onComplete(SVGAVideoEntity videoItem) {
                                  // Both the local and the network path end in drawRoomEntryImage,
                                  // so the overlays look the same whichever source was used.
                                  drawRoomEntryImage(svgaImageView, videoItem, resourceUrl, type, content1, content2, content3);
                              }

                              @Override
                              public void onError() {
                                  // A parse failure of the local file is not retried over the
                                  // network and only finishes the view's callback.
                                  if (svgaImageView != null && svgaImageView.getCallback() != null) {
                                      svgaImageView.getCallback().onFinished();
                                  }
                              }
                          }
                    , true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // An open failure after the exists check takes the same download-and-stream path as a
            // missing file.
            GoodsResourceManager.getInstance().downloadResource(fileName);
            loadUrlSvgaRoomEntry(svgaImageView, fileName, resourceUrl, type, content1, content2, content3);
        }
    }

    private static void loadSvgaWithTwoAvatars(final SVGAImageView svgaImageView, boolean isExistZip, String name, final String fileName,
            final String directionResourceUrl, final String user1Avatar, final Bitmap user1Bitmap, final String user2Avatar, final Bitmap user2Bitmap, final String user1Text, final String user2Text) {
        // Same local-or-network choice as loadSvgaWithFallback, ending in drawRelationImage with
        // two avatars and two captions.
        File file = new File(AppDirs.getGoodsDir(), name);
        if (!file.exists() || !isExistZip) {
            GoodsResourceManager.getInstance().downloadResource(fileName);
            loadUrlSvgaRelation(svgaImageView, fileName, directionResourceUrl, user1Avatar, user1Bitmap, user2Avatar, user2Bitmap, user1Text, user2Text);
            return;
        }

        try {
            FileInputStream inputStream = new FileInputStream(file);
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());

            parser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
                              @Override
                              public void onComplete(SVGAVideoEntity videoItem) {
                                  drawRelationImage(svgaImageView, videoItem, directionResourceUrl, user1Avatar, user1Bitmap, user2Avatar, user2Bitmap, user1Text, user2Text);
                              }

                              @Override
                              public void onError() {
                                  if (svgaImageView != null && svgaImageView.getCallback() != null) {
                                      svgaImageView.getCallback().onFinished();
                                  }
                              }
                          }
                    , true);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // As in the room-entry loader, a file that cannot be opened falls back to downloading
            // and streaming.
            GoodsResourceManager.getInstance().downloadResource(fileName);
            loadUrlSvgaRelation(svgaImageView, fileName, directionResourceUrl, user1Avatar, user1Bitmap, user2Avatar, user2Bitmap, user1Text, user2Text);
        }
    }

    /**
     * Returns true when a local parse has been started or when type is 112, and false when it fell
     * back to streaming fileName through playUrlSvga. The return value is decided before the
     * asynchronous decode finishes, so it never reflects the parse result.
     */
    private static boolean loadSvgaOrFallback(final SVGAImageView view, boolean isExistZip, String name, final String fileName, final int type) {
        File file = new File(AppDirs.getGoodsDir(), name);
        // Both tests must pass. A file on disk with isExistZip false is not parsed, and a download
        // is requested again.
        if (!file.exists() || !isExistZip) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_本地File不存在");
            GoodsResourceManager.getInstance().downloadResource(fileName);
            // Type 112 reports success without any playback, so callers cannot tell it apart from
            // a started animation.
            if (type == 112) {
                return true;
            }
            // fileName is used as the URL. A malformed value is only printed inside playUrlSvga,
            // and this method still returns false.
            playUrlSvga(view, fileName);
            return false;
        }

        try {
            FileInputStream inputStream = new FileInputStream(file);
            SVGAParser parser = new SVGAParser(view.getContext());

            parser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
                              public void onComplete(SVGAVideoEntity videoItem) {
                                  LogUtils.verbose("SVGAUtils_", "GoodAnim_SVGA_SUCCESS");
                                  // No dynamic entity is used: the file plays exactly as authored,
                                  // with the view's current loops setting.
                                  SVGADrawable drawable = new SVGADrawable(videoItem);
                                  if (view != null) {
                                      view.setImageDrawable(drawable);
                                      view.startAnimation();
                                  }
                              }

                              // A parse failure here is logged and reported through the view's
                              // callback as finished. Nothing is re-downloaded.
                              public void onError() {
                                  LogUtils.verbose("SVGAUtils_", "GoodAnim_SVGA加载File失败");
                                  if (view != null && view.getCallback() != null) {
                                      view.getCallback().onFinished();
                                  }
                              }
                          }
                    , true);
        } catch (FileNotFoundException e) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_本地File未查询到");
            e.printStackTrace();
            // Same fallback as the not-found branch above, including the early true for type 112.
            GoodsResourceManager.getInstance().downloadResource(fileName);
            if (type == 112) {
                return true;
            }
            playUrlSvga(view, fileName);
            return false;
        }
        // True here means decoding was started, not that it succeeded. A later failure shows only
        // through onFinished.
        return true;
    }

    /**
     * Fills a room-entry animation with two images on layers img_1515 and img_1516 and one caption
     * on img_1519. Each image is loaded by URL, or replaced by the default oval bitmap when its
     * string is empty.
     */
    private static void drawRoomEntryImage(final SVGAImageView svgaImageView, SVGAVideoEntity videoItem, String resource, String position, String nickName, String good_num, String update_name) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        if (!TextUtils.isEmpty(resource)) {
            dynamicEntity.setDynamicImage(resource, "img_1515");
        } else {
            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "img_1515");
        }

        if (!TextUtils.isEmpty(position)) {
            dynamicEntity.setDynamicImage(position, "img_1516");
        } else {
            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "img_1516");
        }

        // The caption reads nickName, a fixed connector, update_name, then good_num with a fixed
        // suffix. For example, "Ann", "VIP" and "2" show Ann的 VIP 2 进入房间, with only VIP in
        // color_ffbe42. nickName and update_name must be non-null, and a null good_num shows as
        // null.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
        appendFormattedText(stringBuilder, nickName, svgaImageView.getContext().getResources().getColor(R.color.color_ffffff), svgaImageView.getContext());
        appendFormattedText(stringBuilder, "的 ", svgaImageView.getContext().getResources().getColor(R.color.color_ffffff), svgaImageView.getContext());
        appendFormattedText(stringBuilder, update_name, svgaImageView.getContext().getResources().getColor(R.color.color_ffbe42), svgaImageView.getContext());
        appendFormattedText(stringBuilder, " " + good_num + " " + "进入房间", svgaImageView.getContext().getResources().getColor(R.color.color_ffffff), svgaImageView.getContext());
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_ffffff));
        // 22-pixel paint. Each of the four appended pieces adds two or three invisible spacers
        // around it: three for non-empty text, two for empty.
        textPaint.setTextSize(22);
        StaticLayout sl = new StaticLayout(stringBuilder, 0, stringBuilder.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
        dynamicEntity.setDynamicText(sl, "img_1519");

        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
        svgaImageView.setImageDrawable(drawable);
        svgaImageView.startAnimation();
    }

    /**
     * Overlays a relationship animation: an optional direction image on guanxi, avatars on
     * touxiang1 and touxiang2, and captions on yonghuming1 and yonghuming2.
     */
    private static void drawRelationImage(final SVGAImageView svgaImageView, SVGAVideoEntity videoItem, String directionResourceUrl, String user1Avatar, Bitmap user1Bitmap, String user2Avatar, Bitmap user2Bitmap, String user1Text, String user2Text) {
        SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
        // Without a direction URL, the guanxi layer keeps the asset's own drawing.
        if (!TextUtils.isEmpty(directionResourceUrl)) {
            dynamicEntity.setDynamicImage(UrlUtils.resolveImageUrl(directionResourceUrl), "guanxi");
        }
        // Each avatar comes from the bitmap first, then the URL in small-avatar style, then the
        // default oval image, so both avatar layers are always replaced.
        if (user1Bitmap != null) {
            dynamicEntity.setDynamicImage(user1Bitmap, "touxiang1");
        } else {
            String realurl = UrlUtils.appendSmallAvatarStyle(user1Avatar);
            if (!TextUtils.isEmpty(realurl)) {
                dynamicEntity.setDynamicImage(UrlUtils.resolveImageUrl(realurl), "touxiang1");
            } else {
                dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "touxiang1");
            }
        }

        if (user2Bitmap != null) {
            dynamicEntity.setDynamicImage(user2Bitmap, "touxiang2");
        } else {
            String realurl = UrlUtils.appendSmallAvatarStyle(user2Avatar);
            if (!TextUtils.isEmpty(realurl)) {
                dynamicEntity.setDynamicImage(UrlUtils.resolveImageUrl(realurl), "touxiang2");
            } else {
                dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "touxiang2");
            }
        }

        // The caption colour depends on the direction image: the color_ffffff resource without
        // one, color_713AFE with one. Both captions use the same colour.
        int color = TextUtils.isEmpty(directionResourceUrl) ? R.color.color_ffffff : R.color.color_713AFE;

        // An empty caption leaves its layer untouched. A failure while building one caption is
        // printed and stops neither the other caption nor playback.
        if (!TextUtils.isEmpty(user1Text)) {
            try {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(NanApplication.appContext.getResources().getColor(color));
                textPaint.setTextSize(23);
                StaticLayout sl = new StaticLayout(user1Text, 0, user1Text.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                dynamicEntity.setDynamicText(sl, "yonghuming1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(user2Text)) {
            try {
                TextPaint textPaint = new TextPaint();
                textPaint.setColor(NanApplication.appContext.getResources().getColor(color));
                textPaint.setTextSize(23);
                StaticLayout sl = new StaticLayout(user2Text, 0, user2Text.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                dynamicEntity.setDynamicText(sl, "yonghuming2");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Plays with the view's current loops value, which this method does not set.
        SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
        svgaImageView.setImageDrawable(drawable);
        svgaImageView.startAnimation();
    }

    /**
     * Appends one transparent spacer and then text, colouring only the text. For example, "Hi" on
     * an empty builder gives 3 characters, with the colour span on indices 1 up to 3.
     */
    public static void appendColoredText(SpannableStringBuilder stringBuilder, String text, int color, Context context) {
        // 先添加隐形占位字符
        appendSpacer(stringBuilder, ContextCompat.getColor(context, R.color.color_000000_0));
        int start = stringBuilder.length();
        stringBuilder.append(text);
        int end = stringBuilder.length();
        // Exclusive on both ends, so text appended later does not pick up this colour.
        stringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Wraps text as spacer, then appendColoredText's own spacer and the coloured text, then a
     * closing spacer. For "Tom" that adds 6 characters: 3 spacers and 3 letters. text must be
     * non-null because isEmpty is called on it.
     */
    public static void appendFormattedText(SpannableStringBuilder stringBuilder, String text, int color, Context context) {
        // 添加隐形空格
        appendSpacer(stringBuilder, ContextCompat.getColor(context, R.color.color_000000_0)); // 透明

        if (!text.isEmpty()) {
            // 如果已经被转义，先解转义
            if (StringUtils.isEscaped(text)) {
                // Escaped input goes through StringUtils unescape and then escape before display,
                // and the second isEmpty check covers the case where that round trip leaves
                // nothing.
                text = StringUtils.escape(StringUtils.unescape(text));
            }
            if (!text.isEmpty()) {
                appendColoredText(stringBuilder, text, color, context);
            }
        }
        // 添加隐形空格
        appendSpacer(stringBuilder, ContextCompat.getColor(context, R.color.color_000000_0)); // 透明
    }

    public static void appendSpacer(SpannableStringBuilder stringBuilder, int color) {
        // Appends one spacer character in the given colour, shrunk to 1% of the paint size, for
        // example about 0.3 pixels at a 30-pixel paint, so it takes almost no width.
        int start = stringBuilder.length();
        stringBuilder.append("丨");
        // The size span is INCLUSIVE_EXCLUSIVE, so text inserted at the spacer's start would
        // shrink too, while text appended after it keeps full size.
        int end = stringBuilder.length();

        // 设置字符颜色
        stringBuilder.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置字体大小为极小以减少视觉占位
        stringBuilder.setSpan(new RelativeSizeSpan(0.01f), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    /**
     * Reports whether the app heap has too little room left for an animation. From Android 8 on it
     * always answers false.
     */
    public static boolean isLowMemory() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return false;
        }
        // Figures are in megabytes: the maximum heap, then the used heap as total minus free, then
        // the headroom between the two.
        double maxMemory = (Runtime.getRuntime().maxMemory() / 1024.0 / 1024.0);
        double currentMemory = (Runtime.getRuntime().totalMemory() / 1024.0 / 1024.0) - (Runtime.getRuntime().freeMemory() / 1024.0 / 1024.0);
        // For example, a maximum of 192, a total of 120 and 20 free give 100 used and 92 of
        // headroom, which is not low on any version.
        double residualMemory = maxMemory - currentMemory;
        //android6以下，直接判断可使用内存是否大于15M
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below Android 6 on a non-x86 ABI the threshold is 15 MB. An x86 or null ABI falls
            // through to the 8 MB threshold used for Android 6 and 7, so 10 MB of headroom counts
            // as low only in the first case.
            if (Build.CPU_ABI != null && !Build.CPU_ABI.toLowerCase().contains("x86"))
                return residualMemory < 15;
        }
        //android8以下，判断可使用内存是否大于8M
        return residualMemory < 8;
    }

    /**
     * Always loops: it passes true, which leaves the view's loops setting as it is.
     */
    public static void playAssetSvga(final SVGAImageView svgaImageView, final String assets) {
        playAssetSvgaWithLoop(svgaImageView, assets, true);
    }

    /**
     * With isLoop false the view is set to one pass. With true, loops is not touched, so an
     * earlier setLoops(1) on the same view still applies.
     */
    public static void playAssetSvgaWithLoop(final SVGAImageView svgaImageView, final String assets, final boolean isLoop) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "Asset_svgaImageView == NULL");
            return;
        }

        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                LogUtils.verbose("SVGAUtils_", "Asset_SVGA_SUCCESS");

                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                if (!isLoop) {
                    svgaImageView.setLoops(1);
                }
                svgaImageView.startAnimation();
            }

            @Override
            public void onError() {
                // Decode failures are only logged. Unlike the gift paths, the view's callback is
                // not called.
                LogUtils.verbose("SVGAUtils_", "Asset_SVGA加载失败");
            }
        });
    }

    /**
     * Streams an SVGA from url and resizes the view to screen width, keeping the animation's
     * aspect ratio, before playing.
     */
    public static void playUrlSvgaResized(final SVGAImageView svgaImageView, final String url, final boolean isLoop) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "Asset_svgaImageView == NULL");
            return;
        }

        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        try {
            // A malformed url throws before any request is made and is swallowed without logging.
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    LogUtils.verbose("SVGAUtils_", "Asset_SVGA_SUCCESS");

                    // The height is screen width times video height over video width, cast down. A
                    // 750 by 1334 video on a 1080-wide screen gives 1080 * 1334 / 750 = 1920.96,
                    // so 1920.
                    ViewGroup.LayoutParams layoutParams = svgaImageView.getLayoutParams();
                    layoutParams.width = DisplayUtils.getScreenWidth();
                    layoutParams.height = (int) (DisplayUtils.getScreenWidth() * videoItem.getVideoSize().getHeight() / videoItem.getVideoSize().getWidth());
                    svgaImageView.setLayoutParams(layoutParams);

                    // setVideoItem is used instead of a drawable, so no dynamic layers are
                    // applied.
                    svgaImageView.setVideoItem(videoItem);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtils.verbose("SVGAUtils_", "Asset_SVGA加载失败");
                }
            });
        } catch (MalformedURLException e) {
        }
    }

    /**
     * Same as the asset looper, but decoding from a URL: isLoop false sets a single pass, and true
     * leaves loops unchanged.
     */
    public static void playUrlSvgaWithLoop(final SVGAImageView svgaImageView, final String url, final boolean isLoop) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "Asset_svgaImageView == NULL");
            return;
        }

        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        try {
            // A malformed url is caught and ignored, with nothing logged and no callback.
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    LogUtils.verbose("SVGAUtils_", "Asset_SVGA_SUCCESS");

                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    svgaImageView.setImageDrawable(drawable);
                    if (!isLoop) {
                        svgaImageView.setLoops(1);
                    }
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {
                    LogUtils.verbose("SVGAUtils_", "Asset_SVGA加载失败");
                }
            });
        } catch (MalformedURLException e) {
        }
    }

    /**
     * Plays a file with no overlays. Loops are not set here, so callers such as
     * playSvgaFileThenLoop set them first. fileName must be non-null, because this catch handles
     * only FileNotFoundException.
     */
    public static void playSvgaFile(final SVGAImageView svgaImageView, File fileName) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "File_svgaImageView == NULL");
            return;
        }

        try {
            FileInputStream inputStream = new FileInputStream(fileName);
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());

            parser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
                              public void onComplete(SVGAVideoEntity videoItem) {
                                  LogUtils.verbose("SVGAUtils_", "File_SVGA_SUCCESS");

                                  SVGADrawable drawable = new SVGADrawable(videoItem);
                                  svgaImageView.setImageDrawable(drawable);
                                  svgaImageView.startAnimation();
                              }

                              public void onError() {
                                  // Decode errors are logged only and do not reach the view's
                                  // callback.
                                  LogUtils.verbose("SVGAUtils_", "File_SVGA加载失败");
                              }
                          }
                    , true);
        } catch (FileNotFoundException e) {
            // A file that cannot be opened is logged with its path, and nothing else happens.
            LogUtils.verbose("SVGAUtils_", "File_本地File不存在:" + fileName.getAbsolutePath());
            e.printStackTrace();
        }
    }

    // 先播放一次第一个文件，结束后循环播放第二个文件
    public static void playSvgaFileThenLoop(final SVGAImageView svgaImageView, File firstFile, final File loopFile) {
        // firstFile plays one pass and its end starts loopFile looping. A null or absent firstFile
        // goes straight to looping loopFile.
        if (firstFile != null && firstFile.exists()) {
            svgaImageView.setLoops(1);
            playSvgaFile(svgaImageView, firstFile);
            // When the single pass of firstFile ends, the player calls this callback, which
            // switches to loopFile.
            svgaImageView.setCallback(new SVGACallback() {
                @Override
                public void onFinished() {
                    // Removing the callback first keeps loopFile's playback from re-entering this
                    // handler.
                    svgaImageView.setCallback(null);
                    svgaImageView.setLoops(0);
                    SvgaUtils.playSvgaFile(svgaImageView, loopFile);
                }

                @Override public void onStep(int i, double v) {
                }

                @Override public void onPause() {
                }
            });
        } else {
            // Clears any earlier chain callback and sets endless looping before playing loopFile.
            svgaImageView.setCallback(null);
            svgaImageView.setLoops(0);
            playSvgaFile(svgaImageView, loopFile);
        }
    }

    /**
     * Plays a gift looked up by id. Returns false on low memory, a null view, an unknown id, an
     * empty resource name or a network fallback, and true otherwise.
     */
    public static boolean playGoodsSvga(SVGAImageView svgaImageView, String giftId) {
        // 检查内存不足时跳过
        if (isLowMemory()) {
            return false;
        }
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "GoodAnim_svgaImageView == NULL");
            return false;
        }
        GoodsItemBean goodsItemBean = GoodsResourceManager.getInstance().findGoodsById(giftId);
        if (goodsItemBean == null){
            return false;
        }

        boolean isExistZip;
        String name;
        // Type 112 takes its file name from AgreementManager and skips the download-record check,
        // so only the file's presence decides. giftId must parse as an int, or Integer.parseInt
        // throws NumberFormatException.
        if (goodsItemBean.type == 112) {
            isExistZip = true;
            name = AgreementManager.getInstance().getAgreementByGoodsId(Integer.parseInt(giftId)).getApplyResource();
        } else {
            name = FileNameUtils.toFileName(goodsItemBean.animation);
            // Other types derive the file name from the animation URL and need a download record
            // as well as the file.
            isExistZip = DownloadStateManager.getInstance().queryDownloadHistory(name) != null;
        }

        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // The item's type is passed through, so for type 112 an absent file queues a download of
        // the resolved animation URL and still returns true without playing.
        if (!loadSvgaOrFallback(svgaImageView, isExistZip, name, UrlUtils.resolveImageUrl(goodsItemBean.animation), goodsItemBean.type)) {
            return false;
        }
        return true;
    }

    /**
     * Streams url into the view with no overlays, using the view's current loops.
     */
    public static void playUrlSvga(final SVGAImageView svgaImageView, final String url) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "HTTP_svgaImageView == NULL");
            return;
        }

        try {
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());

            // A malformed url is printed, plays nothing and does not call the view's callback.
            parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    LogUtils.verbose("SVGAUtils_", "HTTP_SVGA_SUCCESS");

                    SVGADrawable drawable = new SVGADrawable(videoItem);

                    if (svgaImageView != null) {
                        svgaImageView.setImageDrawable(drawable);
                        svgaImageView.startAnimation();
                    }
                }

                @Override
                public void onError() {
                    LogUtils.verbose("SVGAUtils_", "HTTP_SVGA加载失败");
                    // A network failure is reported as onFinished, which lets chains such as
                    // playCachedSvgaWithCallback move to their next stage.
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }


    /**
     * Network half of loadSvgaWithFallback. fileName must be an absolute URL, and a
     * MalformedURLException is printed without calling the view's callback.
     */
    private static void loadUrlSvgaRoomEntry(final SVGAImageView svgaImageView, String fileName, final String resourceUrl, final String type, final String content1, final String content2, final String content3) {
        if (svgaImageView == null) {
            return;
        }
        try {
            URL url = new URL(fileName);

            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    drawRoomEntryImage(svgaImageView, videoItem, resourceUrl, type, content1, content2, content3);
                }

                @Override
                public void onError() {
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Network half of loadSvgaWithTwoAvatars, with the same URL rule. Success draws through
     * drawRelationImage.
     */
    private static void loadUrlSvgaRelation(final SVGAImageView svgaImageView, String fileName, final String directionResourceUrl, final String user1Avatar, final Bitmap user1Bitmap, final String user2Avatar, final Bitmap user2Bitmap, final String user1Text, final String user2Text) {
        if (svgaImageView == null) {
            return;
        }
        try {
            URL url = new URL(fileName);

            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    drawRelationImage(svgaImageView, videoItem, directionResourceUrl, user1Avatar, user1Bitmap, user2Avatar, user2Bitmap, user1Text, user2Text);
                }

                @Override
                public void onError() {
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays a local file with two avatars and two nicknames, filled as in drawRelationImage except
     * that captions always use the color_ffffff resource and there is no direction layer.
     */
    public static void playSvgaFileWithAvatars(final SVGAImageView svgaImageView, File fileName, final String avatarUrl1, final Bitmap avatarBitmap1, final String avatarUrl2, final Bitmap avatarBitmap2, final String nickname1, final String nickName2) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "File_svgaImageView == NULL");
            return;
        }

        try {
            FileInputStream inputStream = new FileInputStream(fileName);
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());

            parser.decodeFromInputStream(inputStream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // For each avatar layer the bitmap comes first, then the small-style URL, then
                    // the default oval image.
                    if (avatarBitmap1 != null) {
                        // 用户头像
                        dynamicEntity.setDynamicImage(avatarBitmap1, "touxiang1");
                    } else {
                        String realurl = UrlUtils.appendSmallAvatarStyle(avatarUrl1);
                        if (!TextUtils.isEmpty(realurl)) {
                            dynamicEntity.setDynamicImage(UrlUtils.resolveImageUrl(realurl), "touxiang1");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "touxiang1");
                        }
                    }

                    if (avatarBitmap2 != null) {
                        // 用户头像
                        dynamicEntity.setDynamicImage(avatarBitmap2, "touxiang2");
                    } else {
                        String realurl = UrlUtils.appendSmallAvatarStyle(avatarUrl2);
                        if (!TextUtils.isEmpty(realurl)) {
                            dynamicEntity.setDynamicImage(UrlUtils.resolveImageUrl(realurl), "touxiang2");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "touxiang2");
                        }
                    }

                    // Each nickname is centred at 23 pixels, and an empty one leaves its layer as
                    // the file drew it.
                    if (!TextUtils.isEmpty(nickname1)) {
                        try {
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_ffffff));
                            textPaint.setTextSize(23);
                            StaticLayout sl = new StaticLayout(nickname1, 0, nickname1.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                            dynamicEntity.setDynamicText(sl, "yonghuming1");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (!TextUtils.isEmpty(nickName2)) {
                        try {
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_ffffff));
                            textPaint.setTextSize(23);
                            StaticLayout sl = new StaticLayout(nickName2, 0, nickName2.length(), textPaint, 0, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
                            dynamicEntity.setDynamicText(sl, "yonghuming2");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }
            }, true);
        } catch (FileNotFoundException e) {
            LogUtils.verbose("SVGAUtils_", "File_本地File不存在:" + fileName.getAbsolutePath());
            e.printStackTrace();
            // Unlike playSvgaFile, a file that cannot be opened here is also reported as finished
            // through the view's callback.
            if (svgaImageView != null && svgaImageView.getCallback() != null) {
                svgaImageView.getCallback().onFinished();
            }
        }
    }

    /**
     * Plays the bundled pal_push asset with an avatar on img_155 and the wishes text on img_159.
     */
    public static void playPalPushSvga(final SVGAImageView svgaImageView, String avatarUrl, String wishes) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "File_svgaImageView == NULL");
            return;
        }

        try {
            SVGAParser parser = new SVGAParser(svgaImageView.getContext());
            parser.decodeFromAssets("pal/pal_push.svga",new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    if (svgaImageView != null && svgaImageView.getCallback() != null) {
                        svgaImageView.getCallback().onFinished();
                    }
                }

                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                    // An empty avatarUrl falls back to the default oval bitmap. Otherwise the
                    // resolved URL is used without an http check.
                    if (TextUtils.isEmpty(avatarUrl)) {
                        dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "img_155");
                    } else {
                        dynamicEntity.setDynamicImage(UrlUtils.resolveImageUrl(avatarUrl), "img_155");
                    }

                    if (!TextUtils.isEmpty(wishes)) {
                        try {
                            SpannableStringBuilder stringBuilder = new SpannableStringBuilder();
                            // The wishes text uses the color_000000 resource at 24 pixels and is
                            // padded with invisible spacers like the other captions.
                            appendFormattedText(stringBuilder, wishes, svgaImageView.getContext().getResources().getColor(R.color.color_000000), svgaImageView.getContext());
                            TextPaint textPaint = new TextPaint();
                            textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_000000));
                            textPaint.setTextSize(24);
                            StaticLayout sl = new StaticLayout(stringBuilder, 0, stringBuilder.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                            dynamicEntity.setDynamicText(sl, "img_159");

                            SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                            svgaImageView.setImageDrawable(drawable);
                            svgaImageView.startAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            // This catch covers only failures while creating the parser or starting the decode.
            // Code inside the callbacks runs later, outside it.
            e.printStackTrace();
        }
    }

    /**
     * Picks a bundled notice asset from message.type and fills its layers from the message. A null
     * message, or a type outside 1 to 5, returns without playing.
     */
    public static void playNoticeSvga(final SVGAImageView svgaImageView, final NoticeMessage message) {
        if (svgaImageView == null) {
            LogUtils.verbose("SVGAUtils_", "Asset_svgaImageView == NULL");
            return;
        }
        if (message == null) {
            return;
        }
        String assets;
        switch (message.type) {
            case 1:
            case 2:
                assets = "notice/notice_new.svga";
                break;
            case 3:
                // Type 3 chooses between two assets according to message.superEmperor.
                assets = message.superEmperor ? "notice/notice_gz_cha.svga" : "notice/notice_gz.svga";
                break;
            case 4:
                assets = "notice/notice_goods.svga";
                break;
            case 5:
                assets = "notice/notice_text.svga";
                break;
            default:
                // Unknown types return before any parsing, so the view's callback is not called
                // for them.
                return;
        }
        SVGAParser parser = new SVGAParser(svgaImageView.getContext());
        parser.decodeFromAssets(assets, new SVGAParser.ParseCompletion() {

            @Override
            public void onError() {
                if (svgaImageView != null && svgaImageView.getCallback() != null) {
                    svgaImageView.getCallback().onFinished();
                }
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADynamicEntity dynamicEntity = new SVGADynamicEntity();
                // message.type is read again after decoding, so the layers filled match the asset
                // chosen above only while that field is unchanged.
                switch (message.type) {
                    case 1:
                    case 2:
                        // Types 1 and 2 fill both avatars, using the small-avatar style for http
                        // or https URLs and the default oval image otherwise.
                        if (!TextUtils.isEmpty(message.userAvatar) && (message.userAvatar.startsWith("http://") || message.userAvatar.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(UrlUtils.toSmallAvatarStyle(message.userAvatar), "touxiang1");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "touxiang1");
                        }
                        if (!TextUtils.isEmpty(message.toUserAvatar) && (message.toUserAvatar.startsWith("http://") || message.toUserAvatar.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(UrlUtils.toSmallAvatarStyle(message.toUserAvatar), "touxiang2");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "touxiang2");
                        }
                        // Type 1 takes img_334 from message.icon with a fixed image-processing
                        // query appended, and only for an http or https icon. Type 2 puts the
                        // bundled radio_guard_gold_notice bitmap there when the app context
                        // exists.
                        if (message.type == 1) {
                            if (!TextUtils.isEmpty(message.icon) && (message.icon.startsWith("http://") || message.icon.startsWith("https://"))) {
                                dynamicEntity.setDynamicImage(message.icon + "?x-oss-process=style/avatar_compress_small", "img_334");
                            }
                        } else {
                            Context context = NanApplication.appContext;
                            if (context != null) {
                                dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(context.getResources(), R.mipmap.radio_guard_gold_notice), "img_334");
                            }
                        }
                        break;
                    // Type 3 sets the avatar and icon only for http or https URLs, with no
                    // default, then two text lines: str1 at 42 pixels and str2 at 33 pixels in the
                    // color_6af8ff resource.
                    case 3:
                        if (!TextUtils.isEmpty(message.userAvatar) && (message.userAvatar.startsWith("http://") || message.userAvatar.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(UrlUtils.toSmallAvatarStyle(message.userAvatar), "touxiang");
                        }
                        if (!TextUtils.isEmpty(message.icon) && (message.icon.startsWith("http://") || message.icon.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(message.icon + "?x-oss-process=style/avatar_compress_small", "guizu");
                        }

                        if (!TextUtils.isEmpty(message.str1)) {
                            try {
                                TextPaint textPaint = new TextPaint();
                                textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_ffffff));
                                textPaint.setTextSize(42);
                                StaticLayout sl = new StaticLayout(message.str1, 0, message.str1.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                                dynamicEntity.setDynamicText(sl, "nickname");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        if (!TextUtils.isEmpty(message.str2)) {
                            try {
                                TextPaint textPaint = new TextPaint();
                                textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_6af8ff));
                                textPaint.setTextSize(33);
                                StaticLayout sl = new StaticLayout(message.str2, 0, message.str2.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                                dynamicEntity.setDynamicText(sl, "content");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 4:
                        // Type 4 sets both the icon and the content text only when the icon is an
                        // http or https URL. Otherwise neither layer changes.
                        if (!TextUtils.isEmpty(message.icon) && (message.icon.startsWith("http://") || message.icon.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(UrlUtils.toSmallAvatarStyle(message.icon), "icon");
                            if (message.contentSpan != null) {
                                try {
                                    TextPaint textPaint = new TextPaint();
                                    textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_ffffff));
                                    // 12 pixels here, against 24 for type 5. contentSpan keeps its
                                    // own spans on top of the white paint.
                                    textPaint.setTextSize(12);
                                    StaticLayout sl = new StaticLayout(message.contentSpan, 0, message.contentSpan.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                                    dynamicEntity.setDynamicText(sl, "content");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        break;
                    case 5:
                        // Type 5 fills one avatar, falling back to the oval image, and puts
                        // contentSpan on img_340.
                        if (!TextUtils.isEmpty(message.userAvatar) && (message.userAvatar.startsWith("http://") || message.userAvatar.startsWith("https://"))) {
                            dynamicEntity.setDynamicImage(UrlUtils.toSmallAvatarStyle(message.userAvatar), "touxiang1");
                        } else {
                            dynamicEntity.setDynamicImage(BitmapFactory.decodeResource(NanApplication.getInstance().getResources(), R.mipmap.ic_pic_default_oval), "touxiang1");
                        }
                        if (message.contentSpan != null) {
                            try {
                                TextPaint textPaint = new TextPaint();
                                textPaint.setColor(NanApplication.appContext.getResources().getColor(R.color.color_ffffff));
                                textPaint.setTextSize(24);
                                StaticLayout sl = new StaticLayout(message.contentSpan, 0, message.contentSpan.length(), textPaint, 0, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
                                dynamicEntity.setDynamicText(sl, "img_340");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }

                SVGADrawable drawable = new SVGADrawable(videoItem, dynamicEntity);
                svgaImageView.setImageDrawable(drawable);
                // Every notice type plays a single pass.
                svgaImageView.setLoops(1);
                svgaImageView.startAnimation();
            }
        });
    }

    /** Plays an SVGA of the assets, looping or once, as callers write it playAssets. */
    public static void playAssets(final SVGAImageView svgaImageView, final String assets, final boolean isLoop) {
        // isLoop false sets a single pass, and true keeps the view's loops as they are.
        playAssetSvgaWithLoop(svgaImageView, assets, isLoop);
    }

    /** Plays the first file once and then loops the next, as callers write it playSvgaFileThenNext. */
    public static void playSvgaFileThenNext(final SVGAImageView svgaImageView, File firstFile, final File nextFile) {
        // A null or absent firstFile skips straight to looping nextFile.
        playSvgaFileThenLoop(svgaImageView, firstFile, nextFile);
    }
}
