package com.peldavia.book.manager;

import com.peldavia.book.bean.read.Recommend;
import com.peldavia.book.utils.SharedPreferencesUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 本地导入书籍管理类，单例模式. The local books (imported files, _id is the file path) shown in the
 * bookcase "local" tab, kept as one list in SharedPreferencesUtil.
 */
public class CollectionsManager {

    private static final String KEY = "collectionList";
    private static volatile CollectionsManager manager;

    public static CollectionsManager getInstance() {
        if (manager == null) {
            manager = new CollectionsManager();
        }
        return manager;
    }

    /** The local books in the order they were added, or null when none was ever added. */
    public List<Recommend.RecommendBooks> getCollectionList() {
        return SharedPreferencesUtil.getInstance().getObject(KEY, ArrayList.class);
    }

    /** Adds a book once (by _id), as the last of the list. */
    public void add(Recommend.RecommendBooks book) {
        List<Recommend.RecommendBooks> list = getCollectionList();
        if (list == null) {
            list = new ArrayList<>();
        }
        for (Recommend.RecommendBooks b : list) {
            if (b._id.equals(book._id)) {
                return;
            }
        }
        list.add(book);
        SharedPreferencesUtil.getInstance().putObject(KEY, list);
    }

    /** Removes the book with this _id. */
    public void remove(String bookId) {
        List<Recommend.RecommendBooks> list = getCollectionList();
        if (list == null) {
            return;
        }
        Iterator<Recommend.RecommendBooks> it = list.iterator();
        while (it.hasNext()) {
            if (it.next()._id.equals(bookId)) {
                it.remove();
            }
        }
        SharedPreferencesUtil.getInstance().putObject(KEY, list);
    }

    public void clear() {
        SharedPreferencesUtil.getInstance().remove(KEY);
    }
}
