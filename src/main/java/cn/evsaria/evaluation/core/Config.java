package cn.evsaria.evaluation.core;

/**
 * 应用程序配置类
 * 
 */
public class Config {

	/**
	 * 服务地址
	 */
	public static final String CNEVALUATION_Intranet = "http://evaluation-server.example";
	
	/**
	 * App包名
	 */
	public static final String APP_PACKAGE_NAME = "cn.evsaria.evaluation";

	/**
	 * 分页大小
	 */
	public static final int ASK_PAGE_SIZE = 10;

	
	/**
	 * Sqlite数据库文件名
	 */
	public static final String DB_FILE_NAME = "question";
	
	/**
	 * 图片临时缓存文件夹路径
	 */
	public static final String TEMP_IMAGES_LOCATION = "/sdcard/evaluation/images/";

	/**
	 * 自动更新url
	 */
	public static final String APP_UPDATE_URL = "{domain}/LoginAndroid.aspx?method=2";
	
	/**
	 * 访问接口用户名
	 */
	public static final String interface_username = "<INTERFACE_USERNAME>";
	/**
	 * 访问接口密码
	 */
	public static final String interface_password = "<INTERFACE_PASSWORD>";
	/**
	 * DES加密密钥
	 */
	public static final String DES_Key = "<DES_KEY>";
	
	/**
	 * 登陆接口地址
	 */
	public static final String URL_Login=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=UpdateSerialNum&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}";
	/**
	 * 有效课时查询接口地址
	 */
	public static final String URL_Hours=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetTrainInfo&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}";
	
	
	/**
	 * 驾校信息查询接口地址
	 */
	public static final String URL_SchoolInformation=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetDriveSchool&param1={param1}&param2={param2}&param3={param3}";
	
	/**
	 * 驾校满意度列表查询接口地址
	 */
	public static final String URL_SchoolSatisfyByCoachName =
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=SchoolSatisfyList&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}";
	
	
	/**
	 * 驾校满意度查询接口地址
	 */
	public static final String URL_SchoolSatisfaction=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=SchoolSatisfy&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}";
	
	/**
	 * 虚拟教练满意度查询接口地址（按满意度排名取前几个教练）
	 *参数1：接口用户名
     *参数2：接口密码
     *参数3：数据版本号
     *参数4：开始时间,时间格式xxxx-xx-xx,例如2014-01-01
	 *参数5：结束时间,时间格式xxxx-xx-xx,例如2015-01-01
     *参数6：学校SchoolBosNum
     *参数7：显示前多少条
	 */
	public static final String URL_CoachSatisfy=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=CoachSatisfyCompare&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}&param7={param7}";
	
	/**
	 * 虚拟教练满意度查询接口地址（按教练名查询）
	 *参数1：接口用户名
     *参数2：接口密码
     *参数3：数据版本号
     *参数4：开始时间,时间格式xxxx-xx-xx,例如2014-01-01
	 *参数5：结束时间,时间格式xxxx-xx-xx,例如2015-01-01
     *参数6：学校SchoolBosNum
     *参数7：教练名
	 */
	public static final String URL_CoachSatisfyByCoachName =
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=CoachSatisfyByCoachName&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}&param7={param7}";
	
	/**
	 * 虚拟教练满意度查询接口地址（根据教练号指定查询）
	 *参数1：接口用户名
     *参数2：接口密码
     *参数3：数据版本号
     *参数4：开始时间
	 *参数5：结束时间
     *参数6：虚拟教练CoachBosNum
	 */
	public static final String URL_CoachSatisfyByCoachBosNum =
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=CoachSatisfySingle&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}";
	
			
	/**
	 * 评价训练信息查询接口地址
	 */
	public static final String URL_EvaTrainInfo=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=EvaTrainInfo&param1={param1}&param2={param2}&param3={param3}&param4={param4}&param5={param5}&param6={param6}&param7={param7}&param8={param8}";
	
	/**
	 * 公告列表查询接口地址
	 */
	public static final String URL_News=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetAnnouncement&param1={param1}&param2={param2}&param3={param3}&param4={param4}";
	/**
	 * 考试申请列表查询接口地址
	 */
	public static final String URL_ExamApply=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetExamApply&param1={param1}&param2={param2}&param3={param3}&param4={param4}";

	/**
	 * 根据序列号查询学员信息接口地址
	 */
	public static final String GetStudentInfoBySerialNum=
			"{domain}/EvaluationSystemWebFS/PageEvaluation.aspx?method=GetStudentInfoBySerialNum&param1={param1}&param2={param2}&param3={param3}&param4={param4}";
	
}
