/*
 * Builds the JSON text messages the app sends over its socket: logon, logout, heartbeat, location
 * updates and order acceptance. Each builder fills a bean with a type, the current time from
 * TimeUtils and sender details, serializes it with Gson, and passes the JSON to wrapEncrypted.
 * wrapEncrypted returns an object whose only key, data, holds the result of CryptoUtil.encrypt.
 * The location and acceptance builders read the sender's details from PreferenceUtils2, while the
 * other three take the username as an argument.
 */
package com.zalrobex.servicestation.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalrobex.servicestation.bean.jsonbean.LogonBeanSocket;
import com.zalrobex.servicestation.bean.socketbean.HeartBeatBean;
import com.zalrobex.servicestation.bean.socketbean.SendAccOrderSocket;
import com.zalrobex.servicestation.bean.socketbean.SendLocationSocket;

import org.json.JSONObject;

/**
 * Socket消息辅助类
 */
public class SocketMessages {

    // 拼接Logon数据
    public static String buildLogonMessage(String username) {
        LogonBeanSocket logonBean = new LogonBeanSocket();
        LogonBeanSocket.InfoBean infoBean = new LogonBeanSocket.InfoBean();
        // Logon and logout share LogonBeanSocket and differ only in type and info message: "logon"
        // and "online" here, "logout" and "offline" there. Both use the fixed token "engineer".
        logonBean.setType("logon");
        logonBean.setTime(TimeUtils.getCurrentTime());
        logonBean.setFrom(username);
        logonBean.setToken("engineer");
        infoBean.setMessage("online");
        logonBean.setInfo(infoBean);

        String logonBean2Json = null;
        try {
            // If serialization throws JsonParseException, the JSON stays null and null is passed
            // on to wrapEncrypted.
            logonBean2Json = new Gson().toJson(logonBean);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }
        return wrapEncrypted(logonBean2Json);
    }

    /**
     * 包装加密消息外壳。
     */
    private static String wrapEncrypted(String message) {
        // Any exception from building or encrypting returns "" instead of propagating, so callers
        // have to treat an empty string as a failed build.
        try {
            // The plain text goes only to the debug log, which prints nothing unless enabled.
            DebugLogger.log("加密原文" + message);
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put with a null value removes the key, so a null encryption result gives
            // "{}".
            jsonObject.put("data", CryptoUtil.encrypt(message));
            return jsonObject.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    // 拼接Logout数据
    public static String buildLogoutMessage(String username) {
        LogonBeanSocket logoutBean = new LogonBeanSocket();
        LogonBeanSocket.InfoBean infoBean = new LogonBeanSocket.InfoBean();
        logoutBean.setType("logout");
        logoutBean.setTime(TimeUtils.getCurrentTime());
        logoutBean.setFrom(username);
        logoutBean.setToken("engineer");
        infoBean.setMessage("offline");
        logoutBean.setInfo(infoBean);

        String logoutBean2Json = null;
        try {
            logoutBean2Json = new Gson().toJson(logoutBean);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return wrapEncrypted(logoutBean2Json);
    }

    // 拼接heartBeat数据
    public static String buildHeartBeatMessage(String username) {
        HeartBeatBean heartBeatBean = new HeartBeatBean();
        // The heartbeat carries no info object; its payload is the fixed value "keeplive".
        heartBeatBean.setType("HeartBeat");
        heartBeatBean.setTime(TimeUtils.getCurrentTime());
        heartBeatBean.setFrom(username);
        heartBeatBean.setHeartBeat("keeplive");

        String heartBeatBean2Json = null;
        try {
            heartBeatBean2Json = new Gson().toJson(heartBeatBean);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return wrapEncrypted(heartBeatBean2Json);
    }

    public static String buildLocationMessage(int finished, int oid, int step, String lon, String lat,String
            orderType, String name, String userMobile,String uname) {
        SendLocationSocket sendLocationSocket = new SendLocationSocket();
        SendLocationSocket.LocationBean locationBean = new SendLocationSocket.LocationBean();
        SendLocationSocket.LocationBean.ContentBean contentBean = new SendLocationSocket.LocationBean
                .ContentBean();
        // The routing fields are fixed: type "engineer", version "1.0", to "screen". from is the
        // stored username.
        sendLocationSocket.setType("engineer");
        sendLocationSocket.setVersion("1.0");
        sendLocationSocket.setFrom(PreferenceUtils2.getUsername());
        sendLocationSocket.setTo("screen");
        sendLocationSocket.setTime(TimeUtils.getCurrentTime());

        // The stored user id must be a decimal integer string; otherwise parseInt throws
        // NumberFormatException, which this method does not catch.
        contentBean.setEid(Integer.parseInt(PreferenceUtils2.getUserId()));
        contentBean.setFinished(finished);
        contentBean.setOid(oid);
        contentBean.setStep(step);
        // lon goes into setLog and lat into setLat, both kept as the strings passed in.
        contentBean.setLog(lon);
        contentBean.setLat(lat);
        // mobile is the stored username, while the userMobile argument goes into a separate field.
        contentBean.setMobile(PreferenceUtils2.getUsername());
        contentBean.setName(name);
        contentBean.setOrder_type(orderType);
        contentBean.setUname(uname);
        contentBean.setUserMobile(userMobile);
        contentBean.setToname("screen");

        locationBean.setContent(contentBean);
        sendLocationSocket.setLocation(locationBean);

        String sendLocationBean2Json = null;
        try {
            sendLocationBean2Json = new Gson().toJson(sendLocationSocket);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return wrapEncrypted(sendLocationBean2Json);
    }

    public static String buildAccOrderMessage(String screenName, String engineerName, String orderName, int
            oid, String time, int orderType) {
        SendAccOrderSocket sendAccOrderSocket = new SendAccOrderSocket();
        SendAccOrderSocket.OrderBean contentBean = new SendAccOrderSocket.OrderBean();

        sendAccOrderSocket.setType("engineer");
        sendAccOrderSocket.setVersion("1.0");
        sendAccOrderSocket.setFrom(PreferenceUtils2.getUsername());
        // Unlike the location message, the recipient here is the screenName argument instead of
        // the fixed "screen".
        sendAccOrderSocket.setTo(screenName);
        sendAccOrderSocket.setTime(TimeUtils.getCurrentTime());

        // The order's name is the engineerName argument, while from still comes from
        // PreferenceUtils2.
        contentBean.setName(engineerName);
        contentBean.setOrderName(orderName);
        contentBean.setOrderType(orderType);
        contentBean.setOid(oid);
        // time is the caller's string, separate from the message timestamp set above.
        contentBean.setTime(time);

        sendAccOrderSocket.setOrder(contentBean);

        String sendAccOrderBean2Json = null;
        try {
            sendAccOrderBean2Json = new Gson().toJson(sendAccOrderSocket);
        } catch (JsonParseException e) {
            e.printStackTrace();
        }

        return wrapEncrypted(sendAccOrderBean2Json);
    }

}
