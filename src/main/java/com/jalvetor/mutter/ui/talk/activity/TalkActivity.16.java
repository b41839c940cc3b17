package com.jalvetor.mutter.ui.talk.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.BaseActivity;
import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.common.bean.UniversalMessageInfo;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.gift.callback.SendResultView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.mvp.view.SearchView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkView;
import com.jalvetor.mutter.pretendcp.api.CustomTalkPresenterView;
import com.jalvetor.mutter.feature.talk.contract.FocusRepository;
import com.jalvetor.mutter.pretendcp.api.RoomView;
import com.jalvetor.mutter.module.talk.helper.VoiceRecordController;
import com.jalvetor.mutter.module.talk.helper.CustomTalkMessageList;
import com.jalvetor.mutter.pretendcp.api.PretendCpView;
import com.jalvetor.mutter.ui.dynamic.bean.DriftBottleInfo;
import com.jalvetor.mutter.ui.talk.adapter.FaceSystemItemNewAdapter;
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkRichTextHolder;
import com.jalvetor.mutter.ui.talk.adapter.holder.TalkSystemV1Holder;
import com.jalvetor.mutter.ui.talk.bean.CustomTalkHistoryBean;
import com.jalvetor.mutter.ui.talk.bean.PretendCPInfoBean;
import com.jalvetor.mutter.ui.talk.dialog.PretendTipsDialog;
import com.jalvetor.mutter.utils.UCropEntity;
import com.jalvetor.mutter.utils.ViewClickUtils;

import f.a.e0.f_2;
import java.util.List;

/**
 * Chat screen for one conversation; the message list shown is whatever messageManager currently
 * holds.
 */
public class TalkActivity extends BaseActivity implements ResultCallback<List<BaseMessageBean>>, CustomTalkPresenterView, f_2<View>, FaceSystemItemNewAdapter.OnFaceActionListener, VoiceRecordController.VoiceRecordListener, SendResultView,
        SearchView, RoomView, UCropEntity.SelectListener, FocusRepository, CustomTalkView, RoomUserView, PretendCpView {

    String targetUserId;
    private PretendCPInfoBean pretendCpInfo;
    private MessageListAdapter messageAdapter;
    private CustomTalkMessageList messageManager;
    private boolean isLoading;
    private long lastSendTime;
    private boolean isFirstLoad = true;

    private DriftBottleInfo driftBottleInfo;

    /**
     * 消息 适配器
     */
    public class MessageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // 通知消息
        private static final int TYPE_NOTIFY_MESSAGE = 1111;
        // 接收消息
        private static final int TYPE_OTHER_MESSAGE = 3333;
        // 发送消息
        private static final int TYPE_SELF_MESSAGE = 2222;
        private static final int MESSAGE_TYPE_TALK = 4444;
        private static final int MESSAGE_TYPE_CUSTOM = 5555;
        // 通用的系统消息
        private static final int TALK_SYSTEM_V1 = 6666;
        private static final int TALK_RICH_TEXT_MESSAGE = 7777;
        private static final int ANONYMOUS_TALK = 8888;
        private static final int MENTOR_PUSH_SYSTEM= 9999;

        /**
         * Maps the stored messageItemType to this adapter's view-type constants. For example, 2
         * gives TYPE_OTHER_MESSAGE and -100 gives ANONYMOUS_TALK. Any other value gives -1.
         */
        @Override
        public int getItemViewType(int position) {
            int itemType = messageManager.getMessages().get(position).messageItemType;
            switch (itemType) {
                case 3:
                    return TYPE_NOTIFY_MESSAGE;
                case 2:
                    return TYPE_OTHER_MESSAGE;
                case 1:
                    return TYPE_SELF_MESSAGE;
                case -99:
                    return MESSAGE_TYPE_TALK;
                case 4:
                    return MESSAGE_TYPE_CUSTOM;

                case 6:
                    return TALK_SYSTEM_V1;

                case 7:
                    return TALK_RICH_TEXT_MESSAGE;

                case -100:
                    return ANONYMOUS_TALK;

                case 8:
                    return MENTOR_PUSH_SYSTEM;
            }
            // -1 has no case in onCreateViewHolder, so such rows fall back to the self-message
            // layout.
            return -1;
        }

        @Override
        public int getItemCount() {
            // Reads the live list, so every change to messageManager's messages must be followed
            // by the matching adapter notification. Otherwise positions used in getItemViewType
            // and onBindViewHolder can run past the list.
            return messageManager.getMessages().size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Dispatch is by holder class, not by view type. Each holder created in
            // onCreateViewHolder needs a branch here or it is left unbound.
            if (holder instanceof NotifyMessageHolder) {
                ((NotifyMessageHolder) holder).bind(messageManager.getMessages().get(position), position);
            } else if (holder instanceof SelfMessageHolder) {
                ((SelfMessageHolder) holder).bindMessage(messageManager.getMessages().get(position));
            } else if (holder instanceof OtherMessageHolder) {
                ((OtherMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof ChatAccessMessageHolder) {
                ((ChatAccessMessageHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof TalkSystemV1Holder) {
                // Only these two branches allow a null entry. They pass a null info to the holder
                // instead of failing. The other branches hand the entry on as it is.
                UniversalMessageInfo info = messageManager.getMessages().get(position) == null ? null :
                        messageManager.getMessages().get(position).universalMessageInfo;
                ((TalkSystemV1Holder) holder).bindSystem(info);
            } else if (holder instanceof TalkRichTextHolder) {
                UniversalMessageInfo info = messageManager.getMessages().get(position) == null ? null :
                        messageManager.getMessages().get(position).universalMessageInfo;
                ((TalkRichTextHolder) holder).bindRichText(info);
            } else if (holder instanceof AnonymousTipsHolder) {
                ((AnonymousTipsHolder) holder).bind(messageManager.getMessages().get(position));
            } else if (holder instanceof MentorPushSystemHolder) {
                ((MentorPushSystemHolder) holder).bind(messageManager.getMessages().get(position));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each view type keeps its own layout, so RecyclerView only recycles a holder into
            // rows of the same kind.
            switch (viewType) {
                case TYPE_NOTIFY_MESSAGE:
                    return new NotifyMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_talk_system_notify, parent, false));
                case TYPE_OTHER_MESSAGE:
                    return new OtherMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_talk_other_message, parent, false));
                case TYPE_SELF_MESSAGE:
                    return new SelfMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_talk_self_message, parent, false));
                case MESSAGE_TYPE_CUSTOM:
                    return new ChatAccessMessageHolder(LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.item_chat_access_tip, parent, false));
                case TALK_SYSTEM_V1:
                    return new TalkSystemV1Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_talk_system_v1, parent, false));
                case TALK_RICH_TEXT_MESSAGE:
                    return new TalkRichTextHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                            R.layout.item_talk_rich_text, parent, false));
                case ANONYMOUS_TALK:
                    return new AnonymousTipsHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.layout_chat_anonymous_tips, parent, false));
                case MENTOR_PUSH_SYSTEM:
                    return new MentorPushSystemHolder(LayoutInflater.from(parent.getContext())
                            .inflate(R.layout.item_mentor_push_system_layout, parent, false));
            }
            // Any view type without a case above, including -1, gets the self-message layout and
            // holder.
            return new SelfMessageHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_talk_self_message, parent, false));
        }


    }


    /**
     * 匿名聊天 提示 适配器 holder
     */
    public class AnonymousTipsHolder extends RecyclerView.ViewHolder {

        @BindView
        ImageView ivAnonymousTips;
        @BindView
        TextView tvBackground;
        @BindView
        TextView tvTarget;

        public AnonymousTipsHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.d(this, itemView);
        }

        /**
         * The texts come from anonymousChatInfo, not from the bound message. When it is null
         * nothing is set, so a recycled row keeps its earlier text and click handler.
         */
        public void bind(CustomTalkHistoryBean customTalkHistoryBean) {
            if (anonymousChatInfo != null) {
                tvBackground.setText(anonymousChatInfo.getTopicSceneText());
                tvTarget.setText(anonymousChatInfo.getTopicTarget());
                // The click handler is registered again on every bind, so it always opens the
                // dialog for the current anonymousChatInfo reference.
                ViewClickUtils.throttleClick(ivAnonymousTips, v -> showAnonymousDialog(v));
            }
        }


        /**
         * The dialog is created once and reused. It keeps the anonymousChatInfo object it was
         * built with, so if that field is later replaced, the open dialog still shows the old
         * object.
         */
        private void showAnonymousDialog(View v) throws Exception {
            if (anonymousChatDialog == null) {
                anonymousChatDialog = new PretendTipsDialog(TalkActivity.this, anonymousChatInfo);
            }
            anonymousChatDialog.show();
        }
    }
}
