/*
 * Shows a list of new couple records in a RecyclerView. Each row has two avatars and names, a
 * formatted score, a couple name, a creation time, a heart icon chosen by card type, and a
 * background image loaded from the card resource. replaceData swaps the whole list and redraws.
 * Each holder reads its current row by adapter position when an avatar is tapped and opens that
 * user's personal center.
 */
package com.jalvetor.mutter.ui.home.fragment.rank.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NumberFormatter;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.RoundImageView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class NewCpRankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created once in the constructor and only refilled in place, so getItemCount's null branch is
     * not reached through this class.
     */
    private List<NewCpRankBean> beanList;

    public NewCpRankAdapter(Context context) {
        this.context = context;
        beanList = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return beanList == null ? 0 : beanList.size();
    }


    /**
     * Clears first, then copies the given rows. A null list throws at addAll after the old rows
     * are gone.
     */
    public void replaceData(List<NewCpRankBean> rankList) {
        this.beanList.clear();
        this.beanList.addAll(rankList);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NewCpRankBean bean = beanList.get(position);
        ListViewHolder listViewHolder = (ListViewHolder) holder;
        // Each avatar URL goes through UrlUtils.resolveImageUrl before loading, with an oval
        // default image as placeholder.
        ImageUtils.loadImageWithPlaceholder(context, listViewHolder.avatar1, UrlUtils.resolveImageUrl(bean.getImg1()), R.mipmap.ic_pic_default_oval);
        ImageUtils.loadImageWithPlaceholder(context, listViewHolder.avatar2, UrlUtils.resolveImageUrl(bean.getImg2()), R.mipmap.ic_pic_default_oval);
        listViewHolder.tv_name1.setText(bean.getName1());
        listViewHolder.tv_name2.setText(bean.getName2());
        // The score is narrowed to int before formatting.
        listViewHolder.tv_count.setText(NumberFormatter.formatCount((int) bean.getScore()));
        listViewHolder.tv_cp_name.setText(bean.getContractName());
        // createTime is passed to DateUtils2.formatDateTimeSeconds for display.
        listViewHolder.tv_date.setText(DateUtils2.formatDateTimeSeconds(bean.getCreateTime()));
        // Card type 1 gets icon_wave_heart, and any other value, including 0, gets
        // icon_wave_heart2.
        if (bean.getCardType() == 1) {
            listViewHolder.iv_heart.setImageResource(R.mipmap.icon_wave_heart);
        } else {
            listViewHolder.iv_heart.setImageResource(R.mipmap.icon_wave_heart2);
        }


        // The background loads from the resolved card resource URL, with icon_cp_bg1 as its
        // placeholder image.
        ImageUtils.loadImageSized(context, listViewHolder.iv_bg, UrlUtils.resolveImageUrl(bean.getCardResource()), R.mipmap.icon_cp_bg1);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ListViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_new_cp_item, parent, false));
    }

    /**
     * A non-static inner class, so a tap can read beanList and context.
     */
    class ListViewHolder extends RecyclerView.ViewHolder implements Consumer<View> {
        @BindView(R.id.root_view)
        View rootView;
        @BindView(R.id.iv_bg)
        ImageView iv_bg;
        @BindView(R.id.tv_count)
        TextView tv_count;
        @BindView(R.id.tv_cp_name)
        TextView tv_cp_name;
        @BindView(R.id.avatar1)
        RoundImageView avatar1;
        @BindView(R.id.avatar2)
        RoundImageView avatar2;
        @BindView(R.id.tv_name1)
        TextView tv_name1;
        @BindView(R.id.tv_name2)
        TextView tv_name2;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.iv_heart)
        ImageView iv_heart;

        public ListViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            ViewClickUtils.throttleClick(avatar1, this);
            ViewClickUtils.throttleClick(avatar2, this);
        }

        @Override
        public void accept(View view) throws Exception {
            // A negative position means the holder is detached from a row, so the tap is dropped
            // instead of reading a wrong index.
            int adapterPosition = getAdapterPosition();
            if (adapterPosition < 0) {
                return;
            }
            NewCpRankBean bean = beanList.get(adapterPosition);
            switch (view.getId()) {
                case R.id.avatar1:
                    // A zero id opens nothing. A non-zero long id is cast to int for
                    // openPersonalCenter, so only its low 32 bits are passed.
                    if (bean.getUserId1() != 0L) {
                        RoomNavigator.openPersonalCenter(context, (int) bean.getUserId1());
                    }
                    break;
                case R.id.avatar2:
                    if (bean.getUserId2() != 0L) {
                        RoomNavigator.openPersonalCenter(context, (int) bean.getUserId2());
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
