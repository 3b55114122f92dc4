// Stand-in for the rczp app's backend server (not the real service): the in-memory state, seeded
// from the class-path resource /stubserver/seed.json with dates relative to the start-up day.
package stubserver;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** All stored state. Every public method is synchronized; tests read it through these methods. */
public class Store {
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final long TEN_MINUTES = 10 * 60 * 1000L;
    public static final String DEMO_MOBILE = "13800000000", DEMO_PASSWORD = "123456";

    /** A stored record: upper-case keys to string values; a missing key reads as "". */
    public static class Rec extends LinkedHashMap<String, String> {
        Rec() {}
        Rec(Map<String, String> m) { super(m); }
        String s(String key) { String v = get(key); return v == null ? "" : v; }
        Rec with(String key, Object value) { put(key, value == null ? "" : String.valueOf(value)); return this; }
        static Rec of(JSONObject o) {
            Rec r = new Rec();
            for (Iterator<String> it = o.keys(); it.hasNext(); ) { String k = it.next(); r.put(k, o.optString(k)); }
            return r;
        }
    }

    final LocalDate startDay = LocalDate.now();
    private int seq = 100000;
    String lastVersion = "1.0.0", mustUpdate = "0";
    LocalDateTime fieldUpdate = LocalDateTime.now().withNano(0);

    // lookup data
    final List<Rec> areas = new ArrayList<>();                 // ID NAME PARENTID SORT(省份/城市/县区)
    final Map<String, Rec> areaById = new HashMap<>();
    final List<Rec> dictionary = new ArrayList<>();
    final Map<String, List<Rec>> trees = new LinkedHashMap<>(); // position/major/trade -> ID NAME IFEND PARENTID
    final Map<String, Rec> units = new LinkedHashMap<>(), positions = new LinkedHashMap<>(), fairs = new LinkedHashMap<>();
    final List<Rec> booths = new ArrayList<>();                // NO FAIRID UNITID POSITIONIDS
    final Map<String, Rec> consults = new LinkedHashMap<>();
    final List<Rec> slides = new ArrayList<>();
    final Map<String, Integer> searchCounts = new LinkedHashMap<>();
    final Map<String, String[]> pages = new LinkedHashMap<>();
    // accounts and user data
    final Map<String, Rec> users = new LinkedHashMap<>();      // by id: ID USERNAME PASSWORD
    final Map<String, Rec> talents = new LinkedHashMap<>();    // by id: the 48 TalentBase keys (+ NICKNAME, DISTRICT_NAME)
    final Map<String, String> tokens = new LinkedHashMap<>();  // token -> user id
    final Map<String, Rec> codes = new HashMap<>();            // mobile -> CODE TIME
    final Map<String, Rec> tempTokens = new HashMap<>();       // temp token -> MOBILE TIME
    final Map<String, Long> verified = new HashMap<>();        // mobile -> time of the last good CODE_VERIFY
    final List<Rec> educations = new ArrayList<>(), works = new ArrayList<>(), deliveries = new ArrayList<>(),
            favourites = new ArrayList<>(), tickets = new ArrayList<>(), interviews = new ArrayList<>(),
            notices = new ArrayList<>(), advices = new ArrayList<>(), devices = new ArrayList<>(), inits = new ArrayList<>();
    final Set<String> consultApps = new LinkedHashSet<>();     // talentId|consultId
    final Set<String> noticeRead = new HashSet<>(), noticeDeleted = new HashSet<>(); // talentId|noticeId
    final Map<String, byte[]> uploads = new HashMap<>();

    Store() {
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("class-path resource /stubserver/seed.json not found");
            load(new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("cannot load the seed data: " + e, e);
        }
    }

    // ---------------------------------------------------------------- seed

    private void load(JSONObject seed) throws JSONException {
        JSONArray provs = seed.getJSONArray("areas");
        for (int i = 0; i < provs.length(); i++) {
            JSONArray p = provs.getJSONArray(i), cities = p.getJSONArray(2);
            addArea(p.getString(0), p.getString(1), "ROOT", "省份");
            for (int j = 0; j < cities.length(); j++) {
                JSONArray c = cities.getJSONArray(j), dists = c.getJSONArray(2);
                addArea(c.getString(0), c.getString(1), p.getString(0), "城市");
                for (int k = 0; k < dists.length(); k++)
                    addArea(dists.getJSONArray(k).getString(0), dists.getJSONArray(k).getString(1), c.getString(0), "县区");
            }
        }
        JSONArray dic = seed.getJSONArray("dictionary");
        for (int i = 0, id = 1; i < dic.length(); i++) {
            JSONArray values = dic.getJSONArray(i).getJSONArray(1);
            for (int j = 0; j < values.length(); j++)
                dictionary.add(new Rec().with("ID", "D" + id++).with("FIELD_NAME", dic.getJSONArray(i).getString(0))
                        .with("FIELD_VALUE", values.getString(j)).with("SORT", j + 1));
        }
        JSONObject tr = seed.getJSONObject("trees");
        String[][] treeNames = {{"position", "PT"}, {"major", "MJ"}, {"trade", "TR"}};
        for (String[] t : treeNames) {
            List<Rec> items = new ArrayList<>();
            JSONArray branches = tr.getJSONArray(t[0]);
            for (int i = 0; i < branches.length(); i++) {
                String bid = String.format("%s%02d", t[1], i + 1);
                items.add(new Rec().with("ID", bid).with("NAME", branches.getJSONArray(i).getString(0)).with("IFEND", "否").with("PARENTID", "ROOT"));
                JSONArray leaves = branches.getJSONArray(i).getJSONArray(1);
                for (int j = 0; j < leaves.length(); j++)
                    items.add(new Rec().with("ID", String.format("%s%02d", bid, j + 1)).with("NAME", leaves.getString(j)).with("IFEND", "是").with("PARENTID", bid));
            }
            trees.put(t[0], items);
        }
        JSONArray us = seed.getJSONArray("units");
        for (int i = 0; i < us.length(); i++) {
            Rec u = Rec.of(us.getJSONObject(i));
            units.put(u.s("ID"), u.with("QYIMAGE", "img/unit_" + u.s("ID") + ".png"));
        }
        JSONArray cols = seed.getJSONArray("positionColumns"), ps = seed.getJSONArray("positions");
        JSONObject extras = seed.getJSONObject("positionExtras");
        for (int i = 0; i < ps.length(); i++) {
            JSONArray row = ps.getJSONArray(i);
            Rec p = new Rec();
            for (int c = 0; c < cols.length(); c++) p.with(cols.getString(c), row.get(c));
            derivePosition(p, Integer.parseInt(p.remove("recDays")), Integer.parseInt(p.remove("lastDays")));
            JSONObject ex = extras.optJSONObject(p.s("ID"));
            if (ex != null) p.putAll(Rec.of(ex));
            positions.put(p.s("ID"), p);
        }
        JSONArray fs = seed.getJSONArray("fairs");
        for (int i = 0; i < fs.length(); i++) {
            JSONObject f = fs.getJSONObject(i);
            LocalDate from = startDay.plusDays(f.getInt("start"));
            Rec fair = new Rec().with("ID", f.getString("ID")).with("ZPHNAME", f.getString("ZPHNAME")).with("ZPHTYPE", f.getString("ZPHTYPE"))
                    .with("STARTTIME", from.format(DAY) + " " + f.getString("from"))
                    .with("DEADTIME", from.plusDays(f.getInt("days")).format(DAY) + " " + f.getString("to"))
                    .with("ZPHLOCATION", f.getString("ZPHLOCATION")).with("ZPHSM", f.getString("ZPHSM"))
                    .with("IMGPATH", "img/fair_" + f.getString("ID") + ".png");
            fairs.put(fair.s("ID"), fair);
            JSONArray bs = f.getJSONArray("booths");
            for (int j = 0; j < bs.length(); j++) {
                JSONArray b = bs.getJSONArray(j), pids = b.getJSONArray(2);
                List<String> ids = new ArrayList<>();
                for (int k = 0; k < pids.length(); k++) ids.add(pids.getString(k));
                booths.add(new Rec().with("NO", b.getString(0)).with("FAIRID", fair.s("ID")).with("UNITID", b.getString(1))
                        .with("POSITIONIDS", String.join(",", ids)));
            }
        }
        JSONArray cs = seed.getJSONArray("consults");
        for (int i = 0; i < cs.length(); i++) {
            Rec c = Rec.of(cs.getJSONObject(i));
            consults.put(c.s("ID"), c.with("PHOTOPATH", "img/consult_" + c.s("ID") + ".png"));
        }
        JSONArray ss = seed.getJSONArray("slides");
        for (int i = 0; i < ss.length(); i++) {
            Rec s = Rec.of(ss.getJSONObject(i));
            slides.add(s.with("IMGPATH", "img/slide_" + s.s("ID") + ".png").with("URLPATH", "page/slide_" + s.s("ID") + ".html")
                    .with("CREATETIME", startDay.minusDays(3L * i + 1).format(DAY)));
            pages.put("slide_" + s.s("ID"), new String[]{s.s("TITLE"), "<p>" + s.s("CONTENT") + "</p>"});
        }
        JSONArray hk = seed.getJSONArray("hotKeys");
        for (int i = 0; i < hk.length(); i++) searchCounts.put(hk.getJSONArray(i).getString(0), hk.getJSONArray(i).getInt(1));
        JSONObject pg = seed.getJSONObject("pages");
        for (Iterator<String> it = pg.keys(); it.hasNext(); ) {
            String k = it.next();
            pages.put(k, new String[]{pg.getJSONArray(k).getString(0), pg.getJSONArray(k).getString(1)});
        }
        JSONArray ns = seed.getJSONArray("notices");
        for (int i = 0; i < ns.length(); i++) {
            JSONObject n = ns.getJSONObject(i);
            notices.add(new Rec().with("ID", n.getString("ID")).with("TALENTID", n.optString("TALENT")).with("TITLE", n.getString("TITLE"))
                    .with("CONTENT", n.getString("CONTENT")).with("SORT", n.getString("SORT"))
                    .with("SENDDATE", startDay.plusDays(n.getInt("day")).atTime(9, i * 7).format(MINUTE)));
        }
        loadDemo(seed.getJSONObject("demo"));
    }

    private void loadDemo(JSONObject d) throws JSONException {
        Rec u = Rec.of(d.getJSONObject("user"));
        String id = u.s("ID");
        users.put(id, u);
        Rec t = newTalent(id);
        t.putAll(Rec.of(d.getJSONObject("talent")));
        talents.put(id, derive(t));
        for (String key : new String[]{"educations", "works"}) {
            JSONArray a = d.getJSONArray(key);
            for (int i = 0; i < a.length(); i++)
                (key.equals("works") ? works : educations).add(Rec.of(a.getJSONObject(i)).with("TALENTID", id));
        }
        JSONArray a = d.getJSONArray("deliveries");
        for (int i = 0; i < a.length(); i++) {
            JSONArray r = a.getJSONArray(i);
            deliveries.add(new Rec().with("ID", r.getString(0)).with("TALENTID", id).with("POSITIONID", r.getString(1))
                    .with("OPETIME", startDay.minusDays(r.getInt(2)).format(DAY)).with("VIEW_MAR", r.getString(3)));
        }
        a = d.getJSONArray("favourites");
        for (int i = 0; i < a.length(); i++) {
            JSONArray r = a.getJSONArray(i);
            favourites.add(new Rec().with("ID", r.getString(0)).with("TALENTID", id).with("POSITIONID", r.getString(1))
                    .with("FAVDATE", startDay.minusDays(r.getInt(2)).format(DAY)));
        }
        a = d.getJSONArray("interviews");
        for (int i = 0; i < a.length(); i++) {
            JSONObject r = a.getJSONObject(i);
            Rec iv = new Rec().with("ID", r.getString("ID")).with("TALENTID", id).with("POSITIONID", r.getString("POS"))
                    .with("SENDTIME", startDay.plusDays(r.getInt("day")).format(DAY) + " " + r.getString("time"))
                    .with("IFGWTJ", r.getString("IFGWTJ")).with("PLACE", r.getString("PLACE")).with("CONTACT", r.getString("CONTACT"))
                    .with("LXRTEL", r.getString("TEL")).with("OPINION", r.optString("OPINION"));
            if (!iv.s("OPINION").isEmpty()) iv.with("ANSWERTIME", startDay.minusDays(4).atTime(10, 0).format(MINUTE));
            interviews.add(iv);
        }
        a = d.getJSONArray("signups");
        for (int i = 0; i < a.length(); i++) addTicket(a.getJSONArray(i).getString(0), id, a.getJSONArray(i).getString(1));
        a = d.getJSONArray("consults");
        for (int i = 0; i < a.length(); i++) consultApps.add(id + "|" + a.getString(i));
        a = d.getJSONArray("readNotices");
        for (int i = 0; i < a.length(); i++) noticeRead.add(id + "|" + a.getString(i));
    }

    private void addArea(String id, String name, String parent, String sort) {
        Rec r = new Rec().with("ID", id).with("NAME", name).with("PARENTID", parent).with("SORT", sort);
        areas.add(r);
        areaById.put(id, r);
    }

    /** Fills a position's derived fields from its unit, place and category. */
    private void derivePosition(Rec p, int recDaysAgo, int lastDays) {
        Rec unit = units.get(p.s("UNITID")), dist = areaById.get(p.s("DISTID")), city = areaById.get(dist.s("PARENTID"));
        Rec cat = treeItemByName("position", p.s("CATEGORY")), trade = treeItemByName("trade", unit.s("TRADENAME"));
        String rec = startDay.minusDays(recDaysAgo).format(DAY);
        String pay = p.s("MINPAY").isEmpty() ? "面议" : p.s("MINPAY") + "-" + p.s("MAXPAY") + "元/月";
        String exp = p.s("CYYQ").isEmpty() || p.s("CYYQ").equals("0") ? "经验不限" : p.s("CYYQ") + "年以上工作经验";
        p.with("UNITNAME", unit.s("NAME")).with("TRADE", unit.s("TRADENAME")).with("CITYID", city.s("ID"))
                .with("PROVID", city.s("PARENTID")).with("CITYNAME", city.s("NAME")).with("DISTNAME", dist.s("NAME"))
                .with("ADDRESS", city.s("NAME") + dist.s("NAME")).with("CATEGORYID", cat == null ? "" : cat.s("ID"))
                .with("CATBRANCH", branchName("position", cat)).with("TRADEBRANCH", branchName("trade", trade))
                .with("RECTIME", rec).with("SXRQ", rec).with("LASTMD", startDay.plusDays(lastDays).format(DAY))
                .with("FBFS", "网络招聘").with("WORKNATURE", "全职").with("SEXREQUIRE", "不限").with("LOWAGE", "18").with("UPPERAGE", "45")
                .with("CONSORT", "不限")
                .with("PAY_DCR", "<p>薪资：" + pay + "</p><p>福利：" + (p.s("SALARYDESC").isEmpty() ? "面谈" : p.s("SALARYDESC").replace(",", "、")) + "</p>")
                .with("P_REQ", "<p>岗位：" + p.s("NAME") + "，招聘" + p.s("ZPNUMBER") + "人</p><p>学历：" + p.s("SCHOOLAGE")
                        + "及以上</p><p>经验：" + exp + "</p><p>工作地点：" + unit.s("ADDRESS") + "</p>");
    }

    private String branchName(String tree, Rec leaf) {
        if (leaf == null) return "";
        for (Rec r : trees.get(tree)) if (r.s("ID").equals(leaf.s("PARENTID"))) return r.s("NAME");
        return "";
    }

    Rec treeItemByName(String tree, String name) {
        for (Rec r : trees.get(tree)) if (r.s("NAME").equals(name)) return r;
        return null;
    }

    static final String[] TALENT_KEYS = {"ID", "REALNAME", "SEX", "RACE", "MARRIAGE", "DATEOFBIRTH", "CURADDR", "TOPESTEDU",
            "FIRSTREAL", "SCHOOL", "GRADUATETIME", "MOBILE", "EMAIL", "OLCONTACT", "HOME", "WORKAGE", "POSITIONSTATE", "WORKMODE",
            "H_ADDR", "TRADE1", "TRADE2", "PONAME", "JOBTYPE1", "PAY", "WORKABILITY", "PHOTOPATH", "CVVISIBLE", "HOPE1JOBID1",
            "HOPEAREA1", "HOPE1JOBID2", "H_CITY1", "HOPE1JOBID3", "H_DISTRICT1", "CURRPLACEID1", "CURRPLACEID2", "CURRPLACEID3",
            "CURRENTPLACE", "CUR_CITY", "CUR_COUNTY", "FIRSTYPEID", "TRADE1ID", "TRADE2ID", "JOBTYPE1ID", "JOBTYPE2ID",
            "IFSYSTEMPUSH", "IFBUSSNESSPUSH", "PONAME1", "JOBTYPE2"};

    Rec newTalent(String id) {
        Rec t = new Rec();
        for (String k : TALENT_KEYS) t.put(k, "");
        return t.with("ID", id).with("CVVISIBLE", "是").with("IFSYSTEMPUSH", "是").with("IFBUSSNESSPUSH", "是");
    }

    /** Re-derives H_ADDR and CURADDR (the app shows them but never sends them). */
    static Rec derive(Rec t) {
        return t.with("H_ADDR", place(t.s("HOPEAREA1"), t.s("H_CITY1"), t.s("H_DISTRICT1")))
                .with("CURADDR", place(t.s("CURRENTPLACE"), t.s("CUR_CITY"), t.s("CUR_COUNTY")));
    }

    /** Province + city + district, dropping a city named like its province (直辖市). */
    static String place(String prov, String city, String dist) {
        return prov + (city.equals(prov) ? "" : city) + dist;
    }

    String nextId() { return String.valueOf(++seq); }

    Rec addTicket(String ticketId, String talentId, String fairId) {
        Rec t = talents.get(talentId);
        Rec ticket = new Rec().with("ID", ticketId).with("TALENTID", talentId).with("FAIRID", fairId)
                .with("MAJOR", t.s("FIRSTREAL")).with("SCHOOLING", t.s("TOPESTEDU")).with("CREATETIME", LocalDateTime.now().format(MINUTE));
        tickets.add(ticket);
        return ticket;
    }

    /** Wall-clock milliseconds via Instant (Robolectric rewrites System.currentTimeMillis in classes it loads). */
    static long millis() { return java.time.Instant.now().toEpochMilli(); }
    LocalDate today() { return LocalDate.now(); }
    String todayText() { return today().format(DAY); }
    boolean open(Rec position) { return position.s("LASTMD").compareTo(todayText()) >= 0; }
    boolean ended(Rec fair) { return fair.s("DEADTIME").substring(0, 10).compareTo(todayText()) < 0; }

    String userIdByToken(String token) { return token == null ? null : tokens.get(token); }
    boolean loggedIn(String userId) { return tokens.containsValue(userId); }
    Rec userByName(String mobile) {
        for (Rec u : users.values()) if (u.s("USERNAME").equals(mobile)) return u;
        return null;
    }
    String login(String userId) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, userId);
        return token;
    }
    boolean recentlyVerified(String mobile) {
        Long t = verified.get(mobile);
        return t != null && millis() - t <= TEN_MINUTES;
    }
    void bumpFieldUpdate() {
        LocalDateTime now = LocalDateTime.now().withNano(0);
        fieldUpdate = now.isAfter(fieldUpdate) ? now : fieldUpdate.plusSeconds(1);
    }

    static <T> List<T> where(Collection<T> all, Predicate<T> p) { return all.stream().filter(p).collect(Collectors.toList()); }
    private static List<Map<String, String>> copies(Collection<Rec> recs) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Rec r : recs) out.add(Collections.unmodifiableMap(new LinkedHashMap<>(r)));
        return out;
    }
    private static Map<String, String> copy(Rec r) { return r == null ? null : Collections.unmodifiableMap(new LinkedHashMap<>(r)); }
    private List<Map<String, String>> of(List<Rec> list, String talentId) {
        return copies(where(list, r -> r.s("TALENTID").equals(talentId)));
    }

    // ---------------------------------------------------------------- read access for tests

    /** The account with that login mobile: ID, USERNAME, PASSWORD; null when not registered. */
    public synchronized Map<String, String> userByMobile(String mobile) { return copy(userByName(mobile)); }
    /** The resume (all 48 TalentBase keys as stored; PHOTOPATH may be relative for seed images). */
    public synchronized Map<String, String> talent(String talentId) { return copy(talents.get(talentId)); }
    /** The talent id of the demo user 13800000000. */
    public synchronized String demoTalentId() { return userByName(DEMO_MOBILE).s("ID"); }
    /** The last verification code sent to that mobile (CODE_GET), or null. */
    public synchronized String lastCode(String mobile) { Rec c = codes.get(mobile); return c == null ? null : c.s("CODE"); }
    /** The valid login tokens of a user. */
    public synchronized List<String> tokensOf(String userId) {
        return tokens.entrySet().stream().filter(e -> e.getValue().equals(userId)).map(Map.Entry::getKey).collect(Collectors.toList());
    }
    public synchronized boolean isTokenValid(String token) { return tokens.containsKey(token); }
    /** Deliveries: ID TALENTID POSITIONID OPETIME VIEW_MAR. */
    public synchronized List<Map<String, String>> deliveries(String talentId) { return of(deliveries, talentId); }
    /** Favourites: ID TALENTID POSITIONID FAVDATE. */
    public synchronized List<Map<String, String>> favourites(String talentId) { return of(favourites, talentId); }
    /** Fair sign-ups, one ticket each: ID (ticket id) TALENTID FAIRID MAJOR SCHOOLING CREATETIME. */
    public synchronized List<Map<String, String>> tickets(String talentId) { return of(tickets, talentId); }
    public synchronized List<Map<String, String>> educations(String talentId) { return of(educations, talentId); }
    public synchronized List<Map<String, String>> works(String talentId) { return of(works, talentId); }
    /** Interview invitations: ID TALENTID POSITIONID SENDTIME IFGWTJ PLACE CONTACT LXRTEL OPINION (同意/拒绝/"") ANSWERTIME. */
    public synchronized List<Map<String, String>> interviews(String talentId) { return of(interviews, talentId); }
    /** The notices that talent sees (personal + broadcasts, minus deleted), with IFREAD 是/否 for them. */
    public synchronized List<Map<String, String>> notices(String talentId) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Rec n : visibleNotices(talentId)) out.add(copy(new Rec(n).with("IFREAD", noticeRead.contains(talentId + "|" + n.s("ID")) ? "是" : "否")));
        return out;
    }
    /** Feedback: ID SUGID CONTENT SORT TIME. */
    public synchronized List<Map<String, String>> advices() { return copies(advices); }
    /** DEVICE_SAVE records: SAVEID DEVICEID DEVICETYPE CHANELID SORT TIME. */
    public synchronized List<Map<String, String>> devices() { return copies(devices); }
    /** INIT calls: DEVICETYPE LASTLOGINVERSION DEVICE_SN TIME. */
    public synchronized List<Map<String, String>> inits() { return copies(inits); }
    /** Ids of the consultants that talent applied for. */
    public synchronized List<String> consultApplications(String talentId) {
        return consultApps.stream().filter(k -> k.startsWith(talentId + "|")).map(k -> k.substring(k.indexOf('|') + 1)).collect(Collectors.toList());
    }
    /** How often a keyword was searched (seed counts included). */
    public synchronized int searchCount(String keyword) { return searchCounts.getOrDefault(keyword, 0); }
    /** A fair: ID ZPHNAME ZPHTYPE STARTTIME DEADTIME ZPHLOCATION ZPHSM IMGPATH. */
    public synchronized Map<String, String> fair(String fairId) { return copy(fairs.get(fairId)); }
    public synchronized List<Map<String, String>> fairs() { return copies(fairs.values()); }
    /** Booths: NO FAIRID UNITID POSITIONIDS (comma list). */
    public synchronized List<Map<String, String>> booths() { return copies(booths); }
    public synchronized Map<String, String> position(String id) { return copy(positions.get(id)); }
    public synchronized List<Map<String, String>> positions() { return copies(positions.values()); }
    public synchronized Map<String, String> unit(String id) { return copy(units.get(id)); }
    /** An uploaded file's bytes by the last path segment of its URL, or null. */
    public synchronized byte[] upload(String name) { return uploads.get(name); }
    public synchronized String lastVersion() { return lastVersion; }
    public synchronized String fieldUpdateDate() { return fieldUpdate.format(SECOND); }

    // ---------------------------------------------------------------- test hooks (no app endpoint creates these)

    /** Sets ANDROID_LAST_VERSION in later INIT answers (seed "1.0.0" = the app's own version). */
    public synchronized void setLastVersion(String version) { lastVersion = version; }
    /** Sets ANDROID_MUST_UPDATE ("0" in the seed). */
    public synchronized void setMustUpdate(String value) { mustUpdate = value; }
    /** Adds a dictionary row and bumps FIELD_UPDATE_DATE; returns the row id. */
    public synchronized String addDictionary(String fieldName, String value) {
        long n = dictionary.stream().filter(r -> r.s("FIELD_NAME").equals(fieldName)).count();
        String id = "D" + nextId();
        dictionary.add(new Rec().with("ID", id).with("FIELD_NAME", fieldName).with("FIELD_VALUE", value).with("SORT", n + 1));
        bumpFieldUpdate();
        return id;
    }
    /** Adds a notice: personal when talentId is given, else a broadcast (广播信息). Returns its id. */
    public synchronized String addNotice(String talentId, String title, String content) {
        String id = nextId();
        boolean personal = talentId != null && !talentId.isEmpty();
        notices.add(new Rec().with("ID", id).with("TALENTID", personal ? talentId : "").with("TITLE", title).with("CONTENT", content)
                .with("SORT", personal ? "个人消息" : "广播信息").with("SENDDATE", LocalDateTime.now().format(MINUTE)));
        return id;
    }
    /** Adds an interview invitation for a talent to a position; sendTime "yyyy-MM-dd HH:mm". Returns its id. */
    public synchronized String addInterview(String talentId, String positionId, String sendTime, boolean recommended) {
        String id = nextId();
        Rec unit = units.get(positions.get(positionId).s("UNITID"));
        interviews.add(new Rec().with("ID", id).with("TALENTID", talentId).with("POSITIONID", positionId).with("SENDTIME", sendTime)
                .with("IFGWTJ", recommended ? "是" : "否").with("PLACE", unit.s("ADDRESS")).with("CONTACT", "人事部")
                .with("LXRTEL", "0537-2000000").with("OPINION", ""));
        return id;
    }

    List<Rec> visibleNotices(String talentId) {
        return where(notices, n -> (n.s("SORT").equals("广播信息") || (!talentId.isEmpty() && n.s("TALENTID").equals(talentId)))
                && !noticeDeleted.contains(talentId + "|" + n.s("ID")));
    }
}
