/*
 * Loads the emoji set and sends a chosen emoji into the room. Each send result is reported to
 * RoomStatistics and then to every attached EmojiView. The work goes through an EmojiModelImpl
 * held as EmojiApi: leaveMic fetches the grouped list and takeMic sends one entry. takeMic turns
 * its result argument into a send type and uuid before the request, and the same result value
 * decides how the response is read.
 */
package com.jalvetor.mutter.room.presenter2;

import android.text.TextUtils;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.analytics.RoomStatistics;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.contract.EmojiApi;
import com.jalvetor.mutter.contract.EmojiView;
import com.jalvetor.mutter.contract.MicApi;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.bean.Emoj;
import com.jalvetor.mutter.ui.room.model.EmojiModelImpl;
import com.jalvetor.mutter.utils.AppUtils;

import java.util.List;
import java.util.Map;

/**
 * 互动
 */
public class EmojiPresenter extends BasePresenter<EmojiView> implements MicApi {
    /**
     * Created during field initialisation, before the constructor body runs, so it exists for any
     * call.
     */
    EmojiApi emojiModel = new EmojiModelImpl();

    public EmojiPresenter(EmojiView view) {
        super(view);
    }

    /**
     * 获取互动列表
     */
    @Override
    public void leaveMic() {
        // The map comes back grouped by key and is passed to views as is; failures are dropped, so
        // a view gets no call at all when loading fails.
        emojiModel.loadEmojis(new ApiObserver<Map<String, List<Emoj>>>() {
            @Override
            public void onSuccess(Map<String, List<Emoj>> data) {
                eachView(view -> view.showEmojis(data));
            }

            @Override
            public void onError(ApiException e) {
            }
        });
    }

    /**
     * 发表情
     */
    @Override
    public void takeMic(final int roomId, final int roomType, final int result) {
        int sendType;
        String uuid = "";
        // Results 123 to 127 are sent as their own send type with an empty uuid; any other value
        // is sent as send type 2, with the number as text in uuid. For example, 125 gives sendType
        // 125 and an empty uuid, while 42 gives sendType 2 and uuid 42.
        if (result == 124 || result == 125 || result == 126 || result == 127 || result == 123) {
            sendType = result;
        } else {
            uuid = result + "";
            sendType = 2;
        }

        emojiModel.sendEmoji(roomType, result, sendType, UserInfo.BuildSelf(), uuid,
                new ApiObserver<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // The server's extra text is preferred; when it is null or empty the
                        // message falls back to the request_failed string filled with the error
                        // code.
                        String text;
                        if (!TextUtils.isEmpty(e.getExtra())) {
                            text = e.getExtra();
                        } else {
                            text = String.format(AppUtils.getString2(R.string.request_failed_s), e.getCode());
                        }

                        // The failure is logged with whether this user is on a mic, the emoji
                        // label and false, and only then is the view told.
                        RoomStatistics.INSTANCE.reportDefaultMsgSend(RoomController.getInstance().isSelfOnMic(), "表情包", false, text);

                        eachView(view -> {
                            view.showEmojiEmpty();
                        });
                    }

                    @Override
                    public void onSuccess(String data) {
                        int res = 0;
                        try {
                            // Any parse failure, including null or non-numeric data, leaves res at
                            // 0 instead of breaking the callback.
                            res = Integer.valueOf(data).intValue();
                        } catch (Exception e) {
                        }

                        // For result 123 the parsed value is ignored and 1 is used.
                        if (result == 123) {
                            res = 1;
                        }
                        // A separate copy is needed because res is reassigned above, and the
                        // lambda below can only capture an effectively final local.
                        int finalRes = res;
                        RoomStatistics.INSTANCE.reportDefaultMsgSend(RoomController.getInstance().isSelfOnMic(), "表情包", true, "");
                        eachView(view -> {
                            view.showEmojiSent(result, finalRes);
                        });
                    }
                });
    }
}
