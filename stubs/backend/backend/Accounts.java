package backend;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import static backend.Server.fail;
import static backend.Server.on;
import static backend.Store.*;

/** Part of the stand-in for the app's own server. Accounts: SMS codes, register, log in (phone, QQ, WeChat), phone binding, log out, password, profile, files, suggestions. */
class Accounts {
	static final Random random = new Random();

	static JSONObject byPhone(String phone) {
		for (JSONObject p : patients.values()) if (p.getString("phone").equals(phone)) return p;
		return null;
	}

	static void checkCode(String phone, String code) {
		if (code == null || !code.equals(smsCodes.get(phone))) throw fail("1003", "验证码错误");
		smsCodes.remove(phone);
	}

	/** Opens a session: a fresh token for the patient, who is returned as UserInfo. */
	static JSONObject logIn(JSONObject p) {
		String token = md5(p.getString("id") + now() + random.nextLong());
		byToken.put(token, p);
		p.put("token", token);
		p.put("lastLoginTime", now());
		return p;
	}

	static JSONObject create(String phone, String password, Server.Req q) {
		JSONObject p = new JSONObject(true);
		String id = next();
		p.put("id", id);
		p.put("easeName", "pat" + id);
		p.put("loginName", phone);
		p.put("phone", phone);
		p.put("password", password);
		p.put("name", "");
		p.put("account", "0.00");
		p.put("isFinished", "0");
		p.put("osType", q.p("osType"));
		p.put("phoneIMEI", q.p("phoneIMEI"));
		p.put("inviteCode", q.p("inviteCode"));
		p.put("createTime", now());
		patients.put(id, p);
		return p;
	}

	static void register() {
		on("appRegist/getCheckCode", q -> {
			String phone = q.p("phoneNumber");
			if (phone == null || !phone.matches("1\\d{10}")) throw fail("1001", "请输入正确的手机号");
			if ("2".equals(q.p("codeType")) && byPhone(phone) == null) throw fail("1002", "该手机号未注册");
			String code = String.format("%06d", random.nextInt(1000000));
			smsCodes.put(phone, code);
			Path f = Paths.get("target/sms", phone);
			Files.createDirectories(f.getParent());
			Files.write(f, code.getBytes(StandardCharsets.UTF_8));
			System.out.println("backend: SMS to " + phone + ": 您的验证码是 " + code);
			return null;
		});
		on("appRegist/signIn", q -> {
			String phone = q.p("phoneNumber");
			if (byPhone(phone) != null) throw fail("1002", "该手机号已注册");
			checkCode(phone, q.p("code"));
			return logIn(create(phone, q.p("password"), q));
		});
		on("appRegist/backPassword", q -> {
			JSONObject p = byPhone(q.p("phoneNumber"));
			if (p == null) throw fail("1002", "该手机号未注册");
			checkCode(p.getString("phone"), q.p("code"));
			p.put("password", q.p("password"));
			return null;
		});
		on("appLogin/signUp", q -> {
			String openId = q.p("openId");
			if ("1".equals(q.p("loginType")) || openId == null || openId.isEmpty()) {
				JSONObject p = byPhone(q.p("phoneNumber"));
				if (p == null || !p.getString("password").equals(q.p("password"))) throw fail("1002", "用户名或密码错误");
				return logIn(p);
			}
			String id = openIds.get(openId);
			if (id == null) throw fail("1009", "请绑定手机号");
			return logIn(patients.get(id));
		});
		on("appRegist/openIdBindPhone", q -> {
			String phone = q.p("phone"), openId = q.p("openId");
			if (openId == null || openId.isEmpty()) throw fail("1001", "openId为空");
			checkCode(phone, q.p("code"));
			JSONObject p = byPhone(phone);
			if (p == null) p = create(phone, md5(openId), q);
			openIds.put(openId, p.getString("id"));
			return logIn(p);
		});
		on("appLogin/signOut", q -> {
			q.me().remove("token");
			byToken.remove(q.token);
			return null;
		});
		on("appLogin/modifyPassword", q -> {
			JSONObject me = q.me();
			if (!me.getString("password").equals(q.p("oldPassword"))) throw fail("1002", "原密码错误");
			me.put("password", q.p("newPassword"));
			return null;
		});
		on("patient/editPatient", q -> {
			JSONObject me = q.me();
			for (String k : new String[]{"name", "email", "photoPath"}) if (q.p(k) != null) me.put(k, q.p(k));
			String card = q.p("idCard");
			if (card != null && !card.isEmpty() && isEmpty(me, "idCard")) {
				me.put("idCard", card);
				if (card.length() == 18) {
					me.put("gender", (card.charAt(16) - '0') % 2 == 1 ? "1" : "0");
					me.put("age", String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(card.substring(6, 10))));
				}
			}
			me.put("isFinished", isEmpty(me, "name") || isEmpty(me, "idCard") ? "0" : "1");
			return me;
		});
		on("patient/getPatientAccount", q -> money(q.me().getString("account")).toPlainString());
		on("suggest/addSuggest", q -> {
			JSONObject s = new JSONObject();
			s.put("patientId", q.me().getString("id"));
			s.put("content", q.p("content"));
			s.put("terminalType", q.p("terminalType"));
			s.put("createTime", now());
			suggestions.add(s);
			return null;
		});
		on("file/upload", q -> {
			q.me();
			if (q.files.isEmpty()) throw fail("1001", "上传文件为空");
			List<String> urls = new ArrayList<>();
			for (Server.Part f : q.files) {
				int dot = f.filename.lastIndexOf('.');
				String ext = dot > 0 ? f.filename.substring(dot).toLowerCase() : ".jpg", name = next() + ext;
				files.put(name, new Server.Raw(ext.equals(".png") ? "image/png" : "image/jpeg", f.body));
				urls.add(q.base() + "/files/" + name);
			}
			return urls;
		});
		on("files/*", q -> {
			Server.Raw f = files.get(q.name);
			if (f == null) f = files.get(q.name.replace("300300.", "."));
			if (f == null) throw fail("1001", "文件不存在");
			return f;
		});
		on("file/delete", q -> {
			q.me();
			String url = q.p("url"), name = url == null ? "" : url.substring(url.lastIndexOf('/') + 1);
			if (files.remove(name) == null) throw fail("1001", "文件不存在");
			for (JSONObject r : diagnosis.values())
				r.getJSONArray("verifyPicture").removeIf(o -> ((JSONObject) o).getString("picturePath").equals(url));
			return null;
		});
		// WeChat's sign-in server: the auth code from the WeChat app gives an openid (same code, same openid).
		on("oauth2/access_token", q -> {
			// Any non-empty code is accepted, may be reused, and always gives the same openid. The
			// appid, secret and grant_type are never read. WeChat's real endpoint accepts each
			// code only once and checks the app's credentials.
			String code = q.raw("code");
			JSONObject r = new Server.Whole();
			if (code == null || code.isEmpty()) {
				r.put("errcode", 40029);
				r.put("errmsg", "invalid code");
				return r;
			}
			r.put("access_token", md5("token" + code));
			r.put("expires_in", 7200);
			r.put("refresh_token", md5("refresh" + code));
			r.put("openid", "o" + md5("openid" + code).substring(0, 27));
			r.put("scope", "snsapi_userinfo");
			return r;
		});
	}

	static boolean isEmpty(JSONObject o, String k) {
		return o.getString(k) == null || o.getString(k).isEmpty();
	}
}
