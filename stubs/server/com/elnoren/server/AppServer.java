// Stand-in for the app's HTTP server (login, startup config, share paras, topic list, stats, image files) on loopback.
// It answers from what a test or run gives it; http.proxyHost/http.proxyPort point the app's host names at it, and
// https requests reach it as plain HTTP marked X-Forwarded-Proto: https, as from a TLS front end.
package com.elnoren.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

public class AppServer implements HttpHandler {

    private static AppServer instance;
    private InetSocketAddress address;
    private final Map<String, String[]> users = new ConcurrentHashMap<String, String[]>();
    private final Map<String, String> shares = new ConcurrentHashMap<String, String>();
    private final Map<String, List<String>> topics = new ConcurrentHashMap<String, List<String>>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final JSONArray ads = new JSONArray();
    private final List<String> stats = new CopyOnWriteArrayList<String>();
    public volatile Integer startupResult;
    public volatile int noMoney;
    public volatile String loginScheme;

    public static synchronized AppServer start() throws IOException {
        if (instance == null) {
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            instance = new AppServer();
            server.createContext("/", instance);
            server.setExecutor(Executors.newCachedThreadPool());
            server.start();
            instance.address = server.getAddress();
            try {
                URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                    public URLStreamHandler createURLStreamHandler(String protocol) {
                        return !"https".equals(protocol) ? null : new URLStreamHandler() {
                            protected URLConnection openConnection(URL url) throws IOException {
                                URLConnection conn = new URL("http", url.getHost(), url.getFile()).openConnection();
                                conn.setRequestProperty("X-Forwarded-Proto", "https");
                                return conn;
                            }
                        };
                    }
                });
            } catch (Error alreadySet) {
            }
        }
        System.setProperty("http.proxyHost", instance.address.getHostString());
        System.setProperty("http.proxyPort", String.valueOf(instance.address.getPort()));
        instance.reset();
        return instance;
    }

    public synchronized void reset() {
        users.clear();
        shares.clear();
        topics.clear();
        files.clear();
        while (ads.length() > 0) ads.remove(0);
        stats.clear();
        startupResult = 1;
        noMoney = 0;
        loginScheme = null;
    }

    public void addUser(String account, String password, int puid, String name, boolean invitation) {
        users.put(account, new String[]{password, String.valueOf(puid), name, String.valueOf(invitation)});
    }

    public void putShare(String id, String paras) {
        shares.put(id, paras);
    }

    public void addTopic(String key, String title) {
        if (!topics.containsKey(key)) topics.put(key, new CopyOnWriteArrayList<String>());
        topics.get(key).add(title);
    }

    public void putFile(String url, byte[] bytes) {
        files.put(url, bytes);
    }

    public synchronized void addAd(String imageUrl, long expire) throws JSONException {
        ads.put(new JSONObject().put("imgs", new JSONArray().put(imageUrl)).put("expire", expire));
    }

    public List<String> getStats() {
        return stats;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = parse(uri.getRawQuery());
        String path = uri.getPath();
        String forwardedProto = exchange.getRequestHeaders().getFirst("X-Forwarded-Proto");
        String scheme = forwardedProto != null ? forwardedProto : uri.getScheme();
        byte[] body = null;
        try {
            if (path.equals("/apis/startup/getConfig")) {
                body = startupConfig();
            } else if (path.equals("/apis/login/login")) {
                loginScheme = scheme;
                body = login(query.get("account"), query.get("password"));
            } else if (path.equals("/apis/other/getUrlParas.jspx")) {
                String paras = shares.get(String.valueOf(query.get("id")));
                JSONObject msg = paras == null ? new JSONObject() : new JSONObject().put("paras", paras);
                body = json(new JSONObject().put("result", paras == null ? "0" : "1").put("msg", msg));
            } else if (path.equals("/apis/topic/list")) {
                String key = query.containsKey("groupId") ? "group:" + query.get("groupId") : "user:" + query.get("user");
                List<String> titles = topics.containsKey(key) ? topics.get(key) : new ArrayList<String>();
                JSONArray list = new JSONArray();
                for (String title : titles) list.put(new JSONObject().put("title", title));
                body = json(new JSONObject().put("result", 1).put("list", list));
            } else if (path.startsWith("/stat/")) {
                stats.add(path.substring("/stat/".length()) + "?" + uri.getRawQuery());
                body = "ok".getBytes(StandardCharsets.UTF_8);
            } else {
                body = files.get(scheme + "://" + uri.getHost() + path);
            }
        } catch (JSONException e) {
            body = null;
        }
        exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
        if (body != null) {
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        }
        exchange.close();
    }

    private synchronized byte[] startupConfig() throws JSONException {
        if (startupResult == null) return null;
        JSONObject industry = new JSONObject().put("noMoney", noMoney);
        JSONObject data = new JSONObject().put("ad", ads).put("curUserConfig", new JSONObject().put("industry", industry));
        return json(new JSONObject().put("result", startupResult).put("msg", "").put("data", data));
    }

    private byte[] login(String account, String password) throws JSONException {
        String[] user = account == null ? null : users.get(account);
        if (user == null || !user[0].equals(password)) {
            return json(new JSONObject().put("result", 0).put("errorCode", 1).put("errorMsg", "用户名或密码错误"));
        }
        if (Boolean.parseBoolean(user[3])) {
            return json(new JSONObject().put("result", 0).put("errorCode", 100).put("errorMsg", "请输入邀请码"));
        }
        JSONObject msg = new JSONObject().put("puid", Integer.parseInt(user[1])).put("name", user[2]);
        return json(new JSONObject().put("result", 1).put("msg", msg));
    }

    private static byte[] json(JSONObject o) {
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    private static Map<String, String> parse(String rawQuery) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (rawQuery == null) return map;
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return map;
    }
}
