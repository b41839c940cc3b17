package com.jalvetor.mutter.ui.room.block;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.glide.GlideUtils;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.RoomKickApi;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.LoverCpReplySink;
import com.jalvetor.mutter.contract.MicSwapCallback;
import com.jalvetor.mutter.contract.RoomLifecycle;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.manage.api.message.system.UserLevelMessage;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.manage.bean.Children;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manage.bean.LuckGoodsInfo;
import com.jalvetor.mutter.manage.bean.Page;
import com.jalvetor.mutter.manage.bean.PageNew;
import com.jalvetor.mutter.manage.bean.SurpriseBoxResultMessageBean;
import com.jalvetor.mutter.router.LinkRouter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.utils.ActivityUtils;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.ImageUtils;
import com.jalvetor.mutter.utils.LevelBadgeUtils;
import com.jalvetor.mutter.utils.StringUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;
import com.jalvetor.mutter.view.span.CenterImageSpan;
import com.jalvetor.mutter.view.span.ViewSpan;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements
        AnnouncementCallback, RoomSceneView, ChorusEventListener,
        UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {

    MessageAdapter adapter;
    List<RoomMessage> messages;
    ExchangeGiftCallback exchangeListener;
    RoomLifecycle chatPresenter;
    RoomKickApi radioController;
    MicSwapCallback actionPresenter;
    LoverCpReplySink gamePresenter;
    MicOperateCallback chatCallback;
    private int visibleCount;
    private boolean hasUnread;
    Handler handler = new Handler();
    ConfirmDialog confirmDialog;
    /**
     * Level ranges read by LevelUpgradeHolder. While this list is empty, no level badge is bound.
     */
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * Clickable run that forwards taps to a plain View.OnClickListener. Underline is turned off so
     * links look like the surrounding text.
     */
    class ClickListenerSpan extends ClickableSpan implements View.OnClickListener {

        private final View.OnClickListener listener;

        public ClickListenerSpan(View.OnClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            listener.onClick(widget);
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            ds.setUnderlineText(false);
        }
    }

    abstract class BaseMessageHolder extends MessageViewHolder {
        TextView contentView;

        public BaseMessageHolder(@NonNull ViewGroup parent) {
            // The inflated root is cast to TextView, so any layout passed here must have a
            // TextView as its root.
            super(RoomMessageListBlock.this.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_room_msg, parent, false));
            contentView = (TextView) itemView;
            // With a transparent highlight, tapping a clickable span does not paint a selection
            // background over the message.
            contentView.setHighlightColor(getActivityResources().getColor(android.R.color.transparent));
        }

        public BaseMessageHolder(@NonNull ViewGroup parent, int layout) {
            super(RoomMessageListBlock.this.getActivity().getLayoutInflater()
                    .inflate(layout, parent, false));
            contentView = (TextView) itemView;
            contentView.setHighlightColor(getActivityResources().getColor(android.R.color.transparent));
        }

        @Override
        public void bind(RoomMessage msg) {

            // Types 28, 41, 25, 26, 39 and 6 are rebuilt on every bind. All other types build once
            // and store the builder on the message, so any side effect inside appendContent
            // (padding, image loads) runs only on a message's first bind.
            SpannableStringBuilder text;

            //这些类型每次都重新生成文本，不缓存
            if (msg.getMessageType() == 28
                    || msg.getMessageType() == 41
                    || msg.getMessageType() == 25
                    || msg.getMessageType() == 26
                    || msg.getMessageType() == 39
                    || msg.getMessageType() == 6) {

                text = new SpannableStringBuilder();
                appendContent(text, msg);

            } else {
                text = msg.getSpannableStringBuilder();
                if (text == null) {
                    text = new SpannableStringBuilder();
                    appendContent(text, msg);
                    msg.setSpannableStringBuilder(text);
                }
            }

            applyBackground(msg);
            contentView.setText(text);
            // Needed for ClickableSpan and ClickListenerSpan taps to reach their onClick. Without
            // it the spans are inert.
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        protected abstract void appendContent(SpannableStringBuilder text,
                                              RoomMessage msg
        );

        public void applyBackground(RoomMessage msg) {
        }

        /**
         * An id of 0 means no icon: nothing is appended and the builder length is unchanged.
         */
        protected void appendIcon(SpannableStringBuilder text, int iconResId) {
            if (iconResId == 0) {
                return;
            }


            final int start = text.length();
            // The placeholder text is never shown; the image span drawn over it replaces its six
            // characters.
            text.append("[icon]");
            final int end = text.length();

            Drawable drawable = getActivityResources().getDrawable(iconResId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            final CenterImageSpan span = new CenterImageSpan(drawable);
            text.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        protected void appendText(SpannableStringBuilder text, String string, int color) {

            appendSpacer(text, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            appendClickableText(text, string, color, null);
        }

        /**
         * With a null listener the run is only colored and not clickable.
         */
        protected void appendClickableText(SpannableStringBuilder text, String string, int color, View.OnClickListener clickListener) {
            final int start = text.length();
            text.append(string);
            final int end = text.length();

            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            if (clickListener != null) {
                text.setSpan(new ClickListenerSpan(clickListener), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        /**
         * A spacer is always added before and after, even when the name is null or empty. In that
         * case the result is two adjacent spacers and no name.
         */
        public void appendUserName(SpannableStringBuilder text, String userName, int color) {
            appendSpacer(text, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
            if (userName != null && !userName.isEmpty()) {
                if(StringUtils.needsDecode(userName)){
                    userName = StringUtils.toDisplay(StringUtils.decode(userName));
                }
                // Checked again because the decode step may turn a non-empty name into an empty or
                // null one.
                if (userName != null && !userName.isEmpty()) {
                    appendClickableText(text, userName, color, null);
                }
            }
            appendSpacer(text, ContextCompat.getColor(itemView.getContext(), R.color.color_000000_0));
        }

        /**
         * Appends one character at 1% size in the given color, so it acts as a near-invisible gap
         * between runs. Each call adds one char to the builder's length.
         */
        public void appendSpacer(SpannableStringBuilder text, int color) {
            final int start = text.length();
            text.append("\u4e28");
            final int end = text.length();
            text.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Uses INCLUSIVE_EXCLUSIVE, unlike the color span. Text is only ever appended at the
            // end, so neither span grows afterwards.
            text.setSpan(new RelativeSizeSpan(0.01f), start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        protected void appendView(SpannableStringBuilder text, View view, int width, int height) {
            final int start = text.length();
            text.append("[view]");
            final int end = text.length();

            final ViewSpan viewSpan = new ViewSpan(view, width, height);
            text.setSpan(viewSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    class PkMessageHolder extends BaseMessageHolder {

        public PkMessageHolder(@NonNull ViewGroup parent) {
            super(parent);
            // Set in the constructor, so the background stays on this holder through recycling
            // without being reapplied in bind.
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_room_pk);
        }

        @Override
        public void appendContent(SpannableStringBuilder text, RoomMessage msg) {
            appendText(text, msg.getContent(), getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    //巅峰榜
    class TopSingerHolder extends MessageViewHolder {
        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            super(RoomMessageListBlock.this.getActivity().getLayoutInflater()
                    .inflate(R.layout.item_room_top_singer, parent, false));

            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage msg) {
            // The throttled click is registered again on every bind. enableMessageGroupClick runs
            // before the dialog is shown.
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View v) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(RoomMessageListBlock.this.getActivity()).show();
                }
            });
        }
    }

    //普通消息
    class TextMessageHolder extends MessageViewHolder {
        TextView messageView;

        public TextMessageHolder(@NonNull View itemView) {
            super(itemView);
            messageView = itemView.findViewById(R.id.tvMsg);
        }

        @Override
        public void bind(RoomMessage msg) {
            // Concatenating with "" turns a null content into the text "null".
            String content = msg.getContent() + "";

            if (msg.tagName != null) {

                // The tag name is appended after a single space.
                content += " " + msg.tagName;
            }

            messageView.setText(content);
        }
    }

    //错误提示
    class ErrorContentHolder extends BaseMessageHolder {

        public ErrorContentHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        public void appendContent(SpannableStringBuilder text, RoomMessage msg) {

            appendText(text, msg.getContent(), getActivityResources().getColor(R.color.color_ff0000));
        }
    }


    //高亮消息
    class HighlightMessageHolder extends BaseMessageHolder {

        public HighlightMessageHolder(@NonNull ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void appendContent(SpannableStringBuilder text, RoomMessage msg) {
            appendText(text, msg.getContent(), getActivityResources().getColor(R.color.color_CC54ECFF));
        }
    }


    //房间公告
    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        protected void appendContent(SpannableStringBuilder text, RoomMessage msg) {
            appendText(text, AppUtils.getString2(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }


    class UniversalMessageHolder extends BaseMessageHolder {

        public UniversalMessageHolder(@NonNull ViewGroup parent, int layout) {
            super(parent, layout);
        }

        @Override
        public void applyBackground(RoomMessage msg) {

            // Without a PageNew the older Page is used, and it has no border color, so an empty
            // string is passed. That branch expects getPage() to be non-null.
            final PageNew pageNew = msg.getUniversalMessage().getPageNew();
            if (pageNew == null) {
                final Page page = msg.getUniversalMessage().getPage();
                applyBubbleBackground(this.itemView, page.getBackgroundColor(), "", page.getBackgroundLucency(), page.getLucencyBorderColor(), page.getLucencyBackgroundColor());
            } else {
                applyBubbleBackground(this.itemView, pageNew.getBackgroundColor(), pageNew.getBorderColor(), pageNew.getBackgroundLucency(), pageNew.getLucencyBorderColor(), pageNew.getLucencyBackgroundColor());
            }
        }

        @Override
        public void appendContent(SpannableStringBuilder text, RoomMessage msg) {
            // 没有PageNew时使用旧的Page
            final PageNew pageNew = msg.getUniversalMessage().getPageNew();
            if (pageNew == null) {
                appendPageChildren(text, msg);
            } else {
                appendPageNewChildren(text, msg);
            }
        }

        private void appendPageNewChildren(SpannableStringBuilder text, RoomMessage msg) {

            final PageNew pageNew = msg.getUniversalMessage().getPageNew();
            final List<Children> childrenList = pageNew.getChildren();
            if (childrenList != null) {

                for (Children child : childrenList) {

                    //文字
                    if (!TextUtils.isEmpty(child.getValue()) && "text".equals(child.getName())) {

                        final int start = text.length();
                        text.append(child.getValue());
                        final int end = text.length();

                        // Only PageNew children can carry a router. The older Page path never
                        // makes text clickable.
                        if (!TextUtils.isEmpty(child.getRouter())) {

                            text.setSpan(new ClickableSpan() {
                                @Override
                                public void onClick(@NonNull View widget) {
                                    LinkRouter.Companion.route(getActivity(), child.getRouter());
                                }

                                @Override
                                public void updateDrawState(@NonNull TextPaint ds) {
                                    ds.setUnderlineText(false);
                                }
                            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }

                        //字体颜色
                        if (child.getColor() != null) {
                            // A color string that Color.parseColor rejects falls back to white,
                            // the same as a missing color.
                            try {
                                text.setSpan(new ForegroundColorSpan(Color.parseColor(child.getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //字号
                        int fontSize = 12;
                        if (child.getFontSize() > 0) {
                            fontSize = child.getFontSize();
                        }
                        text.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }

                    // 图片
                    if (!TextUtils.isEmpty(child.getValue()) && "image".equals(child.getName())) {
                        // Inflated without a parent, so the root's XML layout params are not
                        // applied. The drawn size comes from appendView: 26 x 20 dp.
                        View imageView = getActivity().getLayoutInflater().inflate(R.layout.gift_image_view, null);

                        ImageView giftImg = imageView.findViewById(R.id.giftImg);

                        GlideUtils.getRequestManager(this.contentView.getContext())
                                .load(UrlUtils.resolveImageUrl(child.getValue()))
                                .listener(new RequestListener<Drawable>() {
                                    // Re-setting the text makes the ViewSpan redraw once the image
                                    // has arrived. This only happens after the tag at the end of
                                    // this method has been set. Returning false lets Glide still
                                    // place the drawable into giftImg.
                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        if (contentView != null && contentView.getTag() != null && text != null && !ActivityUtils.isActivityDestroyed(getActivity())) {
                                            contentView.setText(text);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }
                                })
                                .placeholder(R.mipmap.ic_main_default)
                                .error(R.mipmap.ic_main_default)
                                .into(giftImg);

                        appendView(text, imageView, DisplayUtils.dp2px(26f), DisplayUtils.dp2px(20f));
                    }
                }

                // The tag is only checked for null by the image listener above. The builder's
                // string is stored here, after every child has been appended.
                contentView.setTag(text.toString());
            }
        }

        /**
         * Older format: text children only, no images or routers, with the same color and size
         * fallbacks as the PageNew path.
         */
        private void appendPageChildren(SpannableStringBuilder text, RoomMessage msg) {
            final Page page = msg.getUniversalMessage().getPage();

            final List<Children> childrenList = page.getChildren();
            if (childrenList != null) {
                for (Children child : childrenList) {
                    //文字
                    if ("text".equals(child.getName()) && !TextUtils.isEmpty(child.getValue())) {

                        final int start = text.length();
                        text.append(child.getValue());
                        final int end = text.length();

                        //字体颜色
                        if (child.getColor() != null) {
                            try {
                                text.setSpan(new ForegroundColorSpan(Color.parseColor(child.getColor())), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            } catch (Exception e) {
                                text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            }
                        } else {
                            text.setSpan(new ForegroundColorSpan(ContextCompat.getColor(itemView.getContext(), R.color.color_ffffff)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                        //字号
                        int fontSize = 12;
                        if (child.getFontSize() > 0) {
                            fontSize = child.getFontSize();
                        }
                        text.setSpan(new AbsoluteSizeSpan(fontSize, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }
    }

    class SurpriseBoxHolder extends BaseMessageHolder {

        public SurpriseBoxHolder(@NonNull ViewGroup parent) {
            super(parent);
        }

        private void appendSurpriseBoxLucky(SpannableStringBuilder text, SurpriseBoxResultMessageBean surpriseBoxResultMessageBean) {
            //字体样式
            for (LuckGoodsInfo luckGoodsInfo : surpriseBoxResultMessageBean.getLuckGoodsInfo()) {
                // Only entries of gift type 100 produce text. If several entries match, their
                // sentences are appended one after another into the same builder.
                if (luckGoodsInfo.getGiftType() == 100) {
                    itemView.setPadding(DisplayUtils.dp2px(8), DisplayUtils.dp2px(6), DisplayUtils.dp2px(8), DisplayUtils.dp2px(6));

                    appendText(text, "超级幸运,", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(text, surpriseBoxResultMessageBean.getUserName(), getActivityResources().getColor(R.color.color_ffd616));
                    appendText(text, "在", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(text, surpriseBoxResultMessageBean.getRoomName(), getActivityResources().getColor(R.color.color_ffd616));
                    appendText(text, "房间内,送", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(text, surpriseBoxResultMessageBean.getSendGiftName(), getActivityResources().getColor(R.color.color_ffd616));
                    appendText(text, "获得了", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(text, luckGoodsInfo.getGiftNum() + "金币", getActivityResources().getColor(R.color.color_ffd616));
                }
            }
        }

        @Override
        protected void appendContent(SpannableStringBuilder text, RoomMessage msg) {

            final SurpriseBoxResultMessageBean surpriseBoxResultMessageBean = msg.getSurpriseBoxResultMessageBean();
            // Flag 1 shows the result only when its room id matches the current room. Flag 2 shows
            // it in every room. Any other flag appends nothing, so the row shows empty text.
            switch (surpriseBoxResultMessageBean.getRoomMessageDisplayFlag()) {
                case 1: {
                    //仅在本房间显示
                    if (surpriseBoxResultMessageBean.getRoomId() == RoomController.getInstance().getRoomId()) {
                        appendSurpriseBoxLucky(text, surpriseBoxResultMessageBean);
                    }
                }
                break;
                case 2: {
                    //所有房间都显示
                    appendSurpriseBoxLucky(text, surpriseBoxResultMessageBean);
                }
                break;
            }
        }
    }

    /**
     * Every row type binds through this one method. Holders that do not extend BaseMessageHolder
     * set their own views and get no span caching.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        abstract public void bind(RoomMessage msg);
    }

    class LevelUpgradeHolder extends MessageViewHolder {

        TextView userNameView;
        TextView levelUpgradeView;
        TextView levelView;
        ImageView levelIconView;

        public LevelUpgradeHolder(@NonNull View itemView) {
            super(itemView);

            userNameView = itemView.findViewById(R.id.tvUserName);
            levelUpgradeView = itemView.findViewById(R.id.tvLevelUpgrade);
            levelView = itemView.findViewById(R.id.tvLevel);
            levelIconView = itemView.findViewById(R.id.ivLevel);
        }

        @Override
        public void bind(RoomMessage msg) {

            UserLevelMessage message = msg.systemLevelUpdateMessage;
            // Returning early leaves the views with the content of the previous bind on a recycled
            // holder.
            if (message == null) {
                return;
            }

            userNameView.setText(message.userName);

            // A negative level is shown as 1. Zero and positive levels are shown as they are.
            int level = message.userLevel < 0 ? 1 : message.userLevel;
            levelView.setText(String.valueOf(level));

            levelUpgradeView.setText("等级升到 Lv." + level);
            // The first config whose min..max range contains the level wins, with both ends
            // inclusive. If none matches, for example when levelConfigs is empty, the badge views
            // keep whatever visibility they already had.
            for (LevelConfigBean levelConfigBean : levelConfigs) {
                if (levelConfigBean.getMaxLevel() >= level && levelConfigBean.getMinLevel() <= level) {
                    levelView.setVisibility(View.VISIBLE);
                    levelIconView.setVisibility(View.VISIBLE);
                    LevelBadgeUtils.Companion.bindLevelBadge(itemView.getContext(), levelIconView, levelView, level, levelConfigBean);
                    break;
                }
            }
        }
    }

    class NobleUpgradeHolder extends MessageViewHolder {

        TextView userNameView;
        TextView upgradeView;
        ImageView nobleIconView;

        public NobleUpgradeHolder(@NonNull View itemView) {
            super(itemView);

            userNameView = itemView.findViewById(R.id.tvUserName);
            upgradeView = itemView.findViewById(R.id.tvLevelUpgrade);
            nobleIconView = itemView.findViewById(R.id.ivNoble);
        }

        @Override
        public void bind(RoomMessage msg) {

            UserInfo sender = msg.getSender();
            // A missing sender leaves all views as they were from the previous bind.
            if (sender == null) {
                return;
            }

            userNameView.setText(sender.getUserName());
            upgradeView.setText("贵族等级升为 " + msg.getContent());

            // The icon is hidden when no URL is given, so a recycled row does not keep an earlier
            // icon.
            if (!TextUtils.isEmpty(msg.getIconUrl())) {
                ImageUtils.loadDefaultImage(getActivity(), nobleIconView, UrlUtils.resolveImageUrl(msg.getIconUrl()));
                nobleIconView.setVisibility(View.VISIBLE);
            } else {
                nobleIconView.setVisibility(View.GONE);
            }
        }
    }

}
