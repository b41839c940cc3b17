/*
 * Shows a three-column grid of decoration goods for one page type, built in two sections: an
 * exchange section from the view model's chat list, then a blind-box section from its prize list,
 * each preceded by a full-width header item. initViews must run before loadData, because it
 * creates the shared items list and the adapter that reads it. The adapter calls onViewHolderBound
 * for every row, where the fragment fills in images and price text itself. Item clicks open the
 * hosting ShopHomePurActivity's buy dialog, and chat rows get a bubble background that is loaded
 * asynchronously and turned into a stretchable nine-patch.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate;

import ai.zile.app.base.adapter.BindingViewHolder;
import ai.zile.app.base.adapter.OnItemClickListener;
import ai.zile.app.base.adapter.OnViewHolderBoundListener;
import ai.zile.app.base.ui.BaseFragment;

import android.graphics.Bitmap;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.databinding.ItemDecorateChatBinding;
import com.jalvetor.mutter.databinding.ItemDecorateDescriptionBinding;
import com.jalvetor.mutter.databinding.ItemDecorateMatchBinding;
import com.jalvetor.mutter.databinding.VarietyDecorateFragmentBinding;
import com.jalvetor.mutter.manager.AppConfigManager;
import com.jalvetor.mutter.mine.ui.decoratemyself.ShopHomePurActivity;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.adapter.DecorateMatchItemAdapter;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.MatchItemBean;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean.DescriptionItemBean;
import com.jalvetor.mutter.ui.purchase.bean.ShopInfoPurBean;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.NinePatchBuilder;

import java.util.List;

public class VarietyDecorateFragment extends BaseFragment<VarietyDecorateViewmodel, VarietyDecorateFragmentBinding>
        implements OnItemClickListener<Object>, OnViewHolderBoundListener {

    /**
     * Defaults to 1 but is replaced in initViews by the "pageType" argument, so the fragment must
     * be created through newInstance; without arguments getArguments() returns null and initViews
     * fails.
     */
    private int pageType = 1;

    /**
     * Passes the page type in the arguments Bundle, which the framework restores when it recreates
     * the fragment.
     */
    public static VarietyDecorateFragment newInstance(int pageType) {
        VarietyDecorateFragment fragment = new VarietyDecorateFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("pageType", pageType);
        fragment.setArguments(arguments);
        return fragment;
    }

    DecorateMatchItemAdapter adapter;
    /**
     * Shared by the fragment and the adapter; onViewHolderBound indexes it by adapter position, so
     * adapter positions and indices here must match.
     */
    ObservableArrayList items;

    @Override
    protected int getLayoutId() {
        return R.layout.variety_decorate_fragment;
    }

    @Override
    protected void initViews() {
        pageType = getArguments().getInt("pageType");
        mBinding.setFragment(this);
        mBinding.setLifecycleOwner(this);

        items = new ObservableArrayList();
        adapter = new DecorateMatchItemAdapter(mContext, items);
        adapter.setBoundListener(this);
        adapter.setClickListener(this);
        // Goods cells take one span each, so three fit on a row.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View types come from DecorateMatchItemAdapter.viewTypeOf, where 0 means a
                // DescriptionItemBean header.
                int viewType = adapter.getItemViewType(position);
                // section headers take the whole row
                if(viewType == 0) {
                    return 3;
                }
                return 1;
            }
        });
        mBinding.recyclerView.setLayoutManager(layoutManager);
        mBinding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void loadData() {
        showLoading();

        // The prize list is requested only after the chat list arrives, which keeps the exchange
        // section above the blind-box section in items; each emission appends rows and starts
        // another prize request.
        mViewModel.loadChatList(pageType).observe(this, list -> showExchangeItems(list));
    }

    private void showExchangeItems(List list) {
        // An empty list adds neither a header nor rows, and the list must not be null; the prize
        // load below runs either way.
        if(list.size() > 0) {
            items.add(new DescriptionItemBean("兑换专区"));
            items.addAll(list);
        }
        mViewModel.loadPrizeList(pageType).observe(this, prizes -> addBlindBoxItems(prizes));
    }

    private void addBlindBoxItems(List list) {
        if(list.size() > 0) {
            // Blind-box rows appear only when the app config's room check flag is off; when it is
            // on, the prize list is dropped even if it is not empty.
            if(!AppConfigManager.Companion.getInstanceLazy().isRoomCheckEnabled()) {
                items.add(new DescriptionItemBean("盲盒"));
                items.addAll(list);
            }
        }
    }

    @Override
    public void onItemClick(View view, Object o) {
        // Both bean kinds are cast to ShopInfoPurBean and go to the same buy dialog; under any
        // other host activity the click does nothing.
        if(o instanceof MatchItemBean) {
            if(getActivity() instanceof ShopHomePurActivity) {
                ((ShopHomePurActivity)getActivity()).showBuyDialog((ShopInfoPurBean)o);
            }
        } else if(o instanceof ChatItemBean) {
            if(getActivity() instanceof ShopHomePurActivity) {
                ((ShopHomePurActivity)getActivity()).showBuyDialog((ShopInfoPurBean)o);
            }
        }
    }

    @Override
    public void onViewHolderBound(BindingViewHolder<? extends ViewDataBinding> holder, int position, int viewType) {
        // Dispatches on the generated binding class, which follows the view type registered in the
        // adapter; description headers need nothing more, while match and chat rows get their
        // image and price here.
        ViewDataBinding viewDataBinding = holder.getBinding();
        if(viewDataBinding instanceof ItemDecorateDescriptionBinding) {

        } else if(viewDataBinding instanceof ItemDecorateMatchBinding) {
            ItemDecorateMatchBinding binding = (ItemDecorateMatchBinding)viewDataBinding;
            // The position indexes items directly, which relies on the adapter having been built
            // over this same list.
            MatchItemBean item = (MatchItemBean)items.get(position);
            ImageUtils.loadProcessedImage(getContext(), binding.ivGoods, UrlUtils.resolveImageUrl(item.getPic()));
            bindGoodsInfo(binding.ivCurrency, binding.tvPrice, item.getCgoodsNum(), item.getCtype(),
                    item.getGoodsUnit(), item.getGoodsValue(), item.getSendGoodsTime());
        } else if(viewDataBinding instanceof ItemDecorateChatBinding) {
            ItemDecorateChatBinding binding = (ItemDecorateChatBinding)viewDataBinding;
            ChatItemBean item = (ChatItemBean)items.get(position);
            bindChatItem(binding, item);
            bindGoodsInfo(binding.ivCurrency, binding.tvPrice, item.getCgoodsNum(), item.getCtype(),
                    item.getGoodsUnit(), item.getGoodsValue(), item.getSendGoodsTime());
        }
    }

    private void bindChatItem(ItemDecorateChatBinding binding, ChatItemBean item) {
        // Every chat row shows the same sample greeting; only the bubble background changes from
        // item to item.
        binding.tvChatBubble.setText("你好呀～");
        // The picture URL is stored as the tag so the asynchronous callback can tell whether this
        // view still shows the same item when the bitmap arrives.
        binding.tvChatBubble.setTag(item.getPic());
        // This default background resets whatever a recycled view held, and it stays if the load
        // or the nine-patch build fails.
        binding.tvChatBubble.setBackgroundResource(R.drawable.room_text_msg_bg);
        RequestBuilder<Bitmap> bitmapTypeRequest = com.bumptech.glide.Glide.with(binding.tvChatBubble.getContext()).asBitmap()
                .load(UrlUtils.resolveImageUrl(item.getPic()));
        // The bitmap is decoded at 40 by 40 dp, converted to pixels, before it is stretched.
        bitmapTypeRequest.override(DisplayUtils.dp2px(40.0F), DisplayUtils.dp2px(40.0F))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap,
                                  @Nullable com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
                        // Returns early once the hosting activity is gone, because the bitmap can
                        // arrive after the screen has closed.
                        if (ActivityUtils.isActivityDestroyed(mContext)) {
                            return;
                        }
                        // the view may have been rebound to another item while loading
                        if (binding.tvChatBubble != null && binding.tvChatBubble.getTag() != null
                                && item.getPic() == binding.tvChatBubble.getTag()) {
                            if (bitmap != null) {
                                // Any exception while building the nine-patch is printed, and the
                                // default bubble background stays in place.
                                try {
                                    NinePatchBuilder builder = new NinePatchBuilder(mContext.getResources(), bitmap);
                                    builder.addHorizontalStretch(1);
                                    builder.addVerticalStretch(1);
                                    NinePatchDrawable ninePatch = builder.toDrawable();
                                    if (ninePatch != null) {
                                        binding.tvChatBubble.setBackground(ninePatch);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Codes 100, 106 and 108 pick the gold coin, patch and silver coin icons, and any other ctype
     * leaves the icon as it was.
     */
    private void bindGoodsInfo(ImageView icon, TextView desc, int cgoodsNum, int ctype,
                               int goodsUnit, long goodsValue, long sendGoodsTime) {
        switch (ctype) {
            case 100: {
                icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_gold_coin, null));
            }
            break;
            case 106: {
                icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.ic_dress_patch, null));
            }
            break;
            case 108: {
                icon.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.mipmap.icon_silver_coin, null));
            }
            break;
        }
        // Unit 0 treats goodsValue as a validity period formatted by DateUtils2, shown after "50/"
        // when cgoodsNum is 50; unit 1 treats it as a count, so 50 and 3 show "50/3个"; any other
        // unit leaves the text unchanged.
        switch (goodsUnit) {
            case 0: {
                desc.setText(cgoodsNum + "/" + DateUtils2.formatValidity(goodsValue));
            }
            break;
            case 1: {
                desc.setText(cgoodsNum + "/" + goodsValue + "个");
            }
            break;
        }
    }

}
