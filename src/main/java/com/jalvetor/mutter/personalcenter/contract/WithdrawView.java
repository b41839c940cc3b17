/*
 * Single request to withdraw a given int amount.
 */
package com.jalvetor.mutter.personalcenter.contract;

public interface WithdrawView {
    void withdraw(int amount);
}
