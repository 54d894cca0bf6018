/*
 * Holds a short student summary: training code, name, school number, phone number and school name,
 * plus an error code that starts as "OK". The four-argument constructor fills everything except
 * SchoolName and ErrCode, so SchoolName must be set through its setter. toString omits ErrCode.
 */
package cn.evsaria.evaluation.result;

/**
 * 学时统计获取 学员基本信息(小概字段集合)
 * 
 *
 */
public class UserResultJson {

	/**
	 * Leaves both int fields at 0 and every String field except ErrCode null.
	 */
	public UserResultJson() {

	}

	/**
	 * Assigns the four values as given, with no checks; SchoolName stays null here.
	 */
	public UserResultJson(int studentBosNum, String studentName,
			int schoolBosNum, String telNumber) {
		super();
		StudentBosNum = studentBosNum;
		StudentName = studentName;
		SchoolBosNum = schoolBosNum;
		TelNumber = telNumber;
	}

	/**
	 * A field initialiser, so it reads "OK" whichever constructor is used.
	 */
	private String ErrCode = "OK";

	/**
	 * 学员培训码
	 */
	private int StudentBosNum;

	/**
	 * 学员姓名
	 */
	private String StudentName;

	/**
	 * 驾校编号
	 */
	private int SchoolBosNum;

	/**
	 * 电话号码
	 */
	private String TelNumber;

	/**
	 * 所在驾校名称
	 */
	private String SchoolName;

	public int getStudentBosNum() {
		return StudentBosNum;
	}

	public void setStudentBosNum(int studentBosNum) {
		StudentBosNum = studentBosNum;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public int getSchoolBosNum() {
		return SchoolBosNum;
	}

	public void setSchoolBosNum(int schoolBosNum) {
		SchoolBosNum = schoolBosNum;
	}

	public String getTelNumber() {
		return TelNumber;
	}

	public void setTelNumber(String telNumber) {
		TelNumber = telNumber;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String schoolName) {
		SchoolName = schoolName;
	}

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String errCode) {
		ErrCode = errCode;
	}

	@Override
	public String toString() {
		// Null fields print as "null", and ErrCode is left out.
		return "UserResultJson [StudentBosNum=" + StudentBosNum
				+ ", StudentName=" + StudentName + ", SchoolBosNum="
				+ SchoolBosNum + ", TelNumber=" + TelNumber + ", SchoolName="
				+ SchoolName + "]";
	}
}
