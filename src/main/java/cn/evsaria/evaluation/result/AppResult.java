/*
 * Plain holder for update information: title, internal version number, version name, local file
 * URL, update notes, summary and link. Getters exist only for innerVersion, version, fileLocalUrl
 * and updateRemark, so the title, summary and link can be set but not read back through this
 * class.
 */
package cn.evsaria.evaluation.result;

/**
 * 服务器上的最新版本信息
 */
public class AppResult {

	private String appTitle;
	/**
	 * 版本号(内部)
	 */
	private int innerVersion;
	/**
	 * 版本名
	 */
	private String version;
	/**
	 * 文件本地url
	 */
	private String fileLocalUrl;
	/**
	 * 升级备注
	 */
	private String updateRemark;
	private String summary;
	private String link;

	public void SetAppTitle(String appTitle) {
		this.appTitle = appTitle;
	}

	public void SetInnerVersion(int innerVersion) {
		this.innerVersion = innerVersion;
	}

	public int GetInnerVersion() {
		return innerVersion;
	}

	public void SetVersion(String version) {
		this.version = version;
	}

	public String GetVersion() {
		return version;
	}

	public void SetFileLocalUrl(String fileLocalUrl) {
		this.fileLocalUrl = fileLocalUrl;
	}

	public String GetFileLocalUrl() {
		return fileLocalUrl;
	}

	public void SetUpdateRemark(String updateRemark) {
		this.updateRemark = updateRemark;
	}

	public String GetUpdateRemark() {
		return updateRemark;
	}

	public void SetSummary(String summary) {
		this.summary = summary;
	}

	public void SetLink(String link) {
		this.link = link;
	}
}
