/*
 * A dialog pinned to the bottom of the screen that shows one exposure info item in a RecyclerView.
 * Construction runs initWindow, which sets the layout as content, sets up the window, hooks the
 * dismiss area and attaches the adapter. showExposureInfo swaps the single list entry, refreshes
 * the adapter and shows the dialog. Lifting a finger on the dismiss area closes it.
 */
package com.jalvetor.mutter.ui.dynamic.dialog.barrageguide

import android.annotation.SuppressLint
import android.app.Dialog
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.databinding.DialogDynamicBarrageGuideListBinding
import com.jalvetor.mutter.ui.dynamic.adapter.DynamicBarrageGuideAdapter
import com.jalvetor.mutter.ui.dynamic.bean.DynamicInfoBean

class BarrageGuideDialog constructor(
    private var activity: AppCompatActivity,
) :
    Dialog(activity, R.style.Dialog) {

    /**
     * Inflated with no parent on first use inside initWindow, then attached through
     * setContentView.
     */
    private val binding by lazy {
        DataBindingUtil.inflate<DialogDynamicBarrageGuideListBinding>(LayoutInflater.from(context),
            R.layout.dialog_dynamic_barrage_guide_list,
            null,
            false)
    }

    /**
     * The adapter holds this same list, so clearing and refilling it then notifying is how content
     * changes; it holds at most one item.
     */
    private val exposureList = ArrayList<DynamicInfoBean.ExposureInfoBean>()
    private val adapter: DynamicBarrageGuideAdapter by lazy {
        DynamicBarrageGuideAdapter(exposureList)
    }

    /**
     * exposureList is declared above this block, so it is already set when initWindow creates the
     * adapter.
     */
    init {
        initWindow()
    }

    private fun handleTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_UP) {
            dismiss()
        }
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    fun initWindow() {
        this.setContentView(binding.root)
        setCanceledOnTouchOutside(true)
        val window = window
        if (window != null) {
            val layoutParams = window.attributes
            window.setWindowAnimations(R.style.dialog_animation) // 添加动画
            layoutParams.gravity = Gravity.BOTTOM
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            window.decorView.layoutParams = layoutParams
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
            // Stable plus fullscreen layout lets the dialog content draw behind the system bars.
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE.or(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        }
        binding.dismissArea.setOnTouchListener { view, motionEvent ->
            handleTouch(view, motionEvent)
        }

        binding.recyclerView.adapter = adapter
    }


    @SuppressLint("NotifyDataSetChanged")
    fun showExposureInfo(bean: DynamicInfoBean.ExposureInfoBean?) {
        // A null bean keeps the previous item and still shows the dialog.
        if (bean != null) {
            exposureList.clear()
            exposureList.add(bean)
            adapter.notifyDataSetChanged()
        }
        this.show()
    }
}
