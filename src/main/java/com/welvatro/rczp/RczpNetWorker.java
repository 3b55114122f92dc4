/*
 * Turns each recruitment-service call into a request task. Every public method except the
 * constructor and thirdSave picks one RczpHttpInformation constant, copies its String arguments
 * into a fresh HashMap under the exact keys the server reads, wraps that map in a task class that
 * decides how the reply is parsed, and passes the task to executeTask inherited from
 * HemaNetWorker. The only instance state is the Context, which clientLogin() and init() use to
 * read saved preferences, the app version and a device identifier. Several endpoints share one
 * task class, so for those requests the information constant, not the task type, tells them apart.
 * No method validates its arguments, and nothing in this class enforces an order of calls.
 */
package com.welvatro.rczp;

import android.content.Context;

import com.welvatro.hm_FrameWork.HemaNetWorker;
import com.welvatro.hm_FrameWork.HemaUtil;
import com.welvatro.rczp.nettask.AdviceAddTask;
import com.welvatro.rczp.nettask.AreaListTask;
import com.welvatro.rczp.nettask.BaseModelTask;
import com.welvatro.rczp.nettask.BaseResultTask;
import com.welvatro.rczp.nettask.BoothPositionListTask;
import com.welvatro.rczp.nettask.CityListTask;
import com.welvatro.rczp.nettask.ClientAddTask;
import com.welvatro.rczp.nettask.ClientGetTask;
import com.welvatro.rczp.nettask.ClientLoginTask;
import com.welvatro.rczp.nettask.ClientLoginoutTask;
import com.welvatro.rczp.nettask.ClientSaveTask;
import com.welvatro.rczp.nettask.ClientVerifyMpTask;
import com.welvatro.rczp.nettask.ClientVerifyTask;
import com.welvatro.rczp.nettask.CodeGetTask;
import com.welvatro.rczp.nettask.CodeVerifyTask;
import com.welvatro.rczp.nettask.CollectPositionTask;
import com.welvatro.rczp.nettask.ConsultListTask;
import com.welvatro.rczp.nettask.DeviceSaveTask;
import com.welvatro.rczp.nettask.DictionaryListTask;
import com.welvatro.rczp.nettask.FileUploadTask;
import com.welvatro.rczp.nettask.GetTicketTask;
import com.welvatro.rczp.nettask.HotPositionTask;
import com.welvatro.rczp.nettask.HotSearchKeyTask;
import com.welvatro.rczp.nettask.InitTask;
import com.welvatro.rczp.nettask.InterviewDetailTask;
import com.welvatro.rczp.nettask.InterviewListTask;
import com.welvatro.rczp.nettask.ItemListTask;
import com.welvatro.rczp.nettask.MajorListTask;
import com.welvatro.rczp.nettask.MatchPositionListTask;
import com.welvatro.rczp.nettask.MatchPositionTask;
import com.welvatro.rczp.nettask.MyTicketTask;
import com.welvatro.rczp.nettask.NoticeListTask;
import com.welvatro.rczp.nettask.NoticeSaveoperateTask;
import com.welvatro.rczp.nettask.PasswordResetTask;
import com.welvatro.rczp.nettask.PasswordSaveTask;
import com.welvatro.rczp.nettask.PositionBaseTask;
import com.welvatro.rczp.nettask.PositionFavoListTask;
import com.welvatro.rczp.nettask.PositionListTask;
import com.welvatro.rczp.nettask.RecruitBaseTask;
import com.welvatro.rczp.nettask.RecruitListTask;
import com.welvatro.rczp.nettask.RecruitSignupTask;
import com.welvatro.rczp.nettask.RecruitUnitTask;
import com.welvatro.rczp.nettask.ResumeForTalentListTask;
import com.welvatro.rczp.nettask.SendResumeTask;
import com.welvatro.rczp.nettask.SlideListTask;
import com.welvatro.rczp.nettask.TalentBaseTask;
import com.welvatro.rczp.nettask.TalentEducationTask;
import com.welvatro.rczp.nettask.TalentWorkTask;
import com.welvatro.rczp.nettask.TradeListTask;
import com.welvatro.rczp.nettask.UnitBaseTask;

import java.util.HashMap;

import xtom.frame.util.XtomDeviceUuidFactory;
import xtom.frame.util.XtomSharedPreferencesUtil;

/**
 * 网络任务管理者
 *
 */
public class RczpNetWorker extends HemaNetWorker {
    /**
     * Kept next to the copy handed to super because clientLogin() and init() need a Context for
     * the preference reads, the version lookup and the device id; it is the same object the
     * constructor received.
     */
    private Context mContext;

    public RczpNetWorker(Context mContext) {
        // Java requires the superclass call first, so the base worker is set up before this class
        // stores its own reference.
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * Hook declared by HemaNetWorker; this subclass returns a constant false, and no field or
     * argument can change that answer.
     */
    @Override
    public boolean thirdSave() {
        return false;
    }

    /**
     * 使用已保存的账号密码登录
     */
    @Override
    public void clientLogin() {
        // Overrides the base class's no-argument login, so it takes no credentials as arguments
        // and reads them from shared preferences instead. The preference keys "username" and
        // "password" must match wherever the app stored them, or the request carries whatever get
        // returns for a missing key.
        RczpHttpInformation information = RczpHttpInformation.CLIENT_LOGIN;
        HashMap<String, String> params = new HashMap<>();
        String username = XtomSharedPreferencesUtil
                .get(mContext, "username");
        params.put("userName", username);
        String password = XtomSharedPreferencesUtil
                .get(mContext, "password");
        params.put("userPass", password);
        // ClientLoginTask reads the reply for both login overloads; executeTask only receives the
        // finished task.
        RczpNetTask task = new ClientLoginTask(information, params);
        executeTask(task);
    }

    /**
     * 用户登录
     */
    public void clientLogin(String username, String password) {
        // Same endpoint, keys and task as clientLogin(), but the values come straight from the
        // caller, unchanged. For example, ("u1", "p1") gives the map {userName=u1, userPass=p1}.
        RczpHttpInformation information = RczpHttpInformation.CLIENT_LOGIN;
        HashMap<String, String> params = new HashMap<>();
        params.put("userName", username);
        params.put("userPass", password);
        RczpNetTask task = new ClientLoginTask(information,
                params);
        executeTask(task);
    }

    /**
     * 客户端初始化
     */
    public void init() {
        // Sends only values that describe the device and app build, so the request needs no user
        // token or id.
        RczpHttpInformation information = RczpHttpInformation.INIT;
        HashMap<String, String> params = new HashMap<>();
        // DEVICETYPE is a fixed literal sent the same for every install; like every other value
        // here, it travels as a String.
        params.put("DEVICETYPE", "2");
        // The version string is computed by HemaUtil.getAppVersionForSever on every call, so after
        // an upgrade the next init reports the new version without anything being cleared.
        params.put("LASTLOGINVERSION", HemaUtil.getAppVersionForSever(mContext));
        // DEVICE_SN comes from XtomDeviceUuidFactory for this Context on every call; this class
        // does not cache the value.
        params.put("DEVICE_SN", XtomDeviceUuidFactory.get(mContext));
        RczpNetTask task = new InitTask(information, params);
        executeTask(task);
    }

    /**
     * 发送验证码
     */
    public void codeGet(String mobile) {
        RczpHttpInformation information = RczpHttpInformation.CODE_GET;
        HashMap<String, String> params = new HashMap<>();
        // The phone number goes under the lowercase key "mobile"; CodeGetTask handles the reply.
        params.put("mobile", mobile);
        RczpNetTask task = new CodeGetTask(information, params);
        executeTask(task);
    }

    /**
     * 验证验证码
     */
    public void codeVerify(String username, String code) {
        RczpHttpInformation information = RczpHttpInformation.CODE_VERIFY;
        HashMap<String, String> params = new HashMap<>();
        // This request uses lowercase "username", while the login and verify requests use
        // "userName". Keys are copied verbatim, so that casing must be kept when editing.
        params.put("username", username);
        params.put("code", code);
        RczpNetTask task = new CodeVerifyTask(information, params);
        executeTask(task);
    }

    /**
     * 验证用户名
     */
    public void clientVerify(String username) {
        RczpHttpInformation information = RczpHttpInformation.CLIENT_VERIFY;
        HashMap<String, String> params = new HashMap<>();
        // Same key as clientVerifyMp below, but a different endpoint constant and a different
        // result task, so the two requests are not interchangeable.
        params.put("userName", username);
        RczpNetTask task = new ClientVerifyTask(information, params);
        executeTask(task);
    }

    /**
     * 重设新密码
     */
    public void passwordReset(String userId, String newPass) {
        // Builds exactly the same {userId, newPass} map as passwordSave. Only the information
        // constant and the task class differ, so a key change made in one method does not carry
        // over to the other.
        RczpHttpInformation information = RczpHttpInformation.PASSWORD_RESET;
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("newPass", newPass);
        RczpNetTask task = new PasswordResetTask(information, params);
        executeTask(task);
    }

    /**
     * 用户注册
     */
    public void clientAdd(String MOBILE, String LOGINPASSWORD, String temp_token,
                          String REALNAME, String SEX, String DATEOFBIRTH, String TOPESTEDU,
                          String FIRSTREAL, String SCHOOL, String GRADUATETIME, String PONAME, String JOBTYPE1,
                          String HOPE1JOBID1,
                          String HOPEAREA1, String HOPE1JOBID2, String H_CITY1, String HOPE1JOBID3, String H_DISTRICT1, String JOBTYPE1ID) {
        // Registration maps nineteen String arguments one-to-one onto keys of the same names, so
        // each parameter name is its wire key. Because all arguments share one type, swapping two
        // positional arguments compiles silently. Callers must follow the signature order, which
        // puts HOPE1JOBID2 between HOPEAREA1 and H_CITY1.
        RczpHttpInformation information = RczpHttpInformation.CLIENT_ADD;
        HashMap<String, String> params = new HashMap<>();
        // HashMap keeps no insertion order, so the order of these put calls has no effect on the
        // request.
        params.put("MOBILE", MOBILE);
        params.put("LOGINPASSWORD", LOGINPASSWORD);
        params.put("temp_token", temp_token);
        params.put("REALNAME", REALNAME);
        params.put("SEX", SEX);
        params.put("DATEOFBIRTH", DATEOFBIRTH);
        params.put("TOPESTEDU", TOPESTEDU);
        params.put("FIRSTREAL", FIRSTREAL);
        params.put("SCHOOL", SCHOOL);
        params.put("GRADUATETIME", GRADUATETIME);
        params.put("PONAME", PONAME);
        params.put("JOBTYPE1", JOBTYPE1);
        params.put("HOPE1JOBID1", HOPE1JOBID1);
        params.put("HOPEAREA1", HOPEAREA1);
        params.put("HOPE1JOBID2", HOPE1JOBID2);
        params.put("H_CITY1", H_CITY1);
        params.put("HOPE1JOBID3", HOPE1JOBID3);
        params.put("H_DISTRICT1", H_DISTRICT1);
        params.put("JOBTYPE1ID", JOBTYPE1ID);
        RczpNetTask task = new ClientAddTask(information,
                params);
        executeTask(task);
    }

    /**
     * 修改用户信息
     */
    public void clientSave(String token, String nickname, String sex, String district_name, String mobile) {
        // The token travels as an ordinary parameter beside the four profile fields, all under
        // lowercase keys, unlike the TalentToken key used by the talent-center methods.
        RczpHttpInformation information = RczpHttpInformation.CLIENT_SAVE;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("nickname", nickname);
        params.put("sex", sex);
        params.put("district_name", district_name);
        params.put("mobile", mobile);
        RczpNetTask task = new ClientSaveTask(information,
                params);
        executeTask(task);
    }

    /**
     * 上传图片并关联
     */
    public void fileUpload(String token, String keyId, String keyType,
                           String PHOTOPATH) {
        RczpHttpInformation information = RczpHttpInformation.FILE_UPLOAD;
        HashMap<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("keyId", keyId);
        params.put("keyType", keyType);

        HashMap<String, String> files = new HashMap<>();
        // The value is the path string exactly as passed in; this method neither checks that the
        // file exists nor reads it.
        files.put("PHOTOPATH", PHOTOPATH);
        RczpNetTask task = new FileUploadTask(information, params,
                files);
        executeTask(task);
    }

    /**
     * 注销登录
     */
    public void clientLoginout(String TalentId, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.CLIENT_LOGINOUT;
        HashMap<String, String> params = new HashMap<>();
        // Logout identifies the user by both TalentId and TalentToken under mixed-case keys,
        // unlike clientSave and clientGet, which send a lowercase "token".
        params.put("TalentId", TalentId);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new ClientLoginoutTask(information,
                params);
        executeTask(task);
    }

    /**
     * 修改密码
     */
    public void passwordSave(String userId, String newPass) {
        RczpHttpInformation information = RczpHttpInformation.PASSWORD_SAVE;
        HashMap<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("newPass", newPass);
        RczpNetTask task = new PasswordSaveTask(information,
                params);
        executeTask(task);
    }

    /**
     * 意见反馈
     */
    public void adviceAdd(String SugId, String Content, String Sort) {
        RczpHttpInformation information = RczpHttpInformation.ADVICE_ADD;
        HashMap<String, String> params = new HashMap<>();
        // All three values, including Sort, are forwarded unchanged; AdviceAddTask interprets the
        // reply.
        params.put("SugId", SugId);
        params.put("Content", Content);
        params.put("Sort", Sort);
        RczpNetTask task = new AdviceAddTask(information,
                params);
        executeTask(task);
    }

    /**
     * 根据token值和id查看用户信息
     */
    public void clientGet(String token, String id) {
        RczpHttpInformation information = RczpHttpInformation.CLIENT_GET;
        HashMap<String, String> params = new HashMap<>();
        // Sends the lowercase "token" and "id" keys; ClientGetTask parses the returned user data.
        params.put("token", token);
        params.put("id", id);
        RczpNetTask task = new ClientGetTask(information,
                params);
        executeTask(task);
    }

    /**
     * 修改PUSH信息
     */
    public void deviceSave(String SaveId, String DeviceId, String DeviceType, String ChanelId, String Sort) {
        RczpHttpInformation information = RczpHttpInformation.DEVICE_SAVE;
        HashMap<String, String> params = new HashMap<>();
        // Five push-registration fields are forwarded as given; the key "ChanelId" is sent exactly
        // as written here.
        params.put("SaveId", SaveId);
        params.put("DeviceId", DeviceId);
        params.put("DeviceType", DeviceType);
        params.put("ChanelId", ChanelId);
        params.put("Sort", Sort);
        RczpNetTask task = new DeviceSaveTask(information,
                params);
        executeTask(task);
    }

    /**
     * 获取推送消息列表
     */
    public void noticeList(String Sort, String AppId, String PageSize, String CurPage) {
        RczpHttpInformation information = RczpHttpInformation.NOTICE_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Paging values arrive as Strings and are not converted or range-checked. For example,
        // page 2 with 15 items per page means passing PageSize "15" and CurPage "2".
        params.put("Sort", Sort);
        params.put("AppId", AppId);
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        RczpNetTask task = new NoticeListTask(information,
                params);
        executeTask(task);
    }

    /**
     * 对消息的相关操作
     */
    public void noticeSaveoperate(String UserSort, String ApplyId, String MessageId, String Sort) {
        RczpHttpInformation information = RczpHttpInformation.NOTICE_SAVEOPERATE;
        HashMap<String, String> params = new HashMap<>();
        // Four identifiers are forwarded unchanged under their own names; NoticeSaveoperateTask
        // reads the result.
        params.put("UserSort", UserSort);
        params.put("ApplyId", ApplyId);
        params.put("MessageId", MessageId);
        params.put("Sort", Sort);
        RczpNetTask task = new NoticeSaveoperateTask(information,
                params);
        executeTask(task);
    }

    /**
     * 数据字典
     */
    public void dictionaryList() {
        RczpHttpInformation information = RczpHttpInformation.DICTIONARY_LIST;
        // The parameter map stays empty, but it is still created because the task constructor
        // takes a map; the request carries no parameters. areaList, hotSearchKey and getSilde
        // follow the same pattern.
        HashMap<String, String> params = new HashMap<>();
        RczpNetTask task = new DictionaryListTask(information,
                params);
        executeTask(task);
    }

    /**
     * 专业查询列表
     */
    public void majorList(String parentId) {
        RczpHttpInformation information = RczpHttpInformation.MAJOR_LIST;
        HashMap<String, String> params = new HashMap<>();
        // majorList, itemList and tradeList each send only parentId; they differ just in endpoint
        // constant and result task.
        params.put("parentId", parentId);
        RczpNetTask task = new MajorListTask(information,
                params);
        executeTask(task);
    }

    /**
     * 岗位类别查询列表
     */
    public void itemList(String parentId) {
        RczpHttpInformation information = RczpHttpInformation.ITEM_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        RczpNetTask task = new ItemListTask(information,
                params);
        executeTask(task);
    }

    /**
     * 行业查询列表
     */
    public void tradeList(String parentId) {
        RczpHttpInformation information = RczpHttpInformation.TRADE_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("parentId", parentId);
        RczpNetTask task = new TradeListTask(information,
                params);
        executeTask(task);
    }

    /**
     * 地区查询列表
     */
    public void areaList() {
        RczpHttpInformation information = RczpHttpInformation.AREA_LIST;
        // There is no parent filter here, unlike cityList and districtList, so the request has no
        // parameters at all.
        HashMap<String, String> params = new HashMap<>();
        RczpNetTask task = new AreaListTask(information,
                params);
        executeTask(task);
    }

    /**
     * 手机号码验证
     */
    public void clientVerifyMp(String username) {
        RczpHttpInformation information = RczpHttpInformation.CLIENT_VERIFYMP;
        HashMap<String, String> params = new HashMap<>();
        // Uses the same "userName" key as clientVerify, but sends it to the CLIENT_VERIFYMP
        // endpoint with its own result task.
        params.put("userName", username);
        RczpNetTask task = new ClientVerifyMpTask(information, params);
        executeTask(task);
    }

    /**
     * 热门地区职位
     */
    public void hotPosition(String CityId, String CityName, String DistrictId, String DistrictName) {
        RczpHttpInformation information = RczpHttpInformation.HOT_POSITION;
        HashMap<String, String> params = new HashMap<>();
        // Sends a city and a district, each as both an id and a name. moreHotPositioin sends these
        // same four keys plus paging and sorting to a different endpoint.
        params.put("CityId", CityId);
        params.put("CityName", CityName);
        params.put("DistrictId", DistrictId);
        params.put("DistrictName", DistrictName);
        RczpNetTask task = new HotPositionTask(information, params);
        executeTask(task);
    }

    /**
     * 查看我的精品票列表
     *
     */
    public void myTicket(String PageSize, String CurPage, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.MY_TICKET;
        HashMap<String, String> params = new HashMap<>();
        // Standard PageSize/CurPage paging plus the caller's TalentToken; MyTicketTask parses the
        // list.
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new MyTicketTask(information, params);
        executeTask(task);
    }

    /**
     * 收藏职位
     *
     */
    public void collectPosition(String TalentToken, String PositionId) {
        RczpHttpInformation information = RczpHttpInformation.COLLECT_POSITION;
        HashMap<String, String> params = new HashMap<>();
        // Sends the token and position id; CollectPositionTask handles the reply.
        params.put("TalentToken", TalentToken);
        params.put("PositionId", PositionId);
        RczpNetTask task = new CollectPositionTask(information, params);
        executeTask(task);
    }
    /**
     * 职位详情
     *
     */
    public void PositionBase(String PositionId) {
        RczpHttpInformation information = RczpHttpInformation.POSITION_BASE;
        HashMap<String, String> params = new HashMap<>();
        // Only the position id is sent; PositionBaseTask parses the detail reply.
        params.put("PositionId", PositionId);
        RczpNetTask task = new PositionBaseTask(information, params);
        executeTask(task);
    }
    /**
     * 单位信息
     *
     */
    public void unitBase(String UnitId) {
        RczpHttpInformation information = RczpHttpInformation.UNIT_BASE;
        HashMap<String, String> params = new HashMap<>();
        // The unit id goes under "UnitId", the same key unitPosition uses for a different
        // endpoint.
        params.put("UnitId", UnitId);
        RczpNetTask task = new UnitBaseTask(information, params);
        executeTask(task);
    }
    /**
     * 单位在招职位
     *
     */
    public void unitPosition(String UnitId) {
        RczpHttpInformation information = RczpHttpInformation.UNIT_POSITION;
        HashMap<String, String> params = new HashMap<>();
        params.put("UnitId", UnitId);
        // Reuses PositionListTask, the same parser as moreHotPositioin and searchPosition, so this
        // reply is read as a position list.
        RczpNetTask task = new PositionListTask(information, params);
        executeTask(task);
    }
    /**
     * 城市级联
     *
     */
    public void cityList(String parentId) {
        RczpHttpInformation information = RczpHttpInformation.CITY_LIST;
        HashMap<String, String> params = new HashMap<>();
        // cityList and districtList build the same single-key map and both use CityListTask, so
        // district replies are parsed exactly like city replies; only the endpoint constant
        // differs.
        params.put("parentId", parentId);
        RczpNetTask task = new CityListTask(information, params);
        executeTask(task);
    }
    /**
     * 根据城市id级联区县
     *
     */
    public void districtList(String parentId) {
        RczpHttpInformation information = RczpHttpInformation.DISTRICT_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Same map shape and task as cityList; only the DISTRICT_LIST constant selects the
        // district query.
        params.put("parentId", parentId);
        RczpNetTask task = new CityListTask(information, params);
        executeTask(task);
    }
    /**
     * 投递简历
     *
     */
    public void sendResume(String TalentToken, String PositionId) {
        RczpHttpInformation information = RczpHttpInformation.SEND_RESUME;
        HashMap<String, String> params = new HashMap<>();
        // Single-position delivery. sendMulResume sends the plural PositionIds key to another
        // endpoint for several positions.
        params.put("TalentToken", TalentToken);
        params.put("PositionId", PositionId);
        RczpNetTask task = new SendResumeTask(information, params);
        executeTask(task);
    }
    /**
     * 获取招聘中心图文列表
     *
     */
    public void recruitList(String CurDate, String NumOfDays, String Cursor) {
        RczpHttpInformation information = RczpHttpInformation.RECRUIT_LIST;
        HashMap<String, String> params = new HashMap<>();
        // CurDate, NumOfDays and Cursor are passed through as Strings with no parsing or defaults,
        // so the caller chooses their format.
        params.put("CurDate", CurDate);
        params.put("NumOfDays", NumOfDays);
        params.put("Cursor", Cursor);
        RczpNetTask task = new RecruitListTask(information, params);
        executeTask(task);
    }
    /**
     * 单个招聘会的信息
     *
     */
    public void recruitBase(String TalentId, String RecruitId) {
        RczpHttpInformation information = RczpHttpInformation.RECRUIT_BASE;
        HashMap<String, String> params = new HashMap<>();
        // Sends the talent id alongside the recruitment id; RecruitBaseTask reads the result.
        params.put("TalentId", TalentId);
        params.put("RecruitId", RecruitId);
        RczpNetTask task = new RecruitBaseTask(information, params);
        executeTask(task);
    }
    /**
     * 招聘活动参与企业
     *
     */
    public void recruitUnit(String RecruitId) {
        RczpHttpInformation information = RczpHttpInformation.RECRUIT_UNIT;
        HashMap<String, String> params = new HashMap<>();
        // Only the recruitment id is needed; RecruitUnitTask parses the unit list.
        params.put("RecruitId", RecruitId);
        RczpNetTask task = new RecruitUnitTask(information, params);
        executeTask(task);
    }
    /**
     * 招聘会提醒预约
     *
     */
    public void recruitSignup(String RecruitId, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.RECRUIT_SIGNUP;
        HashMap<String, String> params = new HashMap<>();
        // Pairs the recruitment id with the caller's TalentToken; RecruitSignupTask handles the
        // reply.
        params.put("RecruitId", RecruitId);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new RecruitSignupTask(information, params);
        executeTask(task);
    }
    /**
     * 完整度接口
     *
     */
    public void talentInterity(String TalentId) {
        RczpHttpInformation information = RczpHttpInformation.TALENT_INTERITY;
        HashMap<String, String> params = new HashMap<>();
        params.put("TalentId", TalentId);
        // BaseModelTask is shared with myBaseIndex and scanBooth; those three requests are told
        // apart only by their information constant.
        RczpNetTask task = new BaseModelTask(information, params);
        executeTask(task);
    }
    /**
     * 职位匹配设置
     *
     */
    public void matchPosition(String TalentId) {
        RczpHttpInformation information = RczpHttpInformation.MATCH_POSITION;
        HashMap<String, String> params = new HashMap<>();
        // Sends only the talent id; MatchPositionTask reads the reply.
        params.put("TalentId", TalentId);
        RczpNetTask task = new MatchPositionTask(information, params);
        executeTask(task);
    }

    /**
     * 匹配职位列表
     *
     */
    public void matchList(String pageSize, String curPage, String PoName) {
        RczpHttpInformation information = RczpHttpInformation.MATCH_LIST;
        HashMap<String, String> params = new HashMap<>();
        // This endpoint takes lowercase "pageSize" and "curPage", unlike the capitalised
        // PageSize/CurPage used elsewhere in this class.
        params.put("pageSize", pageSize);
        params.put("curPage", curPage);
        params.put("PoName", PoName);
        RczpNetTask task = new MatchPositionListTask(information, params);
        executeTask(task);
    }
    /**
     * 人才中心已投简历列表
     *
     */
    public void resumeForTalentList(String PageSize, String CurPage, String TalentId, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.RESUME_FOR_TALENT_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Combines paging with both TalentId and TalentToken; ResumeForTalentListTask parses the
        // list.
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        params.put("TalentId", TalentId);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new ResumeForTalentListTask(information, params);
        executeTask(task);
    }

    /**
     * 批量删除简历列表
     *
     */
    public void delResumeForTalentList(String ResumeIds, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.DEL_RESUMT_FOR_TALNET_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Several resumes travel as one ResumeIds string. How the ids are joined is up to the
        // caller, because nothing here splits or checks the value.
        params.put("ResumeIds", ResumeIds);
        params.put("TalentToken", TalentToken);
        // BaseResultTask serves every delete and modify call in this class, so these requests
        // share one reply handling.
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 人才中心面试邀请列表
     *
     */
    public void interviewForTalentList(String PageSize, String CurPage, String LoginName, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.INTERVIEW_FOR_TALNET_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        // The user is identified here by LoginName rather than TalentId, alongside the token.
        params.put("LoginName", LoginName);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new InterviewListTask(information, params);
        executeTask(task);
    }
    /**
     * 人才中心面试邀请详情
     *
     */
    public void interviewForTalentDetail(String InterViewId, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.INTERVIEW_FOR_TALNET_DETAILS;
        HashMap<String, String> params = new HashMap<>();
        // Sends the invitation id and token; InterviewDetailTask parses the detail reply.
        params.put("InterViewId", InterViewId);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new InterviewDetailTask(information, params);
        executeTask(task);
    }
    /**
     * 人才对面试邀请提交意见
     *
     */
    public void interviewTalentOption(String InterViewId, String Opinion, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.INTERVIEW_TALENT_OPINION;
        HashMap<String, String> params = new HashMap<>();
        params.put("InterViewId", InterViewId);
        // The caller's Opinion text is forwarded verbatim with the invitation id; the reply goes
        // to BaseResultTask.
        params.put("Opinion", Opinion);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 收藏职位列表
     *
     */
    public void positionFavoForTalentList(String PageSize, String CurPage, String talentToken, String TalentId) {
        RczpHttpInformation information = RczpHttpInformation.POSITIONFAVO_FOR_TALENT_LIST;
        HashMap<String, String> params = new HashMap<>();
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        // This map uses a lowercase "talentToken" key next to a capitalised "TalentId"; copy keys
        // from this method exactly when adding callers.
        params.put("talentToken", talentToken);
        params.put("TalentId", TalentId);
        RczpNetTask task = new PositionFavoListTask(information, params);
        executeTask(task);
    }
    /**
     * 删除收藏职位
     *
     */
    public void delPositionFavoForTalent(String favoId, String talentToken) {
        RczpHttpInformation information = RczpHttpInformation.DELPOSITIONFAVO_FOR_TALENT;
        HashMap<String, String> params = new HashMap<>();
        // Both keys are lowercase here ("favoId", "talentToken"), which differs from
        // collectPosition's "TalentToken".
        params.put("favoId", favoId);
        params.put("talentToken", talentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 人才中心主页基本信息
     *
     */
    public void myBaseIndex(String TalentId, String talentToken) {
        RczpHttpInformation information = RczpHttpInformation.MY_BASE_INDEX;
        HashMap<String, String> params = new HashMap<>();
        params.put("TalentId", TalentId);
        params.put("talentToken", talentToken);
        // Requests the talent-center summary through the shared BaseModelTask, again with a
        // lowercase token key.
        RczpNetTask task = new BaseModelTask(information, params);
        executeTask(task);
    }

    /**
     * 设置人才信息是否可见
     *
     */
    public void setTalentVisible(String TalentId, String sValue, String talentToken) {
        RczpHttpInformation information = RczpHttpInformation.SET_TALENT_VISIBLE;
        HashMap<String, String> params = new HashMap<>();
        params.put("TalentId", TalentId);
        // The visibility flag goes through as the given sValue string; the method applies no
        // mapping or default.
        params.put("sValue", sValue);
        params.put("talentToken", talentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }

    /**
     * 添加/修改TalentFirst基础信息
     *
     */
    public void modifyFirstTalent(String TalentId, String REALNAME, String SEX, String DATEOFBIRTH, String TOPESTEDU,
                                  String FIRSTREAL, String SCHOOL, String GRADUATETIME, String CURRPLACEID1,
                                  String CURRENTPLACE, String CURRPLACEID2, String CUR_CITY, String CURRPLACEID3,
                                  String CUR_COUNTY, String TalentToken, String RACE, String MARRIAGE) {
        // Seventeen String arguments map to keys of the same names. The location pairs interleave
        // ids and names (CURRPLACEID1, CURRENTPLACE, CURRPLACEID2, CUR_CITY, CURRPLACEID3,
        // CUR_COUNTY), so positional callers must keep that exact order.
        RczpHttpInformation information = RczpHttpInformation.MODIFY_FIRST_TALENT;
        HashMap<String, String> params = new HashMap<>();
        params.put("TalentId", TalentId);
        params.put("REALNAME", REALNAME);
        params.put("SEX", SEX);
        params.put("DATEOFBIRTH", DATEOFBIRTH);
        params.put("TOPESTEDU", TOPESTEDU);
        params.put("FIRSTREAL", FIRSTREAL);
        params.put("SCHOOL", SCHOOL);
        params.put("GRADUATETIME", GRADUATETIME);
        params.put("CURRPLACEID1", CURRPLACEID1);
        params.put("CURRENTPLACE", CURRENTPLACE);
        params.put("CURRPLACEID2", CURRPLACEID2);
        params.put("CUR_CITY", CUR_CITY);
        params.put("CURRPLACEID3", CURRPLACEID3);
        params.put("CUR_COUNTY", CUR_COUNTY);
        params.put("TalentToken", TalentToken);
        params.put("RACE", RACE);
        params.put("MARRIAGE", MARRIAGE);

        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 修改求职意向
     *
     */
    public void modifySecondTalent(String TalentId, String WORKAGE, String POSITIONSTATE, String WORKMODE,
                                   String HOPE1JOBID1, String HOPE1JOBID2, String HOPE1JOBID3,
                                   String HOPEAREA1, String H_CITY1, String H_DISTRICT1, String PAY,
                                   String TRADE1, String TRADE1ID, String PONAME, String JOBTYPE1,
                                   String JOBTYPE1ID, String PONAME1, String JOBTYPE2, String JOBTYPE2ID,
                                   String TRADE2, String TRADE2ID, String TalentToken) {
        // Twenty-two String arguments, each keyed by its own name. The hope and JOBTYPE1/PONAME
        // keys match those sent by clientAdd at registration, so both requests fill the same
        // server fields by name.
        RczpHttpInformation information = RczpHttpInformation.MODIFY_SECOND_TALENT;
        HashMap<String, String> params = new HashMap<>();
        params.put("TalentId", TalentId);
        params.put("WORKAGE", WORKAGE);
        params.put("POSITIONSTATE", POSITIONSTATE);
        params.put("WORKMODE", WORKMODE);
        params.put("HOPE1JOBID1", HOPE1JOBID1);
        params.put("HOPE1JOBID2", HOPE1JOBID2);
        params.put("HOPE1JOBID3", HOPE1JOBID3);
        params.put("HOPEAREA1", HOPEAREA1);
        params.put("H_CITY1", H_CITY1);
        params.put("H_DISTRICT1", H_DISTRICT1);
        params.put("PAY", PAY);
        params.put("TRADE1", TRADE1);
        params.put("TRADE1ID", TRADE1ID);
        params.put("PONAME", PONAME);
        params.put("JOBTYPE1", JOBTYPE1);
        params.put("JOBTYPE1ID", JOBTYPE1ID);
        params.put("PONAME1", PONAME1);
        params.put("JOBTYPE2", JOBTYPE2);
        params.put("JOBTYPE2ID", JOBTYPE2ID);
        params.put("TRADE2", TRADE2);
        params.put("TRADE2ID", TRADE2ID);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 修改人才中心第三步信息
     *
     */
    public void modifyThreeTalent(String TalentId, String MOBILE, String OLCONTACT,
                                  String EMAIL, String HOME, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.MODIFY_THREE_TALENT;
        HashMap<String, String> params = new HashMap<>();
        // Sends the contact fields MOBILE, OLCONTACT, EMAIL and HOME with the id and token; an
        // empty or null argument is put into the map as is.
        params.put("TalentId", TalentId);
        params.put("MOBILE", MOBILE);
        params.put("OLCONTACT", OLCONTACT);
        params.put("EMAIL", EMAIL);
        params.put("HOME", HOME);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 修改人才中心第四步信息
     *
     */
    public void modifyTalentAbility(String TalentId, String WORKABILITY, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.MODIFY_TALENT_ABILITY;
        HashMap<String, String> params = new HashMap<>();
        // Only WORKABILITY changes in this step, sent together with the id and token.
        params.put("TalentId", TalentId);
        params.put("WORKABILITY", WORKABILITY);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 修改/添加人才中心教育经历
     *
     */
    public void modifyTalentEducation(String TalentId, String STARTTIME, String GRADUATETIME,
                                      String EDUTYPE, String FIRSTTYPE, String EDUORGANIZATION, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.MODIFY_TALENT_EDUCATION;
        HashMap<String, String> params = new HashMap<>();
        // One education entry per call: start and graduation times plus type and organisation, all
        // forwarded as given Strings.
        params.put("TalentId", TalentId);
        params.put("STARTTIME", STARTTIME);
        params.put("GRADUATETIME", GRADUATETIME);
        params.put("EDUTYPE", EDUTYPE);
        params.put("FIRSTTYPE", FIRSTTYPE);
        params.put("EDUORGANIZATION", EDUORGANIZATION);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 人才中心工作经历
     *
     */
    public void modifyTalentWork(String TalentId, String COMPANYNAME, String TRADE, String SCOPE,
                                 String STARTTIME, String ENDTIME, String JOBNAME, String MONTHLYPAY,
                                 String SELFASSESSMENT, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.MODIFY_TALENT_WORK;
        HashMap<String, String> params = new HashMap<>();
        // One work-history entry per call, with ten String fields including SELFASSESSMENT and
        // MONTHLYPAY, none of which are parsed here.
        params.put("TalentId", TalentId);
        params.put("COMPANYNAME", COMPANYNAME);
        params.put("TRADE", TRADE);
        params.put("SCOPE", SCOPE);
        params.put("STARTTIME", STARTTIME);
        params.put("ENDTIME", ENDTIME);
        params.put("JOBNAME", JOBNAME);
        params.put("MONTHLYPAY", MONTHLYPAY);
        params.put("SELFASSESSMENT", SELFASSESSMENT);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 根据WorkId删除工作经历
     *
     */
    public void delTalentWorkList(String WorkId, String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.DEL_TALENT_WORK_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Deletes by WorkId, which the caller must obtain from the talentWork list; only that id
        // and the token are sent.
        params.put("WorkId", WorkId);
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 获取用户的基本信息
     *
     */
    public void talentBase(String TalentId) {
        RczpHttpInformation information = RczpHttpInformation.TALENT_BASE;
        HashMap<String, String> params = new HashMap<>();
        // talentBase, talentEducation and talentWork each send only TalentId, and each has its own
        // parsing task.
        params.put("TalentId", TalentId);
        RczpNetTask task = new TalentBaseTask(information, params);
        executeTask(task);
    }
    /**
     * 获取用户的教育经历列表
     *
     */
    public void talentEducation(String TalentId) {
        RczpHttpInformation information = RczpHttpInformation.TALENT_EDUCATION;
        HashMap<String, String> params = new HashMap<>();
        params.put("TalentId", TalentId);
        RczpNetTask task = new TalentEducationTask(information, params);
        executeTask(task);
    }
    /**
     * 获取用户的工作经历列表
     *
     */
    public void talentWork(String TalentId) {
        RczpHttpInformation information = RczpHttpInformation.TALENT_WORK;
        HashMap<String, String> params = new HashMap<>();
        params.put("TalentId", TalentId);
        RczpNetTask task = new TalentWorkTask(information, params);
        executeTask(task);
    }
    /**
     * 职位列表批量投递
     *
     */
    public void sendMulResume(String TalentToken, String PositionIds) {
        RczpHttpInformation information = RczpHttpInformation.SEND_MUL_RESUME;
        HashMap<String, String> params = new HashMap<>();
        // PositionIds carries several positions in one string; the joining format is the caller's
        // responsibility.
        params.put("TalentToken", TalentToken);
        params.put("PositionIds", PositionIds);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 获取新闻或咨询列表
     *
     */
    public void consultList(String PageSize, String CurPage, String Sort, String AppId) {
        RczpHttpInformation information = RczpHttpInformation.CONSULT_LIST;
        HashMap<String, String> params = new HashMap<>();
        // The standard paging pair plus Sort and AppId, parsed by ConsultListTask.
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        params.put("Sort", Sort);
        params.put("AppId", AppId);
        RczpNetTask task = new ConsultListTask(information, params);
        executeTask(task);
    }

    /**
     * 获取新闻或咨询详情
     *
     */
    public void applyConsult(String ApplyId, String ConsultId, String Sort) {
        RczpHttpInformation information = RczpHttpInformation.APPLY_CONSULT;
        HashMap<String, String> params = new HashMap<>();
        // Sends ApplyId, ConsultId and Sort; the reply is handled by the shared BaseResultTask.
        params.put("ApplyId", ApplyId);
        params.put("ConsultId", ConsultId);
        params.put("Sort", Sort);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }
    /**
     * 搜索关键字热门
     *
     */
    public void hotSearchKey() {
        RczpHttpInformation information = RczpHttpInformation.HOT_SEARCH_KEY;
        // The map stays empty, so the request carries no filter; HotSearchKeyTask parses the
        // keyword list.
        HashMap<String, String> params = new HashMap<>();
        RczpNetTask task = new HotSearchKeyTask(information, params);
        executeTask(task);
    }
    /**
     * 全部热门职位
     *
     */
    public void moreHotPositioin(String CityId, String CityName, String DistrictId, String DistrictName, String PageSize,
                                 String CurPage, String Rectime, String Salary, String SalarySort) {
        RczpHttpInformation information = RczpHttpInformation.MORE_HOT_POSITION;
        HashMap<String, String> params = new HashMap<>();
        // Extends hotPosition's four location keys with PageSize, CurPage, Rectime, Salary and
        // SalarySort, and parses through PositionListTask.
        params.put("CityId", CityId);
        params.put("CityName", CityName);
        params.put("DistrictId", DistrictId);
        params.put("DistrictName", DistrictName);
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        params.put("Rectime", Rectime);
        params.put("Salary", Salary);
        params.put("SalarySort", SalarySort);
        RczpNetTask task = new PositionListTask(information, params);
        executeTask(task);
    }
    /**
     * 查询职位的列表
     *
     */
    public void searchPosition(String PageSize, String CurPage, String Keywords, String PoSort, String Trade,
                               String Address, String Rectime, String Salary, String SalarySort, String AddressId) {
        RczpHttpInformation information = RczpHttpInformation.SEARCH_POSITION;
        HashMap<String, String> params = new HashMap<>();
        // Ten filter strings go through unchanged. AddressId is sent beside the Address text, so
        // callers supply both forms and this method does not derive one from the other.
        params.put("PageSize", PageSize);
        params.put("CurPage", CurPage);
        params.put("Keywords", Keywords);
        params.put("PoSort", PoSort);
        params.put("Trade", Trade);
        params.put("Address", Address);
        params.put("Rectime", Rectime);
        params.put("Salary", Salary);
        params.put("SalarySort", SalarySort);
        params.put("AddressId", AddressId);
        RczpNetTask task = new PositionListTask(information, params);
        executeTask(task);
    }
    /**
     * 获取首页图片
     *
     */
    public void getSilde() {
        RczpHttpInformation information = RczpHttpInformation.GET_SLIDE;
        // The map stays empty; SlideListTask parses the returned image list.
        HashMap<String, String> params = new HashMap<>();
        RczpNetTask task = new SlideListTask(information, params);
        executeTask(task);
    }
    /**
     * 设置消息推送
     *
     */
    public void setupPushMessage(String ApplyId, String Oprate, String Sort, String UserSort) {
        RczpHttpInformation information = RczpHttpInformation.SETUP_PUSH_MESSAGE;
        HashMap<String, String> params = new HashMap<>();
        // The key "Oprate" is sent exactly as spelled; all four values go through unchanged to
        // BaseResultTask.
        params.put("ApplyId", ApplyId);
        params.put("Oprate", Oprate);
        params.put("Sort", Sort);
        params.put("UserSort", UserSort);
        RczpNetTask task = new BaseResultTask(information, params);
        executeTask(task);
    }

    /**
     * 扫描展位
     *
     */
    public void scanBooth(String boothNo) {
        RczpHttpInformation information = RczpHttpInformation.SCAN_BOOTH;
        HashMap<String, String> params = new HashMap<>();
        // Only the scanned boothNo string is sent; the reply is parsed through the shared
        // BaseModelTask.
        params.put("boothNo", boothNo);
        RczpNetTask task = new BaseModelTask(information, params);
        executeTask(task);
    }

    /**
     * 获取展位的岗位列表
     *
     */
    public void scanBoothPositionList(String UnitId, String ZphId) {
        RczpHttpInformation information = RczpHttpInformation.SCAN_BOOTH_POSITION_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Combines the unit id with ZphId; BoothPositionListTask reads the returned positions.
        params.put("UnitId", UnitId);
        params.put("ZphId", ZphId);
        RczpNetTask task = new BoothPositionListTask(information, params);
        executeTask(task);
    }


    /**
     * 获取精品票
     *
     */
    public void getTicket(String TalentToken) {
        RczpHttpInformation information = RczpHttpInformation.GET_TICEKET;
        HashMap<String, String> params = new HashMap<>();
        // Only the caller's TalentToken is sent; GetTicketTask parses the reply.
        params.put("TalentToken", TalentToken);
        RczpNetTask task = new GetTicketTask(information, params);
        executeTask(task);
    }

    /**
     * 查询职位类别列表
     *
     */
    public void findSysPosList(String Name) {
        RczpHttpInformation information = RczpHttpInformation.FIND_SYS_POS_LIST;
        HashMap<String, String> params = new HashMap<>();
        // The three findSys methods send a single Name key to different endpoints but all reuse
        // ItemListTask, the parser itemList also uses, so their replies are read in the same
        // shape.
        params.put("Name", Name);
        RczpNetTask task = new ItemListTask(information, params);
        executeTask(task);
    }

    /**
     * 查询专业类别列表
     *
     */
    public void findSysMajorList(String Name) {
        RczpHttpInformation information = RczpHttpInformation.FIND_SYS_MAJOR_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Same one-key map and task as findSysPosList; only the FIND_SYS_MAJOR_LIST constant
        // differs.
        params.put("Name", Name);
        RczpNetTask task = new ItemListTask(information, params);
        executeTask(task);
    }

    /**
     * 查询行业类别列表
     *
     */
    public void findSysTradeList(String Name) {
        RczpHttpInformation information = RczpHttpInformation.FIND_SYS_TRADE_LIST;
        HashMap<String, String> params = new HashMap<>();
        // Same one-key map and task again; the FIND_SYS_TRADE_LIST constant selects the trade
        // search.
        params.put("Name", Name);
        RczpNetTask task = new ItemListTask(information, params);
        executeTask(task);
    }

}
