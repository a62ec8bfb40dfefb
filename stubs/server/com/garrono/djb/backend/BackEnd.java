/*
 * Back-end stand-in for the app's server (PublicStatic.APPURL, over TLS) and its update host
 * (AutoUpdate, plain HTTP): a small HTTP server that keeps accounts, SMS codes, login keys, profiles
 * and loans in memory and
 * reads what a back office holds (posters, rates, credit levels, points rules, gifts, the current
 * version) from backoffice.json, and serves the posters' and gifts' placeholder pictures that lie beside it
 * (upload/zxfm, upload/sptp). Every answer is computed from that state and the request. The SMS
 * it would send is printed; uploaded pictures are served back by GET. It also offers the back-office
 * operations a loan needs to move on (/backoffice/disburse, /backoffice/confirm) and shows the last
 * SMS code sent to a number (/backoffice/sms), for tests and tries only.
 */
package com.garrono.djb.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

public class BackEnd {
	static final String[] HYXX_TEXT = ("hyxm sex csrq sfzh szdx xl szzy szbj hyxh address ssdz xxwzh xxwps sslh fjh jtzz lxrgx"
			+ " lxrxm lxrdh jjlxr_dy jjlxr_dysjh jjlxr_tx1 jjlxr_tx1sjh jjlxr_tx2 jjlxr_tx2sjh skrxm skyhkh skyh khhmc zjz1 zjz2 zjz3 zjz4").split(" ");

	static class Account {
		int zhid, hyxxid, hyjf, hycxz;
		String phone, password, key = "";
		Map<String, Object> hyxx = new LinkedHashMap<String, Object>();
	}

	private final Gson gson = new Gson();
	private final JsonObject office;
	private final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	private final Map<String, String> codes = new LinkedHashMap<String, String>();
	private final List<Map<String, Object>> loans = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	private final java.util.Set<Integer> startups = new java.util.HashSet<Integer>();
	private static final int PAGE = 5;
	private final Random random = new Random();

	BackEnd() throws IOException {
		office = JsonParser.parseReader(new InputStreamReader(BackEnd.class.getResourceAsStream("backoffice.json"),
				java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
		// the posters' covers and the gifts' pictures lie beside backoffice.json, under the paths the data names
		for (String[] pictures : new String[][] { { "zxxx", "zxfm" }, { "gifts", "sptp" } }) {
			for (com.google.gson.JsonElement item : office.getAsJsonArray(pictures[0])) {
				String path = item.getAsJsonObject().get(pictures[1]).getAsString();
				files.put(path, BackEnd.class.getResourceAsStream(path.substring(1)).readAllBytes());
			}
		}
	}

	/**
	 * Starts the stand-in on 127.0.0.1 unless one already listens there: the app's host over TLS on
	 * tlsPort, with the key and certificate of the JVM's javax.net.ssl.keyStore, and the update
	 * host's /download/ over plain HTTP on port.
	 */
	public static void ensureRunning(int port, int tlsPort) throws IOException, GeneralSecurityException {
		HttpServer server;
		HttpsServer tls;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
			tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", tlsPort), 50);
		} catch (BindException alreadyRunning) {
			return;
		}
		tls.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
		final BackEnd backEnd = new BackEnd();
		server.createContext("/download/", exchange -> backEnd.handle(exchange));
		tls.createContext("/", exchange -> backEnd.handle(exchange));
		for (HttpServer s : new HttpServer[] { server, tls }) {
			s.setExecutor(Executors.newFixedThreadPool(4, r -> {
				Thread t = new Thread(r, "back-end stand-in");
				t.setDaemon(true);
				return t;
			}));
			s.start();
		}
	}

	public static void main(String[] args) throws Exception {
		ensureRunning(args.length > 0 ? Integer.parseInt(args[0]) : 80, args.length > 1 ? Integer.parseInt(args[1]) : 443);
		System.out.println("back-end stand-in listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "80")
				+ " and, over TLS, on 127.0.0.1:" + (args.length > 1 ? args[1] : "443"));
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
			Map<String, String> form = form(exchange, uploads);
			String path = exchange.getRequestURI().getPath();
			Matcher m = Pattern.compile("!(\\w+)\\.action").matcher(path);
			synchronized (this) {
				if (path.equals("/download/download.txt")) {
					answer = office.getAsJsonObject("update").get("apkName").getAsString() + "$"
							+ office.getAsJsonObject("update").get("version").getAsString() + "\n";
				} else if (files.containsKey(path)) {
					byte[] file = files.get(path);
					exchange.sendResponseHeaders(200, file.length);
					exchange.getResponseBody().write(file);
					exchange.close();
					return;
				} else if (path.equals("/backoffice/confirm")) {
					answer = confirmRepayment(Integer.parseInt(form.get("zhid")));
				} else if (path.equals("/backoffice/sms")) {
					answer = String.valueOf(codes.get(form.get("sjhm")));
				} else if (path.equals("/backoffice/disburse")) {
					answer = disburse(Integer.parseInt(form.get("zhid")), form.containsKey("daysago") ? Integer.parseInt(form.get("daysago")) : 0);
				} else if (m.find()) {
					answer = action(m.group(1), form, uploads);
				} else {
					exchange.sendResponseHeaders(404, -1);
					return;
				}
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
			return;
		}
		byte[] body = answer.getBytes("UTF-8");
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private String action(String name, Map<String, String> form, Map<String, byte[]> uploads) {
		switch (name) {
		case "indexInit": {
			JsonObject shouye = new JsonObject();
			shouye.add("zxxx", office.get("zxxx"));
			shouye.add("jdlv", office.get("jdlv"));
			return shouye.toString();
		}
		case "getyhzcyzm":
		case "getczmmyzm": {
			String phone = form.get("sjhm");
			if (name.equals("getczmmyzm") && !accounts.containsKey(phone)) {
				return flag(0, "该手机号未注册");
			}
			String code = String.format("%04d", random.nextInt(10000));
			codes.put(phone, code);
			System.out.println("SMS to " + phone + ": 【短借宝】验证码：" + code);
			return flag(1, "验证码已发送");
		}
		case "register": {
			JsonObject r = json(form.get("register"));
			String phone = r.get("zcsjhm").getAsString();
			if (!r.get("dxyzm").getAsString().equals(codes.get(phone))) {
				return flag(0, "验证码错误");
			}
			if (accounts.containsKey(phone)) {
				return flag(0, "该手机号已注册");
			}
			Account a = new Account();
			a.zhid = accounts.size() + 1;
			a.hyxxid = 1000 + a.zhid;
			a.phone = phone;
			a.password = r.get("password").getAsString();
			a.hyjf = office.getAsJsonObject("jftx").get("zcjfe").getAsInt();
			for (String f : HYXX_TEXT) {
				a.hyxx.put(f, "null");
			}
			a.hyxx.put("sfzh", r.get("sfzh").getAsString());
			accounts.put(phone, a);
			codes.remove(phone);
			message(a.zhid, "欢迎注册短借宝", "注册赠送" + a.hyjf + "积分。");
			return flag(1, "注册成功");
		}
		case "login": {
			JsonObject r = json(form.get("login"));
			Account a = accounts.get(r.get("username").getAsString());
			if (a == null || !a.password.equals(r.get("password").getAsString())) {
				return flag(0, "手机号或密码错误");
			}
			a.key = UUID.randomUUID().toString();
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			answer.put("flag", 1);
			answer.put("key", a.key);
			Map<String, Object> hyzh = new LinkedHashMap<String, Object>();
			hyzh.put("hyjf", a.hyjf);
			hyzh.put("hycxz", a.hycxz);
			answer.put("hyzh", hyzh);
			Map<String, Object> hyxx = new LinkedHashMap<String, Object>(a.hyxx);
			hyxx.put("zhid", a.zhid);
			hyxx.put("id", a.hyxxid);
			answer.put("hyxx", hyxx);
			return gson.toJson(answer);
		}
		case "resetpassword": {
			JsonObject r = json(form.get("resetpassword"));
			String phone = r.get("sjhm").getAsString();
			Account a = accounts.get(phone);
			if (a == null || !r.get("dxyzm").getAsString().equals(codes.get(phone))) {
				return flag(0, "验证码错误");
			}
			a.password = r.get("password").getAsString();
			codes.remove(phone);
			return flag(1, "密码重置成功");
		}
		case "editpassword": {
			JsonObject r = json(form.get("editpassword"));
			Account a = accounts.get(r.get("sjhm").getAsString());
			if (a == null || !a.password.equals(r.get("oldpassword").getAsString())) {
				return flag(0, "原密码错误");
			}
			a.password = r.get("password").getAsString();
			return flag(1, "密码修改成功");
		}
		case "compareLP": {
			JsonObject r = json(form.get("compare"));
			Account a = byZhid(r.get("hyzhid").getAsInt());
			return flag(a != null && !a.key.isEmpty() && a.key.equals(r.get("key").getAsString()) ? 1 : 0, "");
		}
		case "selectdqjk": {
			Map<String, Object> loan = unpaid(json(form.get("keyword")).get("zhid").getAsInt());
			return gson.toJson(loan == null ? new ArrayList<Object>() : java.util.Collections.singletonList(loan));
		}
		case "queryHydk_flag": {
			Map<String, Object> loan = unpaid(json(form.get("keyword")).get("zhid").getAsInt());
			return "[" + flag(loan == null ? 0 : 1, "") + "]";
		}
		case "wshygrxx": {
			Account a = byZhid(Integer.parseInt(form.get("hyzhid")));
			for (Map.Entry<String, String> e : form.entrySet()) {
				if (!e.getKey().equals("id") && !e.getKey().equals("hyzhid")) {
					a.hyxx.put(e.getKey(), e.getValue());
				}
			}
			return flag(1, "个人信息保存成功");
		}
		case "wslxrxx":
		case "wscyyhk": {
			JsonObject r = json(form.get(name.equals("wslxrxx") ? "grxx_lxr" : "grxx_yhk"));
			Account a = byHyxxid(r.get("id").getAsInt());
			for (Map.Entry<String, com.google.gson.JsonElement> e : r.entrySet()) {
				if (e.getValue().isJsonPrimitive() && !e.getKey().equals("id") && !e.getKey().equals("zhid")) {
					a.hyxx.put(e.getKey(), e.getValue().getAsString());
				}
			}
			if (r.has("hytxl")) {
				a.hyxx.put("hytxl", r.get("hytxl").toString());
			}
			return flag(1, name.equals("wslxrxx") ? "联系人信息保存成功" : "银行卡信息保存成功");
		}
		case "wszlsc": {
			Account a = byHyxxid(Integer.parseInt(form.get("id")));
			for (Map.Entry<String, byte[]> upload : uploads.entrySet()) {
				String path = "/hyzjz/" + a.hyxxid + "_" + upload.getKey() + "_" + files.size() + ".jpg";
				files.put(path, upload.getValue());
				a.hyxx.put(upload.getKey(), path);
			}
			Map<String, Object> answer = new LinkedHashMap<String, Object>();
			answer.put("flag", 1);
			answer.put("massages", "资料上传成功");
			Map<String, Object> hyxx = new LinkedHashMap<String, Object>();
			for (String z : new String[] { "zjz1", "zjz2", "zjz3", "zjz4" }) {
				hyxx.put(z, a.hyxx.get(z));
			}
			answer.put("hyxx", hyxx);
			return gson.toJson(answer);
		}
		case "hyjksq": {
			int zhid = Integer.parseInt(form.get("zhid"));
			if (unpaid(zhid) != null) {
				return flag(0, "您当前有未还清账单，还不能再次申请借款！");
			}
			int jklx = Integer.parseInt(form.get("jklx"));
			JsonObject lv = office.getAsJsonObject("jdlv");
			Map<String, Object> loan = new LinkedHashMap<String, Object>();
			loan.put("id", loans.size() + 1);
			loan.put("zhid", zhid);
			loan.put("jkdh", String.format("JK%06d", loans.size() + 1));
			loan.put("jklx", jklx);
			loan.put("jkje", Integer.parseInt(form.get("jkje")));
			loan.put("jkqx", Integer.parseInt(form.get("jkqx")));
			loan.put("sxf", Double.parseDouble(form.get("sxf")));
			loan.put("sqsj", System.currentTimeMillis());
			loan.put("fksj", 0L);
			loan.put("yhksj", 0L);
			loan.put("cwshsj", 0L);
			loan.put("cwfkbs", 0);
			loan.put("hksq", 0);
			loan.put("skrxm", form.get("skrxm"));
			loan.put("skyhkh", form.get("skyhkh"));
			loan.put("skyh", form.get("skyh"));
			loan.put("znj", lv.get("znj").getAsDouble());
			loan.put("jblv", lv.get(jklx == 0 ? "pt_jblv" : "js_jblv").getAsDouble());
			loan.put("wylv1", lv.get(jklx == 0 ? "wylv1" : "wylv3").getAsDouble());
			loan.put("wylv2", lv.get(jklx == 0 ? "wylv2" : "wylv4").getAsDouble());
			loan.put("hkje", (double) Integer.parseInt(form.get("jkje")));
			loans.add(loan);
			message(zhid, "借款申请已提交", "您申请的" + loan.get("jkje") + "元借款正在审核。");
			return flag(1, "申请成功");
		}
		case "save_wycy": {
			int zhid = json(form.get("keyword")).get("zhid").getAsInt();
			return startups.add(zhid) ? flag(1, "创业申请已提交") : flag(0, "已经申请过创业扶持");
		}
		case "querylsjd": {
			JsonObject r = json(form.get("keyword"));
			List<Object> mine = new ArrayList<Object>();
			for (Map<String, Object> loan : loans) {
				if (((Number) loan.get("zhid")).intValue() == r.get("zhid").getAsInt()) {
					mine.add(loan);
				}
			}
			return gson.toJson(page(mine, r.get("pagenumber").getAsInt()));
		}
		case "schydkpz": {
			Map<String, Object> loan = unpaid(Integer.parseInt(form.get("zhid")));
			if (loan == null || !uploads.containsKey("hkpz")
					|| ((Number) loan.get("id")).intValue() != Integer.parseInt(form.get("dkxxid"))) {
				return "失败";
			}
			String path = "/hkpz/" + loan.get("id") + "_" + files.size() + ".jpg";
			files.put(path, uploads.get("hkpz"));
			loan.put("hksq", 1);
			loan.put("hkbz", form.get("hkbz"));
			return "成功";
		}
		case "queryJflp": {
			List<Object> gifts = new ArrayList<Object>();
			for (com.google.gson.JsonElement gift : office.getAsJsonArray("gifts")) {
				gifts.add(gift);
			}
			return gson.toJson(page(gifts, json(form.get("keyword")).get("pagenumber").getAsInt()));
		}
		case "huydjflp": {
			JsonObject r = json(form.get("keyword"));
			Account a = byZhid(r.get("zhid").getAsInt());
			int xfjf = r.get("xfjf").getAsInt();
			if (a == null || a.hyjf < xfjf) {
				return flag(0, "积分不足");
			}
			a.hyjf -= xfjf;
			orders.add(gson.fromJson(r, Map.class));
			message(a.zhid, "礼品预定成功", "已扣除" + xfjf + "积分，礼品将寄往" + r.get("shrdz").getAsString() + "。");
			return flag(1, "预定成功");
		}
		case "querytsxx": {
			JsonObject r = json(form.get("keyword"));
			List<Object> mine = new ArrayList<Object>();
			for (Map<String, Object> msg : messages) {
				if (((Number) msg.get("zhid")).intValue() == r.get("zhid").getAsInt()) {
					mine.add(0, msg);
				}
			}
			return gson.toJson(page(mine, r.get("pagenumber").getAsInt()));
		}
		case "queryxytx":
			return office.get("xytx").toString();
		case "queryjftx":
			return office.get("jftx").toString();
		default:
			return flag(0, "未知接口 " + name);
		}
	}

	private Account byZhid(int zhid) {
		for (Account a : accounts.values()) {
			if (a.zhid == zhid) {
				return a;
			}
		}
		return null;
	}

	private Account byHyxxid(int hyxxid) {
		for (Account a : accounts.values()) {
			if (a.hyxxid == hyxxid) {
				return a;
			}
		}
		return null;
	}

	private static List<Object> page(List<Object> all, int pagenumber) {
		int from = Math.min(all.size(), Math.max(0, (pagenumber - 1) * PAGE));
		return all.subList(from, Math.min(all.size(), from + PAGE));
	}

	private void message(int zhid, String bt, String nr) {
		Map<String, Object> msg = new LinkedHashMap<String, Object>();
		msg.put("id", messages.size() + 1);
		msg.put("zhid", zhid);
		msg.put("bt", bt);
		msg.put("nr", nr);
		msg.put("fssj", System.currentTimeMillis());
		messages.add(msg);
	}

	/**
	 * Back office: confirms the repayment of the disbursed loan; the account earns points and credit
	 * by the rules (one point per jkjfb yuan, one credit per hkxyb yuan).
	 */
	private String confirmRepayment(int zhid) {
		Map<String, Object> loan = unpaid(zhid);
		if (loan == null || ((Number) loan.get("cwfkbs")).intValue() != 1) {
			return flag(0, "没有已放款的借款");
		}
		loan.put("cwshsj", System.currentTimeMillis());
		JsonObject rules = office.getAsJsonObject("jftx");
		Account a = byZhid(zhid);
		int jkje = ((Number) loan.get("jkje")).intValue();
		a.hyjf += jkje / rules.get("jkjfb").getAsInt();
		a.hycxz += jkje / rules.get("hkxyb").getAsInt();
		message(zhid, "还款已确认", "您的" + jkje + "元借款已还清。");
		return flag(1, "还款已确认");
	}

	/** The account's loan that is not yet repaid (cwshsj, the confirmed repayment time, is 0). */
	private Map<String, Object> unpaid(int zhid) {
		for (Map<String, Object> loan : loans) {
			if (((Number) loan.get("zhid")).intValue() == zhid && ((Number) loan.get("cwshsj")).longValue() == 0) {
				return loan;
			}
		}
		return null;
	}

	/** Back office: pays the unpaid loan out, today or daysago days back; its repayment runs from then. */
	private String disburse(int zhid, int daysago) {
		Map<String, Object> loan = unpaid(zhid);
		if (loan == null) {
			return flag(0, "没有待放款的借款");
		}
		long now = System.currentTimeMillis() - daysago * 24L * 3600 * 1000;
		loan.put("fksj", now);
		loan.put("cwfkbs", 1);
		loan.put("yhksj", now + ((Number) loan.get("jkqx")).longValue() * 24 * 3600 * 1000);
		message(zhid, "借款已放款", "您的" + loan.get("jkje") + "元借款已打入尾号" + loan.get("skyhkh") + "的银行卡。");
		return flag(1, "放款成功");
	}

	private String flag(int flag, String massages) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("flag", flag);
		m.put("massages", massages);
		return gson.toJson(m);
	}

	private static JsonObject json(String text) {
		return JsonParser.parseString(text).getAsJsonObject();
	}

	/** The url-encoded form fields, or the parts of a multipart form (files go to uploads). */
	private static Map<String, String> form(HttpExchange exchange, Map<String, byte[]> uploads) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		Map<String, String> form = new LinkedHashMap<String, String>();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			// ISO-8859-1 maps every byte to one char, so file bytes survive the split
			String body = buf.toString("ISO-8859-1");
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : body.split(Pattern.quote(boundary))) {
				int head = part.indexOf("\r\n\r\n");
				Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=)?").matcher(part.substring(0, Math.max(0, head)));
				if (head < 0 || !m.find()) {
					continue;
				}
				byte[] value = part.substring(head + 4, part.length() - 2).getBytes("ISO-8859-1");
				if (m.group(2) != null) {
					uploads.put(m.group(1), value);
				} else {
					form.put(m.group(1), new String(value, "UTF-8"));
				}
			}
		} else {
			for (String pair : buf.toString("UTF-8").split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return form;
	}
}
