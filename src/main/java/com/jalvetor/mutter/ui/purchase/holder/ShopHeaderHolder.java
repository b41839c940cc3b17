/*
 * Shows a shop section header. bindGrade places the level icon with a left margin derived from the
 * screen width, then picks a label and an icon that match the item's grade.
 */
package com.jalvetor.mutter.ui.purchase.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.DisplayUtils;

public class ShopHeaderHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_dress_level)
    TextView tvDressLevel;

    @BindView(R.id.iv_dress_level)
    ImageView ivDressLevel;

    public ShopHeaderHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindGrade(ShopInfoPurBean shopInfoPurBean) {
        LinearLayout.LayoutParams linearLayoutParams = (LinearLayout.LayoutParams) ivDressLevel.getLayoutParams();
        // The margin is one sixth of the width left over beyond 300dp. For example, a 1080px
        // screen where 300dp is 900px gives (1080 - 900) / 6 = 30px. requestLayout applies the
        // changed params.
        linearLayoutParams.leftMargin = (DisplayUtils.getScreenWidth() - DisplayUtils.dp2px(300f))/6;
        ivDressLevel.requestLayout();
        // Only grades 0 to 3 are handled. Any other grade leaves the label and icon as they were
        // last set on this holder.
        switch (shopInfoPurBean.getGrade()) {
            case 1: {
                tvDressLevel.setText(R.string.shop_level_s1);
                ivDressLevel.setImageResource(R.mipmap.icon_dress_level1);
                break;
            }
            case 2: {
                tvDressLevel.setText(R.string.shop_level_s2);
                ivDressLevel.setImageResource(R.mipmap.icon_dress_level2);
                break;
            }
            case 3: {
                tvDressLevel.setText(R.string.shop_level_s3);
                ivDressLevel.setImageResource(R.mipmap.icon_dress_level3);
                break;
            }
            case 0: {
                // Grade 0 uses a literal label rather than a string resource.
                tvDressLevel.setText("兑换专区");
                ivDressLevel.setImageResource(R.mipmap.icon_dress_exchange);
                break;
            }
        }
    }
}
