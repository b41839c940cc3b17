/*
 * Holds an uploaded picture URL and two integer size fields, with and height.
 */
package com.jalvetor.mutter.ui.dynamic.bean

/**
 * describe:
 *
 *  上传图片成功后的返回内容
 *
 */
class UploadPicInfo {
    var picUrl: String? = null
    var with = 0
    var height = 0
}
