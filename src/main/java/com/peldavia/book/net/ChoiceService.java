/*
 * Declares the Retrofit endpoints behind the choice pages: recommendation lists, expert comments,
 * book lists and their favourites, ticket rankings, user lists and article banners. Each method
 * maps to one GET or form-encoded POST and returns an RxJava Observable of the parsed bean. The
 * interface keeps no state, so the user id and token are passed in on every call. In
 * getChoiceDetailList the first path segment is itself a caller argument, so the caller picks the
 * route under book/.
 */
package com.peldavia.book.net;

import com.peldavia.book.bean.choice.BannersBean;
import com.peldavia.book.bean.choice.ChocieListBean;
import com.peldavia.book.bean.choice.CommentsListBean;
import com.peldavia.book.bean.choice.GetListBean;
import com.peldavia.book.bean.choice.ListDetailsBean;
import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.bean.choice.UserListBean;
import com.peldavia.book.bean.classify.SexTypeBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.rank.RankTypeListBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit builds the implementation, and each Observable sends its request only when subscribed.
 * Placeholders bind by name, and a null path value throws IllegalArgumentException.
 */
public interface ChoiceService {

    /**
     * get choice list
     * @param user_id
     * @return
     */
    @GET("book/page_select_list/{USER_ID}")
    Observable<ChocieListBean> getChoiceList(@Path("USER_ID") String user_id);

    /**
     * get choice detail list
     * @return
     */
    @GET("book/{recommend}/{SEX}/{TYPE}/{PAGE}")
    Observable<RankTypeListBean> getChoiceDetailList(@Path("recommend") String recommend, @Path("SEX") String sex, @Path("TYPE") String type, @Path("PAGE") int page);


    /**
     * sex fills the single path segment, and the reply is parsed into the same SexTypeBean that
     * ClassifyService.getSexTypes returns.
     */
    @GET("category/list_json_with_cover/{SEX}")
    Observable<SexTypeBean> getSexTypeWithCover(@Path("SEX") String sex);

    /**
     * 达人点评列表
     */
    @GET("book/get_comments_list/{UUID}/{TYPE}/{SORT}/{PAGE}/{NUM}")
    Observable<CommentsListBean> getCommentsList(@Path("UUID") String user_id, @Path("TYPE") String type, @Path("SORT") String sort,
                                                 @Path("PAGE") int page, @Path("NUM") int num);


    /**
     * The list id is an int here and in fav, but a String in deleteInfo. Either way it ends up as
     * text in the path.
     */
    @GET("booklist/get_info/{UUID}/{LIST_ID}")
    Observable<ListDetailsBean> getInfo(@Path("UUID") String user_id, @Path("LIST_ID") int list_ids);

    /**
     *get get_list
     * @param userId
     * @return
     */
    @FormUrlEncoded
    @POST("booklist/get_list")
    Observable<GetListBean> getList(@Field("uuid") String userId, @Field("sort") String ac, @Field("page") int page, @Field("num") int num);

    /**
     * Both list_ids and type are ints written as decimal text, e.g. list 7 and type 1 give
     * .../7/1.
     */
    @GET("booklist/fav/{UUID}/{TOKEN}/{LIST_ID}/{TYPE}")
    Observable<IsexistBean> fav(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("LIST_ID") int list_ids, @Path("TYPE") int type);

    @GET("booklist/my_fav_list/{UUID}/{PAGE}")
    Observable<GetListBean> getMyFavList(@Path("UUID") String user_id, @Path("PAGE") int page);

    /**
     * sort and sex are free strings placed into the path unchanged apart from URL encoding.
     */
    @GET("book/get_ticket_list/{UUID}/{SORT}/{SEX}/{PAGE}")
    Observable<TicketListBookBean> getTicketList(@Path("UUID") String user_id, @Path("SORT") String sort, @Path("SEX") String sex, @Path("PAGE") int page);


    @GET("user/get_user_list/{UUID}/{SORT}")
    Observable<UserListBean> getUserList(@Path("UUID") String user_id, @Path("SORT") String sort);

    /**
     * list_id is a form field, so the same route receives it alongside title, content and the book
     * ids string.
     */
    @FormUrlEncoded
    @POST("booklist/create")
    Observable<IsexistBean> createBookList(@Field("uuid") String user_id, @Field("token") String token, @Field("list_id") String list_id,@Field("title") String title,@Field("content") String content,@Field("book_main_ids") String book_main_ids);

    /**
     * The token goes in the URL path here, not in a form body.
     */
    @GET("booklist/delete/{UUID}/{TOKEN}/{LIST_ID}")
    Observable<IsexistBean> deleteInfo(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("LIST_ID") String list_ids);

    @GET("booklist/follow_list/{UUID}/{PAGE}")
    Observable<GetListBean> getFollowList(@Path("UUID") String user_id, @Path("PAGE") int page);


    /**
     * This takes no arguments, and the route is fixed.
     */
    @GET("banner/banner_article_list")
    Observable<BannersBean> getArticleBanners();
}
