/*
 * Renders a profile gift wall as titled sections, one per gift type present in a map from type to
 * gifts. typeAt maps each outer row position to a type. bindSection then sets the section title,
 * builds a new five-column GiftWallListAdapter for that type's gifts and reports it through
 * GiftSectionListener. Row views are bound by ButterKnife through the generated binding class.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.utils.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 个人资料页面,礼物墙 List
 */
public class GiftWallAdapter extends RecyclerView.Adapter<GiftWallAdapter.GiftListViewHolder> {

    /**
     * Keys are gift types 0, 1 and 2. The row count is the map size, and rows bind the present
     * types in the order 2, 1, 0.
     */
    private Map<Integer, List<GiftWallPerInfo>> giftsByType;
    /**
     * Passed unchanged to every inner list adapter.
     */
    private boolean enableClick;
    private Context context;
    /**
     * Optional; given each inner adapter as it is created.
     */
    private GiftSectionListener sectionListener;

    public GiftWallAdapter(Context context, Map<Integer, List<GiftWallPerInfo>> giftsByType, boolean enableClick, GiftSectionListener sectionListener) {
        this.context = context;
        this.giftsByType = giftsByType;
        this.enableClick = enableClick;
        this.sectionListener = sectionListener;
    }

    @Override
    public int getItemCount() {
        return giftsByType == null ? 0 : giftsByType.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListViewHolder holder, int position) {
        // 礼物数据按 type 分组, 显示顺序为 type 2, 1, 0
        // Types missing from the map get no row; a map holding only types 0 and 1 gives two
        // rows: type 1 and type 0.
        int type = typeAt(position);
        holder.bindSection(giftsByType.get(type), type);
    }

    /**
     * Walks types from 2 down to 0, counting only present ones, and returns the type whose rank
     * equals position. With keys {0, 2} and position 1, type 2 takes index 0, type 1 is skipped
     * and type 0 matches index 1. If no present type matches, it returns 0.
     */
    private int typeAt(int position) {
        int index = 0;
        for (int type = 2; type >= 0; type--) {
            if (giftsByType.containsKey(type)) {
                if (index == position) {
                    return type;
                }
                index++;
            }
        }
        return 0;
    }

    @NonNull
    @Override
    public GiftListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftListViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile_gift, parent, false));
    }

    /**
     * Called on every section bind with that section's type and its newly created inner adapter.
     */
    public interface GiftSectionListener {
        void onSectionBound(int type, GiftWallListAdapter adapter);
    }

    class GiftListViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title_id)
        TextView title;
        @BindView(R.id.recyclerview_item_id)
        RecyclerView recyclerViewItem;

        public GiftListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated ViewBinding class; the binder it
            // returns is not kept.
            ButterKnife.bind(this, itemView);
        }

        public void bindSection(List<GiftWallPerInfo> gifts, int type) {
            switch (type) {
                case 0:
                    title.setText(AppUtils.getString2(R.string.default_gift_s));
                    break;
                case 1:
                    title.setText(AppUtils.getString2(R.string.notify_gift_s));
                    break;
                case 2:
                    title.setText(AppUtils.getString2(R.string.high_notify_gift_s));
                    break;
            }
            // A new inner adapter and layout manager are made on each bind, so a recycled row
            // always shows the gifts of the type it is bound to now.
            GiftWallListAdapter adapter = new GiftWallListAdapter(gifts, enableClick);
            recyclerViewItem.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerViewItem.setAdapter(adapter);
            // Nested scrolling is off so the inner grid does not scroll on its own inside the
            // outer list.
            recyclerViewItem.setNestedScrollingEnabled(false);
            if (sectionListener != null) {
                sectionListener.onSectionBound(type, adapter);
            }
        }
    }
}
