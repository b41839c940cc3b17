/*
 * Stand-in for the Sandpay cashier SDK (com.pay.paytypelibrary, not served by any registry):
 * PayUtil.CashierPay opens the Sandpay cashier for a signed order. The cashier and its payment
 * channels can't be reached here, so the stand-in answers "not paid": the order is kept as the
 * last one handed in, no cashier opens and no paid result comes back to the activity.
 */
package com.pay.paytypelibrary.base;

import android.app.Activity;

public class PayUtil {
    private static String lastOrder;

    public static void CashierPay(Activity activity, String orderJson) {
        lastOrder = orderJson;
    }
}
