package com.zalrobex.servicestation.global;

/**
 * 常量
 */
public class Constants {

    /**
     * 图片地址前缀，图片路径接在其后
     */
    public static final String IMAGE_BASE_URL = ServerConfig.pictureUrl;
}
