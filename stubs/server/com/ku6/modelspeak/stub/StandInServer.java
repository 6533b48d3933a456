/*
 * Stand-in for the app's servers (user centre, video centre, comments, recommendations, search, notices,
 * messages, video/photo/avatar upload and the image hosts the app calls). An in-process JDK
 * HttpServer on a free loopback port that the app reaches through http.proxyHost/http.proxyPort, whatever
 * host its URLs name. State is in memory, loaded fresh from stubs/server/seed.json on every start(); every
 * answer is computed from that state and the request.
 */
package com.ku6.modelspeak.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInServer implements HttpHandler {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String JSON = "application/json;charset=UTF-8", TEXT = "text/plain;charset=UTF-8";
    private static final Pattern SESSION = Pattern.compile("MSSESSION=([0-9a-f]+)");
    private static final Pattern RANGE = Pattern.compile("bytes (\\d+)-(\\d+)/(\\d+)");

    static class User { int id, ku6id, gender, birthday; String account, pwd, openid, nick, icon, description = ""; }
    static class Video { int id, uid, width, heighth, videotime, status; String vid, title, description = "", tags = "", cover, sid;
        long createtime, lastmodified; byte[] data; BitSet got = new BitSet(); }
    static class Comment { int id, author; Video video; String content; long time; }
    static class Message { int to, sender, type; Comment comment; }
    static class Photo { int id, uid; String path, text; long time; }

    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final List<Video> videos = new ArrayList<>();
    private final List<int[]> follows = new ArrayList<>();      // {follower, followed}, newest first
    private final List<int[]> collections = new ArrayList<>();  // {uid, video id}, newest first
    private final List<Comment> comments = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Photo> photos = new ArrayList<>();
    private final List<Object[]> notices = new ArrayList<>();   // {nick, text, time}
    private final List<String[]> suggestions = new ArrayList<>();
    private final Map<String, Integer> sessions = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Integer> pendingPhotos = new HashMap<>(); // uploaded picture path -> uploader
    private JsonObject banner, uploadCover;
    private String imageHost, defaultIcon;
    private int nextId = 1000, nextVid;
    private final HttpServer server;
    private final ExecutorService pool;

    public static StandInServer start() {
        try {
            StandInServer s = new StandInServer();
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(s.port()));
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private StandInServer() throws IOException {
        File dir = new File("stubs/server");
        if (!dir.isDirectory()) dir = new File(System.getProperty("basedir", "."), "stubs/server");
        load(dir);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The feedback received so far, each {uid, text, contect} as sent. */
    public List<String[]> suggestions() {
        return suggestions;
    }

    /** For tests: the bytes assembled for the user's saved (status 2) video with that title, or null. */
    public synchronized byte[] savedVideo(int uid, String title) {
        for (Video v : videos) if (v.uid == uid && v.status == 2 && title.equals(v.title)) return v.data;
        return null;
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private void load(File dir) throws IOException {
        for (File f : new File(dir, "img").listFiles()) images.put("/img/" + f.getName(), Files.readAllBytes(f.toPath()));
        JsonObject s = JsonParser.parseString(new String(Files.readAllBytes(new File(dir, "seed.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
        long now = System.currentTimeMillis();
        imageHost = s.get("imageHost").getAsString();
        defaultIcon = imageHost + "/" + s.get("defaultIcon").getAsString();
        uploadCover = s.getAsJsonObject("uploadCover");
        banner = s.getAsJsonObject("banner");
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.ku6id = o.get("ku6id").getAsInt();
            u.account = str(o, "account");
            u.pwd = o.has("password") ? md5(o.get("password").getAsString()) : null;
            u.openid = str(o, "openid");
            u.nick = str(o, "nick");
            u.gender = o.get("gender").getAsInt();
            u.birthday = o.get("birthday").getAsInt();
            u.description = o.has("description") ? str(o, "description") : "";
            u.icon = icon3(imageHost + "/" + str(o, "icon"));
            users.put(u.id, u);
        }
        for (JsonElement e : s.getAsJsonArray("follows")) follows.add(new int[] {e.getAsJsonArray().get(0).getAsInt(), e.getAsJsonArray().get(1).getAsInt()});
        for (JsonElement e : s.getAsJsonArray("videos")) {
            JsonObject o = e.getAsJsonObject();
            Video v = new Video();
            v.id = o.get("id").getAsInt();
            v.vid = str(o, "vid");
            v.uid = o.get("uid").getAsInt();
            v.title = str(o, "title");
            v.cover = imageHost + "/" + str(o, "cover");
            v.width = o.get("width").getAsInt();
            v.heighth = o.get("heighth").getAsInt();
            v.videotime = o.get("videotime").getAsInt();
            v.createtime = v.lastmodified = now - o.get("ago").getAsLong() * 60000;
            v.status = 2;
            videos.add(v);
            nextVid = Math.max(nextVid, Integer.parseInt(v.vid) + 1);
        }
        for (JsonElement e : s.getAsJsonArray("collections")) collections.add(new int[] {e.getAsJsonArray().get(0).getAsInt(), byVid(e.getAsJsonArray().get(1).getAsString()).id});
        for (JsonElement e : s.getAsJsonArray("comments")) {
            JsonObject o = e.getAsJsonObject();
            addComment(users.get(o.get("uid").getAsInt()), byId(o.get("video").getAsInt()), str(o, "content"), null, now - o.get("ago").getAsLong() * 60000);
        }
        for (JsonElement e : s.getAsJsonArray("notices")) {
            JsonObject o = e.getAsJsonObject();
            notices.add(new Object[] {str(o, "nick"), str(o, "text"), now - o.get("ago").getAsLong() * 60000});
        }
        for (JsonElement e : s.getAsJsonArray("photos")) {
            JsonObject o = e.getAsJsonObject();
            Photo p = new Photo();
            p.id = nextId++;
            p.uid = o.get("uid").getAsInt();
            p.path = str(o, "image");
            p.text = str(o, "text");
            p.time = now - o.get("ago").getAsLong() * 60000;
            photos.add(p);
        }
    }

    /** One request: its path, parameters (query + form body), raw body, and the reply being built. */
    static class Call {
        String path, contentType, range;
        Map<String, String> p = new HashMap<>();
        byte[] body;
        Integer session;
        int code = 200;
        String type = JSON, setCookie;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        Call c = new Call();
        byte[] out;
        try {
            c.path = ex.getRequestURI().getPath().replaceAll("/+", "/");
            c.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            c.range = ex.getRequestHeaders().getFirst("Content-Range");
            c.body = readAll(ex.getRequestBody());
            form(ex.getRequestURI().getRawQuery(), c.p);
            if (!c.contentType.contains("octet-stream") && !c.contentType.contains("multipart")) form(new String(c.body, StandardCharsets.UTF_8), c.p);
            Object res;
            synchronized (this) {
                c.session = session(ex.getRequestHeaders().get("Cookie"));
                res = route(c);
            }
            out = res instanceof byte[] ? (byte[]) res : (res instanceof String ? (String) res : GSON.toJson(res)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            c.code = 500;
            c.type = TEXT;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (c.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", c.setCookie);
        ex.getResponseHeaders().set("Content-Type", c.type);
        ex.sendResponseHeaders(c.code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private Object route(Call c) {
        String path = c.path, t = String.valueOf(c.p.get("t"));
        Map<String, String> p = c.p;
        if (path.endsWith("/usercenter.htm")) return userCenter(t, c);
        if (path.endsWith("/videocenter.htm")) return videoCenter(t, p);
        if (path.endsWith("/videocomment.htm") && t.equals("getComment")) return getComments(p);
        if (path.endsWith("/videocomment.htm") && t.equals("saveComment")) return saveComment(p);
        if (path.endsWith("/rec.htm")) return rec(t, p);
        if (path.endsWith("/search/api/search.htm")) return m("list", userItems(p, p.get("q"), "pageNum"));
        if (path.endsWith("/system.htm") && t.equals("note")) return noticeList(p);
        if (path.endsWith("/message.htm") && t.equals("getVCM")) return messageList(p);
        if (path.endsWith("/ut.cc") && "upload_video".equals(p.get("cmd"))) return uploadVideo(c);
        if (path.endsWith("/pcUpload.htm")) return pcUpload(c);
        if (path.endsWith("/clientRequestV2.htm") && "notifyUpload".equals(p.get("method"))) return ok("ok");
        if (path.endsWith("/dynamic/delete.do")) return deletePhoto(p);
        if (path.endsWith("/dynamic/uploadImg.do")) return uploadImg(c);
        if (path.endsWith("/dynamic/save.do")) return savePhoto(c);
        if (path.endsWith("/imageUploadForIshow.htm")) return uploadAvatar(c);
        byte[] img = images.get(path);
        if (img != null) {
            c.type = "image/png";
            return img;
        }
        c.code = 404;
        return fail("unknown request " + path);
    }

    // ---- usercenter.htm

    private Object userCenter(String t, Call c) {
        Map<String, String> p = c.p;
        User u = users.get(num(p.get("uid"), -1));
        switch (t) {
            case "moduLogin": {
                User a = null;
                for (User x : users.values()) if (x.account != null && x.account.equals(p.get("account"))) a = x;
                if (a == null || !a.pwd.equalsIgnoreCase(String.valueOf(p.get("pwd")))) return fail("用户名或密码错误");
                return login(a, c);
            }
            case "registerMD": {
                String name = p.get("userName"), pwd = p.get("password");
                if (empty(name) || empty(pwd)) return fail("参数错误");
                for (User x : users.values()) if (name.equals(x.account)) return ok("10110");
                // The app sends the md5 of the confirmation password as nickName.
                if (!pwd.equals(p.get("nickName"))) return fail("两次输入的密码不一致");
                User n = newUser(name.split("@")[0], defaultIcon);
                n.account = name;
                n.pwd = pwd.toLowerCase();
                return ok("200");
            }
            case "ifexsit":
                // An existing account's answer carries the message the app shows before logging in.
                return byOpenid(p.get("pkey")) == null ? ok("false") : m("status", 1, "data", "true", "msgText", "用户已存在");
            case "register": {
                if (empty(p.get("pkey"))) return fail("参数错误");
                if (byOpenid(p.get("pkey")) == null) newUser(p.get("nick"), empty(p.get("icon")) ? defaultIcon : p.get("icon")).openid = p.get("pkey");
                return ok("true");
            }
            case "getUser3D": {
                User a = byOpenid(p.get("pkey"));
                return a == null ? fail("用户不存在") : login(a, c);
            }
            case "follow": {
                User b = users.get(num(p.get("follow"), -1));
                if (u == null || b == null) return fail("用户不存在");
                String type = String.valueOf(p.get("type"));
                if (type.equals("2")) return ok(String.valueOf(follows(u.id, b.id)));
                if (type.equals("0") && u == b) return fail("不能关注自己");
                if (type.equals("0") && !follows(u.id, b.id)) follows.add(0, new int[] {u.id, b.id});
                if (type.equals("1")) removePair(follows, u.id, b.id);
                return type.equals("0") || type.equals("1") ? ok("操作成功") : fail("参数错误");
            }
            case "collectionVideo": {
                Video v = byVid(p.get("vid"));
                if (u == null || v == null) return fail("用户或视频不存在");
                String type = String.valueOf(p.get("type"));
                if (type.equals("0") && !pair(collections, u.id, v.id)) collections.add(0, new int[] {u.id, v.id});
                if (type.equals("1")) removePair(collections, u.id, v.id);
                return type.equals("0") || type.equals("1") ? ok("操作成功") : fail("参数错误");
            }
            case "getFollows":
            case "getFans": {
                List<Object> list = new ArrayList<>();
                int watch = num(p.get("watch"), -1);
                for (int[] f : follows) {
                    User x = u == null ? null : t.equals("getFans") ? (f[1] == u.id ? users.get(f[0]) : null) : (f[0] == u.id ? users.get(f[1]) : null);
                    if (x != null) list.add(m("id", x.id, "ku6id", x.ku6id, "nick", x.nick, "description", x.description, "gender", x.gender,
                            "birthday", x.birthday, "smallIcon", icon(x, 0), "mediumIcon", icon(x, 1), "bigIcon", icon(x, 2), "ifFollow", follows(watch, x.id)));
                }
                return ok(m("list", page(list, p, "pageNo")));
            }
            case "getCollection": {
                List<Object> list = new ArrayList<>();
                for (int[] f : collections) {
                    Video v = byId(f[1]);
                    if (u != null && f[0] == u.id && v != null) list.add(m("title", v.title, "vid", v.vid, "id", v.id, "uid", v.uid, "videotime", v.videotime,
                            "icon", users.get(v.uid).icon, "coverpic", v.cover, "collectNum", count(collections, 1, v.id), "commentNum", commentNum(v), "nick", users.get(v.uid).nick));
                }
                return ok(m("list", page(list, p, "pageNo")));
            }
            case "getUsers": {
                User x = users.get(num(p.get("id"), -1));
                List<Object> list = new ArrayList<>();
                if (x != null) {
                    int videoNum = 0;
                    for (Video v : videos) if (v.uid == x.id && v.status == 2) videoNum++;
                    list.add(m("id", x.id, "ku6id", x.ku6id, "nick", x.nick, "smallIcon", icon(x, 0), "mediumIcon", icon(x, 1), "bigIcon", icon(x, 2),
                            "description", x.description, "gender", x.gender, "birthday", x.birthday, "videoNum", videoNum,
                            "collectNum", count(collections, 0, x.id), "fansNum", count(follows, 1, x.id), "followNum", count(follows, 0, x.id)));
                }
                return ok(list);
            }
            case "moduPic": {
                List<Photo> mine = new ArrayList<>();
                for (Photo ph : photos) if (u != null && ph.uid == u.id) mine.add(ph);
                Collections.sort(mine, (a, b) -> Long.compare(b.time, a.time));
                List<Object> data = new ArrayList<>();
                for (Photo ph : page(mine, p, "pageNo")) data.add(m("id", String.valueOf(ph.id), "createTime", String.valueOf(ph.time),
                        "content", m("textContent", ph.text, "picParam", m("sizes", m("220x800", ph.path))),
                        "userInfo", m("nickName", u.nick, "skyId", String.valueOf(u.id))));
                return m("code", 200, "msg", "成功", "body", m("page", Math.max(1, num(p.get("pageNo"), 1)), "data", data));
            }
            case "suggest":
                suggestions.add(new String[] {p.get("uid"), p.get("text"), p.get("contect")});
                return ok("提交成功");
            case "updateUser": {
                User x = users.get(num(p.get("id"), -1));
                if (x == null) return fail("用户不存在");
                if (!empty(p.get("nick"))) x.nick = p.get("nick");
                if (!empty(p.get("icon"))) x.icon = icon3(p.get("icon"));
                if (p.get("description") != null) x.description = p.get("description");
                x.gender = num(p.get("gender"), x.gender);
                return ok("修改成功");
            }
            default:
                return fail("unknown t " + t);
        }
    }

    private Object login(User u, Call c) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u.id);
        c.setCookie = "MSSESSION=" + token + "; Path=/";
        return ok(m("id", u.id, "ku6id", u.ku6id, "nick", u.nick, "icon", u.icon, "description", u.description));
    }

    private User newUser(String nick, String icon) {
        User n = new User();
        n.id = nextId++;
        n.ku6id = 10000000 + n.id;
        n.nick = nick;
        n.icon = icon3(icon);
        users.put(n.id, n);
        return n;
    }

    // ---- videocenter.htm, videocomment.htm

    private Object videoCenter(String t, Map<String, String> p) {
        Video v = byVid(p.get("vid"));
        User u = users.get(num(p.get("uid"), -1));
        switch (t) {
            case "getVideoInfo":
                if (v == null) return fail("视频不存在");
                return ok(m("id", v.id, "vid", v.vid, "uid", v.uid, "nick", users.get(v.uid).nick, "icon", users.get(v.uid).icon,
                        "title", v.title, "coverpic", v.cover, "width", v.width, "heighth", v.heighth));
            case "videoRel":
                if (v == null) return fail("视频不存在");
                return ok(m("collect", u != null && pair(collections, u.id, v.id), "enjoy", false, "follow", u != null && follows(u.id, v.uid),
                        "collectNum", count(collections, 1, v.id), "enjoyNum", 0, "commentNum", commentNum(v)));
            case "userVideos": {
                List<Video> mine = new ArrayList<>();
                for (Video x : sorted()) if (u != null && x.uid == u.id && x.status == num(p.get("status"), 2)) mine.add(x);
                List<Object> list = new ArrayList<>();
                for (Video x : page(mine, p, "pageNo")) list.add(m("coverpic", x.cover, "description", x.description, "tags", x.tags, "title", x.title,
                        "vid", x.vid, "createTime", x.createtime, "id", x.id, "lastmodified", x.lastmodified, "status", x.status, "uid", x.uid,
                        "videotime", x.videotime, "icon", icon(u, 0), "nick", u.nick));
                return ok(m("list", list));
            }
            case "remove":
                if (v == null || u == null || v.uid != u.id) return fail("删除失败");
                videos.remove(v);
                for (Iterator<int[]> i = collections.iterator(); i.hasNext();) if (i.next()[1] == v.id) i.remove();
                for (Iterator<Comment> i = comments.iterator(); i.hasNext();) if (i.next().video == v) i.remove();
                for (Iterator<Message> i = messages.iterator(); i.hasNext();) if (i.next().comment.video == v) i.remove();
                return ok("删除成功");
            case "saveVideo":
                if (v == null || u == null || v.uid != u.id) return fail("视频不存在");
                if (v.data == null || v.data.length == 0 || v.got.cardinality() != v.data.length) return fail("视频未上传完成");
                // The upload screen writes each space of the title and description as "+".
                if (!empty(p.get("title"))) v.title = p.get("title").replace('+', ' ');
                if (p.get("description") != null) v.description = p.get("description").replace('+', ' ');
                if (p.get("tag") != null) v.tags = p.get("tag");
                v.status = 2;
                v.createtime = v.lastmodified = System.currentTimeMillis();
                return ok("保存成功");
            default:
                return fail("unknown t " + t);
        }
    }

    private Object getComments(Map<String, String> p) {
        Video v = byId(num(p.get("id"), -1));
        List<Comment> of = new ArrayList<>();
        for (Comment c : comments) if (c.video == v) of.add(c);
        Collections.sort(of, (a, b) -> Long.compare(b.time, a.time));
        List<Object> list = new ArrayList<>();
        for (Comment c : page(of, p, "pageNo")) {
            User a = users.get(c.author);
            list.add(m("id", c.id, "vid", v.vid, "icon", icon(a, 0), "authorName", a.nick, "author", a.id,
                    "content", enc(c.content), "createTime", c.time, "updateTime", c.time));
        }
        return ok(m("list", list));
    }

    private Object saveComment(Map<String, String> p) {
        User u = users.get(num(p.get("uid"), -1));
        Video v = byId(num(p.get("id"), -1));
        if (u == null || v == null || empty(p.get("content"))) return fail("评论失败");
        return ok(String.valueOf(addComment(u, v, p.get("content"), users.get(num(p.get("toUid"), -1)), System.currentTimeMillis()).id));
    }

    /** Stores a comment and leaves a message for the video's owner, and for the replied-to user on a reply. */
    private Comment addComment(User u, Video v, String content, User to, long time) {
        Comment c = new Comment();
        c.id = nextId++;
        c.author = u.id;
        c.video = v;
        c.content = content;
        c.time = time;
        comments.add(c);
        if (to != null && to.id != u.id) message(to.id, u.id, 2, c);
        if (v.uid != u.id && (to == null || to.id != v.uid)) message(v.uid, u.id, 1, c);
        return c;
    }

    private void message(int to, int sender, int type, Comment c) {
        Message msg = new Message();
        msg.to = to;
        msg.sender = sender;
        msg.type = type;
        msg.comment = c;
        messages.add(msg);
    }

    // ---- rec.htm, search, system.htm, message.htm

    private Object rec(String t, Map<String, String> p) {
        int uid = num(p.get("uid"), -1);
        switch (t) {
            case "recVideo":
            case "followVideos": {
                List<Video> list = new ArrayList<>();
                for (Video v : sorted()) if (v.status == 2 && (t.equals("recVideo") || follows(uid, v.uid))) list.add(v);
                List<Object> items = new ArrayList<>();
                for (Video v : page(list, p, "pageNo")) items.add(m("collectNum", count(collections, 1, v.id), "commentNum", commentNum(v),
                        "createtime", v.createtime, "icon", users.get(v.uid).icon, "id", v.id, "nick", users.get(v.uid).nick, "uid", v.uid,
                        "coverpic", v.cover, "title", v.title, "toptype", 0, "type", 1, "vid", v.vid, "videotime", v.videotime,
                        "width", v.width, "heighth", v.heighth));
                return ok(m("num", list.size(), "pageNo", Math.max(1, num(p.get("pageNo"), 1)), "pageSize", num(p.get("pageSize"), 20), "list", items));
            }
            case "topads": {
                List<Object> b1 = new ArrayList<>();
                for (JsonElement e : banner.getAsJsonArray("banner1")) if (bannerItem(e.getAsJsonObject()) != null) b1.add(bannerItem(e.getAsJsonObject()));
                return ok(m("banner1", b1, "banner2", bannerItem(banner.getAsJsonObject("banner2"))));
            }
            case "recUser":
                return ok(m("list", userItems(p, null, "pageNo")));
            default:
                return fail("unknown t " + t);
        }
    }

    private Object bannerItem(JsonObject b) {
        Video v = byId(b.get("video").getAsInt());
        if (v == null) return null;
        User u = users.get(v.uid);
        return m("picurl", imageHost + "/" + b.get("pic").getAsString(),
                "append", m("vid", v.vid, "title", v.title, "uid", u.id, "nick", u.nick, "icon", u.icon, "id", v.id));
    }

    /** Users other than uid (recUser), or whose nick contains q (search), with whether uid follows them. */
    private List<Object> userItems(Map<String, String> p, String q, String pageKey) {
        int uid = num(p.get("uid"), -1);
        List<Object> list = new ArrayList<>();
        for (User x : users.values()) {
            if (q == null ? x.id == uid : empty(q) || !x.nick.contains(q)) continue;
            list.add(m("uid", x.id, "nick", x.nick, "description", x.description, "icon", x.icon, "follow", String.valueOf(follows(uid, x.id))));
        }
        return page(list, p, pageKey);
    }

    private Object noticeList(Map<String, String> p) {
        List<Object[]> all = new ArrayList<>(notices);
        Collections.sort(all, (a, b) -> Long.compare((Long) b[2], (Long) a[2]));
        List<Object> list = new ArrayList<>();
        for (Object[] n : page(all, p, "pageNo")) list.add(m("nick", n[0], "text", n[1], "createTime", String.valueOf(n[2])));
        return ok(m("list", list));
    }

    private Object messageList(Map<String, String> p) {
        List<Message> mine = new ArrayList<>();
        for (Message msg : messages) if (msg.to == num(p.get("uid"), -1)) mine.add(msg);
        Collections.sort(mine, (a, b) -> Long.compare(b.comment.time, a.comment.time));
        List<Object> list = new ArrayList<>();
        for (Message msg : page(mine, p, "pageNo")) {
            User s = users.get(msg.sender);
            Comment c = msg.comment;
            list.add(m("time", c.time, "senderUid", s.id, "type", msg.type, "vcid", c.id, "comment", enc(c.content),
                    "senderIcon", s.icon, "senderNick", s.nick, "vid", c.video.vid, "coverpic", c.video.cover));
        }
        return ok(m("list", list));
    }

    // ---- uploads

    private Object uploadVideo(Call c) {
        c.type = TEXT;
        User u = null;
        for (User x : users.values()) if (x.ku6id == num(c.p.get("uid"), -1)) u = x;
        if (u == null) return "-1";
        Video v = new Video();
        v.id = nextId++;
        v.vid = String.valueOf(nextVid++);
        v.uid = u.id;
        v.title = String.valueOf(c.p.get("title")).replace('+', ' ');
        v.description = String.valueOf(c.p.get("desc")).replace('+', ' ');
        v.tags = String.valueOf(c.p.get("tag"));
        v.cover = imageHost + "/" + uploadCover.get("image").getAsString();
        v.width = uploadCover.get("width").getAsInt();
        v.heighth = uploadCover.get("heighth").getAsInt();
        v.sid = UUID.randomUUID().toString().replace("-", "");
        v.createtime = v.lastmodified = System.currentTimeMillis();
        videos.add(v);
        return v.vid + ";" + v.sid + ";upload.example";
    }

    private Object pcUpload(Call c) {
        c.type = TEXT;
        Video v = null;
        for (Video x : videos) if (x.sid != null && x.sid.equals(c.p.get("sid"))) v = x;
        if (v == null) {
            c.code = 404;
            return "unknown sid";
        }
        if (c.session == null || c.session != v.uid) {
            c.code = 403;
            return "not logged in as the uploader";
        }
        Matcher r = RANGE.matcher(String.valueOf(c.range));
        boolean ranged = r.find();
        long from = ranged ? Long.parseLong(r.group(1)) : 0, total = ranged ? Long.parseLong(r.group(3)) : c.body.length;
        if (from + c.body.length > total) {
            c.code = 400;
            return "bad Content-Range";
        }
        if (v.data == null || v.data.length != total) {
            v.data = new byte[(int) total];
            v.got.clear();
        }
        System.arraycopy(c.body, 0, v.data, (int) from, c.body.length);
        v.got.set((int) from, (int) from + c.body.length);
        return "ok";
    }

    private Object uploadImg(Call c) {
        if (c.session == null) return m("code", 401, "msg", "未登录");
        String path = "photo/" + (nextId++) + ".png";
        images.put("/" + path, c.body);
        pendingPhotos.put(path, c.session);
        return m("code", 200, "msg", "上传成功", "body", GSON.toJson(m("sizes", m("220x800", path))));
    }

    private Object savePhoto(Call c) {
        if (c.session == null) return m("code", 401, "msg", "未登录");
        String path;
        try {
            path = JsonParser.parseString(c.p.get("picParam")).getAsJsonObject().getAsJsonObject("sizes").get("220x800").getAsString();
        } catch (RuntimeException e) {
            return m("code", 400, "msg", "picParam错误");
        }
        if (!c.session.equals(pendingPhotos.remove(path))) return m("code", 400, "msg", "图片不存在");
        Photo ph = new Photo();
        ph.id = nextId++;
        ph.uid = c.session;
        ph.path = path;
        ph.text = String.valueOf(c.p.get("textContent"));
        ph.time = System.currentTimeMillis();
        photos.add(ph);
        return m("code", 200, "msg", "保存成功", "body", String.valueOf(ph.id));
    }

    private Object deletePhoto(Map<String, String> p) {
        for (Photo ph : photos) {
            if (String.valueOf(ph.id).equals(p.get("id"))) {
                photos.remove(ph);
                return m("code", 200, "msg", "删除成功");
            }
        }
        return m("code", 404, "msg", "图片不存在");
    }

    private Object uploadAvatar(Call c) {
        byte[] file = part(c.body, c.contentType, "file");
        if (file == null || file.length == 0) return m("status", 0, "data", new ArrayList<>());
        String base = "/avatar/" + (nextId++);
        for (String s : new String[] {"_s.png", "_m.png", ".png"}) images.put(base + s, file);
        return ok(Collections.singletonList(m("domain", "img1", "smallImage", base + "_s.png", "mImage", base + "_m.png", "image", base + ".png")));
    }

    // ---- helpers

    private Integer session(List<String> cookies) {
        if (cookies != null) {
            for (String s : cookies) {
                Matcher mt = SESSION.matcher(s);
                while (mt.find()) if (sessions.containsKey(mt.group(1))) return sessions.get(mt.group(1));
            }
        }
        return null;
    }

    private List<Video> sorted() {
        List<Video> list = new ArrayList<>(videos);
        Collections.sort(list, (a, b) -> Long.compare(b.createtime, a.createtime));
        return list;
    }

    private Video byVid(String vid) {
        for (Video v : videos) if (v.vid.equals(vid)) return v;
        return null;
    }

    private Video byId(int id) {
        for (Video v : videos) if (v.id == id) return v;
        return null;
    }

    private User byOpenid(String openid) {
        for (User u : users.values()) if (u.openid != null && u.openid.equals(openid)) return u;
        return null;
    }

    private boolean follows(int a, int b) {
        return pair(follows, a, b);
    }

    private static boolean pair(List<int[]> list, int a, int b) {
        for (int[] x : list) if (x[0] == a && x[1] == b) return true;
        return false;
    }

    private static void removePair(List<int[]> list, int a, int b) {
        for (Iterator<int[]> i = list.iterator(); i.hasNext();) {
            int[] x = i.next();
            if (x[0] == a && x[1] == b) i.remove();
        }
    }

    private static int count(List<int[]> list, int side, int value) {
        int n = 0;
        for (int[] x : list) if (x[side] == value) n++;
        return n;
    }

    private int commentNum(Video v) {
        int n = 0;
        for (Comment c : comments) if (c.video == v) n++;
        return n;
    }

    private static <T> List<T> page(List<T> all, Map<String, String> p, String pageKey) {
        int no = Math.max(1, num(p.get(pageKey), 1)), size = num(p.get("pageSize"), 20);
        if (size <= 0) size = 20;
        int from = (int) Math.min(all.size(), (long) (no - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    /** "small;medium;big" icon string; a single url serves all three sizes. */
    private static String icon3(String url) {
        return url.contains(";") ? url : url + ";" + url + ";" + url;
    }

    private static String icon(User u, int i) {
        String[] s = u.icon.split(";");
        return s[Math.min(i, s.length - 1)];
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static Object ok(Object data) {
        return m("status", 1, "data", data);
    }

    private static Object fail(String reason) {
        return m("status", 0, "data", reason);
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsString() : null;
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (empty(s)) return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
            try {
                p.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                p.put(k, v);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The content of the multipart/form-data part with the given field name. */
    private static byte[] part(byte[] body, String contentType, String name) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return null;
        byte[] delim = ("--" + contentType.substring(b + 9).split(";")[0].replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        for (int at = indexOf(body, delim, 0), next; at >= 0; at = next) {
            next = indexOf(body, delim, at + delim.length);
            int head = indexOf(body, crlf2, at);
            if (next < 0 || head < 0) return null;
            if (head < next && new String(body, at, head - at, StandardCharsets.ISO_8859_1).contains("name=\"" + name + "\"")) {
                return Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            }
        }
        return null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }
}
