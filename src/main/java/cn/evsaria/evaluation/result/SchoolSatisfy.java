/*
 * Holds one school's satisfaction figures: a total count, a satisfied count, a percentage as text,
 * the school's name and number, an image field held as a String, and an error code.
 */
package cn.evsaria.evaluation.result;

public class SchoolSatisfy {
	private int TotalCount;
	private int SatisfyCount;
	private String SatisfyPer;
	private String SchoolName;
	/**
	 * This is a String here, while CoachSatisfy keeps its image as a byte array.
	 */
	private String CoachImage;
	private int SchoolBosNum;
	/**
	 * Stays "OK" in both constructors; only setErrCode changes it.
	 */
	private String ErrCode = "OK";
	public SchoolSatisfy() {

	}

	/**
	 * The argument order puts SchoolBosNum before CoachImage, unlike the field order. SatisfyPer
	 * is taken as supplied rather than computed from the counts.
	 */
	public SchoolSatisfy(int TotalCount, int SatisfyCount, String SatisfyPer,
			String SchoolName, int SchoolBosNum, String CoachImage) {
		super();
		this.TotalCount = TotalCount;
		this.SatisfyCount = SatisfyCount;
		this.SatisfyPer = SatisfyPer;
		this.SchoolName = SchoolName;
		this.SchoolBosNum = SchoolBosNum;
		this.CoachImage = CoachImage;
	}

	public int getTotalCount() {
		return TotalCount;
	}

	public void setTotalCount(int TotalCount) {
		this.TotalCount = TotalCount;
	}

	public int getSatisfyCount() {
		return SatisfyCount;
	}

	public void setSatisfyCount(int SatisfyCount) {
		this.SatisfyCount = SatisfyCount;
	}

	public String getSatisfyPer() {
		return SatisfyPer;
	}

	public void setSatisfyPer(String SatisfyPer) {
		this.SatisfyPer = SatisfyPer;
	}

	public String getSchoolName() {
		return SchoolName;
	}

	public void setSchoolName(String SchoolName) {
		this.SchoolName = SchoolName;
	}

	public String getCoachImage() {
		return CoachImage;
	}

	public void setCoachImage(String CoachImage) {
		this.CoachImage = CoachImage;
	}

	public int getSchoolBosNum() {
		return SchoolBosNum;
	}

	public void setSchoolBosNum(int SchoolBosNum) {
		this.SchoolBosNum = SchoolBosNum;
	}

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String ErrCode) {
		this.ErrCode = ErrCode;
	}

	@Override
	public String toString() {
		// The string form is labelled CoachSatisfy, prints CoachImage as its text value and leaves
		// out ErrCode.
		return "CoachSatisfy [TotalCount=" + TotalCount + ", SatisfyCount="
				+ SatisfyCount + ", SatisfyPer=" + SatisfyPer + ", SchoolName="
				+ SchoolName + ", CoachImage=" + CoachImage + ", SchoolBosNum="
				+ SchoolBosNum + "]";
	}

}
