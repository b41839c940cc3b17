/*
 * Drives a room's team buttons for starting, creating, disbanding or leaving a team and for
 * opening the team list. TeamInfoEvent sets memberState and captainId from RoomController and
 * redraws the buttons. The click handlers read those two fields to choose which request to send,
 * so their outcome depends on an event having been handled first. Each request goes through
 * SetTeamViewModel to SetTeamRepository, and the Flowable result is turned into a new LiveData
 * that the block observes. DisbandOrExitToRoomEvent sends the same disband and exit requests from
 * outside the block.
 */
package com.jalvetor.mutter.ui.room.block

import ai.zile.app.base.repository.ApiSource
import ai.zile.app.base.retrofit.BaseResult
import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel
import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jalvetor.mutter.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.base.BaseSlice
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.network.api.RoomApi
import com.jalvetor.mutter.ui.room.activity.RoomActivity
import com.jalvetor.mutter.ui.room.dialog.CreateTeamPresenter
import com.jalvetor.mutter.ui.room.dialog.TeamListDialog
import com.jalvetor.mutter.ui.room.event.DisbandOrExitToRoomEvent
import com.jalvetor.mutter.ui.room.event.TeamInfoEvent
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SetTeamBlock : BaseSlice<RoomActivity>() {
    /**
     * 1 is captain, 2 is a team member on a mic, 3 is not in the team, as assigned in
     * updateTeamButtons; it stays 3 until a TeamInfoEvent sets it.
     */
    private var memberState: Int = 3
    /**
     * Stays -1 until TeamInfoEvent sets it from the first mic index (room type 7) or from the
     * room's uid (types 8 and 9); it is sent with every disband and exit request.
     */
    private var captainId = -1
    override fun getLayoutRes(): Int {
        return com.jalvetor.coolcp.R.layout.block_set_team
    }

    override fun initViews() {
        register()
        /**
         * 1:开黑开车
         * 2:下车
         * 3:创建
         */
        ViewClickUtils.throttleClick(rootView.findViewById<TextView>(R.id.teamStart), Consumer<View> {

            // Only a captain starts the team; in states 2 and 3 the same button opens the
            // create-team dialog, which matches the "创建" label shown in state 3.
            if (memberState == 1) {
                viewModel.startTeam(RoomController.getInstance().roomId).observe(activity, onStartResult())
            } else {
                CreateTeamPresenter.create(activity).show()
            }

        })

        ViewClickUtils.throttleClick(rootView.findViewById<TextView>(R.id.teamDestory), Consumer<View> {
            // In room type 7 this button talks to the team API; in every other type it closes the
            // room and finishes the activity. Within type 7, any state other than 1 sends an exit
            // request, so state 2 ("下车") leaves the team.
            if(RoomController.getInstance().roomType == 7) {
                if (memberState == 1) {
                    viewModel.disbandTeam(RoomController.getInstance().roomId, captainId)
                        .observe(activity, onDisbandResult())
                } else {
                    viewModel.exitTeam(RoomController.getInstance().roomId, captainId).observe(activity,
                        onExitResult())
                }
            }else{
                RoomController.getInstance().closeRoom()
                activity.finish()
            }
        })

        ViewClickUtils.throttleClick(rootView.findViewById<TextView>(R.id.teamList), Consumer<View> {
            TeamListDialog.create(activity).show()
        })

        // Types 8 and 9 draw their buttons without waiting for a posted event: calling the handler
        // directly sets captainId and the buttons from RoomController right away. Room type 7 is
        // drawn only when a TeamInfoEvent arrives.
        if (RoomController.getInstance().roomType == 8 || RoomController.getInstance().roomType == 9) {
            onEvent(TeamInfoEvent())
        }
    }

    /**
     * These observers ignore the value; failures reach the user through the toast and
     * viewModel.error in the companion helpers.
     */
    private fun onStartResult(): Observer<Any> {
        return Observer {

        }
    }

    private fun onDisbandResult(): Observer<Any> {
        return Observer {
        }
    }

    private fun onExitResult(): Observer<Any> {
        return Observer {
        }
    }


    /**
     * Built on first access, so initFliterAttribute(activity) runs once and only after the slice
     * has its activity.
     */
    val viewModel: SetTeamViewModel by lazy {
        SetTeamViewModel(activity.application).apply {
            initFliterAttribute(activity)
        }
    }

    class SetTeamViewModel(application: Application) :
        BaseViewModel<SetTeamRepository>(application) {
        override fun getRepository(): SetTeamRepository {
            return SetTeamRepository()
        }

        /**
         * Each call makes a new LiveData and subscribes once. The start, disband and exit methods
         * share this shape and differ only in the repository call and the helpers they use.
         */
        fun startTeam(roomNo:Int) : MutableLiveData<Any>{
            val data = MutableLiveData<Any>()
            dataStreamFliter.subscribe(repository.requestStartTeam(roomNo), Consumer {
                postStartResult(data,it)
            }, Consumer {
                postStartError(data, this, it)
            })
            return data
        }

        fun disbandTeam(roomNo: Int, captainId: Int): MutableLiveData<Any> {
            val data = MutableLiveData<Any>()
            dataStreamFliter.subscribe(repository.requestDisbandTeam(roomNo, captainId), Consumer {
                postDisbandResult(data,it)
            }, Consumer {
                postDisbandError(data, this, it)
            })
            return data
        }

        fun exitTeam(roomNo: Int, captainId: Int): MutableLiveData<Any> {
            val data = MutableLiveData<Any>()
            dataStreamFliter.subscribe(repository.requestExitTeam(roomNo, captainId), Consumer {
                postExitResult(data,it)
            }, Consumer {
                postExitError(data, this, it)
            })
            return data
        }

        companion object {
            private fun postStartResult(
                info: MutableLiveData<Any>,
                result:Any?
            ) {
                // A null success body posts "" so that observers still receive a value.
                if (result != null) {
                    info.setValue(result)
                } else {
                    info.setValue("")
                }
            }
            private fun postStartError(
                info: MutableLiveData<Any>,
                viewModel: SetTeamViewModel,
                e: Throwable
            ) {
                // Code 0 is treated like an empty success and posts ""; other ResultException
                // codes toast the server message and post nothing. Every throwable is also set on
                // viewModel.error. The disband and exit helpers below follow the same rules.
                if (e is ResultException) {
                    if (e.code == 0) {
                        info.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                viewModel.error.setValue(e)
            }

            private fun postDisbandResult(info: MutableLiveData<Any>, result: Any?) {
                if (result != null) {
                    info.setValue(result)
                } else {
                    info.setValue("")
                }
            }

            private fun postDisbandError(info: MutableLiveData<Any>, viewModel: SetTeamViewModel, e: Throwable) {
                if (e is ResultException) {
                    if (e.code == 0) {
                        info.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                viewModel.error.setValue(e)
            }

            private fun postExitResult(info: MutableLiveData<Any>, result: Any?) {
                if (result != null) {
                    info.setValue(result)
                } else {
                    info.setValue("")
                }
            }

            private fun postExitError(info: MutableLiveData<Any>, viewModel: SetTeamViewModel, e: Throwable) {
                if (e is ResultException) {
                    if (e.code == 0) {
                        info.setValue("")
                    } else {
                        ToastUtils.showShortFormatted(e.message.toString())
                    }
                }
                viewModel.error.setValue(e)
            }

        }
    }

    /**
     * Each method passes its arguments to RoomApi and returns that Flowable unchanged.
     */
    class SetTeamRepository : ApiSource {
        fun requestStartTeam(roomNo:Int) : io.reactivex.Flowable<BaseResult<Any>> {
            return RoomApi.startPlay(roomNo)
        }

        fun requestDisbandTeam(roomNo: Int, captainId: Int) : io.reactivex.Flowable<BaseResult<Any>> {
            return RoomApi.disbandPlayTeam(roomNo,captainId)
        }

        fun requestExitTeam(roomNo: Int, captainId: Int) : io.reactivex.Flowable<BaseResult<Any>> {
            return RoomApi.exitTeam(roomNo,captainId)
        }
    }

    private fun onDisbandEventResult(): Observer<Any> {
        return Observer {
        }
    }

    private fun onExitEventResult(): Observer<Any> {
        return Observer {
        }
    }

    /**
     * memberType 1 disbands and 2 exits, using the captainId last set by TeamInfoEvent; any other
     * value does nothing. EventBus delivers this on the main thread, where the LiveData observers
     * are attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DisbandOrExitToRoomEvent) {
        when (event.memberType) {
            1 -> viewModel.disbandTeam(RoomController.getInstance().roomId, captainId).observe(activity, onDisbandEventResult())
            2 -> viewModel.exitTeam(RoomController.getInstance().roomId, captainId).observe(activity, onExitEventResult())
        }
    }

    /**
     * Room type 7 takes the captain from the first mic index, and types 8 and 9 use the room's
     * uid. Any other type leaves the fields and buttons unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: TeamInfoEvent) {
        //设置当前身份的状态，躺  开黑 下车
        if(RoomController.getInstance().roomType == 7){
            //上车和等待上车，都可以下车或解散
            captainId = RoomController.getInstance().micIndexes[0]
            updateTeamButtons()
        }
        else if(RoomController.getInstance().roomType == 8 || RoomController.getInstance().roomType == 9) {
            captainId = RoomController.getInstance().room.uid
            updateTeamButtonsByStatus()
        }
    }

    /**
     * 1: 开车；2 下车；3创建 （1）队长：开车，解散（2）成员：下车
     */
    private fun updateTeamButtons() {

        // Index 0 of micIndexes counts as the captain. Example: with micIndexes [42, 17], own uid
        // 17 gives 2, uid 42 gives 1, and uid 5 gives 3.
        memberState = if (RoomController.getInstance().micIndexes.contains(UserSessionManager.getInstance().uid)) {
                //我在麦位上了
                if (RoomController.getInstance().micIndexes[0] == UserSessionManager.getInstance().uid) {
                    //我是队长
                    1
                } else {
                    //我不是队长
                    2
                }
            } else {
                //我躺在麦上
                3
            }

        // Both text and visibility are set because the states share two buttons: teamStart reads
        // "开车" or "创建", and teamDestory reads "解散" or "下车".
        when (memberState) {
            1 -> {
                rootView.findViewById<TextView>(R.id.teamStart).text = "开车"
                rootView.findViewById<TextView>(R.id.teamStart).visibility = View.VISIBLE

                rootView.findViewById<TextView>(R.id.teamDestory).text = "解散"
                rootView.findViewById<TextView>(R.id.teamDestory).visibility = View.VISIBLE
            }
            2 -> {
                rootView.findViewById<TextView>(R.id.teamStart).visibility = View.GONE

                rootView.findViewById<TextView>(R.id.teamDestory).visibility = View.VISIBLE
                rootView.findViewById<TextView>(R.id.teamDestory).text = "下车"
            }
            3 -> {
                rootView.findViewById<TextView>(R.id.teamStart).text = "创建"
                rootView.findViewById<TextView>(R.id.teamStart).visibility = View.VISIBLE

                rootView.findViewById<TextView>(R.id.teamDestory).visibility = View.GONE
            }
        }

        // The container is shown only after the buttons are configured.
        rootView.findViewById<ConstraintLayout>(R.id.CL).visibility = View.VISIBLE
    }

    /**
     * For types 8 and 9, only teamDestory is shown. State comes from room ownership, not from mic
     * positions: the owner gets 1 ("解散") and everyone else gets 2 ("下车"). In these types the
     * teamDestory click closes the room whatever the state.
     */
    private fun updateTeamButtonsByStatus() {
        rootView.findViewById<TextView>(R.id.teamStart).visibility = View.GONE
        rootView.findViewById<TextView>(R.id.teamList).visibility = View.GONE

        rootView.findViewById<TextView>(R.id.teamDestory).visibility = View.VISIBLE
        if(RoomController.getInstance().isRoomOwner()){
            memberState = 1
            rootView.findViewById<TextView>(R.id.teamDestory).text = "解散"
        }
        else{
            memberState = 2
            rootView.findViewById<TextView>(R.id.teamDestory).text = "下车"
        }
        rootView.findViewById<ConstraintLayout>(R.id.CL).visibility = View.VISIBLE
    }
}
