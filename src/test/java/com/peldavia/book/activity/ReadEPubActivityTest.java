package com.peldavia.book.activity;

import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.peldavia.book.R;
import com.peldavia.book.Screens;
import com.peldavia.book.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadEPubActivityTest {
    private static void put(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes("UTF-8"));
        zip.closeEntry();
    }

    @Test
    public void showsTheSpineChaptersInOrder() throws IOException {
        Context context = RuntimeEnvironment.getApplication();
        File book = new File(context.getFilesDir(), "local/" + System.nanoTime() + ".epub");
        book.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(book))) {
            put(zip, "mimetype", "application/epub+zip");
            put(zip, "META-INF/container.xml", "<?xml version=\"1.0\"?><container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">"
                    + "<rootfiles><rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/></rootfiles></container>");
            put(zip, "OEBPS/content.opf", "<?xml version=\"1.0\"?><package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\"><manifest>"
                    + "<item id=\"c2\" href=\"Text/chapter%202.xhtml\" media-type=\"application/xhtml+xml\"/>"
                    + "<item id=\"c1\" href=\"Text/one.xhtml\" media-type=\"application/xhtml+xml\"/></manifest>"
                    + "<spine><itemref idref=\"c1\"/><itemref idref=\"c2\"/></spine></package>");
            put(zip, "OEBPS/Text/one.xhtml", "<html><body><p>第一章</p></body></html>");
            put(zip, "OEBPS/Text/chapter 2.xhtml", "<html><body><p>第二章</p></body></html>");
        }
        ReadEPubActivity screen = Robolectric.buildActivity(ReadEPubActivity.class,
                new android.content.Intent(context, ReadEPubActivity.class).putExtra("path", book.getPath())).setup().get();
        TextView chapter = screen.findViewById(R.id.tv_chapter);
        WebView page = screen.findViewById(R.id.web_view);
        TestBackend.waitFor("the book", () -> "1/2".contentEquals(chapter.getText()));
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/OEBPS/Text/one.xhtml"));

        Screens.click(screen.findViewById(R.id.tv_next));
        assertEquals("2/2", chapter.getText().toString());
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("chapter%202.xhtml"));
        Screens.click(screen.findViewById(R.id.tv_next));
        assertEquals("2/2", chapter.getText().toString());
        Screens.click(screen.findViewById(R.id.tv_prev));
        assertEquals("1/2", chapter.getText().toString());
    }
}
