/*
 * Lists the official accounts, each with an avatar, a name and a chat button. initData makes one
 * Retrofit call to the "official_account" host URL. A successful response is appended to users,
 * and HelperAdapter, an inner class, reads that list directly. Tapping a row's chat area opens
 * TalkActivity with that account's uid.
 */
package com.jalvetor.mutter.ui.personalcenter.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.HttpManager
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.ui.register.bean.User
import com.jalvetor.mutter.ui.talk.activity.TalkActivity
import com.jalvetor.mutter.utils.ActivityUtils
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.RoundImageView
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 小助手
 */
class HelperActivity : BaseActivity() {
    var adapter: HelperAdapter? = null
        private set
    /**
     * This is the list the adapter reads. Apart from this initializer, it is only ever appended
     * to.
     */
    private var users: MutableList<User>? = ArrayList()

    override fun initData(savedInstanceState: Bundle?) {
        adapter = HelperAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        val helpurl = UrlUtils.getHostUrl("official_account")
        HttpManager.getInstance().mapApiService.getOfficialAccounts(
            helpurl
        ).enqueue(object : Callback<BaseBean<List<User>>> {
            override fun onResponse(
                call: Call<BaseBean<List<User>>>,
                response: Response<BaseBean<List<User>>>
            ) {
                // If ActivityUtils reports the activity invalid, the callback returns without
                // touching the list or the views.
                if (ActivityUtils.isInvalid(this@HelperActivity)) {
                    return
                }
                if (response.isSuccessful) {
                    // Data is added only when the HTTP call succeeded and the body's
                    // requestSuccess() is true. addAll appends, so the list would hold duplicates
                    // if this ran twice.
                    if (response.body()?.requestSuccess() == true) {
                        response.body()?.dataInfo?.let {
                            users?.addAll(it)
                        }
                        adapter?.notifyDataSetChanged()
                    }
                }
            }

            // On failure nothing happens, and the list stays empty.
            override fun onFailure(call: Call<BaseBean<List<User>>>, t: Throwable) {}
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_helper
    }

    inner class HelperAdapter : RecyclerView.Adapter<HelperHolder>() {
        override fun onCreateViewHolder(viewGroup: ViewGroup, type: Int): HelperHolder {
            val view = LayoutInflater.from(viewGroup.context)
                    .inflate(R.layout.item_helper, viewGroup, false)
            return HelperHolder(view)
        }

        override fun onBindViewHolder(recentlyHolder: HelperHolder, position: Int) {
            // If users is null, nothing is bound, and getItemCount already reports 0 in that case.
            users?.let { recentlyHolder.bind(it[position]) }
        }

        override fun getItemCount(): Int {
            return users?.size ?: 0
        }

    }

    inner class HelperHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(user: User) {
            ImageUtils.loadImageWithPlaceholder(this@HelperActivity, itemView.findViewById<RoundImageView>(R.id.ivAvatar), UrlUtils.resolveImageUrl(user.avatar), R.mipmap.ic_pic_default_oval)
            itemView.findViewById<TextView>(R.id.tvName).text = user.userName
            // The click listener is set again on every bind, so a reused row opens the chat for
            // the user it currently shows. The uid is passed as a string, together with a fixed
            // title.
            ViewClickUtils.throttleClick(itemView.findViewById<LinearLayout>(R.id.lyChat)) {
                TalkActivity.start(itemView.context, user.uid.toString(), "联系官方")
            }
        }
    }

}
