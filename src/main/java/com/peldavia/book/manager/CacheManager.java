package com.peldavia.book.manager;

import com.peldavia.book.Constant;
import com.peldavia.book.local.BookRepository;
import com.peldavia.book.utils.AppUtils;
import com.peldavia.book.utils.FileUtils;

import java.io.File;

/**
 * 缓存管理类，单例模式. Clears what "clear cache" in the settings removes.
 */
public class CacheManager {

    private static volatile CacheManager manager;

    public static CacheManager getInstance() {
        if (manager == null) {
            manager = new CacheManager();
        }
        return manager;
    }

    /**
     * Deletes the downloaded books (Constant.BOOK_CACHE_PATH) and the app's cache folder; also the
     * reading records when clearReadPos, and the local book list when clearCollect.
     */
    public synchronized void clearCache(boolean clearReadPos, boolean clearCollect) {
        FileUtils.deleteFileOrDirectory(new File(Constant.BOOK_CACHE_PATH));
        new File(Constant.BOOK_CACHE_PATH).mkdirs();
        File[] cached = AppUtils.getAppContext().getCacheDir().listFiles();
        if (cached != null) {
            for (File file : cached) {
                FileUtils.deleteFileOrDirectory(file);
            }
        }
        if (clearReadPos) {
            BookRepository.getInstance().clearBookRecords();
        }
        if (clearCollect) {
            CollectionsManager.getInstance().clear();
        }
    }
}
