/*
 * Holds school satisfaction figures for one evaluation period: a total count, a satisfied count, a
 * percentage kept as text, the period label and an error code.
 */
package cn.evsaria.evaluation.result;

public class SchoolSatisfactionResult {
	private int TotalCount;
	private int SatisfyCount;
	private String SatisfyPer;
	private String EvaluationPeriod;
	/**
	 * Stays "OK" in both constructors; only setErrCode changes it.
	 */
	private String ErrCode = "OK";
	/**
	 * Leaves both counts at 0 and the text fields other than ErrCode null.
	 */
	public SchoolSatisfactionResult() {

	}

	/**
	 * The percentage is taken as supplied, not computed from the two counts.
	 */
	public SchoolSatisfactionResult(int TotalCount, int SatisfyCount, String SatisfyPer,
			String EvaluationPeriod) {
		super();
		this.TotalCount = TotalCount;
		this.SatisfyCount = SatisfyCount;
		this.SatisfyPer = SatisfyPer;
		this.EvaluationPeriod = EvaluationPeriod;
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

	public String getEvaluationPeriod() {
		return EvaluationPeriod;
	}

	public void setEvaluationPeriod(String EvaluationPeriod) {
		this.EvaluationPeriod = EvaluationPeriod;
	}

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String ErrCode) {
		this.ErrCode = ErrCode;
	}

	@Override
	public String toString() {
		// The output is labelled CoachSatisfy and leaves out ErrCode.
		return "CoachSatisfy [TotalCount=" + TotalCount + ", SatisfyCount="
				+ SatisfyCount + ", SatisfyPer=" + SatisfyPer + ", EvaluationPeriod="
				+ EvaluationPeriod + "]";
	}

}
