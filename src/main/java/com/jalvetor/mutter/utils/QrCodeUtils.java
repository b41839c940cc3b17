/*
 * Renders text as a QR code bitmap. ZXing encodes the content into a bit matrix of the requested
 * size, which is copied pixel by pixel into an ARGB_8888 bitmap using the given dark and light
 * colors. encodeQrCode fixes the options to UTF-8, the highest error-correction level, a margin of
 * 2 and opaque black on white.
 */
package com.jalvetor.mutter.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

public class QrCodeUtils {

  @Nullable
  public static Bitmap encodeQrCode(String content, int width, int height) {
    return createQrBitmap(content, width,height,"UTF-8","H","2",0xFF000000,0xFFFFFFFF);
  }

  /**
   * 生成二维码Bitmap
   *
   * @param content    内容
   * @param widthPix   图片宽度
   * @param heightPix  图片高度
   * @param charcode  字符转码格式
   * @param error_correction  容错级别
   * @param margin  margin 像素(整型字符串即可)
   * @param colorBlack 黑色色块
   * @param colorWhite 白色色块
   * @return bitmap
   */
  @Nullable
  public static Bitmap createQrBitmap(String content, int widthPix, int heightPix,
      @Nullable String charcode, @Nullable String error_correction, @Nullable String margin,
      @ColorInt int colorBlack, @ColorInt int colorWhite) {
    try {
      /** 1.参数合法性判断 */
      if (TextUtils.isEmpty(content)) { // 文本为空直接返回null
        return null;
      }
      // Zero or negative sizes return null.
      if (widthPix <= 0 || heightPix <= 0) { // 宽和高都需要>0
        return null;
      }

      /** 2.设置二维码相关配置 */
      Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
      // 字符转码格式设置
      if (!TextUtils.isEmpty(charcode)) {
        // Options are only added when non-empty because a Hashtable rejects null values; a missing
        // option leaves ZXing's default in place.
        hst.put(EncodeHintType.CHARACTER_SET, charcode);
      }
      // 容错率设置
      if (!TextUtils.isEmpty(error_correction)) {
        hst.put(EncodeHintType.ERROR_CORRECTION, error_correction);
      }
      // 空白边距设置
      if (!TextUtils.isEmpty(margin)) {
        hst.put(EncodeHintType.MARGIN, margin);
      }
      /** 3.生成二维矩阵,编码时指定大小 */
      BitMatrix matrix = new QRCodeWriter()
          .encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hst);
      /** 4.二维矩阵转为一维像素数组,也就是一直横着排了 */
      int[] pixels = new int[widthPix * heightPix];
      for (int y = 0; y < heightPix; y++) {
        for (int x = 0; x < widthPix; x++) {
          if (matrix.get(x, y)) {
            // Row-major index: with widthPix 200, the module at x 3, y 1 lands at 1*200+3 = 203.
            pixels[y * widthPix + x] = colorBlack;//黑色色块像素设置
          } else {
            pixels[y * widthPix + x] = colorWhite;// 白色色块像素设置
          }
        }
      }
      /** 5.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值 */
      Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
      // Stride equals widthPix because the array holds exactly one tightly packed row per line.
      bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
      /** 6.返回Bitmap对象 */
      return bitmap;
    } catch (WriterException e) {
      e.printStackTrace();
    }
    // Reached only when encoding throws WriterException, for example when the content is too long
    // for a QR code; callers must handle null.
    return null;
  }
}
