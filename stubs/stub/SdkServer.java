// Stand-in for the SDK's backend (game platform, sign-in and billing server): a small HTTP server
// on loopback, memory only. SDK calls are AES-encrypted JSON posts, channel calls signed form (or JSON) posts.
// Orders stay unpaid; only markPaid (a test's own call) pays one. Run: main [port], default 8765.
package stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class SdkServer {

    private static final List<String> SDK_APIS = Arrays.asList("/sdk/init", "/user/login",
            "/user/resetPassword", "/user/authentication", "/channel/switchIdCard", "/channel/idQuery",
            "/pay/types", "/pay/create", "/pay/qrcode", "/pay/status", "/role/submit", "/log/report");
    private static final List<String> CHANNEL_METHODS = Arrays.asList("getChannelUserInfo",
            "getChannelPayOrder", "orderQuery", "androidsign", "paySucceed", "verifyInfantOrder",
            "postAdvVivo", "postAdvChannel", "checkYYB", "on");
    private static final Gson GSON = new Gson();
    private static final Type STRING_MAP = new TypeToken<Map<String, String>>() {}.getType();

    public volatile boolean realNameOn;
    public volatile boolean redPacketOn;
    public volatile String redPacketUrl;
    public volatile int playTimeSeconds = 3600;
    public volatile String notice;
    public volatile String firstChoice = "28";
    public final List<Map<String, String>> roles = Collections.synchronizedList(new ArrayList<>());
    public final List<String> reports = Collections.synchronizedList(new ArrayList<>());
    public final List<Map<String, String>> channelCalls = Collections.synchronizedList(new ArrayList<>());

    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, Order> orders = new HashMap<>();
    private int next = 10000;

    private static class Account {
        String uid, account, password, idNumber;
    }

    private static class Order {
        String id, uid, money, product;
        boolean paid;
    }

    /** A refused request: answered with code 1 and this message. */
    private static class Refused extends RuntimeException {
        Refused(String msg) {
            super(msg);
        }
    }

    public static void main(String[] args) {
        System.out.println("SdkServer at " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8765).url());
    }

    public static SdkServer start(int port) {
        try {
            return new SdkServer(port);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String addAccount(String account, String password, String idNumber) {
        Account a = new Account();
        a.uid = String.valueOf(next++);
        a.account = account;
        a.password = password;
        a.idNumber = idNumber;
        accounts.put(account, a);
        return a.uid;
    }

    public synchronized void markPaid(String orderId) {
        orders.get(orderId).paid = true;
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (path.equals("/pay/page")) {
            Order o = orders.get(form(ex.getRequestURI().getRawQuery()).get("order_id"));
            String html = o == null ? "no such order" : "<h1>Order " + o.id + "</h1><p>" + o.product
                    + " ¥" + o.money + "</p><p>" + (o.paid ? "paid" : "unpaid") + "</p>";
            send(ex, o == null ? 404 : 200, "text/html; charset=utf-8", "<html><body>" + html + "</body></html>");
        } else if (SDK_APIS.contains(path)) {
            String key = md5(path);
            Map<String, Object> answer;
            try {
                String plain = new String(aes(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(body.trim())), StandardCharsets.UTF_8);
                Map<String, String> p = GSON.fromJson(plain, STRING_MAP);
                answer = answer(0, "ok", sdk(path, p));
            } catch (Refused e) {
                answer = answer(1, e.getMessage(), null);
            } catch (RuntimeException e) {
                answer = answer(2, "bad request", null);
            }
            String text = Base64.getEncoder().encodeToString(
                    aes(Cipher.ENCRYPT_MODE, key, GSON.toJson(answer).getBytes(StandardCharsets.UTF_8)));
            send(ex, 200, "text/plain; charset=utf-8", text);
        } else if (CHANNEL_METHODS.contains(path.substring(1))) {
            Map<String, String> p = body.startsWith("{") ? GSON.fromJson(body, STRING_MAP) : form(body);
            String sign = p.remove("sign");
            Map<String, Object> answer;
            if (!md5(joined(p)).equals(sign)) {
                answer = answer(1, "sign error", null);
            } else {
                p.put("method", path.substring(1));
                channelCalls.add(p);
                try {
                    answer = answer(0, "ok", channel(path.substring(1), p));
                } catch (Refused e) {
                    answer = answer(1, e.getMessage(), null);
                }
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer));
        } else {
            send(ex, 404, "text/plain", "no route " + path);
        }
    }

    private Object sdk(String api, Map<String, String> p) {
        switch (api) {
            case "/sdk/init":
                return map("sdkRedPacket", map("s", redPacketOn, "url", redPacketUrl));
            case "/user/login": {
                Account a = accounts.get(p.get("account"));
                String password = p.get("password");
                if (a == null && password.length() >= 6) {
                    addAccount(p.get("account"), password, null);
                    a = accounts.get(p.get("account"));
                } else if (a == null || !a.password.equals(password)) {
                    throw new Refused(a == null ? "密码至少6位" : "密码错误");
                }
                String session = UUID.randomUUID().toString();
                sessions.put(session, a);
                boolean unverified = a.idNumber == null;
                return map("uid", a.uid, "account", a.account, "sessionid", session,
                        "idcard", realNameOn && unverified ? "1" : "", "remind", unverified && !realNameOn,
                        "remind_text", "您还未完成实名认证，请尽快认证", "infant", map("notice", notice));
            }
            case "/user/resetPassword": {
                Account a = known(accounts.get(p.get("account")));
                a.password = String.valueOf(100000 + next++);
                return map("password", a.password, "msg", "密码已重置为 " + a.password);
            }
            case "/user/authentication": {
                Account a = known(byUid(p.get("uid")));
                if (!p.get("id_number").matches("\\d{17}[\\dX]")) {
                    throw new Refused("身份证号须为18位");
                }
                a.idNumber = p.get("id_number");
                return null;
            }
            case "/channel/switchIdCard":
                return map("s", realNameOn);
            case "/channel/idQuery": {
                Account a = byUid(p.get("uid"));
                Map<String, Object> q;
                if (a == null || a.idNumber == null) {
                    q = map("t", 0, "ctime", 0, "ltime", 0, "msg", "请先完成实名认证");
                } else if (LocalDate.now().getYear() - Integer.parseInt(a.idNumber.substring(6, 10)) < 18) {
                    q = map("t", 1, "ctime", 1, "ltime", playTimeSeconds, "msg", "您今日的游戏时间已用完");
                } else {
                    q = map("t", 1, "ctime", 0, "ltime", 0, "msg", "");
                }
                return map("channelIdQuery", q);
            }
            case "/pay/types": {
                Order o = newOrder(p.get("uid"), p.get("money"), p.get("product_name"));
                return map("order_id", o.id, "firstChoice", firstChoice, "pay_detail", Arrays.asList(
                        map("pay_type", "28", "desc", "微信扫码"), map("pay_type", "29", "desc", "支付宝扫码"),
                        map("pay_type", "2", "desc", "网页支付")));
            }
            case "/pay/create":
            case "/pay/status":
                return payResult(known(orders.get(p.get("order_id"))));
            case "/pay/qrcode":
                return map("order_id", known(orders.get(p.get("order_id"))).id, "img", qrPng(p.get("pay_url")));
            case "/role/submit":
                roles.add(p);
                return null;
            default: // "/log/report"
                reports.add(p.get("type"));
                return null;
        }
    }

    private Object channel(String method, Map<String, String> p) {
        switch (method) {
            case "getChannelUserInfo": {
                Account a = known(sessions.get(p.get("sessionid")));
                return map("uid", a.uid, "account", a.account);
            }
            case "androidsign":
                return map("uid", known(sessions.get(p.get("access_token"))).uid);
            case "getChannelPayOrder":
                return map("order_id", newOrder(p.get("uid"), p.get("money"), p.get("product_name")).id);
            case "orderQuery":
                return payResult(known(orders.get(p.get("order_id"))));
            default:
                return null;
        }
    }

    private Account byUid(String uid) {
        for (Account a : accounts.values()) {
            if (a.uid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private static <T> T known(T found) {
        if (found == null) {
            throw new Refused("not found");
        }
        return found;
    }

    private Order newOrder(String uid, String money, String product) {
        Order o = new Order();
        o.id = "P" + next++;
        o.uid = uid;
        o.money = money;
        o.product = product;
        orders.put(o.id, o);
        return o;
    }

    private Map<String, Object> payResult(Order o) {
        return map("order_id", o.id, "pay_url", url() + "/pay/page?order_id=" + o.id,
                "pay_status", o.paid ? 1 : 0, "status_name", o.paid ? "已支付" : "未支付");
    }

    private static String qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return Base64.getEncoder().encodeToString(out.toByteArray());
        } catch (Exception e) {
            throw new Refused("qrcode: " + e.getMessage());
        }
    }

    private static Map<String, Object> answer(int code, String msg, Object data) {
        return map("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        for (String pair : text == null ? new String[0] : text.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return m;
    }

    private static String joined(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES/ECB/PKCS5Padding with the key's UTF-8 bytes, as the client does it. */
    private static byte[] aes(int mode, String key, byte[] data) {
        try {
            Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
            c.init(mode, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return c.doFinal(data);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
