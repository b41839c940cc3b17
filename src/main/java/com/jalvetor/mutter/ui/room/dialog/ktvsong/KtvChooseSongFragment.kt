/*
 * Shows a song-picking screen in which a tab strip of song categories drives a pager of
 * per-category child fragments, and a search box can swap both out for a search results fragment.
 * initViews gets the view model shared with the host activity, sets up search, then observes the
 * category list. Each emission adds its categories, builds a new adapter and links the tabs to the
 * pager. performSearch hands the text to the search fragment and hides the tabs and pager. The
 * clear button and SearchTextWatcher switch them back.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.DialogFragmentChooseSongBinding
import com.jalvetor.mutter.ui.room.bean.SongCategory
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils

class KtvChooseSongFragment : BaseDbFragment<DialogFragmentChooseSongBinding>() {

    /**
     * Backing list for VoiceAdapter, which reads its count, titles and ids directly from here by
     * position.
     */
    private val categories = mutableListOf<SongCategory>()
    private var adapter: VoiceAdapter? = null
    private var viewModel: KtvSongViewModel? = null
    private var searchFragment: KtvSearchSongFragment? = null

    override fun getLayoutId() = R.layout.dialog_fragment_choose_song

    override fun initViews() {
        // Scoped to the host activity, so other fragments of that activity share it; if the
        // fragment is not attached this stays null and no categories load.
        viewModel = activity?.let { ViewModelProvider(it).get(KtvSongViewModel::class.java) }
        initSearch()

        // 初始化 TabStyleListener
        binding.slidingTabLayout.addOnTabSelectedListener(TabStyleListener())

        // 开始观察数据加载
        observeCategories()
    }



    /**
     * Each emission appends its list to categories and replaces the pager adapter, so the tabs are
     * rebuilt from the full list.
     */
    private fun observeCategories() {
        viewModel?.getSongTop()?.observe(this) { categoryList ->
            categoryList?.let { categories.addAll(it) }

            // 初始化 adapter 并设置给 viewPager
            adapter = VoiceAdapter(childFragmentManager).also { newAdapter ->
                binding.viewPager.adapter = newAdapter
            }

            // Keeps up to nine pages on each side of the current one alive, so nearby categories
            // are not rebuilt when switching tabs.
            binding.viewPager.offscreenPageLimit = 9
            // Creates one tab per page, titled by getPageTitle.
            binding.slidingTabLayout.setupWithViewPager(binding.viewPager)

            // 为尚无自定义视图的其余 tab 设置默认样式
            for (i in 0 until binding.slidingTabLayout.tabCount) {
                if (i == 0) {
                    // 第一个 Tab 由 onTabSelected(0) 处理
                    continue
                }
                val tab = binding.slidingTabLayout.getTabAt(i)
                // Only tabs still without a custom view get the unselected look: tab title copied
                // in, background cleared; tabs the listener already styled are left as they are.
                if (tab?.customView == null) {
                    binding.slidingTabLayout.getTabAt(i)?.setCustomView(R.layout.custom_tab_layout_text_ktv_new) // 使用新布局
                    val textView = binding.slidingTabLayout.getTabAt(i)?.customView?.findViewById<TextView>(R.id.tv_tab)
                    textView?.text = binding.slidingTabLayout.getTabAt(i)?.text
                    textView?.setBackgroundResource(0)
                }
            }
        }
    }

    private fun initSearch() {
        // After recreation the child fragment manager has already restored the search fragment
        // into its container, so it is reused instead of adding a second one.
        val restored = childFragmentManager.findFragmentById(R.id.fragmentSearch) as? KtvSearchSongFragment
        if (restored != null) {
            setSearchFragment(restored)
        } else {
            setSearchFragment(KtvSearchSongFragment())
            childFragmentManager.beginTransaction()
                .add(R.id.fragmentSearch, getSearchFragment()!!)
                .commit()
        }
        // INVISIBLE rather than GONE keeps the container's layout space while hidden.
        binding.fragmentSearch.visibility = View.INVISIBLE // 默认隐藏搜索页

        binding.etSearch.addTextChangedListener(SearchTextWatcher(binding, this))

        // 设置键盘搜索事件
        binding.etSearch.setOnEditorActionListener { v, actionId, event ->
            val searchText = v.text.toString().trim { it <= ' ' }
            // Accepts both the keyboard search action and a hardware Enter key. A null event (IME
            // action) or ACTION_DOWN triggers the search, so one Enter press searches once; the
            // event is consumed either way.
            if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                (event?.keyCode == KeyEvent.KEYCODE_ENTER)) {
                if (event == null || event.action == KeyEvent.ACTION_DOWN) performSearch(searchText)
                true
            } else {
                false
            }
        }

        // 清空搜索框
        ViewClickUtils.throttleClick(binding.ivDeletaInputId) {
            // Emptying the text also fires SearchTextWatcher, which hides this button.
            binding.etSearch.setText("")
            binding.fragmentSearch.visibility = View.INVISIBLE
            binding.slidingTabLayout.visibility = View.VISIBLE
            binding.viewPager.visibility = View.VISIBLE
        }
    }

    /**
     * Empty or null text only shows a toast; the caller trims first, so whitespace-only input
     * lands here too.
     */
    fun performSearch(searchText: String?) {
        if (TextUtils.isEmpty(searchText)) {
            ToastUtils.showShortFormatted("请输入搜索内容")
            return
        }
        // Always true after the isEmpty check; it lets Kotlin treat the text as a String.
        if (searchText != null) {
            searchFragment?.searchSongs(searchText)
            binding.fragmentSearch.visibility = View.VISIBLE
            binding.slidingTabLayout.visibility = View.INVISIBLE
            binding.viewPager.visibility = View.INVISIBLE
            KeyboardUtils2.hideSoftInput(binding.etSearch)
        }
    }

    /**
     * Uses BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the page on screen is resumed and kept
     * pages stay merely started.
     */
    inner class VoiceAdapter(fm: FragmentManager?) :
        FragmentPagerAdapter(fm!!, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        private var currentFragment: Fragment? = null // 保存当前 Fragment

        override fun getCount() = categories.size

        /**
         * Called only when no fragment exists yet for the position; builds a child fragment from
         * that category's topId and topName.
         */
        override fun getItem(position: Int): Fragment = KtvChooseSongChildFragment.newInstance(
            categories[position].topId,
            categories[position].topName,
            null
        )

        override fun getPageTitle(position: Int): CharSequence? = categories[position].topName

        /**
         * Called by the pager for the page being shown; records its fragment before the default
         * handling.
         */
        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            currentFragment = `object` as Fragment
            super.setPrimaryItem(container, position, `object`)
        }
    }

    fun getSearchFragment(): KtvSearchSongFragment? = searchFragment

    fun setSearchFragment(value: KtvSearchSongFragment?) {
        searchFragment = value
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
