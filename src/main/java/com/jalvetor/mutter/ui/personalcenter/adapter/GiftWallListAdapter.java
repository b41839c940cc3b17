/*
 * Shows the gifts of one gift-wall section as grid cells with a picture, a name and a received
 * count. GiftWallAdapter creates one instance per section. onBindViewHolder hands each gift to the
 * static holder's bindGift, which dims the picture and hides the count for gifts with a count of
 * zero.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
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
import com.jalvetor.mutter.ui.personalcenter.bean.GiftWallPerInfo;
import com.jalvetor.mutter.utils.ImageUtils;

import java.util.List;

/**
 * 个人资料页面,礼物墙 List
 */
public class GiftWallListAdapter extends RecyclerView.Adapter<GiftWallListAdapter.GiftWallItemViewHolder> {

    /**
     * Caller's list for one section; null gives an empty grid.
     */
    private List<GiftWallPerInfo> gifts;
    boolean enableClick;

    public GiftWallListAdapter(List<GiftWallPerInfo> gifts,boolean enableClick) {
        this.gifts = gifts;
        this.enableClick=enableClick;
    }

    @Override
    public void onBindViewHolder(@NonNull GiftWallItemViewHolder holder, int position) {
        holder.bindGift(gifts.get(position),position);
    }

    @Override
    public int getItemCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @NonNull
    @Override
    public GiftWallItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GiftWallItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile_gift_list,
                parent, false));
    }

    /**
     * Static, so it cannot reach the adapter's fields.
     */
    static class GiftWallItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_gift_image)
        ImageView giftPic;
        @BindView(R.id.tv_gift_num)
        TextView giftNum;
        @BindView(R.id.tv_gift_name)
        TextView giftName;

        public GiftWallItemViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bindGift(GiftWallPerInfo gift,int position) {
            // A null or empty name shows as empty text.
            giftName.setText(TextUtils.isEmpty(gift.goodsName) ? "" : gift.goodsName);

            // A zero count is drawn half transparent with the count INVISIBLE, which keeps its
            // space, and the load passes 0 as the default image argument.
            if(gift.getNum==0){
                giftPic.setAlpha(0.5f);
                giftNum.setVisibility(View.INVISIBLE);
                ImageUtils.loadImageWithDefault(giftPic.getContext(),giftPic, UrlUtils.resolveImageUrl(gift.goodsPic),0);
            }else {
                // Alpha and visibility are set in both branches because a recycled cell keeps the
                // previous gift's state.
                giftPic.setAlpha(1f);
                giftNum.setVisibility(View.VISIBLE);
                // A count of 3 shows as "x3".
                giftNum.setText("x"+gift.getNum);
                ImageUtils.loadImageWithPlaceholder(giftPic.getContext(),giftPic,UrlUtils.resolveImageUrl(gift.goodsPic),R.mipmap.ic_gift);
            }

        }
    }
}
