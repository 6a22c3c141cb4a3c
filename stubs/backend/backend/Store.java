package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The stand-in server's memory: catalogue from data.json plus everything the app sends while it runs. */
class Store {
	static JSONObject data;
	static final Map<String, JSONObject> patients = new HashMap<>(), byToken = new HashMap<>(), orders = new HashMap<>(),
			records = new LinkedHashMap<>(), diagnosis = new HashMap<>();
	static final Map<String, String> smsCodes = new HashMap<>(), openIds = new HashMap<>();
	static final Map<String, Set<String>> relations = new HashMap<>(), answered = new HashMap<>();
	static final Map<String, Server.Raw> files = new HashMap<>();
	static final List<JSONObject> fees = new ArrayList<>(), suggestions = new ArrayList<>();
	static int seq = 1000;

	static void load() throws Exception {
		data = JSON.parseObject(new String(Files.readAllBytes(Paths.get("stubs/backend/data.json")), "UTF-8"));
	}

	static String next() {
		return String.valueOf(++seq);
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String md5(String s) {
		try {
			StringBuilder b = new StringBuilder();
			for (byte x : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) b.append(String.format("%02x", x));
			return b.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	static JSONObject find(String list, String key, String value) {
		for (Object o : data.getJSONArray(list)) if (((JSONObject) o).getString(key).equals(value)) return (JSONObject) o;
		return null;
	}

	static Set<String> related(JSONObject me) {
		return relations.computeIfAbsent(me.getString("id"), k -> new LinkedHashSet<>());
	}

	/** A doctor as the app reads it: with hospital and department names and whether this patient added him. */
	static JSONObject doctor(String dId, JSONObject me) {
		JSONObject d = find("doctors", "dId", dId);
		if (d == null) throw Server.fail("1001", "医生不存在");
		JSONObject o = (JSONObject) d.clone();
		o.remove("schedule");
		JSONObject h = find("hospitals", "hid", d.getString("hospitalId")), dep = find("departments", "did", d.getString("departmentId"));
		o.put("hospitalName", h.getString("hname"));
		o.put("departmentName", dep.getString("dname"));
		o.put("areaCode", h.getString("hareaCode"));
		o.put("relationStatus", related(me).contains(dId) ? "1" : "0");
		return o;
	}

	static BigDecimal money(String s) {
		return new BigDecimal(s == null || s.isEmpty() ? "0" : s).setScale(2);
	}

	/** Books a fee record and moves the patient's balance by amount (negative for charges). */
	static JSONObject fee(JSONObject me, BigDecimal amount, String category, String doctorName) {
		me.put("account", money(me.getString("account")).add(amount).toPlainString());
		JSONObject f = new JSONObject(true);
		f.put("id", next());
		f.put("patientId", me.getString("id"));
		f.put("amount", (amount.signum() > 0 ? "+" : "") + amount.toPlainString());
		f.put("categoryName", category);
		f.put("createTime", now());
		f.put("doctorName", doctorName);
		fees.add(f);
		return f;
	}
}
