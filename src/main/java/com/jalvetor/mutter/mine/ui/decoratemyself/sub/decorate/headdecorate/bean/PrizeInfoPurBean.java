package com.jalvetor.mutter.mine.ui.decoratemyself.sub.decorate.headdecorate.bean;

/**
 * A decoration of the decoration page as the server sends it: toShopInfo() gives the match-card entry,
 * toChatItem() the chat-bubble entry.
 */
public class PrizeInfoPurBean extends com.jalvetor.mutter.ui.purchase.bean.PrizeInfoPurBean {

    @Override
    public MatchItemBean toShopInfo() {
        MatchItemBean item = new MatchItemBean();
        fill(item);
        return item;
    }

    public ChatItemBean toChatItem() {
        ChatItemBean item = new ChatItemBean();
        fill(item);
        return item;
    }
}
