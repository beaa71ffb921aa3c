/*
 * Declares the account-side HTTP API as a Retrofit interface; Retrofit builds the implementation,
 * so no method here has a body. It covers version and boot config, login and registration,
 * third-party login and binding, feedback, followers, book tickets, sign-in, rank, tasks, profile
 * and mail changes, notices, image upload, the user's articles and reviews, and server time. Most
 * user calls identify the caller by a uuid and token pair, sent either as URL path segments or as
 * form fields. The result types are RxJava 1 Observables, except upImageWith, which returns a
 * Retrofit Call.
 */
package com.peldavia.book.net;

import com.peldavia.book.bean.BaiduBean;
import com.peldavia.book.bean.BookCircleBean;
import com.peldavia.book.bean.LevelBean;
import com.peldavia.book.bean.MinVersionBean;
import com.peldavia.book.bean.MissionCountBean;
import com.peldavia.book.bean.SigninRecordBean;
import com.peldavia.book.bean.Welbean;
import com.peldavia.book.bean.login.BookTicketBean;
import com.peldavia.book.bean.login.FeedbackBean;
import com.peldavia.book.bean.login.FeedbackInfoBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.bean.login.MyBookdiscussBean;
import com.peldavia.book.bean.login.NoticeCountBean;
import com.peldavia.book.bean.login.NoticeListBean;
import com.peldavia.book.bean.login.RegisterBean;
import com.peldavia.book.bean.login.SystemMsgBean;
import com.peldavia.book.bean.login.SystemTimeBean;
import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.bean.login.TicketInBookBean;
import com.peldavia.book.bean.login.UpImageBean;
import com.peldavia.book.bean.login.UserFollowMsgBean;
import com.peldavia.book.bean.login.UserInfoBean;
import com.peldavia.book.bean.login.VersionCodeBean;
import com.peldavia.book.bean.mine.FollowedUserBean;
import com.peldavia.book.bean.mine.MissionBean;
import com.peldavia.book.bean.mine.MyArticleListBean;
import com.peldavia.book.bean.mine.UserInfoGeneralBean;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;

import rx.Observable;

public interface LoginService {

    /**
     * 客户端获取版本号
     *
     * @param phone_type
     * @param version
     * @return
     */
    @GET("config/get_version/{PHONE_TYPE}/{VERSION}")
    Observable<VersionCodeBean> getVersion(@Path("PHONE_TYPE") String phone_type,
                                           @Path("VERSION") String version
    );


    /**
     * @Desction 欢迎页
     */
    @GET("config/json/BOOT")
    Observable<Welbean> getWel();

    /**
     * @Desction 首页提示语
     */
    @GET("config/json/ONEMSG")
    Observable<Welbean> oneMsg();

    /**
     * @Desction 获取系统配置的最小APP版本号
     */
    @GET("config/json/MIN_VER_ANDROID")
    Observable<MinVersionBean> getMinVersion();

    /**
     * @Desction 第三方登录获取用户信息
     */
    @FormUrlEncoded
    @POST("user/deal_all_with_openid")
    Observable<ThreeLoginBean> dealAllWithOpenid(
            @Field("open_id") String open_id, //第三方登录id
            @Field("nickname") String nickname, //第三方返回的姓名
            @Field("avatar") String avatar, //第三方返回的头像
            @Field("type") int type //第三方类型
    );

    /**
     * @Desction 用户登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Observable<LoginBean> userLogin(@Field("username") String uuid,//用户名
                                    @Field("password") String token//密码
    );

    /**
     * @Desction 提交反馈
     */
    @FormUrlEncoded
    @POST("user/create_feedback")
    Observable<IsexistBean> SendFeedBack(@Field("uuid") String uuid,//用户UUID
                                         @Field("token") String token,//用户token
                                         @Field("title") String title,//标题
                                         @Field("description") String description,//详细描述
                                         @Field("client_os") int client_os,//客户端平台
                                         @Field("phone_type") String phone_type,//手机类型
                                         @Field("client_ver") int client_ver//客户端版本
    );

    /**
     * @Desction 查询反馈列表
     */
    @GET("user/get_feedback/{UUID}/{TOKEN}/{PAGE}")
    Observable<FeedbackInfoBean> getFeedbackList(@Path("UUID") String uuid,//用户UUID
                                                 @Path("TOKEN") String token,//用户token
                                                 @Path("PAGE") String page_num//页数
    );

    /**
     * @Desction 检查反馈
     */
    @GET("user/check_feedback/{UUID}/{TOKEN}")
    Observable<FeedbackBean> getFeedback(@Path("UUID") String uuid,//用户UUID
                                         @Path("TOKEN") String token
    );


    /**
     * @Desction 获取关注我的粉丝
     */
    @GET("user/get_followed_user/{UUID}/{PAGE}")
    Observable<FollowedUserBean> getFollowedUser(@Path("UUID") String uuid,//UUID
                                                 @Path("PAGE") int page //页数
    );

    /**
     * @Desction 获取我关注的用户
     */
    @GET("user/get_follow_user/{UUID}/{PAGE}")
    Observable<FollowedUserBean> getFollowUser(@Path("UUID") String uuid,//UUID
                                               @Path("PAGE") int page //页数
    );

    /**
     * @Desction 关注用户
     */
    @GET("user/add_follow_user/{UUID}/{TOKEN}/{FOLLOW_UUID}")
    Observable<IsexistBean> addFollowUser(@Path("UUID") String uuid,//用户UUID
                                          @Path("TOKEN") String token,//用户token
                                          @Path("FOLLOW_UUID") String follow_uuid //要关注的用户id
    );

    /**
     * @Desction 分享成功
     */
    @GET("user/share_success/{UUID}/{TOKEN}/{TYPE}/{TIMESTAMP}/{CSRF_TOKEN}")
    Observable<IsexistBean> addTickets(@Path("UUID") String uuid,//用户UUID
                                       @Path("TOKEN") String token,//用户token
                                       @Path("TYPE") String type,
                                       @Path("TIMESTAMP") String timestamp,
                                       @Path("CSRF_TOKEN") String csrf_token
    );

    /**
     * @Desction 取消关注用户
     */
    @GET("user/delete_follow_user/{UUID}/{TOKEN}/{FOLLOW_UUID}")
    Observable<IsexistBean> deleteFollowUser(@Path("UUID") String uuid,//用户UUID
                                             @Path("TOKEN") String token,//用户token
                                             @Path("FOLLOW_UUID") String follow_uuid //要取关注用户id
    );

    /**
     * @Desction 注册
     */
    @FormUrlEncoded
    @POST("user/register")
    Observable<RegisterBean> userRegister(@Field("username") String uuid,//用户名
                                          @Field("password") String token,//密码
                                          @Field("timestamp") String timestamp,//客户端时间戳
                                          @Field("csrf_token") String csrf_token
    );

    /**
     * @Desction 获取用户信息
     */
    @GET("user/get_user_info/{UUID}/{TOKEN}")
    Observable<UserInfoBean> getUserInfo(@Path("UUID") String uuid,//用户UUID
                                         @Path("TOKEN") String token//用户token
    );

    /**
     * @Desction 获取用户书票列表
     */
    @GET("user/get_user_ticket_list/{UUID}/{TOKEN}/{PAGE}")
    Observable<BookTicketBean> getBookTicket(@Path("UUID") String uuid,//用户UUID
                                             @Path("TOKEN") String token,//用户token
                                             @Path("PAGE") int PAGE//页数
    );

    /**
     * @Desction 获取用户剩余书票
     */
    @GET("user/get_user_ticket/{UUID}/{TOKEN}")
    Observable<BookTicketBean> getBookTicket(@Path("UUID") String uuid,//用户UUID
                                             @Path("TOKEN") String token//用户token
    );

    /**
     * @Desction 获取用户签到信息
     */
    @GET("user/get_signin_record/{UUID}/{TOKEN}")
    Observable<SigninRecordBean> getSignin(@Path("UUID") String uuid,//用户UUID
                                           @Path("TOKEN") String token//用户token
    );

    /**
     * @Desction 签到
     */
    @GET("user/signin/{UUID}/{TOKEN}")
    Observable<IsexistBean> setSignIn(@Path("UUID") String uuid,//用户UUID
                                      @Path("TOKEN") String token//用户token
    );


    /**
     * @Desction 获取用户等级
     */
    @GET("user/get_user_rank/{UUID}/{TOKEN}")
    Observable<LevelBean> getLevel(@Path("UUID") String uuid,//用户UUID
                                   @Path("TOKEN") String token//用户token
    );

    /**
     * @Desction 获取任务数量
     */
    @GET("task/get_task_count/{UUID}")
    Observable<MissionCountBean> getTaskCount(@Path("UUID") String uuid//用户UUID
    );

    /**
     * @Desction 获取任务状态
     */
    @GET("task/get_task_state/{UUID}")
    Observable<MissionBean> getTaskState(@Path("UUID") String uuid//用户UUID
    );

    /**
     * @Desction 更新用户信息
     */
    @FormUrlEncoded
    @POST("user/update_user_info")
    Observable<UserInfoBean> upUserInfo(@Field("uuid") String uuid,//用户uuid
                                        @Field("token") String token,//用户token
                                        @Field("username") String username,//用户名
                                        @Field("avatar") String avatar,//头像
                                        @Field("sex") String sex,//性别
                                        @Field("nickname") String nickname,//姓名
                                        @Field("birth") String birth,//生日
                                        @Field("address") String address,//地址
                                        @Field("phone") String phone,//手机号
                                        @Field("intro") String intro,//介绍
                                        @Field("client_os") int client_os,//设备编号
                                        @Field("client_type") String client_type,//手机型号
                                        @Field("client_ver") int client_ver//版本号
    );

    /**
     * @Desction 查询邮箱是否被注册
     */
    @FormUrlEncoded
    @POST("user/is_mail_exist")
    Observable<IsexistBean> getMailIsexist(@Field("email") String email
    );

    /**
     * @Desction 绑定邮箱
     */
    @FormUrlEncoded
    @POST("user/modify_mail")
    Observable<IsexistBean> modifyMail(@Field("uuid") String uuid,
                                       @Field("token") String token,
                                       @Field("email") String email
    );

    /**
     * @Desction 激活邮箱
     */
    @GET("user/vailMail/{UUID}")
    Observable<IsexistBean> vailMail(@Path("UUID") String uuid//用户UUID
    );

    /**
     * @Desction 重设密码
     */
    @FormUrlEncoded
    @POST("user/resetPass")
    Observable<IsexistBean> resetPass(@Field("email") String email
    );

    /**
     * @Desction 修改密码
     */
    @FormUrlEncoded
    @POST("user/modify_password")
    Observable<IsexistBean> changePwd(@Field("uuid") String uuid,
                                      @Field("token") String token,
                                      @Field("username") String username,
                                      @Field("password") String password
    );

    /**
     * @Desction 判断登录名是否被注册
     */
    @GET("user/is_user_exist/{USERNAME}")
    Observable<IsexistBean> getIsexist(@Path("USERNAME") String username//用户名
    );

    /**
     * @Desction 获取通知数量
     */
    @GET("notice/get_notice_count/{UUID}/{TOKEN}")
    Observable<NoticeCountBean> getNoticeCount(@Path("UUID") String uuid,
                                               @Path("TOKEN") String token
    );

    /**
     * @Desction 读取系统通知
     */
    @GET("notice/get_notice_list/{UUID}/{TOKEN}/{TYPE}/{PAGE}")
    Observable<NoticeListBean> getNoticeList(@Path("UUID") String uuid,
                                             @Path("TOKEN") String token,
                                             @Path("TYPE") int type,
                                             @Path("PAGE") int page
    );


    /**
     * @Desction 全部为已读
     */
    @GET("notice/set_notice_all/{UUID}/{TOKEN}")
    Observable<IsexistBean> setNoticeAll(@Path("UUID") String uuid,
                                         @Path("TOKEN") String token
    );


    /**
     * @Desction 上传头像
     */
    @Multipart
    @POST("publish/upload_image/{UUID}/{TOKEN}")
    Observable<UpImageBean> upImage(@Path("UUID") String uuid,//用户uuid
                                    @Path("TOKEN") String token,//用户token
                                    @Part MultipartBody.Part file//头像源
    );

    /**
     * @Desction 上传头像
     */
    @Multipart
    @POST("publish/upload_image/{UUID}/{TOKEN}")
    Call<UpImageBean> upImageWith(@Path("UUID") String uuid,//用户uuid
                                  @Path("TOKEN") String token,//用户token
                                  @Part MultipartBody.Part file//头像源
    );

    /**
     * @Desction 获取书社评论列表
     */
    @GET("article/get_my_article_comments_list/{UUID}/{TOKEN}/{PAGE}")
    Observable<BookCircleBean> getArticleComments(@Path("UUID") String uuid,//用户UUID
                                                  @Path("TOKEN") String token,//用户token
                                                  @Path("PAGE") int PAGE);

    /**
     * @Desction 获取我的动态列表
     */
    @FormUrlEncoded
    @POST("article/get_my_article_list")
    Observable<MyArticleListBean> getMyArticleList(@Field("uuid") String uuid,//用户UUID
                                                   @Field("token") String token,//用户token
                                                   @Field("beshow") String beshow,
                                                   @Field("page") int page
    );

    /**
     * @Desction 获取我的书评
     */
    @GET("book/user_comments/{UUID}/{PAGE}")
    Observable<MyBookdiscussBean> getMyBookDiscuss(@Path("UUID") String uuid,//用户UUID
                                                   @Path("PAGE") int page
    );

    /**
     * @Desction 获取我投票的数量
     */
    @GET("book/get_my_ticket_info/{BOOK_MAIN_ID}/{UUID}")
    Observable<TicketInBookBean> getMyTicketInfo(@Path("UUID") String uuid,//用户UUID
                                                 @Path("BOOK_MAIN_ID") String BOOK_MAIN_ID
    );

    /**
     * @Desction 系统消息
     */
    @GET("user/system_message/2/{UUID}/{token}/{PAGE}")
    Observable<SystemMsgBean> getSystemMsg(@Path("UUID") String uuid,//用户UUID
                                           @Path("token") String token,
                                           @Path("PAGE") int page
    );

    /**
     * @Desction 绑定第三方账号
     */
    @FormUrlEncoded
    @POST("user/bind_openid")
    Observable<IsexistBean> bind(@Field("uuid") String uuid,//用户UUID
                                 @Field("token") String token,
                                 @Field("open_id") String open_id,
                                 @Field("nickname") String nickname,
                                 @Field("avatar") String avatar,
                                 @Field("type") String type
    );

    /**
     * @Desction 绑定第三方账号
     */
    @FormUrlEncoded
    @POST("user/bind_openid ")
    Observable<IsexistBean> threeBinding(@Field("uuid") String uuid,//用户UUID
                                         @Field("token") String token,
                                         @Field("open_id") String open_id,
                                         @Field("nickname") String nickname,
                                         @Field("avatar") String avatar,
                                         @Field("type") int type
    );


    /**
     * @Desction 解绑登录
     */
    @FormUrlEncoded
    @POST("user/unbind_openid")
    Observable<IsexistBean> unbind(@Field("uuid") String uuid,//用户UUID
                                   @Field("token") String token,
                                   @Field("type") int type
    );


    /**
     * @Description 获取用户信息一般信息
     */
    @GET("article/get_user_info/{UUID}/{MYUUID}")
    Observable<UserInfoGeneralBean> getUserInfoGeneral(@Path("UUID") String uuid,//用户UUID
                                                       @Path("MYUUID") String myuuid
    );

    /**
     * @Description 获取用户关注信息
     */
    @GET("book/user_follows/{UUID}/{TOKEN}/{PAGE}")
    Observable<UserFollowMsgBean> getUserFollowMsg(@Path("UUID") String uuid,//用户UUID
                                                   @Path("TOKEN") String TOKEN,
                                                   @Path("PAGE") int page
    );


    /**
     * @Desction 服务端时间戳
     */
    @GET("config/getsystime/{TIMESPAN}")
    Observable<SystemTimeBean> getSysTime(@Path("TIMESPAN") String TIMESPAN);

    /**
     * @Description 获取百度配置
     */
    @GET("config/json/BAIDUTTS")
    Observable<BaiduBean> getBAIDUTTS();
}
