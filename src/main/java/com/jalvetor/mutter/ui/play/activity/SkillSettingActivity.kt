/*
 * Shows the user's skills as a list of rows, each of which expands to set a price, a receive
 * switch and a notice switch, with an add entry at the end that opens skill selection. initData
 * asks the view model for the settings, and the skillSettings observer fills skillList, the single
 * list that the adapter and holders read and change. Price changes go to the view model one at a
 * time. Switch changes stay in the beans until the submit button sends the whole list. A
 * successful modifyResult closes the screen.
 */
package com.jalvetor.mutter.ui.play.activity

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.activity.BaseActivity
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.pay.dialog.PriceSelectDialog
import com.jalvetor.mutter.ui.play.bean.SkillSettingBean
import com.jalvetor.mutter.ui.play.viewmodel.SkillSettingViewModel
import com.jalvetor.mutter.utils.ToastUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.jalvetor.mutter.view.swtich.RMPerSwitch

class SkillSettingActivity : BaseActivity() {
    /**
     * Backing data for the adapter. Holders change its beans in place (price, receive, notice,
     * isExpand), so passing this list on submit carries every edit made on screen.
     */
    private val skillList = mutableListOf<SkillSettingBean>()
    private lateinit var adapter: Adapter
    private lateinit var viewModel: SkillSettingViewModel

    /**
     * Called from both switch listeners. It turns the button on and restyles it, and nothing in
     * this class turns it off again after initData.
     */
    fun enableSubmitButton() {
        findViewById<TextView>(R.id.submit).apply {
            isEnabled = true
            setBackgroundResource(R.drawable.rectangle_7a2cf6_r15)
            setTextColor(ContextCompat.getColor(this@SkillSettingActivity, R.color.color_ffffff))
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_skill_setting

    override fun initData(savedInstanceState: Bundle?) {
        setStatusBarStyle(104)
        adapter = Adapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@SkillSettingActivity, RecyclerView.VERTICAL, false)
            adapter = this@SkillSettingActivity.adapter
        }
        // The view model is obtained before observeViewModel attaches to its LiveData and before
        // getSkillSetting starts the load.
        viewModel = ViewModelProvider(this).get(SkillSettingViewModel::class.java)
        bindClickListeners()
        observeViewModel()
        // The skillSettings observer dismisses this loading dialog when the result arrives.
        FullScreenLoadingDialog.getInstance(this).apply { show() }
        viewModel.getSkillSetting()
        // Submit stays disabled until a receive or notice switch is toggled, which calls
        // enableSubmitButton. Price edits do not enable it because each one is sent immediately
        // through modifySkillPrice.
        findViewById<TextView>(R.id.submit).isEnabled = false
    }

    /**
     * Animates the view's rotation property from startAngle to endAngle over 200 ms. On the expand
     * arrow, bind also sets the rotation directly from isExpand.
     */
    private fun animateRotation(view: View, startAngle: Float, endAngle: Float) {
        val animator = ObjectAnimator.ofFloat(view, "rotation", startAngle, endAngle)
        animator.duration = 200
        animator.start()
    }

    /**
     * Beans whose type is 1 render as the add entry, and every other bean renders as a skill row.
     */
    inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val addItemType = 0
        private val skillItemType = 17

        override fun getItemViewType(position: Int): Int {
            // Example: two skills plus the appended add bean give view types 17, 17 and 0.
            return if (skillList[position].type == 1) addItemType else skillItemType
        }

        override fun getItemCount(): Int = skillList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == addItemType) {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_skill_add, parent, false
                )
                AddSkillViewHolder(view)
            } else {
                val view = LayoutInflater.from(parent.context).inflate(
                    R.layout.item_skill_setting, parent, false
                )
                SkillViewHolder(view)
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is SkillViewHolder) {
                holder.bind(skillList[position])
            } else if (holder is AddSkillViewHolder) {
                holder.bind()
            }
        }
    }

    inner class AddSkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind() {
            ViewClickUtils.throttleClickWithInterval(itemView, {
                router?.startActivity(SkillSelectionActivity::class.java)
            }, 200)
        }
    }

    inner class SkillViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun bind(skillSettingBean: SkillSettingBean?) {
            // A null bean returns before any view is touched, so a recycled row keeps whatever it
            // last showed.
            if (skillSettingBean == null) return

            skillSettingBean?.run {
                itemView.findViewById<TextView>(R.id.skillName).text = name.toString()
                itemView.findViewById<TextView>(R.id.mainServiceName).text =
                    "${name}语音连麦"
                itemView.findViewById<TextView>(R.id.singlePrice).text = "${price}币"
                // A value of 1 shows the switch on, and any other value shows it off.
                itemView.findViewById<RMPerSwitch>(R.id.openSkill).isChecked = receive == 1
                itemView.findViewById<RMPerSwitch>(R.id.openNotice).isChecked = notice == 1

                // The expanded state lives on the bean, not on the holder, so a recycled view
                // shows each skill's own state. A rotation of 360f marks the arrow as expanded and
                // 180f as collapsed.
                if (isExpand) {
                    itemView.findViewById<ConstraintLayout>(R.id.voiceSettingDetail).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.expand).rotation = 360f
                } else {
                    itemView.findViewById<ConstraintLayout>(R.id.voiceSettingDetail).visibility = View.GONE
                    itemView.findViewById<ImageView>(R.id.expand).rotation = 180f
                }

                ViewClickUtils.throttleClickWithInterval(itemView.findViewById<View>(R.id.voiceSetting), {
                    if (isExpand) {
                        animateRotation(itemView.findViewById<ImageView>(R.id.expand), 360f, 180f)
                    } else {
                        animateRotation(itemView.findViewById<ImageView>(R.id.expand), 180f, 360f)
                    }
                    // The flag is flipped before every row is notified, so the rebind of this row
                    // applies the new detail visibility from the if block above. The animation
                    // only covers the arrow turn.
                    isExpand = !isExpand
                    adapter.notifyItemRangeChanged(0, skillList.size)
                }, 200)

                ViewClickUtils.throttleClickWithInterval(itemView.findViewById<View>(R.id.settingPrice), {
                    val priceSelectDialog = PriceSelectDialog(this@SkillSettingActivity)
                    // The dialog opens with the bean's current price and orderNum.
                    priceSelectDialog.updatePayAmount(price, orderNum)
                    priceSelectDialog.show()
                    priceSelectDialog.setPriceSelectListener(
                        object : PriceSelectDialog.PriceSelectListener {
                            override fun onPriceSelected(price: Int) {
                                // Choosing the same price sends nothing. Otherwise the bean and
                                // the label update first, and then the request goes out without a
                                // loading dialog or a fresh fetch.
                                if (price != skillSettingBean.price) {
                                    skillSettingBean.price = price
                                    itemView.findViewById<TextView>(R.id.singlePrice).text =
                                        "${skillSettingBean.price}币"

                                    viewModel.modifySkillPrice(skillSettingBean.skillId, price)
                                }
                            }
                        })
                }, 200)

                ViewClickUtils.throttleClick(itemView.findViewById<View>(R.id.editSkill)) {
                    // The bean itself is handed to SkillAuthActivity for editing.
                    SkillAuthActivity.startWithSkillSetting(this@SkillSettingActivity, skillSettingBean)
                }

                itemView.findViewById<RMPerSwitch>(R.id.openSkill).setOnSwitchChangeListener { _, isChecked ->
                    skillSettingBean.receive = if (isChecked) 1 else 0
                    enableSubmitButton()
                }
                itemView.findViewById<RMPerSwitch>(R.id.openNotice).setOnSwitchChangeListener { _, isChecked ->
                    skillSettingBean.notice = if (isChecked) 1 else 0
                    enableSubmitButton()
                }
            }
        }
    }

    private fun bindClickListeners() {
        // 提交按钮点击
        ViewClickUtils.throttleClick(findViewById<TextView>(R.id.submit)) {
            FullScreenLoadingDialog.getInstance(this).apply { show() }
            // The modifyResult observer dismisses this loading dialog.
            viewModel.modifySkillSetting(skillList)
        }

        // 返回按钮点击
        ViewClickUtils.throttleClick(findViewById<ImageView>(R.id.back)) {
            onBackPressed()
        }
    }

    private fun observeViewModel() {
        // 观察技能设置列表
        viewModel.skillSettings.observe(this) { settings ->
            FullScreenLoadingDialog.getInstance(this).apply { dismiss() }
            // If the result is null, the list is left untouched and no add entry is
            // appended, so the screen stays blank.
            if (settings != null) {
                // Entries from the view model come first, and the add bean is appended after them
                // so it renders as the last row.
                skillList.addAll(settings)

                // trailing "add skill" entry
                val skillSettingBean = SkillSettingBean()
                skillSettingBean.type = 1
                skillList.add(skillSettingBean)
                adapter.notifyDataSetChanged()
            }
        }

        // 观察修改结果
        viewModel.modifyResult.observe(this) { isSuccess ->
            FullScreenLoadingDialog.getInstance(this).apply { dismiss() }
            // On false the dialog is still dismissed, but the screen stays open with submit
            // enabled, so the user can press it again.
            if (isSuccess) {
                ToastUtils.showShortFormatted("提交成功")
                onBackPressed()
            }
        }
    }
}
