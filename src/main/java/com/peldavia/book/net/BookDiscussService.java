/*
 * Declares the Retrofit endpoints for posting a book comment, replying to a comment, liking a
 * comment and commenting on a discussion-zone article, each returning an RxJava Observable of the
 * parsed response. The form posts send every argument as a URL-encoded field, while the like call
 * places uuid, token and comment id in the path. Relative paths resolve against the base URL that
 * Api uses when it builds the service.
 */
package com.peldavia.book.net;

import com.peldavia.book.bean.booklist.BookDiscussBean;
import com.peldavia.book.bean.login.IsexistBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface BookDiscussService {
    //书籍评论
    @FormUrlEncoded
    @POST("book/create_comment")
    Observable<BookDiscussBean> getBookCommentList(@Field("uuid") String uuid,
                                                   @Field("token") String token,
                                                   @Field("book_main_id") String book_main_id,
                                                   @Field("star") String star,
                                                   @Field("title") String title,
                                                   @Field("content") String content);
    //添加对评论评论
    @FormUrlEncoded
    @POST("book/create_comment_follow")
    Observable<BookDiscussBean> postCommentDiscuss(
            @Field("uuid") String uuid,
            @Field("token") String token,
            @Field("at_uuid") String at_uuid,
            @Field("comment_id") String comment_id,
            @Field("content") String content,
            @Field("parent_follow_id") String followId);

    //给评论点赞
    @GET("book/comment_like/{UUID}/{TOKEN}/{COMMENT_ID}")
    Observable<IsexistBean> likeComment(@Path("UUID") String uuid,
                                                         @Path("TOKEN") String token,
                                                         @Path("COMMENT_ID") String comment_id);
    //发表文章评论(来自讨论区)
    @FormUrlEncoded
    @POST("zone/create_comment")
    Observable<BookDiscussBean> getArticleComment(
            @Field("uuid") String uuid,
            @Field("token") String token,
            @Field("zone_id") String zoneId,
            @Field("content") String content,
            @Field("at_uuid") String at_uuid,
            @Field("at_comment_id") String atCommentId
    );
}
