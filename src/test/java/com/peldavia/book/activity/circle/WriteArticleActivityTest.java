package com.peldavia.book.activity.circle;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.peldavia.book.R;
import com.peldavia.book.ShelfSession;
import com.peldavia.book.TestBackend;
import com.peldavia.book.activity.detail.drag.PreviewImageActivity;
import com.peldavia.book.activity.detail.drag.SelectImageActivity;
import com.peldavia.book.bean.ArticleListBean;
import com.peldavia.book.net.Api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import static com.peldavia.book.Screens.click;
import static com.peldavia.book.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new book-circle post with a picture picked from the gallery (SelectImageActivity, PreviewImageActivity). */
@RunWith(RobolectricTestRunner.class)
public class WriteArticleActivityTest {

    /** The device's picture gallery as MediaStore serves it. */
    public static class Gallery extends ContentProvider {
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static String picture(String name, int color) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    @Test
    public void postsTextWithAPictureFromTheGallery() throws IOException {
        TestBackend.start();
        ShelfSession me = ShelfSession.signUp().keep();
        // the device's gallery: two pictures, and the reading permission the user gave
        String first = picture("first.png", Color.RED);
        Gallery.paths = new String[]{first, picture("second.png", Color.BLUE)};
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        final WriteArticleActivity write = Robolectric.buildActivity(WriteArticleActivity.class).setup().get();
        click(write, R.id.tv_publish);
        assertEquals(write.getString(R.string.The_input_box_is_empty), ShadowToast.getTextOfLatestToast());

        final RecyclerView pictures = write.findViewById(R.id.rv_images);
        click(pictures.getChildAt(0));
        ShadowActivity.IntentForResult pick = shadowOf(write).getNextStartedActivityForResult();
        assertEquals(9, pick.intent.getIntExtra(SelectImageActivity.EXTRA_MAX, 0));
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, pick.intent).setup().get();
        final RecyclerView grid = select.findViewById(R.id.rv);
        TestBackend.waitFor("the gallery", () -> grid.getChildCount() == 2);
        click(grid.getChildAt(0));
        assertEquals(select.getString(R.string.scr_select_ok, 1, 9), text(select, R.id.tv_ok));

        click(select, R.id.tv_preview);
        PreviewImageActivity preview = Robolectric.buildActivity(PreviewImageActivity.class, shadowOf(select).getNextStartedActivity()).setup().get();
        assertEquals("1/1", text(preview, R.id.tv_count));

        click(select, R.id.tv_ok);
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(Arrays.asList(first), shadowOf(select).getResultIntent().getStringArrayListExtra(SelectImageActivity.EXTRA_IMAGES));
        shadowOf(write).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        TestBackend.waitFor("the upload", () -> pictures.getChildCount() == 2);

        ((EditText) write.findViewById(R.id.et_content)).setText("today's reading, with a picture");
        click(write, R.id.tv_publish);
        TestBackend.waitFor("the post", write::isFinishing);
        assertEquals(write.getString(R.string.scr_publish_success), ShadowToast.getTextOfLatestToast());
        assertEquals(1001, shadowOf(write).getResultCode());
        ArticleListBean.DataBean posted = Api.getBookInfoService().getArticleList(me.uuid, "", 0).toBlocking().first().getData().get(0);
        assertEquals("today's reading, with a picture", posted.getIntro());
        assertEquals(1, posted.getPic_list().size());
    }
}
