/*
 * Shows a song search box above a tab strip of category pages and swaps between the search results
 * and the tabs. Categories come from an activity-scoped PlaylistViewModel; each observed list is
 * appended to categories and a new VoiceAdapter is built, giving one PlaylistSongChildFragment per
 * category. A single PlaylistSearchSongFragment sits in fragmentSearch, hidden until searchSongs
 * forwards a query to it and hides the tabs and pager, while clearing the text restores them.
 * initViews runs initSearchContent first, so fragment is set before any search can be submitted.
 */
package com.jalvetor.mutter.ui.room.dialog.playlist

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.fragment.BaseDbFragment
import com.jalvetor.mutter.databinding.FragmentPlaylistAddLayoutBinding
import com.jalvetor.mutter.ui.room.bean.SongCategory
import com.jalvetor.mutter.ui.room.viewmodel.PlaylistViewModel
import com.jalvetor.mutter.utils.KeyboardUtils2
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.google.android.material.tabs.TabLayout

class PlaylistAddFragment : BaseDbFragment<FragmentPlaylistAddLayoutBinding>() {
    /**
     * Stays null when getActivity returns null, and then no categories are loaded.
     */
    private var viewModel: PlaylistViewModel? = null
    private var voiceAdapter: VoiceAdapter? = null
    private var fragment: PlaylistSearchSongFragment? = null

    /**
     * Backs VoiceAdapter and is only ever appended to, so each new emission adds to the entries
     * earlier ones left.
     */
    private val categories: MutableList<SongCategory> = ArrayList<SongCategory>()

    override fun initViews() {
        // With the activity as owner, this fragment gets the same PlaylistViewModel instance as
        // anything else that asks the same activity.
        viewModel = getActivity()?.let { ViewModelProvider(it).get(PlaylistViewModel::class.java) }
        initSearchContent()
        initTabListener()
        initCategoryData()
    }

    private fun initCategoryData() {
        if (viewModel != null) {
            val playlistCategoryInfo = viewModel!!.getPlaylistCategoryInfo()
            // Observed with this fragment as lifecycle owner; a null LiveData from
            // getPlaylistCategoryInfo leaves the pager without an adapter.
            playlistCategoryInfo?.observe(this, Observer { songCategories: List<SongCategory>? ->
                updateTabLayout(songCategories)
            })
        }
    }

    /**
     * A null list still rebuilds the adapter over whatever categories already holds.
     */
    private fun updateTabLayout(songCategories: List<SongCategory>?) {
        if (songCategories != null) {
            categories.addAll(songCategories)
        }
        val binding = getBinding()
        voiceAdapter = VoiceAdapter(getChildFragmentManager())
        binding.viewPager.setAdapter(voiceAdapter)
        // Pages up to nine positions away from the current one stay instantiated instead of being
        // torn down.
        binding.viewPager.setOffscreenPageLimit(9)
        binding.slidingTabLayout.setupWithViewPager(binding.viewPager)
        val tabCount = binding.slidingTabLayout.getTabCount()
        // Tab 0 is skipped and keeps the default tab view; the others get the custom layout with
        // their title copied and no background, the same look as the unselected style in
        // initTabListener.
        for (i in 0..<tabCount) {
            if (i == 0) {
                continue
            }
            val tab = binding.slidingTabLayout.getTabAt(i)
            // Tabs that already have a custom view keep it and are not restyled here.
            if (tab?.getCustomView() == null) {
                binding.slidingTabLayout.getTabAt(i)?.setCustomView(R.layout.custom_tab_layout_text_ktv)
                val view = binding.slidingTabLayout.getTabAt(i)?.getCustomView()
                    ?.findViewById<TextView>(R.id.tv_tab)
                if (view != null) {
                    val text = binding.slidingTabLayout.getTabAt(i)?.getText()
                    view.text = text
                }
                if (view != null) {
                    view.setBackgroundResource(0)
                }
            }
        }
    }

    private fun initSearchContent() {
        val binding = getBinding()
        // 添加搜索结果 Fragment，搜索前保持隐藏
        val restored = getChildFragmentManager().findFragmentById(R.id.fragmentSearch) as? PlaylistSearchSongFragment
        // Reusing a fragment already in fragmentSearch after recreation avoids stacking a second
        // instance in the container.
        val prepareFragment = restored ?: PlaylistSearchSongFragment()
        this.fragment = prepareFragment
        // Added up front, unless one was restored with the view, so search() can be called on the
        // first search. It stays hidden until one runs.
        if (restored == null) getChildFragmentManager().beginTransaction().add(R.id.fragmentSearch, prepareFragment).commit()
        // INVISIBLE keeps the container laid out; the text watcher can later set it GONE, and
        // searchSongs sets it VISIBLE.
        binding.fragmentSearch.setVisibility(View.INVISIBLE)

        binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Typing never hides the tabs; clearing the text restores them only when the pager is
            // hidden, which is the state a submitted search leaves.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    // 有内容显示删除按钮
                    binding.deleteInputIcon.setVisibility(View.VISIBLE)
                } else {
                    binding.deleteInputIcon.setVisibility(View.GONE)
                    if (binding.viewPager.getVisibility() != View.VISIBLE) {
                        binding.fragmentSearch.setVisibility(View.GONE)
                        binding.slidingTabLayout.setVisibility(View.VISIBLE)
                        binding.viewPager.setVisibility(View.VISIBLE)
                    }
                }
            }
        })

        binding.editText.setOnEditorActionListener(TextView.OnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? ->
            val text = v.getText().toString().trim { it <= ' ' }
            // Handles both the IME search action and a hardware Enter; for Enter only ACTION_DOWN
            // runs the search, so the key's UP does not search twice, yet both events are
            // consumed.
            if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER)) {
                // input method action
                if (event == null || event.action == KeyEvent.ACTION_DOWN) searchSongs(text)
                return@OnEditorActionListener true
            }
            false
        })
        // setText("") first fires afterTextChanged, which sets fragmentSearch GONE after a search;
        // the next lines then leave it INVISIBLE and show the tabs whatever state came before.
        ViewClickUtils.throttleClick(binding.deleteInputIcon, io.reactivex.functions.Consumer { v: View? ->
            binding.editText.setText("")
            binding.fragmentSearch.setVisibility(View.INVISIBLE)
            binding.slidingTabLayout.setVisibility(View.VISIBLE)
            binding.viewPager.setVisibility(View.VISIBLE)
        })
    }

    /**
     * 点击 Tab 时在 UI 上更新为“已选中”样式
     */
    private fun initTabListener() {
        val binding = getBinding()
        binding.slidingTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // The custom view is created on demand here because tab 0 never gets one in
            // updateTabLayout; selected and unselected styles differ only in background.
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text_ktv)
                }
                // The !! cannot fail, since a missing custom view was set just above; findViewById
                // relies on the layout containing tv_tab.
                val view = tab.getCustomView()!!.findViewById<TextView>(R.id.tv_tab)
                view.setTextColor(binding.slidingTabLayout.getTabTextColors())
                view.setText(tab.getText())
                view.setBackgroundResource(R.drawable.rectangle_ffffff_15_r20)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text_ktv)
                }
                val view = tab.getCustomView()!!.findViewById<TextView>(R.id.tv_tab)
                // 未选中时恢复默认字体颜色
                view.setTextColor(binding.slidingTabLayout.getTabTextColors())
                view.setText(tab.getText())
                view.setBackgroundResource(0)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun searchSongs(text: String?) {
        // Null or empty text shows a toast and leaves every view unchanged.
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showShortFormatted("请输入搜索内容")
            return
        }
        if (text != null) {
            val binding = getBinding()
            (this.fragment as PlaylistSearchSongFragment?)?.searchSongs(text)
            binding.fragmentSearch.setVisibility(View.VISIBLE)
            binding.slidingTabLayout.setVisibility(View.INVISIBLE)
            binding.viewPager.setVisibility(View.INVISIBLE)
            KeyboardUtils2.hideSoftInput(binding.editText)
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_playlist_add_layout
    }

    /**
     * fm!! throws if the child FragmentManager is null; BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
     * keeps pages other than the current one at STARTED, so only the visible category page is
     * resumed.
     */
    inner class VoiceAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        private var mCurrentFragment: Fragment? = null


        override fun getCount(): Int {
            return categories.size
        }

        override fun getItem(position: Int): Fragment {
            // The manager calls this only when it holds no fragment for the position, and each
            // page is tied to its category purely by index into categories.
            return PlaylistSongChildFragment.newInstance(categories[position].topId, categories[position].topName)
        }

        override fun getPageTitle(position: Int): CharSequence {
            // A null topName gives an empty title instead of failing.
            return categories[position].topName.orEmpty()
        }

        override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
            mCurrentFragment = `object` as Fragment
            super.setPrimaryItem(container, position, `object`)
        }
    }
}
