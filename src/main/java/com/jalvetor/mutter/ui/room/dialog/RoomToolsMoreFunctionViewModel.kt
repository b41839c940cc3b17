/*
 * Exposes RoomGameRepository calls as LiveData for the room tools panel. Each public method
 * creates a new MutableLiveData, subscribes one repository call through dataStreamFliter and
 * returns the LiveData at once. A non-null result is set as its value later. Errors go to a
 * handler that may show a toast and always sets the shared error LiveData. Every call returns its
 * own LiveData, and the two methods that take resultFailure also pass the ResultException code to
 * the caller.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.retrofit.ResultException
import ai.zile.app.base.viewmodel.BaseViewModel

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.jalvetor.mutter.ui.room.bean.GameTicketNumBean
import com.jalvetor.mutter.ui.room.bean.OpenRoomGameBean
import com.jalvetor.mutter.ui.room.bean.RoomGameInfoBean
import com.jalvetor.mutter.ui.room.bean.RoomToolbarListBean
import com.jalvetor.mutter.utils.ToastUtils

class RoomToolsMoreFunctionViewModel(application: Application) :
    BaseViewModel<RoomGameRepository>(application) {

    /**
     * Supplies the repository that every request below uses.
     */
    override fun getRepository(): RoomGameRepository {
        return RoomGameRepository()
    }

    /**
     * Emits a RoomGameInfoBean on success. A ResultException with code 0 emits an empty string
     * instead, which is why the LiveData is typed Any.
     */
    fun getGameInfo(gameId: Int): MutableLiveData<Any> {
        val gameInfo = MutableLiveData<Any>()
        dataStreamFliter.subscribe(
            repository.getRoomGameInfo(gameId),
            {
                postGameInfo(gameInfo, it)
            },
            {
                handleGameActionError(gameInfo, this, it)
            }
        )
        return gameInfo
    }

    /**
     * A null result is dropped, so observers receive nothing for it.
     */
    private fun postGameInfo(gameInfo: MutableLiveData<Any>, result: RoomGameInfoBean?) {
        result?.apply {
            gameInfo.value = result
        }
    }

    private fun handleGameActionError(
        gameInfo: MutableLiveData<Any>,
        model: RoomToolsMoreFunctionViewModel,
        e: Throwable?
    ) {
        // Only a ResultException gets a toast: its message if it has one, otherwise a failure text
        // with the code when the code is nonzero. So code 0 with no message shows no toast, and
        // other throwables only reach error.
        when (e) {
            is ResultException -> {
                if (e.code == 0) {
                    gameInfo.value = ""
                }
                if (e.message != null) {
                    e.message?.let {
                        ToastUtils.showShortFormatted(it)
                    }
                } else {
                    if (e.code != 0)
                        ToastUtils.showShortFormatted("请求失败，code${e.code}")
                }
            }
        }
        // Set for every error, including ones that are not ResultException.
        model.error.value = e
    }

    /**
     * A null result sets nothing. Errors go to handleTicketNumError, which handles them
     * differently from handleGameActionError.
     */
    fun getTicketNum(): MutableLiveData<GameTicketNumBean> {
        val ticketNum = MutableLiveData<GameTicketNumBean>()
        dataStreamFliter.subscribe(
            repository.getGameTicketNum(),
            {
                postTicketNum(ticketNum, it)
            },
            {
                handleTicketNumError(this, it)
            }
        )
        return ticketNum
    }

    private fun postTicketNum(ticketNum: MutableLiveData<GameTicketNumBean>, result: GameTicketNumBean?) {
        result?.apply {
            ticketNum.value = result
        }
    }

    private fun handleTicketNumError(model: RoomToolsMoreFunctionViewModel, e: Throwable?) {
        // Shows a toast only for code 0, and then only when a message exists. Any other code is
        // silent and only sets error.
        when (e) {
            is ResultException -> {
                if (e.code == 0) {
                    if (e.message != null) {
                        e.message?.let {
                            ToastUtils.showShortFormatted(it)
                        }
                    } else {
                        if (e.code != 0)
                            ToastUtils.showShortFormatted("请求失败，code${e.code}")
                    }
                }
            }
        }
        model.error.value = e
    }

    /**
     * A null list sets nothing, so observers see no value instead of an empty list.
     */
    fun getToolbarList(): MutableLiveData<List<RoomToolbarListBean>> {
        val toolbarList = MutableLiveData<List<RoomToolbarListBean>>()
        dataStreamFliter.subscribe(
            repository.getRoomToolbarList(),
            {
                postToolbarList(toolbarList, it)
            },
            {
                handleToolbarListError(this, it)
            }
        )
        return toolbarList
    }

    private fun postToolbarList(toolbarList: MutableLiveData<List<RoomToolbarListBean>>, result: List<RoomToolbarListBean>?) {
        result?.apply {
            toolbarList.value = result
        }
    }

    private fun handleToolbarListError(model: RoomToolsMoreFunctionViewModel, e: Throwable?) {
        // Follows the same rule as handleTicketNumError: only code 0 with a message shows a toast.
        when (e) {
            is ResultException -> {
                if (e.code == 0) {
                    if (e.message != null) {
                        e.message?.let {
                            ToastUtils.showShortFormatted(it)
                        }
                    } else {
                        if (e.code != 0)
                            ToastUtils.showShortFormatted("请求失败，code${e.code}")
                    }
                }
            }
        }
        model.error.value = e
    }

    /**
     * Calls buyGameTicket2 and emits its GameTicketNumBean. resultFailure runs only for a
     * ResultException and receives its code.
     */
    fun getTicketNumById(gameId: Int, resultFailure: (Int) -> Unit): MutableLiveData<GameTicketNumBean> {
        val ticketNum = MutableLiveData<GameTicketNumBean>()
        dataStreamFliter.subscribe(
            repository.buyGameTicket2(gameId),
            {
                postTicketNumForId(ticketNum, it)
            },
            {
                handleTicketNumForIdError(resultFailure, this, it)
            }
        )
        return ticketNum
    }

    private fun postTicketNumForId(ticketNum: MutableLiveData<GameTicketNumBean>, it: GameTicketNumBean?) {
        it?.apply {
            ticketNum.value = it
        }
    }

    private fun handleTicketNumForIdError(
        resultFailure: (Int) -> Unit,
        model: RoomToolsMoreFunctionViewModel,
        e: Throwable?
    ) {
        when (e) {
            is ResultException -> {
                // The callback runs before any toast, for every code including 0.
                resultFailure(e.code)
                if (e.message != null) {
                    e.message?.let {
                        ToastUtils.showShortFormatted(it)
                    }
                } else {
                    if (e.code != 0)
                        ToastUtils.showShortFormatted("请求失败，code${e.code}")
                }
            }
        }
        model.error.value = e
    }

    /**
     * Passes gameId, needTicket and amount unchanged to openRoomGame2. Errors are handled the same
     * way as in getTicketNumById.
     */
    fun openRoomGame(gameId: Int, needTicket: Int, amount: Long, resultFailure: (Int) -> Unit): MutableLiveData<OpenRoomGameBean> {
        val openRoomGame = MutableLiveData<OpenRoomGameBean>()
        dataStreamFliter.subscribe(
            repository.openRoomGame2(gameId, needTicket, amount),
            {
                postOpenRoomGame(openRoomGame, it)
            },
            {
                handleOpenRoomError(resultFailure, this, it)
            }
        )
        return openRoomGame
    }

    private fun postOpenRoomGame(openRoomGame: MutableLiveData<OpenRoomGameBean>, it: OpenRoomGameBean?) {
        it?.apply {
            openRoomGame.value = it
        }
    }

    private fun handleOpenRoomError(
        resultFailure: (Int) -> Unit,
        model: RoomToolsMoreFunctionViewModel,
        e: Throwable?
    ) {
        when (e) {
            is ResultException -> {
                // The caller gets the code first. The toast rule after it matches
                // handleGameActionError: the message if present, otherwise the code text when the
                // code is nonzero.
                resultFailure(e.code)
                if (e.message != null) {
                    e.message?.let {
                        ToastUtils.showShortFormatted(it)
                    }
                } else {
                    if (e.code != 0)
                        ToastUtils.showShortFormatted("请求失败，code${e.code}")
                }
            }
        }
        model.error.value = e
    }
}
