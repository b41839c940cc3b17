/*
 * Shows a vertical list of gift quantities in a popup placed just above an anchor view, and
 * reports the chosen number to a listener. The numbers come from the BoxSendNum entries passed in,
 * or from seven built-in numbers with labels when none are given. An optional last row opens
 * GiftNumInputPopupWindow, and a typed number takes the same path as a tapped row. The adapter and
 * holder read the outer nums, numLabels and showCustomOption directly. Closing fades the list out
 * for 200 ms before the window really goes away.
 */
package com.jalvetor.mutter.ui.present.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.manage.api.bean.GiftPanelInfo;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 显示礼物连击选项
 */

public class GiftNumPopupWindow extends PopupWindow {

    public List<Integer> nums= new ArrayList<>();
    public List<String> numLabels= new ArrayList<>();
    /**
     * When true, the adapter adds one row after the numbers for a custom amount.
     */
    public boolean showCustomOption = true;
    /**
     * Makes showAbove turn the custom row back on even when loadNums switched it off for passed-in
     * entries.
     */
    public boolean forceCustomOption = false;
    private OnNumSelectedListener selectedListener;
    GiftNumSelAdapter adapter = new GiftNumSelAdapter();
    private RecyclerView mRvNums;
    private int contentHeight;
    private int contentWidth;
    private Context context;
    private GiftNumInputPopupWindow popupInputNum;
    private View anchorView;

    private List<GiftPanelInfo.BoxSendNum> boxSendNums;

    public GiftNumPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public GiftNumPopupWindow(Context context, List<GiftPanelInfo.BoxSendNum> boxSendNums) {
        super(context);
        this.context = context;
        this.boxSendNums = boxSendNums;
        initView(context);
    }

    private void initView(Context context) {
        // loadNums runs before the list is measured so the height covers every row;
        // forceCustomOption is still false here, so passed-in entries hide the custom row at this
        // point.
        loadNums();
        View mView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.pop_gift_count_selection, null, false);
        setContentView(mView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        mRvNums = (RecyclerView) mView;
        mRvNums.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        mRvNums.setAdapter(adapter);

        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor((v, event) -> false);
        setBackgroundDrawable(new BitmapDrawable());

        // Measuring with 0 specs (unspecified size) gives the list's natural size before it is
        // shown; showAbove uses contentHeight to place the popup above the anchor.
        mRvNums.measure(0, 0);
        contentHeight = mRvNums.getMeasuredHeight();
        contentWidth = mRvNums.getMeasuredWidth();

        popupInputNum = new GiftNumInputPopupWindow(this.context);
        // A typed number goes through onNumSelected, so it notifies the listener and closes this
        // popup like a tapped row.
        popupInputNum.setListener((inputNum) -> onNumSelected(inputNum));
    }

    private void dismissImmediately() {
        super.dismiss();
    }

    private void onNumSelected(int num) {
        if (selectedListener != null) {
            selectedListener.onNumSelected(num);
        }

        dismiss();
    }

    @Override
    public void dismiss() {
        // The real dismiss waits until the 200 ms fade ends, so the window stays on screen for
        // that time, and the list is left at alpha 0.
        mRvNums.animate().alphaBy(1f).alpha(0f).setDuration(200).start();
        mRvNums.postDelayed(() -> dismissImmediately(), 200);

    }

    public void loadNums() {
        //判断是否有传入连击设置，有则使用传入的设置，否则使用默认数值
        if (boxSendNums != null && !boxSendNums.isEmpty()) {
            if(!forceCustomOption){
                showCustomOption=false;
            }
            for (GiftPanelInfo.BoxSendNum boxSendNum : boxSendNums) {
                nums.add(boxSendNum.getNum());
                numLabels.add(boxSendNum.getName());
            }
        } else {
            showCustomOption=true;
            nums.add(9999);
            numLabels.add("天长地久");
            nums.add(3344);
            numLabels.add("生生世世");
            nums.add(1573);
            numLabels.add("一往情深");
            nums.add(520);
            numLabels.add("我爱你");
            nums.add(99);
            numLabels.add("长相厮守");
            nums.add(10);
            numLabels.add("十全十美");
            nums.add(1);
            numLabels.add("独一无二");
        }
    }

    public void setOnNumSelectedListener(OnNumSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void showAbove(View anchorView) {
        // Adding the custom row changes the list height, so the list is measured again before the
        // y position is computed.
        if (forceCustomOption && !showCustomOption) {
            showCustomOption = true;
            adapter.notifyDataSetChanged();
            mRvNums.measure(0, 0);
            contentHeight = mRvNums.getMeasuredHeight();
        }
        int screenLocation[] = new int[2];
        anchorView.getLocationOnScreen(screenLocation);
        // Example: with the anchor top at y=1500, a 400 px list and 6 dp = 18 px, y = 1082, so the
        // list ends just above the anchor.
        showAtLocation(anchorView,
                Gravity.NO_GRAVITY,
                screenLocation[0],
                screenLocation[1] - contentHeight - DisplayUtils.dp2px(6.0F));
        // Fades back to alpha 1, undoing the fade left by the previous dismiss.
        mRvNums.animate().alphaBy(0f).alpha(1f).setDuration(200).start();

        // The custom row shows the input popup at this anchor, and only this method sets it.
        this.anchorView = anchorView;
    }

    public interface OnNumSelectedListener {
        void onNumSelected(int num);
    }

    public class GiftNumSelAdapter extends RecyclerView.Adapter<GiftNumItemHolder> {

        @Override
        public void onBindViewHolder(@NonNull GiftNumItemHolder holder, int position) {
            if (position < nums.size()) {
                holder.bind(nums.get(position) + "", position);
            }else if(showCustomOption){
                holder.bind("其他数量", position);
            }
        }

        @Override
        public int getItemCount() {
            // Example: with the seven default numbers and the custom row on, the list has 8 rows.
            return showCustomOption ? nums.size() + 1 : nums.size();
        }

        @NonNull
        @Override
        public GiftNumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_present_num, parent, false);
            return new GiftNumItemHolder(itemView);
        }
    }

    public class GiftNumItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num_id)
        TextView num;
        @BindView(R.id.tv_item_num_str_id)
        TextView numStr;

        public GiftNumItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onItemClick(int position, View v) throws Exception {

            // A number row reports its value and closes the popup; the custom row opens the input
            // popup with the largest listed number, which needs nums to be non-empty.
            if (position < nums.size()) {
                if (selectedListener != null) {
                    selectedListener.onNumSelected(nums.get(position));
                }
                dismiss();
            } else {
                Integer maxNum = Collections.max(nums);
                popupInputNum.show(anchorView, maxNum);
            }

        }


        public void bind(String numText, int position) {
            num.setText(numText);

            // Traced through every branch, each number row shows its label and only the custom row
            // at index nums.size() hides it.
            if(!showCustomOption&&position==nums.size()-1){
                numStr.setVisibility(View.VISIBLE);
                numStr.setText(numLabels.get(position));
            }else if(position==nums.size()){
                numStr.setVisibility(View.GONE);
            }else if(!showCustomOption&&position==nums.size()-1){
                numStr.setVisibility(View.GONE);
            }else {
                numStr.setVisibility(View.VISIBLE);
                numStr.setText(numLabels.get(position));
            }

            // The handler is set again on each bind, so the captured position matches the row's
            // current data.
            ViewClickUtils.throttleClick(itemView, v -> {
                onItemClick(position, v);
            });
        }
    }
}
