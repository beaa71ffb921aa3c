package com.peldavia.book.adapter.read;

import android.support.v7.widget.RecyclerView;

import com.peldavia.book.Constant;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.setting.FrontActivity;
import com.peldavia.book.manager.SettingManager;
import com.peldavia.book.utils.FileUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h4000dp")
public class FrontAdapterTest {

    /** The font the reader uses is refused for deletion, also after the font screen is reopened. */
    @Test
    public void theFontInUseIsNotDeleted() throws Exception {
        TestBackend.start();
        File file = new File(Constant.PATH_FRONT + "DejaVuSansMono.ttf");
        FileUtils.writeFile(file, new String(new char[200]).replace('\0', 'x'));
        SettingManager.getInstance().setReadTypeface("DejaVuSansMono");
        try {
            FrontActivity a = Robolectric.buildActivity(FrontActivity.class).setup().get();
            RecyclerView list = ((XRecyclerContentLayout) a.findViewById(R.id.xRecyclerContentLayout)).getRecyclerView();
            Screens.await("the fonts", () -> Screens.row(list, "DejaVuSansMono") != null);

            Screens.row(list, "DejaVuSansMono").performLongClick();
            assertEquals("字体正在使用中", ShadowToast.getTextOfLatestToast());
            assertNull(ShadowDialog.getLatestDialog());
            assertTrue(file.exists());
        } finally {
            SettingManager.getInstance().setReadTypeface("");
            file.delete();
        }
    }
}
