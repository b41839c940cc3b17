/*
 * Lets the user pick a topic. On open it asks TopicListViewModel for the default topics with a
 * null keyword, and each non-empty edit or search action asks again with the trimmed text. Every
 * result arrives through the topicList LiveData in onSearchResult, which stores it as search
 * results or default topics and rebuilds the items list the adapter reads. Tapping a topic posts
 * that TopicInfo on the default EventBus and finishes, so the caller gets the choice as an event.
 */
package com.jalvetor.mutter.ui.dynamic.activity

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.ui.dynamic.bean.TopicInfo
import com.jalvetor.mutter.ui.dynamic.model.TopicListViewModel
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.ToastUtils
import kotlinx.android.synthetic.main.activity_search_topic.*
import org.greenrobot.eventbus.EventBus

/**
 * package: com.jalvetor.mutter.ui.dynamic.activity
 * describe: 搜索话题
 */
class SearchTopicActivity : BaseActivity() {

    companion object

    private val items = mutableListOf<Any>()
    private val defaultTopics = mutableListOf<Any>()
    private val searchResults = mutableListOf<Any>()

    private val viewModel: TopicListViewModel by viewModels()

    override fun getLayoutId() = R.layout.activity_search_topic

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)

        // 返回，关闭页面
        ivBack.setOnClickListener {
            finish()
        }

        // 搜索框输入监听
        mSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            // Emptying the box only hides the clear button. No request is made for empty text, so
            // the last search results stay listed until a new non-empty keyword replaces them.
            override fun afterTextChanged(s: Editable) {
                if (TextUtils.isEmpty(s.toString())) {
                    mContentClear.visibility = View.GONE
                } else {
                    mContentClear.visibility = View.VISIBLE
                }
                // 输入内容改变，搜索话题
                val content = mSearchContent.text.toString().trim()
                if (!TextUtils.isEmpty(content)) {
                    viewModel.requestTopics(content)
                }
            }
        })
        // 输入监听
        mSearchContent.setOnEditorActionListener { v, actionId, event ->
            val key = v.text.toString().trim()

            // Both the IME search key and a hardware Enter are handled here. Returning true
            // consumes them, and false leaves other editor actions to their default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // A hardware Enter sends ACTION_DOWN and then ACTION_UP, so the UP event is
                // consumed without work and the search runs once per key press.
                if (event != null && event.action != KeyEvent.ACTION_DOWN) return@setOnEditorActionListener true
                if (TextUtils.isEmpty(key)) {
                    ToastUtils.showShortFormatted("请输入搜索内容")
                } else {
                    viewModel.requestTopics(key)

                    //隐藏输入法
                    KeyboardUtils2.hideSoftInput(mSearchContent)
                }
                true
            } else {
                false
            }
        }

        // 清除内容
        mContentClear.setOnClickListener {
            mSearchContent.setText("")
        }

        // 数据上屏
        ryTopic.adapter = TopicAdapter()
        viewModel.topicList.observe(this) {
            onSearchResult(it)
        }
        // A null keyword loads the default topics, which onSearchResult files under defaultTopics
        // because the keyword in the result is empty.
        viewModel.requestTopics(null)
    }

    /**
     * The pair holds the keyword the list belongs to and the list itself. A non-empty keyword
     * replaces searchResults, and otherwise defaultTopics is replaced. A null list just empties
     * the matching cache, while the other cache is kept, so both sections stay on screen.
     */
    private fun onSearchResult(it: Pair<String?, List<Any>?>) {
        // 更新数据缓存
        if (!TextUtils.isEmpty(it.first)) {
            //关键字搜索
            searchResults.clear()
            if (it.second != null) {
                searchResults.addAll(it.second!!)
            }
        } else {
            defaultTopics.clear()
            if (it.second != null) {
                defaultTopics.addAll(it.second!!)
            }
        }

        // 更新页面
        items.clear()
        if (searchResults.size > 0) {
            items.addAll(searchResults)
        }
        items.add(1)  // 分隔标题
        if (defaultTopics.isNotEmpty()) {
            items.addAll(defaultTopics)
        }

        (ryTopic.adapter as TopicAdapter).notifyDataSetChanged()
    }

    inner class TopicAdapter : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * TopicInfo rows use type 2, and anything else, such as the title marker, uses type 1,
         * which onCreateViewHolder maps to the title layout.
         */
        override fun getItemViewType(position: Int): Int {
            return if (items[position] is TopicInfo) {
                2
            } else {
                1
            }
        }

        /**
         * Title rows carry no data, so only TopicHolder rows are bound.
         */
        override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
            if (holder is TopicHolder) {
                holder.bind(items[position] as TopicInfo)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
            if (viewType == 2) {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_searsh_topic, parent, false)
                return TopicHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_searsh_topic_title, parent, false)
                return TopicTitleHolder(view)
            }
        }
    }

    inner class TopicHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(item: TopicInfo) {
            itemView.findViewById<TextView>(R.id.tvName).text = item.topicName
            // The count is reset first because holders are recycled. Without the reset, a topic
            // with 10 or fewer uses would keep the previous row's text. A use count of 11 shows
            // "11条讨论".
            itemView.findViewById<TextView>(R.id.tvNum).text = ""
            if (item.useCount > 10) {
                itemView.findViewById<TextView>(R.id.tvNum).text = "${item.useCount}条讨论"
            }
            itemView.findViewById<LinearLayout>(R.id.lyTopicName).setOnClickListener {
                // Subscribers receive the TopicInfo object itself, and the activity closes right
                // after posting it.
                EventBus.getDefault().post(item)
                this@SearchTopicActivity.finish()
            }
        }
    }

    class TopicTitleHolder(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView) {
    }
}
