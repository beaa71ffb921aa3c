package com.peldavia.book.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.peldavia.book.R;
import com.peldavia.book.utils.FileUtils;
import com.peldavia.book.utils.StringUtils;
import com.peldavia.book.utils.ToastUtils;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a local EPUB book: the file is unpacked into the cache, and the chapters of its spine are
 * shown one at a time in a WebView, with previous and next buttons.
 */
public class ReadEPubActivity extends XActivity {
    private static final String EXTRA_PATH = "path";
    private final List<File> chapters = new ArrayList<>();
    private WebView webView;
    private TextView tvChapter;
    private int current;

    public static void start(Context context, String path) {
        context.startActivity(new Intent(context, ReadEPubActivity.class).putExtra(EXTRA_PATH, path));
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        final String path = getIntent().getStringExtra(EXTRA_PATH);
        ((TextView) findViewById(R.id.title)).setText(new File(path).getName());
        webView = findViewById(R.id.web_view);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient());
        tvChapter = findViewById(R.id.tv_chapter);
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.back:
                        finish();
                        break;
                    case R.id.tv_prev:
                        show(current - 1);
                        break;
                    case R.id.tv_next:
                        show(current + 1);
                        break;
                }
            }
        };
        findViewById(R.id.back).setOnClickListener(click);
        findViewById(R.id.tv_prev).setOnClickListener(click);
        findViewById(R.id.tv_next).setOnClickListener(click);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> found = open(path);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (found.isEmpty()) {
                            ToastUtils.showSingleToast(R.string.scr_open_file_failed);
                            finish();
                            return;
                        }
                        chapters.addAll(found);
                        show(0);
                    }
                });
            }
        }).start();
    }

    private void show(int index) {
        if (index < 0 || index >= chapters.size()) {
            return;
        }
        current = index;
        webView.loadUrl(Uri.fromFile(chapters.get(index)).toString());
        tvChapter.setText((index + 1) + "/" + chapters.size());
    }

    /** Unpacks the book (once) and returns its spine's chapter files in reading order. */
    private List<File> open(String path) {
        List<File> result = new ArrayList<>();
        try {
            File dir = new File(getCacheDir(), "epub" + File.separator + StringUtils.getMd5Value(path));
            if (!new File(dir, "META-INF/container.xml").exists()) {
                FileUtils.unzipFile(path, dir.getAbsolutePath());
            }
            String opfPath = null;
            XmlPullParser container = parse(new File(dir, "META-INF/container.xml"));
            while (container.next() != XmlPullParser.END_DOCUMENT && opfPath == null) {
                if (container.getEventType() == XmlPullParser.START_TAG && "rootfile".equals(name(container))) {
                    opfPath = container.getAttributeValue(null, "full-path");
                }
            }
            if (opfPath == null) {
                return result;
            }
            File opf = new File(dir, opfPath);
            Map<String, String> manifest = new HashMap<>();
            List<String> spine = new ArrayList<>();
            XmlPullParser parser = parse(opf);
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("item".equals(name(parser))) {
                    manifest.put(parser.getAttributeValue(null, "id"), parser.getAttributeValue(null, "href"));
                } else if ("itemref".equals(name(parser))) {
                    spine.add(parser.getAttributeValue(null, "idref"));
                }
            }
            for (String id : spine) {
                String href = manifest.get(id);
                if (href != null) {
                    File chapter = new File(opf.getParentFile(), Uri.decode(href));
                    if (chapter.exists()) {
                        result.add(chapter);
                    }
                }
            }
        } catch (Exception e) {
            result.clear();
        }
        return result;
    }

    /** The tag name without a namespace prefix such as "opf:". */
    private static String name(XmlPullParser parser) {
        String name = parser.getName();
        return name.substring(name.indexOf(':') + 1);
    }

    private static XmlPullParser parse(File file) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(FileUtils.getFileContent(file)));
        return parser;
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_read_epub;
    }

    @Override
    public Object newP() {
        return null;
    }
}
