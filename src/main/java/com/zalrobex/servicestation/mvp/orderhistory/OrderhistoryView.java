/*
 * Receives the order history page loaded by OrderhistoryPresenter; there is no failure callback.
 */
package com.zalrobex.servicestation.mvp.orderhistory;

public interface OrderhistoryView {

    void  onResult(OrderhistoryModel model);
}
