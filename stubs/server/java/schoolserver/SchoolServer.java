/*
 * Replacement for the driving school's backend server, which cannot be had here. It answers the
 * form POSTs the app sends to /Student/<name> on every host the app names (stubs/hosts points them
 * at this machine), over http on port 80 and https on port 443, and serves a plain solid image for
 * every file under /up/. Its state lives in memory, loaded from stubs/server/data.json; every reply is computed from
 * that state and the request.
 */
package schoolserver;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class SchoolServer implements HttpHandler {
	/** Size of the solid placeholder image that stands in for every /up/ file. */
	public static final int IMAGE_WIDTH = 120, IMAGE_HEIGHT = 80;

	private static SchoolServer instance;

	private final Gson gson = new Gson();
	private final Random random = new Random();
	/** table name -> rows; every value is a string */
	private Map<String, List<Map<String, String>>> db;
	/** phone -> verification code not yet used (the SMS gateway's log stands in for the SMS) */
	private final Map<String, String> smsCodes = new HashMap<String, String>();

	/** Starts the server once per process and returns it. */
	public static synchronized SchoolServer start() throws Exception {
		if (instance == null) {
			SchoolServer server = new SchoolServer();
			server.reset();
			server.listen();
			instance = server;
		}
		return instance;
	}

	/** Puts the state back to the data file. */
	public synchronized void reset() throws IOException {
		try (Reader in = new InputStreamReader(new FileInputStream(
				System.getProperty("server.data", "stubs/server/data.json")), StandardCharsets.UTF_8)) {
			db = gson.fromJson(in, new TypeToken<Map<String, List<Map<String, String>>>>() {}.getType());
		}
		smsCodes.clear();
	}

	/** A table of the server's current state, as a test reads back what a job stored. */
	public synchronized List<Map<String, String>> db(String table) {
		return db.get(table);
	}

	/** The code last sent to a phone and not yet used, as the SMS would show it. */
	public synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	private void listen() throws Exception {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", this);
		http.setExecutor(Executors.newCachedThreadPool());
		http.start();

		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		try (InputStream in = new FileInputStream(System.getProperty("server.keystore", "target/server.jks"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this);
		https.setExecutor(Executors.newCachedThreadPool());
		https.start();
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		// as sent: java.net.URI would read the "//up" of the app's image URLs as an authority
		String path = exchange.getRequestURI().toString().replaceFirst("\\?.*", "");
		byte[] body;
		String type;
		int status = 200;
		if (path.matches("/+up/.+")) {
			body = image(path.substring(path.lastIndexOf('/') + 1));
			type = "image/png";
		} else if (path.startsWith("/Student/")) {
			Map<String, String> params = form(exchange.getRequestBody());
			String reply;
			synchronized (this) {
				reply = answer(path.substring("/Student/".length()), params);
			}
			if (reply == null) {
				status = 404;
				reply = "";
			}
			body = reply.getBytes(StandardCharsets.UTF_8);
			type = "application/json; charset=utf-8";
		} else {
			status = 404;
			body = new byte[0];
			type = "text/plain";
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/** A solid PNG whose colour follows the file name, so different pictures tell apart on white pages. */
	private static byte[] image(String name) throws IOException {
		BufferedImage image = new BufferedImage(IMAGE_WIDTH, IMAGE_HEIGHT, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor((name.hashCode() & 0xff) / 256f, 0.6f, 0.8f));
		g.fillRect(0, 0, IMAGE_WIDTH, IMAGE_HEIGHT);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}

	private static Map<String, String> form(InputStream in) throws IOException {
		String text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : text.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
			params.put(key, value.equals("null") ? "" : value);
		}
		return params;
	}

	/** The reply to /Student/<name>, or null for a name the server does not know. */
	private String answer(String name, Map<String, String> p) {
		switch (name) {
		case "denglu":
			return denglu(p);
		case "zhuce":
			return zhuce(p);
		case "mimazhaohui":
			return mimazhaohui(p);
		case "jiaolxg":
			return jiaolxg(p);
		case "jiaoxiug":
			return jiaoxiug(p);
		case "baomingxinxi":
			return baomingxinxi(p);
		case "baoming":
			return baoming(p);
		case "laoxuebd":
			return laoxuebd(p);
		case "jiaxiaolb":
			return jiaxiaolb(p);
		case "jiaolianlb":
			return jiaolianlb(p);
		case "wanshanxinxi":
			return wanshanxinxi(p);
		case "jiaolianjind":
			return jiaolianjind(p);
		case "jiaolianshaixuan":
			return jiaolianshaixuan(p);
		case "jiaolianxiangq":
			return jiaolianxiangq(p);
		case "yuyuepanduan":
			return yuyuepanduan(p);
		case "GetSchoolInfo":
			return getSchoolInfo(p);
		case "GetCoachList":
			return getCoachList(p);
		case "jiaolianpingj":
			return jiaolianpingj(p);
		case "DriverTask":
			return driverTask(p);
		case "yuyuejiaoyi":
			return yuyuejiaoyi(p);
		case "jiaoyijilu":
			return jiaoyijilu(p);
		case "pingjia":
			return pingjia(p);
		case "chakanpingjia":
			return chakanpingjia(p);
		case "keshitongji":
			return keshitongji(p);
		case "mashanglianche":
			return mashanglianche(p);
		case "lianchedizhi":
			return lianchedizhi(p);
		case "jiaolianpb":
			return jiaolianpb(p);
		case "yuyuelianche":
			return yuyuelianche(p);
		case "huoquyuyue":
			return huoquyuyue(p);
		case "quxiaoyuyue":
			return cancel(p, p.get("number"), "预约中");
		case "xueyuanqux":
			return cancel(p, p.get("Reservationid"), "订单生效");
		case "xingqingkaishi":
			return xingqingkaishi(p);
		case "lianxiqr":
			return lianxiqr(p);
		case "xueyuantup":
			return ok(db.get("banners"));
		case "jiaxiaoshul":
			return jiaxiaoshul(p);
		case "guanyuwomen":
			return ok(pick(row("texts", "name", "about"), "coachDeal", "studentDeal"));
		case "yonghufankui":
			return yonghufankui(p);
		case "xueyuanxy":
			return ok(pick(row("texts", "name", "agreement"), "coachDeal", "studentDeal"));
		default:
			return null;
		}
	}

	// ---------------------------------------------------------------- account

	private String denglu(Map<String, String> p) {
		Map<String, String> student = row("students", "phone", p.get("cellPhone"));
		if (student == null || !student.get("password").equals(p.get("password"))) {
			return reply(0, "账号或密码有误");
		}
		student.put("Token", UUID.randomUUID().toString());
		return ok(pick(student, "Token", "name", "headImage", "phone"));
	}

	private String zhuce(Map<String, String> p) {
		String phone = p.getOrDefault("cellPhone", "");
		String password = p.getOrDefault("password", "");
		if (phone.isEmpty() || password.isEmpty()) {
			return reply(0, "");
		}
		if (row("students", "phone", phone) != null) {
			return reply(-2, "该手机号已注册");
		}
		Map<String, String> student = new LinkedHashMap<String, String>();
		for (String key : db.get("students").get(0).keySet()) {
			student.put(key, "");
		}
		student.put("phone", phone);
		student.put("password", password);
		student.put("enrollmentStatus", "未填写");
		db.get("students").add(student);
		return reply(1, "");
	}

	private String mimazhaohui(Map<String, String> p) {
		String phone = p.get("cellPhone");
		if (row("students", "phone", phone) == null) {
			return reply(-3, "该号码不存在");
		}
		if (smsCodes.containsKey(phone)) {
			return reply(-2, "验证码不能重复发送");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[短信] " + phone + " 验证码 " + code);
		return reply(1, "");
	}

	private String jiaolxg(Map<String, String> p) {
		String phone = p.get("cellPhone");
		String code = smsCodes.get(phone);
		if (code == null || !code.equals(p.get("verification")) || p.getOrDefault("password", "").isEmpty()) {
			return reply(-2, "该验证码不存在");
		}
		smsCodes.remove(phone);
		row("students", "phone", phone).put("password", p.get("password"));
		return reply(1, "");
	}

	private String jiaoxiug(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		if (!student.get("password").equals(p.get("oldPassword"))) {
			return reply(-2, "原密码有误");
		}
		if (p.getOrDefault("Newpassword", "").isEmpty()) {
			return reply(0, "修改失败");
		}
		student.put("password", p.get("Newpassword"));
		return reply(1, "");
	}

	// ---------------------------------------------------------------- enrolment

	/** name + ID card, stored on the student; flag 2 with the school's unbound record of that ID card. */
	private String baoming(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		String name = p.getOrDefault("name", "");
		String idCard = p.getOrDefault("IDCardNo", "");
		if (name.isEmpty() || idCard.isEmpty()) {
			return reply(0, "");
		}
		student.put("name", name);
		student.put("IDnumber", idCard);
		for (Map<String, String> record : rows("records", "dentityCard", idCard)) {
			if (record.get("bound").equals("0")) {
				return reply(2, gson.toJson(pick(record, "Studentid", "StudentName", "StudentSex", "dentityCard",
						"drivingSchool", "coachName", "forModels", "subjectOne", "subjectTwo", "subjectThree", "payments",
						"province", "city", "applyTame")));
			}
		}
		return reply(1, "");
	}

	/** Binds the school's record to the student, who is then enrolled with its school and coach. */
	private String laoxuebd(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> record = row("records", "Studentid", p.get("Studentid"));
		if (record == null || !record.get("bound").equals("0")) {
			return reply(0, "");
		}
		if (!record.get("phone").equals(student.get("phone"))) {
			return reply(-3, "");
		}
		record.put("bound", "1");
		student.put("name", record.get("StudentName"));
		student.put("sex", record.get("StudentSex"));
		student.put("IDnumber", record.get("dentityCard"));
		student.put("models", record.get("forModels"));
		student.put("drivingSchool", record.get("drivingSchool"));
		student.put("SchoolId", record.get("SchoolId"));
		student.put("coachName", record.get("coachName"));
		student.put("coachNumber", record.get("coachNumber"));
		student.put("Paymentsituation", "预付费");
		student.put("Enrollment", record.get("applyTame").substring(0, 10));
		student.put("enrollmentStatus", "已填写");
		return reply(1, "");
	}

	/** Schools of the city (all when it is empty), as ResultJiaXiao rows. */
	private String jiaxiaolb(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> school : db.get("schools")) {
			if (school.get("SchoolCity").startsWith(p.getOrDefault("City", ""))) {
				Map<String, String> row = new LinkedHashMap<String, String>();
				row.put("drivingSchool", school.get("SchoolName"));
				row.put("schoolNumber", school.get("SchoolId"));
				out.add(row);
			}
		}
		return ok(out);
	}

	/** Coaches of a school, as ResultJiaoLian rows: number, and name with the school. */
	private String jiaolianlb(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> coach : rows("coaches", "SchoolId", p.get("SchoolId"))) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("coachNumber", coach.get("coachNumber"));
			row.put("coachSchool", coach.get("coachName") + "（" + school(coach).get("SchoolName") + "）");
			out.add(row);
		}
		return ok(out);
	}

	/** The second enrolment step: gender, licence type, school and coach; the student is then under review. */
	private String wanshanxinxi(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> coach = row("coaches", "coachNumber", p.get("coachNumber"));
		if (coach == null || !coach.get("SchoolId").equals(p.get("SchoolId"))
				|| p.getOrDefault("sex", "").isEmpty() || p.getOrDefault("models", "").isEmpty()) {
			return reply(0, "");
		}
		student.put("sex", p.get("sex"));
		student.put("models", p.get("models"));
		student.put("SchoolId", coach.get("SchoolId"));
		student.put("drivingSchool", school(coach).get("SchoolName"));
		student.put("coachNumber", coach.get("coachNumber"));
		student.put("coachName", coach.get("coachName"));
		student.put("enrollmentStatus", "审核中");
		return reply(1, "");
	}

	private String baomingxinxi(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		return ok(pick(student, "name", "sex", "phone", "IDnumber", "headImage", "enrollmentStatus", "models",
				"drivingSchool", "coachName", "Enrollment", "studenState", "Emli", "positive", "opposite", "Residential"));
	}

	private String jiaxiaoshul(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		String city = p.getOrDefault("city", "");
		int schools = 0;
		int coaches = 0;
		for (Map<String, String> school : db.get("schools")) {
			if (school.get("SchoolCity").equals(city)) {
				schools++;
				coaches += rows("coaches", "SchoolId", school.get("SchoolId")).size();
			}
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("flag", 1);
		out.put("message", String.valueOf(schools));
		out.put("coachnuber", String.valueOf(coaches));
		return gson.toJson(out);
	}

	// ---------------------------------------------------------------- coaches

	/** Coaches in a city (school city begins with it; all when empty) and of a licence type when given. */
	private List<Map<String, String>> coachesOf(String city, String model) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> coach : db.get("coaches")) {
			if (school(coach).get("SchoolCity").startsWith(city) && (model.isEmpty() || coach.get("teachModels").equals(model))) {
				out.add(coach);
			}
		}
		return out;
	}

	private String jiaolianjind(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> coach : coachesOf(p.getOrDefault("city", ""), p.getOrDefault("trainCar", ""))) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("jiaolianID", coach.get("coachNumber"));
			row.put("jiaolianName", coach.get("coachName"));
			row.put("jiaolianImge", coach.get("coachIamge"));
			row.put("jiaxiaoName", school(coach).get("SchoolName"));
			row.put("starLevel", coach.get("starLlevel"));
			row.put("TrainCar", coach.get("addresses").split(";")[0]);
			row.put("overbook", coach.get("overbook"));
			row.put("unitPrice", coach.get("unitPrice"));
			row.put("teachingmodel", coach.get("teachModels"));
			row.put("atitude", coach.get("atitude"));
			row.put("longitude", coach.get("longitude"));
			row.put("distance", distanceTo(coach, p.get("latitude"), p.get("longitude")));
			out.add(row);
		}
		return out.isEmpty() ? reply(0, "") : ok(out);
	}

	/** Coaches whose name contains name and whose school contains driving, in City, of teachModels when given. */
	private String jiaolianshaixuan(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> coach : coachesOf(p.getOrDefault("City", ""), p.getOrDefault("teachModels", ""))) {
			String schoolName = school(coach).get("SchoolName");
			if (coach.get("coachName").contains(p.getOrDefault("name", "")) && schoolName.contains(p.getOrDefault("driving", ""))) {
				Map<String, String> row = pick(coach, "coachNumber", "coachName", "coachIamge", "unitPrice", "teachModels",
						"starLlevel", "overbook");
				row.put("drivingNme", schoolName);
				row.put("coachSite", coach.get("addresses").split(";")[0]);
				out.add(row);
			}
		}
		return out.isEmpty() ? reply(-2, "没有相关信息") : ok(out);
	}

	private String jiaolianxiangq(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		Map<String, String> coach = row("coaches", "coachNumber", p.get("coachNumber"));
		if (coach == null) {
			return reply(0, "");
		}
		Map<String, String> info = pick(coach, "coachNumber", "coachName", "coachIamge", "unitPrice", "teachModels",
				"starLlevel", "vehicleNumber", "schoolAge", "QualificationCode", "Coachcertificate", "drivinglicence", "license",
				"vehiclePhotos", "passingrate", "trainingCars", "subjects", "contactphone", "motorcycleType", "plateNumber",
				"accomplish", "carPrice", "SchoolId");
		info.put("Drivingid", coach.get("SchoolId"));
		info.put("drivingSchool", school(coach).get("SchoolName"));
		return ok(info);
	}

	/**
	 * The student's enrolment for the booking checks. Flag -3 when the enrolment is not filled in,
	 * -2 for a prepaid student whom the school has not given a coach yet, else 1; the message
	 * always carries the enrolment.
	 */
	private String yuyuepanduan(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> info = new LinkedHashMap<String, String>();
		info.put("Drivingid", student.get("SchoolId"));
		info.put("coachid", student.get("coachNumber").isEmpty() ? "0" : student.get("coachNumber"));
		info.put("Paymentsituation", student.get("Paymentsituation"));
		info.put("enrollmentStatus", student.get("enrollmentStatus"));
		int flag = 1;
		if (student.get("enrollmentStatus").equals("未填写")) {
			flag = -3;
		} else if (student.get("Paymentsituation").equals("预付费") && info.get("coachid").equals("0")) {
			flag = -2;
		}
		return reply(flag, gson.toJson(info));
	}

	private String getSchoolInfo(Map<String, String> p) {
		Map<String, String> school = row("schools", "SchoolId", p.get("SchoolId"));
		Map<String, String> out = new LinkedHashMap<String, String>();
		out.put("flag", school == null ? "0" : "1");
		for (String key : db.get("schools").get(0).keySet()) {
			if (key.startsWith("School")) {
				out.put(key, school == null ? "" : school.get(key));
			}
		}
		return gson.toJson(out);
	}

	private String getCoachList(Map<String, String> p) {
		List<Map<String, String>> coaches = new ArrayList<Map<String, String>>();
		for (Map<String, String> coach : rows("coaches", "SchoolId", p.get("SchoolId"))) {
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("CoachName", coach.get("coachName"));
			row.put("CoachImg", coach.get("coachIamge"));
			row.put("CoachRank", coach.get("starLlevel"));
			coaches.add(row);
		}
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("flag", coaches.isEmpty() ? 0 : 1);
		out.put("CoachList", gson.toJson(coaches));
		return gson.toJson(out);
	}

	private String jiaolianpingj(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> evaluation : rows("evaluations", "coachNumber", p.get("jiaolianID"))) {
			out.add(pick(evaluation, "coachline", "content", "name", "contentTime"));
		}
		return ok(out);
	}

	/** Kilometres from the given point to the coach, one decimal; "" without a point. */
	private static String distanceTo(Map<String, String> coach, String latitude, String longitude) {
		try {
			return String.format("%.1f", kilometres(Double.parseDouble(latitude), Double.parseDouble(longitude),
					Double.parseDouble(coach.get("atitude")), Double.parseDouble(coach.get("longitude"))));
		} catch (NullPointerException | NumberFormatException e) {
			return "";
		}
	}

	/** Great-circle distance in kilometres. */
	static double kilometres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
				* Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
	}

	// ---------------------------------------------------------------- orders

	private static final List<String> UNFINISHED = Arrays.asList("预约中", "订单生效", "练车开始", "练车中", "待支付");

	/** The student's orders, newest first; driverState 未完成 or 已完成 keeps that half. */
	private String driverTask(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		String state = p.getOrDefault("driverState", "");
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		List<Map<String, String>> orders = rows("orders", "phone", student.get("phone"));
		for (int i = orders.size() - 1; i >= 0; i--) {
			Map<String, String> order = orders.get(i);
			boolean unfinished = UNFINISHED.contains(order.get("Holdspull"));
			if (state.isEmpty() || state.equals("未完成") == unfinished) {
				Map<String, String> row = pick(order, "Holdspull", "longTime", "payStatus", "pointNum", "pointTime", "pointType",
						"pracClass", "pracSub", "studentName");
				row.put("Rn", String.valueOf(out.size() + 1));
				row.put("coachid", order.get("coachNumber"));
				out.add(row);
			}
		}
		return out.isEmpty() ? reply(0, "") : ok(out);
	}

	private String lianchedizhi(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		Map<String, String> coach = row("coaches", "coachNumber", p.get("jiaolianID"));
		if (coach == null) {
			return reply(-2, "该教练没有驾校！");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (String address : coach.get("addresses").split(";")) {
			out.add(Collections.singletonMap("vehicleAddress", address));
		}
		return ok(out);
	}

	/** The coach's hours 5-22 of a date, each with the number of students booked for it in that subject. */
	private String jiaolianpb(Map<String, String> p) {
		if (student(p) == null) {
			return reply(-1, "");
		}
		String date = p.getOrDefault("handler", "");
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || row("coaches", "coachNumber", p.get("jiaolianID")) == null) {
			return reply(0, "");
		}
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (int hour = 5; hour <= 22; hour++) {
			int booked = 0;
			for (Map<String, String> order : bookedOrders(p.get("jiaolianID"), date)) {
				if (order.get("pracSub").equals(p.get("exerciSesubject"))
						&& Arrays.asList(order.get("orderTime").split(",")).contains(String.valueOf(hour))) {
					booked++;
				}
			}
			Map<String, Object> slot = new LinkedHashMap<String, Object>();
			slot.put("orderTime", hour);
			slot.put("Reservation", String.valueOf(booked));
			out.add(slot);
		}
		return reply(1, gson.toJson(out));
	}

	/** The coach's orders of a date that still hold their hours. */
	private List<Map<String, String>> bookedOrders(String coachNumber, String date) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> order : rows("orders", "coachNumber", coachNumber)) {
			if (order.get("date").equals(date) && !order.get("Holdspull").equals("取消") && !order.get("Holdspull").equals("订单失效")) {
				out.add(order);
			}
		}
		return out;
	}

	/** Books 1-4 hours of a coach on a date: a new order 预约中. */
	private String yuyuelianche(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		String date = p.getOrDefault("handler", "");
		String hours = p.getOrDefault("orderTime", "");
		if (!date.matches("\\d{4}-\\d{2}-\\d{2}") || !hours.matches("\\d{1,2}(,\\d{1,2}){0,3}")
				|| row("coaches", "coachNumber", p.get("coachID")) == null) {
			return reply(0, "");
		}
		int pointNum = 0;
		for (Map<String, String> order : db.get("orders")) {
			pointNum = Math.max(pointNum, Integer.parseInt(order.get("pointNum")));
		}
		String[] hourList = hours.split(",");
		Map<String, String> order = new LinkedHashMap<String, String>();
		order.put("pointNum", String.valueOf(pointNum + 1));
		order.put("phone", student.get("phone"));
		order.put("studentName", student.get("name"));
		order.put("coachNumber", p.get("coachID"));
		order.put("Holdspull", "预约中");
		order.put("date", date);
		order.put("orderTime", hours);
		order.put("pointTime", String.format("%s %02d:00:00", date, Integer.parseInt(hourList[0])));
		order.put("longTime", String.valueOf(hourList.length));
		order.put("pracSub", p.getOrDefault("subject", ""));
		order.put("pracClass", "练车");
		order.put("pointType", "约车");
		order.put("payStatus", "未支付");
		order.put("gratuity", p.getOrDefault("tip", "0"));
		order.put("requirement", p.getOrDefault("demand", ""));
		order.put("cost", p.getOrDefault("cost", ""));
		order.put("reason", "");
		db.get("orders").add(order);
		return reply(1, "");
	}

	/** The student's own order of that number, or null. */
	private Map<String, String> order(Map<String, String> student, String pointNum) {
		Map<String, String> order = row("orders", "pointNum", pointNum);
		return order == null || !order.get("phone").equals(student.get("phone")) ? null : order;
	}

	private String huoquyuyue(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> order = order(student, p.get("pointNum"));
		if (order == null) {
			return reply(0, "");
		}
		Map<String, String> coach = row("coaches", "coachNumber", order.get("coachNumber"));
		Map<String, String> head = pick(order, "pointNum", "pointType", "pracSub", "pracClass", "studentName", "pointTime",
				"longTime", "payStatus", "gratuity", "requirement");
		head.put("coachID", coach.get("coachNumber"));
		head.put("coachImag", coach.get("coachIamge"));
		head.put("coachSite", coach.get("addresses").split(";")[0]);
		head.put("coachGrade", coach.get("starLlevel"));
		return ok(head);
	}

	/** Cancels the student's order while it is in the given status; its hours are free again. */
	private String cancel(Map<String, String> p, String pointNum, String status) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> order = order(student, pointNum);
		if (order == null || !order.get("Holdspull").equals(status)) {
			return reply(0, "");
		}
		order.put("Holdspull", "取消");
		order.put("reason", p.getOrDefault("message", ""));
		return reply(1, "");
	}

	/** The coach's start/pause/end events of the order, and whether the student confirmed each. */
	private String xingqingkaishi(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> order = order(student, p.get("pointNum"));
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> event : order == null ? new ArrayList<Map<String, String>>() : rows("events", "pointNum", order.get("pointNum"))) {
			boolean confirmed = event.get("confirmed").equals("1");
			Map<String, String> row = pick(event, "lianxID", "startTime", "overTime");
			row.put("lianxState", confirmed ? "已确认" : "待确认");
			row.put("Studenttake", "教练发起" + event.get("action") + (confirmed ? ",您已确认" : ",请确认"));
			row.put("launch", "教练");
			out.add(row);
		}
		return out.isEmpty() ? reply(0, "") : ok(out);
	}

	/**
	 * The student confirms a coach's event, from within 1 km of the coach (else -2 with the
	 * distance in km). Confirming the start puts the order in 练车中, confirming the end in 待支付.
	 */
	private String lianxiqr(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> event = row("events", "lianxID", p.get("lianxID"));
		Map<String, String> order = event == null ? null : order(student, event.get("pointNum"));
		if (order == null || event.get("confirmed").equals("1")) {
			return reply(0, "");
		}
		Map<String, String> coach = row("coaches", "coachNumber", order.get("coachNumber"));
		double km;
		try {
			km = kilometres(Double.parseDouble(p.get("studentLatitude")), Double.parseDouble(p.get("studentLongitude")),
					Double.parseDouble(coach.get("atitude")), Double.parseDouble(coach.get("longitude")));
		} catch (NullPointerException | NumberFormatException e) {
			return reply(0, "");
		}
		if (km > 1) {
			return reply(-2, String.format("%.2f", km));
		}
		event.put("confirmed", "1");
		if (event.get("action").equals("开始")) {
			order.put("Holdspull", "练车中");
		} else if (event.get("action").equals("结束")) {
			order.put("Holdspull", "待支付");
		}
		return reply(1, "");
	}

	/** Stores an open "train now" request; 0 when the subject, course, time or fee is missing. */
	private String mashanglianche(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		if (p.getOrDefault("subject", "").isEmpty() || p.getOrDefault("course", "").isEmpty()
				|| !p.getOrDefault("handler", "").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")
				|| p.getOrDefault("cost", "").trim().isEmpty()) {
			return reply(0, "信息填写不完整");
		}
		Map<String, String> request = pick(p, "subject", "course", "handler", "cost", "duration", "demand", "message");
		request.put("phone", student.get("phone"));
		db.get("requests").add(request);
		return reply(1, "");
	}

	// ---------------------------------------------------------------- payments, evaluations, statistics

	/** What the order costs: the hours' price, the tip and the total. */
	private String yuyuejiaoyi(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> order = order(student, p.get("yuyueid"));
		if (order == null) {
			return reply(0, "");
		}
		int tip = Integer.parseInt(order.get("gratuity"));
		int total = Integer.parseInt(order.get("cost"));
		Map<String, Object> deal = new LinkedHashMap<String, Object>();
		deal.put("relation", order.get("pracSub"));
		deal.put("practice", order.get("pracClass"));
		deal.put("expenses", total - tip);
		deal.put("gratuity", tip);
		deal.put("outlay", (double) total);
		deal.put("trainingClass", order.get("pointType"));
		deal.put("longtrain", order.get("longTime"));
		return reply(1, gson.toJson(deal));
	}

	private String jiaoyijilu(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> payment : rows("payments", "phone", student.get("phone"))) {
			out.add(pick(payment, "relation", "practice", "expenses", "gratuity", "outlay", "paymenTame"));
		}
		return ok(out);
	}

	/** Stores the evaluation of an order 待评价 (stars rounded to whole ones); the order is then 已评价. */
	private String pingjia(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> order = order(student, p.get("yuyueid"));
		if (order == null || !order.get("Holdspull").equals("待评价")) {
			return reply(0, "");
		}
		Map<String, String> evaluation = new LinkedHashMap<String, String>();
		try {
			evaluation.put("coachline", String.valueOf(Math.round(Float.parseFloat(p.get("coachline")))));
			evaluation.put("borderline", String.valueOf(Math.round(Float.parseFloat(p.get("borderline")))));
		} catch (NullPointerException | NumberFormatException e) {
			return reply(0, "");
		}
		evaluation.put("pointNum", order.get("pointNum"));
		evaluation.put("coachNumber", order.get("coachNumber"));
		evaluation.put("name", student.get("name"));
		evaluation.put("content", p.getOrDefault("content", ""));
		evaluation.put("contentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		db.get("evaluations").add(evaluation);
		order.put("Holdspull", "已评价");
		return reply(1, "");
	}

	private String chakanpingjia(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> order = order(student, p.get("yuyueid"));
		Map<String, String> evaluation = order == null ? null : row("evaluations", "pointNum", order.get("pointNum"));
		return evaluation == null ? reply(0, "") : ok(pick(evaluation, "coachline", "borderline", "content"));
	}

	/** Per subject: the hours the school requires, the hours trained (orders 待支付 on) and those still to do. */
	private String keshitongji(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		Map<String, String> school = school(student);
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		String[][] subjects = { { "科目二", "hours2" }, { "科目三", "hours3" } };
		for (String[] subject : subjects) {
			int required = school == null ? 0 : Integer.parseInt(school.get(subject[1]));
			int done = 0;
			for (Map<String, String> order : rows("orders", "phone", student.get("phone"))) {
				if (order.get("pracSub").equals(subject[0])
						&& Arrays.asList("待支付", "待评价", "已评价").contains(order.get("Holdspull"))) {
					done += Integer.parseInt(order.get("longTime"));
				}
			}
			Map<String, String> row = new LinkedHashMap<String, String>();
			row.put("muke", subject[0]);
			row.put("yaoqiuwancheng", String.valueOf(required));
			row.put("yiwnacheng", String.valueOf(done));
			row.put("weiwancheng", String.valueOf(Math.max(0, required - done)));
			out.add(row);
		}
		return ok(out);
	}

	private String yonghufankui(Map<String, String> p) {
		Map<String, String> student = student(p);
		if (student == null) {
			return reply(-1, "");
		}
		if (p.getOrDefault("feedback", "").trim().isEmpty()) {
			return reply(0, "反馈失败");
		}
		Map<String, String> feedback = new LinkedHashMap<String, String>();
		feedback.put("phone", student.get("phone"));
		feedback.put("feedback", p.get("feedback"));
		feedback.put("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		db.get("feedback").add(feedback);
		return reply(1, "");
	}

	// ---------------------------------------------------------------- helpers

	private Map<String, String> school(Map<String, String> row) {
		return row("schools", "SchoolId", row.get("SchoolId"));
	}

	private List<Map<String, String>> rows(String table, String key, String value) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		for (Map<String, String> r : db.get(table)) {
			if (value != null && value.equals(r.get(key))) {
				out.add(r);
			}
		}
		return out;
	}

	/** The student whose current token the request carries; null answers flag -1. */
	private Map<String, String> student(Map<String, String> p) {
		String token = p.get("Token");
		return token == null || token.isEmpty() ? null : row("students", "Token", token);
	}

	private Map<String, String> row(String table, String key, String value) {
		for (Map<String, String> r : db.get(table)) {
			if (value != null && value.equals(r.get(key))) {
				return r;
			}
		}
		return null;
	}

	private static Map<String, String> pick(Map<String, String> row, String... keys) {
		Map<String, String> out = new LinkedHashMap<String, String>();
		for (String key : keys) {
			out.put(key, row.getOrDefault(key, ""));
		}
		return out;
	}

	private String ok(Object data) {
		return reply(1, gson.toJson(data));
	}

	private String reply(int flag, String message) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		out.put("flag", flag);
		out.put("message", message);
		return gson.toJson(out);
	}
}
