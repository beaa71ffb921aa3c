package com.peldavia.book.activity.circle;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.Mine.MyBookCircleActivity;
import com.peldavia.book.manager.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.find;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Popular users, the user search and following from the list. */
@RunWith(RobolectricTestRunner.class)
public class HotFollowActivityTest {

    /** The follow button of the one user the search found. */
    private static TextView follow(ListView list) {
        return list.getChildAt(0).findViewById(R.id.tv_follow);
    }

    private static void search(final HotFollowActivity a, final String nickname) {
        ((EditText) a.findViewById(R.id.et_search)).setText(nickname);
        click(a, R.id.llSearch);
        final ListView list = a.findViewById(R.id.listView);
        TestBackend.waitFor("the search", () -> list.getChildCount() == 1 && find(list, nickname) != null);
        assertEquals("搜索结果", text(a, R.id.tv1));
    }

    @Test
    public void findsAUserAndFollowsThem() {
        TestBackend.start();
        SettingManager.getInstance().saveUserChooseLanguage("simple");
        String me = ShelfSession.signUp().keep().nickname;
        String other = ShelfSession.signUp().nickname;
        final HotFollowActivity a = Robolectric.buildActivity(HotFollowActivity.class).setup().get();
        final ListView list = a.findViewById(R.id.listView);
        TestBackend.waitFor("the popular users", () -> find(list, "书海小编") != null);

        click(a, R.id.llSearch);
        assertEquals("请输入用户昵称", ShadowToast.getTextOfLatestToast());

        search(a, other);
        click(follow(list));
        TestBackend.waitFor("the follow", () -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.has_focus), follow(list).getText().toString());
        assertFalse(follow(list).isEnabled());

        // A refused follow gives the button back
        search(a, me);
        click(follow(list));
        TestBackend.waitFor("the answer", () -> "不能关注自己".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(a.getString(R.string.add_focus), follow(list).getText().toString());
        assertTrue(follow(list).isEnabled());

        click(list.getChildAt(0).findViewById(R.id.ll));
        assertEquals(MyBookCircleActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
