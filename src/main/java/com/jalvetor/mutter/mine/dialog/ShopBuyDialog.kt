/*
 * A reusable full-screen dialog previews a shop goods item and lets the user pick a sub-item to
 * confirm or purchase. showShopInfo stores the goods, resets the views and then dispatches on the
 * goods type to one preview path: an avatar with headgear, an async SVGA banner and mount, a
 * welcome bubble pair, a looping effect animation, or a plain picture. The async paths re-check
 * the active flag, isShowing and the current goods id before drawing, because the user may have
 * switched goods or closed the dialog meanwhile. Sub-items are bound into three fixed slots, with
 * the first selected by default. notifyConfirm and notifyPurchase hand the selection to the
 * caller's callbacks. While shown, the dialog is registered on EventBus, so a finished zip
 * download for the displayed goods replays its animation.
 */
package com.jalvetor.mutter.mine.dialog

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.account.UserSessionManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.goods.GoodsResourceManager
import com.jalvetor.mutter.databinding.MineDialogShopBuyBinding
import com.jalvetor.mutter.manager.GoodsAnimationPaths
import com.jalvetor.mutter.ui.purchase.activity.RollMachinePurActivity
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean
import com.jalvetor.mutter.ui.room.event.DownZipJoinEndEvent
import com.jalvetor.mutter.utils.AppDirs
import com.jalvetor.mutter.utils.DisplayUtils
import com.jalvetor.mutter.utils.DownloadStateManager
import com.jalvetor.mutter.utils.EventBusUtils
import com.jalvetor.mutter.utils.FileNameUtils
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.NinePatchBuilder
import com.jalvetor.mutter.utils.SvgaDownloadManager
import com.jalvetor.mutter.utils.SvgaUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.tencent.qgame.animplayer.util.ScaleType
import java.io.File
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The dialog is not recreated per goods: callers keep one instance and call showShopInfo or
 * showDefault repeatedly, and resetViews clears the previous goods' state on each call and on
 * dismiss.
 */
class ShopBuyDialog(private val hostContext: Context) : AppCompatDialog(hostContext, R.style.Dialog) {
    
    /**
     * Stays null only if inflation failed; every access goes through safe calls, so a missing
     * binding turns all view updates into no-ops.
     */
    private var binding: MineDialogShopBuyBinding? = null
    /**
     * The goods currently previewed; async callbacks compare their goods id or pic against it to
     * drop stale results.
     */
    private var shopInfo: ShopInfoPurBean? = null
    /**
     * The sub-item chosen in a slot, or null when none was bound or clicked; resetViews nulls it
     * so an earlier goods' choice cannot be confirmed.
     */
    private var selectedShopInfo: ShopInfoPurBean? = null
    /**
     * Set true by showShopInfo and false by close or the dismiss listener; showEffect and
     * showGoodsEffect refuse to draw unless it is true.
     */
    private var active = false
    /**
     * Both callbacks default to no-ops, so notifyConfirm and notifyPurchase are harmless before a
     * caller sets them.
     */
    private var onConfirmCallback: (ShopInfoPurBean?) -> Unit = { }
    private var onPurchaseCallback: (ShopInfoPurBean?) -> Unit = { }

    init {
        initView()
    }

    private fun initView() {
        // The layout is inflated with no parent and then set as the content view, so its root
        // layout params come from the dialog window.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.mine_dialog_shop_buy,
            null,
            false
        )
        binding?.root?.let { setContentView(it) }
        // Passing the dialog into the binding lets layout expressions call its public methods,
        // such as notifyConfirm, notifyPurchase, close and openRollMachine.
        binding?.setDialog(this)
        window?.let { win ->
            win.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Width and height of -1 equal MATCH_PARENT, and with the fullscreen and stable layout
            // flags the content is laid out behind the status bar and anchored at the top.
            win.attributes.width = -1
            win.attributes.height = -1
            win.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            win.setGravity(Gravity.TOP)
        }
        // A dismiss by back press or an outside touch skips close(), so this listener performs the
        // same cleanup on that path.
        setOnDismissListener {
            active = false
            resetViews()
        }
    }

    fun getHostContext(): Context = hostContext

    fun isActive(): Boolean = active

    fun getShopInfo(): ShopInfoPurBean? = shopInfo

    fun setOnConfirmCallback(callback: (ShopInfoPurBean?) -> Unit) {
        this.onConfirmCallback = callback
    }

    fun setOnPurchaseCallback(callback: (ShopInfoPurBean?) -> Unit) {
        this.onPurchaseCallback = callback
    }

    fun setSelectedShopInfo(info: ShopInfoPurBean?) {
        this.selectedShopInfo = info
    }

    override fun show() {
        super.show()
        // Registration follows super.show() and unregistration follows super.dismiss(), so onEvent
        // receives download events only while the dialog is on screen.
        EventBusUtils.register(this)
    }

    override fun dismiss() {
        super.dismiss()
        EventBusUtils.unregister(this)
    }

    fun showShopInfo(info: ShopInfoPurBean?, fromType: Int) {
        // The steps run in a fixed order. show() runs first and active is set before the type
        // dispatch, because showEffect returns early unless the dialog is active and showing.
        // resetViews must run before the sub-items are bound, or it would clear the default
        // selection. shopInfo is assigned before the dispatch because each preview path checks the
        // goods id against it.
        show()
        active = true
        resetViews()
        binding?.layoutBottom?.visibility = View.VISIBLE
        this.shopInfo = info
        // A null info leaves the dialog showing with all previews cleared and the bottom bar
        // visible.
        if (info == null) return
        when (info.type) {
            3 -> showAvatarHeadgear(info.goodsId)
            8 -> loadGoodsAnimation(info.goodsId)
            9 -> showWelcomeBanner(info.pic)
            10 -> showEffect(info.goodsId)
            99, 108 -> {
                binding?.ivGoodsPic?.visibility = View.VISIBLE
                ImageUtils.loadProcessedImage(context, binding?.ivGoodsPic, info.pic)
            }
        }
        
        // fromType 1 is preview-only: sub-goods, gift text and the bottom bar are all hidden.
        if (fromType == 1) {
            binding?.tvSubGoodsFirst?.visibility = View.GONE
            binding?.tvSubGoodsSecond?.visibility = View.GONE
            binding?.tvNoSubGoods?.visibility = View.GONE
            binding?.layoutSubGoods?.visibility = View.GONE
            binding?.tvActiveGiftFirst?.visibility = View.GONE
            binding?.tvActiveGiftSecond?.visibility = View.GONE
            binding?.layoutBottom?.visibility = View.GONE
            return
        }
        
        // The remaining branches are mutually exclusive. When activeGift is 1, only the gift text
        // is shown. Otherwise, a positive cgoodsNum shows the three sub-item slots. Any other case
        // shows the no-sub-goods text.
        if (info.activeGift == 1) {
            binding?.tvSubGoodsFirst?.visibility = View.GONE
            binding?.tvSubGoodsSecond?.visibility = View.GONE
            binding?.tvNoSubGoods?.visibility = View.GONE
            binding?.layoutSubGoods?.visibility = View.GONE
            binding?.tvActiveGiftFirst?.visibility = View.VISIBLE
            binding?.tvActiveGiftSecond?.visibility = View.VISIBLE
        } else if (info.cgoodsNum > 0) {
            binding?.layoutSubGoods?.visibility = View.VISIBLE
            binding?.tvSubGoodsFirst?.visibility = View.VISIBLE
            binding?.tvSubGoodsSecond?.visibility = View.VISIBLE
            binding?.tvNoSubGoods?.visibility = View.GONE
            // All three slots are hidden first; bindSubItem makes visible only the slots whose
            // index exists in subList.
            binding?.layoutItemFirst?.visibility = View.GONE
            binding?.layoutItemSecond?.visibility = View.GONE
            binding?.layoutItemThird?.visibility = View.GONE
            binding?.tvActiveGiftFirst?.visibility = View.GONE
            binding?.tvActiveGiftSecond?.visibility = View.GONE
            
            bindSubItem(info.subList, 0, binding?.layoutItemFirst, binding?.tvTimeFirst, binding?.ivTypeFirst, binding?.tvNumFirst)
            bindSubItem(info.subList, 1, binding?.layoutItemSecond, binding?.tvTimeSecond, binding?.ivTypeSecond, binding?.tvNumSecond)
            bindSubItem(info.subList, 2, binding?.layoutItemThird, binding?.tvTimeThird, binding?.ivTypeThird, binding?.tvNumThird)
        } else {
            binding?.tvSubGoodsFirst?.visibility = View.GONE
            binding?.tvSubGoodsSecond?.visibility = View.GONE
            binding?.tvNoSubGoods?.visibility = View.VISIBLE
            binding?.layoutSubGoods?.visibility = View.GONE
            binding?.tvActiveGiftFirst?.visibility = View.GONE
            binding?.tvActiveGiftSecond?.visibility = View.GONE
        }
    }

    /**
     * The dialog is reused, so every preview view and the previous selection are cleared. This
     * keeps an earlier sub-item from being confirmed. Animation callbacks are detached before
     * stopping. The effect tag is made INVISIBLE so it keeps its layout space.
     */
    private fun resetViews() {
        binding?.ivGoodsPic?.visibility = View.GONE
        binding?.avatarView?.visibility = View.GONE
        binding?.groupWelcome?.visibility = View.GONE
        binding?.avatarView?.setDynamicHeadgear(null)
        binding?.svgaMount?.callback = null
        binding?.svgaBanner?.callback = null
        binding?.svgaMount?.stopAnimation(true)
        binding?.svgaBanner?.stopAnimation(true)
        binding?.animView?.setLoop(0)
        binding?.animView?.stopPlay()
        binding?.ivEffectTag?.visibility = View.INVISIBLE
        selectedShopInfo = null
    }

    /**
     * Fills one of the three fixed slots from subList[index]. For a list of two items, slots 0 and
     * 1 become visible, slot 2 is hidden, and slot 0 becomes the default selection. When subList
     * is null, the method returns without touching the slot, which stays hidden from showShopInfo.
     */
    private fun bindSubItem(
        subList: List<ShopInfoPurBean>?,
        index: Int,
        v: View?,
        tvTime: TextView?,
        ivType: ImageView?,
        tvNum: TextView?
    ) {
        if (subList == null) return
        val item = subList.getOrNull(index) ?: run {
            v?.visibility = View.GONE
            return
        }
        
        v?.visibility = View.VISIBLE
        tvNum?.text = item.cgoodsNum.toString()
        
        // goodsUnit 0 shows the value formatted by DateUtils2.formatValidity, and 1 shows the raw
        // value with a count suffix. Any other unit keeps the time label INVISIBLE, so it still
        // holds its space.
        when (item.goodsUnit) {
            0 -> {
                tvTime?.visibility = View.VISIBLE
                tvTime?.text = DateUtils2.formatValidity(item.goodsValue)
            }
            1 -> {
                tvTime?.visibility = View.VISIBLE
                tvTime?.text = item.goodsValue.toString() + "个"
            }
            else -> {
                tvTime?.visibility = View.INVISIBLE
            }
        }
        
        // ctype 100, 108 and 106 pick the gold coin, silver coin and dress patch icons
        // respectively, and any other ctype hides the icon.
        when (item.ctype) {
            100 -> {
                ivType?.visibility = View.VISIBLE
                ivType?.setImageResource(R.mipmap.ic_gold_coin)
            }
            108 -> {
                ivType?.visibility = View.VISIBLE
                ivType?.setImageResource(R.mipmap.icon_silver_coin)
            }
            106 -> {
                ivType?.visibility = View.VISIBLE
                ivType?.setImageResource(R.mipmap.ic_dress_patch)
            }
            else -> {
                ivType?.visibility = View.GONE
            }
        }
        
        v?.setOnClickListener { onItemClick(v, item) }
        
        // Binding index 0 selects the first slot and records its item, so a confirm without any
        // click still sends the first sub-item.
        if (index == 0) {
            binding?.layoutItemFirst?.isSelected = true
            binding?.layoutItemSecond?.isSelected = false
            binding?.layoutItemThird?.isSelected = false
            setSelectedShopInfo(item)
        }
    }

    /**
     * Only one slot is selected at a time: all three are cleared before the clicked view is
     * marked.
     */
    private fun onItemClick(v: View, item: ShopInfoPurBean) {
        binding?.layoutItemFirst?.isSelected = false
        binding?.layoutItemSecond?.isSelected = false
        binding?.layoutItemThird?.isSelected = false
        v.isSelected = true
        selectedShopInfo = item
    }

    /**
     * The user's avatar is set even when goodsId is "0" or no matching goods item exists. In those
     * cases avatarView stays GONE from resetViews.
     */
    private fun showAvatarHeadgear(goodsId: String) {
        UserSessionManager.getInstance().getUser()?.let { user ->
            binding?.avatarView?.setPic(user.avatar)
        }
        if ("0" != goodsId) {
            val goodsItem = GoodsResourceManager.getInstance().findGoodsById(goodsId)
            if (goodsItem != null) {
                binding?.avatarView?.visibility = View.VISIBLE
                binding?.avatarView?.setDynamicHeadgear(goodsItem)
            }
        }
    }

    /**
     * Plays the looping effect only if the dialog is active, showing and still on this goods. The
     * effect tag is shown before the readiness check, so it appears even while the animation is
     * not yet available.
     */
    fun showEffect(goodsId: String?) {
        if (goodsId == null || !isActive() || !isShowing) return
        if (goodsId != getShopInfo()?.goodsId) return
        
        binding?.ivEffectTag?.visibility = View.VISIBLE
        binding?.ivEffectTag?.setImageResource(R.mipmap.home_effect_new)
        
        // Readiness is queried per goods id together with this dialog's hashCode. goodsId.toInt()
        // throws NumberFormatException for a non-numeric id.
        if (!SvgaDownloadManager.getInstance()
                .isGoodsAnimationReady(goodsId.toInt(), hashCode())
        ) return
            
        val goodsItem = GoodsResourceManager.getInstance().findGoodsById(goodsId) ?: return
        val fileName = FileNameUtils.getFileName(goodsItem.animation)
        // Playback requires both that the file exists in the goods directory and that
        // DownloadStateManager holds a history entry for its file name.
        val isComplete = DownloadStateManager.getInstance()
            .queryDownloadHistory(fileName) != null
        val file = File(AppDirs.getGoodsDir(), fileName)
        
        if (file.exists() && isComplete) {
            binding?.animView?.setScaleType(ScaleType.CENTER_CROP)
            binding?.animView?.setLoop(10000)
            binding?.animView?.startPlay(file)
        }
    }

    /**
     * Proceeds only for goods items whose own type is 8 and grade is 2. The avatar is fetched as a
     * 60 dp bitmap to overlay on the banner. An empty avatar, or a failed load, still plays the
     * animation, just without the bitmap.
     */
    private fun loadGoodsAnimation(goodsId: String) {
        val goodsItem = GoodsResourceManager.getInstance().findGoodsById(goodsId) ?: return
        if (goodsItem.type != 8 || goodsItem.grade != 2) return
        
        val user = UserSessionManager.getInstance().getUser()
        val avatar = user?.avatar ?: ""
        val userName = user?.userName ?: ""
        
        if (TextUtils.isEmpty(avatar)) {
            showGoodsEffect(goodsId, userName, avatar, null)
            return
        }
        
        Glide.with(context)
            .asBitmap()
            .load(UrlUtils.resolveImageUrl(avatar))
            .override(DisplayUtils.dp2px(60.0f), DisplayUtils.dp2px(60.0f))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resources: Bitmap,
                    glideAnimation: Transition<in Bitmap>?
                ) {
                    // The Glide callback can arrive after the host activity is gone, so drawing is
                    // skipped in that case.
                    if (!ActivityUtils.isActivityDestroyed(context)) {
                        showGoodsEffect(goodsId, userName, avatar, resources)
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    super.onLoadFailed(errorDrawable)
                    if (!ActivityUtils.isActivityDestroyed(context)) {
                        showGoodsEffect(goodsId, userName, avatar, null)
                    }
                }

                // Nothing to release: the bitmap is handed directly to the SVGA overlay.
                override fun onLoadCleared(loadingDrawable: Drawable?) {
                }
            })
    }

    private fun showGoodsEffect(
        goodsId: String,
        userName: String,
        avatar: String,
        resource: Bitmap?
    ) {
        // This runs after an async image load, so it re-checks that the dialog is active, showing
        // and still on the same goods before touching the views.
        if (!active || !isShowing) return
        if (goodsId != shopInfo?.goodsId) return
        
        val id = goodsId.toInt()
        // The banner and the mount are independent: either path may be null for a given id, and
        // the mount is played only when its file is already on disk.
        val bannerFileName = GoodsAnimationPaths.getBannerPath(id)
        if (bannerFileName != null) {
            val bannerFile = File(AppDirs.getGoodsDir(), bannerFileName)
            SvgaUtils.showSvgaFileWithOverlay(
                binding?.svgaBanner,
                id,
                bannerFile,
                avatar,
                resource,
                "$userName 驾到!"
            )
        }
        
        val mountFileName = GoodsAnimationPaths.getMountPath(id)
        if (mountFileName != null) {
            val mountFile = File(AppDirs.getGoodsDir(), mountFileName)
            if (mountFile.exists()) {
                SvgaUtils.playSvgaFile(binding?.svgaMount, mountFile)
            }
        }
    }

    /**
     * The two bubbles first get the default background, so they are styled even if the image load
     * never completes. The pic is then loaded at 40 dp and turned into a stretchable bubble
     * background.
     */
    private fun showWelcomeBanner(pic: String?) {
        if (TextUtils.isEmpty(pic)) return
        
        binding?.groupWelcome?.visibility = View.VISIBLE
        binding?.tvMsgFirst?.setBackgroundResource(R.drawable.room_text_msg_bg)
        binding?.tvMsgSecond?.setBackgroundResource(R.drawable.room_text_msg_bg)
        binding?.tvMsgFirst?.text = "你好呀～"
        binding?.tvMsgSecond?.text = "很高兴能认识你～"
        
        Glide.with(context)
            .asBitmap()
            .load(UrlUtils.resolveImageUrl(pic))
            .override(DisplayUtils.dp2px(40.0f), DisplayUtils.dp2px(40.0f))
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(
                    resources: Bitmap,
                    glideAnimation: Transition<in Bitmap>?
                ) {
                    if (!ActivityUtils.isActivityDestroyed(getHostContext())) {
                        // Only apply the bubble if the dialog still shows the same goods
                        if (pic == getShopInfo()?.pic) {
                            try {
                                // One stretch region is marked in each direction. toDrawable is
                                // called twice so that each TextView gets its own result.
                                val builder = NinePatchBuilder(context.resources, resources)
                                builder.addHorizontalStretch(1)
                                builder.addVerticalStretch(1)
                                
                                val leftTopDrawable = builder.toDrawable()
                                if (leftTopDrawable != null) {
                                    binding?.tvMsgFirst?.setBackground(leftTopDrawable)
                                }
                                
                                val bottomDrawable = builder.toDrawable()
                                if (bottomDrawable != null) {
                                    binding?.tvMsgSecond?.setBackground(bottomDrawable)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                }

                override fun onLoadCleared(loadingDrawable: Drawable?) {
                }
            })
    }

    /**
     * The chosen sub-item receives the parent's pic and name. Because it is the same object held
     * in shopInfo.subList, the parent's list entry changes too. The callback gets null when no
     * sub-item was selected, for example on the active-gift or no-sub-goods paths.
     */
    fun notifyConfirm() {
        selectedShopInfo?.pic = shopInfo?.pic
        selectedShopInfo?.name = shopInfo?.name
        onConfirmCallback(selectedShopInfo)
    }

    fun notifyPurchase() {
        selectedShopInfo?.pic = shopInfo?.pic
        selectedShopInfo?.name = shopInfo?.name
        onPurchaseCallback(selectedShopInfo)
    }

    /**
     * resetViews also runs from the dismiss listener, so the second call here finds the views
     * already cleared.
     */
    fun close() {
        active = false
        dismiss()
        resetViews()
    }

    fun openRollMachine() {
        val intent = Intent(context, RollMachinePurActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * fromType 0 means the full purchase layout, with the bottom bar and the sub-goods section.
     */
    fun showDefault(info: ShopInfoPurBean?) {
        showShopInfo(info, 0)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: DownZipJoinEndEvent) {
        // Both sides are compared as strings, so an event goodsId of 1203 matches a shopInfo
        // goodsId of "1203". The replay goes through loadGoodsAnimation, which applies the type
        // and grade checks again.
        if (shopInfo != null && shopInfo!!.goodsId == event.goodsId.toString() + "") {
            loadGoodsAnimation(event.goodsId.toString() + "")
        }
    }
}
