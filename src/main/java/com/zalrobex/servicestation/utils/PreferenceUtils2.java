/*
 * Gives named static getters and setters for values the app keeps in preferences, each delegating
 * to PreferenceUtils with the application context from AppUtils and a fixed string key. String
 * getters fall back to an empty string, and the login flag falls back to false, when nothing is
 * stored. The password setter works differently: it stores only a salted PBKDF2 digest, so no
 * method here can return the password.
 */
package com.zalrobex.servicestation.utils;

import android.util.Base64;

import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class PreferenceUtils2 {

    public static void setLocationLat(String locationLat) {
        PreferenceUtils.putString(AppUtils.getAppContext(), "locationLat", locationLat);
    }

    public static String getLocationLat() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "locationLat", "");
    }

    public static void setLocationLon(String locationLon) {
        PreferenceUtils.putString(AppUtils.getAppContext(), "locationLon", locationLon);
    }

    public static String getLocationLon() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "locationLon", "");
    }

    public static void setSendLocation(boolean isSendLocation) {
        PreferenceUtils.putBoolean(AppUtils.getAppContext(), "isSendLocation", isSendLocation);
    }

    public static void setLogin(boolean isLogin) {
        PreferenceUtils.putBoolean(AppUtils.getAppContext(), "isLogin", isLogin);
    }

    public static boolean isLogin() {
        // This reads false until setLogin stores true.
        return PreferenceUtils.getBoolean2(AppUtils.getAppContext(), "isLogin", false);
    }

    public static void setHeadIconUrl(String headIconUrl) {
        PreferenceUtils.putString(AppUtils.getAppContext(), "headIconUrl", null);
        PreferenceUtils.putString(AppUtils.getAppContext(), "headIconUrl", headIconUrl);
    }

    public static String getHeadIconUrl() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "headIconUrl", "");
    }

    public static void setUserId(String userId) {
        PreferenceUtils.putString(AppUtils.getAppContext(), "userId", userId);
    }

    public static String getUserId() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "userId", "");
    }

    public static void setToken(String token) {
        PreferenceUtils.putString(AppUtils.getAppContext(), "token", token);
    }

    public static String getToken() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "token", "");
    }

    public static String getNickName() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "nickName", "");
    }

    public static String getServiceStationId() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "serviceStationId", "");
    }

    public static void setUsername(String username) {
        PreferenceUtils.putString(AppUtils.getAppContext(), "username", username);
    }

    public static String getUsername() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "username", "");
    }

    public static void setPassword(String password) {
        // Only a salted PBKDF2 hash is stored under "pws" (Base64 salt, ':', Base64 hash), never the
        // password itself. Any reader must use that exact key.
        try {
            // A fresh 16-byte salt on each call means that saving the same password twice yields
            // different stored strings.
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            // 10000 iterations with a 256-bit key length give a 32-byte hash. Base64 without line
            // breaks turns the 16-byte salt into 24 characters and the hash into 44, so the stored
            // value is 69 characters including the colon.
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1")
                    .generateSecret(new PBEKeySpec(password.toCharArray(), salt, 10000, 256)).getEncoded();
            PreferenceUtils.putString(AppUtils.getAppContext(), "pws",
                    Base64.encodeToString(salt, Base64.NO_WRAP) + ":" + Base64.encodeToString(hash, Base64.NO_WRAP));
        } catch (GeneralSecurityException e) {
            // On failure nothing is written, so any earlier value under the key stays. A null
            // password instead throws NullPointerException at toCharArray, which this catch does
            // not handle.
            e.printStackTrace();
        }
    }

    public static void setLoginInfo(String info) {
        PreferenceUtils.putString(AppUtils.getAppContext(), "loginInfo", info);
    }

    public static String getLoginInfo() {
        return PreferenceUtils.getString2(AppUtils.getAppContext(), "loginInfo", "");
    }

    public static boolean isFirstLogin() {
        // This returns true when the key has never been written.
        return PreferenceUtils.getBoolean2(AppUtils.getAppContext(), "fristLogin", true);
    }

    public static void setPosition(int position) {
        PreferenceUtils.putInt(AppUtils.getAppContext(), "position", position);
    }

    /**
     * Unlike the other getters, this one passes no default value.
     */
    public static String getType() {
        return PreferenceUtils.getString3(AppUtils.getAppContext(), "type");
    }

}
