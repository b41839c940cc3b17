/*
 * View callbacks that show an order status as an int, or a loading state.
 */
package com.jalvetor.mutter.personalcenter.contract;

public interface OrderStatusView {
    void showOrderStatus(int status);
    void showLoading();
}
