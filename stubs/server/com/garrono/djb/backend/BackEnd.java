/*
 * Back-end stand-in for the app's server (PublicStatic.APPURL) and its update host (AutoUpdate): a
 * small HTTP server that keeps accounts, SMS codes, login keys, profiles and loans in memory and
 * reads what a back office holds (posters, rates, credit levels, points rules, gifts, the current
 * version) from backoffice.json. Every answer is computed from that state and the request. The SMS
 * it would send is printed. It also offers the back-office operation a loan needs to move on
 * (/backoffice/disburse) and shows the last SMS code sent to a number (/backoffice/sms), for tests
 * and tries only.
 */
package com.garrono.djb.backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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
	private final Random random = new Random();

	BackEnd() {
		office = JsonParser.parseReader(new InputStreamReader(BackEnd.class.getResourceAsStream("backoffice.json"),
				java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
	}

	/** Starts the stand-in on 127.0.0.1:port unless one already listens there. */
	public static void ensureRunning(int port) throws IOException {
		HttpServer server;
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		} catch (BindException alreadyRunning) {
			return;
		}
		final BackEnd backEnd = new BackEnd();
		server.createContext("/", exchange -> backEnd.handle(exchange));
		server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "back-end stand-in");
			t.setDaemon(true);
			return t;
		}));
		server.start();
	}

	public static void main(String[] args) throws Exception {
		ensureRunning(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("back-end stand-in listening on 127.0.0.1:" + (args.length > 0 ? args[0] : "80"));
		Thread.currentThread().join();
	}

	private void handle(HttpExchange exchange) throws IOException {
		String answer;
		try {
			Map<String, String> form = form(exchange);
			String path = exchange.getRequestURI().getPath();
			Matcher m = Pattern.compile("!(\\w+)\\.action").matcher(path);
			synchronized (this) {
				if (path.equals("/download/download.txt")) {
					answer = office.getAsJsonObject("update").get("apkName").getAsString() + "$"
							+ office.getAsJsonObject("update").get("version").getAsString() + "\n";
				} else if (path.equals("/backoffice/sms")) {
					answer = String.valueOf(codes.get(form.get("sjhm")));
				} else if (path.equals("/backoffice/disburse")) {
					answer = disburse(Integer.parseInt(form.get("zhid")));
				} else if (m.find()) {
					answer = action(m.group(1), form);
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

	private String action(String name, Map<String, String> form) {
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

	/** The account's loan that is not yet repaid (cwshsj, the confirmed repayment time, is 0). */
	private Map<String, Object> unpaid(int zhid) {
		for (Map<String, Object> loan : loans) {
			if (((Number) loan.get("zhid")).intValue() == zhid && ((Number) loan.get("cwshsj")).longValue() == 0) {
				return loan;
			}
		}
		return null;
	}

	/** Back office: pays the unpaid loan out now, so its repayment runs from today. */
	private String disburse(int zhid) {
		Map<String, Object> loan = unpaid(zhid);
		if (loan == null) {
			return flag(0, "没有待放款的借款");
		}
		long now = System.currentTimeMillis();
		loan.put("fksj", now);
		loan.put("cwfkbs", 1);
		loan.put("yhksj", now + ((Number) loan.get("jkqx")).longValue() * 24 * 3600 * 1000);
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

	/** The url-encoded form fields, or the text parts of a multipart form. */
	private static Map<String, String> form(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		InputStream in = exchange.getRequestBody();
		byte[] b = new byte[8192];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		String body = buf.toString("UTF-8");
		Map<String, String> form = new LinkedHashMap<String, String>();
		String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("multipart/form-data")) {
			String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
			for (String part : body.split(Pattern.quote(boundary))) {
				Matcher m = Pattern.compile("name=\"([^\"]*)\"(; filename=\"[^\"]*\")?[^\\n]*\\r\\n(?:[^\\r\\n]+\\r\\n)*\\r\\n(.*)\\r\\n$", Pattern.DOTALL).matcher(part);
				if (m.find() && m.group(2) == null) {
					form.put(m.group(1), m.group(3));
				}
			}
		} else {
			for (String pair : body.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		return form;
	}
}
