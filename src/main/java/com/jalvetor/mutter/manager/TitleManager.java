/*
 * Keeps two lists of friend titles in memory and in the greenDAO TitleBean table: the user's
 * recent titles, stored under the user's uid, and the recommended titles, stored under userId 0.
 * loadTitles must run before granting, because it sets the titleDao that createTitle uses. Grant
 * and cancel call FriendApi first and change nothing locally until it succeeds; then they post an
 * EventBus event and forward the result to the caller's observer. Recommended titles come from the
 * database at once and are replaced when the server returns a newer list.
 */
package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.account.UserSessionManager;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.storage.DatabaseManager;
import com.jalvetor.mutter.manage.api.bean.PartnerTitleInfoBean;
import com.jalvetor.mutter.manage.bean.TitleBean;
import com.jalvetor.mutter.manage.event.CancelUserTitleEvent;
import com.jalvetor.mutter.manage.event.GrantUserTitleEvent;
import com.jalvetor.mutter.network.api.FriendApi;
import com.jalvetor.mutter.utils.SpHelper;
import com.greendao.gen.TitleBeanDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TitleManager {
    private static TitleManager instance;
    private List<TitleBean> recommendTitles = new ArrayList<>();
    private List<TitleBean> userTitles = new ArrayList<>();
    private TitleBeanDao titleDao;

    /**
     * insertOrReplace returns the row id, which is copied back into the new bean.
     */
    private TitleBean createTitle(int uid, String title) {
        TitleBean titleBean = new TitleBean();
        titleBean.setUserId(uid);
        titleBean.setTitle(title);
        long id = titleDao.insertOrReplace(titleBean);
        titleBean.setId(id);
        return titleBean;
    }

    public static TitleManager getInstance() {
        if (instance == null) {
            instance = new TitleManager();
        }
        return instance;
    }

    /**
     * Cancelling sends an empty title and leaves both lists and the database unchanged.
     */
    public void cancelUserTitle(int uid, ApiObserver callback) {
        FriendApi.updateFriendTitle(uid, "", new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                EventBus.getDefault().post(new CancelUserTitleEvent(uid));
                callback.onSuccess(o);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    public List<TitleBean> getRecommendTitles() {
        return recommendTitles;
    }

    public List<TitleBean> getUserTitles() {
        return userTitles;
    }

    /**
     * On success an earlier copy of the same title is removed, then the title goes to the front,
     * so each title appears once.
     */
    public void grantUserTitle(int uid, String title, ApiObserver callback) {
        FriendApi.updateFriendTitle(uid, title, new ApiObserver<Object>() {
            @Override
            public void onSuccess(Object o) {
                for (TitleBean t : userTitles) {
                    if (t.getTitle().equals(title)) {
                        titleDao.delete(t);
                        userTitles.remove(t);
                        break;
                    }
                }
                // The stored row uses the logged-in user's uid, not the uid the title was granted
                // to.
                userTitles.add(0, createTitle(UserSessionManager.getInstance().getUser().uid, title));
                // keep only the 8 most recent titles
                if (userTitles.size() > 8) {
                    // New titles go in at index 0, so the last element is the oldest; with 9
                    // entries the ninth is removed from the list and deleted from the database.
                    titleDao.delete(userTitles.remove(userTitles.size() - 1));
                }
                EventBus.getDefault().post(new GrantUserTitleEvent(uid, title));
                callback.onSuccess(o);
            }

            @Override
            public void onError(ApiException e) {
                callback.onError(e);
            }
        });
    }

    public void loadTitles() {
        titleDao = DatabaseManager.getInstance().getDaoSession().getTitleBeanDao();
        // Results are appended, not replacing what is there; clearTitles empties both lists before
        // a reload.
        userTitles.addAll(titleDao.queryRaw("where " + TitleBeanDao.Properties.UserId.columnName + "=" + UserSessionManager.getInstance().getUser().uid));
        // Reverses the user's rows in place.
        Collections.reverse(userTitles);
        recommendTitles.addAll(titleDao.queryRaw("where " + TitleBeanDao.Properties.UserId.columnName + "=0"));
        // Sends the stored recommend_titles_version; on success the response's version is saved
        // under the same key.
        FriendApi.getFriendTitles(SpHelper.getInstance().getInt("recommend_titles_version"),
                new ApiObserver<PartnerTitleInfoBean>() {
                    @Override
                    public void onSuccess(PartnerTitleInfoBean partnerTitleInfoBean) {
                        SpHelper.getInstance().putInt("recommend_titles_version",
                                partnerTitleInfoBean.getDesignationVersion());
                        // Old recommended rows are deleted from the database and the list before
                        // the new ones are inserted with userId 0; a null list leaves no
                        // recommendations.
                        titleDao.deleteInTx(recommendTitles);
                        recommendTitles.clear();
                        if (partnerTitleInfoBean.getDesignationList() != null) {
                            for (String s : partnerTitleInfoBean.getDesignationList()) {
                                recommendTitles.add(createTitle(0, s));
                            }
                        }
                    }

                    // Errors are ignored, so the recommendations loaded from the database stay in
                    // use.
                    @Override
                    public void onError(ApiException e) {

                    }
                });
    }

    /**
     * Clears memory only; database rows and titleDao are kept.
     */
    public void clearTitles() {
        recommendTitles.clear();
        userTitles.clear();
    }
}
