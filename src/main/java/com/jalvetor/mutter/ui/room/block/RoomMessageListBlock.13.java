package com.jalvetor.mutter.ui.room.block;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.base.activity.DebrisActivity;
import com.jalvetor.mutter.base.BaseSlice;
import com.jalvetor.mutter.manage.bean.LevelConfigBean;
import com.jalvetor.mutter.gift.callback.ExchangeGiftCallback;
import com.jalvetor.mutter.gift.callback.ExchangeView;
import com.jalvetor.mutter.gift.callback.ResultView;
import com.jalvetor.mutter.contract.AgreementView;
import com.jalvetor.mutter.contract.AnnouncementCallback;
import com.jalvetor.mutter.contract.ChorusEventListener;
import com.jalvetor.mutter.contract.MicOperateCallback;
import com.jalvetor.mutter.contract.MicSwapCallback;
import com.jalvetor.mutter.contract.RoomSceneView;
import com.jalvetor.mutter.contract.RoomUserView;
import com.jalvetor.mutter.contract.UserDetailView;
import com.jalvetor.mutter.ui.room.bean.KtvMessageChorusInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageDeleteSongInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageEndInfo;
import com.jalvetor.mutter.ui.room.bean.KtvMessageInfo;
import com.jalvetor.mutter.ui.room.bean.OmiaiSuccessEvent;
import com.jalvetor.mutter.ui.room.bean.RoomMessage;
import com.jalvetor.mutter.utils.AppUtils;
import com.jalvetor.mutter.utils.ViewClickUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

/**
 * Renders room chat messages as RecyclerView rows. Each nested holder appends colored spans for
 * one message type.
 */
public class RoomMessageListBlock extends BaseSlice<DebrisActivity> implements
        AnnouncementCallback,
        RoomSceneView,
        ChorusEventListener,
        UserDetailView,
        RoomUserView,
        ExchangeView,
        AgreementView,
        ResultView,
        Consumer<View> {

    private final List<LevelConfigBean> levelConfigs = new ArrayList<>();

    MicOperateCallback chatCallback;
    ExchangeGiftCallback exchangeListener;
    MicSwapCallback actionPresenter;

    class TopSingerHolder extends MessageViewHolder {
        TextView tipsView;

        public TopSingerHolder(@NonNull ViewGroup parent) {
            // attachToRoot must stay false. RecyclerView adds the item view itself, and inflating
            // it already attached would give it a parent twice.
            super(getActivity().getLayoutInflater().inflate(R.layout.item_room_top_singer, parent, false));
            tipsView = (TextView) itemView.findViewById(R.id.tv_tips);
        }

        /**
         * The message is not read here; this row only wires the tips click. The click is throttled
         * so repeated taps do not open several dialogs.
         */
        @Override
        public void bind(RoomMessage message) {
            ViewClickUtils.throttleClick(tipsView, new Consumer<View>() {
                @Override
                public void accept(View view) throws Exception {
                    enableMessageGroupClick();
                    new RoomTopSingersListDialog(getActivity()).show();
                }
            });
        }
    }

    /**
     * Shows a fixed announcement label in translucent white, whatever the message holds.
     */
    class AnnouncementHolder extends BaseMessageHolder {

        public AnnouncementHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage message) {
            appendText(span, AppUtils.getString(R.string.room_announcement),
                    getActivityResources().getColor(R.color.color_ffffff_80));
        }
    }

    /**
     * Base for rows that inflate their own layout; bind is called with the message for the current
     * position.
     */
    abstract static class MessageViewHolder extends RecyclerView.ViewHolder {
        public MessageViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract void bind(RoomMessage message);
    }

    class BoxedTextHolder extends BaseMessageHolder {

        public BoxedTextHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
            // The background is set once in the constructor because it is the same for every row
            // this holder binds.
            itemView.setBackgroundResource(R.drawable.stroke_rectangle_996b1533_ff80ad_r9_w0_5);
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage message) {
            // The names default to empty, so a list with fewer than two entries still renders with
            // blank names. Only the first two entries are ever used, and any extras are ignored.
            String userName1 = "", userName2 = "";
            // No null check here. This holder must only be bound to messages that carry omiai
            // success info, otherwise the calls below throw.
            OmiaiSuccessEvent info = message.getOmiaiSuccessInfo();
            if (info.getUserNames() != null && info.getUserNames().size() >= 2) {
                userName1 = info.getUserNames().get(0);
                userName2 = info.getUserNames().get(1);
            }
            appendText(span, "恭喜：", getActivityResources().getColor(R.color.color_ffffff));
            // The spaces around each name keep it apart from the surrounding fixed text.
            appendUserName(span, " " + userName1 + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(span, "与", getActivityResources().getColor(R.color.color_ffffff));
            appendUserName(span, " " + userName2 + " ", getActivityResources().getColor(R.color.color_54ECFF));
            appendText(span, "牵手成功", getActivityResources().getColor(R.color.color_ffffff));

            // The level phrase appears only when the pair succeeded and the level maps to a name.
            // Otherwise the line goes straight to the heart-beat value.
            boolean isMarry = info.isPairIsSuccess();
            if (isMarry) {
                String levelName = levelName(info.getPairLevel());
                if (!TextUtils.isEmpty(levelName)) {
                    appendText(span, "并缔结 ", getActivityResources().getColor(R.color.color_ffffff));
                    appendText(span, levelName, getActivityResources().getColor(R.color.color_FF4494));
                }
            }
            // For example, a heart-beat value of 520 appends " 双方心动值：520".
            String value = " 双方心动值：" + info.getHeartBeatValue();
            appendText(span, value, getActivityResources().getColor(R.color.color_FF4494));
        }

        /**
         * Maps pair levels 1 to 4 to their titles. Any other level returns an empty string, which
         * suppresses the "并缔结" phrase above.
         */
        private String levelName(int level) {
            switch (level) {
                case 1:
                    return "CP";
                case 2:
                    return "甜蜜CP";
                case 3:
                    return "挚爱CP";
                case 4:
                    return "缔结永恒CP";
                default:
                    return "";
            }
        }
    }

    /**
     * Builds KTV song-queue and chorus notices. Nicknames use the name color, song titles and
     * labels use the highlight color, and fixed wording is white.
     */
    class KtvMessageHolder extends BaseMessageHolder {

        public KtvMessageHolder(@NonNull ViewGroup parent, int type) {
            super(parent, type);
        }

        @Override
        protected void appendContent(SpannableStringBuilder span, RoomMessage message) {
            // The first non-null payload wins, checked in this order: KtvMessageInfo, then the
            // delete-song info, then the end info, then the chorus info. A message carrying none
            // of them renders with no KTV content.
            KtvMessageInfo info = message.getKtvMessageInfo();
            if (info != null) {
                // 11 song added, 12 song pinned, 13 and 22 song cut, 23 singing started, 99 song deleted
                switch (info.getOperateType()) {
                    case 11:
                        if (info.getSongId() != null) {
                            // Song ids starting with "chair_mike" or "no_accompany" are shown as a
                            // fixed label instead of the song name and singer. A null song id
                            // always falls through to the regular song text.
                            if (info.getSongId().startsWith("chair_mike")){
                                // Appending "" turns a null nickname into the literal text "null"
                                // rather than throwing, and every nickname in this method does the
                                // same.
                                appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                appendText(span, " 已插入", getActivityResources().getColor(R.color.color_ffffff));
                                appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            }else if (info.getSongId().startsWith("no_accompany")){
                                appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                appendText(span, " 已点:", getActivityResources().getColor(R.color.color_ffffff));
                                appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            }else {
                                appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                appendText(span, " 已点歌:", getActivityResources().getColor(R.color.color_ffffff));
                                // Renders as 《name》-singer. For example, song "Hello" by "Adele"
                                // gives 《Hello》-Adele. A null song name or singer also shows as
                                // "null".
                                appendText(span, "《" + info.getSongName() + "》" + "-" + info.getSingerName(), getActivityResources().getColor(R.color.color_B29CFF));
                            }
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 已点歌:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》" + "-" + info.getSingerName(), getActivityResources().getColor(R.color.color_B29CFF));
                        }
                        break;
                    case 13:
                    case 22:
                        // The null check must stay ahead of startsWith. A cut message may carry no
                        // song id, and that case falls to the regular song text.
                        if (info.getSongId() != null&&info.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (info.getSongId() != null&&info.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, "点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }
                        break;
                    case 12:
                        if (info.getSongId() != null&&info.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被置顶～", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (info.getSongId() != null&&info.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被置顶～", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被置顶～", getActivityResources().getColor(R.color.color_ffffff));
                        }
                        break;
                    case 99:
                        if (info.getSongId() != null&&info.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被删除", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (info.getSongId() != null&&info.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被删除", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + info.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被删除", getActivityResources().getColor(R.color.color_ffffff));
                        }
                        break;
                    case 23:
                        appendUserName(span, info.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                        appendText(span, " 已开始演唱，其他人暂自动闭麦", getActivityResources().getColor(R.color.color_ffffff));
                        break;
                    // Operate types other than 11, 12, 13, 22, 23 and 99 append nothing, so the
                    // row shows only what the base holder adds.
                    default:
                        break;
                }
            } else {
                KtvMessageDeleteSongInfo deleteSongInfo = message.getKtvMessageDeleteSongInfo();
                if (deleteSongInfo != null) {
                    appendUserName(span, deleteSongInfo.getNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                    // The count comes from getDelSongNum, separately from the name list, so it can
                    // exceed the names shown. For example, 5 deleted with 3 names listed and
                    // showOmit set gives "共删除了5首歌：《A》《B》《C》...".
                    appendText(span, "共删除了" + deleteSongInfo.getDelSongNum() + "首歌：", getActivityResources().getColor(R.color.color_ffffff));
                    // A null or empty name list still shows the count line, just with no titles
                    // after it.
                    if (deleteSongInfo.getDelSongNames() != null && deleteSongInfo.getDelSongNames().size() > 0) {
                        for (String songName : deleteSongInfo.getDelSongNames()) {
                            appendText(span, "《" + songName + "》", getActivityResources().getColor(R.color.color_B29CFF));
                        }
                    }
                    if (deleteSongInfo.getShowOmit()){
                        appendText(span, "...", getActivityResources().getColor(R.color.color_B29CFF));
                    }
                } else {
                    KtvMessageEndInfo ktvMessageEndInfo = message.getKtvMessageEndInfo();
                    if (ktvMessageEndInfo != null) {
                        // The end payload produces the same "cut" wording as operate types 13 and
                        // 22, but names the requester through getMainNickName.
                        if (ktvMessageEndInfo.getSongId() != null&&ktvMessageEndInfo.getSongId().startsWith("chair_mike")) {
                            appendUserName(span, ktvMessageEndInfo.getMainNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "主持麦", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }else if (ktvMessageEndInfo.getSongId() != null&&ktvMessageEndInfo.getSongId().startsWith("no_accompany")) {
                            appendUserName(span, ktvMessageEndInfo.getMainNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "清唱", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        } else {
                            appendUserName(span, ktvMessageEndInfo.getMainNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                            appendText(span, " 点的歌曲:", getActivityResources().getColor(R.color.color_ffffff));
                            appendText(span, "《" + ktvMessageEndInfo.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                            appendText(span, "已被切掉", getActivityResources().getColor(R.color.color_ffffff));
                        }
                    } else {
                        KtvMessageChorusInfo ktvMessageChorusInfo = message.getKtvMessageChorusInfo();
                        if (ktvMessageChorusInfo != null) {
                            // Only types 32 and 33 produce text. Type 32 names the main user who
                            // rejected the request, while 33 names the user who joined the chorus.
                            // Any other type leaves the content empty.
                            switch (ktvMessageChorusInfo.getOperateType()) {
                                case 32:
                                    appendUserName(span, ktvMessageChorusInfo.getMainUserName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                    appendText(span, "拒绝了您的合唱申请", getActivityResources().getColor(R.color.color_ffffff));
                                    break;
                                case 33:
                                    appendUserName(span, ktvMessageChorusInfo.getChorusNickName() + "", getActivityResources().getColor(R.color.color_54ECFF));
                                    appendText(span, "已加入合唱:", getActivityResources().getColor(R.color.color_ffffff));
                                    appendText(span, "《" + ktvMessageChorusInfo.getSongName() + "》", getActivityResources().getColor(R.color.color_B29CFF));
                                    break;
                            }

                        }
                    }
                }
            }
        }
    }

}
