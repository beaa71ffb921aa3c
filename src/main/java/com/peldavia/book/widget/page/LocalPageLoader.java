package com.peldavia.book.widget.page;

import android.content.Context;

import com.peldavia.book.bean.change.CollBookBean;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.StringReader;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * 本地 txt 书籍（CollBookBean 的 _id 是文件路径）的加载器。
 * 在后台读入整个文件（UTF-8，不合法时按 GBK），按"第…章"等标题行分章；找不到标题时每约 8000 字分一章。
 */
public class LocalPageLoader extends PageLoader {
    private static final Pattern CHAPTER_PATTERN = Pattern.compile(
            "(?m)^[ \\t\\u3000]*(第[0-9０-９零〇一二两三四五六七八九十百千万]+[章节回卷集部篇][^\\r\\n]{0,30})[ \\t\\u3000]*$");
    private static final int MAX_CHAPTER_LENGTH = 8000;

    private String mText = "";

    public LocalPageLoader(PageView pageView, Context context, CollBookBean collBook) {
        super(pageView, context, collBook);
    }

    @Override
    public void refreshChapterList() {
        final File file = new File(mCollBook.get_id());
        Single.fromCallable(new Callable<List<TxtChapter>>() {
            @Override
            public List<TxtChapter> call() throws Exception {
                return splitChapters(file);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<TxtChapter>>() {
                    @Override
                    public void accept(List<TxtChapter> chapters) {
                        onChaptersReady(chapters);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        onChaptersReady(new ArrayList<TxtChapter>());
                    }
                });
    }

    private void onChaptersReady(List<TxtChapter> chapters) {
        if (isClose()) return;
        mChapterList = chapters;
        isChapterListPrepare = true;
        if (mCurChapterPos >= chapters.size()) {
            mCurChapterPos = Math.max(0, chapters.size() - 1);
        }
        if (mPageChangeListener != null) {
            mPageChangeListener.onCategoryFinish(mChapterList);
        }
        if (!isChapterOpen()) {
            openChapter();
        }
    }

    private List<TxtChapter> splitChapters(File file) throws Exception {
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
        } finally {
            in.close();
        }
        String text;
        try {
            text = Charset.forName("UTF-8").newDecoder().decode(ByteBuffer.wrap(bytes)).toString();
        } catch (CharacterCodingException e) {
            text = new String(bytes, "GBK");
        }
        if (text.startsWith("\uFEFF")) {
            text = text.substring(1);
        }
        String name = file.getName().replaceAll("\\.txt$", "");
        List<TxtChapter> chapters = new ArrayList<>();
        Matcher matcher = CHAPTER_PATTERN.matcher(text);
        int start = 0;
        String title = name;
        while (matcher.find()) {
            if (matcher.start() > start && !text.substring(start, matcher.start()).trim().isEmpty()) {
                addChapters(chapters, text, title, start, matcher.start());
            }
            title = matcher.group(1);
            start = matcher.end();
        }
        addChapters(chapters, text, title, start, text.length());
        mText = text;
        return chapters;
    }

    /**
     * 添加一章；过长时在换行处切成几章。
     */
    private void addChapters(List<TxtChapter> chapters, String text, String title, int start, int end) {
        int part = 0;
        while (start < end) {
            int cut = end;
            if (end - start > MAX_CHAPTER_LENGTH) {
                int lineEnd = text.indexOf('\n', start + MAX_CHAPTER_LENGTH);
                cut = lineEnd < 0 || lineEnd >= end ? end : lineEnd + 1;
            }
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(mCollBook.get_id());
            chapter.setTitle(part == 0 ? title : title + "(" + (part + 1) + ")");
            chapter.setStart(start);
            chapter.setEnd(cut);
            chapters.add(chapter);
            part++;
            start = cut;
        }
    }

    @Override
    protected BufferedReader getChapterReader(TxtChapter chapter) throws Exception {
        return new BufferedReader(new StringReader(mText.substring((int) chapter.getStart(), (int) chapter.getEnd())));
    }

    @Override
    protected boolean hasChapterData(TxtChapter chapter) {
        return true;
    }
}
