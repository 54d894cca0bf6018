/*
 * Holds one row of a study-hours record: the student, the coach and coach number, start, end and
 * total time as text, a status, an evaluation with its reason and a note. It also carries an error
 * code that starts as "OK". Values come either from the eleven-argument constructor or from the
 * setters. toString prints every field except the error code.
 */
package cn.evsaria.evaluation.result;

/**
 * 学时统计（学时评价导入）
 */
public class StatisticsHoursResult {

	/**
	 * Neither constructor assigns this field, so every new instance reports "OK" until setErrCode
	 * is called.
	 */
	private String ErrCode="OK";

	/**
	 * Leaves ID and CoachBosNum at 0 and every String field null until the setters fill them.
	 */
	public StatisticsHoursResult() {

	}

	/**
	 * Copies each argument as given, with no checks: null strings stay null, and the three time
	 * values are stored as text without being parsed.
	 */
	public StatisticsHoursResult(int ID, String StudentName, String CoachName, int CoachBosNum, String StartTime,
			String EndTime, String TotalTime, String StatusName, String EvaluationName, String EvaluationReason,
			String PostScript) {
		super();
		this.ID = ID;
		this.StudentName = StudentName;
		this.CoachName = CoachName;
		this.CoachBosNum = CoachBosNum;
		this.StartTime = StartTime;
		this.EndTime = EndTime;
		this.TotalTime = TotalTime;
		this.StatusName = StatusName;
		this.EvaluationName = EvaluationName;
		this.EvaluationReason = EvaluationReason;
		this.PostScript = PostScript;
	}

	/**
	 * An int, so it reads 0 when the no-argument constructor is used and setID is never called.
	 */
	private int ID;// 逻辑主键

	private String StudentName;// 学员姓名

	private String CoachName;// 教练姓名

	private int CoachBosNum;// 教练编号

	private String StartTime;// 开始时间

	private String EndTime;// 结束时间

	/**
	 * Stored exactly as supplied; nothing here computes it from StartTime and EndTime or checks
	 * that it agrees with them.
	 */
	private String TotalTime;// 总时长

	public int getID() {
		return ID;
	}

	public void setID(int ID) {
		this.ID = ID;
	}

	public String getStudentName() {
		return StudentName;
	}

	public void setStudentName(String studentName) {
		StudentName = studentName;
	}

	public String getCoachName() {
		return CoachName;
	}

	public void setCoachName(String coachName) {
		CoachName = coachName;
	}

	public int getCoachBosNum() {
		return CoachBosNum;
	}

	public void setCoachBosNum(int coachBosNum) {
		CoachBosNum = coachBosNum;
	}

	public String getStartTime() {
		return StartTime;
	}

	public void setStartTime(String startTime) {
		StartTime = startTime;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getTotalTime() {
		return TotalTime;
	}

	public void setTotalTime(String totalTime) {
		TotalTime = totalTime;
	}

	public String getStatusName() {
		return StatusName;
	}

	public void setStatusName(String statusName) {
		StatusName = statusName;
	}

	public String getEvaluationName() {
		return EvaluationName;
	}

	public void setEvaluationName(String evaluationName) {
		EvaluationName = evaluationName;
	}

	public String getEvaluationReason() {
		return EvaluationReason;
	}

	public void setEvaluationReason(String evaluationReason) {
		EvaluationReason = evaluationReason;
	}

	public String getPostScript() {
		return PostScript;
	}

	public void setPostScript(String postScript) {
		PostScript = postScript;
	}

	/**
	 * These four fields are declared below the accessors, but they are still initialised before
	 * any constructor body runs, like the fields above.
	 */
	private String StatusName;// 状态

	private String EvaluationName;// 评价

	private String EvaluationReason;// 评价原因

	private String PostScript;// 附注

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String errCode) {
		ErrCode = errCode;
	}

	@Override
	public String toString() {
		// Uses string concatenation, so null fields print as "null", and ErrCode never appears in
		// the output.
		return "StatisticsHoursResult [ID=" + ID + ", StudentName=" + StudentName + ", CoachName=" + CoachName
				+ ", CoachBosNum=" + CoachBosNum + ", StartTime=" + StartTime + ", EndTime=" + EndTime + ", TotalTime="
				+ TotalTime + ", StatusName=" + StatusName + ", EvaluationName=" + EvaluationName
				+ ", EvaluationReason=" + EvaluationReason + ", PostScript=" + PostScript + "]";
	}

}
