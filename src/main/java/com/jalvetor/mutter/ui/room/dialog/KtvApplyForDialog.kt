/*
 * A bottom-anchored dialog lists pending chorus entries from the activity-scoped KtvSongViewModel
 * and lets the user refuse or agree to each one. Construction runs initView, which styles the
 * window and calls observeChorusList. That LiveData feeds updateChorusList, which refills the
 * shared chorusList and installs a SettingAdapter over it. Row buttons call applyForChorus, whose
 * one-shot result goes to handleApplyResult. A success reloads the list while the dialog is
 * showing, and a failure shows a toast. Only one LiveData source feeds the list at a time, and it
 * is detached on dismiss.
 */
package com.jalvetor.mutter.ui.room.dialog

import android.app.Dialog
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.databinding.ItemApplyForSongBinding
import com.jalvetor.mutter.databinding.RoomKtvApplyForDialogBinding
import com.jalvetor.mutter.ui.room.bean.ChorusInfo
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class KtvApplyForDialog(
    activity1: AppCompatActivity,
    private var sourceTag: String?
) : Dialog(activity1, R.style.Dialog) {

    /**
     * The activity is the ViewModel scope and the lifecycle owner for every observation made here,
     * and rows use it to load images.
     */
    private var activity: AppCompatActivity = activity1

    /**
     * The binding is inflated lazily with no parent and is first touched in initView during init,
     * where its root becomes the dialog content.
     */
    private val dataBindingView: RoomKtvApplyForDialogBinding by lazy {
        DataBindingUtil.inflate<RoomKtvApplyForDialogBinding>(
            LayoutInflater.from(context),
            R.layout.room_ktv_apply_for_dialog,
            null,
            false
        )
    }

    private var songViewModel: KtvSongViewModel? = null

    /**
     * The adapter is handed this same ArrayList instance, so clearing or filling it changes what
     * the adapter reads.
     */
    private val chorusList = ArrayList<ChorusInfo>()

    private var chorusListData: LiveData<List<ChorusInfo>?>? = null

    /**
     * The observer is kept in one field so the same instance can be removed from the old LiveData
     * before a new one is observed, and again on dismiss.
     */
    private val chorusListObserver = Observer<List<ChorusInfo>?> { list -> updateChorusList(list) }

    init {
        initView()
    }

    /**
     * A null list leaves chorusList empty, so the empty-state view shows. For example, three
     * entries hide tvNo and append "(3)" to the title.
     */
    private fun updateChorusList(list: List<ChorusInfo>?){
        chorusList.clear()
        // The current adapter is notified right after the clear, so it does not bind positions
        // from the emptied list before the refill.
        dataBindingView.recyclerView.adapter?.notifyDataSetChanged()
        list?.let {
            chorusList.addAll(it)
            dataBindingView.recyclerView.adapter = SettingAdapter(chorusList)
        }
        if (chorusList.size == 0) {
            dataBindingView.tvNo.visibility = View.VISIBLE
            dataBindingView.tvTitle0.text = "申请合唱"
        } else {
            dataBindingView.tvNo.visibility = View.GONE
            dataBindingView.tvTitle0.text = "申请合唱(${chorusList.size})"
        }
    }

    /**
     * On failure a non-empty retMsg is shown as is. Otherwise request_failed_s is formatted with
     * the code, and a null bean gets a fixed toast.
     */
    private fun handleApplyResult(bean: BaseBean<*>?){
        bean?.let {
            if (it.requestSuccess()) {
                // On success, while the dialog is showing, the chorus list is requested again, so
                // the item just handled drops out of the refreshed list.
                if (isShowing) observeChorusList()
            } else {
                if (!TextUtils.isEmpty(it.retMsg)) {
                    ToastUtils.showShortText(it.retMsg)
                } else {
                    var stringFormat = AppUtils.getString2(R.string.request_failed_s)
                    stringFormat = String.format(stringFormat,it.code)
                    ToastUtils.showShortText(stringFormat)
                }
            }
        }
        if (bean == null){
            ToastUtils.showShortText("失败")
        }

    }

    fun getActivity() = activity

    fun observeChorusList(){
        // This call also assigns songViewModel. applyForChorus depends on it, so it must run
        // first, and initView guarantees that.
        songViewModel = activity.let { ViewModelProvider(it)[KtvSongViewModel::class.java] }
        // The previous source is detached so repeated reloads do not stack observers on earlier
        // LiveData instances.
        chorusListData?.removeObserver(chorusListObserver)
        val data = songViewModel?.chorusList("")
        chorusListData = data
        data?.observe(activity, chorusListObserver)
    }

    /**
     * The observer is tied to the activity lifecycle rather than the dialog, so it is removed here
     * to stop updates reaching a closed dialog.
     */
    override fun dismiss() {
        super.dismiss()
        chorusListData?.removeObserver(chorusListObserver)
    }

    /**
     * The window fills the width and is anchored to the bottom. The keyboard starts hidden, and
     * the layout extends behind the system bars.
     */
    fun initView() {
        setContentView(dataBindingView.root)

        setCanceledOnTouchOutside(true)

        dataBindingView.apply {
            window?.let {
                it.setWindowAnimations(R.style.dialog_animation)
                val layoutParams = it.attributes
                layoutParams.gravity = Gravity.BOTTOM
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.decorView.layoutParams = layoutParams
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                it.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE

            }
            observeChorusList()
        }

    }

    /**
     * The observer removes itself on the first value, so each click is handled once. If
     * songViewModel is null, no request is made.
     */
    fun applyForChorus(type: String?, bean: ChorusInfo) {
        val result = songViewModel?.chorusSong(type, bean.songId, bean.chorusUserId.toString())
        result?.observe(activity, object : Observer<BaseBean<Any>> {
            override fun onChanged(baseBean: BaseBean<Any>?) {
                result.removeObserver(this)
                handleApplyResult(baseBean)
            }
        })
    }


    inner class SettingAdapter(private var items: ArrayList<ChorusInfo>) :
        RecyclerView.Adapter<SettingViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
            val binding: ItemApplyForSongBinding = DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.item_apply_for_song,
                parent,
                false
            )
            return SettingViewHolder(binding)
        }

        override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {
            val item = items[position]
            holder.bind(item)
        }
    }

    inner class SettingViewHolder(private var binding: ItemApplyForSongBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * A sex value of 1 shows the male icon, and any other value shows the female icon.
         */
        fun bind(bean: ChorusInfo) {

            ImageUtils.loadImageWithPlaceholder(
                getActivity(),
                binding.userAvatar,
                UrlUtils.resolveImageUrl(bean.chorusAvatar),
                R.mipmap.ic_pic_default_oval
            )

            binding.tvName.text = bean.chorusNickName

            if (bean.sex == 1) {
                binding.ivSex.setImageResource(R.mipmap.ic_male)
            } else {
                binding.ivSex.setImageResource(R.mipmap.ic_female)
            }

            // Both buttons send the same request for this row and differ only in the type string:
            // refuse sends "32" and agree sends "33".
            ViewClickUtils.throttleClick(binding.tvRefuse) {
                applyForChorus("32", bean)
            }

            ViewClickUtils.throttleClick(binding.tvAgree) {
                applyForChorus("33", bean)
            }

        }
    }
}
