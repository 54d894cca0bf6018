/*
 * Holds one coach's satisfaction figures: a total count, a satisfied count, a percentage kept as
 * text, the coach's name and number, the image bytes, and an error code.
 */
package cn.evsaria.evaluation.result;

public class CoachSatisfy {
	private int TotalCount;
	private int SatisfyCount;
	private String SatisfyPer;
	private String CoachName;
	private byte[] CoachImage;
	private int CoachBosNum;
	/**
	 * Neither constructor touches this, so it stays "OK" until setErrCode is called.
	 */
	private String ErrCode = "OK";
	public CoachSatisfy() {

	}

	/**
	 * The argument order puts CoachBosNum before CoachImage, unlike the field order. The array
	 * reference is stored as given, without copying, and SatisfyPer is taken as supplied rather
	 * than computed from the counts.
	 */
	public CoachSatisfy(int TotalCount, int SatisfyCount, String SatisfyPer,
			String CoachName, int CoachBosNum, byte[] CoachImage) {
		super();
		this.TotalCount = TotalCount;
		this.SatisfyCount = SatisfyCount;
		this.SatisfyPer = SatisfyPer;
		this.CoachName = CoachName;
		this.CoachBosNum = CoachBosNum;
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

	public String getCoachName() {
		return CoachName;
	}

	public void setCoachName(String CoachName) {
		this.CoachName = CoachName;
	}

	public byte[] getCoachImage() {
		return CoachImage;
	}

	public void setCoachImage(byte[] CoachImage) {
		this.CoachImage = CoachImage;
	}

	public int getCoachBosNum() {
		return CoachBosNum;
	}

	public void setCoachBosNum(int CoachBosNum) {
		this.CoachBosNum = CoachBosNum;
	}

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String ErrCode) {
		this.ErrCode = ErrCode;
	}

	@Override
	public String toString() {
		// Concatenating the byte array prints its type and identity hash, not its contents;
		// ErrCode is left out.
		return "CoachSatisfy [TotalCount=" + TotalCount + ", SatisfyCount="
				+ SatisfyCount + ", SatisfyPer=" + SatisfyPer + ", CoachName="
				+ CoachName + ", CoachImage=" + CoachImage + ", CoachBosNum="
				+ CoachBosNum + "]";
	}

}
