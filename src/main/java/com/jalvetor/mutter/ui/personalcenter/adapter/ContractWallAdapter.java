/*
 * Lists contract entries as cards. Each card shows the partner's avatar and name, a start date
 * followed by "至今", a background image, the contract name and "Lv." with the level, and the text
 * is tinted with the contract's colour. A tap goes to the OnContractClickListener if one is set.
 * Otherwise it opens PersonalCenterActivity when the partner's uid is the signed-in user's uid,
 * and that user's page through RoomNavigator in every other case. The constructor takes its router
 * from the context, so the context has to be a PersonalCenterActivity.
 */
package com.jalvetor.mutter.ui.personalcenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.activity.ActivityRouter;
import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.ui.personalcenter.activity.PersonalCenterActivity;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;

import java.util.List;

public class ContractWallAdapter extends RecyclerView.Adapter<ContractWallAdapter.ContractViewHolder> {
    private Context context;
    /**
     * Held by reference. A null list gives a count of 0.
     */
    private List<UserAgreeBean> contracts;
    private boolean isSelectable;
    private ActivityRouter router;

    public ContractWallAdapter(Context context, List<UserAgreeBean> contracts, boolean isSelectable) {
        this.context = context;
        this.contracts = contracts;
        this.isSelectable = isSelectable;
        // A context of any other type fails this cast with ClassCastException.
        router = ((PersonalCenterActivity) context).router;
    }

    @Override
    public int getItemCount() {
        return contracts == null ? 0 : contracts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ContractViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so get does not go out of
        // range while the list is unchanged.
        holder.bind(contracts.get(position));
    }

    @NonNull
    @Override
    public ContractViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ContractViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_profile_contract, parent, false));
    }

    public void setOnContractClickListener(OnContractClickListener onContractClickListener) {
        this.onContractClickListener = onContractClickListener;
    }

    /**
     * 契约条目的点击响应
     */
    public interface OnContractClickListener {
        void onContractClick(UserAgreeBean contract);
    }



    class ContractViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_user_nick_name)
        TextView nickName;
        @BindView(R.id.tv_so_far)
        TextView startTime;
        @BindView(R.id.iv_user_head)
        ImageView head;
        @BindView(R.id.ll_contract)
        LinearLayout llContract;

        @BindView(R.id.tv_level_contract_name)
        TextView tv_level_contract_name;
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.ivBg)
        ImageView ivBg;

        public ContractViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("SetTextI18n")
        public void bind(UserAgreeBean contract) {
            // The avatar is loaded only when user info is present. The nickname then falls back to
            // an empty string.
            if (contract.getUserInfo() != null) {
                ImageUtils.loadImageWithPlaceholder(context, head, UrlUtils.resolveImageUrl(contract.getUserInfo().getAvatar()), R.mipmap.icon_intimate_avatar);
            }
            nickName.setText(contract.getUserInfo() != null ? contract.getUserInfo().getUserName() : "");
            // The pattern yyyy.MM.dd gives a four-digit year followed by a two-digit month and
            // day, separated by dots, with "至今" appended.
            startTime.setText(DateUtils2.formatMillis(contract.getRelationTime(), "yyyy.MM.dd") + "至今");
            ImageUtils.loadAnimatedImage(context, ivBg, UrlUtils.resolveImageUrl(contract.getContractBackByCategoryNew()), R.drawable.bg_59ffa47b_r10);
            tv_level_contract_name.setText(contract.getContractName());
            tvLevel.setText("Lv." + contract.getContractLevel());
            // A null colour falls back to "#FB7F5F". A string that Color.parseColor cannot read
            // throws IllegalArgumentException, and bind would fail on it. The colour is applied to
            // the nickname, start time and level.
            int textColor = Color.parseColor(contract.getContractBackTextColor() != null ? contract.getContractBackTextColor() : "#FB7F5F");
            nickName.setTextColor(textColor);
            startTime.setTextColor(textColor);
            tvLevel.setTextColor(textColor);
            // Set again on every bind so that a recycled card's click uses the contract currently
            // shown, not one from an earlier binding.
            ViewClickUtils.throttleClick(itemView, view -> onItemClick(contract, view));
        }

        private void onItemClick(UserAgreeBean contract, View view) throws Exception {
            // A set listener takes precedence, and the built-in navigation does not run. Without
            // user info, a click with no listener does nothing.
            if (onContractClickListener != null) {
                onContractClickListener.onContractClick(contract);
            } else {
                if (contract.getUserInfo() != null) {
                    // For example, if the partner's uid equals the session uid, the user's own
                    // PersonalCenterActivity opens. Any other uid opens that user's page with 11
                    // as the last argument.
                    if (contract.getUserInfo().getUid() == UserSessionManager.getInstance().getUid()) {
                        ContractWallAdapter.this.router.startActivity(PersonalCenterActivity.class);
                    } else {
                        RoomNavigator.openPersonalCenterInPage(ContractWallAdapter.this.router, contract.getUserInfo().getUid(), 11);
                    }
                }
            }
        }
    }

    /**
     * Assigned only through setOnContractClickListener and read at click time, so it can be set
     * after the rows are bound.
     */
    private OnContractClickListener onContractClickListener;
}
