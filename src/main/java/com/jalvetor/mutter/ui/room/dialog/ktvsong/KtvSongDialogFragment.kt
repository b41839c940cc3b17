/*
 * A bottom dialog with two tabs, one for picking songs and one for songs already picked, in a
 * ViewPager. Callers set the close action and the starting tab before the view is created.
 * onCreateView inflates the layout and wires the pager, the tabs and the help button. onStart then
 * pins the window to the bottom at full width with a clear background and installs the listeners.
 * Dismissal always runs the close action, and the second tab's title follows the count from the
 * shared view model.
 */
package com.jalvetor.mutter.ui.room.dialog.ktvsong

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.ui.room.dialog.KtvSongDoubtDialog
import com.jalvetor.mutter.ui.room.viewmodel.KtvSongViewModel
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.tab.MTabLayout

class KtvSongDialogFragment : DialogFragment() {
 override fun onDestroyView() {
  super.onDestroyView()
  clearViewCache()
 }

 fun clearViewCache() {
  viewCache.clear()
 }

 /**
  * Cleared in onDestroyView so views are not held past the view's life.
  */
 val viewCache: MutableMap<Int, View> = mutableMapOf()



    private var fragments = ArrayList<Fragment>()

    private var viewModel: KtvSongViewModel? = null

    /**
     * Starts as a no-op so the dismiss listener can invoke it without a null check.
     */
    private var onCloseAction: () -> Unit = EmptyDismissAction
    /**
     * Read only in initViews, so setTabIndex must be called before the view is created to take
     * effect.
     */
    private var tabIndex: Int = 0
    private val dismissListener = DialogInterface.OnDismissListener {
        onCloseAction.invoke()
    }
    /**
     * Cancelling by back press or an outside touch goes through dismiss, which then triggers the
     * dismiss listener.
     */
    private val cancelListener = DialogInterface.OnCancelListener {
        dismiss()
    }


    fun initViews(view: View) {

        viewModel = activity?.let { ViewModelProvider(it)[KtvSongViewModel::class.java] }
        val mViewPager = view.findViewById<ViewPager>(R.id.viewpager)
        val iv_help = view.findViewById<ImageView>(R.id.ivDoubt)
        val mTabLayout: MTabLayout = view.findViewById(R.id.slidingTabLayout)

        // Rebuilt on each view creation; index 0 is the pick tab and index 1 is the already-picked
        // tab, matching the titles in HomeAdapter.
        fragments = ArrayList()
        fragments.add(KtvChooseSongFragment())
        fragments.add(KtvChooseSongAlreadyFragment())
        mViewPager.adapter = HomeAdapter(childFragmentManager)
        // With only two pages, this limit keeps both fragments alive while the user switches tabs.
        mViewPager.offscreenPageLimit = 9
        mTabLayout.setLineWidth(4)
        mTabLayout.setupWithViewPager(mViewPager)
        view.findViewById<View>(R.id.vWBg).setOnClickListener { view -> dismiss() }
        // Page 0 is already the default, so only a positive index moves the pager, and it does so
        // without animation.
        if (tabIndex > 0) mViewPager.setCurrentItem(tabIndex, false)
        viewModel?.numberLive?.observe(this, Observer {
            // Example: a count of 0 shows "已点" and a count of 3 shows "已点(3)" on the second tab.
            mTabLayout.getTabAt(1)?.text = if (it == 0) "已点" else "已点(${it})"
        })
        ViewClickUtils.throttleClick(iv_help) {
            activity?.run {
                KtvSongDoubtDialog(this).show()
            }
        }

    }

    fun setOnCloseAction(action: () -> Unit) {
        onCloseAction = action

    }

    fun setTabIndex(index: Int){
        tabIndex = index
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a context, the default dialog is used instead of WeakListenerDialog.
        if (context == null) return super.onCreateDialog(savedInstanceState)
        val dialog = WeakListenerDialog(context ?: return super.onCreateDialog(savedInstanceState), R.style.Dialog)
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_fragment_song, container, false)
        initViews(view)
        return view
    }

    override fun onStart() {
        super.onStart()
        val window = dialog?.window
        if (window != null) {
            window.setWindowAnimations(R.style.dialog_animation)
            val lp = window.attributes
            lp.gravity = Gravity.BOTTOM
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT
            window.attributes = lp
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.decorView.systemUiVisibility = 0x00000500
        }
        // Set in onStart, after the dialog exists, and replaced again on each start.
        dialog?.setOnDismissListener(dismissListener)
        dialog?.setOnCancelListener(cancelListener)
    }

    internal inner class HomeAdapter(fm: FragmentManager?) : FragmentPagerAdapter(
        fm!!, 1) {
        private val titles = arrayOf("点歌", "已点")
        override fun getPageTitle(position: Int): String {
            return titles[position]
        }

        override fun getCount(): Int {
            // The count comes from the fragments list, while the titles array has two entries, so
            // the two must stay the same size.
            return fragments.size
        }

        override fun getItem(position: Int): Fragment {
            return fragments[position]
        }
    }
}
