/*
 * 驾校 Web 服务的替身（stand-in for the school's web service）：只用于测试和启动命令，不属于应用。
 * 应用的地址都指向不存在的主机，http.proxyHost/http.proxyPort 把它们送到这里；
 * 按路径和查询参数回答，不管主机名。数据从 seed.json 载入（日期里的 {year} 为今年，应用统计当年的评价），
 * 绑定和评价会改变它，统计都按评价现算。
 */
package evaluationserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.Year;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Serves the app's web calls from an in-memory JSON store, using a loopback HTTP server bound to a
 * free port. start() loads seed.json with {year} replaced by the current year, adds an empty
 * submissions list and points the http.proxyHost and http.proxyPort system properties at that
 * port, so each start begins with fresh data. stop() shuts the server and its thread pool and
 * clears both properties. Handle is synchronized, so requests run one at a time; it dispatches on
 * the last path segment: PageEvaluation answers by the method query parameter, testWeb.asmx
 * records IsertMoreImg submissions, and other paths return the version list, a one-colour coach
 * PNG, a small zip as the update package, or 404. Bind and Rate change the store, and every count
 * and satisfaction figure is recomputed from the rated sessions on each request, so results follow
 * earlier bindings and ratings.
 */
public class EvaluationServer {

	static final String SOAP_NS = "http://tempuri.org/";
	static final String SOAP_ACTION = "http://tempuri.org/IsertMoreImg";
	static final String JSON = "application/json; charset=utf-8";
	static final String TEXT = "text/plain; charset=utf-8";
	static final String XML = "text/xml; charset=utf-8";

	private final HttpServer server;
	private final ExecutorService executor = Executors.newCachedThreadPool();
	// 数据：seed.json 的内容，外加提交的图片记录 submissions
	private final JSONObject store;

	private EvaluationServer(JSONObject store) throws IOException {
		this.store = store;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::Handle);
		server.setExecutor(executor);
		server.start();
	}

	/**
	 * 在空闲端口启动，数据重新从 seed.json 载入，并设好代理属性
	 */
	public static EvaluationServer start() {
		try {
			JSONObject store = new JSONObject(new String(EvaluationServer.class.getResourceAsStream("seed.json").readAllBytes(), StandardCharsets.UTF_8)
					.replace("{year}", String.valueOf(Year.now())));
			store.put("submissions", new JSONArray());
			EvaluationServer s = new EvaluationServer(store);
			System.setProperty("http.proxyHost", "127.0.0.1");
			System.setProperty("http.proxyPort", String.valueOf(s.port()));
			return s;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	public int port() {
		return server.getAddress().getPort();
	}

	private synchronized void Handle(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			String path = uri.getPath();
			String file = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> q = ParseQuery(uri.getRawQuery());
			JSONObject version = store.getJSONObject("version");
			if (file.equals("PageEvaluation.aspx")) {
				String reply = PageEvaluation(q);
				Reply(ex, 200, reply.startsWith("<") ? XML : reply.startsWith("[") || reply.startsWith("{") ? JSON : TEXT, reply);
			} else if (file.equals("LoginAndroid.aspx") && "2".equals(q.get("method"))) {
				JSONObject list = new JSONObject().put("IatestVersion", new JSONArray().put(version));
				Reply(ex, 200, JSON, new JSONObject().put("List", list).toString());
			} else if (file.equals("GetCoachImg.ashx") && Find("coaches", "BosNum", q.get("CoachID")) != null) {
				Reply(ex, 200, "image/png", Png(Find("coaches", "BosNum", q.get("CoachID")).getString("color")));
			} else if (file.equals("testWeb.asmx")) {
				Soap(ex);
			} else if (path.endsWith("/" + version.getString("fileLocalUrl"))) {
				Reply(ex, 200, "application/vnd.android.package-archive", Apk(version));
			} else {
				Reply(ex, 404, TEXT, "not found");
			}
		} catch (Exception e) {
			Reply(ex, 500, TEXT, e.toString());
		} finally {
			ex.close();
		}
	}

	// 查询参数按 UTF-8 解码
	static Map<String, String> ParseQuery(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				String key = i < 0 ? pair : pair.substring(0, i);
				q.put(URLDecoder.decode(key, StandardCharsets.UTF_8), i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return q;
	}

	// 回答 "0" 表示数据不存在
	private String PageEvaluation(Map<String, String> q) throws Exception {
		String p4 = q.get("param4"), p5 = q.get("param5"), p6 = q.get("param6"), p7 = q.get("param7");
		String method = String.valueOf(q.get("method"));
		JSONArray rows = new JSONArray();
		switch (method) {
		case "UpdateSerialNum":
			if (p5 == null) {
				return UserListXml(p4);
			}
			return Bind(p4, p5, p6);
		case "GetStudentInfoBySerialNum":
			JSONObject student = p4 == null || p4.isEmpty() ? null : Find("students", "serial", p4);
			return student == null ? "0" : new JSONObject().put("StudentBosNum", student.getInt("BosNum")).put("StudentName", student.getString("name"))
					.put("SchoolBosNum", student.getInt("school")).put("SchoolName", Find("schools", "BosNum", student.get("school")).getString("name"))
					.put("TelNumber", student.getString("phone")).toString();
		case "GetTrainInfo":
			for (JSONObject s : Sorted("sessions", "start", false)) {
				boolean rated = !s.getString("rating").isEmpty();
				if (Same(s.get("student"), p4) && (p5.equals("0") ? !rated : !p5.equals("1") || rated)) {
					rows.put(SessionRow(s));
				}
			}
			break;
		case "EvaTrainInfo":
			return Rate(p4, p5, p6, p7, q.get("param8"));
		case "GetDriveSchool":
			for (JSONObject school : All("schools", o -> true)) {
				int[] c = Count("", "~", "school", school.get("BosNum"));
				rows.put(new JSONObject().put("ds_BosNum", school.getInt("BosNum")).put("ds_name", school.getString("name"))
						.put("ds_ShortenName", school.getString("shortName")).put("CountryName", school.getString("country"))
						.put("EvaluationLeval", c[0] == 0 ? "暂无评价" : c[1] * 100 >= c[0] * 80 ? "优秀" : c[1] * 100 >= c[0] * 60 ? "良好" : "一般")
						.put("PermissionRank", school.getString("permissionRank")));
			}
			break;
		case "SchoolSatisfyList":
			for (JSONObject school : All("schools", o -> true)) {
				int[] c = Count(p4, p5, "school", school.get("BosNum"));
				rows.put(Figures(new JSONObject().put("SchoolBosNum", school.getInt("BosNum")).put("SchoolName", school.getString("name")), c));
			}
			break;
		case "SchoolSatisfy":
			// 按月统计
			TreeMap<String, int[]> months = new TreeMap<String, int[]>();
			for (JSONObject s : Rated(p4, p5, "school", p6)) {
				int[] c = months.computeIfAbsent(s.getString("start").substring(0, 7), k -> new int[2]);
				c[0]++;
				c[1] += s.getString("rating").equals("2") ? 1 : 0;
			}
			for (Map.Entry<String, int[]> e : months.entrySet()) {
				rows.put(Figures(new JSONObject().put("EvaluationPeriod", e.getKey()), e.getValue()));
			}
			break;
		case "CoachSatisfyCompare":
			List<JSONObject> coaches = new ArrayList<JSONObject>();
			for (JSONObject coach : All("coaches", o -> Same(o.get("school"), p6))) {
				coaches.add(CoachRow(coach, p4, p5));
			}
			// 满意率高的在前，其次评价多的在前
			coaches.sort((a, b) -> a.optDouble("SatisfyPer") != b.optDouble("SatisfyPer") ? Double.compare(b.optDouble("SatisfyPer"), a.optDouble("SatisfyPer"))
					: a.optInt("TotalCount") != b.optInt("TotalCount") ? b.optInt("TotalCount") - a.optInt("TotalCount") : a.optInt("CoachBosNum") - b.optInt("CoachBosNum"));
			for (int i = 0; i < coaches.size() && i < Integer.parseInt(p7); i++) {
				rows.put(coaches.get(i));
			}
			break;
		case "CoachSatisfyByCoachName":
			for (JSONObject coach : All("coaches", o -> Same(o.get("school"), p6) && o.getString("name").contains(p7))) {
				rows.put(CoachRow(coach, p4, p5));
			}
			break;
		case "CoachSatisfySingle":
			for (JSONObject coach : All("coaches", o -> Same(o.get("BosNum"), p6))) {
				rows.put(CoachRow(coach, p4, p5));
			}
			break;
		case "GetAnnouncement":
			for (JSONObject a : Sorted("announcements", "date", true)) {
				if (Same(a.get("school"), p4)) {
					rows.put(new JSONObject().put("BosNum", a.getInt("BosNum")).put("Subject", a.getString("subject"))
							.put("UnitName", Find("schools", "BosNum", a.get("school")).getString("name"))
							.put("Content", a.getString("content")).put("PublicDate", a.getString("date")));
				}
			}
			break;
		case "GetExamApply":
			for (JSONObject a : Sorted("examApplies", "applyTime", false)) {
				if (Same(a.get("student"), p4)) {
					// 已学学时：申请之前的训练时长
					double hours = 0;
					for (JSONObject s : All("sessions", o -> Same(o.get("student"), p4) && o.getString("start").compareTo(a.getString("applyTime")) < 0)) {
						hours += Hours(s);
					}
					rows.put(new JSONObject().put("ms_name", a.getString("subject")).put("TotalTime", Number(hours))
							.put("ExamApplyTime", a.getString("applyTime")).put("FinishPer", String.valueOf(a.getInt("syllabusHours")))
							.put("AuditResult", a.getString("audit")));
				}
			}
			break;
		default:
			throw new IllegalArgumentException("unknown method " + method);
		}
		return rows.length() == 0 ? "0" : rows.toString();
	}

	/**
	 * 绑定：1 绑定成功，2 已经绑定（同一设备），3 证件或手机号不对，4 学员已绑定其他设备，0 失败（设备号为空或已绑定别的学员）
	 */
	private String Bind(String account, String serial, String phone) throws Exception {
		JSONObject student = Find("students", "account", account);
		if (student == null || !student.getString("phone").equals(phone)) {
			return "3";
		}
		String bound = student.getString("serial");
		if (serial.isEmpty()) {
			return "0";
		}
		if (bound.equals(serial)) {
			return "2";
		}
		if (!bound.isEmpty()) {
			return "4";
		}
		if (Find("students", "serial", serial) != null) {
			return "0";
		}
		student.put("serial", serial);
		return "1";
	}

	/**
	 * 不带设备号的 UpdateSerialNum：以 XML 列出证件号为 param4 的学员，没有时为 "0"
	 */
	private String UserListXml(String account) throws Exception {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<ArrayOfStudentInfo xmlns=\"" + SOAP_NS + "\">\n");
		List<JSONObject> students = All("students", o -> o.getString("account").equals(account));
		for (JSONObject s : students) {
			xml.append("<StudentInfo><si_BosNum>").append(s.getInt("BosNum")).append("</si_BosNum><si_name>").append(Escape(s.getString("name")))
					.append("</si_name><si_tel>").append(Escape(s.getString("phone"))).append("</si_tel><si_IDNum>").append(Escape(s.getString("account")))
					.append("</si_IDNum><SchoolName>").append(Escape(Find("schools", "BosNum", s.get("school")).getString("name")))
					.append("</SchoolName></StudentInfo>\n");
		}
		return students.isEmpty() ? "0" : xml.append("</ArrayOfStudentInfo>").toString();
	}

	/**
	 * 评价：1 成功，2 已评价过，0 没有这个学员的这节课，3 失败（结果或原因不对）
	 */
	private String Rate(String id, String student, String result, String reason, String postscript) throws Exception {
		JSONObject s = Find("sessions", "ID", id);
		if (s == null || !Same(s.get("student"), student)) {
			return "0";
		}
		if (!s.getString("rating").isEmpty()) {
			return "2";
		}
		if (!"2".equals(result) && !"1".equals(result) && !("0".equals(result) && reason != null && reason.matches("[01]{3}") && !reason.equals("000"))) {
			return "3";
		}
		s.put("rating", result).put("reason", result.equals("0") ? reason : "").put("postscript", postscript == null ? "" : postscript);
		return "1";
	}

	private JSONObject SessionRow(JSONObject s) throws Exception {
		JSONObject coach = Find("coaches", "BosNum", s.get("coach"));
		String rating = s.getString("rating");
		StringBuilder reasons = new StringBuilder();
		JSONArray labels = store.getJSONArray("reasons");
		for (int i = 0; i < s.getString("reason").length(); i++) {
			if (s.getString("reason").charAt(i) == '1') {
				reasons.append(reasons.length() == 0 ? "" : "、").append(labels.getString(i));
			}
		}
		return new JSONObject().put("ID", s.getInt("ID")).put("StudentName", Find("students", "BosNum", s.get("student")).getString("name"))
				.put("CoachName", coach.getString("name")).put("CoachBosNum", coach.getInt("BosNum"))
				.put("StartTime", s.getString("start")).put("EndTime", s.getString("end")).put("TotalTime", Number(Hours(s)))
				.put("StatusName", rating.isEmpty() ? "未评价" : "已评价")
				.put("EvaluationName", rating.equals("2") ? "满意" : rating.equals("1") ? "一般" : rating.equals("0") ? "不满意" : "")
				.put("EvaluationReason", reasons.toString()).put("PostScript", s.getString("postscript"));
	}

	private JSONObject CoachRow(JSONObject coach, String from, String to) throws Exception {
		JSONObject row = new JSONObject().put("CoachBosNum", coach.getInt("BosNum")).put("CoachName", coach.getString("name"))
				.put("CoachImage", Base64.getEncoder().encodeToString(Png(coach.getString("color"))));
		return Figures(row, Count(from, to, "BosNum", coach.get("BosNum")));
	}

	// TotalCount 评价数，SatisfyCount 满意数（"2"），SatisfyPer 满意率（百分数，两位小数，不带 %）
	private static JSONObject Figures(JSONObject row, int[] c) throws Exception {
		return row.put("TotalCount", c[0]).put("SatisfyCount", c[1])
				.put("SatisfyPer", String.format(Locale.US, "%.2f", c[0] == 0 ? 0.0 : c[1] * 100.0 / c[0]));
	}

	// 时段 [from, to) 内已评价的课，其教练的 key 字段等于 value（"BosNum" 为教练，"school" 为驾校）
	private List<JSONObject> Rated(String from, String to, String key, Object value) throws Exception {
		return All("sessions", s -> !s.getString("rating").isEmpty() && s.getString("start").compareTo(from) >= 0
				&& s.getString("start").compareTo(to) < 0 && Same(Find("coaches", "BosNum", s.get("coach")).get(key), value));
	}

	private int[] Count(String from, String to, String key, Object value) throws Exception {
		int[] c = new int[2];
		for (JSONObject s : Rated(from, to, key, value)) {
			c[0]++;
			c[1] += s.getString("rating").equals("2") ? 1 : 0;
		}
		return c;
	}

	interface Filter {
		boolean test(JSONObject o) throws Exception;
	}

	private List<JSONObject> All(String table, Filter test) throws Exception {
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray rows = store.getJSONArray(table);
		for (int i = 0; i < rows.length(); i++) {
			if (test.test(rows.getJSONObject(i))) {
				list.add(rows.getJSONObject(i));
			}
		}
		return list;
	}

	private List<JSONObject> Sorted(String table, String key, boolean newestFirst) throws Exception {
		List<JSONObject> list = All(table, o -> true);
		list.sort((a, b) -> (newestFirst ? -1 : 1) * a.optString(key).compareTo(b.optString(key)));
		return list;
	}

	private JSONObject Find(String table, String key, Object value) throws Exception {
		List<JSONObject> list = All(table, o -> Same(o.opt(key), value));
		return list.isEmpty() ? null : list.get(0);
	}

	private static boolean Same(Object a, Object b) {
		return a != null && b != null && String.valueOf(a).equals(String.valueOf(b));
	}

	private static double Hours(JSONObject s) throws Exception {
		return Duration.between(LocalDateTime.parse(s.getString("start").replace(' ', 'T')), LocalDateTime.parse(s.getString("end").replace(' ', 'T'))).toMinutes() / 60.0;
	}

	// 2.0 -> "2"，1.5 -> "1.5"
	private static String Number(double hours) {
		return BigDecimal.valueOf(hours).stripTrailingZeros().toPlainString();
	}

	private static String Escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	/**
	 * SOAP 1.1：IsertMoreImg 存下提交的内容，返回新记录的编号；其他 SOAPAction 回 Fault（HTTP 500）
	 */
	private void Soap(HttpExchange ex) throws Exception {
		byte[] body = ex.getRequestBody().readAllBytes();
		String action = String.valueOf(ex.getRequestHeaders().getFirst("SOAPAction")).replace("\"", "");
		if (!action.equals(SOAP_ACTION)) {
			Fault(ex, "Server did not recognize the value of HTTP Header SOAPAction: " + action + ".");
			return;
		}
		NodeList calls;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			Document doc = factory.newDocumentBuilder().parse(new ByteArrayInputStream(body));
			calls = doc.getElementsByTagNameNS(SOAP_NS, "IsertMoreImg");
		} catch (Exception e) {
			Fault(ex, "Bad request: " + e.getMessage());
			return;
		}
		if (calls.getLength() == 0) {
			Fault(ex, "No IsertMoreImg element in the SOAP body.");
			return;
		}
		JSONArray submissions = store.getJSONArray("submissions");
		JSONObject submission = new JSONObject().put("ID", submissions.length() + 1);
		for (Node n = calls.item(0).getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n.getNodeType() == Node.ELEMENT_NODE) {
				submission.put(n.getLocalName(), n.getTextContent());
			}
		}
		submissions.put(submission);
		Reply(ex, 200, XML, Envelope("<IsertMoreImgResponse xmlns=\"" + SOAP_NS + "\"><IsertMoreImgResult>" + submission.getInt("ID")
				+ "</IsertMoreImgResult></IsertMoreImgResponse>"));
	}

	private static void Fault(HttpExchange ex, String message) throws IOException {
		Reply(ex, 500, XML, Envelope("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>" + Escape(message) + "</faultstring></soap:Fault>"));
	}

	private static String Envelope(String body) {
		return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>"
				+ body + "</soap:Body></soap:Envelope>";
	}

	private static void Reply(HttpExchange ex, int status, String type, String text) throws IOException {
		Reply(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
	}

	private static void Reply(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length);
		ex.getResponseBody().write(bytes);
	}

	// 教练照片：48x48 单色 PNG
	static byte[] Png(String rgb) throws IOException {
		int size = 48, color = Integer.parseInt(rgb, 16);
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		try (DeflaterOutputStream z = new DeflaterOutputStream(pixels, new Deflater())) {
			for (int y = 0; y < size; y++) {
				z.write(0);
				for (int x = 0; x < size; x++) {
					z.write(new byte[] { (byte) (color >> 16), (byte) (color >> 8), (byte) color });
				}
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(png);
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream h = new DataOutputStream(header);
		h.writeInt(size);
		h.writeInt(size);
		h.write(new byte[] { 8, 2, 0, 0, 0 });
		Chunk(out, "IHDR", header.toByteArray());
		Chunk(out, "IDAT", pixels.toByteArray());
		Chunk(out, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void Chunk(DataOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(StandardCharsets.US_ASCII));
		crc.update(data);
		out.writeInt(data.length);
		out.write(type.getBytes(StandardCharsets.US_ASCII));
		out.write(data);
		out.writeInt((int) crc.getValue());
	}

	// 新版本的安装包：一个小 zip，里面写着版本信息
	static byte[] Apk(JSONObject version) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write((version.getString("apptitle") + " " + version.getString("version") + " (" + version.getInt("innerVersion") + ")\n").getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}
}
