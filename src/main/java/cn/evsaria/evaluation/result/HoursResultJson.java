/*
 * Carries one record of hours data as six text fields, a numeric BosNum and an error code. The
 * text fields are a name, total time, exam application time, finish percentage, audit result and
 * school short name. Each value is read and written through plain getters and setters, and none of
 * them checks or converts what it receives.
 */
package cn.evsaria.evaluation.result;

public class HoursResultJson {
	private String ms_name;
	private String TotalTime;
	private String ExamApplyTime;
	private String FinishPer;
	private String AuditResult;
	private String SchoolShortenName;

	public HoursResultJson() {

	}

	/**
	 * Fills only the six text fields; BosNum and ErrCode keep their defaults.
	 */
	public HoursResultJson(String ms_name, String TotalTime,
			String ExamApplyTime, String FinishPer, String AuditResult,
			String SchoolShortenName) {
		super();
		this.ms_name = ms_name;
		this.TotalTime = TotalTime;
		this.ExamApplyTime = ExamApplyTime;
		this.FinishPer = FinishPer;
		this.AuditResult = AuditResult;
		this.SchoolShortenName = SchoolShortenName;
	}

	public String getMs_name() {
		return ms_name;
	}

	public void setMs_name(String ms_name) {
		this.ms_name = ms_name;
	}

	public String getTotalTime() {
		return TotalTime;
	}

	public void setTotalTime(String TotalTime) {
		this.TotalTime = TotalTime;
	}

	public String getExamApplyTime() {
		return ExamApplyTime;
	}

	public void setExamApplyTime(String ExamApplyTime) {
		this.ExamApplyTime = ExamApplyTime;
	}

	public String getFinishPer() {
		return FinishPer;
	}

	public void setFinishPer(String FinishPer) {
		this.FinishPer = FinishPer;
	}

	public String getAuditResult() {
		return AuditResult;
	}

	public void setAuditResult(String AuditResult) {
		this.AuditResult = AuditResult;
	}

	public String getSchoolShortenName() {
		return SchoolShortenName;
	}

	public void setSchoolShortenName(String SchoolShortenName) {
		this.SchoolShortenName = SchoolShortenName;
	}

	/**
	 * Neither constructor sets this, so it stays 0 until setBosNum is called.
	 */
	private int BosNum;
	/**
	 * Starts as "OK" and changes only through setErrCode.
	 */
	private String ErrCode = "OK";

	public int getBosNum() {
		return BosNum;
	}

	public void setBosNum(int BosNum) {
		this.BosNum = BosNum;
	}

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String ErrCode) {
		this.ErrCode = ErrCode;
	}

	@Override
	public String toString() {
		// The output is labelled NewsResultJson and lists only the six text fields, leaving out
		// BosNum and ErrCode.
		return "NewsResultJson [ms_name=" + ms_name + ", TotalTime="
				+ TotalTime + ", ExamApplyTime=" + ExamApplyTime
				+ ", FinishPer=" + FinishPer + ", AuditResult=" + AuditResult
				+ ", SchoolShortenName=" + SchoolShortenName + "]";
	}

}
