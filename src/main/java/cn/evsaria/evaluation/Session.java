/*
 * Static fields for the school number, city code, student number, school name and student name.
 */
package cn.evsaria.evaluation;

/// <summary>
/// 驾校学员编号
/// </summary>
public class Session {
	
	public static String SchoolBosNum="1";//驾校编号 
	public static String cityCode="020";
	public static int StudentBosNum=0;//学员编号
	public static String SchoolName;
	public static String StudentName;
}
