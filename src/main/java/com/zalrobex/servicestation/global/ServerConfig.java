/*
 * Holds static server endpoints and identifiers shared across the app. Each URL is read once, when
 * the class loads, from a JVM system property, and falls back to the built-in default when that
 * property is unset.
 */
package com.zalrobex.servicestation.global;

/**
 * 服务器配置类
 */
public class ServerConfig {

    /**
     * Has no initializer, so it stays null until some code assigns it.
     */
    public static String deviceId;

    /**
     * socket服务器的地址
     */
    public static String socketUrl=System.getProperty("servicestation.socketUrl", "ws://gateway.example:8001/ws");

    public static String engineerApiUrl=System.getProperty("servicestation.engineerApiUrl", "https://api.example/engineer/");
    /**
     * 图片服务器  上传  显示
     */
    public static String pictureUrl = System.getProperty("servicestation.pictureUrl", "https://api.example/picture/");

    public static String appId="YOUR_BUGLY_APP_ID";
    public static String toposUrl=System.getProperty("servicestation.toposUrl", "http://portal.example/wos/interface/topos/");
    /**
     * 最新版本txt文件、身份证核验接口
     */
    public static String updateUrl=System.getProperty("servicestation.updateUrl", "https://gateway.example:180/fos/resource/upgrade/onLine/file/engineer.txt");
    public static String idCheckUrl=System.getProperty("servicestation.idCheckUrl", "https://op.juhe.cn/idcard/query");

}
