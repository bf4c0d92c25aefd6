package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the app's server, which cannot be had: a small HTTP server holding drivers,
 * customers, orders, remarks, comments, balance records, points, feedback and uploaded files in
 * memory, loaded at start from stubs/seed.json (system property shosho.seed). Every answer is
 * computed from that state and the request; what the app sends is kept. It also answers the map
 * cloud's position update. First argument: the port (default 8080).
 */
public class StubServer {
	private static final String[] STATUS_TEXT = { "待接单", "待付款", "待签收", "", "已签收" };
	private static final String[] DOC_FIELDS = { "id_img", "driver_img", "road_img", "biz_img", "user_img", "car_img" };

	private final JsonObject state;
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private HttpServer server;

	public StubServer(File seed) throws IOException {
		state = JsonParser.parseString(new String(Files.readAllBytes(seed.toPath()), "UTF-8")).getAsJsonObject();
		for (Map.Entry<String, JsonElement> file : state.remove("files").getAsJsonObject().entrySet()) {
			files.put(file.getKey(), Base64.getDecoder().decode(file.getValue().getAsString()));
		}
		for (String key : new String[] { "comments", "feedback", "positions" }) {
			state.add(key, new JsonArray());
		}
		state.add("codes", new JsonObject());
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		new StubServer(new File(System.getProperty("shosho.seed", "stubs/seed.json"))).start(port);
		System.out.println("stub server on port " + port);
	}

	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				serve(exchange);
			}
		});
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** What the server holds, for a look from outside: sent codes, positions, comments, feedback. */
	public synchronized JsonObject getState() {
		return state;
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
		byte[] answer;
		String type = "application/json; charset=UTF-8";
		int status = 200;
		if (path.startsWith("files/") && files.containsKey(path.substring(6))) {
			String name = path.substring(6);
			answer = files.get(name);
			type = name.endsWith(".html") ? "text/html; charset=UTF-8" : name.endsWith(".wav") ? "audio/wav" : "image/png";
		} else {
			Map<String, String> params = new HashMap<String, String>();
			Map<String, byte[]> uploads = new HashMap<String, byte[]>();
			readParams(exchange, params, uploads);
			String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/files/";
			JsonObject reply;
			synchronized (this) {
				reply = answer(path, params, uploads, base);
			}
			if (reply == null) {
				status = 404;
				reply = result(0, "no such path: " + path);
			}
			answer = new Gson().toJson(reply).getBytes("UTF-8");
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private JsonObject answer(String path, Map<String, String> p, Map<String, byte[]> uploads, String base) {
		JsonObject driver = find("drivers", "uid", p.get("driver_id"));
		if ("driver/getRegistCode".equals(path)) {
			String code = String.valueOf(1000 + random.nextInt(9000));
			// the SMS this code stands for is the state's "codes" entry
			state.getAsJsonObject("codes").addProperty(p.get("mobile"), code);
			System.out.println("SMS code for " + p.get("mobile") + ": " + code);
			return result(1, "验证码已发送", Integer.valueOf(code));
		} else if ("driver/checkLogin".equals(path) || "driver/regist".equals(path)) {
			return login(path, p, base);
		} else if ("sdk/passAuth".equals(path)) {
			JsonObject user = find("drivers", "uid", p.get("uid"));
			if (user == null || !user.get("enabled").getAsBoolean()) {
				return result(0, "账号不存在或已被停用");
			}
			return result(1, "ok");
		} else if ("user/login".equals(path)) {
			JsonObject user = find("drivers", "uid", p.get("userId"));
			JsonObject token = new JsonObject();
			token.addProperty("code", user == null ? 404 : 200);
			if (user != null) {
				token.addProperty("userId", user.get("uid").getAsString());
				token.addProperty("token", "token-" + user.get("uid").getAsString() + "-" + random.nextInt(100000));
			}
			return token;
		} else if ("datamanage/data/update".equals(path)) {
			JsonObject point = JsonParser.parseString(p.get("data")).getAsJsonObject();
			state.getAsJsonArray("positions").add(point);
			JsonObject reply = new JsonObject();
			reply.addProperty("status", 1);
			reply.addProperty("info", "OK");
			reply.add("_id", point.get("_id"));
			reply.add("_location", point.get("_location"));
			return reply;
		} else if (path.startsWith("driver/") || path.startsWith("order/") || path.startsWith("comment/")) {
			return driverAnswer(path, p, uploads, base, driver);
		}
		return null;
	}

	private JsonObject login(String path, Map<String, String> p, String base) {
		String mobile = p.get("mobile");
		JsonElement sent = state.getAsJsonObject("codes").get(mobile);
		if (sent == null || !sent.getAsString().equals(p.get("code"))) {
			return result(0, "验证码错误");
		}
		JsonObject driver = find("drivers", "driver_mobile", mobile);
		if ("driver/checkLogin".equals(path)) {
			if (driver == null) {
				JsonObject phone = new JsonObject();
				phone.addProperty("driver_mobile", mobile);
				JsonObject reply = result(1, "新用户", phone);
				reply.addProperty("isnew", 1);
				return reply;
			}
			return result(1, "登录成功", absolute(userBean(driver), base));
		}
		if (driver != null) {
			return result(0, "该手机号已注册");
		}
		JsonArray drivers = state.getAsJsonArray("drivers");
		driver = new JsonObject();
		driver.addProperty("uid", String.valueOf(nextId(drivers, "uid")));
		driver.addProperty("gid", String.valueOf(nextId(drivers, "gid")));
		driver.addProperty("driver_mobile", mobile);
		driver.addProperty("driver_realname", p.get("driver_realname"));
		driver.addProperty("driver_number", p.get("driver_number"));
		driver.addProperty("car_id", p.get("car_id"));
		driver.addProperty("driver_img", "");
		driver.addProperty("check", 0);
		driver.addProperty("enabled", true);
		JsonObject docs = new JsonObject();
		for (String field : DOC_FIELDS) {
			docs.addProperty(field, "");
		}
		driver.add("docs", docs);
		driver.add("balance", new JsonArray());
		driver.add("points", new JsonArray());
		drivers.add(driver);
		return result(1, "注册成功", absolute(userBean(driver), base));
	}

	private JsonObject driverAnswer(String path, Map<String, String> p, Map<String, byte[]> uploads, String base,
			JsonObject driver) {
		JsonObject order = find("orders", "order_id", p.get("order_id"));
		if (path.equals("order/waitOrder") || path.equals("driver/orderHeader") || path.equals("driver/readMark")) {
			if (order == null) {
				return result(0, "订单不存在");
			}
			if (path.equals("driver/orderHeader")) {
				return result(1, "ok", absolute(find("customers", "cust_id", order.get("cust_id").getAsString()), base));
			}
			if (path.equals("driver/readMark")) {
				return result(1, "ok", order.has("remark") ? absolute(order.getAsJsonObject("remark"), base) : new JsonObject());
			}
			JsonObject info = new JsonObject();
			JsonObject head = new JsonObject();
			for (String field : new String[] { "car_id", "c_money", "e_money", "at_time" }) {
				head.add(field, order.get(field));
			}
			info.add("order", head);
			info.add("path", order.get("path"));
			info.add("service", order.get("service"));
			return result(1, "ok", info);
		}
		if (driver == null) {
			return result(0, "司机不存在");
		}
		if (path.equals("driver/getCatchs")) {
			JsonArray open = new JsonArray();
			for (JsonElement element : state.getAsJsonArray("orders")) {
				JsonObject o = element.getAsJsonObject();
				if (o.get("driver_id").getAsString().isEmpty() && o.get("car_id").getAsString().equals(p.get("car_id"))) {
					JsonObject row = new JsonObject();
					for (String field : new String[] { "order_id", "car_id", "cust_id", "add_at", "s_lng", "s_lat",
							"receive_name", "send_name", "is_check", "open_money" }) {
						row.add(field, o.get(field));
					}
					open.add(row);
				}
			}
			return result(1, "ok", open);
		} else if (path.equals("driver/grabOrder")) {
			if (order == null) {
				return result(0, "订单不存在");
			}
			if (!order.get("driver_id").getAsString().isEmpty()) {
				return result(0, "订单已被其他司机抢走");
			}
			if (driver.get("check").getAsInt() != 1) {
				return result(0, "您的认证未通过请先认证");
			}
			order.addProperty("driver_id", driver.get("uid").getAsString());
			order.addProperty("status", "1");
			return result(1, "抢单成功");
		} else if (path.equals("driver/getOrderList")) {
			return orderList(p, driver);
		} else if (path.equals("comment/doComment")) {
			if (order == null || !order.get("driver_id").getAsString().equals(driver.get("uid").getAsString())
					|| !order.get("cust_id").getAsString().equals(p.get("cust_id"))) {
				return result(0, "订单与货主不符");
			}
			if (!"4".equals(order.get("status").getAsString())) {
				return result(0, "订单签收后才能评价");
			}
			state.getAsJsonArray("comments").add(new Gson().toJsonTree(p));
			return result(1, "评价成功");
		} else if (path.equals("driver/getDriverMsg")) {
			JsonObject msg = absolute(driver.getAsJsonObject("docs"), base);
			msg.add("check", driver.get("check"));
			return result(1, "ok", msg);
		} else if (path.equals("driver/driverUp")) {
			for (Map.Entry<String, byte[]> upload : uploads.entrySet()) {
				String name = "upload-" + driver.get("uid").getAsString() + "-" + upload.getKey() + "-" + files.size() + ".jpg";
				files.put(name, upload.getValue());
				driver.getAsJsonObject("docs").addProperty(upload.getKey(), name);
			}
			driver.addProperty("car_id", p.get("car_id"));
			driver.addProperty("driver_number", p.get("driver_number"));
			return result(1, "提交成功");
		} else if (path.equals("driver/getUserBlance")) {
			return result(1, "ok", driver.get("balance"));
		} else if (path.equals("driver/cashOut")) {
			BigDecimal amount;
			try {
				amount = new BigDecimal(p.get("doCash"));
			} catch (RuntimeException e) {
				return result(0, "金额不正确");
			}
			if (amount.signum() <= 0 || amount.compareTo(sum(driver.getAsJsonArray("balance"))) > 0) {
				return result(0, "提现金额超过余额");
			}
			driver.getAsJsonArray("balance").add(record(amount.negate().toPlainString(), "提现"));
			return result(1, "提现申请已提交");
		} else if (path.equals("driver/feedback")) {
			if (p.get("content") == null || p.get("content").trim().isEmpty()) {
				return result(0, "反馈内容为空");
			}
			state.getAsJsonArray("feedback").add(new Gson().toJsonTree(p));
			return result(1, "感谢您的反馈");
		} else if (path.equals("driver/getIntegral")) {
			JsonObject reply = result(1, "ok", driver.get("points"));
			reply.addProperty("total", sum(driver.getAsJsonArray("points")).toPlainString());
			return reply;
		}
		return null;
	}

	private JsonObject orderList(Map<String, String> p, JsonObject driver) {
		int s = Integer.parseInt(p.get("s"));
		int page = Math.max(1, Integer.parseInt(p.get("page")));
		int perpage = Integer.parseInt(p.get("perpage"));
		JsonArray list = new JsonArray();
		int index = 0;
		for (JsonElement element : state.getAsJsonArray("orders")) {
			JsonObject o = element.getAsJsonObject();
			int status = o.get("status").getAsInt();
			if (o.get("driver_id").getAsString().equals(driver.get("uid").getAsString()) && (s == 0 || status == s)
					&& index++ >= (page - 1) * perpage && list.size() < perpage) {
				JsonObject row = new JsonObject();
				row.add("order_id", o.get("order_id"));
				row.addProperty("status", String.valueOf(status));
				row.addProperty("smsg", STATUS_TEXT[status]);
				row.add("order_at", o.get("at_time"));
				row.add("s_address", o.get("send_name"));
				row.add("e_address", o.get("receive_name"));
				row.add("money", o.get("c_money"));
				list.add(row);
			}
		}
		return result(1, "ok", list);
	}

	private JsonObject userBean(JsonObject driver) {
		JsonObject user = new JsonObject();
		for (String field : new String[] { "uid", "driver_mobile", "driver_realname", "driver_number", "driver_img",
				"check", "car_id", "gid" }) {
			user.add(field, driver.get(field));
		}
		return user;
	}

	private JsonObject record(String money, String remark) {
		JsonObject record = new JsonObject();
		record.addProperty("money", money);
		record.addProperty("remark", remark);
		record.addProperty("add_at", String.valueOf(System.currentTimeMillis() / 1000));
		return record;
	}

	private static BigDecimal sum(JsonArray records) {
		BigDecimal total = BigDecimal.ZERO;
		for (JsonElement record : records) {
			total = total.add(new BigDecimal(record.getAsJsonObject().get("money").getAsString()));
		}
		return total;
	}

	/** A copy with stored file names turned into URLs on this server. */
	private static JsonObject absolute(JsonObject source, String base) {
		JsonObject copy = source.deepCopy();
		for (Map.Entry<String, JsonElement> entry : copy.entrySet()) {
			JsonElement value = entry.getValue();
			if (value.isJsonArray()) {
				JsonArray urls = new JsonArray();
				for (JsonElement name : value.getAsJsonArray()) {
					urls.add(base + name.getAsString());
				}
				entry.setValue(urls);
			} else if (entry.getKey().endsWith("_img") || entry.getKey().equals("voicemark")) {
				String name = value.getAsString();
				entry.setValue(new com.google.gson.JsonPrimitive(name.isEmpty() ? "" : base + name));
			}
		}
		return copy;
	}

	private JsonObject find(String table, String key, String value) {
		for (JsonElement element : state.getAsJsonArray(table)) {
			JsonObject row = element.getAsJsonObject();
			if (value != null && row.has(key) && row.get(key).getAsString().equals(value)) {
				return row;
			}
		}
		return null;
	}

	private static int nextId(JsonArray rows, String key) {
		int max = 0;
		for (JsonElement row : rows) {
			max = Math.max(max, row.getAsJsonObject().get(key).getAsInt());
		}
		return max + 1;
	}

	private static JsonObject result(int code, String msg) {
		JsonObject reply = new JsonObject();
		reply.addProperty("code", code);
		reply.addProperty("msg", msg);
		return reply;
	}

	private static JsonObject result(int code, String msg, Object data) {
		JsonObject reply = result(code, msg);
		reply.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
		return reply;
	}

	/** Query string, form body or multipart body into text params; multipart files into uploads. */
	private static void readParams(HttpExchange exchange, Map<String, String> params, Map<String, byte[]> uploads)
			throws IOException {
		parseForm(exchange.getRequestURI().getRawQuery(), params);
		byte[] body = readAll(exchange.getRequestBody());
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			parseMultipart(body, ("--" + type.substring(type.indexOf("boundary=") + 9)).getBytes("US-ASCII"), params, uploads);
		} else {
			parseForm(new String(body, "UTF-8"), params);
		}
	}

	private static void parseForm(String form, Map<String, String> params) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			params.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void parseMultipart(byte[] body, byte[] boundary, Map<String, String> params,
			Map<String, byte[]> uploads) throws IOException {
		int start = indexOf(body, boundary, 0);
		while (start >= 0) {
			int headerStart = start + boundary.length + 2;
			int next = indexOf(body, boundary, headerStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes("US-ASCII"), headerStart);
			String headers = new String(body, headerStart, headerEnd - headerStart, "UTF-8");
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = headers.replaceAll("(?s).*?\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=")) {
				uploads.put(name, content);
			} else {
				params.put(name, new String(content, "UTF-8"));
			}
			start = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer: for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] data = new byte[8192];
		int len;
		while ((len = in.read(data)) != -1) {
			buffer.write(data, 0, len);
		}
		return buffer.toByteArray();
	}
}
