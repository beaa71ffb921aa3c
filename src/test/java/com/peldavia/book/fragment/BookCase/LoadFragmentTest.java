package com.peldavia.book.fragment.BookCase;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.peldavia.book.MainActivity;
import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.ReadActivity;
import com.peldavia.book.activity.ReadEPubActivity;
import com.peldavia.book.activity.ReadPDFActivity;
import com.peldavia.book.activity.menu.FileSystemActivity;
import com.peldavia.book.activity.menu.WifiBookActivity;
import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.manager.CollectionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadFragmentTest {
    private MainActivity main;

    private static void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("第一章 开端\n很久以前。".getBytes("UTF-8"));
        }
    }

    /** The book cell of the local list (the row also holds the add-book cell). */
    private View book(String title) {
        View row = Screens.row(Screens.layout(main), title);
        return row == null ? null : row.findViewById(R.id.normal);
    }

    private Intent open(String title) {
        book(title).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void importedLocalBooksOpenInTheirReaderAndCanBeDeleted() throws IOException {
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        for (String name : new String[]{"本地小说.txt", "图文.epub", "扫描.pdf"}) {
            write(new File(dir, name));
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CollectionsManager.getInstance().clear();
        main = ShelfSession.logIn().openMain();

        // menu -> import from the phone
        Screens.click(main.findViewById(R.id.top_right_img));
        Screens.click(Screens.popup().findViewById(R.id.tv_local));
        Intent pick = shadowOf(main).getNextStartedActivity();
        Activity files = Robolectric.buildActivity(FileSystemActivity.class, pick).setup().get();
        TestBackend.waitFor("the scan", () -> Screens.row(Screens.layout(files), "扫描.pdf") != null);
        for (String name : new String[]{"本地小说.txt", "图文.epub", "扫描.pdf"}) {
            Screens.row(Screens.layout(files), name).performClick();
            assertEquals("已加入本地书架", Screens.toast());
        }

        // the local tab lists them; each opens in the reader for its type
        Screens.click(Screens.find(Screens.layout(main), "下载"));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent txt = open("本地小说");
        assertEquals(ReadActivity.class.getName(), txt.getComponent().getClassName());
        assertEquals("wifi", txt.getStringExtra("from"));
        assertEquals(new File(dir, "本地小说.txt").getAbsolutePath(), ((Recommend.RecommendBooks) txt.getSerializableExtra("recommendBooks"))._id);
        assertEquals(ReadEPubActivity.class.getName(), open("图文").getComponent().getClassName());
        Intent pdf = open("扫描");
        assertEquals(ReadPDFActivity.class.getName(), pdf.getComponent().getClassName());
        assertEquals(new File(dir, "扫描.pdf").getAbsolutePath(), pdf.getStringExtra("path"));

        // the add-book cell offers the Wi-Fi upload
        Screens.click((View) Screens.find(Screens.layout(main), "添加书籍").getParent());
        assertEquals(WifiBookActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // a long press asks before deleting, and opens nothing
        Screens.longPress(book("本地小说"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        Screens.press(DialogInterface.BUTTON_POSITIVE);
        assertNull(book("本地小说"));
        assertEquals(2, CollectionsManager.getInstance().getCollectionList().size());
    }
}
