/*
 * Picks one of four row layouts for each chat lobby item, using the integer view types registered
 * in the constructor. viewTypeOf checks a ChatCommonMessageBean in a fixed order: clan info first,
 * then a non-empty red packet notice, then the message type.
 */
package com.jalvetor.mutter.ui.home.activity.chatlobby.adapter;

import android.content.Context;

import androidx.databinding.ObservableArrayList;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.ui.home.adapter.HomeBindingViewAdapter;
import com.jalvetor.mutter.ui.home.bean.ChatCommonMessageBean;

public class ChatLobbyItemAdapter extends HomeBindingViewAdapter {

    public ChatLobbyItemAdapter(Context context, ObservableArrayList datas) {
        super(context, datas);
        registerItemType(1, R.layout.home_chat_lobby_item);
        registerItemType(3, R.layout.home_chat_lobby_item_02);
        registerItemType(4, R.layout.home_chat_lobby_item_03);
        registerItemType(5, R.layout.item_talk_system_notify3);
    }

    @Override
    public int viewTypeOf(Object item) {
        if (item instanceof ChatCommonMessageBean) {
            ChatCommonMessageBean chatCommonMessageBean = (ChatCommonMessageBean) item;
            int messageType = chatCommonMessageBean.getMessageType();

            // Order decides ties: a message with both clan info and a red packet notice gets type
            // 4. Any messageType other than 1, such as 2, falls to type 3.
            if(chatCommonMessageBean.getClanInfo() != null){
                return 4;
            }else if (chatCommonMessageBean.getRedPacketNotice() != null && chatCommonMessageBean.getRedPacketNotice().length()>0){
                return 5;
            }else {
                if (messageType == 1) {
                    return 1;
                } else {
                    return 3;
                }
            }
        } else {
            // Items that are not ChatCommonMessageBean use the type-1 layout.
            return 1;
        }
    }
}
