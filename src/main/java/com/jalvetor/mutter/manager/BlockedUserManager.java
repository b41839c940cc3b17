/*
 * Keeps the user's blocked uids in memory and uses them to strip blocked users from friend lists.
 * loadBlackList fills them from the server, and blockUser and unblockUsers change them locally;
 * each local change also updates FriendManager so its friend list matches.
 */
package com.jalvetor.mutter.manager;

import androidx.annotation.Nullable;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;
import com.jalvetor.mutter.ui.cp.bean.resp.FriendRelationshipInfo;
import com.jalvetor.mutter.ui.personalcenter.bean.BlackListPerBean;

import java.util.ArrayList;
import java.util.List;

public class BlockedUserManager {



    private BlockedUserManager() {
    }

    private static final BlockedUserManager instance = new BlockedUserManager();

    public static BlockedUserManager getInstance() {
        return instance;
    }

    private List<Integer> blockedUids = new ArrayList<>();

    /**
     * 拉黑后本地存储>需要处理列表中过滤数据
     */
    public void blockUser(int uid){
        // Duplicates are skipped, so each uid is stored once and FriendManager is not asked again.
        if (blockedUids.contains(uid)) return;
        blockedUids.add(uid);
        //处理好友列表，好友列表拉黑也要添加到这里
        FriendManager.getInstance().removeFriend(uid);
    }

    /**
     * 过滤掉 黑名单的好友
     */
    @Nullable
    public List<FriendRelationshipInfo> filterBlockedFriends(List<FriendRelationshipInfo> friends) {
        // Null or empty input gives null, not an empty list. With nothing blocked, the same list
        // object comes back; otherwise a new copy is returned. Example: friends with uids 1, 2 and
        // 3 and blocked [2] give a list holding 1 and 3.
        if (friends == null || friends.size() == 0) return null;
        if (blockedUids.size() == 0) return friends;
        List<FriendRelationshipInfo> copyList = new ArrayList<>(friends);
        for (FriendRelationshipInfo friend : friends) {
            for (Integer blockedId : blockedUids) {
                if (friend.getUserInfo().getUid() == blockedId) {
                    copyList.remove(friend); // 从新列表中移除被拉黑的好友
                    break; // 内层循环结束
                }
            }
        }
        return copyList;
    }

    public void clear(){
        blockedUids.clear();
    }

    public void loadBlackList() {
        ServiceApi.fetchBlackList(0, 500, new ApiObserver<BlackListPerBean>() {
            @Override
            public void onSuccess(BlackListPerBean blackListPerBean) {
                // The list is cleared before the null checks, so an empty reply empties the cache,
                // while a failed request keeps the old uids.
                blockedUids.clear();
                if (blackListPerBean == null || blackListPerBean.data == null || blackListPerBean.data.size() == 0)
                    return;
                for (BlackListPerBean.BlackItemBean blackItemBean : blackListPerBean.data) {
                    blockedUids.add(blackItemBean.uid);
                }
            }

            @Override
            public void onError(ApiException error) {
            }
        });
    }

    public List<Integer> getBlockedUids() {
        // Returns the live list, not a copy, so a caller's changes alter the cache.
        return blockedUids==null?new ArrayList<>():blockedUids;
    }

    public void unblockUsers(List<String> uids){
        if(uids == null || uids.size() == 0) return;
        for(String uid: uids){
            // Each string is parsed to an Integer, so remove(Object) drops that value instead of
            // treating it as an index. The friend list is then reloaded so unblocked friends come
            // back.
            blockedUids.remove(Integer.valueOf(uid));
        }
        FriendManager.getInstance().loadFriendList();
    }
}
