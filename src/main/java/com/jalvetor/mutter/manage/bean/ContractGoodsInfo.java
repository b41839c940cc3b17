/*
 * Plain holder pairing one ContractConfigInfo with a list of ContractResourceInfo entries; both
 * fields stay null until their setters run.
 */
package com.jalvetor.mutter.manage.bean;

import java.util.List;

public class ContractGoodsInfo {
    private ContractConfigInfo contractEquityConfig;
    private List<ContractResourceInfo> contractEquityInfoList;

    public ContractConfigInfo getContractEquityConfig() {
        return contractEquityConfig;
    }

    public List<ContractResourceInfo> getContractEquityInfoList() {
        return contractEquityInfoList;
    }

    public void setContractEquityConfig(ContractConfigInfo contractEquityConfig) {
        this.contractEquityConfig = contractEquityConfig;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through the getter.
     */
    public void setContractEquityInfoList(List<ContractResourceInfo> contractEquityInfoList) {
        this.contractEquityInfoList = contractEquityInfoList;
    }
}
