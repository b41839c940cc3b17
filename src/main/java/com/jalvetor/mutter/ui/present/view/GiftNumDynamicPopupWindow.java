/*
 * Shows a fading list of preset gift counts above an anchor view, with an optional last row that
 * opens GiftNumInputPopupWindow for a custom count. initNumbers fills the parallel lists numbers
 * and numberLabels, which the adapter and the holder read by position. A chosen preset, or a
 * custom count submitted in the input popup, reaches the caller through GiftNumSelectListener, and
 * then the list fades out.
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
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftNumDynamicPopupWindow extends PopupWindow {

    private GiftNumInputPopupWindow inputPopup;

    private Context context;

    /**
     * Parallel lists: the label at an index describes the count at the same index, so entries are
     * added in pairs.
     */
    public List<Integer> numbers = new ArrayList<>();
    public List<String> numberLabels = new ArrayList<>();
    /**
     * Static, so this flag is shared by every instance; initNumbers sets it back to true.
     */
    public static boolean showOtherCount = true;
    private RecyclerView recyclerView;
    private View anchorView;

    private int contentWidth;
    private int contentHeight;
    GiftNumSelAdapter adapter = new GiftNumSelAdapter();

    public GiftNumDynamicPopupWindow(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }


    private void initView(Context content) {
        // 加载数字数据
        initNumbers();
        // 初始化PopupWindow
        LayoutInflater inflater = (LayoutInflater) content.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.pop_gift_count_selection_dynamic, null, false);
        setContentView(contentView);
        // The inflated root is itself the RecyclerView, so the cast needs the layout's root
        // element to be one.
        recyclerView = (RecyclerView) contentView;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        recyclerView.setLayoutManager(new LinearLayoutManager(content, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        setFocusable(true);
        setTouchable(true);
        setTouchInterceptor((v, event) -> {
            // 返回false允许事件传递到外部，实现点击外部自动消失
            return false;
        });
        // 设置背景（避免透明区域阻挡点击）
        setBackgroundDrawable(new BitmapDrawable());

        // 先让 RecyclerView 按规格度量
        recyclerView.measure(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED
        );
        // 获取测量后的尺寸
        contentHeight = recyclerView.getMeasuredHeight();
        contentWidth = recyclerView.getMeasuredWidth();

        // 初始化输入弹窗
        inputPopup = new GiftNumInputPopupWindow(this.context);
        // A custom count from the input popup goes through onNumberPicked, so it is reported and
        // closes this list the same way a preset does.
        inputPopup.setListener(this::onNumberPicked);
    }

    private void dismissNow() {
        super.dismiss();
    }

    private void onNumberPicked(int count) {
        if (listener != null) {
            listener.onNumSelected(count);
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // Fades the list to transparent over 200 ms and only then closes it through dismissNow,
        // which calls super.dismiss. showAtAnchor fades the list back in.
        recyclerView.animate().alphaBy(1f).alpha(0f).setDuration(200).start();
        recyclerView.postDelayed(this::dismissNow, 200);
    }

    // 初始化数字数据
    public void initNumbers() {
        // Each call appends five count-label pairs, largest first, so calling it again duplicates
        // the rows.
        showOtherCount = true;
        numbers.add(1314);
        numberLabels.add("一生一世");

        numbers.add(520);
        numberLabels.add("我爱你");

        numbers.add(99);
        numberLabels.add("长长久久");

        numbers.add(10);
        numberLabels.add("十全十美");

        numbers.add(1);
        numberLabels.add("独一无二");

    }

    // 回调接口
    public interface GiftNumSelectListener {
        void onNumSelected(int count);
    }

    private GiftNumSelectListener listener;

    public void setListener(GiftNumSelectListener listener) {
        this.listener = listener;
    }

    public void showAtAnchor(View anchorView) {
        // 获取锚点View位置
        int[] anchorViewLocation = new int[2];
        // The y position is the anchor's top minus the measured list height and a 6 dp gap, so the
        // list sits just above the anchor. For example, an anchor top of 1500 px, a height of 600
        // px and a gap of 18 px give y = 882.
        anchorView.getLocationOnScreen(anchorViewLocation);

        // 显示PopupWindow
        showAtLocation(anchorView, Gravity.NO_GRAVITY, anchorViewLocation[0], anchorViewLocation[1] - contentHeight - DisplayUtils.dp2px(6.0F));
        recyclerView.animate().alphaBy(0f).alpha(1f).setDuration(200).start();

        this.anchorView = anchorView;
    }

    /**
     * 数字列表适配器
     */
    public class GiftNumSelAdapter extends RecyclerView.Adapter<GiftNumItemHolder> {

        @NonNull
        @Override
        public GiftNumItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GiftNumItemHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_present_num_dynamic, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull GiftNumItemHolder holder, int position) {
            // Positions below numbers.size() are presets. The single extra position exists only
            // while showOtherCount is true, and it shows the custom-count text.
            if (position < numbers.size()) {
                Integer count = numbers.get(position);
                holder.bind("" + count, position);
            } else if (showOtherCount) {
                holder.bind("其他数量", position);
            }
        }

        @Override
        public int getItemCount() {
            return showOtherCount ? numbers.size() + 1 : numbers.size();
        }
    }


    /**
     * item ViewHolder
     */
    public class GiftNumItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_num_id)
        TextView num;

        @BindView(R.id.tv_item_num_str_id)
        TextView numStr;

        @BindView(R.id.view_item_bottom_line_id)
        View viewBottomLine;


        public GiftNumItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A preset row reports its count and closes the list. The custom-count row leaves this
         * list open and shows the input popup with its default cap.
         */
        private void onItemClick(int position, View view) throws Exception {
            if (position < numbers.size()) {
                if (listener != null) {
                    listener.onNumSelected(numbers.get(position));
                }
                dismiss();
            } else {
                // 显示输入弹窗,使用默认上限
                inputPopup.showWithDefaultMax(anchorView);
            }
        }

        public void bind(String showNum, int position) {
            num.setText(showNum);
            // The line is reset first because holders are reused and may still carry the
            // visibility from an earlier position.
            viewBottomLine.setVisibility(View.INVISIBLE);
            // 如果是最后一项显示底部线条
            if (position == numbers.size() - 1) {
                viewBottomLine.setVisibility(View.VISIBLE);
            }
            // Net effect: every preset row shows its label, and the custom-count row hides it.
            // With five presets and showOtherCount true, positions 0 to 4 take the second branch
            // and position 5 takes the last one.
            if (!showOtherCount && (position == numbers.size() - 1)){
                numStr.setVisibility(View.VISIBLE);
                numStr.setText(numberLabels.get(position));
            } else if (position != numbers.size() && (showOtherCount || position != numbers.size() - 1)){
                numStr.setVisibility(View.VISIBLE);
                numStr.setText(numberLabels.get(position));
            } else {
                numStr.setVisibility(View.GONE);
            }
            // The click listener is replaced on each bind, so it uses this row's current position.
            ViewClickUtils.setOnClick(itemView, v -> onItemClick(position, v));
        }
    }
}
