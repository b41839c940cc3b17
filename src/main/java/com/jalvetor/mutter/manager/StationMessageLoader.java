/*
 * Pulls station messages from the server newer than the last stored version and turns each unread
 * one into a local custom IM message, then notifies the home screen over EventBus. The loading
 * flag keeps one request in flight: it is set before the call and cleared in both the success and
 * error paths. The version saved in SpHelper under H5MESSAGE_PULL is sent with the next pull.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.base.im.bean.BaseMessageBean;
import com.jalvetor.mutter.im.manager.ImManager;
import com.jalvetor.mutter.im.callback.ResultCallback;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.avatar.HttpManager;
import com.jalvetor.mutter.avatar.UrlUtils;
import com.jalvetor.mutter.net.scheduler.ApiSchedulers;
import com.jalvetor.mutter.ui.home.event.UnReadMessageNumEvent;
import com.jalvetor.mutter.ui.talk.bean.StationMsgData;
import com.jalvetor.mutter.ui.talk.event.NewMessageEvent;
import com.jalvetor.mutter.utils.SpHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class StationMessageLoader {

    private static StationMessageLoader instance;

    public static StationMessageLoader getInstance() {
        if (instance == null) {
            synchronized (StationMessageLoader.class) {
                if (instance == null) {
                    instance = new StationMessageLoader();
                }
            }
        }
        return instance;
    }

    private boolean loading = false;

    /**
     * 加载站内消息，加载中时不重复请求
     */
    public void loadStationMessages() {
        //正在加载则直接返回
        if (loading) return;
        loading = true;

        String url = UrlUtils.getHostUrl("list_message");
        HttpManager.getInstance().getApiService()
                .getStationMessages(url
                        , SpHelper.getInstance().getLong("H5MESSAGE_PULL"))
                .map(new HttpManager.BaseBeanMapper<>())
                .compose(ApiSchedulers.getIoMainTransformer())
                .subscribe(new ApiObserver<StationMsgData>() {
                    @Override
                    public void onSuccess(StationMsgData dataBean) {
                        // The new version is saved before any message is sent, so a failure while
                        // sending one does not make the next pull fetch the same batch again.
                        SpHelper.getInstance().putLong("H5MESSAGE_PULL", dataBean.getVersion());
                        List<StationMsgData.DataInfo> dataInfoList = dataBean.getData();
                        for (StationMsgData.DataInfo dataInfo : dataInfoList) {
                            // An isRead value of 2 marks a message already read. Those are
                            // skipped, and only the others become local messages.
                            if (dataInfo.getIsRead() == 2) {
                                // 已读 不用发送了。
                                continue;
                            }
                            ImManager.INSTANCE.sendCustomMessage(dataInfo.getMessageContents(),
                                    dataInfo.getMessageImgUrl(),
                                    dataInfo.getMessageLink(),
                                    dataInfo.isFilterImg(),
                                    dataInfo.getSendTime(),
                                    new ResultCallback<BaseMessageBean>() {
                                        @Override
                                        public void onSuccess(BaseMessageBean baseMessageBean) {
                                            //抛到首页
                                            EventBus.getDefault().post(new NewMessageEvent("-8"));
                                            EventBus.getDefault().post(new UnReadMessageNumEvent());
                                        }

                                        @Override
                                        public void onFailure(int errCode, String errMessage) {

                                        }
                                    });
                        }
                        loading = false;
                    }

                    @Override
                    public void onError(ApiException error) {
                        loading = false;
                    }
                });
    }


}
