package com.peldavia.book;

import android.content.Context;

import com.peldavia.book.bean.bookinfo.BookAllDiscussBean;
import com.peldavia.book.bean.login.LoginBean;
import com.peldavia.book.bean.login.ThreeLoginBean;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.net.Api;
import com.peldavia.book.utils.FormatUtils;
import com.peldavia.book.utils.SharedPreferencesUtil;
import com.peldavia.book.utils.StringUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import cn.droidlover.xdroidmvp.event.BusProvider;

import static org.junit.Assert.assertEquals;

/** A user of the backend stand-in, signed in there; keep() keeps the session in the app as it keeps its own. */
public final class ShelfSession {
    public static final String PASSWORD = "123456";
    /** The login name and e-mail ("" for a third-party account). */
    public final String email;
    public final String uuid;
    /** Not final: a test may put an expired token in its place before keep(). */
    public String token;
    public final String nickname;

    private ShelfSession(String email, String uuid, String token, String nickname) {
        this.email = email;
        this.uuid = uuid;
        this.token = token;
        this.nickname = nickname;
    }

    public static String newMail() {
        return "t1_" + System.nanoTime() + "@example.com";
    }

    /** Logs an e-mail account in on the stand-in the Api points at; the app itself stays logged out. */
    public static ShelfSession signIn(String email, String password) {
        LoginBean.DataBean data = Api.getLoginService().userLogin(email, password).toBlocking().first().getData();
        return new ShelfSession(email, data.getUuid(), data.getToken(), data.getNickname());
    }

    /** A new e-mail account (password PASSWORD), signed in; the app itself stays logged out. */
    public static ShelfSession signUp() {
        TestBackend.start();
        String mail = newMail();
        String time = FormatUtils.getSystemTime(MainActivity.offset);
        assertEquals("200", Api.getLoginService().userRegister(mail, PASSWORD, time, StringUtils.getCSRF(time))
                .toBlocking().first().getResult());
        return signIn(mail, PASSWORD);
    }

    /** A new user made by a Facebook login with this nickname (no login name or e-mail). */
    public static ShelfSession thirdParty(String nickname) {
        TestBackend.start();
        ThreeLoginBean.DataBean data = Api.getLoginService().dealAllWithOpenid("open" + System.nanoTime(), nickname, "", 2)
                .toBlocking().first().getData();
        return new ShelfSession("", data.getUuid(), data.getToken(), data.getNickname());
    }

    /** Keeps the session where the app keeps it (SP user and App), as LoginActivity does. */
    public ShelfSession keep() {
        App app = (App) RuntimeEnvironment.getApplication();
        app.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("uuid", uuid).putString("token", token)
                .putBoolean("login_state", true).putString("userName", email).putString("nickName", nickname).commit();
        app.setUuid(uuid);
        app.setToken(token);
        app.setLoginState(true);
        return this;
    }

    /**
     * A new logged-in user whose shelf holds the given books (added in this order). The app is set
     * to Simplified Chinese, past the first-run language choice, with the shelf in its default order.
     */
    public static ShelfSession logIn(String... bookIds) {
        return register(bookIds).keep();
    }

    /** A new user (password PASSWORD) with these books on the shelf; the app itself stays logged out. */
    public static ShelfSession register(String... bookIds) {
        freshBus();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
        SettingManager.getInstance().setApplicationAuthorization();
        SharedPreferencesUtil.getInstance().putInt("BookShelfOrder", 0);
        ShelfSession session = signUp();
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
