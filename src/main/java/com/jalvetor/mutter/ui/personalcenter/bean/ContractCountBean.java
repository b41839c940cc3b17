/*
 * Stores a current count, a maximum and three integer price lists as plain fields, with no check
 * that the count stays within the maximum.
 */
package com.jalvetor.mutter.ui.personalcenter.bean;

import java.util.List;

public class ContractCountBean {

    private int currentCount;
    private int maxContractNumLimit;
    /**
     * Each list getter returns the stored reference, which is null until its setter runs; unboxing
     * a null Integer element to int would throw NullPointerException.
     */
    private List<Integer> price;
    private List<Integer> goldContractPrice;
    private List<Integer> sliverContractPrice;

    public int getCurrentCount() {
        return currentCount;
    }

    public void setCurrentCount(int currentCount) {
        this.currentCount = currentCount;
    }

    public int getMaxContractNumLimit() {
        return maxContractNumLimit;
    }

    public void setMaxContractNumLimit(int maxContractNumLimit) {
        this.maxContractNumLimit = maxContractNumLimit;
    }

    public List<Integer> getPrice() {
        return price;
    }

    public void setPrice(List<Integer> price) {
        this.price = price;
    }

    public List<Integer> getGoldContractPrice() {
        return goldContractPrice;
    }

    public void setGoldContractPrice(List<Integer> goldContractPrice) {
        this.goldContractPrice = goldContractPrice;
    }

    public List<Integer> getSliverContractPrice() {
        return sliverContractPrice;
    }

    public void setSliverContractPrice(List<Integer> sliverContractPrice) {
        this.sliverContractPrice = sliverContractPrice;
    }
}
