package server;

import com.github.houbb.opencc4j.util.ZhConverterUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Accounts.brief;
import static server.Req.m;
import static server.Req.ok;
import static server.Req.res;
import static server.Store.Article;
import static server.Store.Book;
import static server.Store.BookList;
import static server.Store.Reply;
import static server.Store.Review;
import static server.Store.User;
import static server.Store.ZoneComment;
import static server.Store.empty;
import static server.Store.str;

/** Bookshelf, reading history, books and their sources, search, categories, rankings, reviews, book lists, the book circle, fonts. */
class Library {
    static Object handle(Store s, Req r) {
        User u;
        Book b;
        switch (r.route) {
            // ---------------------------------------------------------------- bookshelf and history
            case "bookshelf/get_books_list_order": {
                u = s.auth(r.a(1), r.a(2));
                List<Store.Shelf> list = new ArrayList<>(u == null ? new ArrayList<>() : u.shelf);
                boolean byUpdate = r.ai(0) == 1;
                list.sort(Comparator.comparing((Store.Shelf x) -> byUpdate ? s.book(x.book_main_id).last_update_time : max(x.read_date, x.add_time)).reversed());
                list.sort(Comparator.comparing((Store.Shelf x) -> x.istop).reversed());
                List<Map<String, Object>> out = new ArrayList<>(), commend = new ArrayList<>();
                for (Store.Shelf x : Store.page(list, r.ai(4), s.page_size)) {
                    b = s.book(x.book_main_id);
                    Store.History h = u.history.get(b.book_main_id);
                    out.add(m("book_main_id", b.book_main_id, "name", b.name, "author", b.author, "cover", cover(r, b), "category", b.category,
                            "intro", b.description, "last_update_content", last(b), "last_update_time", b.last_update_time,
                            "last_read_chapter", h == null ? "" : h.current_title, "istop", x.istop,
                            "has_new", b.last_update_time.compareTo(max(x.read_date, x.add_time)) > 0 ? "1" : "0", "source_id", h == null ? "" : h.source_id));
                }
                if (list.isEmpty()) for (Book c : sorted(s, s.books, "fav_num")) if (commend.size() < 6) commend.add(item(s, r, c, u));
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out, "data_commend", commend);
            }
            case "bookshelf/add_book": {
                u = s.must(r.a(0), r.a(1));
                b = s.book(r.a(2));
                if (s.shelf(u, b.book_main_id) != null) return ok("《" + b.name + "》已在书架中");
                if (u.shelf.size() >= s.shelfLimit(u)) return res("-201", "书架已满（" + s.shelfLimit(u) + "本），可以使用书票扩充书架");
                Store.Shelf x = new Store.Shelf();
                x.book_main_id = b.book_main_id;
                x.add_time = Store.now();
                u.shelf.add(x);
                b.fav_num++;
                s.mission(u, "5");
                return ok("已加入书架");
            }
            case "bookshelf/add_bookshelf_limite": {
                u = s.must(r.a(0), r.a(1));
                int n = Math.max(1, r.ai(2));
                if (u.tickets < n) return res("-201", "书票不足，当前剩余" + u.tickets + "张");
                s.addTickets(u, -n, "0", "扩充书架");
                u.shelf_limit = s.shelfLimit(u) + n * s.shelf_per_ticket;
                return ok("书架已扩充至" + u.shelf_limit + "本");
            }
            case "bookshelf/batch_delete_book": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                for (String id : r.fs("book_main_ids").split(",")) {
                    Store.Shelf x = s.shelf(u, id.trim());
                    if (x != null && u.shelf.remove(x)) s.book(x.book_main_id).fav_num--;
                }
                return ok("已从书架移除");
            }
            case "bookshelf/settop_book": {
                u = s.must(r.a(0), r.a(1));
                Store.Shelf x = s.shelf(u, r.a(2));
                if (x == null) return res("-1", "这本书不在书架中");
                x.istop = r.a(3).equals("1") ? "1" : "0";
                return ok(x.istop.equals("1") ? "已置顶" : "已取消置顶");
            }
            case "bookshelf/is_exsit":
                u = s.auth(r.a(0), r.a(1));
                return ok("", "is_exsit", s.shelf(u, r.a(2)) != null ? 1 : 0);
            case "user/get_user_chapter_history": {
                String code = "200", msg = "";
                try {
                    u = s.auth(r.fs("uuid"), r.fs("token"));
                } catch (Store.Fail f) {
                    u = null;
                    code = f.code;
                    msg = f.getMessage();
                }
                Store.History h = u == null ? null : u.history.get(r.fs("book_main_id"));
                if (h == null) h = new Store.History();
                return res(code, msg, "data", new Object[]{m("source_id", h.source_id, "current_chapter", h.current_chapter,
                        "current_chapter_page", h.current_chapter_page, "current_title", h.current_title)});
            }
            case "user/save_user_chapter_history": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                b = s.book(r.fs("book_main_id"));
                Store.History h = u.history.get(b.book_main_id);
                if (h == null) {
                    u.history.put(b.book_main_id, h = new Store.History());
                    b.read_num++;
                }
                if (!h.current_chapter.equals(r.fs("current_chapter"))) {
                    s.rollDay(u);
                    u.chapters_total++;
                    u.chapters_today++;
                    long now = System.currentTimeMillis();
                    if (u.last_read_ms > 0) u.read_time += Math.min(600, (now - u.last_read_ms) / 1000);
                    u.last_read_ms = now;
                    s.mission(u, "6");
                }
                h.source_id = r.fs("source_id");
                h.current_chapter = r.fs("current_chapter");
                h.current_chapter_page = r.fi("current_chapter_page");
                h.current_title = r.fs("current_title");
                Store.Shelf x = s.shelf(u, b.book_main_id);
                if (x != null) x.read_date = Store.now();
                return ok("");
            }
            // ---------------------------------------------------------------- books, sources, chapters
            case "book/book_info": {
                List<Object> out = new ArrayList<>();
                for (Book c : s.books) if (c.book_main_id.equals(r.a(0))) out.add(item(s, r, c, null));
                return out.isEmpty() ? res("-1", "书籍不存在", "data", out) : ok("", "data", out);
            }
            case "book/get_source_list": {
                b = null;
                for (Book c : s.books) if (c.book_main_id.equals(r.fs("book_main_id"))) b = c;
                if (b == null) return res("-1", "书籍不存在", "data_success", new Object[0], "data_failure", new Object[0]);
                String want = zh(r.fs("chapter_name")).replaceAll("\\s", "");
                List<Object> success = new ArrayList<>(), failure = new ArrayList<>();
                for (Store.BookSource bs : b.sources) {
                    Store.Site site = s.site(bs.source_id);
                    int n = b.chapters.size() - bs.lag;
                    Map<String, Object> row = m("book_url", r.api() + "book/chapter_list/" + b.book_main_id + "/" + site.source_id,
                            "last_update_content", n > 0 ? b.chapters.get(n - 1).title : "",
                            "last_update_time", bs.update_time.isEmpty() ? b.last_update_time : bs.update_time,
                            "source", m("source_id", site.source_id, "name", site.name, "site_url", r.abs(site.path), "encoding", site.encoding,
                                    "reg_content", site.reg_content, "reg_title", site.reg_title, "replace_content", site.replace_content,
                                    "replace_title", site.replace_title, "reg_next_page", site.reg_next_page));
                    String found = want.isEmpty() ? "" : null;
                    for (int i = 0; i < n && found == null; i++) if (zh(b.chapters.get(i).title).replaceAll("\\s", "").equals(want)) found = str(i + 1);
                    row.put("item", m("chapter_id", found == null ? "" : found));
                    (found != null ? success : failure).add(row);
                }
                return ok("", "data_success", success, "data_failure", failure);
            }
            case "book/chapter_list": {
                List<Object> out = new ArrayList<>();
                for (Book c : s.books)
                    for (Store.BookSource bs : c.sources)
                        if (c.book_main_id.equals(r.a(0)) && bs.source_id.equals(r.a(1)))
                            for (int i = 0; i < c.chapters.size() - bs.lag; i++)
                                out.add(m("chapter_id", str(i + 1), "title", c.chapters.get(i).title, "url", c.book_main_id + "/" + (i + 1) + ".html"));
                return out.isEmpty() ? res("-1", "目录不存在", "chapters", out) : ok("", "chapters", out);
            }
            case "book/set_source_num":
                for (Store.BookSource bs : s.book(r.a(0)).sources) if (bs.source_id.equals(r.a(1))) bs.picks++;
                return ok("");
            case "book/add_down_num":
                s.book(r.a(0)).down_num++;
                return ok("");
            // ---------------------------------------------------------------- search
            case "book/search": {
                u = s.user(r.fs("uuid"));
                String w = zh(r.fs("word")).toLowerCase();
                List<Book> found = new ArrayList<>();
                if (!w.isEmpty()) {
                    if (r.fi("page") == 0) s.hot_words.merge(zh(r.fs("word")), 1, Integer::sum);
                    for (Book c : s.books)
                        if (zh(c.name + "\n" + c.author + "\n" + c.category + "\n" + c.description).toLowerCase().contains(w)) found.add(c);
                }
                List<Object> out = new ArrayList<>();
                for (Book c : Store.page(found, r.fi("page"), s.page_size)) out.add(item(s, r, c, u));
                return ok(found.isEmpty() ? "没有找到相关书籍" : "", "total_page", Store.pages(found.size(), s.page_size), "data", out);
            }
            case "book/search_hot_words": {
                List<Map.Entry<String, Integer>> words = new ArrayList<>(s.hot_words.entrySet());
                words.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
                List<Object> out = new ArrayList<>();
                for (Map.Entry<String, Integer> e : Store.page(words, 0, 10)) out.add(m("searchkey", e.getKey()));
                return ok("", "data", out);
            }
            case "book/search_sug": {
                String w = zh(r.fs("word")).toLowerCase();
                Set<String> words = new LinkedHashSet<>();
                for (Book c : s.books)
                    for (String k : Arrays.asList(c.name, c.author, c.category))
                        if (!w.isEmpty() && zh(k).toLowerCase().contains(w) && words.size() < 10) words.add(k);
                List<Object> out = new ArrayList<>();
                for (String k : words) out.add(m("keyword", k));
                return ok("", "data", out);
            }
            // ---------------------------------------------------------------- rankings and categories
            case "book/get_ticket_list": {
                u = s.user(r.a(0));
                String since = r.a(1).equals("day") ? Store.today() : r.a(1).equals("week") ? Store.daysAgo(7) : r.a(1).equals("month") ? Store.daysAgo(30) : "";
                List<Book> list = new ArrayList<>();
                for (Book c : s.books) if (!r.a(2).matches("[12]") || c.sex.equals(r.a(2))) list.add(c);
                list.sort(Comparator.comparingInt((Book c) -> c.all_ticket).reversed());
                list.sort(Comparator.comparingInt((Book c) -> votes(s, c, since)).reversed());
                List<Object> out = new ArrayList<>();
                for (Book c : Store.page(list, r.ai(3), s.page_size)) {
                    Map<String, Object> d = item(s, r, c, u);
                    d.put("ticket", str(votes(s, c, since)));
                    out.add(d);
                }
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out);
            }
            case "category/list_json_with_cover": {
                List<Object> out = new ArrayList<>();
                for (Store.Category c : s.categories) {
                    if (r.a(0).matches("[12]") && !c.sex.equals(r.a(0))) continue;
                    List<Book> in = new ArrayList<>();
                    for (Book x : s.books) if (x.category.equals(c.name)) in.add(x);
                    in = sorted(s, in, "fav_num");
                    out.add(m("category_name", c.name, "cover_url", in.isEmpty() ? r.abs("img/cat/" + c.id + ".png") : cover(r, in.get(0)), "count_num", str(in.size())));
                }
                return ok("", "data", out);
            }
            case "book/category_list": {
                u = s.user(r.fs("uuid"));
                List<Book> list = new ArrayList<>();
                for (Book c : s.books)
                    if ((!r.fs("sex").matches("[12]") || c.sex.equals(r.fs("sex"))) && (r.fs("category").isEmpty() || zh(c.category).equals(zh(r.fs("category"))))
                            && (r.fs("finish_type").isEmpty() || c.finish_type.equals(r.fs("finish_type")))) list.add(c);
                List<Object> out = new ArrayList<>();
                for (Book c : Store.page(sorted(s, list, r.fs("sort")), r.fi("page"), s.page_size)) out.add(item(s, r, c, u));
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out);
            }
            // ---------------------------------------------------------------- fonts
            case "font/list_json": {
                List<Object> out = new ArrayList<>();
                for (int i = 0; i < s.fonts.size(); i++) {
                    File f = fontFile(s, s.fonts.get(i));
                    if (f.isFile()) out.add(m("font_name", s.fonts.get(i).font_name, "preview_img", r.abs("img/font/" + (i + 1) + ".png"),
                            "size", str(f.length()), "down_url", r.abs("font/" + (i + 1) + ".ttf")));
                }
                return ok("", "data", Store.page(out, r.ai(1), s.page_size));
            }
            case "font/down_success": {
                List<Store.Font> have = new ArrayList<>();
                for (Store.Font f : s.fonts) if (fontFile(s, f).isFile()) have.add(f);
                int row = r.ai(1);
                if (row >= 1 && row <= have.size()) have.get(row - 1).downloads++;
                return ok("");
            }
            // ---------------------------------------------------------------- reviews
            case "book/book_info_comments": {
                u = s.user(r.a(1));
                List<Review> list = reviews(s, r.a(0), null);
                List<Object> hot = new ArrayList<>(), fresh = new ArrayList<>();
                for (Review c : Store.page(sortReviews(list, "like_num"), 0, 10)) hot.add(review(s, r, c, u));
                for (Review c : Store.page(sortReviews(list, "create_date"), 0, 10)) fresh.add(review(s, r, c, u));
                return ok("", "comments_num", hot, "comments_time", fresh);
            }
            case "book/comment_list": {
                u = s.user(r.a(2));
                List<Review> list = sortReviews(reviews(s, r.a(1), null), r.a(0).equalsIgnoreCase("HOT") ? "like_num" : "create_date");
                List<Object> out = new ArrayList<>();
                for (Review c : Store.page(list, r.ai(3), s.page_size)) out.add(review(s, r, c, u));
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "comments", out);
            }
            case "book/comment_follow_list": {
                u = s.user(r.a(1));
                Review c = s.review(r.a(0));
                Map<String, Object> head = review(s, r, c, u);
                head.put("name", s.book(c.book_main_id).name);
                List<Object> likes = new ArrayList<>(), out = new ArrayList<>();
                for (String id : c.likes) likes.add(m("uuid", id, "avatar", Accounts.avatar(r, s.user(id))));
                for (Reply f : c.replies) {
                    if (!f.parent.isEmpty()) continue;
                    Map<String, Object> d = reply(s, r, f);
                    List<Object> sub = new ArrayList<>();
                    for (Reply g : c.replies) if (g.parent.equals(f.follow_id)) sub.add(reply(s, r, g));
                    d.put("parent_comments", sub);
                    out.add(d);
                }
                return ok("", "comment", head, "like", likes, "data", out);
            }
            case "book/create_comment": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                b = s.book(r.fs("book_main_id"));
                if (r.fs("content").isEmpty()) return res("-1", "书评内容不能为空");
                Review c = new Review();
                c.comment_id = s.nextId();
                c.book_main_id = b.book_main_id;
                c.uuid = u.uuid;
                c.content = r.fs("content");
                c.star = str(Math.max(0, Math.min(10, parse(r.fs("star")))));
                c.create_date = Store.now();
                s.reviews.add(c);
                s.mission(u, "4");
                return ok("书评发表成功");
            }
            case "book/create_comment_follow": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                Review c = s.review(r.fs("comment_id"));
                if (r.fs("content").isEmpty()) return res("-1", "回复内容不能为空");
                Reply f = new Reply();
                f.follow_id = s.nextId();
                f.uuid = u.uuid;
                f.content = r.fs("content");
                f.at_uuid = r.fs("at_uuid");
                for (Reply p : c.replies) if (p.follow_id.equals(r.fs("parent_follow_id"))) f.parent = p.parent.isEmpty() ? p.follow_id : p.parent;
                f.create_date = Store.now();
                c.replies.add(f);
                s.notice(c.uuid, u.uuid, "1", f.content, c.content, c.comment_id);
                if (!f.at_uuid.equals(c.uuid)) s.notice(f.at_uuid, u.uuid, "1", f.content, c.content, c.comment_id);
                s.mission(u, "13");
                return ok("回复成功");
            }
            case "book/comment_like": {
                u = s.must(r.a(0), r.a(1));
                Review c = s.review(r.a(2));
                if (c.uuid.equals(u.uuid)) return res("-1", "不能给自己的书评点赞");
                return c.likes.add(u.uuid) ? ok("点赞成功") : res("-1", "已经点过赞了");
            }
            case "book/user_comments": {
                List<Review> list = new ArrayList<>();
                for (Review c : s.reviews) if (c.uuid.equals(r.a(0))) list.add(c);
                list = sortReviews(list, "create_date");
                List<Object> out = new ArrayList<>();
                for (Review c : Store.page(list, r.ai(1), s.page_size)) {
                    b = s.book(c.book_main_id);
                    out.add(m("comment_id", c.comment_id, "book_main_id", b.book_main_id, "name", b.name, "cover", cover(r, b), "content", c.content,
                            "create_date", c.create_date, "comment_num", str(c.replies.size()), "like_num", str(c.likes.size())));
                }
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out);
            }
            case "book/get_comments_list": {
                u = s.user(r.a(0));
                List<Review> list = sortReviews(reviews(s, null, r.a(1).equals("is_elite") ? "1" : null), r.a(2));
                int size = r.ai(4) > 0 ? r.ai(4) : 10;
                List<Object> out = new ArrayList<>();
                for (Review c : Store.page(list, r.ai(3), size)) {
                    Map<String, Object> d = review(s, r, c, u);
                    b = s.book(c.book_main_id);
                    d.put("book_main_id", b.book_main_id);
                    d.put("name", b.name);
                    d.put("author", b.author);
                    d.put("cover", cover(r, b));
                    out.add(d);
                }
                return ok("", "total_page", Store.pages(list.size(), size), "data", out);
            }
            // ---------------------------------------------------------------- book lists
            case "booklist/get_list":
            case "booklist/my_fav_list":
            case "booklist/follow_list": {
                boolean post = r.route.endsWith("get_list");
                String who = post ? r.fs("uuid") : r.a(0);
                User owner = s.user(who);
                List<BookList> list = new ArrayList<>();
                for (BookList l : s.booklists)
                    if (post ? who.isEmpty() || l.uuid.equals(who) : owner != null && (r.route.endsWith("fav_list") ? l.favs.contains(who) : owner.follows.contains(l.uuid)))
                        list.add(l);
                String sort = post ? r.fs("sort") : "create_date";
                list.sort(Comparator.comparing((BookList l) -> l.create_date).reversed());
                if (!sort.equals("create_date"))
                    list.sort(Comparator.comparingInt((BookList l) -> sort.equals("read_num") ? l.read_num : sort.equals("book_num") ? l.books.size() : l.favs.size()).reversed());
                int size = post && r.fi("num") > 0 ? r.fi("num") : 10;
                List<Object> out = new ArrayList<>();
                for (BookList l : Store.page(list, post ? r.fi("page") : r.ai(1), size)) {
                    List<String> covers = new ArrayList<>();
                    for (String id : l.books) if (covers.size() < 3) covers.add(cover(r, s.book(id)));
                    Map<String, Object> d = brief(s, r, s.user(l.uuid));
                    d.putAll(m("list_id", l.list_id, "title", l.title, "content", l.content, "cover_url", String.join("|", covers),
                            "book_num", str(l.books.size()), "read_num", str(l.read_num), "fav_num", str(l.favs.size()), "create_date", l.create_date));
                    out.add(d);
                }
                return ok("", "total_page", Store.pages(list.size(), size), "data", out);
            }
            case "booklist/get_info": {
                User viewer = s.user(r.a(0));
                BookList l = s.booklist(r.a(1));
                User owner = s.user(l.uuid);
                if (viewer != owner) l.read_num++;
                Map<String, Object> d = brief(s, r, owner);
                d.putAll(m("list_id", l.list_id, "followed", viewer != null && viewer.follows.contains(l.uuid) ? "1" : "0",
                        "isfav", viewer != null && l.favs.contains(viewer.uuid) ? "1" : "0", "title", l.title, "content", l.content,
                        "book_num", str(l.books.size()), "fav_num", str(l.favs.size()), "read_num", str(l.read_num), "create_date", l.create_date));
                List<Object> books = new ArrayList<>();
                for (String id : l.books) books.add(item(s, r, s.book(id), viewer));
                return ok("", "data", new Object[]{d}, "data_books", books);
            }
            case "booklist/fav": {
                u = s.must(r.a(0), r.a(1));
                BookList l = s.booklist(r.a(2));
                if (r.a(3).equals("1")) return l.favs.add(u.uuid) ? ok("收藏成功") : ok("已经收藏过了");
                l.favs.remove(u.uuid);
                return ok("已取消收藏");
            }
            case "booklist/create": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                if (r.fs("title").isEmpty()) return res("-1", "请填写书单标题");
                Set<String> ids = new LinkedHashSet<>();
                for (String id : r.fs("book_main_ids").split("[,|]"))
                    for (Book c : s.books) if (c.book_main_id.equals(id.trim())) ids.add(c.book_main_id);
                if (ids.isEmpty()) return res("-1", "请至少添加一本书");
                BookList l;
                if (!r.fs("list_id").isEmpty()) {
                    l = s.booklist(r.fs("list_id"));
                    if (!l.uuid.equals(u.uuid)) return res("-1", "只能编辑自己的书单");
                } else {
                    l = new BookList();
                    l.list_id = s.nextId();
                    l.uuid = u.uuid;
                    l.create_date = Store.now();
                    s.booklists.add(l);
                }
                l.title = r.fs("title");
                l.content = r.fs("content");
                l.books = new ArrayList<>(ids);
                return ok("书单已保存");
            }
            case "booklist/delete": {
                u = s.must(r.a(0), r.a(1));
                BookList l = s.booklist(r.a(2));
                if (!l.uuid.equals(u.uuid)) return res("-1", "只能删除自己的书单");
                s.booklists.remove(l);
                return ok("书单已删除");
            }
            // ---------------------------------------------------------------- book circle
            case "banner/banner_article_list": {
                List<Object> out = new ArrayList<>();
                for (Store.Banner x : s.banners) out.add(m("title", x.title, "img_url", r.abs(x.img_url), "url", x.url.contains("/") ? r.abs(x.url) : x.url));
                return ok("", "data", out);
            }
            case "zone/zone_list_new":
            case "zone/zone_list": {
                boolean mine = r.route.equals("zone/zone_list");
                String who = r.fs("uuid"), sort = r.fs("sort");
                User viewer = s.user(who);
                List<Article> list = new ArrayList<>();
                for (Article a : s.articles)
                    if (mine ? a.uuid.equals(who) : !sort.equals("followed") || viewer != null && viewer.follows.contains(a.uuid)) list.add(a);
                list.sort(Comparator.comparing((Article a) -> a.create_date).reversed());
                if (sort.equals("comment_num")) list.sort(Comparator.comparingInt(Library::comments).reversed());
                int size = mine ? s.page_size : 10;
                List<Object> out = new ArrayList<>();
                for (Article a : Store.page(list, r.fi("page"), size)) out.add(article(s, r, a, viewer));
                return ok("", "total_page", Store.pages(list.size(), size), "data", out);
            }
            case "zone/get_zone_info": {
                User viewer = s.user(r.a(0));
                Article a = null;
                for (Article x : s.articles) if (x.zone_id.equals(r.a(1))) a = x;
                if (a == null) return res("-1", "动态不存在或已删除", "data", new Object[0], "like_list", new Object[0], "pic_list", new Object[0]);
                Map<String, Object> d = article(s, r, a, viewer);
                List<Object> likes = new ArrayList<>();
                for (String id : a.likes) likes.add(brief(s, r, s.user(id)));
                d.put("followed", viewer != null && viewer.follows.contains(a.uuid) ? "1" : "0");
                return ok("", "data", new Object[]{d}, "like_list", likes, "pic_list", d.get("pic_list"));
            }
            case "zone/zone_comment_list": {
                Article a = null;
                for (Article x : s.articles) if (x.zone_id.equals(r.a(0))) a = x;
                if (a == null) return res("-1", "动态不存在或已删除", "total_page", 1, "data", new Object[0]);
                List<Object> out = new ArrayList<>();
                for (ZoneComment c : Store.page(a.comments, r.ai(1), s.page_size)) {
                    List<Object> follows = new ArrayList<>();
                    for (Reply f : c.follows) follows.add(reply(s, r, f));
                    Map<String, Object> d = brief(s, r, s.user(c.uuid));
                    d.putAll(m("comment_id", c.comment_id, "zone_id", a.zone_id, "content", c.content, "create_date", c.create_date, "comment_follow", follows));
                    out.add(d);
                }
                return ok("", "total_page", Store.pages(a.comments.size(), s.page_size), "data", out);
            }
            case "zone/create_comment": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                Article a = s.article(r.fs("zone_id"));
                if (r.fs("content").isEmpty()) return res("-1", "评论内容不能为空");
                ZoneComment thread = null;
                for (ZoneComment c : a.comments) if (c.comment_id.equals(r.fs("at_comment_id"))) thread = c;
                if (thread == null) {
                    thread = new ZoneComment();
                    thread.comment_id = s.nextId();
                    thread.uuid = u.uuid;
                    thread.content = r.fs("content");
                    thread.create_date = Store.now();
                    a.comments.add(thread);
                } else {
                    Reply f = new Reply();
                    f.follow_id = s.nextId();
                    f.uuid = u.uuid;
                    f.content = r.fs("content");
                    f.at_uuid = r.fs("at_uuid").isEmpty() ? thread.uuid : r.fs("at_uuid");
                    f.create_date = Store.now();
                    thread.follows.add(f);
                    if (!f.at_uuid.equals(a.uuid)) s.notice(f.at_uuid, u.uuid, "2", f.content, thread.content, a.zone_id);
                }
                s.notice(a.uuid, u.uuid, "2", r.fs("content"), a.content, a.zone_id);
                s.mission(u, "13");
                return ok("评论成功");
            }
            case "zone/zone_like": {
                u = s.must(r.a(0), r.a(1));
                Article a = s.article(r.a(2));
                return a.likes.add(u.uuid) ? ok("点赞成功") : res("-1", "已经点过赞了");
            }
            case "zone/delete_zone": {
                u = s.must(r.a(0), r.a(1));
                Article a = s.article(r.a(2));
                if (!a.uuid.equals(u.uuid)) return res("-1", "只能删除自己的动态");
                s.articles.remove(a);
                return ok("已删除");
            }
            case "zone/create_zone": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                if (r.fs("content").isEmpty()) return res("-1", "内容不能为空");
                Article a = new Article();
                a.zone_id = s.nextId();
                a.uuid = u.uuid;
                a.content = r.fs("content");
                a.create_date = Store.now();
                for (String p : r.fs("pic_urls").split("[,|]")) if (!p.trim().isEmpty()) a.pics.add(p.trim());
                s.articles.add(a);
                s.mission(u, "3");
                return ok("发表成功");
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** The app sends back the texts it shows, in Traditional Chinese by default (category names, search words, chapter titles): they match in Simplified. */
    static String zh(String s) { return ZhConverterUtil.toSimple(s); }

    static String cover(Req r, Book b) { return r.abs("img/cover/" + b.book_main_id + ".png"); }

    static String last(Book b) { return b.chapters.isEmpty() ? "" : b.chapters.get(b.chapters.size() - 1).title; }

    static String max(String a, String b) { return a.compareTo(b) >= 0 ? a : b; }

    static double parse(String s) {
        try { return Double.parseDouble(s.trim()); } catch (Exception e) { return 0; }
    }

    /** The score out of 10: the reviews' average, else the one in data.json. */
    static String star(Store s, Book b) {
        double sum = 0;
        int n = 0;
        for (Review c : s.reviews) if (c.book_main_id.equals(b.book_main_id) && parse(c.star) > 0) { sum += parse(c.star); n++; }
        return n == 0 ? b.star : String.format("%.1f", sum / n);
    }

    /** One book with every field the book lists, rankings, search and detail pages read. */
    static Map<String, Object> item(Store s, Req r, Book b, User viewer) {
        return m("book_main_id", b.book_main_id, "name", b.name, "author", b.author, "cover", cover(r, b), "description", b.description,
                "intro", b.description, "category", b.category, "star", star(s, b), "finish_type", b.finish_type,
                "all_ticket", str(b.all_ticket), "fav_num", str(b.fav_num), "read_num", str(b.read_num), "down_num", str(b.down_num),
                "comment_num", str(reviews(s, b.book_main_id, null).size()), "last_update_content", last(b),
                "last_update_time", b.last_update_time, "is_exsit_book_shelf", s.shelf(viewer, b.book_main_id) != null ? "1" : "0");
    }

    static List<Book> sorted(Store s, List<Book> books, String sort) {
        List<Book> list = new ArrayList<>(books);
        String k = sort.trim();
        if (k.isEmpty() || k.equals("create_date")) list.sort(Comparator.comparing((Book b) -> b.create_date).reversed());
        else list.sort(Comparator.comparingDouble((Book b) -> k.equals("star") ? parse(star(s, b)) : k.equals("comment_num") ? reviews(s, b.book_main_id, null).size()
                : k.equals("read_num") ? b.read_num : k.equals("down_num") ? b.down_num : k.equals("all_ticket") ? b.all_ticket : b.fav_num).reversed());
        return list;
    }

    static int votes(Store s, Book b, String since) {
        int n = 0;
        for (Store.Vote v : s.votes) if (v.book_main_id.equals(b.book_main_id) && v.create_date.compareTo(since) >= 0) n += v.ticket;
        return n;
    }

    static List<Review> reviews(Store s, String bookId, String elite) {
        List<Review> list = new ArrayList<>();
        for (Review c : s.reviews)
            if ((bookId == null || c.book_main_id.equals(bookId)) && (elite == null || c.is_elite.equals(elite))) list.add(c);
        return list;
    }

    static List<Review> sortReviews(List<Review> list, String sort) {
        list.sort(Comparator.comparing((Review c) -> c.create_date).reversed());
        if (sort.equals("like_num")) list.sort(Comparator.comparingInt((Review c) -> c.likes.size()).reversed());
        if (sort.equals("comment_num")) list.sort(Comparator.comparingInt((Review c) -> c.replies.size()).reversed());
        return list;
    }

    static Map<String, Object> review(Store s, Req r, Review c, User viewer) {
        Map<String, Object> d = brief(s, r, s.user(c.uuid));
        d.putAll(m("comment_id", c.comment_id, "content", c.content, "create_date", c.create_date, "like_num", str(c.likes.size()),
                "comment_num", str(c.replies.size()), "star", c.star, "is_elite", c.is_elite,
                "is_like", viewer != null && c.likes.contains(viewer.uuid) ? "1" : "0"));
        return d;
    }

    static Map<String, Object> reply(Store s, Req r, Reply f) {
        Map<String, Object> d = brief(s, r, s.user(f.uuid));
        User at = s.user(f.at_uuid);
        d.putAll(m("follow_id", f.follow_id, "content", f.content, "create_date", f.create_date, "at_uuid", f.at_uuid,
                "at_nickname", at == null ? "" : at.nickname));
        return d;
    }

    static int comments(Article a) {
        int n = a.comments.size();
        for (ZoneComment c : a.comments) n += c.follows.size();
        return n;
    }

    static Map<String, Object> article(Store s, Req r, Article a, User viewer) {
        List<Object> pics = new ArrayList<>();
        for (String p : a.pics) pics.add(m("pic_thumbs", r.abs(p), "pic_url", r.abs(p)));
        Map<String, Object> d = brief(s, r, s.user(a.uuid));
        d.putAll(m("zone_id", a.zone_id, "intro", a.content, "content", a.content, "create_date", a.create_date, "like_num", str(a.likes.size()),
                "comment_num", str(comments(a)), "iselite", a.iselite, "islike", viewer != null && a.likes.contains(viewer.uuid) ? "1" : "0",
                "pic_list", pics));
        return d;
    }

    static File fontFile(Store s, Store.Font f) {
        File file = new File(f.file);
        return file.isAbsolute() ? file : new File(s.dataDir, f.file);
    }

    static String imageType(byte[] b) {
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 8 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') return "image/png";
        if (b.length > 6 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 12 && b[0] == 'R' && b[1] == 'I' && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }
}
