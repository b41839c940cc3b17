/*
 * Shows couple rank rows in a RecyclerView. Each row has a displayed rank number, two avatars,
 * joined names, the gap to the previous rank and a formatted score. replaceData swaps the whole
 * list and redraws. Each holder looks up its current row by adapter position when an avatar is
 * tapped and opens that user's personal center.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.home.bean.LoversRankBean;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NumberFormatter;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class DailyWeekRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created in the constructor and refilled in place by replaceData, so holders always read the
     * same list instance.
     */
    List<LoversRankBean.RankInfo> rankList;

    public DailyWeekRankAdapter(Context context) {
        this.context = context;
        rankList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return rankList == null ? 0 : rankList.size();
    }

    /**
     * 替换数据源
     */
    public void replaceData(List<LoversRankBean.RankInfo> rankList) {
        // The list is cleared before addAll, so a null argument throws only after the old rows are
        // already gone.
        this.rankList.clear();
        this.rankList.addAll(rankList);
        // A full data-set change, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        LoversRankBean.RankInfo rankInfo = rankList.get(position);
        // The displayed rank is offset by 4: position 0 shows "4" and position 5 shows "9".
        listViewHolder.tv_rank.setText(String.valueOf(position + 4));
        ImageUtils.loadImageWithPlaceholder(context, listViewHolder.cp_avatar1, UrlUtils.resolveImageUrl(rankInfo.getImg1()), R.mipmap.ic_pic_default_oval);
        ImageUtils.loadImageWithPlaceholder(context, listViewHolder.cp_avatar2, UrlUtils.resolveImageUrl(rankInfo.getImg2()), R.mipmap.ic_pic_default_oval);
        String name2 = rankInfo.getName2();
        // An empty or null second name becomes the placeholder text, so a row shows for example
        // "A&暂无CP".
        if (TextUtils.isEmpty(name2)) {
            name2 = "暂无CP";
        }
        listViewHolder.cp_names.setText(rankInfo.getName1() + "&" + name2);
        listViewHolder.tv_rank_cha.setText("距上一名" + rankInfo.getScoreGap());
        // The score is narrowed to int before NumberFormatter formats it.
        listViewHolder.tv_intimacy_value.setText(NumberFormatter.formatCount((int) rankInfo.getScore()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_cp_rank_item, parent, false));
    }

    /**
     * A non-static inner class, so click handling can reach rankList and context.
     */
    class ListViewHolder extends RecyclerView.ViewHolder implements Consumer<View> {
        @BindView(R.id.tv_rank)
        TextView tv_rank;
        @BindView(R.id.cp_avatar1)
        RoundImageView cp_avatar1;
        @BindView(R.id.cp_avatar2)
        RoundImageView cp_avatar2;
        @BindView(R.id.cp_names)
        TextView cp_names;
        @BindView(R.id.tv_rank_cha)
        TextView tv_rank_cha;
        @BindView(R.id.tv_intimacy_value)
        TextView tv_intimacy_value;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewClickUtils.throttleClick(cp_avatar1, this);
            ViewClickUtils.throttleClick(cp_avatar2, this);
        }

        @Override
        public void accept(View view) throws Exception {
            // A negative position (NO_POSITION) means the holder no longer maps to a row, for
            // example during removal or a pending data change, so the tap is ignored.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            LoversRankBean.RankInfo rankInfo = rankList.get(adapterPosition);
            switch (view.getId()) {
                case R.id.cp_avatar1:
                    // A zero user id opens nothing, so a tap on an empty slot does nothing.
                    if (rankInfo.getUserId1() != 0) {
                        RoomNavigator.openPersonalCenter(context, rankInfo.getUserId1());
                    }
                    break;
                case R.id.cp_avatar2:
                    if (rankInfo.getUserId2() != 0) {
                        RoomNavigator.openPersonalCenter(context, rankInfo.getUserId2());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
