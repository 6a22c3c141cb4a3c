package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Server.fail;
import static backend.Server.on;
import static backend.Store.*;

/** Part of the stand-in for the app's own server. Catalogue, my doctors, diagnosis records, money, consultations, messages, questionnaires and pages. */
class Clinic {
	static final String[] SERVICE = {"typeMessage", "typePhone", "typeVisit"}, PRICE = {"messageAccount", "phoneAccount", "orderedAccount"},
			KIND = {"信息问诊", "电话问诊", "预约问诊"}, WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

	static JSONArray where(String list, String key, String value) {
		JSONArray a = new JSONArray();
		for (Object o : data.getJSONArray(list)) if (((JSONObject) o).getString(key).equals(value)) a.add(o);
		return a;
	}

	static JSONObject diag(JSONObject me, String hid, String did) {
		return diagnosis.computeIfAbsent(me.getString("id") + "|" + hid + "|" + did, k -> {
			JSONObject r = new JSONObject(true);
			r.put("hospitalId", hid);
			r.put("departmentId", did);
			r.put("diagnosisDesc", "");
			r.put("verifyPicture", new JSONArray());
			return r;
		});
	}

	static JSONObject record(Server.Req q, JSONObject me) {
		JSONObject r = records.get(q.p("feeRecordId"));
		if (r == null || !r.getString("patientId").equals(me.getString("id"))) throw fail("1001", "问诊记录不存在");
		return r;
	}

	static Server.Raw page(String title, String body) {
		return new Server.Raw("text/html;charset=UTF-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
	}

	static void register() {
		on("hospital/getHospital", q -> {
			String area = q.p("areaCode");
			if (area == null || area.isEmpty()) throw fail("1001", "请先选择所在省市");
			String prefix = area.replaceAll("(00)+$", "");
			JSONArray a = new JSONArray();
			for (Object o : data.getJSONArray("hospitals")) if (((JSONObject) o).getString("hareaCode").startsWith(prefix)) a.add(o);
			return a;
		});
		on("hospital/getDepartment", q -> where("departments", "hid", q.p("hospitalId")));
		on("patient/getDoctor", q -> {
			JSONObject me = q.me();
			JSONArray a = new JSONArray();
			for (Object d : where("doctors", "departmentId", q.p("departmentId"))) a.add(doctor(((JSONObject) d).getString("dId"), me));
			return a;
		});
		on("relationship/addDoctor", q -> {
			JSONObject me = q.me();
			String id = q.p("doctorId");
			doctor(id, me);
			related(me).add(id);
			return null;
		});
		on("relationship/getDoctorList", q -> {
			JSONObject me = q.me();
			JSONArray a = new JSONArray();
			for (String id : related(me)) a.add(doctor(id, me));
			return a;
		});
		on("relationship/dissolutionReationship", q -> {
			if (!related(q.me()).remove(q.p("doctorId"))) throw fail("1001", "未添加该医生");
			return null;
		});
		on("patientVerify/getDiagnosisInfo", q -> {
			Map<String, JSONObject> hos = new LinkedHashMap<>();
			for (String id : related(q.me())) {
				JSONObject d = find("doctors", "dId", id), h = hos.get(d.getString("hospitalId"));
				if (h == null) {
					hos.put(d.getString("hospitalId"), h = new JSONObject(true));
					h.put("hid", d.getString("hospitalId"));
					h.put("hname", find("hospitals", "hid", d.getString("hospitalId")).getString("hname"));
					h.put("departments", new JSONArray());
				}
				JSONObject dep = new JSONObject(true);
				dep.put("did", d.getString("departmentId"));
				dep.put("dname", find("departments", "did", d.getString("departmentId")).getString("dname"));
				if (!h.getJSONArray("departments").contains(dep)) h.getJSONArray("departments").add(dep);
			}
			return hos.values();
		});
		on("patientVerify/getDiagnosisDetailInfo", q -> diag(q.me(), q.p("hospitalId"), q.p("departmentId")));
		on("patientVerify/addDiagnosisDetailInfo", q -> {
			JSONObject r = diag(q.me(), q.p("hospitalId"), q.p("departmentId"));
			if (q.p("diagnosisDesc") != null) r.put("diagnosisDesc", q.p("diagnosisDesc"));
			if (q.p("phontStrs") != null)
				for (String url : q.p("phontStrs").split(",")) {
					if (url.isEmpty()) continue;
					JSONObject pic = new JSONObject(true);
					pic.put("pid", next());
					pic.put("picturePath", url);
					r.getJSONArray("verifyPicture").add(pic);
				}
			return null;
		});
		on("commodity/getCommodity", q -> data.getJSONArray("commodities"));
		on("payment/paySign", q -> {
			JSONObject me = q.me(), c = find("commodities", "cid", q.p("productId"));
			String type = q.p("payType");
			if (c == null) throw fail("1001", "商品不存在");
			if (!"1".equals(type) && !"2".equals(type)) throw fail("1001", "请选择支付方式");
			String code = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + next(), sum = money(c.getString("money")).toPlainString();
			JSONObject o = new JSONObject(true);
			o.put("orderCode", code);
			o.put("patientId", me.getString("id"));
			o.put("money", sum);
			o.put("payType", type);
			o.put("paid", false);
			orders.put(code, o);
			String pay;
			if (type.equals("1")) {
				pay = "partner=\"2088000000000000\"&seller_id=\"pay@recovery-app.example\"&out_trade_no=\"" + code + "\"&subject=\""
						+ c.getString("name") + "\"&body=\"" + c.getString("description") + "\"&total_fee=\"" + sum + "\"&notify_url=\""
						+ q.base() + "/app/payment/notify\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
				pay += "&sign=\"" + md5(pay) + "\"&sign_type=\"MD5\"";
			} else {
				JSONObject w = new JSONObject(true);
				w.put("appid", "YOUR_WECHAT_APP_ID");
				w.put("partnerid", "1900000000");
				w.put("prepayid", code);
				w.put("package_w", "Sign=WXPay");
				w.put("noncestr", md5(code).substring(0, 16));
				w.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
				// The sign is the uppercased MD5 of these fields' JSON text. WeChat Pay instead
				// signs the fields as key=value pairs in key order, joined by & and followed by
				// the merchant key.
				w.put("sign", md5(w.toJSONString()).toUpperCase());
				w.put("status", "1");
				w.put("orderCode", code);
				pay = w.toJSONString();
			}
			JSONObject r = Server.reply("1000", "成功", pay);
			r.put("orderCode", code);
			return r;
		});
		// The payment providers' stand-ins report a paid order here: plain form field orderCode.
		on("payment/notify", q -> {
			JSONObject o = orders.get(q.raw("orderCode"));
			if (o == null) throw fail("1001", "订单不存在");
			if (!o.getBooleanValue("paid")) {
				o.put("paid", true);
				fee(patients.get(o.getString("patientId")), money(o.getString("money")), o.getString("payType").equals("1") ? "支付宝充值" : "微信充值", "");
			}
			return null;
		});
		on("patient/getRecordFees", q -> {
			String me = q.me().getString("id"), m = q.p("month");
			String month = "13".equals(m) ? "" : Calendar.getInstance().get(Calendar.YEAR) + "-" + String.format("%02d", Integer.parseInt(m)) + "-";
			List<JSONObject> a = new ArrayList<>();
			for (JSONObject f : fees) if (f.getString("patientId").equals(me) && f.getString("createTime").startsWith(month)) a.add(f);
			Collections.reverse(a);
			return a;
		});
		on("interrogationRecord/createRecord", q -> {
			JSONObject me = q.me(), d = find("doctors", "dId", q.p("doctorId"));
			int t = "123".indexOf(String.valueOf(q.p("interrogationType")));
			if (d == null) throw fail("1001", "医生不存在");
			if (t < 0 || q.p("interrogationType").length() != 1) throw fail("1001", "问诊类型错误");
			if (!"1".equals(d.getString(SERVICE[t]))) throw fail("1001", "对方尚未开通" + KIND[t]);
			JSONObject dg = diagnosis.get(me.getString("id") + "|" + d.getString("hospitalId") + "|" + d.getString("departmentId"));
			if (dg == null || dg.getString("diagnosisDesc").isEmpty() && dg.getJSONArray("verifyPicture").isEmpty()) {
				JSONObject w = new JSONObject(true);
				w.put("hospitalId", d.getString("hospitalId"));
				w.put("departmentId", d.getString("departmentId"));
				throw new Server.Fail("1008", "您的诊断信息未完善，请先完善", w);
			}
			BigDecimal price = money(d.getString(PRICE[t]));
			if (money(me.getString("account")).compareTo(price) < 0) throw fail("1007", "您的余额不足，请先充值");
			JSONObject f = fee(me, price.negate(), KIND[t], d.getString("name")), r = new JSONObject(true);
			r.put("id", f.getString("id"));
			r.put("patientId", me.getString("id"));
			r.put("doctorId", d.getString("dId"));
			r.put("interrogationType", String.valueOf(t + 1));
			r.put("state", "0");
			r.put("fee", price.toPlainString());
			r.put("createTime", f.getString("createTime"));
			records.put(r.getString("id"), r);
			return r;
		});
		on("interrogationRecord/getOrderedTime", q -> {
			JSONObject d = find("doctors", "dId", q.p("doctorId"));
			if (d == null) throw fail("1001", "医生不存在");
			JSONArray a = new JSONArray();
			Calendar c = Calendar.getInstance();
			for (int i = 1; i <= 7; i++) {
				c.add(Calendar.DAY_OF_MONTH, 1);
				int wd = (c.get(Calendar.DAY_OF_WEEK) + 5) % 7;
				for (Object s : d.getJSONArray("schedule"))
					if (((JSONArray) s).getIntValue(0) == wd + 1) {
						JSONObject o = new JSONObject(true);
						o.put("dateTime", new SimpleDateFormat("yyyy-MM-dd").format(c.getTime()));
						o.put("weekTime", WEEK[wd]);
						o.put("order", a.size() + 1);
						o.put("amOrPm", ((JSONArray) s).getString(1));
						a.add(o);
					}
			}
			return a;
		});
		on("interrogationRecord/cancelInterrogation", q -> {
			JSONObject me = q.me(), r = record(q, me);
			if (!r.getString("state").equals("0")) throw fail("1001", "该问诊已结束，无法取消");
			r.put("state", "2");
			fee(me, money(r.getString("fee")), "取消问诊退款", find("doctors", "dId", r.getString("doctorId")).getString("name"));
			return null;
		});
		on("appReferral/referralSuccess", q -> {
			JSONObject me = q.me(), r = record(q, me);
			String to = q.p("referralDoctorId");
			JSONObject d = doctor(to, me);
			r.put("state", "3");
			r.put("referralDoctorId", to);
			related(me).add(to);
			d.put("relationStatus", "1");
			return d;
		});
		on("interrogationRecord/getHistoryDoctorList", q -> {
			JSONObject me = q.me();
			Map<String, JSONObject> last = new LinkedHashMap<>();
			for (JSONObject r : records.values())
				if (r.getString("patientId").equals(me.getString("id")) && r.getString("interrogationType").equals(q.p("interrogationType"))) {
					last.remove(r.getString("doctorId"));
					last.put(r.getString("doctorId"), r);
				}
			List<JSONObject> a = new ArrayList<>();
			for (JSONObject r : last.values()) {
				JSONObject d = doctor(r.getString("doctorId"), me);
				d.put("interrogationId", r.getString("id"));
				d.put("interrogationDate", r.getString("createTime"));
				a.add(0, d);
			}
			return a;
		});
		on("message/getMessage", q -> {
			JSONArray a = new JSONArray();
			for (Object o : where("messages", "type", q.p("type")))
				if (q.p("userType") == null || q.p("userType").equals(((JSONObject) o).getString("userType"))) a.add(o);
			return a;
		});
		on("patientRecovery/getQuestionnaireList", q -> {
			JSONObject me = q.me();
			JSONArray a = new JSONArray();
			for (Object o : data.getJSONArray("questionnaires")) {
				JSONObject w = (JSONObject) ((JSONObject) o).clone();
				if (!w.getString("doctorId").isEmpty() && !related(me).contains(w.getString("doctorId"))) continue;
				w.remove("questions");
				w.put("status", answered.getOrDefault(me.getString("id"), Collections.emptySet()).contains(w.getString("id")) ? "1" : "0");
				a.add(w);
			}
			return a;
		});
		// Pages for WebViewActivity: a questionnaire (GET shows it, POST takes the answers), the agreement and about.
		on("page/questionnaire", q -> {
			JSONObject me = byToken.get(q.raw("token"));
			JSONObject w = find("questionnaires", "id", String.valueOf(q.raw("id")));
			if (me == null) return page("登录失效", "<p>登录失效，请重新登录</p>");
			if (w == null) return page("问卷", "<p>问卷不存在</p>");
			JSONArray qs = w.getJSONArray("questions");
			if (q.method.equals("POST")) {
				for (int i = 0; i < qs.size(); i++)
					if (q.raw("q" + i) == null || q.raw("q" + i).trim().isEmpty()) return page(w.getString("title"), "<p>请回答全部问题</p>");
				answered.computeIfAbsent(me.getString("id"), k -> new java.util.HashSet<>()).add(w.getString("id"));
				return page(w.getString("title"), "<p id=\"done\">提交成功，感谢您的配合</p>");
			}
			StringBuilder b = new StringBuilder(answered.getOrDefault(me.getString("id"), Collections.emptySet()).contains(w.getString("id"))
					? "<p>您已完成该问卷</p>" : "");
			b.append("<form method=\"post\" action=\"questionnaire\"><input type=\"hidden\" name=\"id\" value=\"").append(w.getString("id"))
					.append("\"><input type=\"hidden\" name=\"token\" value=\"").append(q.raw("token")).append("\">");
			for (int i = 0; i < qs.size(); i++) {
				JSONObject x = qs.getJSONObject(i);
				b.append("<p>").append(i + 1).append(". ").append(x.getString("title")).append("</p>");
				if (x.getJSONArray("options") == null) b.append("<textarea name=\"q").append(i).append("\" required></textarea>");
				else for (Object opt : x.getJSONArray("options"))
					b.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(opt).append("\" required>").append(opt).append("</label><br>");
			}
			return page(w.getString("title"), b.append("<p><button type=\"submit\">提交</button></p></form>").toString());
		});
		on("page/agreement", q -> page("注册协议", data.getJSONObject("pages").getString("agreement")));
		on("page/about", q -> page("关于我们", data.getJSONObject("pages").getString("about")));
	}
}
