/*
 * Lists the target user's unopened red packets and lets the user open them one at a time.
 * createContentView inflates the layout and stores the binding, and show() then attaches the
 * adapter, registers the open-button handler and loads the list. Opening a packet sends its
 * drawKey through the presenter. On success it shows a RedPacketOpenDialog and reloads the list in
 * a mode that closes this dialog once nothing is left. Until the binding is set, every
 * binding-based call is skipped by the safe calls.
 */
package com.jalvetor.mutter.ui.talk.dialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.databinding.DialogUnUseRedPacketBinding
import com.jalvetor.mutter.gift.callback.SendResultView
import com.jalvetor.mutter.gift.presenter.RoomGiftPresenter
import com.jalvetor.mutter.manage.bean.PresentInfo
import com.jalvetor.mutter.net.callback.ApiObserver
import com.jalvetor.mutter.net.error.ApiException
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean
import com.jalvetor.mutter.ui.talk.adapter.UnUseRedPacketAdapter
import com.jalvetor.mutter.ui.talk.bean.RedPacketBean
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketBean
import com.jalvetor.mutter.ui.talk.bean.UnUseRedPacketListBean
import com.jalvetor.mutter.utils.ToastUtils

class UnUseRedPacketDialog(private val activity: AppCompatActivity, private val targetUserId: Int) : AnimatedBaseDialog(activity) {

    private var adapter: UnUseRedPacketAdapter? = UnUseRedPacketAdapter()
    private var binding: DialogUnUseRedPacketBinding? = null
    /**
     * Within this class it is invoked only right before the self-dismiss that happens when a
     * reload after opening a packet finds the list empty.
     */
    var onDismissCallback: (() -> Unit)? = null


    /**
     * The presenter gets a listener that ignores all gift-send results, so only the ApiObserver
     * callbacks below drive this dialog.
     */
    private val presenter = RoomGiftPresenter(NoOpGiftSendListener())

    // presenter notifies send results here; the dialog shows no UI for them
    class NoOpGiftSendListener : SendResultView {
        override fun sendGiftSuccess(
            giftBean: PresentInfo?,
            count: Int,
            isQuick: Boolean,
            goodsBean: GoodsNumInfoPerBean?
        ) {
        }

        override fun sendGiftFailed(giftCode: Int, combo: Int, msg: String?) {}


        override fun showGoodsList(giftBeanS: MutableList<GoodsNumInfoPerBean>?) {}

        override fun sendPackageSuccess(
            giftBean: PackageInfoPurBean?,
            count: Int,
            isQuick: Boolean,
            goodsBean: GoodsNumInfoPerBean?
        ) {
        }

    }

    /**
     * A null bean or a null list counts as empty. The first load passes false, so an empty list is
     * shown rather than closing the dialog. On error the list is cleared and the dialog is never
     * dismissed.
     */
    private fun loadData(dismissOnEmpty: Boolean) {
        presenter.loadUnusedRedPackets(targetUserId, object : ApiObserver<UnUseRedPacketListBean?>() {
            override fun onSuccess(bean: UnUseRedPacketListBean?) {
                adapter?.submitList(bean?.userUnOpenRedPackInfoList ?: emptyList())
                if (dismissOnEmpty && (bean?.userUnOpenRedPackInfoList.isNullOrEmpty())) {
                    onDismissCallback?.invoke()
                    dismiss()
                }
            }

            override fun onError(exception: ApiException?) {
                adapter?.submitList(emptyList())
            }
        })
    }

    override fun initViews() {
        // The empty listener makes the root clickable, so taps on the content are consumed here.
        binding?.rootLayout?.setOnClickListener {  }
    }

    override fun show() {
        super.show()
        binding?.rvRedPacket?.adapter = this.adapter
        adapter?.addOnItemChildClickListener(R.id.tvOpen) { _, _, position ->
            val itemBean = adapter?.getItem(position)
            // A null item or a null drawKey is still passed on to the presenter unchanged.
            presenter.getRedPacket(itemBean?.drawKey, object : ApiObserver<RedPacketBean?>() {
                override fun onSuccess(redPacket: RedPacketBean?) {
                    val dialog = RedPacketOpenDialog(activity)
                    // A missing coin value or goods type falls back to 0 in the opened-packet
                    // dialog.
                    dialog.coinAmount = redPacket?.coin ?: 0
                    dialog.packetType = redPacket?.goodsType ?: 0
                    dialog.show()
                    // After opening a packet the list is reloaded with dismissal enabled, so
                    // taking the last packet closes this dialog.
                    loadData(true)
                }

                override fun onError(exception: ApiException?) {
                    // Only error codes 220001 and 220002 show a toast; any other error is silent.
                    if (exception?.code == 220001) {
                        ToastUtils.showShortFormatted("红包已领取")
                    } else if (exception?.code == 220002) {
                        ToastUtils.showShortFormatted("红包已过期")
                    }
                }
            })
        }
        // The initial load keeps the dialog open even when there are no packets.
        loadData(false)
    }


    override fun createContentView(parent: ViewGroup): View {
        val binding =
            DataBindingUtil.inflate<DialogUnUseRedPacketBinding>(LayoutInflater.from(parent.context), R.layout.dialog_un_use_red_packet, parent, false)
        this.binding = binding
        return binding.root
    }

}
