/*
 * Carries a user's profile and session data: identity and contact details, training and school
 * data, points and learning records, a head image, an auto-login flag and an error code. Each
 * field has a Set/Get pair with capitalised names that only assigns or returns the field, with no
 * validation or conversion. Only IsVip and errcode have initial values (false and "OK"). Every
 * other object field starts null, and the int fields start at 0. Android's Bitmap type is used for
 * the decoded head image.
 */
package cn.evsaria.evaluation.result;

import android.graphics.Bitmap;

import java.util.Date;

/**
 * 用户信息字段
 * 
 */

public class UserResult {
	/**
	 * 流水号
	 */
	private int ser;

	/**
	 * 培训Bos编号
	 */
	private int si_BosNum;

	/**
	 * 姓名
	 */
	private String si_name;

	/**
	 * 性别
	 */
	private String si_sex;

	/**
	 * 年龄
	 */
	private int si_age;

	/**
	 * 用户名
	 */
	private String userName;

	/**
	 * 城市代码
	 */
	private String cityCode;

	/**
	 * 联系电话
	 */
	private String si_tel;

	/**
	 * 身份证号
	 */
	private String si_IDNum;

	/**
	 * 课程类别
	 */
	private String courseSer;

	/**
	 * 驾驶证档案号
	 */
	private String dlt_code;

	/**
	 * 验证码
	 */
	private String _verification;

	/**
	 * 密码
	 */
	private int _password;

	/**
	 * 剩余学时
	 */
	private String _hours;

	/**
	 * 教练Bos编号
	 */
	private String si_CoachBosNum;

	/**
	 * 训练场地
	 */
	private String si_school;

	/**
	 * 学车类型
	 */
	private String si_ApplyAllowDriveCarType;

	/**
	 * 使用状态
	 */
	private String si_UseStatus;

	/**
	 * 使用状态（系统值）
	 */
	private int si_UseStatusSys;

	/**
	 * 备注
	 */
	private String si_memo;

	/**
	 * Read back only through Getsi_Juggle, with a lowercase "si", unlike the other getters, so
	 * callers must use that exact spelling.
	 */
	private String si_juggle;

	/**
	 * 报名日期
	 */
	private Date si_SignDate;

	/**
	 * 地址
	 * 
	 */
	private String si_address;

	/**
	 * 所在驾校名称
	 * 
	 */
	private String schoolName;

	/**
	 * 积分兑换的学时
	 */
	private String exchangeHours;

	/**
	 * 是否是会员
	 */
	private Boolean IsVip = false;

	/**
	 * 积分总数
	 */
	private String points;

	/**
	 * 视频教学记录
	 */
	private String videoRecord;

	/**
	 * 考试模拟记录
	 */
	private String examRecord;

	/**
	 * Kept as a String rather than a Boolean; SetIsInTimes and GetIsInTimes pass the text through
	 * unchanged.
	 */
	private String isInTimes;

	/**
	 * 头像照片
	 */
	private String u_head;

	/**
	 * 昵称
	 */
	private String nickName;

	/**
	 * 头像图片
	 */
	private Bitmap headImage;

	/**
	 * 自动登录
	 */
	private Boolean autoLogin;

	/**
	 * 错误代码
	 */
	private String errcode = "OK";

	/**
	 * The setters and getters below each touch exactly one field, so setting one value never
	 * changes another.
	 */
	public void SetSer(int ser) {
		this.ser = ser;
	}

	public int GetSer() {
		return ser;
	}

	public void SetSi_BosNum(int si_BosNum) {
		this.si_BosNum = si_BosNum;
	}

	public int GetSi_BosNum() {
		return si_BosNum;
	}

	public void SetSi_name(String si_name) {
		this.si_name = si_name;
	}

	public String GetSi_name() {
		return this.si_name;
	}

	public void SetUserName(String userName) {
		this.userName = userName;
	}

	public String GetUserName() {
		return this.userName;
	}

	public void SetCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String GetCityCode() {
		return this.cityCode;
	}

	public void SetSi_Sex(String si_sex) {
		this.si_sex = si_sex;
	}

	public String GetSi_Sex() {
		return this.si_sex;
	}

	public void SetSi_Age(int si_age) {
		this.si_age = si_age;
	}

	public int GetSi_Age() {
		return si_age;
	}

	/**
	 * si_address is declared later in the class than its neighbours, but field order has no effect
	 * on these accessors.
	 */
	public void SetSi_Address(String si_address) {
		this.si_address = si_address;
	}

	public String GetSi_Address() {
		return si_address;
	}

	public void SetSi_Tel(String si_tel) {
		this.si_tel = si_tel;
	}

	public String GetSi_Tel() {
		return this.si_tel;
	}

	public void SetSi_IDNum(String si_IDNum) {
		this.si_IDNum = si_IDNum;
	}

	public String GetSi_IDNum() {
		return this.si_IDNum;
	}

	public void SetCourseSer(String courseSer) {
		this.courseSer = courseSer;
	}

	public String GetCourseSer() {
		return this.courseSer;
	}

	public void SetDlt_Code(String dlt_code) {
		this.dlt_code = dlt_code;
	}

	public String GetDlt_Code() {
		return this.dlt_code;
	}

	public void SetVerification(String _verification) {
		this._verification = _verification;
	}

	public String GetVerification() {
		return this._verification;
	}

	/**
	 * The value is held as an int, so whatever string form a caller has must be converted before
	 * calling this setter.
	 */
	public void SetPassWord(int _password) {
		this._password = _password;
	}

	public int GetPassWord() {
		return this._password;
	}

	/**
	 * Hours, points and exchanged hours are all stored as text, and this class does no arithmetic
	 * on them.
	 */
	public void SetHours(String _hours) {
		this._hours = _hours;
	}

	public String GetHours() {
		return this._hours;
	}

	/**
	 * Stores the Date reference it is given, and GetSi_SignDate returns that same object, so
	 * changing the Date later also changes what this object reports.
	 */
	public void SetSi_SignDate(Date si_SignDate) {
		this.si_SignDate = si_SignDate;
	}

	public Date GetSi_SignDate() {
		return this.si_SignDate;
	}

	/**
	 * Unlike si_BosNum, which is an int, the coach number is held as a String.
	 */
	public void SetSi_CoachBosNum(String si_CoachBosNum) {
		this.si_CoachBosNum = si_CoachBosNum;
	}

	public String GetSi_CoachBosNum() {
		return this.si_CoachBosNum;
	}

	public void SetSi_School(String si_School) {
		this.si_school = si_School;
	}

	public String GetSi_School() {
		return this.si_school;
	}

	public void SetSi_ApplyAllowDriveCarType(String si_ApplyAllowDriveCarType) {
		this.si_ApplyAllowDriveCarType = si_ApplyAllowDriveCarType;
	}

	public String GetSi_ApplyAllowDriveCarType() {
		return this.si_ApplyAllowDriveCarType;
	}

	public void SetSi_UseStatus(String si_UseStatus) {
		this.si_UseStatus = si_UseStatus;
	}

	public String GetSi_UseStatus() {
		return this.si_UseStatus;
	}

	/**
	 * Kept alongside the text form in si_UseStatus; the class does not keep the two in step, so
	 * each must be set on its own.
	 */
	public void SetSi_UseStatusSys(int si_UseStatusSys) {
		this.si_UseStatusSys = si_UseStatusSys;
	}

	public int GetSi_UseStatusSys() {
		return this.si_UseStatusSys;
	}

	public void SetSi_Memo(String si_Memo) {
		this.si_memo = si_Memo;
	}

	public String GetSi_Memo() {
		return this.si_memo;
	}

	public void SetSi_Juggle(String si_Juggle) {
		this.si_juggle = si_Juggle;
	}

	public String Getsi_Juggle() {
		return this.si_juggle;
	}

	public void SetSchoolName(String SchoolName) {
		this.schoolName = SchoolName;
	}

	public String GetSchoolName() {
		return this.schoolName;
	}

	public void SetPoints(String points) {
		this.points = points;
	}

	public String GetPoints() {
		return this.points;
	}

	public void SetExchangeHours(String exchangeHours) {
		this.exchangeHours = exchangeHours;
	}

	public String GetExchangeHours() {
		return this.exchangeHours;
	}

	public void SetVideoRecord(String videoRecord) {
		this.videoRecord = videoRecord;
	}

	public String GetVideoRecord() {
		return this.videoRecord;
	}

	public void SetExamRecord(String examRecord) {
		this.examRecord = examRecord;
	}

	public String GetExamRecord() {
		return this.examRecord;
	}

	public void SetIsInTimes(String isInTimes) {
		this.isInTimes = isInTimes;
	}

	public String GetIsInTimes() {
		return this.isInTimes;
	}

	public void SetU_head(String u_head) {
		this.u_head = u_head;
	}

	public String GetU_head() {
		return this.u_head;
	}

	public void SetNickName(String nickname) {
		this.nickName = nickname;
	}

	public String GetNickName() {
		return this.nickName;
	}

	/**
	 * The Bitmap is stored independently of the u_head string; setting one never fills or clears
	 * the other.
	 */
	public void SetHeadImage(Bitmap headimage) {
		this.headImage = headimage;
	}

	public Bitmap GetHeadImage() {
		return this.headImage;
	}

	public void SetAutoLogin(Boolean autologin) {
		this.autoLogin = autologin;
	}

	/**
	 * autoLogin has no initial value, so before SetAutoLogin is called this returns null, and
	 * unboxing that into a boolean throws NullPointerException.
	 */
	public Boolean GetAutoLogin() {
		return this.autoLogin;
	}

	/**
	 * Overwrites the "OK" default; any string, including null, is accepted.
	 */
	public void SetErrCode(String errCode) {
		this.errcode = errCode;
	}

	public String GetErrCode() {
		return this.errcode;
	}

	public void SetIsVip(Boolean IsVip) {
		this.IsVip = IsVip;
	}

	/**
	 * Returns false until SetIsVip is called, but SetIsVip(null) would make it return null.
	 */
	public Boolean GetIsVip() {
		return this.IsVip;
	}
}
