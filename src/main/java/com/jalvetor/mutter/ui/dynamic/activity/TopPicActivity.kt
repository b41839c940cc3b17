/*
 * Lets the user pick up to three topics from a list loaded through TopicListViewModel, starting
 * from topics already chosen and passed in by start. selectedTopics holds the current choice and
 * allTopics backs the adapter. The two are matched by topicId because the passed topics are
 * deserialized objects, separate from the loaded ones. Each click toggles an item's isChecked flag
 * and refreshes selectedTopics, the count label and the confirm button colour. Confirming posts
 * the selected list on the default EventBus before finishing.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter4.BaseQuickAdapter
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseDbActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.databinding.ActivityTopPicSelectBinding
import com.jalvetor.mutter.ui.dynamic.adapter.TopPicAdapter
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.model.TopicListViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.setDebouncedClick
import com.jalvetor.mutter.utils.showToast
import org.greenrobot.eventbus.EventBus

class TopPicActivity : BaseDbActivity<ActivityTopPicSelectBinding>() {

    companion object {
        /**
         * Bundle keys written by start and read back in initData.
         */
        private val KEY_FROM = "from"
        private val EXTRA_TOPIC_LIST = "topPicData"
        /**
         * The list goes in as Serializable and initData casts it back to ArrayList<TopicInfo>;
         * from is forwarded to getTopicPublish.
         */
        fun start(context: Context, list: ArrayList<TopicInfo>, from: String) {
            val intent = Intent(context, TopPicActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(EXTRA_TOPIC_LIST, list)
            bundle.putString(KEY_FROM, from)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    private var selectedTopics: MutableList<TopicInfo> = mutableListOf()
    private var fromSource: String = ""

    /**
     * This same list instance is given to the adapter, so onTopicsLoaded fills it in place and
     * only needs notifyDataSetChanged.
     */
    private var allTopics: MutableList<TopicInfo> = mutableListOf()
    private val viewModel by viewModels<TopicListViewModel>()

    override fun getLayoutId(): Int {
        return R.layout.activity_top_pic_select
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        val bundle = intent.extras
        // Without extras there is no preselected list to cast, so the screen closes at once.
        if (bundle == null) {
            finish()
            return
        }
        fromSource = bundle.getString(KEY_FROM, "")
        selectedTopics = bundle.getSerializable(EXTRA_TOPIC_LIST) as ArrayList<TopicInfo>

        // Marks the passed topics as checked; the matching loaded rows are checked later in
        // onTopicsLoaded.
        selectedTopics.forEach { it.isChecked = true }
        mDatabind.run {
            updateConfirmButton()
            topPicFlagTv.text = "${selectedTopics.size}/3条话题"
            ivTopPicBack.setDebouncedClick { finish() }
            tvTopPicConfirm.setDebouncedClick {
                // Confirming does nothing while the selection is empty, which matches the grey
                // button state.
                if (selectedTopics.isEmpty()) return@setDebouncedClick
                EventBus.getDefault().post(selectedTopics)
                finish()
            }

            val adapter = TopPicAdapter()
            adapter.submitList(allTopics)
            rvHotTopPic.layoutManager = LinearLayoutManager(mActivity)
            rvHotTopPic.adapter = adapter

            adapter.setOnItemClickListener { _, view, position ->
                onTopicClick(this, adapter, view, position)
            }

            viewModel.getTopicPublish(fromSource).observe(mActivity) {
                onTopicsLoaded(it)
            }
        }
    }

    private fun addSelected(info: TopicInfo) {
        selectedTopics.add(info)
    }

    /**
     * Matches by topicId rather than identity and removes only the first hit, so it also finds
     * deserialized copies of info.
     */
    private fun removeSelected(info: TopicInfo) {
        val iter = selectedTopics.iterator()
        while (iter.hasNext()) {
            val topic = iter.next()
            if (topic.topicId == info.topicId) {
                iter.remove()
                break
            }
        }
    }

    private fun onTopicClick(
        binding: ActivityTopPicSelectBinding,
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val topicInfo = (adapter.getItem(position) as TopicInfo)
        // Below the limit any click toggles the topic; e.g. with 2 selected, checking another
        // makes the label 3/3.
        if (selectedTopics.size < 3) {
            topicInfo.isChecked = !topicInfo.isChecked!!
            if (topicInfo.isChecked!!) {
                addSelected(topicInfo)
            } else {
                removeSelected(topicInfo)
            }

        } else {
            // At the limit only a checked topic responds, being unchecked and removed by topicId;
            // an unchecked one only shows the limit toast.
            if (topicInfo.isChecked!!) {
                val iter = selectedTopics.iterator()
                while (iter.hasNext()) {
                    val topic = iter.next()
                    if (topic.topicId == topicInfo.topicId) {
                        iter.remove()
                    }
                }
                topicInfo.isChecked = !topicInfo.isChecked!!
                removeSelected(topicInfo)
            } else {
                showToast("最多选择3个话题")
            }
        }
        // The label, the row states and the button colour are refreshed after every click,
        // including the limit case.
        binding.topPicFlagTv.text = "${selectedTopics.size}/3条话题"
        adapter.notifyDataSetChanged()
        updateConfirmButton()
    }

    private fun onTopicsLoaded(bean: BaseBean<MutableList<TopicInfo>>) {
        val data = bean.dataInfo
        // Appends the loaded topics, then checks each one whose topicId appears in selectedTopics;
        // e.g. a passed topic with id 7 checks the loaded row with id 7.
        allTopics.addAll(data)
        allTopics.forEach {
            it.isChecked = selectedTopics.any { t -> t.topicId == it.topicId }
        }
        mDatabind.rvHotTopPic.adapter?.notifyDataSetChanged()
    }


    private fun updateConfirmButton() = with(mDatabind) {
        // Grey background when nothing is selected and the accent colour otherwise; the text stays
        // white in both cases.
        if (selectedTopics.size <= 0) {
            tvTopPicConfirm.delegate.setBackgroundColor(AppUtils.getColor2(R.color.color_FFD9D9D9))
            tvTopPicConfirm.setTextColor(AppUtils.getColor2(R.color.colorWhite))
        } else {
            tvTopPicConfirm.delegate.setBackgroundColor(AppUtils.getColor2(R.color.color_FFFF6D77))
            tvTopPicConfirm.setTextColor(AppUtils.getColor2(R.color.colorWhite))
        }
    }
}
