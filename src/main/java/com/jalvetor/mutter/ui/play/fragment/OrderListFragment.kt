package com.jalvetor.mutter.ui.play.fragment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetor.coolcp.R
import com.jalvetor.mutter.base.bean.BaseBean
import com.jalvetor.mutter.base.fragment.BaseFragment
import com.jalvetor.mutter.common.dialog.FullScreenLoadingDialog
import com.jalvetor.mutter.avatar.UrlUtils
import com.jalvetor.mutter.ui.play.activity.ConfirmOrderActivity
import com.jalvetor.mutter.ui.play.activity.OrderDetailsActivity
import com.jalvetor.mutter.ui.play.bean.Order
import com.jalvetor.mutter.ui.play.bean.OrderDetailStatusChange
import com.jalvetor.mutter.ui.play.viewmodel.OrderListViewModel
import com.jalvetor.mutter.utils.DateUtils2
import com.jalvetor.mutter.utils.ImageUtils
import com.jalvetor.mutter.utils.ViewClickUtils
import com.scwang.smart.refresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_accompany.*
import kotlinx.android.synthetic.main.item_order_list.view.*
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class OrderListFragment : BaseFragment() {

    private val adapter: AccompanyAdapter by lazy { AccompanyAdapter() }
    private val viewModel: OrderListViewModel by lazy { ViewModelProvider(this)[OrderListViewModel::class.java] }
    var orderFrom: String? = null
        private set
    private var firstResume = true

    companion object {
        fun newInstance(orderFrom:String?) = OrderListFragment().apply {
            arguments = Bundle().apply {
                putString("order_from", orderFrom)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_accompany

    override fun initViews() {
        registerEventBus()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        smartRefreshLayout.setOnRefreshListener(this::onRefresh)
        smartRefreshLayout.setOnLoadMoreListener(this::onLoadMore)

        observeViewModel()
    }

    private fun onRefresh(it: RefreshLayout) {
        viewModel.refreshOrderList(orderFrom)
    }

    private fun onLoadMore(it: RefreshLayout) {
        viewModel.moreOrderList(orderFrom)
    }

    private fun onOrdersLoaded(list: List<Order>?) {
        FullScreenLoadingDialog.getInstance(context).dismiss()
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        viewModel.list.clear()
        list?.let { viewModel.list.addAll(it) }
        if (viewModel.list.size > 0) {
            vwfFiled.showContent()
        } else {
            vwfFiled.showEmpty()
        }
        adapter.notifyDataSetChanged()
    }

    private fun onMoreOrdersLoaded(list: List<Order>?) {
        smartRefreshLayout.finishRefresh()
        smartRefreshLayout.finishLoadMore()
        list?.let {
            viewModel.list.addAll(it)
            adapter.notifyDataSetChanged()
        }
    }

    private fun refreshVisibleItems(it: Int?) {
        if (it != null) {
            val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            val firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition()
            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                adapter.notifyItemChanged(i, "time")
            }
        }
    }

    private fun onOrderAccepted(it: BaseBean<Any>?) {
        FullScreenLoadingDialog.getInstance(context).dismiss()
        viewModel.refreshOrderList(orderFrom)
    }

    private fun onOrderCancelled(it: BaseBean<Any>?) {
        FullScreenLoadingDialog.getInstance(context).dismiss()
        viewModel.refreshOrderList(orderFrom)
    }

    fun observeViewModel() {
        viewModel.refreshOrders.observe(this, this::onOrdersLoaded)
        viewModel.moreOrders.observe(this, this::onMoreOrdersLoaded)
        viewModel.countdownTrigger.observe(this, this::refreshVisibleItems)
        viewModel.refuseResult.observe(this, this::onOrderAccepted)
        viewModel.acceptResult.observe(this, this::onOrderCancelled)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            orderFrom = it.getString("order_from")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: OrderDetailStatusChange) {
        event.orderSource?.let {
            if (it == orderFrom) {
                viewModel.refreshOrderList(orderFrom)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (firstResume) {
            firstResume = false
            FullScreenLoadingDialog.getInstance(context).show()
            viewModel.refreshOrderList(orderFrom)
        }
    }

    inner class AccompanyAdapter : RecyclerView.Adapter<OrderHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderHolder {
            val itemView: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_order_list, parent, false)
            return OrderHolder(itemView)
        }

        override fun onBindViewHolder(holder: OrderHolder, position: Int) {
            holder.bind(viewModel.list[position])
        }

        override fun getItemCount(): Int {
            return viewModel.list.size
        }

        override fun onBindViewHolder(
            holder: OrderHolder,
            position: Int,
            payloads: MutableList<Any>
        ) {
            return if (payloads.isEmpty()) {
                super.onBindViewHolder(holder, position, payloads)
            } else {
                holder.updateCountDown(viewModel.list[position])
            }
        }
    }

    inner class OrderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @SuppressLint("SetTextI18n")
        fun updateCountDown(item: Order) {
            if ("1" == item.orderSource && item.orderStatus == 20) {
                if (item.countDownToOrder <= 0) {
                    item.countDownToOrder = 0
                }
                val seconds = item.countDownToOrder % 60
                val minutes = item.countDownToOrder / 60
                itemView.btnOrderStateRight.text = "接单" + String.format("(%02d:%02d)", minutes, seconds)
            }
        }

        @SuppressLint("SetTextI18n")
        fun bind(item: Order) {
            itemView.setOnClickListener { onItemClick(this@OrderListFragment, item, it) }
            itemView.tvSkillName.text = ""
            item.skillInfo?.let {
                itemView.tvSkillName.text = it.name
            }
            item.toUserInfo?.let {
                ImageUtils.loadImageWithPlaceholder(
                    itemView.context,
                    itemView.ivSkillIcon,
                    UrlUtils.resolveImageUrl("${it.avatar}"),
                    R.mipmap.ic_pic_default_oval
                )
            }

            if (item.serviceType == "1") {
                itemView.tvTagName.text = "[语音连麦]"
            } else {
                itemView.tvTagName.text = ""
            }
            val time =
                DateUtils2.formatDate(item.startTimeStamp, DateUtils2.getDateMinuteFormat())
            if (item.billType == "1") {
                itemView.tvTime.text = "$time ${item.orderNum}单 (单位:半小时)"
            } else if (item.billType == "2") {
                itemView.tvTime.text = "$time ${item.orderNum}单 (单位:局)"
            } else {
                itemView.tvTime.text = "$time ${item.orderNum}单"
            }
            when (item.orderStatus) {
                20 -> {
                    itemView.tvState.text = "待接单"
                }

                30, 31 -> {
                    itemView.tvState.text = "待开始"
                }

                40, 41, 42 -> {
                    itemView.tvState.text = "进行中"
                }

                50, 51, 52 -> {
                    itemView.tvState.text = "已完成"
                }

                60 -> {
                    itemView.tvState.text = "已取消"
                }

                else -> {
                    itemView.tvState.text = ""
                }
            }

            itemView.btnOrderStateLeft.visibility = View.GONE
            itemView.btnOrderStateRight.visibility = View.GONE
            itemView.tvAgain.visibility = View.GONE
            if (item.orderSource == "0") {
                when (item.orderStatus) {
                    50, 51, 52 -> {
                        itemView.tvAgain.visibility = View.VISIBLE
                        ViewClickUtils.throttleClick(itemView.tvAgain) {
                            onAgainClick(
                                this@OrderListFragment,
                                item,
                                it
                            )
                        }
                    }
                }
            } else {
                if (item.orderStatus == 20) {
                    if (item.countDownToOrder <= 0) {
                        item.countDownToOrder = 0
                    }
                    val seconds = item.countDownToOrder % 60
                    val minutes = item.countDownToOrder / 60
                    itemView.btnOrderStateRight.text =
                        "接单" + String.format("(%02d:%02d)", minutes, seconds)

                    itemView.btnOrderStateLeft.visibility = View.VISIBLE
                    itemView.btnOrderStateRight.visibility = View.VISIBLE

                    ViewClickUtils.throttleClick(itemView.btnOrderStateLeft) {
                        onAcceptClick(
                            this@OrderListFragment,
                            item,
                            it
                        )
                    }
                    ViewClickUtils.throttleClick(itemView.btnOrderStateRight) {
                        onRejectClick(
                            this@OrderListFragment,
                            item,
                            it
                        )
                    }
                }
            }
        }

        /**
         * 点击订单列表item
         */
        private fun onItemClick(fragment: OrderListFragment, item: Order, view: View) {
            fragment.activity?.let {
                OrderDetailsActivity.start(it, item.orderNo)
            }
        }

        private fun onAgainClick(fragment: OrderListFragment, item: Order, view: View) {
            fragment.activity?.let { ctx ->
                item.skillInfo?.let { skill ->
                    item.toUserInfo?.let { userInfo ->
                        val intent = Intent(ctx, ConfirmOrderActivity::class.java).apply {
                            putExtra("skill_id", skill.skillId)
                            putExtra("user_id", userInfo.uid)
                        }
                        fragment.startActivity(intent)
                    }
                }
            }
        }

        private fun onAcceptClick(fragment: OrderListFragment, item: Order, view: View) {
            FullScreenLoadingDialog.getInstance(fragment.context).show()
            fragment.viewModel.refuseOrder(item.orderNo, fragment.orderFrom)
        }

        private fun onRejectClick(fragment: OrderListFragment, item: Order, view: View) {
            FullScreenLoadingDialog.getInstance(fragment.context).show()
            fragment.viewModel.acceptOrder(item.orderNo, fragment.orderFrom)
        }
    }
}
