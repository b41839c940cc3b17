package com.jalvetor.mutter.ui.room.block;

import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.common.dialog.ConfirmDialog;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.mvp.room.contract.AnnouncementPresenter;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.mvp.room.contract.ChorusPresenter;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.mvp.gift.contract.ExchangePresenter;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.manage.api.bean.BoxGiftBean;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.ui.room.bean.OmiaiWordNotifyEvent;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.ui.room.bean.RoomPkInfo;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Slice hosted in a DebrisActivity that renders the room message list. The holders are inner
 * classes so they can reach getActivity() and the activity resources of this slice.
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements AnnouncementCallback,
        RoomSceneView, ChorusEventListener, UserDetailView, RoomUserView, ExchangeView, AgreementView
        , ResultView , Consumer<View> {

    ChorusPresenter chorusPresenter;
    ExchangePresenter exchangePresenter;
    AnnouncementPresenter announcementPresenter;
    ConfirmDialog confirmDialog;
    /**
     * A no-argument Handler binds to the Looper of the thread that builds this slice, so
     * construction must happen on a thread that has one.
     */
    Handler handler = new Handler();
    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    /**
     * Base for rows that are bound straight from a RoomMessage rather than through the shared
     * text-building holder.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder{
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage message);
    }


    class TopSingerHolder extends MessageViewHolder{
        TextView tipsView;
        public TopSingerHolder(@NonNull ViewGroup parent) {
            // attachToRoot is false because RecyclerView attaches item views itself. The parent is
            // still passed so the layout params of the item root are resolved.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer,parent,false));
            tipsView = itemView.findViewById(R.id.tv_tips);
        }

        @Override
        public void bind(RoomMessage message) {
            // The click listener is set again on every bind. It does not use the message, so every
            // top-singer row opens the same dialog. enableMessageGroupClick() runs before the
            // dialog is shown.
            ViewClickUtils.throttleClick(tipsView,new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
        }

        @Override
        protected void appendContent(SpannableStringBuilder ssb, RoomMessage message) {
            appendText(ssb, AppUtils.getString2(R.string.room_announcement), getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    class ContractMessageViewHolder extends BaseMessageHolder {

        public ContractMessageViewHolder(@NonNull ViewGroup parent, int viewType) {
            super(parent, viewType);
            // The background is set once in the constructor. A holder is only reused for rows of
            // the same view type, so it never needs resetting in bind.
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder ssb, RoomMessage message) {
            // The names and the CP level all come from the attached notify event, not from the
            // sender and receiver of the message.
            OmiaiWordNotifyEvent event = message.getOmiaiWordNotifyEvent();
            String text = event.getUserName();
            String toUserName = event.getToUserName();
            appendText(ssb, "恭喜：", getActivityResources().getColor(R.color.color_ffffff));
            // User names are padded with a space on each side to separate them from the
            // surrounding text.
            appendUserName(ssb, " " + text + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, "与", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(ssb, " " + toUserName + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, "牵手成功并缔结 ", getActivityResources().getColor(R.color.color_ffffff));
            appendText(ssb, cpLevelLabel(event.getCpLevel()), getActivityResources().getColor(R.color.color_FF4494));
        }

        /**
         * Levels outside 1–4, including 0 and negative values, give an empty label, so the
         * sentence ends at "缔结 ".
         */
        private String cpLevelLabel(int cpLevel) {
            if (cpLevel == 1) {
                return "CP";
            } else if (cpLevel == 2) {
                return "甜蜜CP";
            } else if (cpLevel == 3) {
                return "挚爱CP";
            } else if (cpLevel == 4) {
                return "缔结永恒CP";
            }
            return "";
        }
    }

    class ClanMessageViewHolder extends BaseMessageHolder {

        public ClanMessageViewHolder(@NonNull ViewGroup parent) {
            super(parent);
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_99111374_8082ff_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder ssb, RoomMessage message) {
            appendText(ssb, getActivityResources().getString(R.string.contract_announcement), getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, getActivityResources().getString(R.string.refused), getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(ssb, message.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
            appendText(ssb, getActivityResources().getString(R.string.d), getActivityResources().getColor(R.color.color_ffffff));
            appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    class ColoredMessageHolder extends BaseMessageHolder {

        private int announcementType;

        /**
         *
         * @param type 公告类型，0 为全服公告
         */
        public ColoredMessageHolder(@NonNull ViewGroup parent,int type) {
            // The background is set in bind rather than here, because it depends on the
            // announcement type stored on the next line.
            super(parent);
            announcementType=type;

        }

        /**
         * Defaults to type 0, the full-server announcement style.
         */
        public ColoredMessageHolder(@NonNull ViewGroup parent) {
            this(parent,0);
        }

        @Override
        public void bind(RoomMessage message) {
            super.bind(message);
            // The background is picked from the type fixed at construction, so a holder always
            // shows the same style. Types outside 0–3 leave the background untouched here.
            switch (announcementType){
                case 0:
                    itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
                    break;
                case 1:
                case 2:
                case 3:
                    itemView.setBackgroundResource(R.drawable.stroke_rectangle_99111374_8082ff_r9_w0_5);
                    break;
            }
        }

        @Override
        public void appendContent(SpannableStringBuilder ssb, RoomMessage message) {

            // Types outside 0–3 skip the prefix, but the receiver name and content below are still
            // appended.
            switch (announcementType){
                case 0:
                    appendText(ssb, getActivityResources().getString(R.string.all_announcement), getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.announcement_send), getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 1:
                    appendText(ssb, getActivityResources().getString(R.string.contract_announcement), getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.to), getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 2:
                    appendText(ssb, getActivityResources().getString(R.string.contract_announcement), getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.and_s), getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 3:
                    appendText(ssb, "房间公告: 恭喜", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                    appendText(ssb, getActivityResources().getString(R.string.and_s), getActivityResources().getColor(R.color.color_ffffff));
                    break;
            }
            // The receiver name is appended for every type, after the type-specific prefix and
            // before the type-specific suffix.
            appendUserName(ssb, message.getReceiver().getUserName(), getActivityResources().getColor(R.color.color_54ECFF));

            // Type 0 adds only a space here, separating the receiver name from the content.
            if (announcementType==0){
                appendText(ssb, " ", getActivityResources().getColor(R.color.color_ffffff));
            }

            if (announcementType==1){
                appendText(ssb, "赠送了", getActivityResources().getColor(R.color.color_ffffff));
                appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            }

            if (announcementType==2){
                appendText(ssb, "建立了", getActivityResources().getColor(R.color.color_ffffff));
                appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            }

            if (announcementType==3){
                appendText(ssb, "的", getActivityResources().getColor(R.color.color_ffffff));
                appendText(ssb, message.getContractName(), getActivityResources().getColor(R.color.color_C8B9FF));
            }

            appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffffff));
        }
    }

    class GiftNoticeViewHolder extends BaseMessageHolder {

        public GiftNoticeViewHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
        }

        @Override
        public void appendContent(SpannableStringBuilder ssb, RoomMessage message) {
            String unit;
            // Message types not listed here add no content.
            switch (message.getMessageType()) {
                case 21:
                    appendText(ssb, getActivityResources().getString(R.string.roll_machine), getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, "鸿运当头，", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_ff4e98));
                    appendText(ssb, "抽中了", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ff4e98));
                    appendText(ssb, "!", getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 25:
                    // Types 25 and 26 use the same luck-type mapping (3, 4 and 6). They differ
                    // only in the fallback unit used for any other luck type.
                    if (message.getLuckType() == 3) {
                        unit = "转盘";
                    } else if (message.getLuckType() == 4) {
                        unit = "高级转盘";
                    } else if (message.getLuckType() == 6){
                        unit = "开宝箱";
                    }else {
                        unit = "公告";
                    }
                    appendPrizeMessage(ssb,message,unit);
                    break;
                case 26:
                    if (message.getLuckType() == 3) {
                        unit = "转盘";
                    } else if (message.getLuckType() == 4) {
                        unit = "高级转盘";
                    } else if (message.getLuckType() == 6){
                        unit = "开宝箱";
                    }else {
                        unit = "全服公告";
                    }
                    appendPrizeMessage(ssb,message,unit);
                    break;
                case 39://福袋中奖提示消息
                    appendPrizeMessage(ssb,message,"福袋");
                    break;
                case 32://PK结算
                    RoomPkInfo roomPkInfo = message.getRoomPkInfo();
                    // A positive difference means the from-room scored more and is shown as our
                    // side winning. For example, 1200 - 900 = 300 gives "我方" a win, 900 - 1200 =
                    // -300 gives "对方" a win, and equal scores give a draw. Both operands are long,
                    // so this is a long subtraction.
                    long score = roomPkInfo.getFromRoomScore() - roomPkInfo.getToRoomScore();
                    appendText(ssb,"PK：本场PK已结束，",getActivityResources().getColor(R.color.color_ffffff));
                    if (score>0){
                        appendText(ssb, "我方", getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(ssb, "获得了胜利", getActivityResources().getColor(R.color.color_ffffff));
                    } else if(score<0){
                        appendText(ssb, "对方", getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(ssb, "获得了胜利", getActivityResources().getColor(R.color.color_ffffff));
                    }else {
                        appendText(ssb, "我方和对面打为", getActivityResources().getColor(R.color.color_ffffff));
                        appendText(ssb, "平局", getActivityResources().getColor(R.color.color_FFD470));
                    }
                    // The MVP sentence is added only when the contributor list is non-null and
                    // non-empty. The first entry is always the one shown as MVP. When the list is
                    // null or empty, the sentence goes straight from the result to the closing
                    // "!".
                    if (roomPkInfo.getSourceContributeUsers() != null && roomPkInfo.getSourceContributeUsers().size() > 0) {

                        appendText(ssb, "，我方本场MVP", getActivityResources().getColor(R.color.color_ffffff));
                        appendUserName(ssb, roomPkInfo.getSourceContributeUsers().get(0).getUserName(), getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(ssb, "，拿下了", getActivityResources().getColor(R.color.color_ffffff));
                        // The score is concatenated onto an empty string to turn it into text.
                        appendText(ssb, "" + roomPkInfo.getSourceContributeUsers().get(0).getScore(), getActivityResources().getColor(R.color.color_FFD470));
                        appendText(ssb, "伤害", getActivityResources().getColor(R.color.color_ffffff));
                    }
                    appendText(ssb, "!", getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 38://签到抽奖中的公告
                    appendText(ssb, "签到：", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
                    appendText(ssb, "在签到抽奖中抽中了", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffde00));
                    break;
                case 34:
                    appendText(ssb, "贵族升级公告：", getActivityResources().getColor(R.color.color_ffffff));
                    appendUserName(ssb, message.getSender().getUserName(), getActivityResources().getColor(R.color.color_ffde00));
                    appendText(ssb, "摇身一变成为", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(ssb, message.getContent(), getActivityResources().getColor(R.color.color_ffde00));
                    appendText(ssb, "啦！太让人羡慕了～恭喜恭喜～", getActivityResources().getColor(R.color.color_ffffff));
                    break;
                case 33://送宝箱
                    List<BoxGiftBean> boxBeans = message.getBoxMessages();
                    // A null or empty box list adds nothing at all, not even the "送宝箱：" prefix.
                    // The sender, receiver and box name all come from the first entry only.
                    if (boxBeans != null && !boxBeans.isEmpty()) {
                        BoxGiftBean boxBean = boxBeans.get(0);
                        appendText(ssb, "送宝箱：", getActivityResources().getColor(R.color.color_ffffff));
                        switch (boxBean.getMessageType()) {
                            case 1:
                            case 3:
                                break;
                            case 2:
                                break;
                        }
                        appendUserName(ssb, boxBean.getUserName(), getActivityResources().getColor(R.color.color_ff4e98));
                        appendText(ssb, "送给", getActivityResources().getColor(R.color.color_ffffff));
                        appendUserName(ssb, boxBean.getToUserName(), getActivityResources().getColor(R.color.color_ff4e98));
                        appendText(ssb, "的", getActivityResources().getColor(R.color.color_ffffff));
                        appendText(ssb, boxBean.getBoxName(), getActivityResources().getColor(R.color.color_ff4e98));
                        appendText(ssb, "开出了", getActivityResources().getColor(R.color.color_ffffff));
                        StringBuilder sb = new StringBuilder();
                        // Joins every box entry as name*count with "、" between entries and none
                        // after the last. For example, entries (A, 2) and (B, 1) give "A*2、B*1".
                        for (int i = 0; i < boxBeans.size(); i++) {
                            if (i < boxBeans.size() - 1) {
                                sb.append(boxBeans.get(i).getGoodsName());
                                sb.append("*");
                                sb.append(boxBeans.get(i).getGoodsNum());
                                sb.append("、");
                            } else {
                                sb.append(boxBeans.get(i).getGoodsName());
                                sb.append("*");
                                sb.append(boxBeans.get(i).getGoodsNum());
                            }
                        }
                        appendText(ssb, sb.toString(), getActivityResources().getColor(R.color.color_ff4e98));
                        // Only box message type 1 ends with "～". Types 2, 3 and any other value
                        // add no trailing text.
                        switch (boxBean.getMessageType()) {
                            case 1:
                                appendText(ssb, "～", getActivityResources().getColor(R.color.color_ffffff));
                                break;
                            case 2:
                                break;
                            case 3:
                                break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

}
