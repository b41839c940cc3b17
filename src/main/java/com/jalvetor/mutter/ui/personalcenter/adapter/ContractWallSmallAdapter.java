/*
 * Binds a list of UserAgreeBean records into small contract cards, one card per entry.
 * onCreateViewHolder inflates the card layout, ContractViewHolder looks up its views once, and
 * onBindViewHolder hands the entry at each position to bindContract. bindContract picks one of two
 * render paths by relation subclass. CP rows play a ring animation found through RingInfoCache and
 * RingGoodsCache, or fall back to a keepsake icon. Other rows load keepsake animations and
 * mini-card art from files under the game directory via KeepsakeManager. Card taps go, throttled,
 * to the single ContractClickListener set through setClickListener, and no row data is passed with
 * them.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.manager.KeepsakeManager;
import com.jalvetor.mutter.manager.RingGoodsCache;
import com.jalvetor.mutter.manager.RingInfoCache;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.manage.bean.KeepsakeInfo;
import com.jalvetor.mutter.manage.bean.RingGoodsInfo;
import com.jalvetor.mutter.manage.bean.RingInfo;
import com.jalvetor.mutter.utils.AppDirs;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.utils.SvgaUtils;
import com.jalvetor.mutter.view.RoundImageView;
import com.opensource.svgaplayer.SVGAImageView;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 个人资料页面,契约墙小卡片列表
 */
public class ContractWallSmallAdapter extends RecyclerView.Adapter<ContractWallSmallAdapter.ContractViewHolder> {

    /**
     * Kept as the caller's list and read on every count and bind; null gives an empty card list.
     */
    private List<UserAgreeBean> contracts;
    /**
     * Optional, and read when a click fires rather than at bind time, so it can be set or replaced
     * after cards are bound.
     */
    private ContractClickListener clickListener;
    /**
     * Context handed to the ImageUtils load calls in bindContract.
     */
    private Context context;

    public ContractWallSmallAdapter(Context context, List<UserAgreeBean> contracts) {
        this.contracts = contracts;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return contracts == null ? 0 : contracts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContractViewHolder holder, int position) {
        // The position comes from RecyclerView and lies within getItemCount, so the list must not
        // change size without notifying the adapter.
        holder.bindContract(contracts.get(position));
    }

    @NonNull
    @Override
    public ContractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the card itself while the card still gets the
        // parent's layout params.
        return new ContractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile_contract_small, parent, false));
    }

    public void setClickListener(ContractClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Inner, non-static class so bindContract and the click handler can reach the adapter's
     * context and clickListener.
     */
    class ContractViewHolder extends RecyclerView.ViewHolder {

        private RoundImageView bgImage;
        private RoundImageView userHead;
        private ImageView levelIcon;    // 等级标签
        private TextView contractName;  // 契约的名字
        private TextView userName;      // 用户名
        private TextView levelText;     // 等级文本

        /**
         * bgSvga animates the card background and contractSvga the ring or keepsake; both have
         * their visibility set again on every bind because a recycled holder keeps what the
         * previous row left.
         */
        SVGAImageView bgSvga, contractSvga;

        public ContractViewHolder(@NonNull View itemView) {
            super(itemView);
            bgImage = itemView.findViewById(R.id.ivBg);
            bgSvga = itemView.findViewById(R.id.svgaBg);

            userHead = (RoundImageView) itemView.findViewById(R.id.iv_user_head);
            contractName = (TextView) itemView.findViewById(R.id.tv_level_contract_name);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            contractSvga = (SVGAImageView) itemView.findViewById(R.id.svga_contract);
            levelIcon = (ImageView) itemView.findViewById(R.id.iv_contract_level);
            levelText = (TextView) itemView.findViewById(R.id.tv_contract_level);
        }

        /**
         * Reads clickListener at click time, so a listener set after binding still gets clicks;
         * the listener learns only that a card was tapped, not which one.
         */
        private void onBgClicked(View view) throws Exception {
            if (clickListener != null) {
                clickListener.onContractClick();
            }
        }

        /**
         * Resets and fills every view of the card for one record; the SuppressLint covers the
         * concatenated level text.
         */
        @SuppressLint("SetTextI18n")
        public void bindContract(UserAgreeBean bean) {


            String name = bean.getContractName();

            // Made visible first because the keepsake path hides it when a mini-card animation
            // exists; without this reset a recycled card could stay without its background.
            bgImage.setVisibility(View.VISIBLE);

            // The URL background is requested on both paths; in the keepsake path a local PNG load
            // can later replace it.
            ImageUtils.loadImageDefault(context,bgImage, UrlUtils.resolveImageUrl(bean.getContractNewBgUrl()));
            // Both the old and the new CP subclass take the ring path; every other subclass is
            // treated as a keepsake relation.
            if (bean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_OLD_CP||bean.getRelationTypeSubclass() == UserAgreeBean.SUBCLASS_NEW_CP) {
                contractSvga.setVisibility(View.VISIBLE);
                // CP cards show no background animation.
                bgSvga.setVisibility(View.GONE);

                // Both caches are looked up by the same goodsId; the animation plays only when
                // both lookups hit and the goods carry equity info.
                RingInfo ringInfo = RingInfoCache.getInstance().findPlayableRing(bean.goodsId);
                RingGoodsInfo goodsInfo = RingGoodsCache.getInstance().findGoodsById(bean.goodsId);
                if (ringInfo!=null&&goodsInfo!=null&&goodsInfo.getEquityInfo()!=null){
                    // Only the keep resource is checked for emptiness; the join resource and the
                    // ring's goods type are passed along as they are.
                    if (!TextUtils.isEmpty(goodsInfo.getEquityInfo().getRingKeep())){
                        SvgaUtils.playCachedSvgaWithCallback(contractSvga, goodsInfo.getEquityInfo().getRingJoin(), goodsInfo.getEquityInfo().getRingKeep(), ringInfo.getGoodsType());
                    }else {
                        // Falls back to the bean's keepsake icon resource when the goods have no
                        // keep animation.
                        contractSvga.setImageResource(bean.getCpKeepsakeIcon());
                    }
                }else {
                    contractSvga.setImageResource(bean.getCpKeepsakeIcon());
                }
                // The CP suffix is added only when the name lacks it. For example, "Sweet" becomes
                // "SweetCP", while "CP" and "MyCP" stay unchanged. The name is dereferenced
                // here, so CP rows need a non-null name.
                if ("CP".equals(name)){
                    this.contractName.setText(name);
                }else if (name.contains("CP")){
                    this.contractName.setText(name);
                }else {
                    this.contractName.setText(name+"CP");
                }
            }else {
                // Both animation views start visible and are hidden below when their files are
                // missing.
                contractSvga.setVisibility(View.VISIBLE);
                bgSvga.setVisibility(View.VISIBLE);
                // For non-CP rows goodsId serves as the keepsake id.
                int keepsakeId = bean.goodsId;
                KeepsakeInfo info = KeepsakeManager.getInstance().getKeepsake(keepsakeId);
                if (info != null) {
                    // Resource names are resolved as files under the game directory; only the loop
                    // file's existence decides playback, and the join file is passed without a
                    // check.
                    File joinFile = new File(AppDirs.getGameDir(), info.getKeepsakeJoinResource());
                    File loopFile = new File(AppDirs.getGameDir(), info.getKeepsakeResource());
                    if (loopFile.exists()) {
                        SvgaUtils.playSvgaFileThenNext(contractSvga, joinFile, loopFile);
                    } else {
                        // Hides both animations, although the background check below can make
                        // bgSvga visible again when the mini-card animation file exists.
                        contractSvga.setVisibility(View.GONE);
                        bgSvga.setVisibility(View.GONE);
                    }

                    // Background order: mini-card animation first, then mini-card PNG, else the
                    // URL image requested above stays.
                    File svgaFile = new File(AppDirs.getGameDir(), info.getRelationMiniCardSvgaResource());
                    if (svgaFile.exists()) {
                        // The static background is hidden so that only the animation shows.
                        bgImage.setVisibility(View.GONE);
                        bgSvga.setVisibility(View.VISIBLE);
                        SvgaUtils.playSvgaFile(bgSvga, svgaFile);
                    } else {
                        File pngFile = new File(AppDirs.getGameDir(), info.getRelationMiniCardPngResource());
                        if (pngFile.exists()) {
                            // Loads the local PNG into bgImage, replacing the URL image requested
                            // earlier.
                            ImageUtils.loadFileImage(bgImage.getContext(), bgImage, pngFile);
                        } else {
                            // With neither file present the URL image stays as the only
                            // background.
                            bgSvga.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Unknown keepsake id: no animations, only the URL background and the texts.
                    contractSvga.setVisibility(View.GONE);
                    bgSvga.setVisibility(View.GONE);
                }

                // Keepsake names are shown as they are, without the CP suffix rule.
                this.contractName.setText(name);
            }


            // Clearing the drawable when there is no level icon stops a recycled card from showing
            // the previous row's icon.
            if (!TextUtils.isEmpty(bean.getContractEquityLevelIcon())) {
                ImageUtils.loadDefaultImage(context,levelIcon, UrlUtils.resolveImageUrl(bean.getContractEquityLevelIcon()));
            } else {
                levelIcon.setImageDrawable(null);
            }

            if (bean.getUserInfo() != null) {
                ImageUtils.loadImageWithPlaceholder(context,userHead, UrlUtils.resolveImageUrl(bean.getUserInfo().getAvatar()), R.mipmap.icon_intimate_avatar);
            } else {
                // Without user info the avatar shows the placeholder and the name is empty.
                userHead.setImageResource(R.mipmap.icon_intimate_avatar);
            }
            userName.setText(bean.getUserInfo() != null ? bean.getUserInfo().getUserName() : "");
            // A contract level of 3 shows as "Lv.3".
            levelText.setText("Lv." + bean.getContractLevel());

            int color;
            // The record's colour string is used when present and applied to all three texts;
            // Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException
            // for strings it cannot parse.
            if (bean.getContractNewFontColor() != null) {
                color = Color.parseColor(bean.getContractNewFontColor());
            } else {
                color = Color.parseColor("#FB7F5F");
            }
            userName.setTextColor(color);
            contractName.setTextColor(color);
            levelText.setTextColor(color);
            // The throttled click is attached to the whole card on every bind.
            ViewClickUtils.throttleClick(itemView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    onBgClicked(view);
                }
            });
        }
    }

    /**
     * Callback for a tap on any card; it carries no contract data.
     */
    public interface ContractClickListener {
        void onContractClick();
    }
}
