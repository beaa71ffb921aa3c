package server;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Req.m;
import static server.Req.ok;
import static server.Req.res;
import static server.Store.Fail;
import static server.Store.User;
import static server.Store.empty;
import static server.Store.guestId;
import static server.Store.num;
import static server.Store.str;

/** Accounts, profile, follows, notices and messages, tickets, missions, sign-in, VIP orders, config. */
class Accounts {
    private static final String[][] OPENID = {{"1", "line", "7"}, {"2", "facebook", "8"}, {"4", "google", "9"}, {"5", "twitter", "14"}};

    static Object handle(Store s, Req r) throws Exception {
        User u;
        switch (r.route) {
            // ---------------------------------------------------------------- accounts
            case "user/register": {
                csrf(s, r.fs("timestamp"), r.fs("csrf_token"));
                String name = r.fs("username"), pass = r.fs("password");
                if (!mail(name)) return res("-1", "请输入正确的邮箱地址");
                if (pass.length() < 6 || pass.length() > 13) return res("-1", "密码长度需为6-13位");
                if (s.userByMail(name) != null || s.userByName(name) != null) return res("-1", "该邮箱已注册");
                u = newUser(s, name.substring(0, name.indexOf('@')), "");
                u.username = name;
                u.email = name;
                u.password = pass;
                if (s.register_tickets > 0) s.addTickets(u, s.register_tickets, "0", "注册奖励");
                message(u, "欢迎加入", "注册成功，送您" + s.register_tickets + "张书票，快去书城挑几本喜欢的书吧。");
                return ok("注册成功");
            }
            case "user/login": {
                u = s.userByName(r.fs("username"));
                if (u == null || u.password.isEmpty() || !u.password.equals(r.f("password"))) return res("-1", "账号或密码错误");
                return ok("登录成功", "data", session(r, u, s.login(u)));
            }
            case "user/deal_all_with_openid": {
                String type = r.fs("type"), id = r.fs("open_id");
                if (id.isEmpty() || openid(type) == null) return res("-1", "第三方账号信息不完整");
                u = null;
                for (User o : s.users) if (o.openids.containsKey(type) && o.openids.get(type).open_id.equals(id)) u = o;
                if (u == null) {
                    u = newUser(s, empty(r.f("nickname")) ? "书友" : r.fs("nickname"), r.fs("avatar"));
                    bind(s, u, type, id, r.fs("nickname"));
                    message(u, "欢迎加入", "已通过第三方账号登录，可在账号绑定中设置登录名和密码。");
                }
                Map<String, Object> d = session(r, u, s.login(u));
                d.put("sex", u.sex);
                d.put("intro", u.intro);
                return ok("登录成功", "data", d);
            }
            case "user/is_mail_exist":
                return s.userByMail(r.fs("email")) != null ? ok("该邮箱已注册") : res("-200", "该邮箱可以使用");
            case "user/is_user_exist":
                return s.userByName(r.a(0)) != null || s.userByMail(r.a(0)) != null ? ok("用户名已存在") : res("-200", "用户名可以使用");
            case "user/modify_password": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                String name = r.fs("username"), pass = r.fs("password");
                if (u.username.isEmpty()) {
                    if (name.isEmpty()) return res("-1", "请设置登录名");
                    if (s.userByName(name) != null || s.userByMail(name) != null) return res("-1", "用户名已存在");
                    u.username = name;
                }
                if (pass.length() < 6 || pass.length() > 13) return res("-1", "密码长度需为6-13位");
                u.password = pass;
                return ok("密码修改成功");
            }
            case "user/resetPass": {
                u = s.userByMail(r.fs("email"));
                if (u == null || u.email.isEmpty()) return res("-1", "该邮箱尚未注册");
                u.password = random(8);
                u.tokens.clear();
                System.out.println("[mail] to " + u.email + ": 您的新密码是 " + u.password);
                return ok("新密码已发送到您的邮箱，请查收");
            }
            case "user/modify_mail": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                String mail = r.fs("email");
                if (!mail(mail)) return res("-1", "请输入正确的邮箱地址");
                User other = s.userByMail(mail);
                if (other != null && other != u) return res("-1", "该邮箱已被其他账号使用");
                if (!mail.equalsIgnoreCase(u.email)) u.mail_vail_ok = "0";
                u.email = mail;
                return ok("邮箱已更新");
            }
            case "user/vailMail": {
                u = s.user(r.a(0));
                if (u == null) return res("-1", "请先登录");
                if (u.email.isEmpty()) return res("-1", "请先绑定邮箱");
                if (u.mail_vail_ok.equals("1")) return ok("邮箱已验证");
                u.mail_code = random(16);
                System.out.println("[mail] to " + u.email + ": 请打开 " + r.api() + "user/mail_ok/" + u.uuid + "/" + u.mail_code + " 完成验证");
                return ok("验证邮件已发送至" + u.email);
            }
            case "user/mail_ok": {
                u = s.user(r.a(0));
                if (u == null || u.mail_code.isEmpty() || !u.mail_code.equals(r.a(1))) return res("-1", "验证链接无效");
                u.mail_vail_ok = "1";
                u.mail_code = "";
                s.mission(u, "12");
                return ok("邮箱验证成功");
            }
            case "user/get_user_info":
                u = s.auth(r.a(0), r.a(1));
                return u == null ? res("-100", "登录已失效，请重新登录") : ok("", "data", info(s, r, u, r.a(1)));
            case "user/update_user_info": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                if (!empty(r.f("nickname"))) u.nickname = r.fs("nickname");
                if (!empty(r.f("avatar"))) u.avatar = r.fs("avatar");
                if (r.fs("sex").equals("1") || r.fs("sex").equals("2")) u.sex = r.fs("sex");
                if (!empty(r.f("birth"))) u.birth = r.fs("birth");
                if (!empty(r.f("address"))) u.address = r.fs("address");
                if (!empty(r.f("phone"))) u.phone = r.fs("phone");
                if (!empty(r.f("intro"))) u.intro = r.fs("intro");
                u.client = r.fs("client_type") + " sdk " + r.fs("client_os") + " v" + r.fs("client_ver");
                if (!u.nickname.isEmpty() && !u.intro.isEmpty()) s.mission(u, "1");
                if (!u.avatar.isEmpty()) s.mission(u, "2");
                return ok("资料已保存", "data", info(s, r, u, r.fs("token")));
            }
            case "publish/upload_image": {
                s.must(r.a(0), r.a(1));
                if (r.file == null || r.file.length == 0) return res("-1", "没有收到图片");
                if (Library.imageType(r.file).equals("application/octet-stream")) return res("-1", "只能上传图片");
                s.uploads.add(r.file);
                return ok("上传成功", "data", m("image_url", r.abs("upload/" + s.uploads.size())));
            }
            case "user/bind_openid": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                String type = r.fs("type"), id = r.fs("open_id");
                if (id.isEmpty() || openid(type) == null) return res("-1", "第三方账号信息不完整");
                for (User o : s.users)
                    if (o != u && o.openids.containsKey(type) && o.openids.get(type).open_id.equals(id)) return res("-1", "该账号已绑定其他用户");
                bind(s, u, type, id, r.fs("nickname"));
                return ok("绑定成功");
            }
            case "user/get_user_rank":
                u = s.auth(r.a(0), r.a(1));
                if (u != null) s.rollDay(u);
                return ok("", "data", m("level", s.level(u), "total_num", str(u == null ? 0 : u.chapters_total),
                        "today_num", str(u == null ? 0 : u.chapters_today)));
            case "user/update_fcm_info":
                u = s.user(r.fs("uuid"));
                if (u != null && r.f("registration_id") != null) u.fcm = r.fs("registration_id");
                return ok("");
            // ---------------------------------------------------------------- feedback
            case "user/create_feedback": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                if (r.fs("description").isEmpty()) return res("-1", "请填写反馈内容");
                Store.Feedback f = new Store.Feedback();
                f.uuid = u.uuid;
                f.title = r.fs("title");
                f.description = r.fs("description");
                f.create_date = Store.now();
                s.feedback.add(f);
                return ok("感谢您的反馈，我们会尽快处理");
            }
            case "user/get_feedback": {
                u = s.auth(r.a(0), r.a(1));
                List<Map<String, Object>> out = new ArrayList<>();
                List<Store.Feedback> mine = new ArrayList<>();
                for (Store.Feedback f : s.feedback) if (u != null && f.uuid.equals(u.uuid)) mine.add(f);
                for (Store.Feedback f : Store.page(mine, r.ai(2), s.page_size)) {
                    f.read = true;
                    out.add(m("isreply", f.isreply, "title", f.title, "description", f.description, "create_date", f.create_date));
                }
                return ok("", "total_page", Store.pages(mine.size(), s.page_size), "data", out);
            }
            // ---------------------------------------------------------------- follows
            case "user/get_follow_user":
            case "user/get_followed_user": {
                User owner = s.user(r.a(0));
                List<User> list = new ArrayList<>();
                if (owner != null) for (User o : s.users)
                    if (r.route.endsWith("follow_user") ? owner.follows.contains(o.uuid) : o.follows.contains(owner.uuid)) list.add(o);
                List<Map<String, Object>> out = new ArrayList<>();
                for (User o : Store.page(list, r.ai(1), s.page_size)) {
                    Map<String, Object> d = brief(s, r, o);
                    d.put("followme", owner.follows.contains(o.uuid) ? "1" : "0");
                    out.add(d);
                }
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out);
            }
            case "user/add_follow_user":
            case "user/delete_follow_user": {
                u = s.must(r.a(0), r.a(1));
                User o = s.user(r.a(2));
                if (o == null) return res("-1", "用户不存在");
                if (r.route.endsWith("delete_follow_user")) {
                    u.follows.remove(o.uuid);
                    return ok("已取消关注");
                }
                if (o == u) return res("-1", "不能关注自己");
                return u.follows.add(o.uuid) ? ok("关注成功") : ok("已经关注过了");
            }
            case "user/search": {
                User viewer = s.user(r.fs("uuid"));
                String w = r.fs("word");
                List<Map<String, Object>> out = new ArrayList<>();
                for (User o : s.users)
                    if (!w.isEmpty() && (o.nickname.contains(w) || o.uuid.equals(w)) && out.size() < s.page_size) out.add(follow(s, r, o, viewer));
                return ok(out.isEmpty() ? "没有找到相关用户" : "", "data", out);
            }
            case "zone/get_hot_followed_user": {
                User viewer = s.user(r.a(0));
                List<User> list = new ArrayList<>(s.users);
                list.remove(viewer);
                list.sort(Comparator.comparingInt((User o) -> -s.fans(o)));
                List<Map<String, Object>> out = new ArrayList<>();
                for (User o : Store.page(list, 0, s.page_size)) out.add(follow(s, r, o, viewer));
                return ok("", "data", out);
            }
            case "user/get_user_list": {
                List<User> list = new ArrayList<>(s.users);
                list.sort(Comparator.comparingLong((User o) -> -o.read_time));
                List<Map<String, Object>> out = new ArrayList<>();
                for (User o : Store.page(list, 0, 50)) {
                    Map<String, Object> d = brief(s, r, o);
                    d.put("read_time", str(o.read_time));
                    out.add(d);
                }
                return ok("", "data", out);
            }
            case "article/get_user_info": {
                User o = s.user(r.a(0)), viewer = s.user(r.a(1));
                Map<String, Object> d = brief(s, r, o);
                d.put("read_time", str(o == null ? 0 : o.read_time));
                d.put("followed", viewer != null && o != null && viewer.follows.contains(o.uuid) ? "1" : "0");
                d.put("follow_num", str(o == null ? 0 : o.follows.size()));
                d.put("followed_num", str(o == null ? 0 : s.fans(o)));
                d.put("article_like_num", str(o == null ? 0 : s.articleLikes(o)));
                return o == null ? res("-1", "用户不存在", "data", d) : ok("", "data", d);
            }
            // ---------------------------------------------------------------- notices and messages
            case "notice/get_notice_count": {
                u = s.auth(r.a(0), r.a(1));
                int book = 0, zone = 0, fb = 0;
                if (u != null) {
                    for (Store.Notice n : s.notices)
                        if (n.owner.equals(u.uuid) && n.beread.equals("0")) { if (n.type.equals("1")) book++; else zone++; }
                    for (Store.Feedback f : s.feedback) if (f.uuid.equals(u.uuid) && f.isreply == 1 && !f.read) fb++;
                }
                return ok("", "data", m("count_book_comments", str(book), "count_article_comments", str(zone), "count_feedback", str(fb)));
            }
            case "notice/get_notice_list": {
                u = s.auth(r.a(0), r.a(1));
                List<Store.Notice> list = new ArrayList<>();
                if (u != null) for (Store.Notice n : s.notices) if (n.owner.equals(u.uuid) && n.type.equals(r.a(2))) list.add(n);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Store.Notice n : Store.page(list, r.ai(3), s.page_size)) {
                    Map<String, Object> d = brief(s, r, s.user(n.from));
                    d.put("beread", n.beread);
                    d.put("content", n.content);
                    d.put("about_content", n.about_content);
                    d.put("create_date", n.create_date);
                    d.put("args_id", n.args_id);
                    out.add(d);
                    n.beread = "1";
                }
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out);
            }
            case "notice/set_notice_all":
                u = s.must(r.a(0), r.a(1));
                for (Store.Notice n : s.notices) if (n.owner.equals(u.uuid)) n.beread = "1";
                return ok("已全部标为已读");
            case "user/system_message": {
                u = s.auth(r.a(1), r.a(2));
                List<Store.Msg> list = new ArrayList<>(s.system_messages);
                if (u != null) list.addAll(u.messages);
                list.sort(Comparator.comparing((Store.Msg x) -> x.create_date).reversed());
                List<Map<String, Object>> out = new ArrayList<>();
                for (Store.Msg x : Store.page(list, r.ai(3), s.page_size)) out.add(m("title", x.title, "content", x.content, "create_date", x.create_date));
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out);
            }
            case "user/get_user_notice_state":
            case "user/get_user_notice_follow_state": {
                u = s.auth(r.a(0), r.a(1));
                boolean follow = r.route.contains("follow");
                String v = u == null ? "1" : follow ? u.send_notice_follow : u.send_notice;
                return ok("", "data", new Object[]{m(follow ? "send_notice_follow" : "send_notice", v)});
            }
            case "user/set_user_notice_state":
            case "user/set_user_notice_follow_state":
                u = s.must(r.a(0), r.a(1));
                if (r.route.contains("follow")) u.send_notice_follow = r.a(2).equals("0") ? "0" : "1";
                else u.send_notice = r.a(2).equals("0") ? "0" : "1";
                return ok("设置已保存");
            // ---------------------------------------------------------------- tickets, missions, sign-in
            case "user/share_success": {
                csrf(s, r.a(3), r.a(4));
                u = s.must(r.a(0), r.a(1));
                if (r.a(2).equals("0")) {
                    int got = s.mission(u, "11");
                    return ok(got > 0 ? "分享成功，获得" + got + "张书票" : "分享成功");
                }
                if (!r.a(2).equals("2")) return res("-1", "未知的奖励类型");
                s.rollDay(u);
                Store.Task t = s.task("16");
                Integer count = u.task_count.get("16");
                String last = u.task_done.get("16");
                if (t == null || (count != null && count >= s.video_daily_max)) return res("-1", "今天的视频奖励已领完");
                if (last != null && System.currentTimeMillis() - Store.millis(last) < s.video_cooldown * 1000L) return res("-1", "观看太频繁，请稍后再试");
                u.task_count.put("16", count == null ? 1 : count + 1);
                u.task_done.put("16", Store.now());
                if (t.reward > 0) s.addTickets(u, t.reward, "16", "观看视频奖励");
                return ok("获得" + t.reward + "张书票");
            }
            case "user/get_user_ticket_list":
            case "user/get_user_ticket": {
                String code = "200", msg = "";
                try {
                    u = s.auth(r.a(0), r.a(1));
                } catch (Fail f) {
                    u = null;
                    code = f.code;
                    msg = f.getMessage();
                }
                List<Store.TicketLog> log = u == null ? new ArrayList<>() : u.ticket_log;
                List<Store.TicketLog> pg = r.route.endsWith("list") ? Store.page(log, r.ai(2), s.page_size) : new ArrayList<>();
                return res(code, msg, "num", str(u == null ? 0 : u.tickets), "total_page", Store.pages(log.size(), s.page_size), "data", pg);
            }
            case "user/get_signin_record": {
                String code = "200", msg = "";
                try {
                    u = s.auth(r.a(0), r.a(1));
                } catch (Fail f) {
                    u = null;
                    code = f.code;
                    msg = f.getMessage();
                }
                boolean fresh = u != null && (u.sign_date.equals(Store.today()) || u.sign_date.equals(Store.daysAgo(1).substring(0, 10)));
                return res(code, msg, "data", new Object[]{m("last_date", u == null || u.sign_date.isEmpty() ? "1970-01-01" : u.sign_date,
                        "days", fresh ? u.sign_days : "0")});
            }
            case "user/signin": {
                u = s.must(r.a(0), r.a(1));
                if (u.sign_date.equals(Store.today())) return res("-1", "今天已经签到过了");
                int days = u.sign_date.equals(Store.daysAgo(1).substring(0, 10)) ? num(u.sign_days) % 7 + 1 : 1;
                int got = s.signin_rewards[Math.min(days, s.signin_rewards.length) - 1];
                u.sign_date = Store.today();
                u.sign_days = str(days);
                s.addTickets(u, got, "10", "第" + days + "天签到");
                s.mission(u, "10");
                return ok("签到成功，获得" + got + "张书票");
            }
            case "task/get_task_state": {
                u = s.user(r.a(0));
                if (u != null) s.rollDay(u);
                List<Store.Task> list = new ArrayList<>(s.tasks);
                list.sort(Comparator.comparingInt((Store.Task t) -> num(t.type_id)));
                List<Map<String, Object>> out = new ArrayList<>();
                for (Store.Task t : list) {
                    boolean done = u != null && (t.type_id.equals("16") ? u.task_count.getOrDefault("16", 0) >= s.video_daily_max : s.taskDone(u, t));
                    String date = u == null ? null : u.task_done.get(t.type_id);
                    out.add(m("type_id", t.type_id, "type_name", t.type_name, "isfinished", done ? "1" : "0", "create_date", date == null ? "" : date));
                }
                return ok("", "data", out);
            }
            case "book/get_my_ticket_info": {
                u = null;
                if (!guestId(r.a(1))) {
                    u = s.user(r.a(1));
                    if (u == null) throw new Fail("-100", "登录已失效，请重新登录");
                }
                int given = 0;
                for (Store.Vote v : s.votes) if (u != null && v.uuid.equals(u.uuid) && v.book_main_id.equals(r.a(0))) given += v.ticket;
                return ok("", "data", m("ticket_num", str(u == null ? 0 : u.tickets), "book_ticket_num", str(given)));
            }
            case "book/get_book_ticket_list": {
                Map<String, Integer> by = new LinkedHashMap<>();
                for (Store.Vote v : s.votes) if (v.book_main_id.equals(r.a(0))) by.merge(v.uuid, v.ticket, Integer::sum);
                List<Map.Entry<String, Integer>> list = new ArrayList<>(by.entrySet());
                list.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
                List<Map<String, Object>> out = new ArrayList<>();
                for (Map.Entry<String, Integer> e : Store.page(list, r.ai(1), s.page_size)) {
                    Map<String, Object> d = brief(s, r, s.user(e.getKey()));
                    d.put("ticket", str(e.getValue()));
                    out.add(d);
                }
                return ok("", "total_page", Store.pages(list.size(), s.page_size), "data", out);
            }
            case "book/add_book_ticket": {
                u = s.must(r.a(0), r.a(1));
                Store.Book b = s.book(r.a(2));
                int n = r.ai(3);
                if (n <= 0) return res("-1", "投票数量不正确");
                if (u.tickets < n) return res("-201", "书票不足，当前剩余" + u.tickets + "张");
                s.addTickets(u, -n, "0", "为《" + b.name + "》投票");
                Store.Vote v = new Store.Vote();
                v.uuid = u.uuid;
                v.book_main_id = b.book_main_id;
                v.ticket = n;
                v.create_date = Store.now();
                s.votes.add(v);
                b.all_ticket += n;
                s.mission(u, "15");
                return ok("投票成功，感谢您对《" + b.name + "》的支持");
            }
            case "user/check_download": {
                u = s.user(r.a(0));
                Store.Book b = s.book(r.a(1));
                if (u == null) return res("-1", "请先登录");
                if (!s.isvip(u).equals("0")) return ok("VIP会员可免费缓存《" + b.name + "》，是否开始下载？");
                if (u.paid_books.contains(b.book_main_id)) return ok("您已兑换过《" + b.name + "》，是否开始下载？");
                if (u.tickets >= s.download_cost) return res("-200", "缓存《" + b.name + "》需要消耗" + s.download_cost + "张书票（剩余" + u.tickets + "张），是否继续？");
                return res("-201", "书票不足，缓存本书需要" + s.download_cost + "张书票");
            }
            case "user/download_ticket_success": {
                csrf(s, r.a(3), r.a(4));
                u = s.must(r.a(0), r.a(1));
                Store.Book b = s.book(r.a(2));
                if (!s.isvip(u).equals("0") || u.paid_books.contains(b.book_main_id)) return ok("无需扣除书票");
                if (u.tickets < s.download_cost) return res("-201", "书票不足");
                s.addTickets(u, -s.download_cost, "0", "缓存《" + b.name + "》");
                u.paid_books.add(b.book_main_id);
                return ok("已扣除" + s.download_cost + "张书票");
            }
            // ---------------------------------------------------------------- VIP
            case "order/create": {
                u = s.must(r.fs("uuid"), r.fs("token"));
                if (!s.vip_products.containsKey(r.fs("product"))) return res("-1", "商品不存在");
                Store.Order o = new Store.Order();
                o.orderno = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s.nextId();
                o.uuid = u.uuid;
                o.product = r.fs("product");
                o.create_date = Store.now();
                s.orders.put(o.orderno, o);
                return ok("", "data", m("orderno", o.orderno));
            }
            case "order/checkGooglePlay": {
                String data = r.fs("inapp_purchase_data");
                if (!verify(s.play_public_key, data, r.fs("inapp_data_signature"))) return res("-1", "支付校验失败，未能开通会员");
                JsonObject p = BackendServer.GSON.fromJson(data, JsonObject.class);
                Store.Order o = s.orders.get(p.has("developerPayload") ? p.get("developerPayload").getAsString() : "");
                String token = p.has("purchaseToken") ? p.get("purchaseToken").getAsString() : "";
                if (o == null || !p.has("productId") || !o.product.equals(p.get("productId").getAsString())
                        || (p.has("purchaseState") && p.get("purchaseState").getAsInt() != 0)) return res("-1", "订单无效");
                u = s.user(o.uuid);
                if (!u.purchases.add(token)) return ok("会员已开通");
                Store.Vip vip = s.vip_products.get(o.product);
                String from = s.isvip(u).equals("0") || u.vip_end_date.compareTo(Store.now()) < 0 ? Store.now() : u.vip_end_date;
                u.vip_end_date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Store.millis(from) + vip.days * 86400000L));
                u.isvip = vip.isvip;
                message(u, "会员开通成功", "您的会员有效期至" + u.vip_end_date + "。");
                return ok("会员开通成功");
            }
            case "user/ad_off":
                return s.isvip(s.user(r.a(0))).equals("0") ? res("-1", "非会员") : ok("会员免广告");
            case "invite/info": {
                String month = Store.today().substring(0, 7);
                List<Map<String, Object>> out = new ArrayList<>();
                for (User o : s.users)
                    if (!guestId(r.a(0)) && r.a(0).equals(o.invited_by) && o.create_date.startsWith(month)) {
                        Map<String, Object> d = brief(s, r, o);
                        d.put("create_date", o.create_date);
                        out.add(d);
                    }
                return ok("", "invite_month", str(out.size()), "data_month", out);
            }
            // ---------------------------------------------------------------- config
            case "config/get_version": {
                Map<String, String> c = s.config.get("VER_" + r.a(0));
                return ok("", "data", m("args", c == null ? r.a(1) : c.get("args"), "content", c == null ? "" : c.get("content"),
                        "url", c == null ? "" : r.abs(c.get("url"))));
            }
            case "config/json": {
                Map<String, String> c = s.config.get(r.a(0));
                Map<String, Object> d = m("title", "", "content", "", "url", "", "args", "");
                if (c != null) for (Map.Entry<String, String> e : c.entrySet()) d.put(e.getKey(), e.getKey().equals("url") ? r.abs(e.getValue()) : e.getValue());
                return c == null ? res("-1", "配置不存在", "data", d) : ok("", "data", d);
            }
            case "config/getsystime": {
                long offset = 0;
                try {
                    offset = (System.currentTimeMillis() - new SimpleDateFormat("yyyyMMddHHmmss").parse(r.a(0)).getTime()) / 1000;
                } catch (Exception ignored) {
                }
                return ok("", "offset", (int) offset);
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ helpers

    /** csrf_token must be the lowercase MD5 hex of timestamp + the salt the client shares. */
    static void csrf(Store s, String time, String token) throws Exception {
        String want = md5(time + s.csrf_salt);
        if (time.isEmpty() || !want.equalsIgnoreCase(token)) throw new Fail("-1", "请求校验失败，请同步时间后重试");
    }

    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Google Play's RSA-SHA1 signature over the purchase JSON; without the app's public key nothing passes. */
    static boolean verify(String key, String data, String sig) {
        if (empty(key) || empty(data) || empty(sig)) return false;
        try {
            PublicKey k = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(key.trim())));
            Signature v = Signature.getInstance("SHA1withRSA");
            v.initVerify(k);
            v.update(data.getBytes("UTF-8"));
            return v.verify(Base64.getDecoder().decode(sig.trim()));
        } catch (Exception e) {
            return false;
        }
    }

    static boolean mail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    static String random(int n) {
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append("abcdefghjkmnpqrstuvwxyz23456789".charAt(r.nextInt(31)));
        return sb.toString();
    }

    static String[] openid(String type) {
        for (String[] o : OPENID) if (o[0].equals(type)) return o;
        return null;
    }

    static User newUser(Store s, String nickname, String avatar) {
        User u = new User();
        u.uuid = s.nextUuid();
        u.nickname = nickname;
        u.avatar = avatar;
        u.create_date = Store.now();
        s.users.add(u);
        return u;
    }

    static void bind(Store s, User u, String type, String id, String nickname) {
        Store.OpenId o = new Store.OpenId();
        o.open_id = id;
        o.nickname = nickname.isEmpty() ? id : nickname;
        u.openids.put(type, o);
        s.mission(u, openid(type)[2]);
    }

    static void message(User u, String title, String content) {
        Store.Msg m = new Store.Msg();
        m.title = title;
        m.content = content;
        m.create_date = Store.now();
        u.messages.add(m);
    }

    static Map<String, Object> session(Req r, User u, String token) {
        return m("uuid", u.uuid, "token", token, "username", u.username, "nickname", u.nickname, "avatar", avatar(r, u),
                "phone", u.phone, "birth", u.birth, "intro", u.intro, "sex", u.sex);
    }

    static String avatar(Req r, User u) {
        return u == null ? "" : r.abs(u.avatar.isEmpty() ? "img/avatar/" + u.uuid + ".png" : u.avatar);
    }

    /** The profile (A10); a guest gets the same shape with empty values. */
    static Map<String, Object> info(Store s, Req r, User u, String token) {
        User g = u == null ? new User() : u;
        Map<String, Object> d = session(r, g, u == null ? "" : token);
        d.put("uuid", u == null ? "0" : u.uuid);
        d.put("avatar", avatar(r, u));
        d.put("email", g.email);
        d.put("mail_vail_ok", g.mail_vail_ok);
        d.put("bookshelf_num", str(g.shelf.size()));
        d.put("follow_num", str(g.follows.size()));
        d.put("followed_num", str(u == null ? 0 : s.fans(u)));
        d.put("article_like_num", str(u == null ? 0 : s.articleLikes(u)));
        d.put("isvip", s.isvip(u));
        d.put("vip_end_date", g.vip_end_date);
        d.put("level", s.level(u));
        for (String[] o : OPENID) d.put("openid_" + o[1] + "_nickname", g.openids.containsKey(o[0]) ? g.openids.get(o[0]).nickname : "");
        return d;
    }

    /** uuid, nickname, avatar, intro, isvip, level of any user (empty values for an unknown one). */
    static Map<String, Object> brief(Store s, Req r, User u) {
        return m("uuid", u == null ? "0" : u.uuid, "nickname", u == null ? "" : u.nickname, "avatar", avatar(r, u),
                "intro", u == null ? "" : u.intro, "isvip", s.isvip(u), "level", s.level(u));
    }

    static Map<String, Object> follow(Store s, Req r, User o, User viewer) {
        Map<String, Object> d = brief(s, r, o);
        d.put("followed", viewer != null && viewer.follows.contains(o.uuid) ? "1" : "0");
        return d;
    }
}
