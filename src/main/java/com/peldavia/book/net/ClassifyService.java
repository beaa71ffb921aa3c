/*
 * Declares the Retrofit endpoints for book categories. They fetch the category home, list books in
 * a category with filters, and read or save the categories a user picks for a given sex. Each call
 * returns an RxJava Observable and shares no state with the others.
 */
package com.peldavia.book.net;

import com.peldavia.book.bean.choice.TicketListBookBean;
import com.peldavia.book.bean.classify.ClassifyHomeBean;
import com.peldavia.book.bean.classify.SexTypeBean;
import com.peldavia.book.bean.login.IsexistBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

/**
 * Retrofit generates the implementation, and requests go out only on subscription.
 */
public interface ClassifyService {

    /**
     * get classify
     *
     * @return
     */
    @GET("book/category")
    Observable<ClassifyHomeBean> getClassifyHomeBean();

    /**
     * get classify type list
     *
     * @return
     */
    @FormUrlEncoded
    @POST("book/category_list")
    Observable<TicketListBookBean> getClassifyTypeList(@Field("uuid") String user_id, @Field("sex") String sex, @Field("category") String category,
                                                       @Field("sort") String sort, @Field("finish_type") String finish_type, @Field("page") int page);

    /**
     * The sex segment comes before the user id in the path, whatever the argument order.
     */
    @GET("category/list_json/{SEX}/{USER_ID}")
    Observable<SexTypeBean> getSexTypes(@Path("SEX") String sex, @Path("USER_ID") String user_id);

    /**
     * category_ids is a single form field, so multiple ids must be joined into one string by the
     * caller.
     */
    @FormUrlEncoded
    @POST("category/save_category")
    Observable<IsexistBean> postClassifyTypeList(@Field("uuid") String user_id, @Field("sex") String sex, @Field("category_ids") String category_ids);

}
