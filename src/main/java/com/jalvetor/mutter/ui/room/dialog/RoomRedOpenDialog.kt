/*
 * Shows a room red packet in a dialog, lets the user open it, and then plays a chained sequence of
 * view and Lottie animations before offering a list of who received what. A click on ivOpen
 * disables the button and asks the activity-scoped view model to open the packet. The observed
 * result either writes the coin text and starts the flip animator, or re-enables the button and
 * shows a toast. The flip's end starts the top slide, and the top slide's end swaps the two
 * headers and starts three return animators plus Lottie playback, first loading the prize icon
 * when one was won. Record lists arrive through a LiveData observed once during init, and the
 * inner adapter reads them from redPackLogs.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.animation.Animator
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.ui.home.bean.RoomRedPackInfo
import com.jalvetor.mutter.ui.room.bean.RedPackLogBean
import com.jalvetor.mutter.ui.room.bean.RedPackOpenBean
import com.jalvetor.mutter.ui.room.viewmodel.RoomRedViewModel
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.utils.dpToPx
import com.jalvetor.mutter.utils.loadUrlImage
import com.jalvetor.mutter.view.RoundImageView
import io.reactivex.functions.Consumer

/**
 * Implements Consumer<View?> so the dialog itself can be passed as the throttled click handler for
 * all six clickable views, with accept dispatching by view id.
 */
class RoomRedOpenDialog(private val activity: AppCompatActivity, private val roomRedPackInfo: RoomRedPackInfo) :
    AnimatedBaseDialog(activity, R.style.Dialog2), Consumer<View?> {

    /**
     * Stays null until initViews creates it; handleLogList uses a safe call, so a result that
     * arrives earlier only stores the list.
     */
    private var recordAdapter: RedRecordAdapter? = null
    /**
     * Started by handleOpenResult on both the success path and the "too slow" path, and it begins
     * the whole animation chain; until initAnimators runs, the safe-call start does nothing.
     */
    private var openAnimator: ObjectAnimator? = null
    var topSlideAnimator: ObjectAnimator? = null
        private set
    var openSlideAnimator: ObjectAnimator? = null
        private set
    var topReturnAnimator: ObjectAnimator? = null
        private set
    var fadeAnimator: ObjectAnimator? = null
        private set
    var redPackLogs: List<RedPackLogBean>? = null
        private set
    /**
     * Set only when the open result carries goodsInfo. When the top slide ends, it decides between
     * loading the prize image and using a bundled image folder.
     */
    var goodsIcon: String? = null
        private set
    lateinit var roomRedViewModel: RoomRedViewModel

    /**
     * Read only in the branch without a prize icon: 3 selects the "images" folder, and any other
     * value, including the default 0, selects "silverimages".
     */
    var openState = 0

    /**
     * roomRedViewModel is lateinit, so initViewModel must run here before any click can reach
     * accept.
     */
    init {
        initViewModel()
        bindHeader()
    }

    /**
     * Adds an observer, with the activity as lifecycle owner, to the LiveData returned for this
     * id. Repeat clicks are held off because accept disables ivOpen before calling this.
     */
    private fun openRedPack(id: String) {
        roomRedViewModel.openRedPack(id).observe(activity) { o: BaseBean<*>? ->
            handleOpenResult(o)
        }
    }

    /**
     * Results take four paths. On success the coin text is set and the flip starts; for example,
     * money 5 gives "+5个". Any failure code other than -9 shows "手慢啦" with ivOpenState and also
     * flips. Code -9 re-enables ivOpen and toasts retMsg, or "领取失败" when retMsg is empty. A null
     * result silently re-enables ivOpen.
     */
    private fun handleOpenResult(o: BaseBean<*>?) {
        if (o != null) {
            if (o.requestSuccess()) {

                //抽取到 道具
                if (o.dataInfo != null) {
                    // dataInfo is cast to RedPackOpenBean without a type check.
                    if ((o.dataInfo as RedPackOpenBean).goodsInfo != null) {
                        goodsIcon = (o.dataInfo as RedPackOpenBean).goodsInfo.icon
                    }
                }


                findViewById<TextView>(R.id.tvCoin).text = "+${(o.dataInfo as RedPackOpenBean).money}个"
                findViewById<TextView>(R.id.tvOpenTitle).text = "领取成功"
                findViewById<LottieAnimationView>(R.id.ivOpenState2).visibility = View.VISIBLE
                openAnimator?.start()
            } else {
                // -9 is the only failure code that plays no animation and makes ivOpen clickable
                // again.
                if (o.code != -9) {
                    findViewById<TextView>(R.id.tvCoin).text = "手慢啦"
                    findViewById<LottieAnimationView>(R.id.ivOpenState).visibility = View.VISIBLE
                    openAnimator?.start()
                } else {
                    findViewById<ImageView>(R.id.ivOpen).isEnabled = true

                    if (!TextUtils.isEmpty(o.retMsg)) {
                        ToastUtils.showShortFormatted(o.retMsg)
                    } else {
                        ToastUtils.showShortFormatted("领取失败")
                    }
                }
            }
        } else {
            findViewById<ImageView>(R.id.ivOpen).isEnabled = true
        }
    }

    /**
     * Replaces the whole list with an unchecked cast, so notifyDataSetChanged redraws every row.
     * Null or failed results leave the previous list in place.
     */
    private fun handleLogList(o: BaseBean<*>?) {
        if (o != null && o.requestSuccess()) {
            redPackLogs = o.dataInfo as List<RedPackLogBean>?
            recordAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Fills both header copies with the same sender, so the swap at the end of the top slide shows
     * the same avatar and name.
     */
    private fun bindHeader() {
        findViewById<RoundImageView>(R.id.ivAvatarRed).loadUrlImage(UrlUtils.getRealHeadPath(roomRedPackInfo.avatar), R.mipmap.ic_pic_default_oval, 0)
        findViewById<RoundImageView>(R.id.ivAvatarRed2).loadUrlImage(UrlUtils.getRealHeadPath(roomRedPackInfo.avatar), R.mipmap.ic_pic_default_oval, 0)
        findViewById<TextView>(R.id.tvName).text = roomRedPackInfo.userName
        findViewById<TextView>(R.id.tvName2).text = roomRedPackInfo.userName
    }

    /**
     * All six views route through accept behind a click throttle. initAnimators runs last because
     * its animators target views found in the inflated layout.
     */
    override fun initViews() {
        ViewClickUtils.throttleClick(findViewById(R.id.tvLook), this)
        ViewClickUtils.throttleClick(findViewById(R.id.ivListClose), this)
        ViewClickUtils.throttleClick(findViewById(R.id.ivBack), this)
        ViewClickUtils.throttleClick(findViewById(R.id.ivTopClose), this)
        ViewClickUtils.throttleClick(findViewById(R.id.ivOpenClose), this)
        ViewClickUtils.throttleClick(findViewById(R.id.ivOpen), this)

        val layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rcList).layoutManager = layoutManager
        recordAdapter = RedRecordAdapter()
        findViewById<RecyclerView>(R.id.rcList).adapter = recordAdapter

        initAnimators()
    }

    /**
     * The three close ids dismiss the dialog. tvLook requests the log and swaps itself for the
     * list panel, and ivBack reverses that swap. ivOpen disables itself before opening; a null
     * packet id leaves it enabled and does nothing.
     */
    @SuppressLint("NonConstantResourceId")
    override fun accept(view: View?) {
        if (view == null) return

        when (view.id) {
            R.id.ivListClose -> dismiss()
            R.id.tvLook -> {
                // Fetches again each time the list is opened; the result reaches handleLogList
                // through the observer registered in initViewModel.
                roomRedViewModel.loadRedPackLog(roomRedPackInfo.id)
                findViewById<ConstraintLayout>(R.id.clList).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tvLook).visibility = View.GONE
            }
            R.id.ivBack -> {
                findViewById<ConstraintLayout>(R.id.clList).visibility = View.GONE
                findViewById<TextView>(R.id.tvLook).visibility = View.VISIBLE
            }
            R.id.ivOpenClose -> dismiss()
            R.id.ivTopClose -> dismiss()
            R.id.ivOpen -> {
                val id = roomRedPackInfo.id
                if (id != null) {
                    findViewById<ImageView>(R.id.ivOpen).isEnabled = false
                    openRedPack(id)
                }
            }
        }
    }

    /**
     * Builds a three-stage chain in which each stage lasts 800 ms. First ivOpen rotates 0 to 360
     * degrees on Y. Then rlTop moves up 70 dp. Then topReturn, fade and openSlide run together.
     */
    private fun initAnimators() {
        openAnimator = ObjectAnimator.ofFloat(findViewById(R.id.ivOpen), "rotationY", 0f, 360f)
        openAnimator?.setDuration(800)
        openAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                // Animation end can fire after the activity is gone, so views are not touched once
                // it is destroyed.
                if (ActivityUtils.isDestroyed(activity)) return

                topSlideAnimator?.start()
                findViewById<ConstraintLayout>(R.id.rlTop2).visibility = View.GONE
                findViewById<ImageView>(R.id.ivOpen).visibility = View.GONE
                findViewById<TextView>(R.id.tvLook).visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })

        topSlideAnimator = ObjectAnimator.ofFloat(findViewById(R.id.rlTop), "translationY", 0f, dpToPx(-70).toFloat())
        topSlideAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                // A zero-duration animator jumps clOpen down 40 dp at the start of the slide, so
                // openSlideAnimator can later bring it back from 40 dp to 0.
                val al = ObjectAnimator.ofFloat(findViewById(R.id.clOpen), "translationY", 0f, dpToPx(40).toFloat())
                al.duration = 0
                al.start()
            }

            override fun onAnimationEnd(animation: Animator) {
                if (ActivityUtils.isDestroyed(activity)) return

                // rlTop2 replaces rlTop, and topReturnAnimator then moves it from -70 dp to 0
                // while fadeAnimator takes it from alpha 0 to 1.
                findViewById<ConstraintLayout>(R.id.rlTop).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.rlTop2).visibility = View.VISIBLE

                if (goodsIcon.isNullOrEmpty().not()) {
                    // Requests the icon at 500x500, and the rest of the sequence waits for it. If
                    // loading fails, onFailed does nothing, so none of the following animations or
                    // Lottie playback start.
                    ImageUtils.loadBitmapSized(context, UrlUtils.getRealHeadPath(goodsIcon), 500, 500, object : ImageUtils.BitmapCallback {
                        override fun onLoaded(bitmap: Bitmap) {
                            // 用奖品图替换动画中的 img_0.png，其余图片不替换
                            findViewById<LottieAnimationView>(R.id.ivOpenState2).setImageAssetDelegate { a ->

                                if (a.fileName == "img_0.png") {
                                    return@setImageAssetDelegate bitmap
                                }
                                null
                            }

                            topReturnAnimator?.start()
                            fadeAnimator?.start()
                            openSlideAnimator?.start()
                            // The asset delegate is installed before setAnimation, so the
                            // composition resolves img_0.png to the prize bitmap.
                            findViewById<LottieAnimationView>(R.id.ivOpenState2).setAnimation("roomopenredpacket/data.json")
                            findViewById<LottieAnimationView>(R.id.ivOpenState2).playAnimation()
                            findViewById<LottieAnimationView>(R.id.ivOpenState).playAnimation()
                        }

                        override fun onFailed() {}
                    })

                } else {

                    topReturnAnimator?.start()
                    fadeAnimator?.start()
                    openSlideAnimator?.start()

                    findViewById<LottieAnimationView>(R.id.ivOpenState2).setAnimation("roomopenredpacket/data.json")

                    // Same folder rule as openState: only 3 uses "images".
                    if (openState == 3) {
                        findViewById<LottieAnimationView>(R.id.ivOpenState2).setImageAssetsFolder("roomopenredpacket/images")
                    } else {
                        findViewById<LottieAnimationView>(R.id.ivOpenState2).setImageAssetsFolder("roomopenredpacket/silverimages")
                    }

                    findViewById<LottieAnimationView>(R.id.ivOpenState2).playAnimation()
                    findViewById<LottieAnimationView>(R.id.ivOpenState).playAnimation()
                }
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationRepeat(animation: Animator) {}
        })
        topSlideAnimator?.setDuration(800)

        // Starts at -70 dp, which is the position where topSlideAnimator left rlTop, so rlTop2
        // appears to slide back down from there.
        topReturnAnimator = ObjectAnimator.ofFloat(findViewById(R.id.rlTop2), "translationY", dpToPx(-70).toFloat(), 0f)
        topReturnAnimator?.setDuration(800)
        fadeAnimator = ObjectAnimator.ofFloat(findViewById(R.id.rlTop2), "alpha", 0f, 1f)
        fadeAnimator?.setDuration(800)
        openSlideAnimator = ObjectAnimator.ofFloat(findViewById(R.id.clOpen), "translationY", dpToPx(40).toFloat(), 0f)
        openSlideAnimator?.setDuration(800)
    }

    /**
     * The value is set to null before observing, so the new observer first receives null, which
     * handleLogList ignores, rather than a list left in the activity-scoped view model.
     */
    fun initViewModel() {
        roomRedViewModel = ViewModelProvider(activity)[RoomRedViewModel::class.java]
        roomRedViewModel!!.redPackLogLiveData.value = null
        roomRedViewModel!!.redPackLogLiveData.observe(activity) { o: BaseBean<*>? ->
            handleLogList(
                o
            )
        }
    }

    override fun show() {
        super.show()
    }

    override fun createContentView(parent: ViewGroup?): View {
        return layoutInflater.inflate(R.layout.block_room_red_open, parent, false)
    }

    /**
     * Reads the enclosing dialog's redPackLogs directly and reports 0 items while it is null.
     */
    inner class RedRecordAdapter : RecyclerView.Adapter<RedRecordViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedRecordViewHolder {
            val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_room_red, parent, false)
            return RedRecordViewHolder(itemView)
        }

        override fun onBindViewHolder(holder: RedRecordViewHolder, position: Int) {
            // The non-null assertion holds because a position only exists when getItemCount found
            // a non-null list.
            holder.bind(redPackLogs!![position])
        }

        override fun getItemCount(): Int {
            return if (redPackLogs == null) 0 else redPackLogs!!.size
        }
    }

    inner class RedRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: RedPackLogBean) {
            ImageUtils.loadProcessedImage(context, itemView.findViewById(R.id.ivIcon), item.icon)
            itemView.findViewById<TextView>(R.id.tvLogName).text = item.userName
            itemView.findViewById<TextView>(R.id.tvMoney).text = item.money + "个"
        }
    }
}
