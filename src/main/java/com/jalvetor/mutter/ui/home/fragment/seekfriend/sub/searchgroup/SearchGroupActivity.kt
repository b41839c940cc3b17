/*
 * Lets the user search clans by typed id or name and lists the matches. Typing toggles the clear
 * icon, and the keyboard search action or Enter calls search. search hides the keyboard, shows the
 * loading view and observes the LiveData returned by SearchGroupViewModel.searchClan. Each result
 * replaces the contents of the observable list that backs SearchGroupAdapter. The adapter calls
 * back onViewHolderBound to fill each row and onItemClick to open the clan's detail web page.
 */
package com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup

import ai.zile.app.base.adapter.BindingViewHolder
import ai.zile.app.base.adapter.OnItemClickListener
import ai.zile.app.base.adapter.OnViewHolderBoundListener
import ai.zile.app.base.ui.BaseActivity
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.databinding.ObservableArrayList
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopBinding
import com.jalvetor.mutter.databinding.FragmentHomeSeekFriendSearchGruopListItem01Binding
import com.jalvetor.mutter.mine.ui.expectencounter.managetactic.adapter.SearchGroupAdapter
import com.jalvetor.mutter.ui.home.fragment.seekfriend.sub.searchgroup.bean.SearchClanBean
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.RoomNavigator
import com.jalvetor.mutter.utils.ToastUtils

/**
 *  : 搜索公会
 */
@Route(path = "/home/fragment/seekfriend/searchgroup")
class SearchGroupActivity :
    BaseActivity<SearchGroupViewModel, FragmentHomeSeekFriendSearchGruopBinding>(),
    OnViewHolderBoundListener,
    OnItemClickListener<SearchClanBean> {
    /**
     * The adapter is built on this same list instance, so search must clear and refill it rather
     * than replace it.
     */
    val list = ObservableArrayList<SearchClanBean>()
    /**
     * Created on first access in initView, with this activity registered as both the bind and the
     * click listener.
     */
    private val adapter: SearchGroupAdapter by lazy {
        SearchGroupAdapter(
            mContext,
            list
        ).apply {
            boundListener = this@SearchGroupActivity
            clickListener = this@SearchGroupActivity
        }
    }

    override fun onViewHolderBound(
        holder: BindingViewHolder<out ViewDataBinding>,
        position: Int,
        viewType: Int
    ) {
        val binding = holder.binding
        // Only rows with this binding type are filled, and a row whose data is null is left
        // untouched.
        if (binding is FragmentHomeSeekFriendSearchGruopListItem01Binding) {
            binding.getData()?.apply {
                ImageUtils.loadDefaultImage(mContext, binding.icon, UrlUtils.resolveImageUrl(clanHeadPic))
                binding.tvRoomName.text = clanName
                // Shows the manager and the member count over the limit, e.g. "族长:Ann | 12/50".
                binding.tvRoomOwner.text = "族长:${clanManagerName} | $clanNum/$clanLimit"
                binding.tvAnnouncement.text = clanAnnouncement
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_home_seek_friend_search_gruop
    }

    override fun initView() {
        initBaseView()

        binding.apply {
            setHandler(this@SearchGroupActivity)
            lifecycleOwner = this@SearchGroupActivity
            rvSearchlist.run {
                layoutManager = LinearLayoutManager(context)
                adapter = this@SearchGroupActivity.adapter
            }
            etSearchKey.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

                override fun afterTextChanged(editable: Editable) {
                    if (TextUtils.isEmpty(editable.toString())) {
                        imgSearchClear.visibility = View.GONE
                    } else {
                        imgSearchClear.visibility = View.VISIBLE
                    }
                }
            })
            // Runs for the soft keyboard's search action (event null) or for a hardware Enter key.
            // Searching only on null or ACTION_DOWN means a physical key press, which sends both
            // down and up, searches once. Returning true consumes both events.
            etSearchKey.setOnEditorActionListener { v, actionId, event ->
                //得到文本框控件的内容
                val textViewStr = v.text.toString().trim { it <= ' ' }
                //判断回车键和键盘情况
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                    event != null && event.keyCode == KeyEvent.KEYCODE_ENTER
                ) {
                    //隐藏键盘，可根据自己的需求改写
                    if (event == null || event.action == KeyEvent.ACTION_DOWN) {
                        search(textViewStr)
                    }
                    return@setOnEditorActionListener true
                }
                false
            }


            // The content state is shown before any search so the screen does not start in an
            // empty or loading state.
            stateLayout.showContent()
        }
    }

    override fun initData() {
    }

    /**
     * The caller trims the text, so whitespace-only input such as "   " arrives as "" and only
     * triggers the toast.
     */
    private fun search(key: String) {
        if (TextUtils.isEmpty(key)) {
            ToastUtils.showShortText("请输入搜索内容")
            return
        }
        binding.run {
            KeyboardUtils2.hideSoftInput(etSearchKey)
            smartRefresh.visibility = View.VISIBLE
            smartRefresh.startLoading()
        }
        // Each search creates a new LiveData and observer tied to this activity's lifecycle. A
        // null or empty result shows the empty state, and the loading view is hidden on every
        // emission.
        viewModel.searchClan(key).observe(this, Observer {
            list.clear()
            if (it != null && it.size > 0) {
                list.addAll(it)
                binding.stateLayout.showContent()
            } else {
                binding.stateLayout.showEmpty()
            }
            binding.smartRefresh.visibility = View.GONE
            binding.smartRefresh.stopLoading()
        })
    }

    /**
     * Emptying the field also triggers afterTextChanged, which hides the clear icon.
     */
    fun clearSearchText() {
        binding.etSearchKey.setText("")
    }

    /**
     * Opens the detail page built from the host for "new_clan_detail", e.g. clanId 123 gives that
     * host plus "?clanId=123".
     */
    override fun onItemClick(view: View, item: SearchClanBean) {
        // 跳转详情页面
        RoomNavigator.openWebPageWithScreen(this@SearchGroupActivity,
            UrlUtils.getHostUrl("new_clan_detail") + "?clanId=" + item.clanId, "", true)
    }

}
