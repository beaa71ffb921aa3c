package com.peldavia.book;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Small view helpers for the job tests. */
public final class ScreenActions {
    private ScreenActions() {
    }

    /** Waits for the backend's replies, letting the main looper's clock move so layout and delayed posts run. */
    public static void await(String what, Callable<Boolean> condition) {
        TestBackend.waitFor(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.call();
        });
    }

    /** A tap; the looper then runs so ButterKnife's debounced listeners take the next tap too. */
    public static void click(View v) {
        if (!v.performClick()) {
            throw new AssertionError("nothing handles a tap on " + v);
        }
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Lets replies that may come arrive for a while (for checks that nothing more happens). */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        TestBackend.waitFor("nothing", () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            return System.currentTimeMillis() > end;
        });
    }

    /** The visible view under root whose text is exactly text, or null. */
    public static View find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static View find(Activity a, String text) {
        return find(a.getWindow().getDecorView(), text);
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The row of the list that shows text, or null. */
    public static View row(RecyclerView list, String text) {
        View v = find(list, text);
        while (v != null && v.getParent() != list) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** What the list does when the user scrolls to its end: the scroll settles and load-more may start. */
    public static void scrollEnd(RecyclerView list) {
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    /** A field of a backend stand-in object (tests only: to arrange data the app cannot create). */
    public static Object field(Object owner, String name) throws Exception {
        Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass();
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner instanceof Class ? null : owner);
    }

    /** Sets a field of a backend stand-in object, under the lock the server uses. */
    public static void set(Object owner, String name, Object value) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        synchronized (store()) {
            f.set(owner, value);
        }
    }

    /** The backend stand-in's data store. */
    public static Object store() throws Exception {
        TestBackend.start();
        return field(field(TestBackend.class, "server"), "store");
    }
}
