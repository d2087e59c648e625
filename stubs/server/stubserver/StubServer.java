/*
 * Stand-in (test stub): plays the app's servers on this machine. It answers the app API
 * (api/app/gushi/..., api/app/user/..., api/app/tousu/), the ad config (api/app/ and
 * api/app/onclick/, whatever host the app used) and the daily-sentence service (/one.json) from
 * the made-up data in data.json. Users, their collections, profile and feedback live in memory
 * while it runs. No account is ever a VIP.
 *
 * Usage: java -cp <gson jar>:<classes> stubserver.StubServer <port> <keystore.p12> <storepass> <data.json>
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    /** Page size of every paged list; pages count from 1. */
    static final int PAGE_SIZE = 10;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Data data;
    private final Map<String, Data.User> users = new LinkedHashMap<>();
    /** uid -> collected ids, oldest first. */
    private final Map<String, Set<String>> favPoems = new HashMap<>();
    private final Map<String, Set<String>> favRhesis = new HashMap<>();
    private final Map<String, Set<String>> favBooks = new HashMap<>();
    private final List<Map<String, String>> feedback = new ArrayList<>();
    private final Map<Integer, Integer> adReports = new HashMap<>();
    private int nextUid = 10001;
    private int sentenceIndex = 0;

    StubServer(Data data) {
        this.data = data;
        for (Data.User u : data.users) {
            u.uid = String.valueOf(nextUid++);
            users.put(u.uid, u);
        }
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.parseInt(args[0]);
        char[] pass = args[2].toCharArray();
        Data data;
        try (Reader r = new InputStreamReader(new FileInputStream(args[3]), StandardCharsets.UTF_8)) {
            data = GSON.fromJson(r, Data.class);
        }
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[1])) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        StubServer stub = new StubServer(data);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", stub::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("stub server ready on " + port);
        System.out.flush();
    }

    // ---------------------------------------------------------------- HTTP

    /** Headers and form fields of one request. */
    static class Req {
        final String path;
        final Headers headers;
        final Map<String, String> form = new HashMap<>();

        Req(HttpExchange ex) throws java.io.IOException {
            String p = ex.getRequestURI().getPath();
            while (p.length() > 1 && p.endsWith("/")) {
                p = p.substring(0, p.length() - 1);
            }
            path = p;
            headers = ex.getRequestHeaders();
            parseForm(ex.getRequestURI().getRawQuery());
            parseForm(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int i = pair.indexOf('=');
                String k = i < 0 ? pair : pair.substring(0, i);
                String v = i < 0 ? "" : pair.substring(i + 1);
                form.put(decode(k), decode(v));
            }
        }

        /** A header value, "" when absent. */
        String header(String name) {
            String v = headers.getFirst(name);
            return v == null ? "" : v.trim();
        }

        /** A form field, "" when absent. */
        String field(String name) {
            String v = form.get(name);
            return v == null ? "" : v.trim();
        }

        /** The page header, 1 when absent or below 1. */
        int page() {
            return Math.max(1, toInt(header("page"), 1));
        }

        /** The search key; the app sends it URL-encoded. */
        String key() {
            return decode(header("key"));
        }
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    static int toInt(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private void handle(HttpExchange ex) throws java.io.IOException {
        int code = 200;
        Object body;
        try {
            Req req = new Req(ex);
            synchronized (this) {
                body = route(req);
            }
            if (body == null) {
                code = 404;
                body = fail("接口不存在");
            }
        } catch (Exception e) {
            e.printStackTrace();
            code = 500;
            body = fail("服务器错误");
        }
        byte[] bytes = GSON.toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + code);
    }

    /** The answer for one path, null when the path is unknown. */
    private Object route(Req r) {
        switch (r.path) {
            case "/one.json":
                return sentence();
            // ad config (any of the ad hosts)
            case "/api/app":
                return adConfig(r);
            case "/api/app/onclick":
                return adReport(r);
            // poems
            case "/api/app/gushi/wenzhang":
                return poemList(r);
            case "/api/app/gushi/wenzhang/info":
                return poemInfo(r);
            case "/api/app/gushi/fava":
                return collect(favPoems, r.header("wid"), r.header("openid"), toInt(r.header("zt"), 0),
                        id -> findPoem(id) != null);
            case "/api/app/gushi/fava/list":
                return collectList(favPoems, r, id -> poemItem(findPoem(id)));
            case "/api/app/gushi/tag":
                return ok(data.tags);
            case "/api/app/gushi/zuozhe/info":
                return ok(listOf(findAuthor(r.header("zid")), this::authorItem));
            case "/api/app/gushi/zuozhe/chaodai":
                return ok(data.dynasties);
            // famous lines
            case "/api/app/gushi/mingju":
                return rhesisList(r);
            case "/api/app/gushi/mingju/class":
                return ok(data.themes);
            case "/api/app/gushi/mingju/fava":
                return collect(favRhesis, r.header("mid"), r.header("openid"), toInt(r.header("zt"), 0),
                        id -> findRhesis(id) != null);
            case "/api/app/gushi/mingju/fava/list":
                return collectList(favRhesis, r, id -> rhesisItem(findRhesis(id)));
            // books
            case "/api/app/gushi/guji":
                return bookList(r);
            case "/api/app/gushi/guji/class":
                return bookTypes(r);
            case "/api/app/gushi/guji/info":
                return bookInfo(r);
            case "/api/app/gushi/guji/zhangjie":
                return ok(listOf(findChapter(r.header("zid")), this::chapterItem));
            case "/api/app/gushi/guji/fava":
                return collect(favBooks, r.header("bid"), r.header("openid"), toInt(r.header("zt"), 0),
                        id -> findBook(id) != null);
            case "/api/app/gushi/guji/fava/list":
                return collectList(favBooks, r, id -> bookItem(findBook(id)));
            // app
            case "/api/app/gushi/version":
                return version();
            case "/api/app/tousu":
                return feedback(r);
            // users
            case "/api/app/user":
                return user(r);
            case "/api/app/user/shop":
                return ok(data.prices);
            case "/api/app/user/group/info.php":
                return vipDetail();
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- envelopes

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /**
     * Success envelope: status 0 (read by UserInfoEntity/ADEntity), success true (read by
     * ResultEntity), then the given fields.
     */
    static Map<String, Object> done(String msg, Object... more) {
        Map<String, Object> m = obj("status", 0, "success", true, "msg", msg);
        m.putAll(obj(more));
        return m;
    }

    /** Success with the data under "results", where parseData reads it. */
    static Map<String, Object> ok(Object results) {
        return done("成功", "results", results);
    }

    static Map<String, Object> fail(String msg) {
        return obj("status", 1, "success", false, "msg", msg, "error", msg);
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static <T, R> List<R> map(List<T> in, java.util.function.Function<T, R> f) {
        List<R> out = new ArrayList<>();
        for (T t : in) {
            out.add(f.apply(t));
        }
        return out;
    }

    /** A list of one mapped item, or an empty list when the item was not found. */
    static <T> List<Object> listOf(T item, java.util.function.Function<T, Object> f) {
        List<Object> out = new ArrayList<>();
        if (item != null) {
            out.add(f.apply(item));
        }
        return out;
    }

    static boolean has(String s, String key) {
        return s != null && s.contains(key);
    }

    static String html(List<String> paragraphs) {
        StringBuilder sb = new StringBuilder();
        for (String p : paragraphs) {
            sb.append("<p>").append(p).append("</p>");
        }
        return sb.toString();
    }

    // ---------------------------------------------------------------- look-ups

    private Data.Poem findPoem(String wid) {
        return data.poems.stream().filter(p -> p.wid.equals(wid)).findFirst().orElse(null);
    }

    private Data.Author findAuthor(String zid) {
        return data.authors.stream().filter(a -> a.zid.equals(zid)).findFirst().orElse(null);
    }

    private Data.Rhesis findRhesis(String mid) {
        return data.rhesis.stream().filter(m -> m.mid.equals(mid)).findFirst().orElse(null);
    }

    private Data.Book findBook(String bid) {
        return data.books.stream().filter(b -> b.bid.equals(bid)).findFirst().orElse(null);
    }

    private Data.Chapter findChapter(String zid) {
        for (Data.Book b : data.books) {
            for (Data.Group g : b.mulu) {
                for (Data.Chapter c : g.zhangjie) {
                    if (c.zid.equals(zid)) {
                        return c;
                    }
                }
            }
        }
        return null;
    }

    private String dynastyName(String cid) {
        return data.dynasties.stream().filter(d -> d.cid.equals(cid)).map(d -> d.name)
                .findFirst().orElse("");
    }

    private String tagName(String tgid) {
        return data.tags.stream().filter(t -> t.tgid.equals(tgid)).map(t -> t.name)
                .findFirst().orElse("");
    }

    private String authorName(String zid) {
        Data.Author a = findAuthor(zid);
        return a == null ? "" : a.name;
    }

    private Data.User userOf(String uid) {
        return uid.isEmpty() ? null : users.get(uid);
    }

    // ---------------------------------------------------------------- poems

    /** A poem list row: the shape of PoetryEntity. */
    private Object poemItem(Data.Poem p) {
        return obj("wid", p.wid, "title", p.title, "chaodai", dynastyName(p.cid),
                "zuozhe", authorName(p.zid), "miaoshu", firstSentence(p.content.get(0)));
    }

    /** Text up to and including the first "。". */
    static String firstSentence(String s) {
        int i = s.indexOf('。');
        return i < 0 ? s : s.substring(0, i + 1);
    }

    /** Poems filtered by author (zid), key, tag (tgid), form (xid) and dynasty (cid). */
    private Object poemList(Req r) {
        String zid = r.header("zid"), key = r.key(), tgid = r.header("tgid");
        String xid = r.header("xid"), cid = r.header("cid");
        List<Object> rows = new ArrayList<>();
        for (Data.Poem p : data.poems) {
            if (!zid.isEmpty() && !p.zid.equals(zid)) continue;
            if (!tgid.isEmpty() && !p.tags.contains(tgid)) continue;
            if (!xid.isEmpty() && !p.xid.equals(xid)) continue;
            if (!cid.isEmpty() && !p.cid.equals(cid)) continue;
            if (!key.isEmpty() && !has(p.title, key) && !has(authorName(p.zid), key)
                    && !has(String.join("", p.content), key)) continue;
            rows.add(poemItem(p));
        }
        return ok(page(rows, r.page()));
    }

    /** One poem with notes and the caller's collect state: the shape of ContentEntity. */
    private Object poemInfo(Req r) {
        Data.User u = userOf(r.header("openid"));
        return ok(listOf(findPoem(r.header("wid")), p -> {
            List<Object> notes = map(p.shiyi, n -> obj("title", n.title, "context", n.context));
            boolean fav = u != null && favPoems.getOrDefault(u.uid, Set.of()).contains(p.wid);
            return obj("zid", p.zid, "title", p.title, "chaodai", dynastyName(p.cid),
                    "zuozhe", authorName(p.zid), "context", "<p>" + String.join("<br/>", p.content) + "</p>",
                    "shiyi", notes, "fava", fav ? 1 : 0);
        }));
    }

    /** The shape of AuthorEntity. */
    private Object authorItem(Data.Author a) {
        return obj("name", a.name, "context", a.context);
    }

    // ---------------------------------------------------------------- famous lines

    /** The shape of RhesisEntity. */
    private Object rhesisItem(Data.Rhesis m) {
        return obj("mid", m.mid, "name", m.name, "zuozhe", m.zuozhe, "laiyuan", m.laiyuan,
                "wid", m.wid, "bid", m.bid);
    }

    /** Lines filtered by theme (classid) and key. */
    private Object rhesisList(Req r) {
        String classid = r.header("classid"), key = r.key();
        List<Object> rows = new ArrayList<>();
        for (Data.Rhesis m : data.rhesis) {
            if (!classid.isEmpty() && !m.classid.equals(classid)) continue;
            if (!key.isEmpty() && !has(m.name, key) && !has(m.zuozhe, key) && !has(m.laiyuan, key)) continue;
            rows.add(rhesisItem(m));
        }
        return ok(page(rows, r.page()));
    }

    // ---------------------------------------------------------------- books

    /** The shape of BookListEntity. */
    private Object bookItem(Data.Book b) {
        return obj("bid", b.bid, "title", b.title, "context", b.context);
    }

    private Data.Section sectionOf(String classid) {
        return data.bookSections.stream().filter(s -> s.classid.equals(classid)).findFirst().orElse(null);
    }

    /**
     * Books filtered by tuijian ("1": recommended only), classid (a category, or a whole section)
     * and key.
     */
    private Object bookList(Req r) {
        String tuijian = r.header("tuijian"), classid = r.header("classid"), key = r.key();
        Data.Section section = sectionOf(classid);
        List<Object> rows = new ArrayList<>();
        for (Data.Book b : data.books) {
            if (tuijian.equals("1") && b.tuijian != 1) continue;
            if (!classid.isEmpty()) {
                boolean in = section != null
                        ? section.types.stream().anyMatch(t -> t.classid.equals(b.classid))
                        : b.classid.equals(classid);
                if (!in) continue;
            }
            if (!key.isEmpty() && !has(b.title, key) && !has(b.context, key)) continue;
            rows.add(bookItem(b));
        }
        return ok(page(rows, r.page()));
    }

    /** The categories of one section (all of them when no classid is sent). */
    private Object bookTypes(Req r) {
        String classid = r.header("classid");
        List<Object> rows = new ArrayList<>();
        for (Data.Section s : data.bookSections) {
            if (classid.isEmpty() || s.classid.equals(classid)) {
                rows.addAll(s.types);
            }
        }
        return ok(rows);
    }

    /** A book with its table of contents: the shape of BookChapterEntity. */
    private Object bookInfo(Req r) {
        Data.User u = userOf(r.header("openid"));
        return ok(listOf(findBook(r.header("bid")), b -> {
            List<Object> groups = map(b.mulu, g -> obj("name", g.name,
                    "zhangjie", map(g.zhangjie, c -> obj("zid", c.zid, "title", c.title))));
            boolean fav = u != null && favBooks.getOrDefault(u.uid, Set.of()).contains(b.bid);
            return obj("title", b.title, "context", b.context, "fava", fav ? 1 : 0, "mulu", groups);
        }));
    }

    /** One chapter: the shape of BookEntity. */
    private Object chapterItem(Data.Chapter c) {
        return obj("title", c.title, "context", html(c.content), "yiwen", html(c.yiwen));
    }

    // ---------------------------------------------------------------- collections

    /** zt 0 collects, any other value uncollects; openid is the uid the app keeps as its token. */
    private Object collect(Map<String, Set<String>> store, String id, String openid, int zt,
                           Predicate<String> exists) {
        Data.User u = userOf(openid);
        if (u == null) {
            return fail("请先登录");
        }
        if (!exists.test(id)) {
            return fail("内容不存在");
        }
        Set<String> set = store.computeIfAbsent(u.uid, k -> new LinkedHashSet<>());
        if (zt == 0) {
            if (!set.add(id)) {
                return fail("已收藏，无需重复操作");
            }
            return done("收藏成功");
        }
        set.remove(id);
        return done("取消收藏成功");
    }

    /** A user's collected items, newest first, paged. */
    private Object collectList(Map<String, Set<String>> store, Req r,
                               java.util.function.Function<String, Object> item) {
        Data.User u = userOf(r.header("openid"));
        if (u == null) {
            return fail("请先登录");
        }
        List<String> ids = new ArrayList<>(store.getOrDefault(u.uid, Set.of()));
        Collections.reverse(ids);
        return ok(page(map(ids, item), r.page()));
    }

    // ---------------------------------------------------------------- users

    /** The shape of UserInfoEntity: flat, with status and msg beside the user's fields. */
    private Object userInfo(Data.User u, String msg) {
        return done(msg, "uid", u.uid, "gid", "", "gg", "0",
                "username", u.username, "name", u.name == null ? "" : u.name, "sex", u.sex,
                "userpic", u.userpic == null ? "" : u.userpic, "tel", u.tel == null ? "" : u.tel);
    }

    private Data.User findUser(Predicate<Data.User> test) {
        return users.values().stream().filter(test).findFirst().orElse(null);
    }

    /** api/app/user/: the operation is named by the "action" field. */
    private Object user(Req r) {
        String action = r.field("action");
        switch (action) {
            case "login": {
                String name = r.field("username"), pass = r.field("password");
                if (name.isEmpty() || pass.isEmpty()) {
                    return fail("用户名和密码不能为空");
                }
                Data.User u = findUser(x -> name.equals(x.username));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (!pass.equals(u.password)) {
                    return fail("密码错误");
                }
                return userInfo(u, "登录成功");
            }
            case "register": {
                String name = r.field("username"), pass = r.field("password");
                if (name.isEmpty() || pass.isEmpty()) {
                    return fail("用户名和密码不能为空");
                }
                if (findUser(x -> name.equals(x.username)) != null) {
                    return fail("用户名已存在");
                }
                Data.User u = newUser(name, pass);
                u.shebei = r.field("shebei");
                return userInfo(u, "注册成功");
            }
            case "info": {
                String uid = r.field("uid"), shebei = r.field("shebei");
                Data.User u = !uid.isEmpty() ? userOf(uid)
                        : shebei.isEmpty() ? null : findUser(x -> shebei.equals(x.shebei));
                return u == null ? fail("用户不存在") : userInfo(u, "成功");
            }
            case "update": {
                Data.User u = userOf(r.field("uid"));
                if (u == null) {
                    return fail("用户不存在");
                }
                if (r.form.containsKey("sex")) u.sex = toInt(r.field("sex"), u.sex);
                if (r.form.containsKey("userpic")) u.userpic = r.field("userpic");
                if (r.form.containsKey("name")) u.name = r.field("name");
                if (r.form.containsKey("tel")) u.tel = r.field("tel");
                return userInfo(u, "修改成功");
            }
            default:
                return fail("未知操作");
        }
    }

    private Data.User newUser(String username, String password) {
        Data.User u = new Data.User();
        u.uid = String.valueOf(nextUid++);
        u.username = username;
        u.password = password;
        u.name = "";
        u.tel = "";
        u.userpic = "";
        users.put(u.uid, u);
        return u;
    }

    /** VIP detail (VipInfoEntity): nobody is a VIP here, so dengji is always 0. */
    private Object vipDetail() {
        return done("非会员", "dengji", 0);
    }

    // ---------------------------------------------------------------- app

    /** results holds "version" (the newest version code) and "content" (what is new). */
    private Object version() {
        return ok(data.version);
    }

    private Object feedback(Req r) {
        if (r.field("context").isEmpty()) {
            return fail("请填写反馈内容");
        }
        feedback.add(new HashMap<>(r.form));
        return done("反馈成功，感谢您的意见");
    }

    // ---------------------------------------------------------------- ads

    /** The config of the slot named by the "gid" header: the shape of ADEntity. */
    private Object adConfig(Req r) {
        String slot = r.header("gid");
        for (Data.Ad ad : data.ads) {
            if (ad.slot.equals(slot)) {
                return done("成功", "oid", ad.oid, "zt", ad.zt, "appid", ad.appid,
                        "gid", ad.gid, "other", ad.other, "qudao", data.qudao);
            }
        }
        return fail("广告位不存在");
    }

    /** Counts one show/click report per oid; zt is the network (1 GDT, 2 CSJ). */
    private Object adReport(Req r) {
        int oid = toInt(r.field("oid"), 0);
        int n = adReports.merge(oid, 1, Integer::sum);
        return done("成功", "oid", oid, "count", n);
    }

    // ---------------------------------------------------------------- daily sentence

    /** The next famous line that comes from a poem, tagged with its theme and that poem's tags. */
    private Object sentence() {
        List<Data.Rhesis> lines = new ArrayList<>();
        for (Data.Rhesis m : data.rhesis) {
            if (findPoem(m.wid) != null) {
                lines.add(m);
            }
        }
        Data.Rhesis m = lines.get(sentenceIndex++ % lines.size());
        Data.Poem p = findPoem(m.wid);
        List<String> tags = new ArrayList<>();
        data.themes.stream().filter(t -> t.classid.equals(m.classid)).forEach(t -> tags.add(t.classname));
        for (String tgid : p.tags) {
            String name = tagName(tgid);
            if (!name.isEmpty() && !tags.contains(name)) {
                tags.add(name);
            }
        }
        return obj("status", "success", "data", obj("content", m.name, "matchTags", tags));
    }
}
