/*
 * Second step of the chain: removes every CP user from the shared list, then asks the owner to
 * load the blacklist and continue with FilterBlacklistTask.
 */
package com.jalvetor.mutter.friend.sync;

import com.jalvetor.mutter.manage.bean.QuBean;

import java.util.List;

class FilterCpTask implements Runnable {
    final FilterFriendsTask parent;


    FilterCpTask(FilterFriendsTask parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Null when the CP load failed, in which case no CP filtering happens.
        List<QuBean> cpList = parent.owner.cpList;
        //过滤CP
        if (cpList != null) {
            for (QuBean quBean : cpList) {
                parent.owner.removeUserByUid(parent.list, quBean.getUserInfo().getUid());
            }
        }
        parent.owner.loadBlackListThen(new FilterBlacklistTask(this));
    }

}
