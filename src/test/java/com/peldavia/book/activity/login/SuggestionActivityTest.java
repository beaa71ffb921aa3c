package com.peldavia.book.activity.login;

import android.widget.EditText;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SuggestionActivityTest {
    @Test
    public void sentFeedbackJoinsTheListAndAnEmptyOneIsRefused() {
        ShelfSession.logIn();
        SuggestionActivity screen = Robolectric.buildActivity(SuggestionActivity.class).setup().get();
        EditText box = screen.findViewById(R.id.et_feedback);
        Screens.click(screen.findViewById(R.id.tv_send));
        assertEquals(screen.getString(R.string.The_input_box_is_empty), Screens.toast());

        String text = "书架排序有问题 " + System.nanoTime();
        box.setText(text);
        Screens.click(screen.findViewById(R.id.tv_send));
        TestBackend.waitFor("the list", () -> Screens.find(Screens.layout(screen).findViewById(R.id.lv_feedback), text) != null);
        assertEquals("", box.getText().toString());
        assertEquals("反馈已发送", Screens.toast());
        assertTrue(screen.findViewById(R.id.tv_send).isEnabled());
    }
}
