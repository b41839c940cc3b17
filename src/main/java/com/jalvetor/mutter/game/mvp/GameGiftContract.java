/*
 * Declares the three roles of gift sending. The view asks a presenter to send a present or a
 * package. The presenter turns that request into a model call using a numeric goods id and goods
 * type. The result returns to the view as success or failure. Presents travel as PresentInfo and
 * packages as PackageInfoPurBean, while the model sees only ids and ints.
 */
package com.jalvetor.mutter.game.mvp;

import com.jalvetor.mutter.presenter.BaseView;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.manage.bean.PresentInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.GoodsNumInfoPerBean;
import com.jalvetor.mutter.ui.purchase.bean.PackageInfoPurBean;

public interface GameGiftContract {
    interface Presenter {
        void sendGift(String userId, String chatId, PresentInfo present, int num, int type, String chatName);
        void sendPackage(String userId, String chatId, PackageInfoPurBean present, int num, int type, String chatName);
        void sendGiftInUserDetail(String userId, PresentInfo present, int num, int type, String chatName);
        void sendPackageInUserDetail(String userId, PackageInfoPurBean present, int num, int type, String chatName);
    }

    interface Model {
        /**
         * The model takes a separate type and typeId instead of a bean, so the caller decides
         * which goods type is being sent.
         */
        void sendGift(String userId, String chatId, int giftId, int num, int type, int typeId, String chatName, ApiObserver<GoodsNumInfoPerBean> callback);
        void sendGiftInUserDetail(String userId, int giftId, int num, int type, int typeId, String chatName, ApiObserver<GoodsNumInfoPerBean> callback);
    }

    interface View extends BaseView{
        void sendGiftSuccess(PresentInfo info, int currentNum,boolean isGiftPanelPackage, GoodsNumInfoPerBean bean);
        void sendPackageSuccess(PackageInfoPurBean info, int currentNum,boolean isGiftPanelPackage, GoodsNumInfoPerBean bean);
        /**
         * type names the kind of goods that failed, so a single callback serves both presents and
         * packages.
         */
        void sendGiftFailed(int errorCode,int type, String message);
    }
}
