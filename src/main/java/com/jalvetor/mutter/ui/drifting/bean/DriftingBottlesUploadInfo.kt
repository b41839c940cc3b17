package com.jalvetor.mutter.ui.drifting.bean

/**漂流瓶资源上传
 * url 网络URL
 * isSuccess 返回上传结果
 *  */
class DriftingBottlesUploadInfo {

    /**网络URL*/
    var url: String? = null

    /**返回上传结果*/
    var isSuccess: Boolean = false

    /**返回信息*/
    var msg: String? = null

}
