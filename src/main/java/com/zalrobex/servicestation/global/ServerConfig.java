package com.zalrobex.servicestation.global;

/**
 * 服务器配置类
 */
public class ServerConfig {

    public static String host;

    /**
     * socket服务器的地址
     */
    public static String socketUrl="ws://gateway.example:8001/ws";

    public static String engineerApiUrl="https://api.example/engineer/";
    /**
     * 图片服务器  上传  显示
     */
    public static String pictureUrl = "https://api.example/picture/";

    public static String appId="YOUR_BUGLY_APP_ID";
    public static String toposUrl="http://portal.example/wos/interface/topos/";

}
