/*
 * Runs the dialog for opening a red pack by id. showForRedPack stores the id and calls show, which
 * puts the views back in the unopened state and increments showCount. Tapping the open area sends
 * an open request. Its reply starts the SVGA animations, and the first animation step switches to
 * the result layout, which shows either the amount or the empty state. The record button shows the
 * list panel and loads the log into logList, which RedRecordAdapter reads on each bind. Open
 * replies are checked against showCount, so a late reply cannot change a newer showing.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manager.RoomController
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.opensource.svgaplayer.SVGACallback
import com.opensource.svgaplayer.SVGAImageView

import io.reactivex.functions.Consumer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Serves as the Consumer<View> passed to ViewClickUtils.throttleClick, so clicks on all three
 * views arrive in accept and are told apart by view id.
 */
class RoomRocketRedOpenDialog(private var activity: AppCompatActivity) :
    AnimatedBaseDialog(activity, R.style.Dialog2), Consumer<View> {
    /**
     * Rows for RedRecordAdapter; null means no rows. show clears it, so one pack's records are not
     * shown for the next pack.
     */
    var logList: List<RedPackLogBean>? = null
    var adapter: RedRecordAdapter? = null
        private set
    /**
     * Sent with both the open request and the log request. Only showForRedPack sets it, so calling
     * show directly reuses the previous id, or "0" if none was ever set.
     */
    var redPackId = "0"
        private set

    /**
     * Makes the onStep layout switch run once per showing; show resets it to false.
     */
    var isOpened = false

    // Counts showings, so a reply to a request made during an earlier showing can be told apart.
    private var showCount = 0

    @SuppressLint("CheckResult")
    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById(R.id.vwOpen), this)
        ViewClickUtils.throttleClick(findViewById(R.id.tvOpenRecord), this)
        ViewClickUtils.throttleClick(findViewById(R.id.ivClose), this)
        // The list and adapter are set up once here and reused for every later showing.
        val manager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcList).layoutManager = manager
        adapter = RedRecordAdapter()
        findViewById<RecyclerView>(R.id.rcList).adapter = adapter
        findViewById<SVGAImageView>(R.id.svgaOpen).callback = object : SVGACallback {
            override fun onFinished() {
            }

            // Switch to the result view on the first frame of the opening animation
            override fun onStep(i: Int, d: Double) {
                // onStep can fire on many frames, and this flag limits the visibility change to
                // the first one. Hiding clList also closes the record panel if it was open.
                if (!isOpened) {
                    isOpened = true
                    findViewById<ConstraintLayout>(R.id.clTopBg).visibility = View.VISIBLE
                    findViewById<ConstraintLayout>(R.id.clOpen).visibility = View.GONE
                    findViewById<ConstraintLayout>(R.id.clList).visibility = View.GONE
                }
            }

            override fun onPause() {
            }
        }
        // Stops both animations when the dialog goes away, so the looping background does not keep
        // running while it is hidden.
        setOnDismissListener {
            findViewById<SVGAImageView>(R.id.svgaOpen).stopAnimation()
            findViewById<SVGAImageView>(R.id.svgaBg).stopAnimation()
        }
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.block_room_rocket_red_open, parent, false)
    }

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged", "CheckResult")
    override fun accept(view: View?) {
        // A null view or an unknown id matches no branch and does nothing.
        when (view?.id) {
            R.id.vwOpen -> {
                // The button stays disabled while the request is in flight, so a second tap cannot
                // send a second open request. It is enabled again only on a failed reply or a
                // network failure.
                findViewById<View>(R.id.vwOpen).isEnabled = false
                // Records which showing this request belongs to, for the checks in both callbacks.
                val shownAt = showCount
                HttpManager.getInstance().getMapApiService().openRedPackCall(
                    UrlUtils.getHostUrl("room_red_pack_open"),
                    RoomController.getInstance().roomId,
                    redPackId
                ).enqueue(object : Callback<BaseBean<RedPackOpenBean>> {
                    override fun onResponse(
                        call: Call<BaseBean<RedPackOpenBean>>,
                        response: Response<BaseBean<RedPackOpenBean>>
                    ) {
                        // Returns before any cache or view work if the hosting context is already
                        // destroyed.
                        if (ActivityUtils.isDestroyed(context)) {
                            return
                        }
                        // A successful reply that includes goodsInfo updates the cached goods
                        // count, even after this dialog was closed or shown again.
                        val body = response.body()
                        if (body != null && body.requestSuccess() && body.dataInfo?.goodsInfo != null) {
                            GoodsNumCache.getInstance().setItem100Count(body.dataInfo!!.goodsInfo!!.num)
                        }
                        // After this dialog was closed or shown again, the views belong to another
                        // showing, so nothing else is done.
                        if (!isShowing || shownAt != showCount) {
                            return
                        }
                        // Any 2xx reply with a body takes the animation path, even when
                        // requestSuccess is false. Only a missing body or a non-2xx status enables
                        // the button again and shows the failure toast.
                        if (response.isSuccessful && response.body() != null) {
                            response.body()!!.run {
                                // The open animation plays once without looping, and its first
                                // onStep switches the layouts. The background animation loops
                                // until a dismiss or the next show stops it.
                                SvgaUtils.playAssetSvgaWithLoop(
                                    findViewById(R.id.svgaOpen),
                                    "recketred/open.svga", false
                                )
                                SvgaUtils.playAssetSvgaWithLoop(findViewById(R.id.svgaBg), "recketred/bg.svga",true)
                                if (this.requestSuccess()) {
                                    // The amount starts at "0" and is replaced by dataInfo.money
                                    // only when data is present, so a success with no data shows
                                    // 0.
                                    findViewById<TextView>(R.id.tvNum).text = "0"
                                    findViewById<TextView>(R.id.tvNum).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tvG).visibility = View.VISIBLE
                                    findViewById<ImageView>(R.id.ivTile).visibility = View.VISIBLE
                                    findViewById<TextView>(R.id.tvNo).visibility = View.GONE
                                    findViewById<LottieAnimationView>(R.id.laNo).visibility =
                                        View.GONE
                                    if (this.dataInfo != null) {
                                        findViewById<TextView>(R.id.tvNum).text =
                                            this.dataInfo!!.money.toString()
                                    }
                                } else {
                                    // A body whose requestSuccess is false shows the empty state
                                    // and plays its Lottie animation instead of the amount views.
                                    findViewById<TextView>(R.id.tvNum).visibility = View.GONE
                                    findViewById<TextView>(R.id.tvG).visibility = View.GONE
                                    findViewById<ImageView>(R.id.ivTile).visibility = View.GONE
                                    findViewById<TextView>(R.id.tvNo).visibility = View.VISIBLE
                                    findViewById<LottieAnimationView>(R.id.laNo).visibility =
                                        View.VISIBLE
                                    findViewById<LottieAnimationView>(R.id.laNo).playAnimation()
                                }
                            }
                        } else {
                            findViewById<View>(R.id.vwOpen).isEnabled = true
                            ToastUtils.showShortFormatted("领取失败")
                        }
                    }

                    override fun onFailure(
                        call: Call<BaseBean<RedPackOpenBean>>,
                        t: Throwable
                    ) {
                        // Only a destroyed context or a newer showing skips the recovery here;
                        // isShowing is not checked in this callback.
                        if (ActivityUtils.isDestroyed(context) || shownAt != showCount) {
                            return
                        }
                        findViewById<View>(R.id.vwOpen).isEnabled = true
                        ToastUtils.showShortFormatted("领取失败")
                    }
                })
            }
            R.id.tvOpenRecord -> {
                // The panel appears at once, before the log arrives. Until then it shows whatever
                // logList holds, which is nothing right after a show.
                findViewById<ConstraintLayout>(R.id.clList).visibility = View.VISIBLE
                HttpManager.getInstance().getMapApiService().getRedPackLog(
                    UrlUtils.getHostUrl("room_red_pack_log"),
                    redPackId
                ).enqueue(object : Callback<BaseBean<List<RedPackLogBean>>> {
                    override fun onResponse(
                        call: Call<BaseBean<List<RedPackLogBean>>>,
                        response: Response<BaseBean<List<RedPackLogBean>>>
                    ) {
                        if (ActivityUtils.isDestroyed(context)) {
                            return
                        }
                        // A 2xx reply with a body replaces logList; a null dataInfo empties the
                        // list. A missing body leaves the rows as they were.
                        response.body()?.run {
                            if (response.isSuccessful) {
                                logList = this.dataInfo
                                adapter?.notifyDataSetChanged()
                            }
                        }
                    }

                    // Network failures are ignored, and the panel keeps its current rows.
                    override fun onFailure(
                        call: Call<BaseBean<List<RedPackLogBean>>>,
                        t: Throwable
                    ) {
                    }

                })
            }
            R.id.ivClose -> {
                dismiss()
            }
        }
    }

    /**
     * Sets the id before show, so the reset and any later requests use the new pack.
     */
    fun showForRedPack(redPackId: String) {
        this.redPackId = redPackId
        show()
    }

    /**
     * Calls super.show before touching the views, then increments showCount. For example, a
     * request sent at count 1 whose reply arrives after the next show sees count 2 and returns
     * early. After that it resets the state: the button is enabled, the animations are stopped,
     * only clOpen is visible, and the records are cleared.
     */
    override fun show() {
        super.show()
        showCount++
        isOpened = false
        findViewById<View>(R.id.vwOpen).isEnabled = true
        findViewById<SVGAImageView>(R.id.svgaOpen).stopAnimation()
        findViewById<SVGAImageView>(R.id.svgaBg).stopAnimation()

        findViewById<ConstraintLayout>(R.id.clTopBg).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.clOpen).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.clList).visibility = View.GONE
        logList = null
        // Refreshes the list so rows from the previous showing are not left on screen.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Reads logList from the enclosing dialog at bind time, so every change to logList must be
     * followed by a notify call to appear.
     */
    inner class RedRecordAdapter : RecyclerView.Adapter<RedRecordViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedRecordViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.item_room_rocket_red, parent, false)
            return RedRecordViewHolder(view)
        }

        override fun onBindViewHolder(holder: RedRecordViewHolder, position: Int) {
            // The !! depends on getItemCount returning 0 while logList is null, which means no
            // bind happens in that state.
            holder.bind(logList!![position])
        }

        override fun getItemCount(): Int {
            return logList?.size ?: 0
        }
    }

    inner class RedRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(bean: RedPackLogBean?) {
            bean?.run {
                itemView.findViewById<TextView>(R.id.tvLogName).text = this.userName
                // Shows the money value followed by a fixed currency suffix.
                itemView.findViewById<TextView>(R.id.tvMoney).text = this.money.toString() + "金币"
            }
        }
    }
}
