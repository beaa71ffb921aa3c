package com.peldavia.book.widget.page;

import android.content.Context;

import com.peldavia.book.Constant;
import com.peldavia.book.bean.change.BookChapterBean;
import com.peldavia.book.bean.change.CollBookBean;
import com.peldavia.book.utils.StringUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网络书籍的加载器。
 * 目录来自 CollBookBean.getBookChapters()（ReadActivity 取得目录后设置）；
 * 章节正文是 ReadActivity / LoadService 保存的缓存文件 BOOK_CACHE_PATH/源ID/书ID/md5(章节链接).nb。
 * 打开或切换章节时，把没有缓存的本章及前后一章交给 OnPageChangeListener.requestChapters 下载，
 * 本章总是排在第一个（下载完成后 ReadActivity 据此重新打开章节）。
 */
public class NetPageLoader extends PageLoader {
    private static final long PREFETCH_INTERVAL = 60 * 1000;
    // 预加载的前后章最近一次请求的时间，避免下载中重复请求
    private final Map<String, Long> mPrefetchTimes = new HashMap<>();

    public NetPageLoader(PageView pageView, Context context, CollBookBean collBook) {
        super(pageView, context, collBook);
    }

    @Override
    public void refreshChapterList() {
        List<BookChapterBean> bookChapters = mCollBook.getBookChapters();
        if (bookChapters == null) return;
        List<TxtChapter> chapters = new ArrayList<>(bookChapters.size());
        for (BookChapterBean bean : bookChapters) {
            TxtChapter chapter = new TxtChapter();
            chapter.setBookId(mCollBook.get_id());
            chapter.setLink(bean.getLink());
            chapter.setTitle(bean.getTitle());
            chapters.add(chapter);
        }
        mChapterList = chapters;
        isChapterListPrepare = true;
        // 换源后目录可能变短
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

    private File getChapterFile(TxtChapter chapter) {
        return new File(Constant.BOOK_CACHE_PATH + SourceId + File.separator + mCollBook.get_id()
                + File.separator + StringUtils.getMd5Value(chapter.getLink()) + ".nb");
    }

    @Override
    protected BufferedReader getChapterReader(TxtChapter chapter) throws Exception {
        return new BufferedReader(new InputStreamReader(new FileInputStream(getChapterFile(chapter)), "UTF-8"));
    }

    @Override
    protected boolean hasChapterData(TxtChapter chapter) {
        if (chapter.getLink() == null) return false;
        File file = getChapterFile(chapter);
        return file.isFile() && file.length() > 0;
    }

    @Override
    boolean parseCurChapter() {
        boolean isRight = super.parseCurChapter();
        requestMissingChapters();
        return isRight;
    }

    @Override
    boolean parsePrevChapter() {
        boolean isRight = super.parsePrevChapter();
        requestMissingChapters();
        return isRight;
    }

    @Override
    boolean parseNextChapter() {
        boolean isRight = super.parseNextChapter();
        requestMissingChapters();
        return isRight;
    }

    /**
     * 请求下载本章、下一章、上一章中还没有缓存的章节；前后章一分钟内只请求一次，本章每次都请求。
     */
    private void requestMissingChapters() {
        if (mPageChangeListener == null || mChapterList == null) return;
        List<TxtChapter> missing = new ArrayList<>(3);
        int[] positions = {mCurChapterPos, mCurChapterPos + 1, mCurChapterPos - 1};
        long now = System.currentTimeMillis();
        for (int pos : positions) {
            if (pos < 0 || pos >= mChapterList.size()) continue;
            TxtChapter chapter = mChapterList.get(pos);
            if (hasChapterData(chapter)) continue;
            if (pos != mCurChapterPos) {
                Long last = mPrefetchTimes.get(chapter.getLink());
                if (last != null && now - last < PREFETCH_INTERVAL) continue;
                mPrefetchTimes.put(chapter.getLink(), now);
            }
            missing.add(chapter);
        }
        if (!missing.isEmpty()) {
            mPageChangeListener.requestChapters(missing);
        }
    }
}
