package com.peldavia.book;

import android.content.Context;

import com.peldavia.book.bean.bookinfo.BookAllDiscussBean;
import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.utils.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.droidlover.xdroidmvp.event.BusProvider;

/** Registers a fresh user on the backend stand-in, logs in and keeps the session as the app does. */
public final class ShelfSession {
    public static final String PASSWORD = "123456";
    public final String email;
    public final String uuid;
    public final String token;

    private ShelfSession(String email, String uuid, String token) {
        this.email = email;
        this.uuid = uuid;
        this.token = token;
    }

    /**
     * A new logged-in user whose shelf holds the given books (added in this order). The app is set
     * to Simplified Chinese, past the first-run language choice, with the shelf in its default order.
     */
    public static ShelfSession logIn(String... bookIds) {
        ShelfSession session = register(bookIds);
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("uuid", session.uuid)
                .putString("token", session.token).putBoolean("login_state", true).commit();
        App app = (App) context;
        app.setUuid(session.uuid);
        app.setToken(session.token);
        app.setLoginState(true);
        return session;
    }

    /** A new user (password PASSWORD) with these books on the shelf; the app itself stays logged out. */
    public static ShelfSession register(String... bookIds) {
        TestBackend.start();
        freshBus();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
        SettingManager.getInstance().setApplicationAuthorization();
        SharedPreferencesUtil.getInstance().putInt("BookShelfOrder", 0);
        String name = "t2_" + System.nanoTime() + "@example.com";
        String time = FormatUtils.getSystemTime(0);
        Api.getLoginService().userRegister(name, PASSWORD, time, StringUtils.getCSRF(time)).toBlocking().first();
        LoginBean.DataBean data = Api.getLoginService().userLogin(name, PASSWORD).toBlocking().first().getData();
        ShelfSession session = new ShelfSession(name, data.getUuid(), data.getToken());
        for (String id : bookIds) {
            session.add(id);
        }
        return session;
    }

    public void add(String bookId) {
        Api.getBookInfoService().getAddBookCase(uuid, token, bookId).toBlocking().first();
    }

    /** This user reviews a book and other replies to the review: one unread review notice for this user. */
    public String repliedReview(ShelfSession other) {
        String content = "review " + System.nanoTime();
        Api.getBookDiscussService().getBookCommentList(uuid, token, "1", "8", "", content).toBlocking().first();
        String reply = "reply " + System.nanoTime();
        for (BookAllDiscussBean.CommentsBean c : Api.getBookInfoService().getBookDiscussList("NEW", "1", uuid, 0).toBlocking().first().getComments()) {
            if (c.getContent().equals(content)) {
                Api.getBookDiscussService().postCommentDiscuss(other.uuid, other.token, uuid, c.getComment_id(), reply, "").toBlocking().first();
            }
        }
        return reply;
    }

    public int tickets() {
        return Integer.parseInt(Api.getLoginService().getBookTicket(uuid, token).toBlocking().first().getNum());
    }

    /** The main screen on the bookcase tab. */
    public MainActivity openMain() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Screens of earlier tests stay subscribed to the app-wide bus; start each test with a new one. */
    public static void freshBus() {
        try {
            Field bus = BusProvider.class.getDeclaredField("bus");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
