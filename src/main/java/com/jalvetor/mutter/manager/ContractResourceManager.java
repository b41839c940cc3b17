package com.jalvetor.mutter.manager;

import com.jalvetor.mutter.manage.bean.ContractConfigInfo;
import com.jalvetor.mutter.manage.bean.ContractGoodsInfo;
import com.jalvetor.mutter.manage.bean.ContractResourceInfo;
import com.jalvetor.mutter.net.callback.ApiObserver;
import com.jalvetor.mutter.net.error.ApiException;
import com.jalvetor.mutter.network.api.ServiceApi;

import java.util.ArrayList;
import java.util.List;

/**
 * The contract (CP ring) equity resources from the server: the level limits that unlock each
 * effect (getContractConfig) and, per contract type or goods, the effect resources (room entry,
 * mic and runway animations, relation label). Loaded on login (refresh) and again on a lookup
 * while nothing is held; a failed load keeps what was held before.
 */
public class ContractResourceManager {

    private static ContractResourceManager instance;

    private ContractConfigInfo contractConfig;

    private final List<ContractResourceInfo> resources = new ArrayList<>();

    private ContractResourceManager() {
    }

    public static ContractResourceManager getInstance() {
        if (instance == null) {
            instance = new ContractResourceManager();
        }
        return instance;
    }

    private void fetchResources() {
        ServiceApi.fetchContractEquityList(new ApiObserver<ContractGoodsInfo>() {
            @Override
            public void onSuccess(ContractGoodsInfo info) {
                if (info == null) {
                    return;
                }
                contractConfig = info.getContractEquityConfig();
                resources.clear();
                if (info.getContractEquityInfoList() != null) {
                    resources.addAll(info.getContractEquityInfoList());
                }
            }

            @Override
            public void onError(ApiException e) {

            }
        });
    }

    public void refresh() {
        fetchResources();
    }

    /**
     * The level limits, or null before the first load.
     */
    public ContractConfigInfo getContractConfig() {
        if (contractConfig == null) {
            fetchResources();
        }
        return contractConfig;
    }

    public ContractResourceInfo findResourceByContractType(int contractType) {
        if (resources.isEmpty()) {
            fetchResources();
        }
        for (ContractResourceInfo info : resources) {
            if (info.getContractType() == contractType) {
                return info;
            }
        }
        return null;
    }

    public ContractResourceInfo findResourceByGoodsId(int goodsId) {
        if (resources.isEmpty()) {
            fetchResources();
        }
        for (ContractResourceInfo info : resources) {
            if (info.getGoodsId() == goodsId) {
                return info;
            }
        }
        return null;
    }
}
