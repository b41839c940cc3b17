/*
 * Shows the result of a nine-seat PK round in a centered dialog. The constructor inflates the
 * layout, sizes the window, writes the two team scores and then fills the team and rank rows
 * according to which side won. All drawing happens once, from the activity and result fields,
 * which are set before the init block runs. updateResultView picks the source lists and the
 * background from result.win and hands each list to bindTeamMembers or bindRankMembers, and each
 * of those fills at most four fixed rows. The companion getOrCreate either reuses the stored
 * instance, swapping in a new activity and result, or builds a new dialog.
 */
package com.jalvetor.mutter.ui.room.dialog

import ai.zile.app.base.utils.immersionbar.standard.ImmersionBar
import android.app.Activity
import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import androidx.core.app.ComponentActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableArrayList
import androidx.fragment.app.FragmentActivity
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.databinding.Mics9PkResultDialogBinding
import com.jalvetor.mutter.mine.ui.profile.sub.accompany.bean.TodayRevenueBean
import com.jalvetor.mutter.ui.room.bean.Mics9PKResultBean
import com.jalvetor.mutter.ui.room.bean.PKResultBean
import com.jalvetor.mutter.utils.ImageUtils

/**
 * 房间9人PK结果对话框
 */
class Mics9PkResultDialog(
    activity: ComponentActivity,
    mics9PKResultBean: Mics9PKResultBean
) : Dialog(activity, R.style.Dialog) {
    /**
     * Assigned once in setupView during construction, so it is initialized before any caller can
     * reach it; outside code may read it but cannot replace it.
     */
    lateinit var binding: Mics9PkResultDialogBinding
        private set

    /**
     * Built on first access only; it needs a non-null activity that is a FragmentActivity, or the
     * !! or the cast throws.
     */
    private val viewModel: OmiaiProcessViewModel by lazy {
        OmiaiProcessViewModel(
            this.activity!!.application
        ).also { it.initFliterAttribute(this.activity as FragmentActivity) }
    }
    private val revenueList = ObservableArrayList<TodayRevenueBean>() //今日收入列表

    /**
     * Kept mutable so getOrCreate can point a reused dialog at another activity; it is used for
     * avatar loading and for ImmersionBar.
     */
    var activity: ComponentActivity? = activity
    private var result: Mics9PKResultBean? = mics9PKResultBean

    /**
     * Must stay below the activity and result declarations, because Kotlin runs property
     * initializers and init blocks in source order; moved up, it would run setupView while both
     * fields are still null.
     */
    init {
        setupView()
    }

    private fun setupView() {
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.mics9_pk_result_dialog, null, false)
        binding.setDialog(this)

        setContentView(binding.root)

        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // Runs after setContentView, so the bound views already exist when bindScores writes to
        // them.
        setupWindow()
        bindScores()
    }

    /**
     * Fills the four rank rows in list order: entry 0 goes to row 1 and entry 3 to row 4, and
     * anything past the fourth is ignored. Rows only ever become visible here, so a list of two
     * leaves rows 3 and 4 as the layout defines them.
     */
    private fun bindRankMembers(list: ArrayList<PKResultBean>) {
        list.forEachIndexed { index, it ->
            val user = it.user
            val count = it.count
                when (index + 1) {
                    1 -> {
                        binding.rankItem1.setVisibility(View.VISIBLE)
                        // A null user passes null into UrlUtils.resolveImageUrl and sets a null
                        // name, and the oval default mipmap is passed along with the URL.
                        ImageUtils.loadImageSized(activity, binding.rankAvatar1, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.rankName1.text = user?.userName

                        binding.rankCount1.text = count.toString()
                    }
                    2 -> {
                        binding.rankItem2.setVisibility(View.VISIBLE)
                        ImageUtils.loadImageSized(activity, binding.rankAvatar2, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.rankName2.text = user?.userName

                        binding.rankCount2.text = count.toString()
                    }
                    3 -> {
                        binding.rankItem3.setVisibility(View.VISIBLE)
                        ImageUtils.loadImageSized(activity, binding.rankAvatar3, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.rankName3.text = user?.userName

                        binding.rankCount3.text = count.toString()
                    }
                    4 -> {
                        binding.rankItem4.setVisibility(View.VISIBLE)
                        ImageUtils.loadImageSized(activity, binding.rankAvatar4, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.rankName4.text = user?.userName

                        binding.rankCount4.text = count.toString()
                    }
                    else -> {}
                }
        }
    }

    /**
     * Uses the same row-by-row fill as bindRankMembers, but writes into the teamItem rows; which
     * list arrives here depends on result.win in updateResultView.
     */
    private fun bindTeamMembers(list: ArrayList<PKResultBean>) {
        list.forEachIndexed { index, it ->
            val user = it.user
            val count = it.count
                when (index + 1) {
                    1 -> {
                        binding.teamItem1.setVisibility(View.VISIBLE)
                        ImageUtils.loadImageSized(activity, binding.teamAvatar1, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.teamName1.text = user?.userName

                        binding.teamCount1.text = count.toString()
                    }
                    2 -> {
                        binding.teamItem2.setVisibility(View.VISIBLE)
                        ImageUtils.loadImageSized(activity, binding.teamAvatar2, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.teamName2.text = user?.userName

                        binding.teamCount2.text = count.toString()
                    }
                    3 -> {
                        binding.teamItem3.setVisibility(View.VISIBLE)
                        ImageUtils.loadImageSized(activity, binding.teamAvatar3, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.teamName3.text = user?.userName

                        binding.teamCount3.text = count.toString()
                    }
                    4 -> {
                        binding.teamItem4.setVisibility(View.VISIBLE)
                        ImageUtils.loadImageSized(activity, binding.teamAvatar4, UrlUtils.resolveImageUrl(user?.avatar), R.mipmap.ic_pic_default_oval)
                        binding.teamName4.text = user?.userName

                        binding.teamCount4.text = count.toString()
                    }
                    else -> {}
                }
        }
    }

    private fun bindScores() {
        // With a null result the score texts keep their layout values, but updateResultView still
        // runs.
        result?.let { result ->
            binding.run {
                // Each label is a fixed prefix plus the number; for example, redScore 120 and
                // blueScore 95 give "红队：120" and "蓝队：95".
                redScoreText.setText("红队：${result.redScore}")
                blueScoreText.setText("蓝队：${result.blueScore}")
            }
        }
        updateResultView()
    }

    private fun setupWindow() {
        window?.run {
            // Edits the window's own attribute object in place and also assigns it to the decor
            // view, which centers a dialog sized to its content.
            val params: WindowManager.LayoutParams = attributes
            params.gravity = Gravity.CENTER
            params.width = WindowManager.LayoutParams.WRAP_CONTENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            decorView.layoutParams = params

            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        }

        // The cast needs activity to be non-null at this point, or construction throws.
        ImmersionBar.with(activity as Activity, this).init()
    }

    /**
     * Shows the result and content layouts and hides the empty one before branching, so even an
     * unknown or null win value leaves the empty layout hidden.
     */
    private fun updateResultView() {
        binding.run {
            resultLayout.visibility = View.VISIBLE
            contentLayout.visibility = View.VISIBLE
            emptyLayout.visibility = View.GONE

            // With win 0, the team rows come from readMap and the rank rows from blueMap, with
            // background 01 and two title images. With win 1, readMap pairs with rankMap on
            // background 02; with win 2, blueMap pairs with rankMap on background 03. Any other
            // value binds no rows, and the chosen lists must be non-null or the !! throws.
            when (result?.win) {
                0 -> {
                    bindTeamMembers(result?.readMap!!)

                    bindRankMembers(result?.blueMap!!)

                    resultLayout.setBackgroundResource(R.mipmap.mics9_pk_result_bg_01)
                    leftTitleImage.setImageResource(R.mipmap.mics9_pk_result_bg_07)
                    rightTitleImage.setImageResource(R.mipmap.mics9_pk_result_bg_08)
                }
                1 -> {
                    bindTeamMembers(result?.readMap!!)

                    bindRankMembers(result?.rankMap!!)

                    resultLayout.setBackgroundResource(R.mipmap.mics9_pk_result_bg_02)
                }
                2 -> {
                    bindTeamMembers(result?.blueMap!!)

                    bindRankMembers(result?.rankMap!!)

                    resultLayout.setBackgroundResource(R.mipmap.mics9_pk_result_bg_03)
                }
            }
        }
    }

    /**
     * Only stores the bean; the rows and scores are bound from result during construction, and
     * nothing here redraws them.
     */
    fun setResult(mics9PKResultBean: Mics9PKResultBean?) {
        result = mics9PKResultBean
    }

    companion object {
        private var currentInstance: Mics9PkResultDialog? = null
        val instance: Mics9PkResultDialog?
            get() = currentInstance

        /**
         * A non-null stored instance is returned after its activity and result are replaced,
         * without running setupView again; otherwise a new dialog is built and bound from the
         * given bean.
         */
        fun getOrCreate(activity: ComponentActivity, mics9PKResultBean: Mics9PKResultBean) = when (val instance = instance) {
            null -> Mics9PkResultDialog(activity, mics9PKResultBean)
            else -> instance.apply {
                this.activity = activity
                setResult(mics9PKResultBean)
            }
        }
    }
}
