/*
 * Maps each list item to one of three registered row layouts for the decoration grid: description
 * headers use type 0, chat beans type 2, and every other object type 1, the match layout.
 */
package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.adapter;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.mine.adapter.MineBindingViewAdapter;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean.ChatItemBean;
import com.jalvetor.mutter.mine.ui.decoratemyself.sub.headdecorate.bean.DescriptionItemBean;

public class DecorateMatchItemAdapter extends MineBindingViewAdapter {
    public DecorateMatchItemAdapter(Context context, ObservableArrayList data) {
        super(context, data);
        registerItemType(0, R.layout.item_decorate_description);
        registerItemType(1, R.layout.item_decorate_match);
        registerItemType(2, R.layout.item_decorate_chat);
    }

    @Override
    public int viewTypeOf(Object o) {
        if(o instanceof DescriptionItemBean) {
            return 0;
        } else if(o instanceof ChatItemBean) {
            return 2;
        }
        // Any object that is neither a header nor a chat bean, including a MatchItemBean, is bound
        // with the match layout.
        return 1;
    }
}
