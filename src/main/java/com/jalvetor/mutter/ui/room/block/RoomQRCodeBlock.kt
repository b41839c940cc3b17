/*
 * Shows a room's QR-code entry and opens a QR-code dialog when it is tapped. On setup the block
 * asks its lazily built view model for the room's QR code. The view model subscribes to the
 * repository's network call and turns the outcome into a LiveData value, either the bean or the
 * Int 0. The block observes that value with the activity's lifecycle and hides the entry on 0. For
 * a bean, it reveals the entry and binds a throttled click only in room type 5.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.bean.RoomQRCodeBean
import com.jalvetor.mutter.ui.room.dialog.QrCodeDialog
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer

class RoomQRCodeBlock : BaseSlice<RoomActivity>() {

    var qrCodeBean: RoomQRCodeBean? = null
    private var memberState = 3
    private var captainId = -1

    override fun getLayoutRes(): Int = com.jalvetor.coolcp.R.layout.block_room_qr_code

    override fun initViews() {
        // The LiveData carries either a RoomQRCodeBean or the Int 0, which the view model posts
        // for a null body or an error with code 0; other errors post nothing here.
        viewModel.loadQRCode(RoomController.getInstance().roomId).observe(activity,Observer {
            if (it is Int) {
                rootView.findViewById<ConstraintLayout>(R.id.CLQRCode).visibility = View.GONE
            } else if (it is RoomQRCodeBean) {
                // For a bean in any other room type, the entry's visibility is left as the layout
                // sets it and no click is bound.
                if (RoomController.getInstance().roomType==5){
                    rootView.findViewById<ConstraintLayout>(R.id.CLQRCode).visibility = View.VISIBLE
                    qrCodeBean = it
                    ViewClickUtils.throttleClick(rootView.findViewById<ConstraintLayout>(R.id.CLQRCode), QRCodeClickConsumer(it))
                }
            }
        })
    }

    /**
     * The bean is held as Any and cast back to RoomQRCodeBean when the dialog opens; the clicked
     * View is cast and passed on but the dialog does not use it.
     */
    private inner class QRCodeClickConsumer<T>(private val bean: Any?) : Consumer<T> {
        @Throws(Exception::class)
        override fun accept(t: T) {
            showQRCodeDialog(t as View)
        }

        private fun showQRCodeDialog(view: View) {
            QrCodeDialog(activity,bean as RoomQRCodeBean).show()
        }
    }

    /**
     * Built on first access, so initFliterAttribute(activity) runs once and only after the slice
     * has its activity.
     */
    val viewModel: QRCodeViewModel by lazy {
        QRCodeViewModel(activity.application).apply {
            initFliterAttribute(activity)
        }
    }

    /**
     * region QRCodeViewModel组件
     */
    class QRCodeViewModel(application: Application) : BaseViewModel<QRCodeRepository>(application) {
        override fun getRepository(): QRCodeRepository = QRCodeRepository()

        fun loadQRCode(roomId:Int):MutableLiveData<Any>{
            val info:MutableLiveData<Any> = MutableLiveData()
            // Each call returns a new LiveData that is filled asynchronously when the Flowable
            // emits or fails.
            dataStreamFliter.subscribe(repository.requestRoomQRCode(roomId), Consumer {
                postQRCodeBean(info,it)
            }, Consumer {
                postQRCodeError(info, this, it)
            })
            return info
        }

        companion object {
            private fun postQRCodeBean(
                info: MutableLiveData<Any>,
                bean:RoomQRCodeBean?
            ) {
                if (bean != null) {
                    info.setValue(bean)
                } else {
                    info.setValue(0)
                }
            }
            private fun postQRCodeError(
                info: MutableLiveData<Any>,
                viewModel: QRCodeViewModel,
                e: Throwable
            ) {
                // An error with code 0 counts as "no QR code" and posts 0; any other
                // ResultException shows its message as a toast and posts nothing. Every error, of
                // any type, is also set on viewModel.error.
                if (e is ResultException) {
                    if (e.code == 0) {
                        info.setValue(0)
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                viewModel.error.setValue(e)
            }
        }
    }


    class QRCodeRepository : ApiSource {
        fun requestRoomQRCode(roomId:Int) : io.reactivex.Flowable<BaseResult<RoomQRCodeBean>> {
            return RoomApi.getRoomQRCode(roomId)
        }
    }


    /**
     * endregion
     */

    companion object
}
