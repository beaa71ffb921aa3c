package com.peldavia.book.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.TestBackend;
import com.peldavia.book.manager.SettingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FrontActivityTest {

    private static void downloadFails(FrontActivity a, RecyclerView list) {
        ShadowToast.reset();
        Screens.click(Screens.find(Screens.row(list, "DejaVuSerif"), "下载"));
        Screens.await("the failure", () -> a.getString(R.string.tip2).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The font list starts with the system font; a font is downloaded, counted by the server, and chosen. */
    @Test
    @SuppressWarnings("unchecked")
    public void aFontIsDownloadedAndChosen() throws Exception {
        TestBackend.start();
        Object serif = ((List<Object>) Screens.field(Screens.store(), "fonts")).get(0);
        int downloads = (Integer) Screens.field(serif, "downloads");
        File file = new File(Constant.PATH_FRONT + "DejaVuSerif.ttf");
        file.delete();
        FrontActivity a = Robolectric.buildActivity(FrontActivity.class).setup().get();
        RecyclerView list = ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
        Screens.await("the fonts", () -> Screens.row(list, "DejaVuSerif") != null);
        assertEquals(list.getChildAt(0), Screens.row(list, a.getString(R.string.system_front)));

        // a font file that can't be written, then the server without the file: each time the
        // download dialog closes and the failure shows
        file.mkdirs();
        downloadFails(a, list);
        Object path = Screens.field(serif, "file");
        Screens.set(serif, "file", "/nonexistent/DejaVuSerif.ttf");
        downloadFails(a, list);
        Screens.set(serif, "file", path);

        Screens.click(Screens.find(Screens.row(list, "DejaVuSerif"), "下载"));
        Screens.await("the download", () -> Screens.row(list, "DejaVuSerif").findViewById(R.id.cb_state).getVisibility() == View.VISIBLE);
        assertTrue(file.length() > 100);
        Screens.await("the download count", () -> (Integer) Screens.field(serif, "downloads") == downloads + 1);
        Screens.click(Screens.row(list, "DejaVuSerif").findViewById(R.id.cb_state));
        assertEquals("DejaVuSerif", SettingManager.getInstance().getReadTypeface(""));
        assertTrue(a.isFinishing());
    }
}
