// Stand-in for the private ad/payment SDK (com.yao.guang): its in-app purchase service. No payment is possible:
// every purchase fails.
package com.yao.guang.base.services.function;

import android.app.Activity;

/** The in-app purchase service: places an order for a goods id and reports the order or the failure. */
public interface FunctionInnerBuy {
    interface Callback<T> {
        void onResult(T result);
    }

    void startInnerBuy(Request request, Callback<OrderResult> onOrder, Callback<PayFailure> onFailure);

    void launchBuy(Activity activity, int payChannel, Request request, Callback<OrderResult> onSuccess,
                   Callback<PayFailure> onFailure);

    class Request {
        private String goodsId;
        private int payChannel;

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public void setPayChannel(int payChannel) {
            this.payChannel = payChannel;
        }
    }

    class BuyRequest extends Request {
        private String commodityId;
        private int count;

        public void setCommodityId(String commodityId) {
            this.commodityId = commodityId;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }

    class OrderResult {
        private final String orderString;

        public OrderResult(String orderString) {
            this.orderString = orderString;
        }

        public String getOrderString() {
            return orderString;
        }
    }

    class PayFailure {
        private final String message;

        public PayFailure(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        public String errorMessage() {
            return message;
        }
    }

    /** The service as it is here: no payment channel, so every purchase reports failure. */
    class Unavailable implements FunctionInnerBuy {
        private static final String NO_PAYMENT = "payment unavailable";

        @Override
        public void startInnerBuy(Request request, Callback<OrderResult> onOrder, Callback<PayFailure> onFailure) {
            onFailure.onResult(new PayFailure(NO_PAYMENT));
        }

        @Override
        public void launchBuy(Activity activity, int payChannel, Request request, Callback<OrderResult> onSuccess,
                              Callback<PayFailure> onFailure) {
            onFailure.onResult(new PayFailure(NO_PAYMENT));
        }
    }
}
