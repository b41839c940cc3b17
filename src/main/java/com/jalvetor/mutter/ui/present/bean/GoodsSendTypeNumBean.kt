/*
 * Groups send-count configs with two lists of GiftPanelInfo.BoxSendNum, one for goods and one for
 * boxes; the companion constants are the values of SendNumConfig.type.
 */
package com.jalvetor.mutter.ui.present.bean

import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo

data class GoodsSendTypeNumBean(
    val sendNumConfigs: List<SendNumConfig>,
    val batchGoodsSendConfig: List<GiftPanelInfo.BoxSendNum>,
    val batchBoxSendConfig: List<GiftPanelInfo.BoxSendNum>
) {

    companion object{
        //SendNumConfig 发送规则 1 单个 2 批量 3 一般

        const val SEND_TYPE_NUM_SINGLE = 1
        const val SEND_TYPE_NUM_BATCH = 2
        const val SEND_TYPE_NUM_NORMAL = 3

    }
}
