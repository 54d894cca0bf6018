/*
 * Holds one news item as four text fields, a numeric BosNum and an error code. The text fields are
 * subject, unit name, content and publish date. Values pass through plain accessors, and the date
 * is kept as an unparsed string.
 */
package cn.evsaria.evaluation.result;

public class NewsResultJson {
	private String Subject;
	private String UnitName;
	private String Content;
	private String PublicDate;

	public NewsResultJson() {

	}

	public NewsResultJson(String Subject, String UnitName, String Content,
			String PublicDate) {
		super();
		this.Subject = Subject;
		this.UnitName = UnitName;
		this.Content = Content;
		this.PublicDate = PublicDate;
	}

	public String getSubject() {
		return Subject;
	}

	public void setSubject(String Subject) {
		this.Subject = Subject;
	}

	public String getUnitName() {
		return UnitName;
	}

	public void setUnitName(String UnitName) {
		this.UnitName = UnitName;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String Content) {
		this.Content = Content;
	}

	public String getPublicDate() {
		return PublicDate;
	}

	public void setPublicDate(String PublicDate) {
		this.PublicDate = PublicDate;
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
		// The string form lists only the four text fields, leaving out BosNum and ErrCode.
		return "NewsResultJson [Subject=" + Subject + ", UnitName=" + UnitName
				+ ", Content=" + Content + ", PublicDate=" + PublicDate + "]";
	}

}
