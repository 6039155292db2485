package com.zalrobex.servicestation.mvp.changesteps;

import com.zalrobex.servicestation.bean.netbean.BaseModel;

/**
 * Reply of changeStep and takeOrder; only type and msg are read.
 */
public class ChangeStepsModel extends BaseModel {
}
