package com.zalrobex.servicestation.bean.identifybean;

/**
 * Reply of the ID-card check. error_code is 0 on a completed check; result.res is 1 when the
 * number matches the real name and 2 when it does not.
 */
public class IdentifyResult {

    private int error_code;
    private ResultBean result;

    public int getError_code() {
        return error_code;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private int res;

        public int getRes() {
            return res;
        }
    }
}
