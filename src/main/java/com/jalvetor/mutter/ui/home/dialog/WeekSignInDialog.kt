/*
 * Presents the weekly sign-in dialog. show records today's date and bumps a show counter in
 * PrefStore. It then observes the week info from a view model scoped to the activity and fills the
 * day text, a grid of day tasks and the sign-in button. While the user has not finished, the
 * button calls weekSignIn. When that result arrives, it posts the silver balance change, opens
 * SignInSuccessDialog and dismisses. In both branches the counter is then overwritten with
 * signIndex; in the unfinished branch this happens only after the sign-in result arrives.
 */
package com.jalvetor.mutter.ui.home.dialog

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.common.dialog.AnimatedBaseDialog
import com.jalvetor.mutter.goods.GoodsNumCache
import com.jalvetor.mutter.databinding.DialogWeekSignInBinding
import com.jalvetor.mutter.ui.dynamic.bean.WeekSignSilverEvent
import com.jalvetor.mutter.ui.home.adapter.WeekSignInAdapter
import com.jalvetor.mutter.ui.home.viewmodel.WeekSignInViewModel
import com.jalvetor.mutter.utils.AppUtils
import com.jalvetor.mutter.utils.PrefStore
import com.jalvetor.mutter.utils.throttleClick
import org.greenrobot.eventbus.EventBus
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeekSignInDialog(private val activity: AppCompatActivity, private val signIndex: Int) : AnimatedBaseDialog(activity) {

    private var binding: DialogWeekSignInBinding? = null
    /**
     * Resolved from the activity's ViewModelProvider, so the dialog shares the activity's
     * instance, which outlives the dialog.
     */
    private val viewModel: WeekSignInViewModel by lazy {
        ViewModelProvider(activity)[WeekSignInViewModel::class.java]
    }

    override fun initViews() {
        // Four columns, and item 6 takes two spans, so seven items fill two rows: items 0–3, then
        // 4, 5 and a double-width 6.
        val layoutManager = GridLayoutManager(context, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (position == 6) 2 else 1
            }
        }
        // If binding is not yet inflated when initViews runs, the grid gets no layout manager.
        binding?.rvWeekSignIn?.layoutManager = layoutManager
    }

    override fun show() {
        super.show()
        val lastKey = PrefStore.weekSignLastDateKey()
        // Today's date as yyyy-MM-dd text in the default locale, stored under the last-shown key.
        val nowTime = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        PrefStore.putString(lastKey, nowTime)
        val count = PrefStore.getInt(PrefStore.weekSignShowCountKey())
        // A stored count of 2 becomes 3; the observer below later replaces it with signIndex.
        PrefStore.putInt(PrefStore.weekSignShowCountKey(), count + 1)


        // Observed with the activity as lifecycle owner, so updates can still arrive after this
        // dialog is dismissed while the activity lives.
        viewModel.getWeekSignInInfo().observe(activity) { weekSignInBean ->
            val dayText = String.format(Locale.getDefault(), context.getString(R.string.week_sign_in_day_already), weekSignInBean.day)
            val ssb = SpannableString(dayText)
            // Colours one character at the first place the day number appears in the formatted
            // text, looked for in the same locale's digits.
            val starIndex = ssb.indexOf(String.format(Locale.getDefault(), "%d", weekSignInBean.day), 0)
            ssb.setSpan(ForegroundColorSpan(AppUtils.getColor2(R.color.color_FEEE75)), starIndex , starIndex + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            binding?.tvSignDay?.text = ssb
            // A null task list becomes empty and a null target day becomes 0 for the adapter.
            binding?.rvWeekSignIn?.adapter = WeekSignInAdapter(weekSignInBean.signTasks ?: emptyList(), weekSignInBean.shouldSignInDay ?: 0)

            // Only when userFinish is 0 does the button get the receive artwork and a sign-in
            // click handler.
            if (weekSignInBean.userFinish == 0) {
                binding?.tvSignIn?.setBackgroundResource(R.mipmap.icon_week_sign_receive)
                binding?.tvSignIn?.let {
                    it.throttleClick {
                        viewModel.weekSignIn(weekSignInBean.shouldSignInDay)
                                .observe(activity, Observer {
                                    weekSignInBean.goodsInfos?.firstOrNull()?.let {
                                        val silverCount = GoodsNumCache.getInstance().item108Count
                                        // The event carries the old and new silver counts: 100
                                        // cached plus a first goods item worth 20 posts (100,
                                        // 120).
                                        EventBus.getDefault().post(WeekSignSilverEvent(silverCount, silverCount + it.goodsNum!!))
                                    }
                                    // The success dialog gets the first goods item, or null when
                                    // the list is empty or null.
                                    SignInSuccessDialog(activity, weekSignInBean.goodsInfos?.firstOrNull()).show()
                                    PrefStore.putInt(PrefStore.weekSignShowCountKey(), signIndex)
                                    dismiss()
                                })
                    }
                }
            } else {
                // Already finished: the counter is set to signIndex at once, and the button shows
                // the received artwork with no handler added here.
                PrefStore.putInt(PrefStore.weekSignShowCountKey(), signIndex)
                binding?.tvSignIn?.setBackgroundResource(R.mipmap.icon_week_sign_already_receive)
            }
        }
        binding?.viewClose?.throttleClick {
            dismiss()
        }

        binding?.layoutParent?.throttleClick {
            // Consumes clicks on the content area
        }

    }

    override fun createContentView(container: ViewGroup): View {
        binding = DataBindingUtil.inflate(LayoutInflater.from(container.context), R.layout.dialog_week_sign_in, container, false)
        return binding!!.root
    }
}
