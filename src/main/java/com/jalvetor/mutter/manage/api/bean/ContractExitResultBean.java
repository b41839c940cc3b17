package com.jalvetor.mutter.manage.api.bean;

/**
 * Reply of the contract-exit query (ServiceApi.fetchContractExitResult); callers only pass it on.
 */
public class ContractExitResultBean {
}
