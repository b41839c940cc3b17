/*
 * Sends seat customizations (a seat name or a seat image) for a room through the model and turns
 * the outcome into toasts and view updates. Both requests share one error rule: codes 40055 and
 * 40056 get dedicated handling, with 40056 showing a ban duration through showBanTime, and any
 * other code appears in a generic failure toast. After any error the views are reset, and on
 * success they are told the new state.
 */
package com.jalvetor.mutter.room.presenter2;

import com.jalvetor.coolcp.R;
import com.jalvetor.mutter.contract.RoomSeatView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.room.model.MicCustomizeModel;
import com.jalvetor.mutter.utils.DateUtils2;
import com.jalvetor.mutter.utils.ToastUtils;

import java.io.File;

public class MicCustomizePresenter extends BasePresenter<RoomSeatView> {

    private final MicCustomizeModel micModel = new MicCustomizeModel();

    public MicCustomizePresenter(RoomSeatView view) {
        super(view);
    }

    /**
     * The duration is read from the exception data as a long. Text such as "3600.0" fails that
     * parse, so it is retried as a double and truncated to 3600. If both parses fail, or the data
     * is null, no toast appears.
     */
    private void showBanTime(ApiException e) {
        try {
            long time = Long.parseLong(e.getData().toString());
            ToastUtils.showShortText("你的房间因为违规，自定义功能已经被封禁，封禁时长" + DateUtils2.formatTimeSpan(time));
        } catch (Exception e1) {
            try {
                double time = Double.parseDouble(e.getData().toString());
                ToastUtils.showShortText("你的房间因为违规，自定义功能已经被封禁，封禁时长" + DateUtils2.formatTimeSpan((long)time));
            } catch (Exception e2) {
            }
        }
    }

    /**
     * seatCount is not sent to the model and only feeds the success callback. Only this request
     * maps 40045 to its own string resource.
     */
    public void updateMicName(int roomId, int roomType, int seatIndex, String name, int seatCount) {
        micModel.updateMicName(roomId, roomType, seatIndex, name, new ApiObserver<Object>() {

            @Override
            public void onError(ApiException e) {
                int code = e.getCode();
                if (code == 40055) {
                    ToastUtils.showShortText("自定义名称不可用");
                } else if (code == 40045) {
                    ToastUtils.showShortRes(R.string.contain_key_desc_s);
                } else if (code == 40056) {
                    showBanTime(e);
                } else {
                    ToastUtils.showShortText("麦位名称修改失败:" + e.getCode());
                }
                eachView(view -> view.showSeatEmpty());
            }

            @Override
            public void onSuccess(Object json) {
                eachView(view -> view.showSeatCount(seatCount));
            }
        });

    }

    /**
     * seatIndex is used only to tell views which seat to redraw on success.
     */
    public void updateMicImage(int roomId, String micKey, int roomType, File file, int seatIndex) {
        micModel.updateMicImage(roomId, micKey, roomType, file, new BaseObserver<Object>() {
            @Override
            public void onError(ApiException e) {
                int code = e.getCode();
                if (code == 40055) {
                    ToastUtils.showShortText("自定义图不可用");
                } else if (code == 40056) {
                    showBanTime(e);
                } else {
                    ToastUtils.showShortText("麦位图修改失败，请重新上传:" + e.getCode());
                }
                eachView(view -> view.clearSeats());
            }

            @Override
            public void onSuccess(Object json) {
                eachView(view -> view.showSeat(seatIndex));
            }
        });
    }

}
