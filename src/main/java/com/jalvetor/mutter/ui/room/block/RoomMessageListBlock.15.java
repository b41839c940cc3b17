package com.jalvetor.mutter.ui.room.block;

import android.os.CountDownTimer;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.bean.ClanTaskMessage;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.manager.RoomMessageManager;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.AgreementApi;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.MicSwapCallback;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserActionApi;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.cp.dialog.CpApplyDialog;
import com.jalvetor.mutter.ui.cp.dialog.RingCpApplyDialog;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.ExchangeGiftInfo;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.viewmodel.RoomMessageViewModel;
import com.jalvetor.mutter.utils.DisplayUtils;
import com.jalvetor.mutter.utils.RoomNavigator;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Chat list block of the room screen. It keeps the message list and its adapter, and it takes
 * callbacks from several room presenters through the interfaces it implements.
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback, RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView, ResultView, Consumer<View> {
  /**
   * This tip is hidden once the pinned message's row is attached to the window; see
   * onViewAttachedToWindow.
   */
  @BindView(R.id.ll_new_message_tip) TextView mLlNewMessageTip;
  private int visibleCount;
  RoomMessageViewModel viewModel;
  MicSwapCallback actionPresenter;
  MicOperateCallback chatCallback;
  ExchangeGiftCallback exchangeListener;
  UserActionApi clanPresenter;
  AgreementApi agreementController;
  List<RoomMessage> messages;
  MessageAdapter adapter;
  CpApplyDialog applyDialog;
  ConfirmDialog confirmDialog;
  RingCpApplyDialog ringCpApplyDialog;
  Handler handler = new Handler();
  private final List<LevelConfigBean> levelConfigs = new ArrayList<>();
  /**
   * Both heights start at 123 dp converted to pixels. defaultMessageGroupHeight keeps that
   * starting value even if messageGroupHeight is assigned again later.
   */
  int defaultMessageGroupHeight = messageGroupHeight = DisplayUtils.dp2px(123.0F);
  class TextMessageHolder extends MessageViewHolder {
    TextView messageView;

    public TextMessageHolder(@NonNull View itemView) {
      super(itemView);
      messageView = itemView.findViewById(R.id.tvMsg);
    }

    @Override
    public void bind(RoomMessage data) {
      // Appending "" turns a null content into the text "null" rather than throwing.
      String pre = data.getContent() + "";
      // The tag is added after a single space, and only when it is non-null.
      String msg = data.tagName != null ? (pre + " " + data.tagName) : pre;
      messageView.setText(msg);
    }
  }

  class ClanTaskHolder extends MessageViewHolder {
    private ImageView clanTaskIcon;

    public ClanTaskHolder(@NonNull View v) {
      super(v);
      clanTaskIcon = v.findViewById(R.id.ivMessageClanTask);
    }

    @Override
    public void bind(RoomMessage data) {
      ClanTaskMessage clanTask = data.getClanTaskInfo();
      // The click handler is set again on every bind, so a recycled row always opens the clan of
      // the message it was last bound to.
      ViewClickUtils.throttleClick(clanTaskIcon, new Consumer<View>() {
        @Override
        public void accept(View v) throws Exception {
          enableMessageGroupClick();
          String trackUrl = UrlUtils.getHostUrl("new_clan_detail");
          trackUrl = UrlUtils.appendTrackedParam(trackUrl, "clanId", clanTask.getClanId() + "", 2, "\u5bb6\u65cf\u623f");
          RoomNavigator.openWebPageWithScreen(itemView.getContext(), trackUrl, "", true);
        }
      });
    }
  }
  class TopSingerHolder extends MessageViewHolder {

    TextView tipsView;
    public TopSingerHolder(@NonNull ViewGroup parent) {
      // The holder inflates its own layout with attachToRoot false, because RecyclerView attaches
      // the row itself.
      super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
      tipsView = itemView.findViewById(R.id.tv_tips);
    }

    @Override
    public void bind(RoomMessage data) {
      ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
        @Override
        public void accept(View v) throws Exception {
          enableMessageGroupClick();
          RoomTopSingersListDialog roomTopSingersListDialog = new RoomTopSingersListDialog(getActivity());
          roomTopSingersListDialog.show();
        }
      });
    }
  }

  /**
   * Base for every row type. Each subclass draws one RoomMessage in bind, which runs again
   * whenever the row is recycled.
   */
  abstract static class MessageViewHolder extends RecyclerView.ViewHolder {

    public MessageViewHolder(@NonNull View itemView) {
      super(itemView);
    }

    public abstract void bind(RoomMessage data);

  }

  class MessageAdapter extends RecyclerView.Adapter<MessageViewHolder> {
    /**
     * These are countdowns started by gift rows (type 43), keyed by int. The same map is handed to
     * each GiftMessageViewHolder so they can all be stopped together.
     */
    private SparseArray<CountDownTimer> timers = new SparseArray<>();

    public void cancelTimers() {
      if (timers == null)
        return;

      // Iterates by index with keyAt, because SparseArray keys are not contiguous. Timers are only
      // cancelled here; their entries stay in the map.
      for (int i = 0; i < timers.size(); i++) {
        CountDownTimer timer = timers.get(timers.keyAt(i));
        if (timer != null)
          timer.cancel();
      }
    }

    @Override
    public int getItemCount() {
      // messages must be non-null while the adapter is attached.
      return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
      // The message type is used directly as the view type, so each type needs a matching case
      // below.
      return messages.get(position).getMessageType();
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
      holder.bind(messages.get(position));
    }

    @NonNull
    @Override
    public MessageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      // Several types share one holder: 3/15, 21/25/26/33/39 and 32/38. The ColoredMessageHolder
      // variants differ only by the int style argument (1, 2, 3). Any type not listed here,
      // including 7, 22 and 23, gets an InviteHolder.
      switch (viewType) {
        case 0:
          return new HighlightMessageHolder(parent, R.layout.item_room_msg_welcome);
        case 1:
          return new ChatMessageViewHolder(parent);
        case 2:
          return new GiftNoticeViewHolder(parent);
        case 3:
        case 15:
          return new SystemNoticeHolder(parent);
        case 4:
          return new BaseMessageHolder2(parent);
        case 5:
          return new SeatMessageHolder(parent);
        case 6:
          return new FollowHolder(parent);
        case 8:
          return new AnnouncementHolder(parent, R.layout.item_room_msg_announcement);
        case 9:
          return new ColoredMessageHolder(parent);
        case 10:
          return new CloseChatHolder(parent);
        case 11:
          return new OpenChatHolder(parent);
        case 12:
          return new OpenTopicCardHolder(parent);
        case 13:
          return new RefuseHolder(parent);
        case 14:
          return new TarotCardHolder(parent);
        case 16:
          return new UnlockRoomHolder(parent);
        case 17:
          return new RoomLockedHolder(parent);
        case 18:
          return new ColoredMessageHolder(parent, 1);
        case 19:
          return new ColoredMessageHolder(parent, 2);
        case 20:
          return new NobleOpenHolder(parent);
        case 21:
        case 25:
        case 26:
        case 33:
        case 39:
          return new PlainMessageHolder(parent, R.layout.item_room_msg_02);
        case 24:
          return new ErrorContentHolder(parent);
        case 27:
          return new KtvGrabLightUpHolder(parent);
        case 28:
          return new ClanMessageViewHolder(parent);
        case 29:
          return new BoxGiftHolder(parent);
        case 30:
          return new RoomEnterHolder(getActivity().getLayoutInflater().inflate(R.layout.item_send_hot, parent, false));
        case 31:
          return new WelcomeHolder(getActivity().getLayoutInflater().inflate(R.layout.item_welcome_message, parent, false));
        case 32:
        case 38:
          return new PlainMessageHolder(parent);
        case 34:
          return new NobleUpdateHolder(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_noble_update, parent, false));
        case 35:
          return new ColoredMessageHolder(parent, 3);
        case 36:
          return new NewWelcomeViewHolder(parent);
        case 37:
          return new SurpriseBoxHolder(parent);
        case 40:
          return new RingNotifyHolder(parent);
        case 41:
          return new UniversalMessageHolder(parent ,R.layout.item_room_msg_universal);
        case 42:
          return new KtvMessageHolder(parent, R.layout.item_room_msg_03);
        case 43:
          // The shared timer map is passed so the gift countdown can be cancelled through
          // cancelTimers.
          return new GiftMessageViewHolder(parent, timers);
        case 44:
          return new TopSingerHolder(parent);
        case 45:
          return new BoxedTextHolder(parent, R.layout.item_room_msg_03);
        case 46:
          return new ContractMessageViewHolder(parent, R.layout.item_room_msg_03);
        case 47:
          return new NewUserHolder(getActivity().getLayoutInflater().inflate(R.layout.item_welcome_new_user_message, parent, false));
        case 48:
          return new SingerFollowHolder(getActivity().getLayoutInflater().inflate(R.layout.item_ktv_sing_follow_message, parent, false));
        case 49:
          return new ClanTaskHolder(getActivity().getLayoutInflater().inflate(R.layout.item_clan_task_message, parent, false));
        case 50:
          return new KtvGrabMessageHolder(parent, R.layout.item_room_msg_03);
        case 51:
          return new ExchangeGiftHolder(parent);
        case 52:
          return new RichNoticeHolder(parent);
        case 53:
          return new CustomItemHolder(parent);
        case 54:
          return new TextMessageHolder(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_room_swith, parent, false));
        case 1001:
          return new PkMessageHolder(parent);
        case 1002:
          return new LevelUpgradeHolder(getActivity().getLayoutInflater().inflate(R.layout.item_room_msg_level_update, parent, false));

        default:
          return new InviteHolder(parent);
      }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull MessageViewHolder holder) {
      super.onViewAttachedToWindow(holder);
      int pos = holder.getAdapterPosition();
      // Bubble images are loaded only when the sender has a bubble map. Otherwise they are hidden,
      // so a recycled row never shows another sender's bubble.
      if (holder instanceof ChatMessageViewHolder) {
        UserInfo sender = messages.get(pos).getSender();
        if (sender != null && sender.getChatBubbleDynamicResourceMap() != null) {
          ((ChatMessageViewHolder) holder).loadBubbles(sender.getChatBubbleDynamicResourceMap().getLeft_top(), sender.getChatBubbleDynamicResourceMap().getLeft_bottom(),
                  sender.getChatBubbleDynamicResourceMap().getRight_top(), sender.getChatBubbleDynamicResourceMap().getRight_bottom());
        } else {
          ((ChatMessageViewHolder) holder).hideBubbles();
        }
      }
      // The pinned message is matched by reference, not equals. Once its row appears, the tip is
      // hidden and the pin is cleared, so this happens only once per pin.
      RoomMessage msg = RoomMessageManager.getInstance().getPinnedMessage();
      if (msg != null) {
        if (msg == messages.get(pos)) {
          mLlNewMessageTip.setVisibility(View.GONE);
          RoomMessageManager.getInstance().setPinnedMessage(null);
        }
      }
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull MessageViewHolder holder) {
      super.onViewDetachedFromWindow(holder);
      // Pairs with the load on attach, so detached rows do not keep bubble images shown.
      if (holder instanceof ChatMessageViewHolder) {
        ((ChatMessageViewHolder) holder).hideBubbles();
      }
    }

    /**
     * Returns null when no message has this exchange id or when its row is not currently laid out.
     * The cast relies on the row holding exchange info being a GiftMessageViewHolder.
     */
    private GiftMessageViewHolder findGiftHolder(String exchangeId, RecyclerView messageListView) {
      int pos = indexOfExchangeGift(exchangeId);
      if (pos >= 0) {
        // The index in messages is used as the layout position. The two match only while no
        // adapter changes are pending.
        RecyclerView.ViewHolder holder = messageListView.findViewHolderForLayoutPosition(pos);
        if (holder != null)
          return (GiftMessageViewHolder) holder;
      }
      return null;
    }

    /**
     * @param exchangeId 兑换礼物的id
     * @return messages的位置
     */
    private int indexOfExchangeGift(String exchangeId) {
      // Linear scan; the first message with a matching exchange id wins. exchangeId must be
      // non-null, since equals is called on it.
      for (int i = 0; i < messages.size(); i++) {
        ExchangeGiftInfo giftInfo = messages.get(i).getExchangeGiftInfo();
        if (giftInfo != null) {
          if (exchangeId.equals(giftInfo.exchangeId))
            return i;
        }
      }
      return -1;
    }


    /**
     * Only a row that is currently laid out is updated. Null arguments or a row that is off screen
     * leave the list untouched.
     */
    public void updateExchangeGift(ExchangeGiftInfo info, RecyclerView messageListView) {
      if (info == null || messageListView == null)
        return;

      GiftMessageViewHolder holder = findGiftHolder(info.exchangeId, messageListView);
      if (holder != null) {
        holder.showExchanged(info);
      }
    }
  }


  class PkMessageHolder extends BaseMessageHolder {

    public PkMessageHolder(@NonNull ViewGroup itemView) {
      super(itemView);
      this.itemView.setBackgroundResource(R.drawable.stroke_rectangle_room_pk);
    }

    @Override
    public void appendContent(SpannableStringBuilder sp, RoomMessage data) {
      appendText(sp, data.getContent(), getActivityResources().getColor(R.color.color_ffffff));
    }
  }

  /**
   * The holders below reuse BaseMessageHolder2 and change only the button label. RefuseHolder also
   * hides the content text.
   */
  class RefuseHolder extends BaseMessageHolder2 {
    public RefuseHolder(@NonNull ViewGroup parent) {
      super(parent);
      contentView.setVisibility(View.GONE);
      inviteButton.setText(R.string.refuse_text);
    }

  }

  class OpenTopicCardHolder extends BaseMessageHolder2 {
    public OpenTopicCardHolder(@NonNull ViewGroup parent) {
      super(parent);
      inviteButton.setText(R.string.open_topic_card);
    }

  }

  class OpenChatHolder extends BaseMessageHolder2 {
    public OpenChatHolder(@NonNull ViewGroup parent) {
      super(parent);
      inviteButton.setText(R.string.open_chat);
    }

  }

  class CloseChatHolder extends BaseMessageHolder2 {
    public CloseChatHolder(@NonNull ViewGroup parent) {
      super(parent);
      inviteButton.setText(R.string.close_chat);
    }

  }

  class UnlockRoomHolder extends BaseMessageHolder2 {
    public UnlockRoomHolder(@NonNull ViewGroup parent) {
      super(parent);
      inviteButton.setText(R.string.unlock_room);
    }
  }

  class RoomLockedHolder extends BaseMessageHolder {
    public RoomLockedHolder(@NonNull ViewGroup parent) {
      super(parent);
      itemView.setBackgroundResource(R.drawable.rectangle_ff1d1d_35_r9);
    }

    @Override
    public void appendContent(SpannableStringBuilder sp, RoomMessage data) {
      // The message content is ignored; this row always shows the fixed locked-room string.
      appendText(sp, getActivityResources().getString(R.string.room_is_locked_s), getActivityResources().getColor(R.color.color_ffffff));
    }
  }

  class ErrorContentHolder extends BaseMessageHolder {
    public ErrorContentHolder(@NonNull ViewGroup parent) {
      super(parent);
    }

    @Override
    public void appendContent(SpannableStringBuilder sp, RoomMessage data) {
      // Error content is shown in red instead of the usual white.
      appendText(sp, data.getContent(), getActivityResources().getColor(R.color.color_ff0000));
    }
  }
}
