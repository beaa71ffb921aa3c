package server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * The backend's state: loaded once from data.json by Gson (field names = JSON keys), then kept in
 * memory. All access happens under the server's lock.
 */
class Store {
    // ---- rules (data.json) ----
    String csrf_salt = "";
    int shelf_limit = 5, shelf_per_ticket = 5, register_tickets = 5, download_cost = 1;
    int video_daily_max = 5, video_cooldown = 600, page_size = 20;
    int[] signin_rewards = {1, 1, 2, 1, 1, 2, 3};
    int[] level_chapters = {0, 20, 100, 300, 800, 2000};
    String play_public_key = "";
    Map<String, Vip> vip_products = new LinkedHashMap<>();
    // ---- content (data.json) ----
    List<Site> sites = new ArrayList<>();
    List<Category> categories = new ArrayList<>();
    List<Book> books = new ArrayList<>();
    List<User> users = new ArrayList<>();
    List<Review> reviews = new ArrayList<>();
    List<Article> articles = new ArrayList<>();
    List<BookList> booklists = new ArrayList<>();
    List<Vote> votes = new ArrayList<>();
    List<Banner> banners = new ArrayList<>();
    Map<String, Integer> hot_words = new LinkedHashMap<>();
    List<Msg> system_messages = new ArrayList<>();
    List<Feedback> feedback = new ArrayList<>();
    List<Font> fonts = new ArrayList<>();
    List<Task> tasks = new ArrayList<>();
    Map<String, Map<String, String>> config = new LinkedHashMap<>();
    Map<String, Page> html = new LinkedHashMap<>();
    List<Carb> carb = new ArrayList<>();
    // ---- run time only ----
    transient List<Notice> notices;
    transient Map<String, Order> orders;
    transient List<byte[]> uploads;
    transient List<String> carbSubmissions;
    transient String dataDir = ".";
    private transient int seq, uuidSeq;

    static class Vip { String isvip = "1"; int days = 31; }
    static class Site {
        String source_id, name, path, encoding = "utf-8";
        String reg_content, reg_title, replace_content = "", replace_title = "", reg_next_page = "";
        String page, para = "{p}", next = "", end = "", ad = "";
        int pages = 1, home;
    }
    static class Category { String id, name, sex; }
    static class Chapter { String title; List<String> text = new ArrayList<>(); }
    static class BookSource { String source_id, update_time = ""; int lag, picks; }
    static class Book {
        String book_main_id, name, author, category, sex = "1", description = "", finish_type = "0", star = "0";
        String create_date = "", last_update_time = "";
        int read_num, fav_num, down_num, all_ticket;
        List<Chapter> chapters = new ArrayList<>();
        List<BookSource> sources = new ArrayList<>();
    }
    static class OpenId { String open_id = "", nickname = ""; }
    static class Shelf { String book_main_id, istop = "0", add_time = "", read_date = ""; }
    static class History { String source_id = "", current_chapter = "", current_title = ""; int current_chapter_page; }
    static class TicketLog { String type, content, ticket, create_date; }
    static class User {
        String uuid, username = "", password = "", email = "", mail_vail_ok = "0", mail_code = "";
        String nickname = "", avatar = "", sex = "1", birth = "", address = "", phone = "", intro = "";
        String isvip = "0", vip_end_date = "", create_date = "", fcm = "", client = "", invited_by = "";
        String send_notice = "1", send_notice_follow = "1", sign_date = "", sign_days = "0";
        String today = "";
        int tickets, shelf_limit, chapters_total, chapters_today;
        long read_time, last_read_ms;
        Set<String> follows = new LinkedHashSet<>();
        Set<String> tokens = new LinkedHashSet<>();
        Set<String> paid_books = new LinkedHashSet<>();
        Set<String> purchases = new LinkedHashSet<>();
        Map<String, OpenId> openids = new LinkedHashMap<>();
        List<Shelf> shelf = new ArrayList<>();
        Map<String, History> history = new LinkedHashMap<>();
        Map<String, String> task_done = new LinkedHashMap<>();
        Map<String, Integer> task_count = new LinkedHashMap<>();
        List<TicketLog> ticket_log = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
    }
    static class Reply { String follow_id, uuid, content, at_uuid = "", parent = "", create_date; }
    static class Review {
        String comment_id, book_main_id, uuid, content, star = "0", create_date, is_elite = "0";
        Set<String> likes = new LinkedHashSet<>();
        List<Reply> replies = new ArrayList<>();
    }
    static class ZoneComment { String comment_id, uuid, content, create_date; List<Reply> follows = new ArrayList<>(); }
    static class Article {
        String zone_id, uuid, content, create_date, iselite = "0";
        List<String> pics = new ArrayList<>();
        Set<String> likes = new LinkedHashSet<>();
        List<ZoneComment> comments = new ArrayList<>();
    }
    static class BookList {
        String list_id, uuid, title, content = "", create_date;
        int read_num;
        List<String> books = new ArrayList<>();
        Set<String> favs = new LinkedHashSet<>();
    }
    static class Vote { String uuid, book_main_id, create_date; int ticket; }
    static class Banner { String title, img_url, url; }
    static class Msg { String title, content, create_date; }
    static class Feedback { String uuid, title = "", description, create_date; int isreply; boolean read; }
    static class Font { String font_name, file; int downloads; }
    static class Task { String type_id, type_name; int reward; boolean daily; }
    static class Page { String title, body; }
    static class Carb { String appId, key; List<String> apps = new ArrayList<>(); }
    static class Notice { String owner, from, type, content, about_content, args_id, create_date, beread = "0"; }
    static class Order { String orderno, uuid, product, create_date; }

    /** A non-200 answer: {result, msg}. */
    static class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    void init() {
        notices = new ArrayList<>();
        orders = new LinkedHashMap<>();
        uploads = new ArrayList<>();
        carbSubmissions = new ArrayList<>();
        for (User u : users) uuidSeq = Math.max(uuidSeq, Integer.parseInt(u.uuid));
        uuidSeq = Math.max(uuidSeq, 10000);
        for (Review r : reviews) { seq = Math.max(seq, num(r.comment_id)); for (Reply f : r.replies) seq = Math.max(seq, num(f.follow_id)); }
        for (Article a : articles) {
            seq = Math.max(seq, num(a.zone_id));
            for (ZoneComment c : a.comments) { seq = Math.max(seq, num(c.comment_id)); for (Reply f : c.follows) seq = Math.max(seq, num(f.follow_id)); }
        }
        for (BookList l : booklists) seq = Math.max(seq, num(l.list_id));
    }

    String nextId() { return String.valueOf(++seq); }
    String nextUuid() { return String.valueOf(++uuidSeq); }

    // ---- time ----
    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }
    static String today() { return now().substring(0, 10); }
    static String daysAgo(int d) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - d * 86400000L));
    }
    static long millis(String date) {
        try { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date).getTime(); } catch (Exception e) { return 0; }
    }

    static int num(String s) {
        try { return Integer.parseInt(s.trim()); } catch (Exception e) { return 0; }
    }
    static String str(Object o) { return String.valueOf(o); }
    static boolean empty(String s) { return s == null || s.trim().isEmpty(); }
    static boolean guestId(String s) { return s == null || s.trim().isEmpty() || s.trim().equals("0"); }

    // ---- lookups ----
    User user(String uuid) {
        if (uuid == null) return null;
        for (User u : users) if (u.uuid.equals(uuid.trim())) return u;
        return null;
    }
    User userByName(String name) {
        for (User u : users) if (!u.username.isEmpty() && u.username.equalsIgnoreCase(name.trim())) return u;
        return null;
    }
    User userByMail(String mail) {
        for (User u : users) if (mail.trim().equalsIgnoreCase(u.email) || mail.trim().equalsIgnoreCase(u.username)) return u;
        return null;
    }
    Book book(String id) {
        for (Book b : books) if (b.book_main_id.equals(id == null ? "" : id.trim())) return b;
        throw new Fail("-1", "书籍不存在");
    }
    Site site(String id) {
        for (Site s : sites) if (s.source_id.equals(id)) return s;
        return null;
    }
    Review review(String id) {
        for (Review r : reviews) if (r.comment_id.equals(id)) return r;
        throw new Fail("-1", "书评不存在");
    }
    Article article(String id) {
        for (Article a : articles) if (a.zone_id.equals(id)) return a;
        throw new Fail("-1", "动态不存在");
    }
    BookList booklist(String id) {
        for (BookList l : booklists) if (l.list_id.equals(id)) return l;
        throw new Fail("-1", "书单不存在");
    }

    // ---- sessions ----
    /** Logged-out ids give null (guest); a known uuid with a wrong token is a bad session (-100). */
    User auth(String uuid, String token) {
        if (guestId(uuid) || guestId(token)) return null;
        User u = user(uuid);
        if (u == null || !u.tokens.contains(token.trim())) throw new Fail("-100", "登录已失效，请重新登录");
        return u;
    }
    /** Same as auth, but a guest may not do this. */
    User must(String uuid, String token) {
        User u = auth(uuid, token);
        if (u == null) throw new Fail("-1", "请先登录");
        return u;
    }
    String login(User u) {
        String t = UUID.randomUUID().toString().replace("-", "");
        u.tokens.add(t);
        return t;
    }

    // ---- user derived values ----
    String isvip(User u) {
        if (u == null || u.isvip.equals("0")) return "0";
        if (!u.vip_end_date.isEmpty() && u.vip_end_date.compareTo(now()) < 0) { u.isvip = "0"; return "0"; }
        return u.isvip;
    }
    String level(User u) {
        int l = 1;
        for (int i = 0; i < level_chapters.length; i++) if (u != null && u.chapters_total >= level_chapters[i]) l = i + 1;
        return str(l);
    }
    int fans(User u) {
        int n = 0;
        for (User o : users) if (o.follows.contains(u.uuid)) n++;
        return n;
    }
    int articleLikes(User u) {
        int n = 0;
        for (Article a : articles) if (a.uuid.equals(u.uuid)) n += a.likes.size();
        return n;
    }
    void rollDay(User u) {
        if (!u.today.equals(today())) { u.today = today(); u.chapters_today = 0; u.task_count.clear(); }
    }
    Shelf shelf(User u, String bookId) {
        if (u != null) for (Shelf s : u.shelf) if (s.book_main_id.equals(bookId)) return s;
        return null;
    }
    int shelfLimit(User u) { return u.shelf_limit > 0 ? u.shelf_limit : shelf_limit; }

    // ---- tickets and missions ----
    void addTickets(User u, int n, String type, String content) {
        u.tickets += n;
        TicketLog t = new TicketLog();
        t.type = type;
        t.content = content;
        t.ticket = str(n);
        t.create_date = now();
        u.ticket_log.add(0, t);
    }
    Task task(String id) {
        for (Task t : tasks) if (t.type_id.equals(id)) return t;
        return null;
    }
    boolean taskDone(User u, Task t) {
        String d = u.task_done.get(t.type_id);
        return d != null && (!t.daily || d.startsWith(today()));
    }
    /** Marks a mission done and pays its reward once (once a day for daily ones). Returns the reward. */
    int mission(User u, String id) {
        Task t = task(id);
        if (t == null || u == null || taskDone(u, t)) return 0;
        u.task_done.put(id, now());
        if (t.reward > 0) addTickets(u, t.reward, id, "完成任务：" + t.type_name);
        return t.reward;
    }

    void notice(String owner, String from, String type, String content, String about, String argsId) {
        if (owner == null || owner.equals(from)) return;
        Notice n = new Notice();
        n.owner = owner;
        n.from = from;
        n.type = type;
        n.content = content;
        n.about_content = about;
        n.args_id = argsId;
        n.create_date = now();
        notices.add(0, n);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, page) * size;
        if (size <= 0 || from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
    static int pages(int count, int size) { return Math.max(1, (count + size - 1) / Math.max(1, size)); }
}
