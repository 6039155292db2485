/*
 * Declares the server endpoints as a Retrofit interface: each method maps to one POST path and
 * returns an RxJava 1 Observable, so no request is sent until something subscribes. Request
 * objects marked @Body are turned into the HTTP body by the converter factory the Retrofit
 * instance uses; with JsonConverterFactory that means Gson JSON wrapped in an encrypted data
 * field. Two methods send multipart forms instead. Response types that extend BaseModel can be
 * consumed by ResultSubscriber, which splits results into onSuccess, onFailure and onFinish.
 */
package com.zalrobex.servicestation.callback;

import com.zalrobex.servicestation.bean.jsonbean.AccOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.ChangePwd_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.ChangeSteps_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.CheckLoginParameter;
import com.zalrobex.servicestation.bean.jsonbean.FindAllCommType_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.FindAllComm_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.FindAllLogout_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.GetScore_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.Login_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.Mine_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.MsgCode_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.OpenAcc_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsgModel;
import com.zalrobex.servicestation.bean.jsonbean.OrderMsg_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.Orderhistory_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.RankingListModel;
import com.zalrobex.servicestation.bean.jsonbean.RankingList_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.SaveLocation_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.Search_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.SlipOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TakeOrder_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWayModel;
import com.zalrobex.servicestation.bean.jsonbean.TodayUnderWay_Paramet;
import com.zalrobex.servicestation.bean.jsonbean.UpdateParameter;
import com.zalrobex.servicestation.global.ServerConfig;
import com.zalrobex.servicestation.mvp.accorder.AccOrderModel;
import com.zalrobex.servicestation.mvp.accorder.CheckLoginModel;
import com.zalrobex.servicestation.mvp.accorder.UpdateModel;
import com.zalrobex.servicestation.mvp.alarmorrepaire.FindAllCommModel;
import com.zalrobex.servicestation.mvp.cancellation.FindAllLogoutModel;
import com.zalrobex.servicestation.mvp.cancellation.LogoutInputValue;
import com.zalrobex.servicestation.mvp.cancellation.LogoutServicetModel;
import com.zalrobex.servicestation.mvp.changesteps.ChangeStepsModel;
import com.zalrobex.servicestation.mvp.distribution.TransferModel;
import com.zalrobex.servicestation.mvp.login.LoginModel;
import com.zalrobex.servicestation.mvp.mine.MineModel;
import com.zalrobex.servicestation.mvp.openaccount.CommunityModel;
import com.zalrobex.servicestation.mvp.openaccount.MsgCodeModel;
import com.zalrobex.servicestation.mvp.openaccount.OpenAccModel;
import com.zalrobex.servicestation.mvp.orderhistory.OrderhistoryModel;
import com.zalrobex.servicestation.mvp.ranking.RankingScoreModel;
import com.zalrobex.servicestation.mvp.resetpwd.ChangePwdModel;
import com.zalrobex.servicestation.mvp.savelocation.SaveLocationModel;
import com.zalrobex.servicestation.mvp.signature.SignatureModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

import rx.Observable;

public interface ApiService {

    String baseUrl = ServerConfig.engineerApiUrl;

    String imageBaseUrl = ServerConfig.toposUrl;

    @POST("Logout")
    Observable<LogoutServicetModel> logout(@Body LogoutInputValue paramet);

    @POST("getScore")
    Observable<RankingScoreModel> getScore(@Body GetScore_Paramet paramet);

    @POST("rankingList")
    Observable<RankingListModel> getRankingList(@Body RankingList_Paramet paramet);

    @POST("findHistoryOrderDetail")
    Observable<OrderhistoryModel> getOrderHistoryDetail(@Body Orderhistory_Paramet paramet);

    @POST("myInfo")
    Observable<MineModel> getMineInfo(@Body Mine_Paramet paramet);

    /**
     * Takes the same FindAllCommType_Paramet as findAllCommByType but returns TodayUnderWayModel,
     * as findAllTasks and searchOrders do, so one result handler can serve all three.
     */
    @POST("taskMsg")
    Observable<TodayUnderWayModel> fetchTodayTaskMessages(@Body FindAllCommType_Paramet paramet);

    @POST("findAlltask")
    Observable<TodayUnderWayModel> findAllTasks(@Body TodayUnderWay_Paramet paramet);

    @POST("updateIosAndAndroidVersion")
    Observable<UpdateModel> updateVersion(@Body UpdateParameter parameter);

    @POST("updateSso")
    Observable<CheckLoginModel> checkLogin(@Body CheckLoginParameter checkParameter);

    @POST("orderMsg")
    Observable<OrderMsgModel> getOrderMsg(@Body OrderMsg_Paramet paramet);

    @POST("home")
    Observable<AccOrderModel> fetchAccOrder(@Body AccOrder_Paramet paramet);

    @POST("getMsg")
    Observable<MsgCodeModel> getMsgCode(@Body MsgCode_Paramet paramet);

    @POST("login")
    Observable<LoginModel> login(@Body Login_Paramet paramet);

    /**
     * Plain JSON form of changeStep; changeStepsWithImages posts to the same path as multipart,
     * and both return ChangeStepsModel.
     */
    @POST("changeStep")
    Observable<ChangeStepsModel> changeSteps(@Body ChangeSteps_Paramet paramet);

    @POST("search")
    Observable<TodayUnderWayModel> searchOrders(@Body Search_Paramet paramet);

    @POST("getCommunity")
    Observable<CommunityModel> fetchCommunities();

    @POST("createClient")
    Observable<OpenAccModel> createAccount(@Body OpenAcc_Paramet paramet);

    /**
     * Shares ChangeStepsModel with changeSteps, so step changes and order taking are parsed into
     * the same response shape.
     */
    @POST("takeOrder")
    Observable<ChangeStepsModel> takeOrder(@Body TakeOrder_Paramet paramet);

    /**
     * Same response type as findAllComm; the two differ only in the parameter class sent.
     */
    @POST("findAllCommByType")
    Observable<FindAllCommModel> findAllCommByType(@Body FindAllCommType_Paramet paramet);

    @POST("slipOrder")
    Observable<TransferModel> slipOrder(@Body SlipOrder_Paramet paramet);

    @POST("location")
    Observable<SaveLocationModel> saveLocation(@Body SaveLocation_Paramet paramet);

    @Multipart
    @POST("changeStep")
    Observable<ChangeStepsModel> changeStepsWithImages(@PartMap() Map<String, RequestBody> params, @Part() MultipartBody.Part[] files);

    @POST("changePwd")
    Observable<ChangePwdModel> changePassword(@Body ChangePwd_Paramet paramet);

    /**
     * Sends only file parts; as with changeStepsWithImages the parts carry their own names and
     * content types, and the response is parsed as SignatureModel.
     */
    @Multipart
    @POST("uploadImgUrl")
    Observable<SignatureModel> uploadImage(@Part MultipartBody.Part[] file);

    @POST("findAllComm")
    Observable<FindAllCommModel> findAllComm(@Body FindAllComm_Paramet paramet);

    @POST("findAllLogout")
    Observable<FindAllLogoutModel> findAllLogout(@Body FindAllLogout_Paramet paramet);
}
