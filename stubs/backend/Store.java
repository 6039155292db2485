// Backend stand-in for the app's servers: the in-memory state (loaded from seed.json) and the
// work of every engineer endpoint, computed from that state and the request.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.function.Predicate;

public class Store {

    static final long MIN = 60000L, DAY = 24 * 60 * MIN;
    static final int PAGE = 10;

    static class Version { int code; String name, desc, apk; }
    static class Station { int id; String name; }
    static class Community { int id, stationId; String name, lat, lon; }
    static class Pkg { int id; String name; }
    static class Engineer {
        int id, stationId, role, skill, joinedDaysAgo; String phone, password, name, img, lat, lon, device, token;
    }
    static class Service { int id, packageId, openedDaysAgo, expiresInDays; long opening, expire; String remark; }
    static class Customer {
        int id, sex, communityId; String name, phone, idcard, address; long establish; List<Service> services = new ArrayList<>();
    }
    static class Comment { int id, by, star; long at; String content, step, lat, lon; List<String> photos = new ArrayList<>(); }
    static class Order {
        int id, type, customerId, communityId, engineerId, state, substep, star, ago;
        String name, content, contact, tel, address, lat, lon, appointment, review, signature, solution, mode, problem, problemDetail;
        long establish, reportAt;
        List<String> photos = new ArrayList<>();
        List<Comment> comments = new ArrayList<>();
        List<long[]> times = new ArrayList<>();
    }
    static class Seed {
        Version version; List<Station> stations; List<Community> communities; List<Pkg> packages;
        List<Engineer> engineers; List<Customer> customers; List<Order> orders;
    }

    final Seed s;
    StubServer server;
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String[]> codes = new HashMap<>();   // phone -> {code, issued at}
    final List<String> messages = new ArrayList<>();       // topos messages received
    final Random random = new Random();
    int seq = 1000;

    Store(String seedPath) throws Exception {
        try (InputStreamReader r = new InputStreamReader(new FileInputStream(seedPath), "UTF-8")) {
            s = new Gson().fromJson(r, Seed.class);
        }
        long now = System.currentTimeMillis();
        for (Engineer e : s.engineers) e.device = null;
        for (Customer c : s.customers) {
            c.establish = now - 400 * DAY;
            for (Service v : c.services) { v.opening = now - v.openedDaysAgo * DAY; v.expire = now + v.expiresInDays * DAY; }
        }
        for (Order o : s.orders) {
            o.establish = now - o.ago * MIN;
            long gap = o.ago * MIN / (o.state + 2);
            for (int st = 1; st <= o.state; st++) o.times.add(new long[]{st, o.establish + (st - 1) * gap});
            for (int i = 0; i < o.comments.size(); i++) {
                Comment c = o.comments.get(i);
                c.id = ++seq;
                c.at = o.establish + (i + 1) * gap * Math.max(1, o.state - 1) / (o.comments.size() + 1);
            }
            if (o.state >= 4) o.reportAt = o.times.get(3)[1];
        }
    }

    // ---------------------------------------------------------------- helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static Map<String, Object> ok(String msg, Object data) { return m("type", 200, "msg", msg, "data", data); }

    static Map<String, Object> fail(int type, String msg) { return m("type", type, "msg", msg); }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
    }

    static int num(JsonObject o, String key) {
        try { return Integer.parseInt(str(o, key)); } catch (NumberFormatException e) { return 0; }
    }

    static <T> List<T> page(List<T> all, int page) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * PAGE);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    Engineer engineer(int id) { for (Engineer e : s.engineers) if (e.id == id) return e; return null; }
    Engineer engineerByPhone(String p) { for (Engineer e : s.engineers) if (e.phone.equals(p)) return e; return null; }
    Order order(int id) { for (Order o : s.orders) if (o.id == id) return o; return null; }
    Customer customer(int id) { for (Customer c : s.customers) if (c.id == id) return c; return null; }
    Customer customerByPhone(String p) { for (Customer c : s.customers) if (p.equals(c.phone)) return c; return null; }
    Community community(int id) { for (Community c : s.communities) if (c.id == id) return c; return null; }
    Station station(int id) { for (Station c : s.stations) if (c.id == id) return c; return null; }
    int stationOf(Order o) { Community c = community(o.communityId); return c == null ? 0 : c.stationId; }
    String communityName(int id) { Community c = community(id); return c == null ? "" : c.name; }
    String pkgName(int id) { for (Pkg p : s.packages) if (p.id == id) return p.name; return ""; }

    List<Order> orders(Predicate<Order> p) {
        List<Order> r = new ArrayList<>();
        for (Order o : s.orders) if (p.test(o)) r.add(o);
        r.sort(Comparator.comparingLong((Order o) -> o.establish).reversed());
        return r;
    }

    static boolean open(Order o) { return o.state == 2 || o.state == 3; }

    int avgStar(List<Order> list) {
        int sum = 0, n = 0;
        for (Order o : list) if (o.star > 0) { sum += o.star; n++; }
        return n == 0 ? 0 : Math.round((float) sum / n);
    }

    static long periodStart(int type) {
        long now = System.currentTimeMillis();
        return type == 1 ? now - DAY : type == 2 ? now - 7 * DAY : type == 3 ? now - 30 * DAY : 0;
    }

    String saveFile(String dir, String name, byte[] bytes) {
        String ext = name != null && name.lastIndexOf('.') > 0 ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = dir + "/" + (++seq) + ext;
        files.put(path, bytes);
        return path;
    }

    // ---------------------------------------------------------------- views

    Map<String, Object> listItem(Order o) {
        Engineer e = engineer(o.engineerId);
        Station st = station(stationOf(o));
        return m("id", o.id, "state", o.state, "establish", o.establish, "wrname", o.name, "content", o.content,
                "consignee", o.contact, "wrtel", o.tel, "address", o.address, "communityAddress", communityName(o.communityId),
                "t_workorderattribute_id", o.type, "t_workorderattribute_name", o.type == 2 ? "警报" : "维修",
                "er_id", o.engineerId, "er_name", e == null ? "" : e.name, "er_tel", e == null ? "" : e.phone,
                "se_name", st == null ? "" : st.name, "cr_id", o.customerId, "star", o.star, "resolution", o.solution);
    }

    List<Map<String, Object>> others(int stationId, int except) {
        List<Map<String, Object>> r = new ArrayList<>();
        Station st = station(stationId);
        for (Engineer e : s.engineers)
            if (e.stationId == stationId && e.id != except)
                r.add(m("er_id", e.id, "er_name", e.name, "skilledId", e.skill, "sdName", st == null ? "" : st.name));
        return r;
    }

    Map<String, Object> orderList(List<Order> all, List<Order> counted, int page, Engineer me) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Order o : page(all, page)) items.add(listItem(o));
        int underWay = 0, repair = 0, alarm = 0, finished = 0;
        for (Order o : counted) {
            if (o.state == 3) underWay++;
            if (o.state <= 3 && o.type == 1) repair++;
            if (o.state <= 3 && o.type == 2) alarm++;
            if (o.state >= 4) finished++;
        }
        return ok(items.isEmpty() ? "没有更多数据" : "成功", m("orderNum", m("underWay", underWay, "repair", repair, "alarm", alarm,
                "finished", finished), "order", items, "otherEngineers", others(me.stationId, me.id)));
    }

    Map<String, Object> detail(Order o) {
        Engineer e = engineer(o.engineerId);
        Customer c = customer(o.customerId);
        List<Map<String, Object>> times = new ArrayList<>(), comments = new ArrayList<>(), report = new ArrayList<>();
        int n = 0;
        for (long[] t : o.times) times.add(m("id", o.id * 100 + (++n), "state", (int) t[0], "establish", t[1], "t_workorder_id", o.id));
        for (Comment k : o.comments) {
            List<Map<String, Object>> pics = new ArrayList<>();
            for (String p : k.photos) pics.add(m("id", k.id * 10 + pics.size(), "address", p, "establish", k.at, "t_workordercomment_id", k.id));
            comments.add(m("id", k.id, "content", k.content, "establish", k.at, "power_id", k.by, "star", k.star,
                    "t_workorder_id", o.id, "universal_id", k.by == 4 ? o.engineerId : o.customerId,
                    "tsubSteps", Collections.singletonList(m("id", k.id, "name", k.step, "labelname", k.step, "controller", 1,
                            "establish", k.at)),
                    "tworkordercommentEnclosures", pics, "latitude", k.lat, "longitude", k.lon));
        }
        for (String p : o.photos) report.add(m("id", o.id * 100 + report.size(), "address", p, "establish", o.reportAt, "t_maintenancereport_id", o.id));
        Map<String, Object> d = m("id", o.id, "name", o.name, "content", o.content, "tel", o.tel, "address", o.address,
                "appointment", o.appointment, "state", o.state, "substepId", o.substep, "t_workorderattribute_id", o.type,
                "t_customer_id", o.customerId, "t_engineer_id", o.engineerId, "establish", o.establish, "star", o.star,
                "CommunityAddress", communityName(o.communityId), "tworkOderTimes", times, "tworkOrderComments", comments,
                "otherEngineers", others(stationOf(o), o.engineerId),
                "tworkContacts", m("id", o.id, "t_workorder_id", o.id, "workContactsname", o.contact));
        if (o.lat != null) d.put("location", m("lat", o.lat, "lon", o.lon));
        if (e != null) d.put("tengineer", m("id", e.id, "name", e.name, "tel", e.phone, "state", 1,
                "address", station(e.stationId) == null ? "" : station(e.stationId).name, "establish", System.currentTimeMillis() - e.joinedDaysAgo * DAY));
        if (c != null) d.put("tcustomer", m("id", c.id, "name", c.name, "tel", c.phone, "address", c.address, "state", 1, "establish", c.establish));
        if (o.state >= 4) d.put("tmaintenanceReport", m("id", o.id, "solution", o.solution, "mode", o.mode, "establish", o.reportAt,
                "t_workorder_id", o.id, "tmaintenanceReportEnclosures", report));
        if (o.review != null) d.put("tworkorderUserReviews", m("id", o.id, "content", o.review, "t_workorder_id", o.id,
                "establish", o.times.get(o.times.size() - 1)[1]));
        if (o.signature != null) d.put("electron", m("id", o.id, "address", o.signature, "establish", o.reportAt, "t_workorder_id", o.id));
        return d;
    }

    // ---------------------------------------------------------------- endpoints

    /** One engineer endpoint: name is the path after the engineer prefix, q the decrypted request. */
    synchronized Map<String, Object> call(String name, JsonObject q, List<StubServer.Part> parts) {
        long now = System.currentTimeMillis();
        switch (name) {
            case "login": {
                Engineer e = engineerByPhone(str(q, "mobile"));
                if (e == null) return fail(400, "账号不存在");
                if (!e.password.equals(str(q, "pwd"))) return fail(400, "密码错误");
                e.device = str(q, "deviceId");
                e.token = Long.toHexString(random.nextLong());
                Station st = station(e.stationId);
                return ok("登录成功", m("eid", e.id, "mobile", e.phone, "pwd", e.password, "img", e.img, "name", e.name,
                        "token", e.token, "role", e.role, "sid", e.stationId, "stationName", st == null ? "" : st.name));
            }
            case "updateSso": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                String device = str(q, "deviceId");
                if (e.device == null) e.device = device;
                return ok(e.device.equals(device) ? "在线" : "账号已在其他设备登录", m("logged", e.device.equals(device) ? 0 : 1));
            }
            case "updateIosAndAndroidVersion": {
                int code = num(q, "code");
                Version v = s.version;
                if (v.code <= code) return ok("已是最新版本", m("code", v.code, "name", v.name));
                return ok("发现新的版本", m("code", v.code, "name", v.name, "desc", v.desc, "url", v.apk));
            }
            case "getMsg": {
                String phone = str(q, "mobile");
                if (!phone.matches("1\\d{10}")) return fail(400, "手机号格式错误");
                String code = String.format("%06d", random.nextInt(1000000));
                codes.put(phone, new String[]{code, "" + now});
                System.out.println("[SMS] " + phone + " 验证码 " + code);
                return ok("验证码已发送", null);
            }
            case "changePwd": {
                String phone = str(q, "mobile");
                Engineer e = engineerByPhone(phone);
                if (e == null) return fail(400, "该手机号未注册");
                if (!checkCode(phone, str(q, "code"))) return fail(400, "验证码错误或已过期");
                String pwd = str(q, "pwd");
                if (pwd.length() < 6) return fail(400, "密码至少6位");
                e.password = pwd;
                return ok("密码修改成功", null);
            }
            case "myInfo": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                Station st = station(e.stationId);
                return ok("成功", m("id", e.id, "name", e.name, "tel", e.phone, "img", e.img, "state", e.role,
                        "establish", "" + (now - e.joinedDaysAgo * DAY), "stationName", st == null ? "" : st.name));
            }
            case "location": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                e.lat = str(q, "latitude");
                e.lon = str(q, "longitude");
                return ok("位置已保存", null);
            }
            case "home": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                Map<String, Object> d = m("teskNum", orders(o -> o.engineerId == e.id && open(o)).size());
                String[] keys = {"today", "week", "month", "history"};
                for (int t = 1; t <= 4; t++) {
                    long from = periodStart(t);
                    List<Order> list = orders(o -> o.engineerId == e.id && o.establish >= from);
                    int underWay = 0, finished = 0;
                    for (Order o : list) { if (open(o)) underWay++; if (o.state >= 4) finished++; }
                    d.put(keys[t - 1], m("underWay", underWay, "finished", finished, "score", avgStar(list)));
                }
                return ok("成功", d);
            }
            case "findAlltask": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                long from = periodStart(num(q, "type"));
                int status = num(q, "status");
                List<Order> mine = orders(o -> o.engineerId == e.id && o.establish >= from);
                List<Order> shown = new ArrayList<>();
                for (Order o : mine)
                    if (status == 3 ? o.state == 3 : status == 4 ? o.state >= 4 : (open(o) && o.type == status)) shown.add(o);
                return orderList(shown, mine, num(q, "page"), e);
            }
            case "taskMsg": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                int type = num(q, "type");
                List<Order> hall = orders(o -> (o.state == 1 && stationOf(o) == e.stationId) || (o.state == 2 && o.engineerId == e.id));
                List<Order> shown = new ArrayList<>();
                for (Order o : hall) if (type == 0 || o.type == type) shown.add(o);
                return orderList(shown, hall, num(q, "page"), e);
            }
            case "search": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                String k = str(q, "keyWord");
                if (k.isEmpty()) return fail(400, "请输入搜索内容");
                List<Order> found = orders(o -> stationOf(o) == e.stationId && (("" + o.id).equals(k) || o.name.contains(k)
                        || o.address.contains(k) || o.contact.contains(k) || o.tel.contains(k) || o.content.contains(k)));
                return orderList(found, found, num(q, "page"), e);
            }
            case "orderMsg": {
                Order o = order(num(q, "orderId"));
                return o == null ? fail(400, "工单不存在") : ok("成功", detail(o));
            }
            case "findHistoryOrderDetail": {
                int oid = num(q, "oid");
                Order cur = order(oid);
                String addr = !str(q, "address").isEmpty() ? str(q, "address") : cur == null ? "" : cur.address;
                List<Map<String, Object>> r = new ArrayList<>();
                for (Order o : page(orders(o -> o.id != oid && o.address.equals(addr)), num(q, "page"))) {
                    List<Map<String, Object>> comments = new ArrayList<>();
                    for (Comment k : o.comments) comments.add(m("id", k.id, "content", k.content, "power_id", k.by, "establish", k.at));
                    Map<String, Object> d = m("id", o.id, "name", o.name, "content", o.content, "establish", o.establish,
                            "comments", comments);
                    if (o.state >= 4) d.put("report", m("solution", o.solution, "establish", o.reportAt));
                    if (o.problem != null) d.put("problems", Collections.singletonList(m("problemCategoryName", o.problem,
                            "problemDetailsName", o.problemDetail)));
                    r.add(d);
                }
                return ok(r.isEmpty() ? "没有更多数据" : "成功", r);
            }
            case "takeOrder": {
                Engineer e = engineer(num(q, "eid"));
                Order o = order(num(q, "orderId"));
                if (e == null || o == null) return fail(400, e == null ? "工程师不存在" : "工单不存在");
                if (!((o.state == 1 && stationOf(o) == e.stationId) || (o.state == 2 && o.engineerId == e.id)))
                    return fail(400, o.state >= 3 ? "工单已被受理" : "该工单不属于您");
                if (o.state == 1) o.times.add(new long[]{2, now});
                o.times.add(new long[]{3, now});
                o.engineerId = e.id;
                o.state = 3;
                o.substep = 0;
                return ok("接单成功", null);
            }
            case "changeStep": return changeStep(q, parts, now);
            case "slipOrder": {
                Engineer e = engineer(num(q, "eid"));
                Order o = order(num(q, "oid"));
                Engineer to = engineer(num(q, "teid"));
                if (e == null || o == null) return fail(400, e == null ? "工程师不存在" : "工单不存在");
                if (o.state >= 4) return fail(400, "工单已解决，不能转单");
                if (to == null || to.stationId != stationOf(o)) return fail(400, "请选择本服务站的工程师");
                if (to.id == o.engineerId) return fail(400, "工单已在该工程师名下");
                if (o.engineerId != 0 && o.engineerId != e.id && e.role != 2) return fail(400, "只能转自己的工单");
                o.engineerId = to.id;
                o.state = 2;
                o.substep = 0;
                o.times.add(new long[]{2, now});
                Comment k = new Comment();
                k.id = ++seq; k.by = 4; k.at = now; k.step = "转单";
                k.content = e.name + "转单给" + to.name + (str(q, "remark").isEmpty() ? "" : "：" + str(q, "remark"));
                o.comments.add(k);
                server.push(to.phone, m("type", "cInfo", "cInfo", m("oid", "" + o.id, "t_engineer_id", "" + to.id,
                        "name", o.name, "address", o.address)));
                return ok("转单成功", null);
            }
            case "findAllCommByType": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                int type = num(q, "type");
                return commList(orders(o -> o.state == 1 && stationOf(o) == e.stationId && (type == 0 || o.type == type)),
                        num(q, "page"));
            }
            case "findAllComm": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                if (num(q, "sid") != e.stationId) return fail(400, "服务站与工程师不符");
                String time = str(q, "timeType"), k = str(q, "keyWord");
                long from = periodStart(time.equals("1") ? 2 : time.equals("2") ? 3 : 4);
                int state = num(q, "state"), type = num(q, "orderType");
                return commList(orders(o -> o.engineerId == e.id && o.establish >= from && (state == 0 || o.state == state)
                        && (type == 0 || (o.type == 2 ? 1 : 2) == type) && (o.name + o.address + o.content).contains(k)), num(q, "page"));
            }
            case "rankingList": {
                Engineer me = engineer(num(q, "eid"));
                if (me == null) return fail(400, "工程师不存在");
                List<Map<String, Object>> star = new ArrayList<>(), count = new ArrayList<>();
                int max = 0;
                for (Engineer e : s.engineers) {
                    if (e.stationId != me.stationId) continue;
                    List<Order> done = orders(o -> o.engineerId == e.id && o.state >= 4);
                    star.add(m("er_id", e.id, "er_name", e.name, "img", e.img, "star", avgStar(done)));
                    count.add(m("er_id", e.id, "er_name", e.name, "ordernum", done.size()));
                    max = Math.max(max, done.size());
                }
                star.sort((a, b) -> (Integer) b.get("star") - (Integer) a.get("star"));
                count.sort((a, b) -> (Integer) b.get("ordernum") - (Integer) a.get("ordernum"));
                for (Map<String, Object> c : count) c.put("progress", max);
                return ok("成功", m("star", star, "num", count));
            }
            case "getScore": {
                Engineer me = engineer(num(q, "eid"));
                if (me == null) return fail(400, "工程师不存在");
                List<Map<String, Object>> stars = new ArrayList<>(), number = new ArrayList<>();
                for (Engineer e : s.engineers) {
                    if (e.stationId != me.stationId) continue;
                    List<Order> all = orders(o -> o.engineerId == e.id);
                    int sum = 0;
                    for (Order o : all) sum += o.star;
                    stars.add(m("id", e.id, "name", e.name, "appraise_score", "" + sum));
                    number.add(m("id", e.id, "name", e.name, "number", all.size()));
                }
                return ok("成功", m("stars", stars, "number", number));
            }
            case "getCommunity": {
                List<Map<String, Object>> r = new ArrayList<>();
                for (Community c : s.communities) r.add(m("id", c.id, "name", c.name));
                return ok("成功", r);
            }
            case "createClient": {
                String phone = str(q, "mobile");
                if (!checkCode(phone, str(q, "code"))) return fail(400, "验证码错误或已过期");
                Community com = community(num(q, "communityId"));
                if (com == null) return fail(400, "服务社区不存在");
                int years = num(q, "vip");
                if (years < 1) return fail(400, "请选择VIP时长");
                String idcard = str(q, "idNum");
                Customer c = customerByPhone(phone);
                for (Customer x : s.customers)
                    if (idcard.equalsIgnoreCase(x.idcard) && x != c && x.phone != null) return fail(400, "该身份证号已用其他手机号开户");
                if (c == null) {
                    for (Customer x : s.customers) if (idcard.equalsIgnoreCase(x.idcard)) c = x;
                    if (c == null) { c = new Customer(); c.id = ++seq; c.establish = now; s.customers.add(c); }
                }
                c.phone = phone; c.name = str(q, "realName"); c.idcard = idcard; c.sex = num(q, "sex");
                c.address = str(q, "address"); c.communityId = com.id;
                Service v = new Service();
                v.id = ++seq; v.packageId = s.packages.get(0).id; v.opening = now; v.expire = now + years * 365 * DAY;
                v.remark = "开户工程师" + str(q, "eid");
                c.services.add(v);
                return ok("开户成功", m("id", c.id));
            }
            case "findAllLogout": {
                Customer c = customerByPhone(str(q, "mobile"));
                if (c == null) return fail(400, "该用户不存在");
                List<Map<String, Object>> r = new ArrayList<>();
                for (Service v : c.services)
                    r.add(m("id", v.id, "universal_id", v.id, "package_id", v.packageId, "group_id", c.communityId,
                            "establish", v.opening, "openingtime", v.opening, "expiretime", v.expire, "isExpire", v.expire < now,
                            "remark", v.remark, "homeName", c.address, "serviceName", pkgName(v.packageId)));
                return ok(r.isEmpty() ? "该用户没有可注销的服务" : "成功", m("service", r));
            }
            case "Logout": {
                JsonArray list = q.has("data") && q.get("data").isJsonArray() ? q.getAsJsonArray("data") : new JsonArray();
                int removed = 0;
                for (JsonElement el : list) {
                    int id = num(el.getAsJsonObject(), "homeid");
                    for (Customer c : s.customers)
                        if (c.services.removeIf(v -> v.id == id)) removed++;
                }
                return removed == 0 ? fail(400, "未找到要注销的服务") : ok("已注销" + removed + "项服务", null);
            }
            case "uploadImgUrl": {
                List<String> saved = new ArrayList<>();
                for (StubServer.Part p : parts) if (p.filename != null) saved.add(saveFile("sign", p.filename, p.body));
                return saved.isEmpty() ? fail(400, "没有收到图片") : ok("上传成功", m("url", saved.get(0), "urls", saved));
            }
            case "updateImg": {
                Engineer e = engineer(num(q, "eid"));
                if (e == null) return fail(400, "工程师不存在");
                for (StubServer.Part p : parts)
                    if (p.filename != null) { e.img = saveFile("head", p.filename, p.body); return ok("修改成功", m("png", e.img)); }
                return fail(400, "没有收到图片");
            }
        }
        return fail(404, "无此接口: " + name);
    }

    boolean checkCode(String phone, String code) {
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(code) || System.currentTimeMillis() - Long.parseLong(c[1]) > 10 * MIN) return false;
        codes.remove(phone);
        return true;
    }

    Map<String, Object> commList(List<Order> all, int page) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (Order o : page(all, page)) {
            List<Map<String, Object>> others = new ArrayList<>();
            for (Engineer e : s.engineers)
                if (e.stationId == stationOf(o) && e.id != o.engineerId) others.add(m("eid", e.id, "name", e.name));
            r.add(m("oid", o.id, "name", o.contact, "matter", o.name, "address", o.address, "community", communityName(o.communityId),
                    "order_time", o.establish, "order_type", o.type == 2 ? 1 : 2, "appraise_score", "" + o.star * 3,
                    "solution", o.solution, "other_engineers", others));
        }
        return ok(r.isEmpty() ? "没有更多数据" : "成功", m("order", r));
    }

    Map<String, Object> changeStep(JsonObject q, List<StubServer.Part> parts, long now) {
        Engineer e = engineer(num(q, "eid"));
        Order o = order(num(q, "orderId"));
        if (e == null || o == null) return fail(400, e == null ? "工程师不存在" : "工单不存在");
        if (o.engineerId != e.id) return fail(400, "该工单不属于您");
        int state = num(q, "state"), sub = num(q, "subState");
        String step = o.state != 3 ? null : o.substep == 0 && state == 3 && sub == 2 ? "即将上门"
                : o.substep == 0 && state == 4 && sub == 1 ? "远程解决" : o.substep == 2 && state == 3 && sub == 3 ? "已经上门"
                : o.substep == 3 && state == 4 && sub == 3 ? "解决" : null;
        if (step == null) return fail(400, "工单当前状态不能执行该步骤");
        String url = str(q, "url");
        if (state == 4 && sub == 3 && url.isEmpty()) return fail(400, "请签名后提交");
        Comment k = new Comment();
        k.id = ++seq; k.by = 4; k.at = now; k.step = step; k.content = str(q, "content");
        k.lat = str(q, "latitude"); k.lon = str(q, "longitude");   // where the step was reported from
        for (StubServer.Part p : parts) if (p.filename != null) k.photos.add(saveFile("order", p.filename, p.body));
        o.comments.add(k);
        o.state = state;
        o.substep = sub;
        if (state == 4) {
            o.times.add(new long[]{4, now});
            o.reportAt = now;
            o.solution = k.content;
            o.mode = sub == 1 ? "远程解决" : "上门解决";
            o.photos = k.photos;
            if (!url.isEmpty()) o.signature = url;
        }
        return ok(step + "提交成功", null);
    }

    /** A message the app sent over the WebSocket: location fixes and accepted orders. */
    synchronized void socketMessage(String phone, JsonObject msg) {
        Engineer e = engineerByPhone(phone);
        if (e == null) return;
        if (msg.has("location")) {
            JsonObject c = msg.getAsJsonObject("location").getAsJsonObject("content");
            e.lat = str(c, "lat");
            e.lon = str(c, "log");
        }
        if (msg.has("order")) messages.add("accepted " + str(msg.getAsJsonObject("order"), "oid") + " by " + e.name);
    }

    /** A topos form post: recorded, and answered with what it tells whom. */
    synchronized String topos(String name, int workorderId) {
        Order o = order(workorderId);
        if (o == null) return null;
        Engineer e = engineer(o.engineerId);
        Customer c = customer(o.customerId);
        String who = e == null ? "" : e.name, customerName = c == null ? o.contact : c.name;
        String text = name.equals("workorderChangeEngineerSendMessage") ? "已通知" + who + "：工单" + o.id + "已转给您"
                : name.equals("workorderAcceptanceSendMessage") ? "已通知" + customerName + "验收工单" + o.id
                : name.equals("workorderUnresolvedSendMessage") ? "已通知" + customerName + "：工单" + o.id + "已由" + who + "受理" : null;
        if (text != null) messages.add(name + " " + o.id);
        return text;
    }

    /** A new order from a customer, taken through the stand-in's own form. */
    synchronized Order newOrder(Map<String, String> f) {
        Customer c = customerByPhone(f.getOrDefault("phone", ""));
        if (c == null) throw new IllegalArgumentException("no customer with phone " + f.get("phone"));
        Community com = community(c.communityId);
        Order o = new Order();
        o.id = 1 + s.orders.stream().mapToInt(x -> x.id).max().orElse(0);
        o.type = "2".equals(f.get("type")) ? 2 : 1;
        o.name = f.getOrDefault("name", o.type == 2 ? "门磁报警" : "电脑维修");
        o.content = f.getOrDefault("content", o.name);
        o.customerId = c.id; o.communityId = c.communityId;
        o.contact = f.getOrDefault("contact", c.name); o.tel = f.getOrDefault("tel", c.phone);
        o.address = c.address; o.lat = com.lat; o.lon = com.lon; o.appointment = f.get("appointment");
        o.state = 1;
        o.establish = System.currentTimeMillis();
        o.times.add(new long[]{1, o.establish});
        s.orders.add(o);
        return o;
    }
}
