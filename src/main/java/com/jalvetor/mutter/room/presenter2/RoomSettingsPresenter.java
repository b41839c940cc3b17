/*
 * Uploads a settings file plus a JSON object of changed room settings, then mirrors the accepted
 * values into local state. On success, each known key found in the JSON is written to the current
 * room held by RoomController. When the user owns that room and the session holds a room, the
 * value is also written to the session's copy, keeping both in step. Afterwards a
 * RoomInfoChangedEvent carrying the current user and room is posted and the views are cleared. On
 * failure the views receive the error code and extra.
 */
package com.jalvetor.mutter.room.presenter2;

import android.text.TextUtils;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.contract.JsonFileCallback;
import com.jalvetor.mutter.contract.JsonUploadCallback;
import com.jalvetor.mutter.contract.RoomPlayView;
import com.jalvetor.mutter.manager.RoomController;
import com.jalvetor.mutter.net.callback.BaseObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.presenter.BasePresenter;
import com.jalvetor.mutter.ui.register.bean.UserInfo;
import com.jalvetor.mutter.ui.room.event.RoomInfoChangedEvent;
import com.jalvetor.mutter.ui.room.model.RoomSettingsModel;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class RoomSettingsPresenter extends BasePresenter<RoomPlayView> implements JsonUploadCallback {

    private JsonFileCallback settingsModel = new RoomSettingsModel();

    public RoomSettingsPresenter(RoomPlayView view) {
        super(view);
    }

    /**
     * Only the keys checked below change local state; any other key in json is sent but not
     * mirrored.
     */
    @Override
    public void uploadJson(File file, JSONObject json) {
        settingsModel.uploadJsonFile(file, json,new BaseObserver<Object>(){
            @Override
            public void onError(ApiException e) {
                eachView(view -> view.onNoticeShown(e.getCode(), e.getExtra()));
            }

            @Override
            public void onSuccess(Object result) {
                // All keys are applied inside one try block, so an exception on one key skips
                // every key after it. The event and onNoticeClear below still run.
                try {
                    // Key 54 holds the room password. An empty value sets password status 2 and
                    // clears the password, and a non-empty one sets status 1 and stores it; for
                    // example {"54": "abc"} yields status 1 with password "abc".
                    if (json.has("54")) {
                        if (TextUtils.isEmpty(json.get("54").toString())) {
                            RoomController.getInstance().getRoom().setPwStatus(2);
                            RoomController.getInstance().getRoom().setRoomPw("");
                            if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                                UserSessionManager.getInstance().getRoom().setPwStatus(2);
                                UserSessionManager.getInstance().getRoom().setRoomPw("");
                            }
                        } else {
                            String roomPwd = json.get("54").toString();
                            RoomController.getInstance().getRoom().setPwStatus(1);
                            RoomController.getInstance().getRoom().setRoomPw(roomPwd);
                            if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                                UserSessionManager.getInstance().getRoom().setPwStatus(1);
                                UserSessionManager.getInstance().getRoom().setRoomPw(roomPwd);
                            }
                        }
                    }
                    if (json.has("61") ) {
                        // getBoolean also accepts the strings "true" and "false"; any other value
                        // throws and ends the block.
                        boolean isInUser = json.getBoolean("61");
                        RoomController.getInstance().getRoom().setInUser(isInUser);
                        if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                            UserSessionManager.getInstance().getRoom().setInUser(isInUser);
                        }
                    }

                    // Integer keys 51 and 115 are read with getInt and stored unchanged in both
                    // copies.
                    if (json.has("51")) {// 麦位类型
                        int micType = json.getInt("51");
                        RoomController.getInstance().getRoom().setMikeType(micType);
                        if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                            UserSessionManager.getInstance().getRoom().setMikeType(micType);
                        }
                    }

                    if (json.has("115")) {// ktv模式 麦位模式
                        int ktvTwoIsMusicOwnerSeat = json.getInt("115");
                        RoomController.getInstance().getRoom().setKtvOnlyMic(ktvTwoIsMusicOwnerSeat);
                        if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                            UserSessionManager.getInstance().getRoom().setKtvOnlyMic(ktvTwoIsMusicOwnerSeat);
                        }
                    }

                    if (json.has("56")) {
                        // The value must be a String, and the flag is set only for the exact text
                        // "true", so "TRUE" or "1" turn it off.
                        String isFire = (String) json.get("56");
                        RoomController.getInstance().getRoom().setFire(isFire.equals("true"));
                        if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                            UserSessionManager.getInstance().getRoom().setFire(isFire.equals("true"));
                        }
                    }

                    if (json.has("110")) {// 自定义封面
                        String useCover = json.getString("110");
                        // Only the string "1" enables the custom cover; any other value, including
                        // "0" or "true", disables it.
                        if ("1".equals(useCover)) {
                            RoomController.getInstance().getRoom().setUseCustomizedCover(true);
                            if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                                UserSessionManager.getInstance().getRoom().setUseCustomizedCover(true);
                            }
                        } else {
                            RoomController.getInstance().getRoom().setUseCustomizedCover(false);
                            if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                                UserSessionManager.getInstance().getRoom().setUseCustomizedCover(false);
                            }
                        }
                    }
                    // Same rule as key 56: only the exact string "true" turns the flag on.
                    if (json.has("119") ) {// 银灯
                        String isFire = (String) json.get("119");
                        String message = "is = " +(isFire.equals("true"));
                        RoomController.getInstance().getRoom().setSilverlight(isFire.equals("true"));
                        if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                            UserSessionManager.getInstance().getRoom().setSilverlight(isFire.equals("true"));
                        }
                    }
                    // An empty string leaves the invite setting untouched, and a non-numeric one
                    // makes parseInt throw and ends the block.
                    if (json.has("117")) {// 邀请设置
                        String isInvite = (String) json.get("117");
                        if (!TextUtils.isEmpty(isInvite)) {
                            RoomController.getInstance().getRoom().setInviteLink(Integer.parseInt(isInvite));
                            if (RoomController.getInstance().isRoomOwner() && UserSessionManager.getInstance().getRoom() != null){
                                UserSessionManager.getInstance().getRoom().setInviteLink(Integer.parseInt(isInvite));
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Posted even when some keys failed to apply, so listeners see the room as it
                // stands after a partial update.
                EventBus.getDefault().post(new RoomInfoChangedEvent(UserInfo.BuildSelf(), RoomController.getInstance().getRoom()));//房间信息变更
                eachView(view -> view.onNoticeClear());
            }
        });
    }

}
