// Stand-in for the rczp app's backend server (not the real service): the endpoint handlers. Each
// answer is computed from the Store.
package stubserver;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.*;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import stubserver.Store.Rec;

final class Api {
    /** A server-reported failure: {"success":false,"msg":…,"error_code":code}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(String msg, int code) { super(msg); this.code = code; }
    }

    static final class Part {
        final String filename, contentType;
        final byte[] bytes;
        Part(String filename, String contentType, byte[] bytes) { this.filename = filename; this.contentType = contentType; this.bytes = bytes; }
    }

    /** One request: parameters ("", "null" and missing all read as ""), uploaded files, and the public base URL. */
    static final class Req {
        final Map<String, String> params;
        final Map<String, Part> files;
        final String base;
        Req(Map<String, String> params, Map<String, Part> files, String base) { this.params = params; this.files = files; this.base = base; }
        String p(String key) {
            String v = params.get(key);
            return v == null || v.trim().isEmpty() || v.trim().equals("null") ? "" : v.trim();
        }
        boolean has(String key) { return !p(key).isEmpty(); }
        List<String> list(String key) {
            return Arrays.stream(p(key).split("[,，]")).map(String::trim).filter(s -> !s.isEmpty() && !s.equals("null")).distinct().collect(Collectors.toList());
        }
    }

    static final Set<String> IMAGE_KEYS = Set.of("QYIMAGE", "IMGPATH", "PHOTOPATH", "URLPATH", "avatar");
    static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    static final String[] POSITION = {"ID", "NAME", "UNITID", "UNITNAME", "MINPAY", "MAXPAY", "ADDRESS", "CYYQ", "SCHOOLAGE", "ZPNUMBER", "FBFS", "LASTMD", "RECTIME"};
    static final String[] POSITION_BASE = {"ID", "NAME", "SXRQ", "UNITNAME", "ADDRESS", "CYYQ", "MINPAY", "MAXPAY", "SCHOOLAGE", "CONSORT", "WORKNATURE",
            "ZPNUMBER", "SEXREQUIRE", "LOWAGE", "UPPERAGE", "SALARYDESC", "PAY_DCR", "P_REQ", "UNITID", "LASTMD"};
    static final String[] UNIT = {"ID", "QYIMAGE", "NAME", "TRADENAME", "SORT", "SCOPE", "WEB", "ADDRESS", "INTRODUCTION"};
    static final String[] RECRUIT = {"ID", "ZPHNAME", "ZPHTYPE", "STARTTIME", "DEADTIME", "TOTALCOUNT", "COUNTED", "ZPHLOCATION", "ZPHSM", "IMGPATH", "IFSIGNUP"};
    static final String[] AREA = {"ID", "NAME", "PARENTID", "SORT"};
    static final Map<String, Integer> RECTIME_DAYS = Map.of("一天内", 1, "两天内", 2, "一周内", 7, "两周内", 14, "一月内", 30, "俩月内", 60, "两月内", 60, "半年内", 182);

    private final Store st;
    private final Map<String, Function<Req, JSONObject>> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    Api(Store store) {
        st = store;
        // accounts
        route("PostSysInitInfo", this::init);
        route("PostTalentLogin", this::login);
        route("PostTalentLoginOut", this::logout);
        route("PostCheckUserName", this::verifyNew);
        route("PostCheckUserNameForMP", this::verifyRegistered);
        route("PostVerifyCode", this::codeGet);
        route("code_verify", this::codeVerify);
        route("PostTalentRegister", this::register);
        route("PostModifyTalentPass", this::password);
        route("PostUploadImage", this::upload);
        route("client_save", this::clientSave);
        route("client_get", this::clientGet);
        route("data_remove", r -> ok("操作成功"));
        route("PostDeviceSave", this::deviceSave);
        route("PostSuggestion", this::advice);
        route("PostSetupPushMessage", this::push);
        // lookups
        route("PostDictionaryList", r -> page(r, outAll(r, st.dictionary, "ID", "FIELD_NAME", "FIELD_VALUE", "SORT")));
        route("PostAreaList", this::areas);
        route("PostCityList", this::cities);
        route("PostDistrctList", r -> page(r, outAll(r, Store.where(st.areas, a -> a.s("SORT").equals("县区") && a.s("PARENTID").equals(r.p("parentId"))), AREA)));
        route("PostSysMajorList", r -> children(r, "major"));
        route("PostSysPositionList", r -> children(r, "position"));
        route("PostSysTradeList", r -> children(r, "trade"));
        route("PostFindSysMajorList", r -> find(r, "major"));
        route("PostFindSysPosList", r -> find(r, "position"));
        route("PostFindSysTradeList", r -> find(r, "trade"));
        // positions and companies
        route("PostGetSlide", r -> page(r, outAll(r, st.slides, "ID", "TITLE", "CONTENT", "IMGPATH", "BCOUNT", "CREATETIME", "URLPATH")));
        route("PostHotPosition", this::hot);
        route("PostMoreHotPosition", this::moreHot);
        route("PostSearchPosition", this::search);
        route("PostHotSearchKey", this::hotKeys);
        route("PostPositionBase", r -> array(out(r, position(r.p("PositionId")), POSITION_BASE)));
        route("PostUnitBase", r -> array(out(r, unit(r.p("UnitId")), UNIT)));
        route("PostGetUnitPositon", r -> page(r, outAll(r, sorted(Store.where(st.positions.values(),
                p -> st.open(p) && p.s("UNITID").equals(unit(r.p("UnitId")).s("ID"))), false), POSITION)));
        // applying, favourites, matching
        route("PostSendResume", this::sendResume);
        route("PostSendMulResume", this::sendMany);
        route("PostResumeForTalentList", this::deliveries);
        route("PostDelResumeForTalentList", r -> delete(r, st.deliveries, "ResumeIds"));
        route("PostCollectionPositon", this::collect);
        route("PostPositionFavoForTalentList", this::favourites);
        route("PostDelPositionFavoForTalent", r -> delete(r, st.favourites, "favoId"));
        route("PostMatchPosition", this::matchPosition);
        route("PostMatchPositionList", this::matchList);
        // resume
        route("PostTalentBase", r -> array(out(r, talentRead(r), Store.TALENT_KEYS)));
        route("PostTalentEducation", r -> array(outAll(r, rows(st.educations, talentRead(r)), "ID", "EDUORGANIZATION", "FIRSTTYPE", "EDUTYPE", "STARTTIME", "GRADUATETIME")));
        route("PostTalentWork", r -> array(outAll(r, rows(st.works, talentRead(r)), "ID", "COMPANYNAME", "JOBNAME", "TRADE", "MONTHLYPAY", "SELFASSESSMENT", "STARTTIME", "ENDTIME", "SCOPE")));
        route("PostTalentIntegrity", r -> array(baseModel(String.valueOf(completeness(talentRead(r))))));
        route("PostMyBaseIndex", this::myIndex);
        route("PostSetTalentVisible", this::visible);
        route("PostModifyFirstTalentBase", this::modifyFirst);
        route("PostModifySecondTalentBase", this::modifySecond);
        route("PostModifyThreeTalentBase", this::modifyThree);
        route("PostModifyTalentBaseWorkAbility", this::modifyAbility);
        route("PostModifyTalentEducation", this::addEducation);
        route("PostModifyTalentWork", this::addWork);
        route("PostDelTalentWorkList", r -> delete(r, st.works, "WorkId"));
        // interviews
        route("PostInterViewForTalentList", this::interviews);
        route("PostInterViewForTalentDetails", r -> array(interviewJson(r, interview(r, me(r, null)))));
        route("PostInterViewTalentOpinion", this::opinion);
        // fairs, booths, tickets
        route("PostRecruitList", this::fairs);
        route("PostRecruitBase", this::fair);
        route("PostRecruitBookUnit", this::fairUnits);
        route("PostRecruitSignUp", this::signUp);
        route("PostGetMyTicket", this::myTickets);
        route("PostGetTicket", this::getTicket);
        route("PostScanBooth", this::scanBooth);
        route("PostScanBoothPositionList", this::boothPositions);
        // messages, consultants
        route("PostMessageList", this::notices);
        route("PostMessageOprate", this::noticeOperate);
        route("PostConsultList", this::consults);
        route("PostApplyConsult", this::applyConsult);
    }

    private void route(String name, Function<Req, JSONObject> handler) { routes.put(name.toLowerCase(Locale.ROOT), handler); }

    boolean knows(String name) { return routes.containsKey(name.toLowerCase(Locale.ROOT)); }

    /** Runs one endpoint under the store's lock and returns the envelope. */
    JSONObject call(String name, Req r) {
        synchronized (st) {
            try {
                return routes.get(name.toLowerCase(Locale.ROOT)).apply(r);
            } catch (Fail f) {
                return envelope(false, f.getMessage(), f.code);
            }
        }
    }

    // ---------------------------------------------------------------- envelope and output helpers

    static JSONObject envelope(boolean success, String msg, int code) {
        try {
            return new JSONObject().put("success", success).put("msg", msg).put("error_code", code);
        } catch (JSONException e) { throw new IllegalStateException(e); }
    }
    static JSONObject ok(String msg) { return envelope(true, msg, 0); }
    static Fail fail(String msg) { return new Fail(msg, 1); }
    static JSONObject with(JSONObject o, String key, Object value) {
        try { return o.put(key, value); } catch (JSONException e) { throw new IllegalStateException(e); }
    }
    static JSONObject array(JSONObject... items) { return array(Arrays.asList(items)); }
    static JSONObject array(List<JSONObject> items) { return array("获取成功", items); }
    static JSONObject array(String msg, List<JSONObject> items) { return with(ok(msg), "infor", new JSONArray(items)); }

    /** The one paging helper: PageSize/CurPage (or pageSize/curPage), 1-based; without them the whole list. */
    static JSONObject page(Req r, List<JSONObject> all) {
        List<JSONObject> items = all;
        String size = r.has("PageSize") ? r.p("PageSize") : r.p("pageSize"), cur = r.has("CurPage") ? r.p("CurPage") : r.p("curPage");
        if (!size.isEmpty() || !cur.isEmpty()) {
            int n = positive(size, 10), from = Math.min((positive(cur, 1) - 1) * n, all.size());
            items = all.subList(from, Math.min(from + n, all.size()));
        }
        return with(ok("获取成功"), "infor", with(with(new JSONObject(), "totalCount", all.size()), "listItems", new JSONArray(items)));
    }
    static int positive(String s, int dflt) {
        try { int v = Integer.parseInt(s.trim()); return v > 0 ? v : dflt; } catch (NumberFormatException e) { return dflt; }
    }

    /** Copies the given keys as strings ("" when unset); relative image paths become absolute on the base URL. */
    static JSONObject out(Req r, Map<String, String> src, String... keys) {
        JSONObject o = new JSONObject();
        for (String k : keys) {
            String v = src.get(k) == null ? "" : src.get(k);
            with(o, k, IMAGE_KEYS.contains(k) && !v.isEmpty() && !v.startsWith("http") ? r.base + v : v);
        }
        return o;
    }
    static List<JSONObject> outAll(Req r, Collection<? extends Map<String, String>> src, String... keys) {
        List<JSONObject> l = new ArrayList<>();
        for (Map<String, String> m : src) l.add(out(r, m, keys));
        return l;
    }
    static JSONObject baseModel(String... values) {
        JSONObject o = new JSONObject();
        for (int i = 0; i < 5; i++) with(o, "strKey" + (i + 1), i < values.length ? values[i] : "");
        return o;
    }
    static String now() { return LocalDateTime.now().format(Store.MINUTE); }

    // ---------------------------------------------------------------- identity

    /** The user of the first valid token among token / TalentToken / talentToken, or null. */
    private String tokenUser(Req r) {
        for (String k : new String[]{"token", "TalentToken", "talentToken"}) {
            String uid = st.userIdByToken(r.p(k));
            if (uid != null) return uid;
        }
        return null;
    }

    /** A write with a token: the token's talent; an id sent under idKey must be that same talent. */
    private Rec me(Req r, String idKey) {
        String uid = tokenUser(r);
        if (uid == null) throw new Fail("请先登录", 2);
        if (idKey != null && r.has(idKey) && !r.p(idKey).equals(uid)) throw fail("无权操作");
        return st.talents.get(uid);
    }

    /** A write that sends only a user id (the app sends no token there): the user must hold a valid login token. */
    private Rec byId(Req r, String idKey) {
        String uid = tokenUser(r), id = r.p(idKey);
        if (uid != null) {
            if (!id.isEmpty() && !id.equals(uid)) throw fail("无权操作");
            return st.talents.get(uid);
        }
        if (id.isEmpty()) throw new Fail("请先登录", 2);
        if (!st.users.containsKey(id)) throw fail("用户不存在");
        if (!st.loggedIn(id)) throw new Fail("请先登录", 2);
        return st.talents.get(id);
    }

    /** A read keyed by TalentId (no token needed); falls back to the token's user. */
    private Rec talentRead(Req r) {
        String id = r.has("TalentId") ? r.p("TalentId") : tokenUser(r);
        Rec t = id == null ? null : st.talents.get(id);
        if (t == null) throw fail("用户不存在");
        return t;
    }

    private static void require(Req r, String key, String msg) { if (!r.has(key)) throw fail(msg); }

    // ---------------------------------------------------------------- accounts

    private JSONObject init(Req r) {
        st.inits.add(new Rec().with("DEVICETYPE", r.p("DEVICETYPE")).with("LASTLOGINVERSION", r.p("LASTLOGINVERSION"))
                .with("DEVICE_SN", r.p("DEVICE_SN")).with("TIME", now()));
        String base = r.base, share = "我在用人才招聘App找工作，职位多、招聘会信息全，快来下载吧：" + base + "page/download.html";
        JSONObject info = new JSONObject();
        String[][] kv = {{"SYS_WEB_SERVICE", base}, {"SYS_PLUGINS", ""}, {"START_IMG", base + "img/start.png"},
                {"ANDROID_MUST_UPDATE", st.mustUpdate}, {"ANDROID_LAST_VERSION", st.lastVersion}, {"SYS_CHAT_IP", ""},
                {"SYS_CHAT_PORT", ""}, {"SYS_CHAR_PORT", ""}, {"SYS_SERVICE_PHONE", "400-000-0000"},
                {"ANDROID_UPDATE_URL", base + "download/rczp.apk"}, {"MSG_INVITE", "邀请您使用人才招聘App：" + base + "page/download.html"},
                {"START_AD_IMGURL", base + "img/ad.png"}, {"START_AD_WEBURL", base + "page/ad.html"},
                {"FIELD_UPDATE_DATE", st.fieldUpdate.format(Store.SECOND)}, {"ABOUTUS", "page/aboutus.html"},
                {"AGREEMENTUNIT", "page/agreement_unit.html"}, {"AGREEMENTTALENT", "page/agreement_talent.html"},
                {"QUESTIONSUNIT", "page/questions_unit.html"}, {"QUESTIONSTALENT", "page/questions_talent.html"},
                {"SHAREUNIT", share}, {"SHARETALENT", share}};
        for (String[] e : kv) with(info, e[0], e[1]);
        with(info, "SYS_PAGESIZE", 10);
        return array("初始化成功", List.of(info));
    }

    private JSONObject login(Req r) {
        Rec u = st.userByName(r.p("userName"));
        if (u == null || !r.has("userPass") || !u.s("PASSWORD").equals(r.params.get("userPass"))) throw fail("用户名或密码错误");
        String token = st.login(u.s("ID")), id = u.s("ID"), name = u.s("USERNAME");
        JSONObject user = new JSONObject();
        String[][] kv = {{"id", id}, {"ID", id}, {"TalentId", id}, {"token", token}, {"TOKEN", token}, {"TalentToken", token},
                {"username", name}, {"USERNAME", name}, {"LOGINNAME", name}, {"MOBILE", name}};
        for (String[] e : kv) with(user, e[0], e[1]);
        return array("登录成功", List.of(user));
    }

    private JSONObject logout(Req r) {
        for (String k : new String[]{"TalentToken", "token", "talentToken"}) if (r.has(k)) st.tokens.remove(r.p(k));
        return ok("退出成功");
    }

    private String mobile(Req r, String key) {
        String m = r.p(key);
        if (!MOBILE.matcher(m).matches()) throw fail("手机号格式不正确");
        return m;
    }

    private JSONObject verifyNew(Req r) {
        if (st.userByName(mobile(r, "userName")) != null) throw fail("该手机号已注册");
        return ok("该手机号可以注册");
    }

    private JSONObject verifyRegistered(Req r) {
        Rec u = st.userByName(r.p("userName"));
        if (u == null) throw fail("该手机号未注册");
        return array("该手机号已注册", List.of(baseModel(u.s("ID"), u.s("USERNAME"))));
    }

    private JSONObject codeGet(Req r) {
        String m = mobile(r, "mobile"), code = String.format("%06d", random.nextInt(1_000_000));
        st.codes.put(m, new Rec().with("CODE", code).with("TIME", Store.millis()));
        // No SMS goes out here: the six-digit code is only printed to standard output, while the
        // real backend texts it to the mobile number.
        System.out.println("SMS to " + m + ": " + code);
        return ok("验证码已发送");
    }

    private JSONObject codeVerify(Req r) {
        Rec c = st.codes.get(r.p("username"));
        if (c == null || !c.s("CODE").equals(r.p("code")) || Store.millis() - Long.parseLong(c.s("TIME")) > Store.TEN_MINUTES)
            throw fail("验证码错误");
        String temp = UUID.randomUUID().toString().replace("-", "");
        st.tempTokens.put(temp, new Rec().with("MOBILE", r.p("username")).with("TIME", Store.millis()));
        st.verified.put(r.p("username"), Store.millis());
        return array("验证成功", List.of(baseModel(temp, r.p("username"))));
    }

    private JSONObject register(Req r) {
        String m = mobile(r, "MOBILE");
        if (st.userByName(m) != null) throw fail("该手机号已注册");
        Rec temp = st.tempTokens.get(r.p("temp_token"));
        if (temp == null || !temp.s("MOBILE").equals(m)) throw fail("请先验证手机号");
        require(r, "LOGINPASSWORD", "请输入密码");
        String id = st.nextId();
        st.users.put(id, new Rec().with("ID", id).with("USERNAME", m).with("PASSWORD", r.params.get("LOGINPASSWORD")));
        Rec t = st.newTalent(id).with("MOBILE", m);
        for (String k : new String[]{"REALNAME", "SEX", "DATEOFBIRTH", "TOPESTEDU", "FIRSTREAL", "SCHOOL", "GRADUATETIME", "PONAME",
                "JOBTYPE1", "HOPE1JOBID1", "HOPEAREA1", "HOPE1JOBID2", "H_CITY1", "HOPE1JOBID3", "H_DISTRICT1", "JOBTYPE1ID"}) t.with(k, r.p(k));
        st.talents.put(id, Store.derive(t));
        return array("注册成功", List.of(baseModel(id, st.login(id))));
    }

    private JSONObject password(Req r) {
        Rec u = st.users.get(r.p("userId"));
        if (u == null) throw fail("用户不存在");
        String uid = tokenUser(r);
        if (uid != null ? !uid.equals(u.s("ID")) : !(st.recentlyVerified(u.s("USERNAME")) || st.loggedIn(u.s("ID")))) throw fail("无权操作");
        require(r, "newPass", "请输入新密码");
        u.with("PASSWORD", r.params.get("newPass"));
        return ok("密码修改成功");
    }

    private JSONObject upload(Req r) {
        Rec t = me(r, "keyId");
        Part f = r.files.get("PHOTOPATH");
        if (f == null || f.bytes.length == 0) throw fail("请选择图片");
        String ext = f.filename.toLowerCase(Locale.ROOT).endsWith(".png") || f.contentType.contains("png") ? ".png" : ".jpg";
        String name = "u" + st.nextId() + ext;
        st.uploads.put(name, f.bytes);
        if (r.p("keyType").equals("1") || !r.has("keyType")) t.with("PHOTOPATH", r.base + "upload/" + name);
        return ok("上传成功");
    }

    private JSONObject clientSave(Req r) {
        Rec t = me(r, null);
        String[][] map = {{"nickname", "NICKNAME"}, {"sex", "SEX"}, {"district_name", "DISTRICT_NAME"}, {"mobile", "MOBILE"}};
        for (String[] e : map) if (r.has(e[0])) t.with(e[1], r.p(e[0]));
        return ok("保存成功");
    }

    private JSONObject clientGet(Req r) {
        String id = r.has("id") ? r.p("id") : tokenUser(r);
        Rec t = id == null ? null : st.talents.get(id);
        if (t == null) throw fail("用户不存在");
        String nick = t.s("NICKNAME").isEmpty() ? t.s("REALNAME") : t.s("NICKNAME");
        Rec c = new Rec().with("client_id", t.s("ID")).with("nickname", nick).with("charindex", "").with("avatar", t.s("PHOTOPATH"))
                .with("sex", t.s("SEX")).with("district_name", t.s("DISTRICT_NAME").isEmpty() ? t.s("CURADDR") : t.s("DISTRICT_NAME"))
                .with("selfsign", t.s("WORKABILITY")).with("lng", "").with("lat", "").with("clientlevel", "");
        return array(out(r, c, c.keySet().toArray(new String[0])));
    }

    private JSONObject deviceSave(Req r) {
        Rec t = byId(r, "SaveId");
        st.devices.removeIf(d -> d.s("SAVEID").equals(t.s("ID")) && d.s("DEVICEID").equals(r.p("DeviceId")));
        st.devices.add(new Rec().with("SAVEID", t.s("ID")).with("DEVICEID", r.p("DeviceId")).with("DEVICETYPE", r.p("DeviceType"))
                .with("CHANELID", r.p("ChanelId")).with("SORT", r.p("Sort")).with("TIME", now()));
        return ok("保存成功");
    }

    private JSONObject advice(Req r) {
        Rec t = byId(r, "SugId");
        require(r, "Content", "请输入反馈内容");
        st.advices.add(new Rec().with("ID", st.nextId()).with("SUGID", t.s("ID")).with("CONTENT", r.p("Content")).with("SORT", r.p("Sort")).with("TIME", now()));
        return ok("提交成功，感谢您的反馈");
    }

    private JSONObject push(Req r) {
        Rec t = byId(r, "ApplyId");
        String v = r.p("Oprate");
        if (!v.equals("是") && !v.equals("否")) throw fail("参数错误");
        t.with(r.p("UserSort").equals("系统消息") ? "IFSYSTEMPUSH" : "IFBUSSNESSPUSH", v);
        return ok("设置成功");
    }

    // ---------------------------------------------------------------- lookups

    private JSONObject areas(Req r) {
        JSONObject infor = new JSONObject();
        String[] sorts = {"省份", "城市", "县区"};
        for (int i = 0; i < 3; i++) {
            String sort = sorts[i];
            with(infor, "area" + i, new JSONArray(outAll(r, Store.where(st.areas, a -> a.s("SORT").equals(sort)), AREA)));
        }
        return with(ok("获取成功"), "infor", infor);
    }

    private JSONObject cities(Req r) {
        String parent = r.p("parentId");
        boolean all = parent.isEmpty() || parent.equals("ROOT") || parent.equals("0");
        return page(r, outAll(r, Store.where(st.areas, a -> a.s("SORT").equals("城市") && (all || a.s("PARENTID").equals(parent))), AREA));
    }

    private JSONObject children(Req r, String tree) {
        String parent = r.has("parentId") ? r.p("parentId") : "ROOT";
        return page(r, outAll(r, Store.where(st.trees.get(tree), i -> i.s("PARENTID").equals(parent)), "ID", "NAME", "IFEND"));
    }

    private JSONObject find(Req r, String tree) {
        String name = r.p("Name").toLowerCase(Locale.ROOT);
        if (name.isEmpty()) return children(r, tree);
        List<Rec> hits = Store.where(st.trees.get(tree), i -> i.s("NAME").toLowerCase(Locale.ROOT).contains(name));
        hits.sort(Comparator.comparing(i -> i.s("IFEND").equals("是") ? 0 : 1));
        return page(r, outAll(r, hits.subList(0, Math.min(50, hits.size())), "ID", "NAME", "IFEND"));
    }

    // ---------------------------------------------------------------- positions

    private Rec position(String id) {
        Rec p = st.positions.get(id);
        if (p == null) throw fail("职位不存在");
        return p;
    }

    private Rec unit(String id) {
        Rec u = st.units.get(id);
        if (u == null) throw fail("企业不存在");
        return u;
    }

    /** Newest first; with hotFirst the flagged hot positions come before the rest. */
    private static List<Rec> sorted(List<Rec> list, boolean hotFirst) {
        Comparator<Rec> c = Comparator.comparing((Rec p) -> p.s("RECTIME")).thenComparing(p -> p.s("ID")).reversed();
        if (hotFirst) c = Comparator.comparing((Rec p) -> p.s("HOT").equals("是") ? 0 : 1).thenComparing(c);
        list.sort(c);
        return list;
    }

    /**
     * The one filter helper: open positions matching every filter the request gives (home place,
     * search place, keywords, categories, trades, publish time, salary bucket and benefits).
     */
    private Predicate<Rec> filter(Req r) {
        List<Predicate<Rec>> f = new ArrayList<>();
        f.add(st::open);
        String dist = r.p("DistrictId"), city = r.p("CityId");
        if (st.areaById.containsKey(dist)) f.add(p -> p.s("DISTID").equals(dist));
        else if (r.has("DistrictName") && !r.p("DistrictName").equals("全城")) f.add(p -> p.s("DISTNAME").equals(r.p("DistrictName")));
        if (st.areaById.containsKey(city)) f.add(p -> p.s("CITYID").equals(city) || p.s("PROVID").equals(city));
        else if (r.has("CityName")) f.add(p -> p.s("CITYNAME").equals(r.p("CityName")) || p.s("ADDRESS").contains(r.p("CityName")));
        List<String> ids = Store.where(r.list("AddressId"), st.areaById::containsKey);
        List<String> names = Store.where(r.list("Address"), n -> !Set.of("不限", "全城", "全国").contains(n));
        if (!ids.isEmpty()) f.add(p -> ids.contains(p.s("DISTID")) || ids.contains(p.s("CITYID")) || ids.contains(p.s("PROVID")));
        else if (!names.isEmpty()) f.add(p -> names.stream().anyMatch(n -> n.equals(p.s("DISTNAME")) || n.equals(p.s("CITYNAME"))
                || n.equals(st.areaById.get(p.s("PROVID")).s("NAME"))));
        String kw = r.p("Keywords").toLowerCase(Locale.ROOT);
        if (!kw.isEmpty()) f.add(p -> (p.s("NAME") + "|" + p.s("UNITNAME") + "|" + p.s("CATEGORY") + "|" + p.s("TRADE")).toLowerCase(Locale.ROOT).contains(kw));
        List<String> cats = r.list("PoSort");
        if (!cats.isEmpty()) f.add(p -> cats.stream().anyMatch(c -> c.equals(p.s("CATEGORY")) || c.equals(p.s("CATBRANCH")) || p.s("NAME").contains(c)));
        List<String> trades = r.list("Trade");
        if (!trades.isEmpty()) f.add(p -> trades.contains(p.s("TRADE")) || trades.contains(p.s("TRADEBRANCH")));
        Integer days = RECTIME_DAYS.get(r.p("Rectime"));
        if (days != null) { String since = st.today().minusDays(days).format(Store.DAY); f.add(p -> p.s("RECTIME").compareTo(since) >= 0); }
        if (r.has("Salary") && !r.p("Salary").equals("不限")) f.add(p -> salaryMatches(p, r.p("Salary")));
        List<String> benefits = r.list("SalarySort");
        if (!benefits.isEmpty()) f.add(p -> Arrays.asList(p.s("SALARYDESC").split(",")).containsAll(benefits));
        return p -> f.stream().allMatch(x -> x.test(p));
    }

    /** Salary bucket "N以下" / "A-B" / "N以上" overlaps [MINPAY, MAXPAY]; an empty bound is open; 面议 never matches. */
    static boolean salaryMatches(Rec p, String bucket) {
        if (p.s("MINPAY").isEmpty() && p.s("MAXPAY").isEmpty()) return false;
        double min = p.s("MINPAY").isEmpty() ? Double.NEGATIVE_INFINITY : Double.parseDouble(p.s("MINPAY"));
        double max = p.s("MAXPAY").isEmpty() ? Double.POSITIVE_INFINITY : Double.parseDouble(p.s("MAXPAY"));
        Matcher m;
        if ((m = Pattern.compile("(\\d+)以下").matcher(bucket)).matches()) return min < Double.parseDouble(m.group(1));
        if ((m = Pattern.compile("(\\d+)以上").matcher(bucket)).matches())
            return p.s("MAXPAY").isEmpty() ? min >= Double.parseDouble(m.group(1)) : max >= Double.parseDouble(m.group(1));
        if ((m = Pattern.compile("(\\d+)\\s*[-~]\\s*(\\d+)").matcher(bucket)).matches())
            return min <= Double.parseDouble(m.group(2)) && max >= Double.parseDouble(m.group(1));
        return true;
    }

    private List<Rec> positions(Predicate<Rec> p) { return Store.where(st.positions.values(), p); }

    private JSONObject hot(Req r) {
        List<Rec> l = sorted(positions(filter(r)), true);
        return page(r, outAll(r, l.subList(0, Math.min(10, l.size())), POSITION));
    }

    private JSONObject moreHot(Req r) { return page(r, outAll(r, sorted(positions(filter(r)), true), POSITION)); }

    private JSONObject search(Req r) {
        if (r.has("Keywords")) st.searchCounts.merge(r.p("Keywords"), 1, Integer::sum);
        return page(r, outAll(r, sorted(positions(filter(r)), false), POSITION));
    }

    private JSONObject hotKeys(Req r) {
        List<Map.Entry<String, Integer>> keys = new ArrayList<>(st.searchCounts.entrySet());
        keys.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<JSONObject> l = new ArrayList<>();
        for (Map.Entry<String, Integer> e : keys.subList(0, Math.min(10, keys.size()))) {
            Req q = new Req(Map.of("Keywords", e.getKey()), Map.of(), r.base);
            l.add(out(r, new Rec().with("NAME", e.getKey()).with("BCOUNT", e.getValue()).with("TCOUNT", positions(filter(q)).size()), "NAME", "BCOUNT", "TCOUNT"));
        }
        return array(l);
    }

    // ---------------------------------------------------------------- deliveries, favourites, matching

    private boolean hasRow(List<Rec> rows, Rec t, String positionId) {
        return rows.stream().anyMatch(d -> d.s("TALENTID").equals(t.s("ID")) && d.s("POSITIONID").equals(positionId));
    }

    private void deliver(Rec t, String positionId) {
        st.deliveries.add(new Rec().with("ID", st.nextId()).with("TALENTID", t.s("ID")).with("POSITIONID", positionId)
                .with("OPETIME", st.todayText()).with("VIEW_MAR", "否"));
    }

    private JSONObject sendResume(Req r) {
        Rec t = me(r, null), p = position(r.p("PositionId"));
        if (!st.open(p)) throw fail("该职位已过期");
        if (t.s("REALNAME").isEmpty()) throw fail("请先完善简历");
        if (hasRow(st.deliveries, t, p.s("ID"))) throw fail("您已经投递过该职位");
        deliver(t, p.s("ID"));
        return ok("投递成功");
    }

    private JSONObject sendMany(Req r) {
        Rec t = me(r, null);
        if (t.s("REALNAME").isEmpty()) throw fail("请先完善简历");
        int added = 0, before = 0;
        for (String id : r.list("PositionIds")) {
            Rec p = st.positions.get(id);
            if (p == null || !st.open(p)) continue;
            if (hasRow(st.deliveries, t, id)) before++;
            else { deliver(t, id); added++; }
        }
        if (added + before == 0) throw fail("请选择要投递的职位");
        if (added == 0) return ok("您已经投递过这些职位");
        return ok("成功投递" + added + "个职位" + (before > 0 ? "，" + before + "个已投递过" : ""));
    }

    private static Comparator<Rec> newest(String dateKey) {
        return Comparator.comparing((Rec d) -> d.s(dateKey)).thenComparing(d -> Long.parseLong(d.s("ID"))).reversed();
    }

    /** A row joined with its position: NAME/PONAME, UNITID, UNITNAME, pay, place, experience. */
    private Rec joined(Rec row) {
        Rec p = st.positions.get(row.s("POSITIONID")), j = new Rec(row);
        for (String k : new String[]{"NAME", "UNITID", "UNITNAME", "MINPAY", "MAXPAY", "ADDRESS", "CYYQ"}) j.with(k, p.s(k));
        return j.with("PONAME", p.s("NAME"));
    }

    private JSONObject deliveries(Req r) {
        Rec t = me(r, "TalentId");
        List<Rec> l = Store.where(st.deliveries, d -> d.s("TALENTID").equals(t.s("ID")));
        l.sort(newest("OPETIME"));
        return page(r, outAll(r, l.stream().map(this::joined).collect(Collectors.toList()), "ID", "UNITID", "UNITNAME", "POSITIONID", "PONAME", "OPETIME", "VIEW_MAR"));
    }

    /** Deletes the token's own rows named in a comma list. */
    private JSONObject delete(Req r, List<Rec> rows, String key) {
        Rec t = me(r, null);
        List<String> ids = r.list(key);
        if (!rows.removeIf(d -> d.s("TALENTID").equals(t.s("ID")) && ids.contains(d.s("ID")))) throw fail("记录不存在");
        return ok("删除成功");
    }

    private JSONObject collect(Req r) {
        Rec t = me(r, null), p = position(r.p("PositionId"));
        if (hasRow(st.favourites, t, p.s("ID"))) throw fail("您已经收藏过了");
        st.favourites.add(new Rec().with("ID", st.nextId()).with("TALENTID", t.s("ID")).with("POSITIONID", p.s("ID")).with("FAVDATE", st.todayText()));
        return ok("收藏成功");
    }

    private JSONObject favourites(Req r) {
        Rec t = me(r, "TalentId");
        List<Rec> l = Store.where(st.favourites, d -> d.s("TALENTID").equals(t.s("ID")));
        l.sort(newest("FAVDATE"));
        return page(r, outAll(r, l.stream().map(this::joined).collect(Collectors.toList()),
                "ID", "POSITIONID", "NAME", "FAVDATE", "UNITID", "UNITNAME", "MINPAY", "MAXPAY", "ADDRESS", "CYYQ"));
    }

    /** The talent's job intents: PONAME, PONAME1, JOBTYPE1, JOBTYPE2 (distinct, non-empty). */
    private static List<String> intents(Rec t) {
        return Store.where(new ArrayList<>(new LinkedHashSet<>(List.of(t.s("PONAME"), t.s("PONAME1"), t.s("JOBTYPE1"), t.s("JOBTYPE2")))), s -> !s.isEmpty());
    }

    /** Match rule: open, and NAME contains the intent, the intent contains NAME, or the category leaf equals it. */
    private List<Rec> matching(String intent) {
        String x = intent.trim().toLowerCase(Locale.ROOT);
        if (x.isEmpty()) return new ArrayList<>();
        return sorted(positions(p -> st.open(p) && (p.s("NAME").toLowerCase(Locale.ROOT).contains(x)
                || x.contains(p.s("NAME").toLowerCase(Locale.ROOT)) || p.s("CATEGORY").equalsIgnoreCase(intent.trim()))), false);
    }

    private JSONObject matchPosition(Req r) {
        Rec t = talentRead(r);
        List<JSONObject> l = new ArrayList<>();
        for (String x : intents(t))
            l.add(out(r, new Rec().with("PONAME", x).with("ADDRESS", t.s("H_CITY1").isEmpty() ? t.s("H_ADDR") : t.s("H_CITY1"))
                    .with("WORKAGE", t.s("WORKAGE")).with("MATCHCOUNT", matching(x).size()), "PONAME", "ADDRESS", "WORKAGE", "MATCHCOUNT"));
        return page(r, l);
    }

    private JSONObject matchList(Req r) { return page(r, outAll(r, matching(r.p("PoName")), "ID", "NAME", "UNITNAME", "UNITID")); }

    // ---------------------------------------------------------------- resume

    private List<Rec> rows(List<Rec> rows, Rec t) {
        List<Rec> l = Store.where(rows, e -> e.s("TALENTID").equals(t.s("ID")));
        l.sort(newest("STARTTIME"));
        return l;
    }

    /** Completeness in percent: basic 30, intention 20, contact 15, highlights 10, education 10, work 10, photo 5. */
    int completeness(Rec t) {
        int n = 0;
        for (String k : new String[]{"REALNAME", "SEX", "DATEOFBIRTH", "TOPESTEDU", "SCHOOL", "CURRPLACEID1",
                "WORKAGE", "PAY", "PONAME", "HOPEAREA1", "MOBILE", "EMAIL", "HOME", "PHOTOPATH"}) if (!t.s(k).isEmpty()) n += 5;
        if (!t.s("WORKABILITY").isEmpty()) n += 10;
        if (!rows(st.educations, t).isEmpty()) n += 10;
        if (!rows(st.works, t).isEmpty()) n += 10;
        return n;
    }

    private JSONObject myIndex(Req r) {
        Rec t = talentRead(r);
        String id = t.s("ID");
        Set<String> matched = new HashSet<>();
        for (String x : intents(t)) for (Rec p : matching(x)) matched.add(p.s("ID"));
        long unread = st.visibleNotices(id).stream().filter(n -> !st.noticeRead.contains(id + "|" + n.s("ID"))).count();
        return array(baseModel(String.valueOf(matched.size()), String.valueOf(rows(st.deliveries, t).size()),
                String.valueOf(rows(st.interviews, t).size()), String.valueOf(rows(st.favourites, t).size()), String.valueOf(unread)));
    }

    private JSONObject visible(Req r) {
        Rec t = me(r, "TalentId");
        if (!r.p("sValue").equals("是") && !r.p("sValue").equals("否")) throw fail("参数错误");
        t.with("CVVISIBLE", r.p("sValue"));
        return ok(r.p("sValue").equals("是") ? "简历已设为公开" : "简历已设为隐藏");
    }

    private JSONObject update(Rec t, Req r, String... keys) {
        for (String k : keys) t.with(k, r.p(k));
        Store.derive(t);
        return ok("保存成功");
    }

    private JSONObject modifyFirst(Req r) {
        Rec t = me(r, "TalentId");
        require(r, "REALNAME", "请输入真实姓名!");
        if (!r.has("CURRPLACEID1") || !r.has("CURRPLACEID2") || !r.has("CURRPLACEID3")) throw fail("请选择所在城市!");
        require(r, "SCHOOL", "请填写毕业院校");
        require(r, "FIRSTREAL", "请输入专业");
        return update(t, r, "REALNAME", "SEX", "DATEOFBIRTH", "TOPESTEDU", "FIRSTREAL", "SCHOOL", "GRADUATETIME", "CURRPLACEID1",
                "CURRENTPLACE", "CURRPLACEID2", "CUR_CITY", "CURRPLACEID3", "CUR_COUNTY", "RACE", "MARRIAGE");
    }

    private JSONObject modifySecond(Req r) {
        Rec t = me(r, "TalentId");
        require(r, "WORKAGE", "请输入工作年限");
        require(r, "PAY", "请输入月薪要求");
        require(r, "PONAME", "请输入岗位1名称");
        return update(t, r, "WORKAGE", "POSITIONSTATE", "WORKMODE", "HOPE1JOBID1", "HOPE1JOBID2", "HOPE1JOBID3", "HOPEAREA1", "H_CITY1",
                "H_DISTRICT1", "PAY", "TRADE1", "TRADE1ID", "PONAME", "JOBTYPE1", "JOBTYPE1ID", "PONAME1", "JOBTYPE2", "JOBTYPE2ID", "TRADE2", "TRADE2ID");
    }

    private JSONObject modifyThree(Req r) {
        Rec t = me(r, "TalentId");
        require(r, "MOBILE", "请输入手机号");
        require(r, "EMAIL", "请输入Email");
        require(r, "HOME", "请输入家庭住址");
        return update(t, r, "MOBILE", "OLCONTACT", "EMAIL", "HOME");
    }

    private JSONObject modifyAbility(Req r) {
        Rec t = me(r, "TalentId");
        require(r, "WORKABILITY", "请输入我的亮点");
        return update(t, r, "WORKABILITY");
    }

    private JSONObject addRow(List<Rec> rows, Rec t, Req r, String... keys) {
        Rec row = new Rec().with("ID", st.nextId()).with("TALENTID", t.s("ID"));
        for (String k : keys) row.with(k, r.p(k));
        rows.add(row);
        return ok("保存成功");
    }

    private JSONObject addEducation(Req r) {
        Rec t = me(r, "TalentId");
        require(r, "EDUORGANIZATION", "请输入学校名称");
        require(r, "STARTTIME", "请选择入学时间");
        require(r, "GRADUATETIME", "请选择毕业时间");
        require(r, "FIRSTTYPE", "请选择专业");
        require(r, "EDUTYPE", "请选择学历");
        return addRow(st.educations, t, r, "EDUORGANIZATION", "FIRSTTYPE", "EDUTYPE", "STARTTIME", "GRADUATETIME");
    }

    private JSONObject addWork(Req r) {
        Rec t = me(r, "TalentId");
        require(r, "COMPANYNAME", "请输入公司名称");
        require(r, "SCOPE", "请选择公司规模");
        require(r, "STARTTIME", "请选择任职开始时间");
        require(r, "ENDTIME", "请选择任职结束时间");
        require(r, "JOBNAME", "请输入职位名称");
        return addRow(st.works, t, r, "COMPANYNAME", "JOBNAME", "TRADE", "MONTHLYPAY", "SELFASSESSMENT", "STARTTIME", "ENDTIME", "SCOPE");
    }

    // ---------------------------------------------------------------- interviews

    private Rec interview(Req r, Rec t) {
        for (Rec i : st.interviews) if (i.s("ID").equals(r.p("InterViewId")) && i.s("TALENTID").equals(t.s("ID"))) return i;
        throw fail("面试通知不存在");
    }

    private JSONObject interviewJson(Req r, Rec i) {
        Rec p = st.positions.get(i.s("POSITIONID")), t = st.talents.get(i.s("TALENTID"));
        String text = "<p>" + t.s("REALNAME") + "您好：</p><p>" + p.s("UNITNAME") + "邀请您参加“" + p.s("NAME") + "”职位的面试。</p>"
                + "<p>面试时间：" + i.s("SENDTIME") + "</p><p>面试地点：" + i.s("PLACE") + "</p><p>联系人：" + i.s("CONTACT")
                + "，电话：" + i.s("LXRTEL") + "</p>" + (i.s("OPINION").isEmpty() ? "" : "<p>您的答复：" + i.s("OPINION") + "</p>");
        Rec o = new Rec(i).with("UNITID", p.s("UNITID")).with("UNITNAME", p.s("UNITNAME")).with("RECID", p.s("ID")).with("RECNAME", p.s("NAME")).with("TEXT", text);
        return out(r, o, "ID", "UNITID", "UNITNAME", "RECID", "RECNAME", "SENDTIME", "IFGWTJ", "TEXT", "LXRTEL", "OPINION");
    }

    private JSONObject interviews(Req r) {
        Rec t = me(r, null);
        List<Rec> l = Store.where(st.interviews, i -> i.s("TALENTID").equals(t.s("ID")));
        l.sort(newest("SENDTIME"));
        return page(r, l.stream().map(i -> interviewJson(r, i)).collect(Collectors.toList()));
    }

    private JSONObject opinion(Req r) {
        Rec i = interview(r, me(r, null));
        String o = r.p("Opinion");
        if (!o.equals("同意") && !o.equals("拒绝")) throw fail("参数错误");
        i.with("OPINION", o).with("ANSWERTIME", now());
        return ok(o.equals("同意") ? "您已同意参加面试" : "您已拒绝该面试邀请");
    }

    // ---------------------------------------------------------------- fairs, booths, tickets

    private Rec fairRec(String id) {
        Rec f = st.fairs.get(id);
        if (f == null) throw fail("招聘会不存在");
        return f;
    }

    private List<Rec> boothsOf(String fairId) {
        List<Rec> l = Store.where(st.booths, b -> b.s("FAIRID").equals(fairId));
        l.sort(Comparator.comparing(b -> b.s("NO")));
        return l;
    }

    private JSONObject fairJson(Req r, Rec f, String talentId) {
        Set<String> pos = new HashSet<>(), units = new HashSet<>();
        for (Rec b : boothsOf(f.s("ID"))) { units.add(b.s("UNITID")); pos.addAll(Arrays.asList(b.s("POSITIONIDS").split(","))); }
        boolean signed = st.tickets.stream().anyMatch(t -> t.s("FAIRID").equals(f.s("ID")) && t.s("TALENTID").equals(talentId));
        return out(r, new Rec(f).with("TOTALCOUNT", pos.size()).with("COUNTED", units.size()).with("IFSIGNUP", signed ? "是" : "否"), RECRUIT);
    }

    private JSONObject fairs(Req r) {
        LocalDate from;
        try { from = r.has("CurDate") ? LocalDate.parse(r.p("CurDate").substring(0, 10)) : st.today(); }
        catch (RuntimeException e) { from = st.today(); }
        String firstDay = from.format(Store.DAY), lastDay = from.plusDays(positive(r.p("NumOfDays"), 60)).format(Store.DAY);
        List<Rec> l = Store.where(st.fairs.values(), f -> f.s("STARTTIME").substring(0, 10).compareTo(lastDay) <= 0 && f.s("DEADTIME").substring(0, 10).compareTo(firstDay) >= 0);
        l.sort(Comparator.comparing(f -> f.s("STARTTIME")));
        String uid = tokenUser(r) == null ? r.p("TalentId") : tokenUser(r);
        List<JSONObject> all = l.stream().map(f -> fairJson(r, f, uid)).collect(Collectors.toList());
        int cursor = Math.min(positive(r.p("Cursor"), 0), all.size());
        List<JSONObject> items = all.subList(cursor, Math.min(cursor + 50, all.size()));
        return with(ok("获取成功"), "infor", with(with(new JSONObject(), "totalCount", all.size()), "listItems", new JSONArray(items)));
    }

    private JSONObject fair(Req r) {
        String uid = r.has("TalentId") ? r.p("TalentId") : tokenUser(r);
        return array(fairJson(r, fairRec(r.p("RecruitId")), uid == null ? "" : uid));
    }

    private JSONObject fairUnits(Req r) {
        List<JSONObject> l = new ArrayList<>();
        for (Rec b : boothsOf(fairRec(r.p("RecruitId")).s("ID"))) {
            Rec u = st.units.get(b.s("UNITID"));
            String names = Arrays.stream(b.s("POSITIONIDS").split(",")).map(st.positions::get).filter(Objects::nonNull)
                    .map(p -> p.s("NAME")).collect(Collectors.joining("、"));
            l.add(out(r, new Rec().with("BOOKQYID", u.s("ID")).with("BOOKQY", u.s("NAME")).with("SORT", u.s("SORT")).with("TRADENAME", u.s("TRADENAME"))
                    .with("ZWNAME", names).with("QYIMAGE", u.s("QYIMAGE")).with("BOOTHNO", b.s("NO")), "BOOKQYID", "BOOKQY", "SORT", "TRADENAME", "ZWNAME", "QYIMAGE", "BOOTHNO"));
        }
        return array(l);
    }

    private JSONObject signUp(Req r) {
        Rec t = me(r, null), f = fairRec(r.p("RecruitId"));
        if (st.ended(f)) throw fail("招聘会已结束");
        if (st.tickets.stream().anyMatch(k -> k.s("FAIRID").equals(f.s("ID")) && k.s("TALENTID").equals(t.s("ID")))) throw fail("您已报名");
        st.addTicket(st.nextId(), t.s("ID"), f.s("ID"));
        return ok("报名成功，入场券已生成");
    }

    private JSONObject myTickets(Req r) {
        Rec t = me(r, null);
        Comparator<Rec> byStart = Comparator.comparing(k -> st.fairs.get(k.s("FAIRID")).s("STARTTIME"));
        List<Rec> mine = Store.where(st.tickets, k -> k.s("TALENTID").equals(t.s("ID")));
        List<Rec> l = Store.where(mine, k -> !st.ended(st.fairs.get(k.s("FAIRID")))), past = Store.where(mine, k -> st.ended(st.fairs.get(k.s("FAIRID"))));
        l.sort(byStart);                    // upcoming and running fairs first, soonest first
        past.sort(byStart.reversed());      // then ended ones, latest first
        l.addAll(past);
        List<JSONObject> out = new ArrayList<>();
        for (Rec k : l) {
            Rec f = st.fairs.get(k.s("FAIRID"));
            out.add(out(r, new Rec(k).with("ZPHNAME", f.s("ZPHNAME")).with("STARTTIME", f.s("STARTTIME")).with("DEADTIME", f.s("DEADTIME"))
                    .with("ZPHTYPE", f.s("ZPHTYPE")).with("ZPHID", f.s("ID")).with("ZPHLOCATION", f.s("ZPHLOCATION")),
                    "ID", "ZPHNAME", "STARTTIME", "DEADTIME", "ZPHTYPE", "MAJOR", "SCHOOLING", "ZPHID", "ZPHLOCATION"));
        }
        return page(r, out);
    }

    private JSONObject getTicket(Req r) {
        Rec t = me(r, null);
        if (st.tickets.stream().noneMatch(k -> k.s("TALENTID").equals(t.s("ID")) && !st.ended(st.fairs.get(k.s("FAIRID")))))
            throw fail("您还没有报名招聘会");
        return ok("入场券已生成");
    }

    private Rec booth(Req r) {
        String no = r.p("boothNo").replaceFirst("^rczp:booth:", "");
        for (Rec b : st.booths) if (b.s("NO").equalsIgnoreCase(no)) return b;
        throw fail("未找到该展位");
    }

    private JSONObject scanBooth(Req r) {
        Rec b = booth(r), u = st.units.get(b.s("UNITID")), f = st.fairs.get(b.s("FAIRID"));
        return array(baseModel(u.s("ID"), u.s("NAME"), b.s("NO"), f.s("ID"), f.s("ZPHNAME")));
    }

    private JSONObject boothPositions(Req r) {
        String unitId = unit(r.p("UnitId")).s("ID");
        List<String> ids = new ArrayList<>();
        for (Rec b : st.booths)
            if (b.s("UNITID").equals(unitId) && b.s("FAIRID").equals(r.p("ZphId"))) ids.addAll(Arrays.asList(b.s("POSITIONIDS").split(",")));
        List<Rec> l = ids.isEmpty() ? sorted(positions(p -> st.open(p) && p.s("UNITID").equals(unitId)), false)
                : ids.stream().distinct().map(st.positions::get).filter(Objects::nonNull).collect(Collectors.toList());
        return page(r, outAll(r, l, "ID", "NAME", "MINPAY", "MAXPAY", "ADDRESS", "CYYQ", "UNITID", "UNITNAME"));
    }

    // ---------------------------------------------------------------- notices, consultants

    private JSONObject notices(Req r) {
        String id = r.p("AppId");
        List<Rec> l = st.visibleNotices(id);
        l.sort(newest("SENDDATE"));
        List<JSONObject> out = new ArrayList<>();
        for (Rec n : l)
            out.add(out(r, new Rec(n).with("IFREAD", st.noticeRead.contains(id + "|" + n.s("ID")) ? "是" : "否").with("SENDER", "人才招聘平台"),
                    "ID", "TITLE", "CONTENT", "SENDDATE", "IFREAD", "SORT", "SENDER"));
        return page(r, out);
    }

    private JSONObject noticeOperate(Req r) {
        String id = byId(r, "ApplyId").s("ID");
        Rec n = st.visibleNotices(id).stream().filter(x -> x.s("ID").equals(r.p("MessageId"))).findFirst().orElseThrow(() -> fail("消息不存在"));
        switch (r.p("Sort")) {
            case "已读":
                st.noticeRead.add(id + "|" + n.s("ID"));
                return ok("操作成功");
            case "删除":
                if (n.s("SORT").equals("广播信息")) throw fail("系统消息不能删除");
                st.noticeDeleted.add(id + "|" + n.s("ID"));
                return ok("删除成功");
            default:
                throw fail("参数错误");
        }
    }

    private JSONObject consults(Req r) {
        String id = r.p("AppId");
        List<Rec> l = Store.where(st.consults.values(), c -> !r.has("Sort") || c.s("SORT").equals(r.p("Sort")));
        return page(r, l.stream().map(c -> out(r, new Rec(c).with("IFAPPLY", st.consultApps.contains(id + "|" + c.s("ID")) ? "是" : "否"),
                "ID", "NAME", "PHOTOPATH", "MOBILE", "SORT", "IFAPPLY")).collect(Collectors.toList()));
    }

    private JSONObject applyConsult(Req r) {
        Rec t = byId(r, "ApplyId"), c = st.consults.get(r.p("ConsultId"));
        if (c == null) throw fail("顾问不存在");
        if (!st.consultApps.add(t.s("ID") + "|" + c.s("ID"))) throw fail("您已申请过该顾问");
        return ok("申请成功，" + c.s("NAME") + "将成为您的求职顾问");
    }
}
