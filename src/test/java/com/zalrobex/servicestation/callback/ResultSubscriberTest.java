/*
 * Drives a ResultSubscriber with canned replies and errors and checks the callbacks it makes. run
 * subscribes an anonymous subclass that appends each callback to a list, so a test compares the
 * whole sequence as one string such as "[success, finish]". reply parses lenient JSON into a
 * LoginModel with Gson and emits it once. Observable.just and Observable.error deliver during
 * subscribe, so the list is complete when run returns. The type-300 case needs a live activity for
 * the logout dialog, and the stored token and login info are read back through PreferenceUtils2.
 */
package com.zalrobex.servicestation.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.zalrobex.servicestation.R;
import com.zalrobex.servicestation.mvp.login.LoginModel;
import com.zalrobex.servicestation.ui.activity.LoginActivity;
import com.zalrobex.servicestation.ui.activity.ResetPwdActivity;
import com.zalrobex.servicestation.utils.PreferenceUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;
import rx.Observable;

/** The reply rules every request rests on: type 200 / 300 / other, and HTTP and JSON errors. */
@RunWith(RobolectricTestRunner.class)
public class ResultSubscriberTest {

    /** Records the callbacks in order as "success", "failure code msg" and "finish". */
    private static List<String> run(Observable<LoginModel> replies) {
        // Callbacks in arrival order; final so the anonymous subscriber can append to it.
        final List<String> calls = new ArrayList<>();
        replies.subscribe(new ResultSubscriber<LoginModel>() {
            @Override
            public void onSuccess(LoginModel result) {
                calls.add("success");
            }

            @Override
            public void onFailure(int code, String msg) {
                // Code and message are joined with spaces, so a failure reads as "failure 400
                // <msg>".
                calls.add("failure " + code + " " + msg);
            }

            @Override
            public void onFinish() {
                calls.add("finish");
            }
        });
        return calls;
    }

    /**
     * Gson's fromJson reads leniently, which lets the test literals use unquoted keys and single
     * quotes.
     */
    private static Observable<LoginModel> reply(String json) {
        return Observable.just(new Gson().fromJson(json, LoginModel.class));
    }

    @Test
    public void type200SucceedsAndStoresANewToken() {
        // A known token is seeded first so the next check can show that a reply whose data has no
        // token leaves it unchanged.
        PreferenceUtils2.setToken("old");
        assertEquals("[success, finish]", run(reply("{type:200,msg:'ok',data:{eid:1}}")).toString());
        assertEquals("old", PreferenceUtils2.getToken());
        // A token inside data replaces the stored one.
        run(reply("{type:200,msg:'ok',data:{eid:1,token:'t-2'}}"));
        assertEquals("t-2", PreferenceUtils2.getToken());
    }

    @Test
    public void otherTypesFailWithTheServerMessage() {
        // A type other than 200 or 300 reports that type as the code and passes the server's msg
        // through unchanged.
        assertEquals("[failure 400 密码错误, finish]", run(reply("{type:400,msg:'密码错误'}")).toString());
    }

    @Test
    public void type300FailsAndLogoutDialogLeadsToLogin() {
        // A set-up activity gives the expiry dialog a screen to show on and a screen that the
        // logout can finish.
        ResetPwdActivity screen = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // Seeded so the test can see it emptied after logout.
        PreferenceUtils2.setLoginInfo("13800000001,123456");
        // Type 300 reports code 0 with a local message instead of the server's msg.
        assertEquals("[failure 0 登录过期, finish]", run(reply("{type:300,msg:'expired'}")).toString());
        // Idling runs the work queued on the main looper, so the dialog exists before it is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("登录过期", ((TextView) dialog.findViewById(R.id.my_dialog_tip)).getText().toString());
        // Confirming logs out: the login screen starts, stored login info becomes empty and the
        // current screen finishes.
        dialog.findViewById(R.id.my_dialog_ok).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", PreferenceUtils2.getLoginInfo());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void httpErrorsGetTheirMessagesAndNetworkAndJsonErrorsFail() {
        // Each pair is a status code and the message it maps to; 401 has no entry of its own, so
        // it keeps the HttpException's message, built from the code and the text of
        // Response.error.
        Object[][] codes = {{403, "服务器拒绝请求，请稍后再试"}, {404, "找不到服务器，请稍后再试"}, {408, "服务器异超时，请稍后再试"},
                {500, "内部服务器错误"}, {502, "服务器无响应，请稍后再试"}, {503, "无效的服务器地址，请稍后再试"},
                {504, "网关超时，稍后再试"}, {505, "http协议错误，稍后再试"}, {401, "HTTP 401 Response.error()"}};
        for (Object[] c : codes) {
            // An empty plain-text body is enough because only the status code decides the message.
            HttpException error = new HttpException(Response.error((Integer) c[0],
                    ResponseBody.create(MediaType.parse("text/plain"), "")));
            assertEquals("[failure " + c[0] + " " + c[1] + ", finish]", run(Observable.<LoginModel>error(error)).toString());
        }
        // A socket timeout reports code 0 with the network-error message.
        assertEquals("[failure 0 网络异常，请稍后再试, finish]",
                run(Observable.<LoginModel>error(new SocketTimeoutException("timeout"))).toString());
        // A JSON parse error reports code 0 and, unlike the other cases here, is not followed by
        // onFinish.
        assertEquals("[failure 0 Json解析错误]", run(Observable.<LoginModel>error(new JsonParseException("bad"))).toString());
    }
}
