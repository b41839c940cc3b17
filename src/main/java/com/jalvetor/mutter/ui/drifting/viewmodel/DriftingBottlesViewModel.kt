package com.jalvetor.mutter.ui.drifting.viewmodel

import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.net.result.Result
import com.jalvetor.mutter.net.util.result.suspendOnInValid
import com.jalvetor.mutter.net.util.result.suspendOnSuccess
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesContentInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesRecordInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesReplyGroupInfo
import com.jalvetor.mutter.ui.drifting.bean.DriftingBottlesSiftInfo
import com.jalvetor.mutter.utils.showToast
import kotlinx.coroutines.flow.FlowCollector

class DriftingBottlesViewModel : BaseViewModel() {
    /**
     * Emits the whole BaseBean wrapper from a successful sift request, so collectors still see its
     * fields beside the payload.
     */
    class SiftInfoOnSuccess(private val collector: FlowCollector<BaseBean<DriftingBottlesSiftInfo>>) {
        suspend operator fun invoke(successData: Result.Success<BaseBean<DriftingBottlesSiftInfo>>) {
            collector.emit(successData.data)
        }

    }
    /**
     * Emits one value per call for the requested page; pageNum and pageSize go to the request
     * unchanged.
     */
    class ReplyListLoader(private val bottleId: Int, private val pageNum: Int, private val pageSize: Int) {
        suspend operator fun invoke(collector: FlowCollector<DriftingBottlesReplyGroupInfo>) {
            val result =
                HttpManager.getInstance().getMapApiService().getDriftBottleReplyList(
                    UrlUtils.getUrl("getDriftBottleReplyList"),
                    bottleId = bottleId, pageNum = pageNum, pageSize = pageSize)
            result.suspendOnSuccess {
                collector.emit(data)
            }
            // An invalid result emits nothing, so the flow can complete with no value; a null
            // errorMessage also skips the toast.
            result.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
            }
        }
    }

    /**
     * Fetches the resource for one bottle and type, with the same emit-or-toast handling as
     * ReplyListLoader.
     */
    class ContentInfoLoader(private val bottleId: Int, private val type: String) {
        suspend operator fun invoke(collector: FlowCollector<BaseBean<DriftingBottlesContentInfo>>) {
            val result =
                HttpManager.getInstance().getMapApiService().driftBottleGetTypeResource(
                    UrlUtils.getUrl("driftBottleGetTypeResource"),
                    bottleId = bottleId, type = type)
            result.suspendOnSuccess {
                collector.emit(data)
            }
            result.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
            }
        }
    }

    /**
     * Pages the bottle records; a failed page emits nothing.
     */
    class RecordListLoader(private val pageNum: Int, private val pageSize: Int) {
        suspend operator fun invoke(collector: FlowCollector<BaseBean<DriftingBottlesRecordInfo>>) {
            val result =
                HttpManager.getInstance().getMapApiService().driftBottleList(
                    UrlUtils.getUrl("driftBottleList"),
                    pageNum = pageNum, pageSize = pageSize)
            result.suspendOnSuccess {
                collector.emit(data)
            }
            result.suspendOnInValid {
                exception.errorMessage?.let { showToast(it) }
            }
        }
    }
}
