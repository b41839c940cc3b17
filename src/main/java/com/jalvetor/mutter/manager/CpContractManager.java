package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.manage.api.bean.UserAgreeBean;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.register.bean.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's relation contracts (CP and the other agreements), loaded from the server and
 * kept here for the profile, gift panels and room: the list, the one with a given user, and the
 * user's highest CP level (cpSortNum, compared with a gift's goodsContractLevel).
 */
public class CpContractManager {

    /**
     * The relation type asked of the server: 0 asks for all of the user's relations.
     */
    private static final int RELATION_TYPE_ALL = 0;

    private static volatile CpContractManager instance;

    private final List<UserAgreeBean> userAgreements = new ArrayList<>();
    private boolean loaded;

    /**
     * The highest sortNum (UserAgreeBean.CP_SORT_NUM_*) among the user's contracts; 0 with none.
     */
    public int cpSortNum;

    public static CpContractManager getInstance() {
        if (instance == null) {
            synchronized (CpContractManager.class) {
                if (instance == null) {
                    instance = new CpContractManager();
                }
            }
        }
        return instance;
    }

    /**
     * Never null; empty until the first load.
     */
    public List<UserAgreeBean> getUserAgreements() {
        return userAgreements;
    }

    /**
     * The contract with the given user, or null.
     */
    public UserAgreeBean findContractByUid(int uid) {
        for (UserAgreeBean bean : userAgreements) {
            if (bean.getUserInfo() != null && bean.getUserInfo().getUid() == uid) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Whether the user has a contract with the given user made with the given contract goods.
     */
    public boolean hasContractWithGoods(int uid, int goodsId) {
        for (UserAgreeBean bean : userAgreements) {
            if (bean.getUserInfo() != null && bean.getUserInfo().getUid() == uid && bean.goodsId == goodsId) {
                return true;
            }
        }
        return false;
    }

    /**
     * The name of a CP level as the gift panels show it.
     */
    public String getCpNameBySort(int sortNum) {
        if (sortNum == UserAgreeBean.CP_SORT_NUM_SWEET) return "甜蜜CP";
        if (sortNum == UserAgreeBean.CP_SORT_NUM_LOVE) return "恩爱CP";
        if (sortNum == UserAgreeBean.CP_SORT_NUM_ETERNITY) return "永恒CP";
        return "CP";
    }

    /**
     * Loads the contracts from the server unless they are loaded and force is false; the observer
     * (may be null) hears the list or the error.
     */
    public void fetchUserAgreements(ApiObserver<List<UserAgreeBean>> observer, boolean force) {
        if (loaded && !force) {
            if (observer != null) observer.onSuccess(userAgreements);
            return;
        }
        ServiceApi.fetchUserRelationContracts(RELATION_TYPE_ALL, new ApiObserver<List<UserAgreeBean>>() {
            @Override
            public void onSuccess(List<UserAgreeBean> list) {
                setUserAgreements(list);
                if (observer != null) observer.onSuccess(userAgreements);
            }

            @Override
            public void onError(ApiException e) {
                if (observer != null) observer.onError(e);
            }
        });
    }

    private void setUserAgreements(List<UserAgreeBean> list) {
        userAgreements.clear();
        cpSortNum = 0;
        if (list != null) {
            userAgreements.addAll(list);
            for (UserAgreeBean bean : list) {
                cpSortNum = Math.max(cpSortNum, bean.getSortNum());
            }
        }
        loaded = true;
    }

    /**
     * Ends the contract with the other user of the bean; on success it leaves the list too.
     */
    public void breakContract(UserAgreeBean bean, ApiObserver callback) {
        ServiceApi.removeUserRelationContract(bean.getUserInfo().getUid(), UserInfo.BuildSelf(), new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object data) {
                List<UserAgreeBean> rest = new ArrayList<>(userAgreements);
                rest.remove(bean);
                setUserAgreements(rest);
                if (callback != null) callback.onSuccess(data);
            }

            @Override
            public void onError(ApiException e) {
                if (callback != null) callback.onError(e);
            }
        });
    }
}
