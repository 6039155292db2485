/*
 * Base RxJava subscriber that turns a request's events into three callbacks. onNext sorts a
 * non-null model by its type code: 200 calls onSuccess and then stores any refreshed token, 300
 * reports an expired login and shows LogoutDialog, and any other code goes to onFailure with the
 * server's message. onError maps the throwable to a code and a readable message, and onFinish
 * follows completion or most errors.
 */
package com.zalrobex.servicestation.callback;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.zalrobex.servicestation.bean.netbean.BaseModel;
import com.zalrobex.servicestation.utils.LogoutDialog;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.json.JSONException;

import java.io.IOException;

import retrofit2.adapter.rxjava.HttpException;

import rx.Subscriber;

public abstract class ResultSubscriber<M extends BaseModel> extends Subscriber<M> {

    @Override
    public void onError(Throwable e) {
        // Throwables other than HTTP, JSON or IO errors, such as a NullPointerException, produce
        // no onFailure call and go straight to onFinish.
        String message = "";
        int code = 0;
        e.printStackTrace();
        if (e instanceof HttpException) {             //HTTP错误
            HttpException httpException = (HttpException) e;
            code = httpException.code();
            message = httpException.getMessage();
            // HTTP codes not listed below keep HttpException's own message and are still reported
            // with their code.
            com.orhanobut.logger.Logger.d("code: ", code);
            if (code == 403) {
                message = "服务器拒绝请求，请稍后再试";
            } else if (code == 404) {
                message = "找不到服务器，请稍后再试";
            } else if (code == 408) {
                message = "服务器异超时，请稍后再试";
            } else if (code == 500) {
                message = "内部服务器错误";
            } else if (code == 502) {
                message = "服务器无响应，请稍后再试";
            } else if (code == 503) {
                message = "无效的服务器地址，请稍后再试";
            } else if (code == 504) {
                message = "网关超时，稍后再试";
            } else if (code == 505) {
                message = "http协议错误，稍后再试";
            }

            onFailure(code, message);

        } else if (e instanceof JsonParseException || e instanceof JSONException) {
            onFailure(0, "Json解析错误");
            // This return skips onFinish, so a parse error reaches onFailure but never onFinish;
            // RxJava delivers no other terminal event after onError.
            return;
        } else if (e instanceof IOException) {         //超时、断网
            onFailure(0, "网络异常，请稍后再试");
        }
        onFinish();
    }

    @Override
    public void onNext(M result) {
        // Nothing is called for a null result, so neither onSuccess nor onFailure fires for that
        // item.
        if (result != null) {
            String token = null;
            switch (result.getType()) {
                case 200:
                    // onSuccess runs before the new token is saved, so code inside it still sees
                    // the previous token.
                    onSuccess(result);
                    if (result != null) {
                        try {
                            // Store a refreshed token if the response's data carries one
                            Gson gson = new Gson();
                            // The JSON is rebuilt from the model's declared fields, not from the
                            // raw response, so a token is found only if the model class declares
                            // one under data. Only JsonParseException is caught; a data value that
                            // is not a JSON object makes getAsJsonObject throw
                            // IllegalStateException.
                            String json = gson.toJson(result);
                            JsonElement data = new JsonParser().parse(json).getAsJsonObject().get("data");
                            if (data != null && data.getAsJsonObject().get("token") != null)
                                token = data.getAsJsonObject().get("token").getAsString();
                            if (!TextUtils.isEmpty(token))
                                PreferenceUtils2.setToken(token);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case 300:
                    // Code 300 is reported as 0, so handlers cannot tell it apart from network
                    // errors by code alone.
                    onFailure(0, "登录过期");
                    LogoutDialog.show();
                    break;
                default:
                    onFailure(result.getType(), result.getMsg());
                    break;
            }
        }
    }

    @Override
    public void onCompleted() {
        onFinish();
    }

    public abstract void onSuccess(M result);

    public abstract void onFailure(int code, String msg);

    public abstract void onFinish();
}
