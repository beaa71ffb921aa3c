/*
 * Keeps one lazily built Retrofit service proxy per API interface, each created from the shared
 * BASE_URL through XApi with the application context. Every getter uses double-checked locking on
 * Api.class over a volatile field, so concurrent first calls build a single proxy.
 * changeApiBaseUrl takes the same lock, swaps the URL and clears every cached proxy, so later
 * getter calls rebuild against the new address, while references callers already hold keep
 * pointing at the old one.
 */
package com.peldavia.book.net;

import cn.droidlover.xdroidmvp.net.XApi;

import com.peldavia.book.utils.AppUtils;

/**
 * Desc   Api
 */

public class Api {
    /**
     * Read each time a service is built; change it through changeApiBaseUrl() so the cached
     * services are cleared at the same time.
     */
    public static String BASE_URL = "https://api01.novelapp.example/novel/index.php/";


    private static volatile LoginService loginService;
    private static volatile ClassifyService classifyService;
    private static volatile NoticeService noticeService;
    private static volatile ChoiceService choiceService;
    private static volatile BookInfoService bookInfoService;
    private static volatile BookDiscussService bookDiscussService;

    /**
     * Drops the services already created, so each getter builds its service again with the new
     * URL.
     */
    public static void changeApiBaseUrl(String newApiBaseUrl){
        synchronized (Api.class) {
            BASE_URL = newApiBaseUrl;
            loginService = null; classifyService = null; noticeService = null; choiceService = null; bookInfoService = null; bookDiscussService = null;
        }
    }
    public static NoticeService getNoticeService() {
        // The unlocked check lets calls after creation skip the lock; the second check inside the
        // lock stops two threads that both saw null from each building a proxy.
        if (noticeService == null) {
            synchronized (Api.class) {
                if (noticeService == null) {
                    // BASE_URL is read at this moment, so a proxy keeps whatever URL was current
                    // when it was built.
                    noticeService = XApi.getInstance()
                            .getRetrofit(BASE_URL, true, AppUtils.getAppContext())
                            .create(NoticeService.class);
                }
            }
        }
        return noticeService;
    }

    /**
     * Same double-checked creation as getNoticeService(), cached in its own field.
     */
    public static ClassifyService getClassifyService() {
        if (classifyService == null) {
            synchronized (Api.class) {
                if (classifyService == null) {
                    classifyService = XApi.getInstance()
                            .getRetrofit(BASE_URL, true, AppUtils.getAppContext())
                            .create(ClassifyService.class);
                }
            }
        }
        return classifyService;
    }

    public static LoginService getLoginService() {
        if (loginService == null) {
            synchronized (Api.class) {
                if (loginService == null) {
                    loginService = XApi.getInstance()
                            .getRetrofit(BASE_URL, true, AppUtils.getAppContext())
                            .create(LoginService.class);
                }
            }
        }
        return loginService;
    }



    public static ChoiceService getChoiceService() {
        if (choiceService == null) {
            synchronized (Api.class) {
                if (choiceService == null) {
                    choiceService = XApi.getInstance()
                            .getRetrofit(BASE_URL, true, AppUtils.getAppContext())
                            .create(ChoiceService.class);
                }
            }
        }
        return choiceService;
    }

    public static BookInfoService getBookInfoService() {
        if (bookInfoService == null) {
            synchronized (Api.class) {
                if (bookInfoService == null) {
                    bookInfoService = XApi.getInstance()
                            .getRetrofit(BASE_URL, true, AppUtils.getAppContext())
                            .create(BookInfoService.class);
                }
            }
        }
        return bookInfoService;
    }

    public static BookDiscussService getBookDiscussService() {
        if (bookDiscussService == null) {
            synchronized (Api.class) {
                if (bookDiscussService == null) {
                    bookDiscussService = XApi.getInstance()
                            .getRetrofit(BASE_URL, true, AppUtils.getAppContext())
                            .create(BookDiscussService.class);
                }
            }
        }
        return bookDiscussService;
    }
}
