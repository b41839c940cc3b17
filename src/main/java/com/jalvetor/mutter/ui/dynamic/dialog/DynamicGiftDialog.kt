/*
 * Shows a gift panel that slides up from the bottom, for sending a gift to a post's author.
 * setSenderInfo stores the ids and target user and fills the header, and setDynamicInfo stores the
 * post data needed for reporting. A gift tap asks LotteryPresenter to send, and the path depends
 * on the gift's send type. The presenter answers through the GiftCountView callbacks:
 * sendGiftWithNames turns a result code into a message, while the two goods callbacks update local
 * counts, post a DynamicAddGiftNumEvent and close the dialog. Every close after show reports how
 * long the panel was open and how many clicks it received.
 */
package com.jalvetor.mutter.ui.dynamic.dialog

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import cn.jzvd.Jzvd
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.analytics.ContentReporter
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.gift.callback.GiftCountView
import com.jalvetor.mutter.gift.presenter.LotteryPresenter
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.manager.FriendManager
import com.jalvetor.mutter.manager.PackageManager2
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean
import com.jalvetor.mutter.ui.dynamic.event.DynamicAddGiftNumEvent
import com.jalvetor.mutter.ui.dynamic.event.DynamicDeleteEvent
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.present.bean.GiftPanelPreBean
import com.jalvetor.mutter.ui.present.view.GiftDynamicPanelLayout
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.view.RoundImageView
import org.greenrobot.eventbus.EventBus

// 动态弹窗送礼的
class DynamicGiftDialog(context : Context) : AnimatedBaseDialog(context), GiftCountView {

    /**
     * Created in initViews with this dialog as its view. Gift taps are ignored until it exists.
     */
    private var presenter: LotteryPresenter? = null
    /**
     * Stays 0 until setSenderInfo runs. It is passed to the presenter, to both events and to every
     * report. A value of 0 or below skips the 250028 handling.
     */
    private var senderId = 0
    private var sourceId = 0
    /**
     * Stays null until setSenderInfo runs. While it is null, gift taps return early and no send
     * result is reported.
     */
    private var user: User? = null
    private var dynamicInfo: DynamicInfoBean? = null
    private var contentId: String? = null
    /**
     * Stays 0 until show, so dismiss can tell whether the panel was ever shown.
     */
    private var showTime = 0L

    override fun initViews() {
      presenter = LotteryPresenter(this)
        val folDiaGiftPanel = findViewById<GiftDynamicPanelLayout>(R.id.giftDynamicPanel)
       folDiaGiftPanel.callback = object : GiftDynamicPanelLayout.OnGiftClickListener {
           override fun onGiftClick(gift: GiftPanelPreBean, count: Int) {
           // This guard is what makes the user!! calls below hold.
           if(user == null){
               return
           }
           // Type -1 requires giftInfo to be a PackageInfoPurBean and sends through
           // drawLotteryMulti with goodsWorth. Types 1 and 9 require a PresentInfo and send
           // through drawLottery with sendId and price. Any other type only shows a toast.
           when (gift.goodsSendTypeId) {
              -1 ->{
                 val packageInfoPurBean = gift.giftInfo as PackageInfoPurBean
                 presenter?.drawLotteryMulti(user!!.uid, senderId,gift.goodsId,packageInfoPurBean.goodsId,count,packageInfoPurBean.goodsWorth,2,packageInfoPurBean.goodsType,0, packageInfoPurBean.name)

              }
            1,9 ->{
                val packageInfoPurBean = gift.giftInfo as PresentInfo
                presenter?.drawLottery(user!!.uid, senderId,gift.sendId,packageInfoPurBean.goodsId,count,packageInfoPurBean.price,1,packageInfoPurBean.goodsType,0, packageInfoPurBean.giftName)
              } else -> {
               ToastUtils.showShortText("当前礼物类型暂不支持，请尝试赠送其他礼物～")
              }
                }
           }
        }

    }

    override fun createDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.slide_out_bottom)
    }

    override fun show() {
        // Taken before super.show(), so the reported duration starts at the show call.
        showTime = System.currentTimeMillis()
        super.show()
    }

    override fun dismiss() {
        // A dialog that was never shown closes without reporting.
        if(showTime ==0L){
            super.dismiss()
            return
        }
        dynamicInfo?.let {
            user?.let { user ->
                val category = ContentReporter.categoryLabel(it.content.category)
                // Duration is now minus showTime: shown at 1000 ms and closed at 4500 ms reports
                // 3500. contentId must be non-null whenever dynamicInfo and user are both set.
                ContentReporter.trackGiftPanelViewed(senderId,user.uid,category,contentId!!,System.currentTimeMillis() - showTime, findViewById<GiftDynamicPanelLayout>(R.id.giftDynamicPanel).getClickNumber())
            }

        }
        super.dismiss()
    }
    override fun sendGiftWithNames(code: Int, type: Int, giftId: Int, count: Int, point: Int, send_type: Int, extra: String?, rid: String?) {
        // Known codes map to fixed messages. Any other code shows the server text, or a generic
        // message that includes the code.
        when (code) {
            20020 ->{
                ToastUtils.showShortRes(R.string.already_add_black_to_you_s)
            }
            130003,130011 -> {
                ToastUtils.showShortText("契约到达上限，可在个人主页长按删除某个契约哦")
            }

            250028 -> { // 动态不存在
                // For a deleted post, the server text is shown if present. All videos are
                // released, DynamicDeleteEvent(senderId) is posted, and the dialog closes, which
                // also sends the panel report.
                if (senderId > 0) {
                    if(code == 250028){
                    if (!TextUtils.isEmpty(extra)) {
                        ToastUtils.showShortText(extra)
                    } else {
                        ToastUtils.showShortText("作品不存在")
                    }
                    Jzvd.releaseAllVideos()
                    EventBus.getDefault().post(DynamicDeleteEvent(senderId))
                        dismiss()
                    }
                }
            }
            130004,130012->{
                ToastUtils.showShortRes(R.string.contract_limit_opposite_s)
            }
            130018->{
                ToastUtils.showShortText("已经有CP关系,请解除后再次绑定")
            }
            130019->{
                ToastUtils.showShortText("契约已过期")
            }
            60003,60056->{
                // Type 1 shows the balance warning for this code. Any other type shows the
                // package-limit message.
                if(type ==1){
                    AppUtils.showBalanceWarningFor(context,code)
                }else{
                    ToastUtils.showShortRes(R.string.package_limit)
                }

            }
            else -> {
                if (!extra.isNullOrEmpty()) {
                    ToastUtils.showShortText(extra)
                } else {
                    // With empty extra, code 500 is formatted into the request-failed string.
                    ToastUtils.showShortText(String.format(AppUtils.getString2(R.string.request_failed_s), code))
                }
            }
        }
        // Runs after every code, but only when post and user are both set. Type 1 is labelled as a
        // gift and anything else as backpack. An empty extra becomes the code plus a network-error
        // text, so 60003 gives "60003/网络异常".
        dynamicInfo?.let {
            user?.let { us ->
                val category = ContentReporter.categoryLabel(it.content.category)
                ContentReporter.trackGiftSendClick(senderId,us.uid,category,contentId,giftId,send_type,point,count,if(type==1){"礼物"} else "背包",false,false,if(TextUtils.isEmpty(extra)){"$code/"+"网络异常"} else extra!!,rid)
            }
        }
    }

    override fun sendGiftWithGoods(
        loveId: Int,
        goodsId: Int,
        price: Int,
        count: Int,
        send_type: Int,
        bean: GoodsNumInfoPerBean?,
        rid: String?,
    ) {
        // A null bean does nothing, and the dialog stays open.
        if (bean != null) {
            // Send type 11 stores the returned count as item 108, and any other send type stores
            // it as item 100.
            if(send_type == 11){
                GoodsNumCache.getInstance().setItem108Count(bean.num)
            }else{
                GoodsNumCache.getInstance().setItem100Count(bean.num)
            }
            // Adds price times count: price 10 with count 3 adds 30.
            FriendManager.getInstance().addIntegral(loveId,price*count,send_type)
            val folDiaGiftPanel = findViewById<GiftDynamicPanelLayout>(R.id.giftDynamicPanel)
            folDiaGiftPanel.refreshBalances()
            // Lets the post list add the sent worth to the post identified by senderId and
            // sourceId.
            EventBus.getDefault().post(DynamicAddGiftNumEvent(senderId, bean.sendWorth,goodsId,sourceId))
            dynamicInfo?.let {
                user?.let { us ->
                    val category = ContentReporter.categoryLabel(it.content.category)
                    ContentReporter.trackGiftSendClick(senderId,us.uid,category,contentId,goodsId,send_type,count,price,"礼物",false,true,"",rid)
                }
            }
            // Closing here also sends the panel report, because showTime is set.
            dismiss()
        }
    }

    override fun sendGiftWithGoodsResult(
        loveId: Int,
        goodsId: Int,
        price: Int,
        count: Int,
        send_type: Int,
        bean: GoodsNumInfoPerBean?,
        rid: String?,
    ) {
        if (bean != null) {
            // 增加个人的积分
            PackageManager2.getInstance().updatePackage(goodsId, bean.num)
            FriendManager.getInstance().addIntegral(loveId,price*count,send_type)
            val folDiaGiftPanel = findViewById<GiftDynamicPanelLayout>(R.id.giftDynamicPanel)
            folDiaGiftPanel.refreshPackageCategory()
            EventBus.getDefault().post(DynamicAddGiftNumEvent(senderId, bean.sendWorth,goodsId,sourceId))
            dynamicInfo?.let {
                user?.let { us ->
                    val category = ContentReporter.categoryLabel(it.content.category)
                    ContentReporter.trackGiftSendClick(senderId,us.uid,category,contentId,goodsId,send_type,count,price,"背包",false,true,"",rid)
                }
            }
            // As with the gift path, closing here sends the panel report.
            dismiss()
        }
    }

    override fun createContentView(container: ViewGroup?): View {
        return layoutInflater.inflate(
                R.layout.dialog_dynamic_gift_layout, container, false
        )
    }



    override fun createShowAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.slide_in_bottom)
    }


    fun setSenderInfo(sourceId: Int,senderId: Int, user: User) {
        this.sourceId = sourceId
        this.senderId = senderId
        this.user = user
        // Looks up the header views at once, so the avatar and name are filled as soon as the user
        // is set.
        fillUserInfo()
    }
    /**
     * contentId may be null here, but dismiss dereferences it when post and user are both present.
     */
    fun setDynamicInfo(dynamicInfo: DynamicInfoBean?, contentId : String?) {
        this.dynamicInfo = dynamicInfo
        this.contentId = contentId
    }

    private fun fillUserInfo() {
        user?.let {
            ImageUtils.loadImageSized(context,
                findViewById<RoundImageView>(R.id.rivDynamicGiftUserHeader), UrlUtils.resolveImageUrl(it.avatar), R.mipmap.ic_pic_default_oval)
            // A null user name leaves the label empty.
            findViewById<TextView>(R.id.tvDynamicGiftUserName).text = it.userName ?: ""
        }
    }
}
