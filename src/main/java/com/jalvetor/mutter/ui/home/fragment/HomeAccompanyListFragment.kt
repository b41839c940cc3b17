/*
 * Shows a pull-to-refresh, load-more list of Accompany entries for the list type passed in the
 * arguments. onCreate reads that type and observes two view model streams: refreshList replaces
 * the shared accompanies list and moreList appends to it. The first load runs once, on the first
 * onResume, behind a full-screen loading dialog, and the swipe gestures ask the view model for a
 * refresh or the next page. The adapter and holder read accompanies directly, so every change to
 * it is followed by notifyDataSetChanged, and tapping a row opens a profile screen.
 */
package com.jalvetor.mutter.ui.home.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.ui.home.viewmodel.HomeAccompanyListViewModel
import com.jalvetor.mutter.ui.play.activity.AuthenticationProfileActivity
import com.jalvetor.mutter.ui.play.bean.Accompany
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_accompany.*
import kotlinx.android.synthetic.main.item_home_accompany.view.*

class HomeAccompanyListFragment : BaseFragment() {
    companion object {
        /**
         * The type is stored under "homeListType", the same key onCreate reads back. A null type
         * is stored, read back as null and passed on to the view model unchanged.
         */
        fun newInstance(listType: String?): HomeAccompanyListFragment {
            val fragment = HomeAccompanyListFragment()
            val args = Bundle()
            args.putString("homeListType", listType)
            fragment.arguments = args
            return fragment
        }
    }

    // Set only in onCreate from the arguments, and passed with every view model request.
    private var listType: String? = null
    private val adapter by lazy {
        AccompanyAdapter()
    }
    // Scoped to this fragment, so each instance keeps its own view model and its own list type.
    private val viewModel by lazy {
        ViewModelProvider(this).get(HomeAccompanyListViewModel::class.java)
    }
    // Backing list for the adapter. showAccompanyList clears it and refills it, and
    // appendAccompanyList adds to its end.
    val accompanies = mutableListOf<Accompany>()
    // Cleared on the first onResume, so later resumes, such as returning from the profile screen,
    // neither reload nor show the dialog again.
    private var needsLoad = true

    override fun getLayoutId(): Int = R.layout.fragment_accompany

    override fun initViews() {
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Both listeners only request data. The refresh and load-more indicators are stopped
        // later, when one of the observers in onCreate fires.
        smartRefreshLayout.setOnRefreshListener {
            onRefresh(it)
        }
        smartRefreshLayout.setOnLoadMoreListener { onLoadMore(it) }
    }

    private fun onRefresh(it: RefreshLayout) {
        viewModel.refreshAccompanyList(listType)
    }

    private fun onLoadMore(it: RefreshLayout) {
        viewModel.moreAccompanyList(listType)
    }

    // Handles refreshList. It dismisses the dialog opened in onResume, stops both indicators and
    // replaces the contents. A null result counts as empty: the list ends up cleared and vwfFiled
    // shows its empty state.
    private fun showAccompanyList(accompanies: List<Accompany>?) {
        FullScreenLoadingDialog.getInstance(context).dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        this.accompanies.clear()
        accompanies?.let { this.accompanies.addAll(it) }

        if (this.accompanies.size > 0) {
            vwfFiled.hide()
        } else {
            vwfFiled.showEmpty()
        }
        adapter.notifyDataSetChanged()
    }

    // Handles moreList. A null page still stops both indicators but leaves the list and adapter
    // untouched. The empty-state view is not changed here, so it keeps whatever the last refresh
    // set.
    private fun appendAccompanyList(accompanies: List<Accompany>?) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        if (accompanies != null) {
            this.accompanies.addAll(accompanies)
            adapter.notifyDataSetChanged()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            listType = it.getString("homeListType")
        }
        // Both observers are registered in onCreate, before onResume sends the first request, so
        // the first result reaches showAccompanyList.
        viewModel.refreshList.observe(this, Observer<List<Accompany>> { showAccompanyList(it) })
        viewModel.moreList.observe(this, Observer<List<Accompany>> { appendAccompanyList(it) })
    }

    override fun onResume() {
        super.onResume()
        if (needsLoad) {
            needsLoad = false
            FullScreenLoadingDialog.getInstance(context).show()
            viewModel.refreshAccompanyList(listType)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Inner class, so item count and binding read the fragment's accompanies list live. This is
    // why every change to it is followed by notifyDataSetChanged.
    inner class AccompanyAdapter : RecyclerView.Adapter<AccompanyHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccompanyHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_home_accompany, parent, false)
            return AccompanyHolder(view)
        }

        override fun getItemCount(): Int {
            return accompanies.size
        }

        override fun onBindViewHolder(holder: AccompanyHolder, position: Int) {
            holder.bind(accompanies[position])
        }
    }

    inner class AccompanyHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        @SuppressLint("SetTextI18n")
        fun bind(accompany: Accompany) {
            this@AccompanyHolder.itemView.setOnClickListener {
                navigateToProfile(this@HomeAccompanyListFragment, accompany, it)
            }

            val userInfo = accompany.userInfo
            if (userInfo == null) {
                itemView.ivAvatar.setImageResource(R.mipmap.ic_pic_default_oval)
                itemView.tvName.text = ""
                itemView.tvDes.text = ""
                itemView.tvUserDesc.text = ""
                itemView.discountLayout.visibility = View.GONE
                itemView.singlePrice.visibility = View.GONE
                itemView.tvTime.text = ""
            }
            userInfo?.let {
                itemView.ivAvatar.setCornerRadii(8, 8,8 ,8)
                ImageUtils.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.ivAvatar,
                    UrlUtils.getFullUrl(it.avatar),
                    R.mipmap.ic_pic_default_oval
                )

                itemView.tvName.text = userInfo.userName
                itemView.tvDes.text = accompany.orderDesc
                val skillInfo = accompany.skillInfo
                // Any type other than 1, including a null skillInfo, shows the sex and age group.
                // Type 1 shows the level icon instead. Each branch sets a price label with its own
                // unit.
                if (skillInfo?.type != 1) {
                    itemView.sexAgeGroup.visibility = View.VISIBLE
                    itemView.levelIcon.visibility = View.GONE

                    // A price of exactly 30 uses the discount layout with fixed text. Any other
                    // price, for example 45, hides it and puts 45 into singlePrice.
                    if (accompany.price == 30) {
                        itemView.discountLayout.visibility = View.VISIBLE
                        itemView.singlePrice.visibility = View.GONE
                        itemView.discountCoins.text = "30金币/半小时"
                    } else {
                        itemView.discountLayout.visibility = View.GONE
                        itemView.singlePrice.visibility = View.VISIBLE
                        itemView.singlePrice.text = "${accompany.price}金币/半小时"
                    }

                    itemView.iv_gender.setSex(userInfo.sex)
                    // Age and constellation both come from the same birthday value. The city is
                    // appended after a space only when it is non-empty.
                    val age = AppUtils.getString(R.string.age).format(DateUtils2.getAge(userInfo.birthday))
                    val constellation = DateUtils2.getConstellationByMillis(userInfo.birthday)

                    if (TextUtils.isEmpty(userInfo.city)) {
                        itemView.tvUserDesc.text = "$age $constellation"
                    } else {
                        itemView.tvUserDesc.text = "$age $constellation ${userInfo.city}"
                    }
                } else {
                    itemView.sexAgeGroup.visibility = View.GONE
                    itemView.levelIcon.visibility = View.VISIBLE
                    accompany.skillLevel?.levelIcon.let { logoUrl ->
                        ImageUtils.loadImageDefault(
                            itemView.context,
                            itemView.levelIcon,
                            UrlUtils.getFullUrl(logoUrl)
                        )
                    }

                    if (accompany.price == 30) {
                        itemView.discountLayout.visibility = View.VISIBLE
                        itemView.singlePrice.visibility = View.GONE
                        itemView.discountCoins.text = "30金币/局"
                    } else {
                        itemView.discountLayout.visibility = View.GONE
                        itemView.singlePrice.visibility = View.VISIBLE
                        itemView.singlePrice.text = "${accompany.price}金币/局"
                    }
                }

                // The fixed text is shown only when the user is online and not invisible.
                // Otherwise the field is blanked, which also clears any recycled value.
                itemView.tvTime.text = if (userInfo.isOnline && !userInfo.isInvisible) {
                    "刚刚"
                } else ""
            }
        }

        /**
         * Starts AuthenticationProfileActivity with skillId and uid. If the fragment has no
         * activity, or the item lacks skillInfo or userInfo, the tap does nothing.
         */
        private fun navigateToProfile(fragment: HomeAccompanyListFragment, item: Accompany, it: View) {
            fragment.activity?.let {activity ->
                item.skillInfo?.let { skillInfo ->
                    item.userInfo?.let { userInfo ->

                        AuthenticationProfileActivity.start(
                            activity,
                            skillInfo.skillId, userInfo.uid
                        )
                    }
                }
            }
        }
    }
}
