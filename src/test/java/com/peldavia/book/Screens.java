package com.peldavia.book;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Lays out a screen as a phone would, finds what the user sees on it and acts on it as the user does. */
public final class Screens {
    /** The qualifiers of a phone whose screen is the 1080x1920 pixels that layout() and tap() use. */
    public static final String PHONE = "w360dp-h640dp-xxhdpi";

    private Screens() {
    }

    public static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    public static View layout(Activity activity) {
        return layout(activity.getWindow().getDecorView());
    }

    /** Waits for the backend's replies, letting the main looper's clock move so layout and delayed posts run. */
    public static void await(String what, Callable<Boolean> condition) {
        TestBackend.waitFor(what, () -> {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            return condition.call();
        });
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

    /** A tap; the looper then runs so ButterKnife's debounced listeners take the next tap too. */
    public static void click(View view) {
        if (!view.performClick()) {
            throw new AssertionError("nothing handles a tap on " + view);
        }
        ShadowLooper.idleMainLooper();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * A finger's tap on the middle of the view, after scrolling it into sight as a user would. It goes
     * to the window at the phone's 1080x1920, so it reaches the view only where the screen shows it.
     */
    public static void tap(View view) {
        layout(view.getRootView());
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        View root = layout(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        if (!view.isShown() || view.getHeight() == 0 || x < 0 || x >= 1080 || y < 0 || y >= 1920) {
            throw new AssertionError("not on the screen: " + view);
        }
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        // the next frames: what slides as it is drawn (a drawer) gets where the tap sent it, and settles
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 2; i++) {
            root.draw(frame);
            ShadowLooper.idleMainLooper();
        }
    }

    /** Holds a finger on the view past the long-press time, then lifts it, as on a phone. */
    public static void longPress(View view) {
        long down = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 200, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Drags a finger from right to left across the view (e.g. to reveal a row's swipe menu). */
    public static void swipeLeft(View view) {
        long down = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, view.getWidth() - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    view.getWidth() - 10 - i * view.getWidth() / 12f, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, y, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /** What the list does when the user scrolls to its end: the scroll settles and load-more may start. */
    public static void scrollEnd(RecyclerView list) {
        list.smoothScrollBy(0, 1);
        list.stopScroll();
    }

    /** The shown TextView under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static TextView find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    public static boolean shows(Activity activity, String text) {
        return find(layout(activity), text) != null;
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static String text(View root, int id) {
        TextView v = root.findViewById(id);
        return v == null ? null : v.getText().toString();
    }

    /** The list row (direct child of a RecyclerView) under root that shows text, or null. */
    public static View row(View root, String text) {
        View v = find(root, text);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        return v;
    }

    /** The row at position, as the list's own adapter creates and binds it (also a row not laid out). */
    @SuppressWarnings("unchecked")
    public static View row(RecyclerView list, int position) {
        RecyclerView.Adapter a = list.getAdapter();
        RecyclerView.ViewHolder h = a.createViewHolder(list, a.getItemViewType(position));
        a.bindViewHolder(h, position);
        return h.itemView;
    }

    public static String toast() {
        return ShadowToast.getLatestToast() == null ? null : ShadowToast.getTextOfLatestToast();
    }

    /** Whether the red dot of an icon (IconDotTextView) is drawn. */
    public static boolean dot(View icon) {
        try {
            return (boolean) field(icon, "dotVisible");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The content of the popup window shown last (e.g. the bookcase menu). */
    public static View popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Taps item of the list dialog shown last (e.g. the long-press menu). */
    public static void pick(int item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
        ShadowLooper.idleMainLooper();
    }

    /** Taps a button (DialogInterface.BUTTON_*) of the dialog shown last. */
    public static void press(int button) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog instanceof AlertDialog) {
            ((AlertDialog) dialog).getButton(button).performClick();
        } else {
            ((android.app.AlertDialog) dialog).getButton(button).performClick();
        }
        ShadowLooper.idleMainLooper();
    }

    /** A field of an object (tests only: to read what a view or the backend stand-in keeps to itself). */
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

    /** The backend stand-in's entry of one of its lists (books, users, ...) whose key field holds value. */
    public static Object entry(String list, String key, String value) throws Exception {
        for (Object e : (List<?>) field(store(), list)) {
            if (value.equals(field(e, key))) {
                return e;
            }
        }
        throw new AssertionError("no " + key + " " + value + " in " + list);
    }

    /** The backend stand-in's data store. */
    public static Object store() throws Exception {
        TestBackend.start();
        return field(field(TestBackend.class, "server"), "store");
    }
}
