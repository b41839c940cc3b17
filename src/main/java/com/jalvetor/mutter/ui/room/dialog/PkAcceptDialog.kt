/*
 * Shows an invitation to a PK between two rooms, using RoomController.getInstance().pkInfo, with a
 * per-second countdown on the accept button. Setting up the views posts PkCloseAcceptEvent(false),
 * and every dismissal posts PkCloseAcceptEvent(true) and stops the countdown through the shared
 * countdownDisposable. The exit and accept buttons send updatePkStatus with "2" or "1" for the
 * current room and close the dialog at once. The response then arrives on its own, and it can only
 * show a toast or, for accept, join the room. Callers should use checkAndShow so the dialog opens
 * only before pkInfo.localWaitTime passes.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.R.id
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.event.PkCloseAcceptEvent
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PkAcceptDialog(activity: Activity) : AnimatedBaseDialog(activity) {

    /**
     * Checked once when the dialog is built, and later decides whether a successful accept joins
     * the room.
     */
    private val fromRoomActivity = activity is RoomActivity;

    /**
     * Set by show, and cleared both when the countdown reaches zero and in the dismiss listener.
     */
    private var countdownDisposable: Disposable? = null


    @SuppressLint("SetTextI18n")
    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById(id.ivPkClose)) {
            dismiss()
        }

        // This post is paired with the post in the dismiss listener, so subscribers see false
        // while the dialog is up and true once it is gone.
        EventBus.getDefault().post(PkCloseAcceptEvent(false))

        // Every way of closing goes through here, whether the close button, either action button
        // or the countdown ending, so the interval never keeps ticking after the dialog is
        // dismissed.
        setOnDismissListener {
            EventBus.getDefault().post(PkCloseAcceptEvent(true))

            countdownDisposable?.dispose()
            countdownDisposable = null
        }

        ViewClickUtils.throttleClick(findViewById(id.tvExitPk)) {

            // Status "2" is sent for exit, and only a failed result with a non-empty retMsg is
            // shown to the user. A network failure is ignored.
            HttpManager.instance.mapApiService.updatePkStatus(
                UrlUtils.getHostUrl("room_exter_pk_update_status"), RoomController.getInstance().roomId, "2"
            ).enqueue(object : Callback<BaseBean<Any?>> {
                override fun onResponse(
                    call: Call<BaseBean<Any?>>,
                    response: Response<BaseBean<Any?>>
                ) {

                    if (response.isSuccessful && response.body() != null) {
                        if (response.body()?.requestSuccess() != true) {
                            if (!TextUtils.isEmpty(response.body()?.retMsg)) {
                                ToastUtils.showShortText(response.body()?.retMsg)
                            }
                        }
                    }

                }

                override fun onFailure(call: Call<BaseBean<Any?>>, t: Throwable) {

                }

            })


            // Runs right after enqueue, so the dialog is already closed when the response comes
            // back.
            dismiss()
        }
        ViewClickUtils.throttleClick(findViewById(id.tvAnotherOne)) {

            HttpManager.instance.mapApiService.updatePkStatus(
                UrlUtils.getHostUrl("room_exter_pk_update_status"), RoomController.getInstance().roomId, "1"
            ).enqueue(object : Callback<BaseBean<Any?>> {
                override fun onResponse(
                    call: Call<BaseBean<Any?>>,
                    response: Response<BaseBean<Any?>>
                ) {

                    if (response.isSuccessful && response.body() != null) {
                        val requestSuccess = response.body()?.requestSuccess()
                        if (requestSuccess == true) {
                            // A successful accept joins the room only when the dialog was created
                            // outside RoomActivity.
                            if(!fromRoomActivity){

                                RoomNavigator.joinRoom(context,  RoomController.getInstance().roomId, RoomController.getInstance().roomType,"")
                            }
                        }
                        // A failed result shows retMsg if there is one, and a network failure
                        // below shows the network_error2 string instead.
                        if (response.body()?.requestSuccess() != true) {
                            if (!TextUtils.isEmpty(response.body()?.retMsg)) {
                                ToastUtils.showShortText(response.body()?.retMsg)
                            }
                        }
                    }

                }

                override fun onFailure(call: Call<BaseBean<Any?>>, t: Throwable) {
                    ToastUtils.showShortRes(R.string.network_error2)
                }

            })




            dismiss()
        }


        // Each room slot is filled only when its info is present. A missing side keeps whatever
        // the layout shows by default.
        if (RoomController.getInstance().pkInfo != null) {
            if (RoomController.getInstance().pkInfo.sourceRoomInfo != null) {
                ImageUtils.loadProcessedImage(
                    context, findViewById(id.ivUser1), UrlUtils.resolveImageUrl(
                        RoomController.getInstance().pkInfo.sourceRoomInfo!!.roomImg
                    )
                )
                findViewById<TextView>(id.tvUser1).text =
                    RoomController.getInstance().pkInfo.sourceRoomInfo!!.roomTitle

            }



            if (RoomController.getInstance().pkInfo.targetRoomInfo != null) {
                ImageUtils.loadProcessedImage(
                    context, findViewById(id.ivUser2), UrlUtils.resolveImageUrl(
                        RoomController.getInstance().pkInfo.targetRoomInfo!!.roomImg
                    )
                )
                findViewById<TextView>(id.tvUser2).text =
                    RoomController.getInstance().pkInfo.targetRoomInfo!!.roomTitle
            }

            // If desc is null or empty, the time line is hidden; otherwise it is shown with the
            // prefix.
            if ( RoomController.getInstance().pkInfo?.desc.isNullOrEmpty()){
                findViewById<TextView>(id.ivTimeDes).visibility=View.GONE
                findViewById<TextView>(id.ivTimeDes).text=""

            }else{
                findViewById<TextView>(id.ivTimeDes).visibility=View.VISIBLE
                findViewById<TextView>(id.ivTimeDes).text="PK时间："+ RoomController.getInstance().pkInfo?.desc
            }


        }


    }

    fun checkAndShow() {
        // localWaitTime is compared with System.currentTimeMillis, so it is an absolute deadline.
        // With a deadline 5000 ms ahead the dialog shows, and with one already passed only the
        // close event is posted.
        if (RoomController.getInstance().pkInfo != null && RoomController.getInstance().pkInfo.localWaitTime - System.currentTimeMillis() > 0) {
            show()
        }else{
            EventBus.getDefault().post(PkCloseAcceptEvent(true))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun show() {
        super.show()

        if (RoomController.getInstance().pkInfo != null) {
            // The label uses integer seconds, so 4500 ms left reads 4s.
            val localWaitTime =
                RoomController.getInstance().pkInfo.localWaitTime - System.currentTimeMillis();
            if (localWaitTime > 0) {
                var waitTime = localWaitTime

                findViewById<TextView>(id.tvAnotherOne).setText("接受PK(" + waitTime / 1000 + "s)")


                // The first tick comes at delay 0. From 4500 ms the ticks show 4, 3, 2, 1 and then
                // 0 at about 4 s, when waitTime drops to -500 and the dialog is dismissed. Ticks
                // are moved to the main thread because they update views.
                countdownDisposable = Observable.interval(
                    0, 1, TimeUnit.SECONDS
                ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe {

                        findViewById<TextView>(id.tvAnotherOne).setText(
                            "接受PK(" + waitTime / 1000 + "s)"
                        )
                        waitTime -= 1000

                        if (waitTime<= 0) {
                            countdownDisposable?.dispose()
                            countdownDisposable = null
                            dismiss()

                        }



                    }
            } else {
                // This covers a deadline that passed between checkAndShow and here, or show called
                // directly. If pkInfo is null, the dialog stays open with no countdown.
                dismiss()
            }
        }
    }


    override fun createContentView(parent: ViewGroup?): View {
        // Inflated without data binding, so initViews looks up each view by id.
        return layoutInflater.inflate(R.layout.dialog_accept_pk, parent, false)
    }
}
