/*
 * Holds one school's details and an error code, with values passing through plain getters and
 * setters. The details are a numeric ds_BosNum, full and short names, a country name, an
 * evaluation level and a permission rank. The accessors keep the lowercase ds_ prefix after get
 * and set, as in getds_BosNum. There is no toString override, so printing an instance shows only
 * the class name and identity hash.
 */
package cn.evsaria.evaluation.result;

public class SchoolInformationResult {
	
	/**
	 * Neither constructor sets this, so only setErrCode can change it from "OK".
	 */
	private String ErrCode = "OK";
	
	private int ds_BosNum;
	private String ds_name;
	private String ds_ShortenName;
	private String CountryName ;
	private String EvaluationLeval;
	private String PermissionRank;
	
	/**
	 * Leaves ds_BosNum at 0 and all text fields except ErrCode null.
	 */
	public SchoolInformationResult() {

	}


	public SchoolInformationResult(int ds_BosNum, String ds_name,
			String ds_ShortenName, String CountryName, String EvaluationLeval,
			String PermissionRank){
		super();
		this.ds_BosNum = ds_BosNum;
		this.ds_name = ds_name;
		this.ds_ShortenName = ds_ShortenName;
		this.CountryName = CountryName;
		this.EvaluationLeval = EvaluationLeval;
		this.PermissionRank = PermissionRank;


	}


	public int getds_BosNum() {
		return ds_BosNum;
	}


	public void setds_BosNum(int ds_BosNum) {
		this.ds_BosNum = ds_BosNum;
	}


	public String getds_name() {
		return ds_name;
	}


	public void setds_name(String ds_name) {
		this.ds_name = ds_name;
	}


	public String getds_ShortenName() {
		return ds_ShortenName;
	}


	public void setds_ShortenName(String ds_ShortenName) {
		this.ds_ShortenName = ds_ShortenName;
	}


	public String getCountryName() {
		return CountryName;
	}


	public void setCountryName(String CountryName) {
		this.CountryName = CountryName;
	}


	public String getEvaluationLeval() {
		return EvaluationLeval;
	}


	public void setEvaluationLeval(String EvaluationLeval) {
		this.EvaluationLeval = EvaluationLeval;
	}


	public String getPermissionRank() {
		return PermissionRank;
	}


	public void setPermissionRank(String PermissionRank) {
		this.PermissionRank = PermissionRank;
	}

	public String getErrCode() {
		return ErrCode;
	}

	public void setErrCode(String ErrCode) {
		this.ErrCode = ErrCode;
	}




}
