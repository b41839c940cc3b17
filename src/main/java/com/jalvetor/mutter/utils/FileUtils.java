/*
 * Small file helpers for recursive deletion and for taking the suffix from a URL. They also write
 * or locate a bill image as a PNG in the AppDirs pictures folder, named by the bill id followed by
 * a fixed suffix.
 */
package com.jalvetor.mutter.utils;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
  /**
   * 删除文件，或递归删除目录下的文件
   *
   * @param fileOrDirectory 文件或目录
   * @return 是否删除成功
   */
  public static boolean deleteRecursively(File fileOrDirectory) {
    // Missing paths count as success. For a directory only the files beneath it are removed and
    // the folders stay, and true is returned whatever the individual deletes report.
    if (!fileOrDirectory.exists()) {
      return true;
    }
    if (fileOrDirectory.isFile()) {
      return fileOrDirectory.delete();
    }

    if (fileOrDirectory.isDirectory()) {
      File[] children = fileOrDirectory.listFiles();
      if (children == null) {
        return true;
      }
      for (File child : children) {
        deleteRecursively(child);
      }
    }
    return true;
  }

  /**
   * 根据URL获取文件名后缀
   *
   * @param url URL
   * @return 文件名后缀
   */
  public static String getFileExtension(String url) {
    // Takes the text after the last dot up to the end, e.g. "a/b.tar.gz" gives "gz"; a string with
    // no dot gives null.
    String regex = "\\.([^.]+)$";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(url);

    if (matcher.find()) {
      return matcher.group(1);
    } else {
      return null;
    }
  }


  /**
   * 获取票据图片的本地路径
   */
  public static String getBillIconPath(String billId) {
    if (TextUtils.isEmpty(billId)) {
      return "";
    }
    return new File(AppDirs.getPicturesDir(), billId + "icon_bill_list.png").getPath();
  }

  /**
   * 生成票据图片并保存到本地
   */
  public static File saveBillIcon(Bitmap btp, String imgName) {
    File dirFile = new File(AppDirs.getPicturesDir());
    if (!dirFile.exists()) {
      dirFile.mkdir();
    }
    imgName = imgName + "icon_bill_list.png";
    File mFile = new File(dirFile, imgName);
    if (mFile.exists()) {
      mFile.delete();
    }
    try {
      mFile.createNewFile();
      FileOutputStream fos = new FileOutputStream(mFile);
      btp.compress(Bitmap.CompressFormat.PNG, 0, fos);
      fos.flush();
      fos.close();
      return mFile;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }
}
