/*
 * Declares the Retrofit HTTP endpoints for book details and comments, the user's bookshelf,
 * search, reading history, fonts, download tickets, zone posts and orders. Each method describes
 * one request, and Retrofit builds the URL from the annotations and the arguments. Results come
 * back as RxJava 1 Observables that parse the response into the given bean. The interface holds no
 * state: the user id and token travel as arguments on every call that needs them, and the code
 * imposes no order between calls.
 */
package com.peldavia.book.net;

import com.peldavia.book.bean.ArticleCommentListBean;
import com.peldavia.book.bean.ArticleDetailBean;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.bean.ChangeHttpWithFailedBean;
import com.peldavia.book.bean.CircleOfBooks.SearchUserBean;
import com.peldavia.book.bean.HotWordBean;
import com.peldavia.book.bean.KeyWordBean;
import com.peldavia.book.bean.SiteBean;
import com.peldavia.book.bean.bookinfo.BookAllDiscussBean;
import com.peldavia.book.bean.bookinfo.BookDetailBean;
import com.peldavia.book.bean.bookinfo.BookShelfBean;
import com.peldavia.book.bean.bookinfo.DiscussLikeBean;
import com.peldavia.book.bean.bookinfo.SimpleCommentsBean;
import com.peldavia.book.bean.bookinfo.TicketsListBean;
import com.peldavia.book.bean.booklist.BookAddBean;
import com.peldavia.book.bean.booklist.BookCaseDeleteBean;
import com.peldavia.book.bean.booklist.BookListBean;
import com.peldavia.book.bean.login.IsexistBean;
import com.peldavia.book.bean.mine.BookDetailListBean;
import com.peldavia.book.bean.orderBean;
import com.peldavia.book.bean.rank.BookCommentBean;
import com.peldavia.book.bean.rank.RankTypeListBean;
import com.peldavia.book.bean.read.BookMixAToc;
import com.peldavia.book.bean.read.FrontBean;
import com.peldavia.book.bean.read.ReadChapterBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Url;

import rx.Observable;

public interface BookInfoService {

    @GET
    Observable<BookMixAToc> getAllChapters(@Url String url);

    /**
     * The string id fills one path segment, and Retrofit URL-encodes it, so a "/" inside it
     * becomes "%2F" rather than a new segment.
     */
    @GET("book/book_info/{BOOK_MAIN_ID}")
    Observable<BookDetailBean> getBookDetail(@Path("BOOK_MAIN_ID") String book_id);

    /**
     * Path placeholders bind by name, not by argument order. For example, ("u1", "b9") produces
     * book/book_info_comments/b9/u1, even though the user id is the first argument.
     */
    @GET("book/book_info_comments/{BOOK_MAIN_ID}/{UUID}")
    Observable<SimpleCommentsBean> getSimpleComments(@Path("UUID") String user_id, @Path("BOOK_MAIN_ID") String book_id);

    /**
     * 书评列表
     */
    @GET("book/comment_list/{TYPE}/{BOOK_MAIN_ID}/{UUID}/{PAGE}")
    Observable<BookAllDiscussBean> getBookDiscussList(@Path("TYPE") String type, @Path("BOOK_MAIN_ID") String book_id, @Path("UUID") String user_id, @Path("PAGE") int page);

    /**
     * 书籍关注列表
     */
    @GET("book/comment_follow_list/{COMMENT_ID}/{uuid}/{PAGE}")
    Observable<BookCommentBean> getBookCommentList(@Path("COMMENT_ID") String comment_id, @Path("uuid") String user_id, @Path("PAGE") int page);

    /**
     * 书籍详情列表
     */
    @FormUrlEncoded
    @POST("book/book_infos")
    Observable<BookDetailListBean> getBookDetailList(@Field("book_main_ids") String book_main_ids);

    /**
     * Int arguments are written as decimal text. For example, order 1, user "u", token "t", group
     * "g" and page 2 give bookshelf/get_books_list_order/1/u/t/g/2, so the token sits in the URL
     * path.
     */
    @GET("bookshelf/get_books_list_order/{ORDER}/{UUID}/{TOKEN}/{GROUP_ID}/{PAGE}")
    Observable<BookListBean> getBookList(@Path("ORDER") int order, @Path("UUID") String user_id, @Path("TOKEN") String token, @Path("GROUP_ID") String group_id, @Path("PAGE") int page);


    /**
     * 搜索列表
     */
    @FormUrlEncoded
    @POST("book/search")
    Observable<RankTypeListBean> getBookSearchList(@Field("uuid") String user_id, @Field("word") String word, @Field("page") int page);


    /**
     * 热门搜索词
     */
    @GET("book/search_hot_words")
    Observable<HotWordBean> getHotWords();

    /**
     * 搜索联想词
     */
    @FormUrlEncoded
    @POST("book/search_sug")
    Observable<KeyWordBean> getKeyWordPacakge(@Field("word") String word);


    /**
     * This shares the bookshelf/add_book prefix with getAddBookCase, and only the number of
     * segments separates them: two here, three there with the token in the middle.
     */
    @GET("bookshelf/add_book/{uuid}/{BOOK_ID}")
    Observable<BookListBean> getPersonBookList(@Path("uuid") String user_id, @Path("BOOK_ID") String book_id);

    /**
     * book_ids is one string that fills the single {BOOK_MAIN_ID} segment, and it is encoded like
     * any other path value.
     */
    @GET("bookshelf/add_book/{UUID}/{TOKEN}/{BOOK_MAIN_ID}")
    Observable<BookAddBean> getAddBookCase(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("BOOK_MAIN_ID") String book_ids);

    /**
     * num goes into the last path segment as decimal text.
     */
    @GET("bookshelf/add_bookshelf_limite/{UUID}/{TOKEN}/{NUM}")
    Observable<BookAddBean> addBookShelfNum(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("NUM") int num);

    @FormUrlEncoded
    @POST("bookshelf/batch_delete_book")
    Observable<BookCaseDeleteBean> changeBookCase(@Field("uuid") String user_id, @Field("token") String token, @Field("book_main_ids") String book_main_id);

    /**
     * The trailing "1" is fixed in the path. Only book_main_id and chapter_name change from call
     * to call.
     */
    @FormUrlEncoded
    @POST("book/get_source_list/1")
    Observable<ChangeHttpWithFailedBean> changeHttp(@Field("book_main_id") String book_main_id, @Field("chapter_name") String chapter_name);

    /**
     * This is the read half of the history pair with saveHistoryToNet. Both send the same four
     * identifying form fields and both parse a ReadChapterBean.
     */
    @FormUrlEncoded
    @POST("user/get_user_chapter_history")
    Observable<ReadChapterBean> getHistoryFromNet(@Field("uuid") String user_id, @Field("token") String token, @Field("book_main_id") String book_main_id, @Field("source_id") String source_id);


    /**
     * istop is written as decimal text in the final segment.
     */
    @GET("bookshelf/settop_book/{UUID}/{TOKEN}/{BOOK_MAIN_ID}/{ISTOP}")
    Observable<IsexistBean> setTop(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("BOOK_MAIN_ID") String book_main_id, @Path("ISTOP") int istop);

    /**
     * The path segment is spelled "is_exsit", exactly as the server route given here.
     */
    @GET("bookshelf/is_exsit/{UUID}/{TOKEN}/{BOOK_MAIN_ID}")
    Observable<BookShelfBean> isBookShelf(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("BOOK_MAIN_ID") String book_main_id);

    @GET("book/site_list")
    Observable<SiteBean> getSite();


    /**
     * The purchase data and signature strings are posted unchanged as two form fields, and the
     * reply is parsed as an IsexistBean.
     */
    @FormUrlEncoded
    @POST("order/checkGooglePlay")
    Observable<IsexistBean> checkGooglePlay(@Field("inapp_purchase_data") String inapp_purchase_data, @Field("inapp_data_signature") String inapp_data_signature);


    /**
     * This adds current chapter, page and title to the four fields used by getHistoryFromNet. All
     * are sent as strings, so callers must turn numbers into text first.
     */
    @FormUrlEncoded
    @POST("user/save_user_chapter_history")
    Observable<ReadChapterBean> saveHistoryToNet(@Field("uuid") String user_id, @Field("token") String token, @Field("book_main_id") String book_main_id, @Field("source_id") String source_id, @Field("current_chapter") String current_chapter, @Field("current_chapter_page") String current_chapter_page, @Field("current_title") String current_title);

    /**
     * page selects one page of the font list for the given user.
     */
    @GET("font/list_json/{UUID}/{PAGE}")
    Observable<FrontBean> getFront(@Path("UUID") String user_id, @Path("PAGE") int page);

    @GET("font/down_success/{UUID}/{FONT_ID}")
    Observable<IsexistBean> downSuccess(@Path("UUID") String user_id, @Path("FONT_ID") String font_id);

    @GET("user/check_download/{UUID}/{BOOK_MAIN_ID}")
    Observable<IsexistBean> checkDownload(@Path("UUID") String user_id, @Path("BOOK_MAIN_ID") String book_main_id);

    @FormUrlEncoded
    @POST("user/search")
    Observable<SearchUserBean> search(@Field("word") String word, @Field("uuid") String user_id);

    /**
     * The timestamp and the value bound to {CSRF_TOKEN} come from the caller as ready-made
     * strings. This interface does not compute or check them.
     */
    @GET("user/download_ticket_success/{UUID}/{TOKEN}/{BOOK_MAIN_ID}/{TIMESTAMP}/{CSRF_TOKEN}")
    Observable<IsexistBean> cutTicket(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("BOOK_MAIN_ID") String book_main_id, @Path("TIMESTAMP") String time, @Path("CSRF_TOKEN") String md5);

    @GET("book/get_book_ticket_list/{BOOK_MAIN_ID}/{PAGE}")
    Observable<TicketsListBean> getBookTicketList(@Path("BOOK_MAIN_ID") String book_main_id, @Path("PAGE") int page);

    /**
     * The token argument binds to the placeholder spelled {TOEKN}. Retrofit matches names exactly,
     * so the annotation and the URL template must keep the same spelling.
     */
    @GET("book/add_book_ticket/{UUID}/{TOEKN}/{BOOK_MAIN_ID}/{TICKET}")
    Observable<IsexistBean> addBookTicket(@Path("UUID") String user_id, @Path("TOEKN") String token, @Path("BOOK_MAIN_ID") String book_main_id, @Path("TICKET") int ticket);

    @GET("book/add_down_num/{BOOK_MAIN_ID}")
    Observable<IsexistBean> addDownNum(@Path("BOOK_MAIN_ID") String book_main_id);

    /**
     * pic_urls is one form field, so every picture address must be packed into a single string by
     * the caller.
     */
    @FormUrlEncoded
    @POST("zone/create_zone")
    Observable<DiscussLikeBean> createArticle(@Field("uuid") String user_id, @Field("token") String token, @Field("content") String content, @Field("pic_urls") String pic_urls);

    /**
     * This has the same fields and return type as getArticleListNew. The two differ only in the
     * route, zone_list versus zone_list_new.
     */
    @FormUrlEncoded
    @POST("zone/zone_list")
    Observable<ArticleListBean> getArticleList(@Field("uuid") String user_id, @Field("sort") String sort, @Field("page") int page);

    @FormUrlEncoded
    @POST("zone/zone_list_new")
    Observable<ArticleListBean> getArticleListNew(@Field("uuid") String user_id, @Field("sort") String sort, @Field("page") int page);

    @GET("zone/get_zone_info/{UUID}/{zone_ID}")
    Observable<ArticleDetailBean> getArticleInfo(@Path("UUID") String user_id, @Path("zone_ID") String zone_id);

    @GET("zone/get_hot_followed_user/{UUID}")
    Observable<SearchUserBean> getHotFollowedUser(@Path("UUID") String user_id);

    @GET("zone/zone_like/{UUID}/{TOKEN}/{zone_ID}")
    Observable<IsexistBean> getArticleLike(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("zone_ID") String zone_id);

    /**
     * Unlike the other paged calls, page is a String here, and it is placed into the path as
     * given.
     */
    @GET("zone/zone_like_list/{zone_ID}/{PAGE}")
    Observable<IsexistBean> getArticleLikeList(@Path("zone_ID") String zone_id, @Path("PAGE") String page);

    @GET("zone/delete_zone/{UUID}/{TOKEN}/{zone_ID}")
    Observable<IsexistBean> deleteArticle(@Path("UUID") String user_id, @Path("TOKEN") String token, @Path("zone_ID") String zone_id);

    /**
     * The comment list is paged by an int that is written as decimal text in the last segment.
     */
    @GET("zone/zone_comment_list/{zone_ID}/{PAGE}")
    Observable<ArticleCommentListBean> getArticleCommentList(@Path("zone_ID") String zone_id, @Path("PAGE") int page);

    /**
     * paytype is an int form field and is sent as its decimal text, e.g. 2 becomes paytype=2 in
     * the body.
     */
    @FormUrlEncoded
    @POST("order/create")
    Observable<orderBean> createOrder(@Field("uuid") String user_id,@Field("token") String token,@Field("product") String product,@Field("paytype") int paytype);

}
