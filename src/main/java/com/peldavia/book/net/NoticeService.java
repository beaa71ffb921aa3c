/*
 * Declares a Retrofit interface for the user's notification switches, push registration, the
 * public push list, source arrival counts, invite info and turning ads off. The getters for the
 * two switches return state beans, and the matching setters send an int flag and return a result
 * bean. The user-specific calls identify the user by uuid and token in the path, or by uuid alone.
 */
package com.peldavia.book.net;

import com.peldavia.book.bean.InviteBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.notice.NoticeBean;
import com.peldavia.book.bean.notice.NoticeFollowStateBean;
import com.peldavia.book.bean.notice.NoticeResultBean;
import com.peldavia.book.bean.notice.NoticeStateBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * setNoticeState and setNoticefollowState pass send_notice as a path segment, so 1 becomes .../1.
 * updateFcmInfo posts the registration_id as a form field. getNotice always asks for the NOTICE
 * list, and adOff always sends the fixed segment android.
 */
public interface NoticeService {

    /**
     * 获取阅读源消息通知
     */
    @GET("user/get_user_notice_state/{UUID}/{TOKEN}")
    Observable<NoticeStateBean> getNoticeState(@Path("UUID") String uuid,//用户UUID
                                               @Path("TOKEN") String token
    );


    /**
     * 获取关注模块消息通知
     */
    @GET("user/get_user_notice_follow_state/{UUID}/{TOKEN}")
    Observable<NoticeFollowStateBean> getNoticeFollowState(@Path("UUID") String uuid,//用户UUID
                                                           @Path("TOKEN") String token
    );


    /**
     * 修改关注模块消息通知
     */
    @GET("user/set_user_notice_follow_state/{UUID}/{TOKEN}/{SEND_NOTICE}")
    Observable<NoticeResultBean> setNoticefollowState(@Path("UUID") String uuid,//用户UUID
                                                      @Path("TOKEN") String token,
                                                      @Path("SEND_NOTICE") int send_notice
    );


    /**
     * 修改阅读源消息通知
     */
    @GET("user/set_user_notice_state/{UUID}/{TOKEN}/{SEND_NOTICE}")
    Observable<NoticeResultBean> setNoticeState(@Path("UUID") String uuid,//用户UUID
                                                @Path("TOKEN") String token,
                                                @Path("SEND_NOTICE") int send_notice
    );

    /**
     * 更新推送rid
     */
    @FormUrlEncoded
    @POST("user/update_fcm_info")
    Observable<IsexistBean> updateFcmInfo(@Field("uuid") String uuid,//uuid
                                          @Field("registration_id") String registration_id//rid
    );

    /**
     * @Description 获取推送消息
     */
    @GET("pushs/get_all_list/NOTICE/{page}")
    Observable<NoticeBean> getNotice(@Path("page") int page);


    /**
     * 设置阅读源到达次数
     */
    @GET("book/set_source_num/{BOOK_MAIN_ID}/{SOURCE_ID}")
    Observable<IsexistBean> setSourceNum(@Path("BOOK_MAIN_ID") String BOOK_MAIN_ID,//BOOKID
                                         @Path("SOURCE_ID") String SOURCE_ID
    );


    /**
     * 获取邀请信息
     */
    @GET("invite/info/{USER_ID}")
    Observable<InviteBean> info(@Path("USER_ID") String user_id);

    /**
     * 关闭广告
     */
    @GET("user/ad_off/{USER_ID}/android")
    Observable<IsexistBean> adOff(@Path("USER_ID") String user_id);
}
