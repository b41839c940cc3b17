/*
 * Model contract that loads the CP ranking asynchronously, delivering a list of NewCpRankBean
 * through an ApiObserver.
 */
package com.jalvetor.mutter.home.contract;

import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.presenter.BaseModel;
import com.jalvetor.mutter.ui.home.bean.NewCpRankBean;

import java.util.List;

public interface CpRankModel extends BaseModel {
    void getCpRank(ApiObserver<List<NewCpRankBean>> observer);
}
