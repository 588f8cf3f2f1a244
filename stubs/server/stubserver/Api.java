// Stand-in for the driving-school backend web API (POST /JP_PayWebApi/api/v1/JPApp/{Controller}/{Command}):
// answers each command the app sends from the Store's state, in the {"ResponseCode","ResponseMsg","Data"} envelope.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.Store.Coach;
import stubserver.Store.Comment;
import stubserver.Store.Corp;
import stubserver.Store.Msg;
import stubserver.Store.Order;
import stubserver.Store.Slot;
import stubserver.Store.Theory;
import stubserver.Store.Trainee;
import stubserver.Store.Transfer;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Api {
	/** A refused command: ResponseCode and a message the app shows. */
	static class Fail extends RuntimeException {
		final int code;

		Fail(int code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	static final Comparator<Order> NEWEST = Comparator.comparing((Order x) -> Long.parseLong(x.OrderNO)).reversed();
	final Store st;
	final Gson gson = new Gson();

	Api(Store st) {
		this.st = st;
	}

	String handle(String command, String body) {
		Map<String, Object> env = new LinkedHashMap<String, Object>();
		try {
			JsonObject b = body.trim().isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
			Object data;
			synchronized (st) {
				data = call(command, b);
				data = data == null ? null : gson.toJsonTree(data);
				if (command.equals("Msg/MyMsgs"))
					markRead(b);
			}
			env.put("ResponseCode", 1);
			env.put("ResponseMsg", "");
			env.put("Data", data);
		} catch (Fail f) {
			env.put("ResponseCode", f.code);
			env.put("ResponseMsg", f.getMessage());
		}
		return gson.toJson(env);
	}

	static Fail fail(String msg) {
		return new Fail(0, msg);
	}

	static String s(JsonObject b, String k) {
		JsonElement e = b.get(k);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	static long l(JsonObject b, String k) {
		String v = s(b, k);
		return v == null || v.isEmpty() ? 0 : (long) Double.parseDouble(v);
	}

	static int i(JsonObject b, String k) {
		return (int) l(b, k);
	}

	static boolean empty(String v) {
		return v == null || v.isEmpty();
	}

	static Map<String, Object> map(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2)
			m.put((String) kv[i], kv[i + 1]);
		return m;
	}

	static Map<String, Object> page(List<?> all, JsonObject b) {
		int index = Math.max(1, i(b, "PageIndex")), size = i(b, "PageSize") > 0 ? i(b, "PageSize") : 10, n = all.size();
		return map("Items", new ArrayList<Object>(all.subList(Math.min((index - 1) * size, n), Math.min(index * size, n))), "PageIndex", index,
				"PageSize", size, "TotalRecord", n);
	}

	static String md5(String v) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	Trainee auth(JsonObject b) {
		Trainee t = st.trainees.get(s(b, "UserId"));
		String k = s(b, "SessionKey");
		if (t == null || k == null || !k.equals(t.SessionKey))
			throw new Fail(401, "登录信息已超时，请重新登录");
		return t;
	}

	/** Calls some screens make without a session (other trainees' comments): checked only when a key is sent. */
	Trainee authIfSent(JsonObject b) {
		return s(b, "SessionKey") != null ? auth(b) : st.trainees.get(s(b, "UserId"));
	}

	Order myOrder(Trainee t, JsonObject b) {
		Order o = st.orders.get(s(b, "OrderNO"));
		if (o == null || !o.UserId.equals(t.UserId))
			throw fail("订单不存在");
		return o;
	}

	/** The trainee's order that waits for its prepayment. */
	Order unpaid(JsonObject b) {
		Order o = myOrder(auth(b), b);
		if (!((o.OrderStatus == 0 || o.OrderStatus == 1) && o.PayStatus == 0))
			throw fail("该订单当前不能支付");
		return o;
	}

	Corp corp(String id) {
		Corp c = id == null ? null : st.corps.get(id);
		if (c == null)
			throw fail("驾校不存在");
		c.AvgScore = st.score(c.Corp_Id, 1, c.seedScore);
		return c;
	}

	Coach coach(Coach c) {
		c.AvgScore = st.score(c.CoachId, 0, c.seedScore);
		c.OrderTotal = (int) st.orders.values().stream().filter(o -> o.CoachId.equals(c.CoachId)).count();
		c.OrderComplete = (int) st.orders.values().stream().filter(o -> o.CoachId.equals(c.CoachId) && o.OrderStatus == 4).count();
		return c;
	}

	List<Comment> comments(Predicate<Comment> p) {
		return st.comments.stream().filter(p).sorted(Comparator.comparing((Comment c) -> c.CommentTime).reversed()).collect(Collectors.toList());
	}

	/** Open slots of a school matching the request's coach, venue and date (any when not sent). */
	List<Slot> open(JsonObject b, int subject) {
		String corpId = s(b, "CorpId"), coachId = s(b, "CoachId"), date = s(b, "TrainDate");
		long efence = l(b, "EfenceId");
		LocalDateTime now = LocalDateTime.now();
		return st.slots.values().stream()
				.filter(x -> x.Status == 0 && x.begin.isAfter(now) && x.CorpId.equals(corpId) && (subject == 0 || x.SubjectType == subject)
						&& (empty(coachId) || coachId.equals(x.CoachId)) && (efence <= 0 || efence == x.EfenceId)
						&& (empty(date) || x.TrainDate.startsWith(date.substring(0, Math.min(10, date.length())))))
				.sorted(Comparator.comparing((Slot x) -> x.begin)).collect(Collectors.toList());
	}

	static boolean tab(String command, int status) {
		switch (command) {
		case "Order/UnCompleteOrderList": return status >= 0 && status <= 3;
		case "Order/CompletedOrderList": return status == 4;
		case "Order/ApealOrderList": return status == -2;
		default: return true;
		}
	}

	List<Map<String, Object>> scores(Comment c) {
		List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
		if (c != null)
			for (Map.Entry<String, String> e : c.items.entrySet())
				for (JsonElement it : st.scoreItems)
					if (it.getAsJsonObject().get("ItemId").getAsString().equals(e.getKey()))
						r.add(map("ItemId", e.getKey(), "ItemTitle", it.getAsJsonObject().get("ItemTitle").getAsString(), "Score", Double.parseDouble(e.getValue())));
		return r;
	}

	static List<Map<String, Object>> texts(Comment c) {
		List<Map<String, Object>> r = new ArrayList<Map<String, Object>>();
		if (c != null) {
			r.add(map("CommentText", c.CommentText, "CommentTime", c.CommentTime, "CommentType", 0));
			for (int i = 0; i < c.appends.size(); i++)
				r.add(map("CommentText", c.appends.get(i), "CommentTime", c.appendTimes.get(i), "CommentType", 1));
		}
		return r;
	}

	Comment corpComment(Trainee t, String corpId) {
		return t == null ? null : st.comments.stream().filter(c -> c.ScoreType == 1 && c.UserId.equals(t.UserId) && c.ScoredObjId.equals(corpId))
				.findFirst().orElse(null);
	}

	Comment orderComment(String orderNO) {
		return st.comments.stream().filter(c -> c.ScoreType == 0 && orderNO != null && orderNO.equals(c.OrderNO)).findFirst().orElse(null);
	}

	Object call(String command, JsonObject b) {
		Trainee t;
		Order o;
		Comment c;
		switch (command) {
		// ---- User
		case "User/AppInstall": {
			String id;
			do {
				id = UUID.randomUUID().toString().replace("-", "").substring(0, 12).toUpperCase();
			} while (!st.installs.add(id));
			if (!empty(s(b, "AppVer")))
				st.lastAppVer = s(b, "AppVer");
			return map("AppId", id);
		}
		case "User/Login": {
			String uid = s(b, "UserId"), app = s(b, "AppId");
			t = st.trainees.values().stream().filter(x -> x.UserId.equals(uid) || x.CardId.equals(uid) || x.Name.equals(uid)).findFirst().orElse(null);
			if (t == null)
				throw fail("该用户不存在，请先报名注册");
			if (!t.Pwd.equals(s(b, "Pwd")))
				throw fail("密码错误，请重新输入");
			if (t.SessionKey != null && t.AppId != null && !t.AppId.equals(app))
				st.notify(t.UserId, 3, "您的账号已在其他设备登录");
			t.AppId = empty(app) ? null : app;
			t.SessionKey = "SK" + UUID.randomUUID().toString().replace("-", "");
			if (!empty(s(b, "ApplicationVer")))
				st.lastAppVer = s(b, "ApplicationVer");
			return map("SessionKey", t.SessionKey, "UserId", t.UserId, "CardId", t.CardId);
		}
		case "User/Personalinfo":
			return auth(b);
		case "User/Logout":
			auth(b).SessionKey = null;
			return null;
		case "User/FrontReg": {
			String phone = s(b, "mobilePhone"), name = s(b, "studentName"), cert = s(b, "certNum");
			if (empty(phone) || empty(name) || empty(cert))
				throw fail("请填写完整的报名信息");
			if (!phone.matches("1[0-9]{10}"))
				throw fail("手机号码格式不正确");
			if (!cert.matches("[0-9]{17}[0-9Xx]|[0-9]{15}"))
				throw fail("证件号码格式不正确");
			if (st.trainees.containsKey(phone))
				throw fail("该手机号已报名");
			if (st.trainees.values().stream().anyMatch(x -> x.CardId.equalsIgnoreCase(cert)))
				throw fail("该证件号码已报名");
			t = new Trainee();
			t.UserId = phone;
			t.Name = name;
			t.CardId = cert;
			t.RegCode = "BM" + st.newId();
			t.Pwd = Store.code(6);
			t.TraineePic = st.img("trainee", phone);
			t.Create_Time = Store.now();
			st.trainees.put(phone, t);
			return map("applyNo", t.RegCode, "password", t.Pwd);
		}
		case "User/SMSCodeImg": {
			String id = st.newId();
			st.captchas.put(id, Store.code(4));
			return map("PicId", id, "PicUrl", st.img("captcha", id));
		}
		case "User/SMSCode": {
			String phone = s(b, "UserId"), pic = s(b, "PicId"), code = st.captchas.get(pic);
			if (!st.trainees.containsKey(phone))
				throw fail("该手机号未注册");
			if (code == null || !code.equalsIgnoreCase(s(b, "Code")))
				throw fail("图片验证码错误");
			st.captchas.remove(pic);
			st.smsCodes.put(phone, Store.code(6));
			return map("Interval", 60);
		}
		case "User/PwdReset": {
			String phone = s(b, "UserId"), code = st.smsCodes.get(phone);
			if (code == null || !code.equals(s(b, "SMSCode")))
				throw fail("短信验证码错误");
			if (empty(s(b, "Pwd")))
				throw fail("请输入新密码");
			t = st.trainees.get(phone);
			t.Pwd = s(b, "Pwd");
			t.SessionKey = null;
			st.smsCodes.remove(phone);
			return null;
		}
		case "User/PwdModify":
			t = auth(b);
			if (!t.Pwd.equals(s(b, "OldPwd")))
				throw fail("原密码错误");
			if (empty(s(b, "NewPwd")))
				throw fail("请输入新密码");
			t.Pwd = s(b, "NewPwd");
			t.SessionKey = null;
			return null;
		case "User/IntentionCorp": {
			String cert = s(b, "certNum");
			t = st.trainees.values().stream().filter(x -> x.CardId.equals(cert)).findFirst().orElseThrow(() -> fail("学员信息不存在"));
			Corp co = corp(s(b, "corpId"));
			if (t.TrainPhrase > 1)
				throw fail("您已在驾校报名，不能更改意向驾校");
			st.setCorp(t, co, s(b, "vehicleType"));
			t.TrainPhrase = 1;
			return null;
		}
		case "User/UserTrainingStage":
			return map("TrainingStage", auth(b).TrainingStage);
		case "User/ChangeCorp": {
			Trainee tr = auth(b);
			if (tr.Corp_Id == null)
				throw fail("您还没有报名驾校");
			if (empty(s(b, "Reason")))
				throw fail("请填写转校原因");
			if (st.transfers.stream().anyMatch(x -> x.UserId.equals(tr.UserId) && x.CorpHandle == 0))
				throw fail("您的转校申请正在处理中");
			Transfer x = new Transfer();
			x.ChangeId = st.newId();
			x.UserId = tr.UserId;
			x.CardId = tr.CardId;
			x.Name = tr.Name;
			x.Gender = tr.Gender;
			x.CorpId = tr.Corp_Id;
			x.RegCode = tr.RegCode;
			x.StudentId = tr.RegCode;
			x.Reason = s(b, "Reason");
			x.CreateTime = Store.now();
			st.transfers.add(x);
			tr.ChangeCorpStatus = 1;
			return null;
		}
		case "User/LatestChangeCorp": {
			Trainee tr = auth(b);
			return st.latestTransfer(tr.UserId).orElseThrow(() -> fail("暂无转校申请记录"));
		}
		case "User/AppQAs":
			return st.qas;
		case "User/GetRegUrl":
			return map("Url", st.base + "/page/reg/" + corp(s(b, "CorpId")).Corp_Id);
		// ---- Corp
		case "Corp/BookCorps": {
			String canton = s(b, "Canton_Code"), vt = s(b, "VehicleType");
			int score = i(b, "Score");
			return st.corps.values().stream().map(x -> corp(x.Corp_Id))
					.filter(x -> (empty(canton) || canton.equals(x.Canton_Code)) && (empty(vt) || x.VehicleTypes.contains(vt)) && x.AvgScore >= score)
					.sorted(Comparator.comparing((Corp x) -> x.AvgScore).reversed()).collect(Collectors.toList());
		}
		case "Corp/LoginedBookCorps":
			t = auth(b);
			return t.Corp_Id == null ? List.of() : List.of(corp(t.Corp_Id));
		case "Corp/GetCorpCantons":
			return st.cantons;
		case "Corp/QueryVehicleTypes":
			return st.vehicleTypes;
		case "Corp/CorpVehicleTypes": {
			Corp co = corp(s(b, "CorpId"));
			JsonArray r = new JsonArray();
			for (JsonElement v : st.vehicleTypes)
				if (co.VehicleTypes.contains(v.getAsJsonObject().get("VehicleType").getAsString()))
					r.add(v);
			return r;
		}
		case "Corp/CorpInfo":
			return corp(s(b, "CorpId"));
		case "Corp/BranchList": {
			String id = corp(s(b, "CorpId")).Corp_Id;
			return st.branches.stream().filter(x -> x.corp_id.equals(id)).collect(Collectors.toList());
		}
		case "Corp/CorpPolygons": {
			String id = corp(s(b, "CorpId")).Corp_Id;
			return st.polygons.stream().filter(x -> x.Corp_Id.equals(id)).collect(Collectors.toList());
		}
		case "Corp/CorpChargePage":
			return map("Url", st.base + "/page/charge/" + corp(s(b, "CorpId")).Corp_Id);
		// ---- Coach
		case "Coach/CorpCoachsInfo": {
			String id = corp(s(b, "CorpId")).Corp_Id;
			return page(st.coaches.values().stream().filter(x -> x.Corp_Id.equals(id)).map(this::coach).collect(Collectors.toList()), b);
		}
		case "Coach/CoachInfo": {
			Coach co = st.coaches.get(s(b, "CoachId"));
			if (co == null)
				throw fail("教练不存在");
			return coach(co);
		}
		// ---- Arrange
		case "Arrange/ArrangeEfences":
			auth(b);
			return open(b, i(b, "SubjectType")).stream().map(x -> x.EfenceId).distinct().map(st::polygon).collect(Collectors.toList());
		case "Arrange/ArrangeTrainDates":
			auth(b);
			return open(b, i(b, "SubjectType")).stream().map(x -> x.TrainDate).distinct().collect(Collectors.toList());
		case "Arrange/ArrangeCoachs": {
			auth(b);
			List<Slot> ss = open(b, i(b, "SubjectType"));
			Comparator<Coach> by = i(b, "SortField") == 1
					? Comparator.comparing((Coach x) -> ss.stream().filter(y -> y.CoachId.equals(x.CoachId)).count())
					: Comparator.comparing((Coach x) -> x.AvgScore);
			return ss.stream().map(x -> x.CoachId).distinct().map(x -> coach(st.coaches.get(x))).sorted(by.reversed()).collect(Collectors.toList());
		}
		case "Arrange/Arrange":
			auth(b);
			return open(b, i(b, "SubjectType") == 0 ? 2 : i(b, "SubjectType"));
		case "Arrange/Arrange3": {
			auth(b);
			// consecutive open hours of one coach at one venue form one row
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			Slot prev = null;
			Map<String, Object> row = null;
			for (Slot x : open(b, 3)) {
				if (prev != null && prev.CoachId.equals(x.CoachId) && prev.EfenceId == x.EfenceId && prev.begin.plusMinutes(prev.TrainPeriod).equals(x.begin)) {
					row.put("ArrangeId", row.get("ArrangeId") + "," + x.ArrangeId);
					row.put("TrainEndTime", x.TrainEndTime);
					row.put("TrainPeriod", (Integer) row.get("TrainPeriod") + x.TrainPeriod);
				} else {
					row = map("ArrangeId", x.ArrangeId, "TrainBeginTime", x.TrainBeginTime, "TrainEndTime", x.TrainEndTime, "TrainPeriod", x.TrainPeriod,
							"Price", x.Price, "ServiceDescription", x.ServiceDescription, "CoachId", x.CoachId, "CoachName", x.CoachName, "CorpId", x.CorpId,
							"CorpName", x.CorpName, "EfenceId", x.EfenceId, "EfenceAddress", x.EfenceAddress, "Plateno_Color", x.Plateno_Color,
							"TrainDate", x.TrainDate, "SubjectType", 3, "Status", 0);
					rows.add(row);
				}
				prev = x;
			}
			return rows;
		}
		// ---- Order
		case "Order/BookSubject2": {
			t = auth(b);
			List<Slot> ss = new ArrayList<Slot>();
			if (b.has("ArrangeIds") && b.get("ArrangeIds").isJsonArray())
				for (JsonElement e : b.getAsJsonArray("ArrangeIds"))
					ss.add(st.slots.get(e.getAsString()));
			if (ss.isEmpty())
				throw fail("请选择预约时段");
			if (ss.contains(null))
				throw fail("预约时段不存在，请刷新后重试");
			ss.sort(Comparator.comparing((Slot x) -> x.begin));
			int hours = i(b, "BookTrainHour");
			if (hours > ss.size())
				throw fail("预约学时超出可预约时段");
			if (hours > 0)
				ss = new ArrayList<Slot>(ss.subList(0, hours));
			for (Slot x : ss)
				if (x.Status != 0 || !x.begin.isAfter(LocalDateTime.now()))
					throw fail("所选时段已被预约，请重新选择");
			if (ss.stream().map(x -> x.CoachId + x.TrainDate).distinct().count() > 1)
				throw fail("只能预约同一教练同一天的时段");
			o = new Order();
			o.OrderNO = String.valueOf(++st.nextOrderNO);
			st.fill(o, t, ss);
			o.OrderTime = Store.now();
			for (Slot x : ss)
				x.Status = 1;
			st.orders.put(o.OrderNO, o);
			return st.view(o);
		}
		case "Order/CompleteSubjectOrderBook": {
			o = unpaid(b);
			String token = "TK" + o.OrderNO + Store.code(6);
			return map("Token", token, "SignType", "MD5", "Sign", md5(token + o.OrderNO), "OrderNO", o.OrderNO, "PaySite", st.base + "/page/pay/" + o.OrderNO);
		}
		case "Order/GetPaySignForMobile": {
			o = unpaid(b);
			String amount = String.format("%.2f", o.TotalPay), req = "RQ" + st.newId();
			return map("RequestNO", req, "OrderInfo", o.CorpName + " 科目" + (o.SubjectType == 2 ? "二" : "三") + "培训 订单" + o.OrderNO, "Sign",
					md5(req + o.OrderNO + amount), "SignType", "MD5", "OrderNums", o.OrderNO, "OrderAmount", amount);
		}
		case "Order/CancelSubjectOrder":
			o = myOrder(auth(b), b);
			if (!((o.OrderStatus == 0 || o.OrderStatus == 1) && o.slots.get(0).begin.isAfter(LocalDateTime.now())))
				throw fail("该订单当前不能取消");
			o.OrderStatus = -1;
			o.CancelOrderTime = Store.now();
			for (Slot x : o.slots)
				x.Status = 0;
			if (o.modify != null && o.ModifyStatus == 1)
				for (Slot x : o.modify.slots)
					x.Status = 0;
			if (o.PayStatus == 1) {
				boolean late = o.slots.get(0).begin.isBefore(LocalDateTime.now().plusHours(24));
				double keep = (late ? o.TotalPay * o.Less24HoursDeductionRate : 0) + (o.FreeCost == 0 ? o.Cost : 0);
				o.RefundMoney = Math.max(0, Math.round((o.TotalPay - keep) * 100) / 100.0);
				o.RefundStatus = 1;
				o.RefundTime = Store.now();
			}
			st.orderChanged(o);
			return null;
		case "Order/CompleteSubjectOrderPay":
			o = myOrder(auth(b), b);
			if (o.OrderStatus != 3)
				throw fail("该订单当前不能确认支付");
			o.OrderStatus = 4;
			o.InfactPay = Math.round(o.TotalPay * Math.min(1.0, o.InfactTrainPeriod / (double) o.TrainPeriod) * 100) / 100.0;
			if (o.PayStatus == 1)
				o.RefundMoney = Math.round((o.TotalPay - o.InfactPay) * 100) / 100.0;
			st.orderChanged(o);
			return null;
		case "Order/AppealSubjectOrder":
			o = myOrder(auth(b), b);
			if (!(o.OrderStatus == 3 || o.OrderStatus == -2 && o.CorpApealStatus == 2 && o.TraineeApealStatus != 1))
				throw fail("该订单当前不能申诉");
			if (empty(s(b, "AppealReason")))
				throw fail("请填写申诉理由");
			o.OrderStatus = -2;
			o.CorpApealStatus = 1;
			o.TraineeApealStatus = 0;
			o.RefundReson = s(b, "AppealReason");
			st.orderChanged(o);
			return null;
		case "Order/AgreeApealRefund":
			o = myOrder(auth(b), b);
			if (!(o.OrderStatus == -2 && o.CorpApealStatus == 2 && o.TraineeApealStatus != 1))
				throw fail("该订单当前不能同意退款");
			o.TraineeApealStatus = 1;
			o.RefundStatus = 1;
			o.RefundMoney = o.ApealRefundMoney;
			o.RefundTime = Store.now();
			st.orderChanged(o);
			return null;
		case "Order/AllOrderList":
		case "Order/UnCompleteOrderList":
		case "Order/CompletedOrderList":
		case "Order/ApealOrderList": {
			Trainee tr = auth(b);
			int subject = i(b, "SubjectType");
			return page(st.orders.values().stream().filter(x -> x.UserId.equals(tr.UserId) && (subject == 0 || x.SubjectType == subject) && tab(command, x.OrderStatus))
					.sorted(NEWEST).map(st::view).collect(Collectors.toList()), b);
		}
		case "Order/OrderDetail":
			authIfSent(b);
			o = st.orders.get(s(b, "OrderNO"));
			if (o == null)
				throw fail("订单不存在");
			return st.view(o);
		case "Order/GetUserOrderTotalInfo": {
			Trainee tr = auth(b);
			List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
			for (int subject = 1; subject <= 3; subject++) {
				int sj = subject, total = st.subjectMins.get(String.valueOf(subject)), done = 0, count = 0;
				for (Order x : st.orders.values())
					if (x.UserId.equals(tr.UserId) && x.SubjectType == sj && x.OrderStatus != -1 && x.OrderStatus != -5 && x.OrderStatus != -3) {
						count++;
						if (x.OrderStatus >= 3 || x.OrderStatus == -2)
							done += x.InfactTrainPeriod;
					}
				if (subject == 1)
					count = (int) st.theory.stream().filter(x -> x.owner.equals(tr.UserId)).count();
				rows.add(map("SubjectType", subject, "TotalTrainMins", total, "TrainMins", done, "RestMins", Math.max(0, total - done), "OrderTotal", count));
			}
			return rows;
		}
		case "Order/FeedbackOrders": {
			Trainee tr = auth(b);
			return page(st.orders.values().stream().filter(x -> x.UserId.equals(tr.UserId) && (x.OrderStatus >= 2 || x.OrderStatus == -2 || x.OrderStatus == -4))
					.sorted(NEWEST)
					.map(x -> map("OrderNO", x.OrderNO, "TrainDate", x.TrainDate, "TrainBeginTime", x.TrainBeginTime, "TrainPeriod", x.TrainPeriod,
							"TrainAddress", x.EfenceAddress, "Price", x.TotalPay, "SubjectType", x.SubjectType, "StatusDescription", Store.describe(x)))
					.collect(Collectors.toList()), b);
		}
		case "Order/GetOrderModifyInfo":
			o = myOrder(auth(b), b);
			if (o.modify == null)
				throw fail("该订单没有变更信息");
			return o.modify;
		case "Order/AgreeUpdateOrderArrangeInfo":
		case "Order/DisagreeUpdateOrderArrangeInfo": {
			t = auth(b);
			o = myOrder(t, b);
			if (o.ModifyStatus != 1)
				throw fail("该订单没有待确认的变更");
			boolean agree = command.equals("Order/AgreeUpdateOrderArrangeInfo");
			for (Slot x : agree ? o.slots : o.modify.slots)
				x.Status = 0;
			if (agree) {
				st.fill(o, t, new ArrayList<Slot>(o.modify.slots));
				o.IsModify = 1;
			}
			o.ModifyStatus = agree ? 2 : 3;
			st.orderChanged(o);
			return null;
		}
		// ---- Comment
		case "Comment/ScoreItems": {
			auth(b);
			int stage = i(b, "ItemStage");
			JsonArray r = new JsonArray();
			for (JsonElement it : st.scoreItems)
				if (it.getAsJsonObject().get("ItemStage").getAsInt() == stage)
					r.add(it);
			return r;
		}
		case "Comment/UserComment": {
			t = auth(b);
			c = new Comment();
			c.items = new LinkedHashMap<String, String>();
			if (b.has("ScoreItems") && b.get("ScoreItems").isJsonArray())
				for (JsonElement e : b.getAsJsonArray("ScoreItems")) {
					String score = s(e.getAsJsonObject(), "Score");
					if (empty(score) || !score.matches("[0-5](\\.[0-9]+)?"))
						throw fail("评分须在0到5分之间");
					c.items.put(s(e.getAsJsonObject(), "ItemId"), score);
				}
			if (c.items.isEmpty())
				throw fail("请为各评价项打分");
			c.Score = Store.avg(c.items);
			c.ScoreType = i(b, "ScoreType");
			if (c.ScoreType == 0) {
				o = myOrder(t, b);
				if (!(o.OrderStatus == 4 || o.OrderStatus == -2 && o.RefundStatus == 1))
					throw fail("该订单当前不能评价");
				if (o.IsComment == 1)
					throw fail("该订单已评价");
				c.OrderNO = o.OrderNO;
				c.ScoredObjId = o.CoachId;
				st.fillComment(c, t, o.CorpId);
				o.IsComment = 1;
				o.OrderScore = c.Score;
			} else {
				String corpId = corp(empty(s(b, "CorpId")) ? t.Corp_Id : s(b, "CorpId")).Corp_Id;
				if (t.TrainingStage != 5)
					throw fail("未完成学车学时，暂不能结业评价");
				if (corpComment(t, corpId) != null)
					throw fail("您已评价过该驾校");
				c.ScoredObjId = corpId;
				st.fillComment(c, t, corpId);
			}
			c.CommentId = st.newId();
			c.CommentText = s(b, "CommentText") == null ? "" : s(b, "CommentText");
			c.CommentTime = Store.now();
			c.appends = new ArrayList<String>();
			st.comments.add(c);
			return null;
		}
		case "Comment/UserCommentAppend": {
			t = auth(b);
			String orderNO = s(b, "OrderNO"), text = s(b, "CommentText");
			c = !empty(orderNO) ? orderComment(orderNO) : corpComment(t, s(b, "CommentObjId"));
			if (c == null || !c.UserId.equals(t.UserId))
				throw fail("请先进行评价");
			if (c.appends.size() >= 2)
				throw fail("最多只能追评两次");
			if (empty(text))
				throw fail("请输入追评内容");
			c.appends.add(text);
			c.appendTimes.add(Store.now());
			return null;
		}
		case "Comment/OrderScoreInfo":
			return scores(orderComment(s(b, "OrderNO")));
		case "Comment/OrderCommentInfo":
			return texts(orderComment(s(b, "OrderNO")));
		case "Comment/CorpUseScoreInfo":
			return scores(corpComment(authIfSent(b), s(b, "CorpId")));
		case "Comment/CorpUserCommentInfo":
			return texts(corpComment(authIfSent(b), s(b, "CorpId")));
		case "Comment/CorpScoreCommentInfo": {
			String id = s(b, "CorpId");
			return page(comments(x -> x.ScoreType == 1 && x.ScoredObjId.equals(id)), b);
		}
		case "Comment/CoachScoreCommentInfo": {
			String id = s(b, "CoachId");
			return page(comments(x -> x.ScoreType == 0 && x.ScoredObjId.equals(id)), b);
		}
		case "Comment/OrderScoreCommentInfo": {
			Trainee tr = auth(b);
			return page(comments(x -> x.ScoreType == 0 && x.UserId.equals(tr.UserId)), b);
		}
		case "Comment/CommentInteract": {
			auth(b);
			String id = s(b, "CommentId");
			c = st.comments.stream().filter(x -> x.CommentId.equals(id)).findFirst().orElseThrow(() -> fail("评论不存在"));
			c.GoodNum++;
			return c;
		}
		case "Comment/Advise":
		case "Comment/Feedback": {
			t = auth(b);
			String text = s(b, command.equals("Comment/Advise") ? "AdviseContent" : "Feedback");
			if (empty(text))
				throw fail("请输入内容");
			st.feedback.add(map("UserId", t.UserId, "Command", command, "Text", text, "Time", Store.now()));
			return null;
		}
		// ---- Msg
		case "Msg/UnReadCount": {
			Trainee tr = auth(b);
			return map("Count", st.msgs.stream().filter(x -> x.Receiver.equals(tr.UserId) && x.Status == 0).count());
		}
		case "Msg/MyMsgs":
			return page(myMsgs(auth(b)), b);
		// ---- Theory
		case "Theory/TheoryOrderUrl":
		case "Theory/TheoryQueryUrl":
		case "Theory/TheoryBriefUrl":
			t = auth(b);
			return map("Url", st.base + "/page/theory/" + command.substring(13, command.length() - 3).toLowerCase() + "?UserId=" + t.UserId);
		case "Theory/TheoryRecords": {
			Trainee tr = auth(b);
			return st.theory.stream().filter(x -> x.owner.equals(tr.UserId)).sorted(Comparator.comparing((Theory x) -> x.TheDate).reversed()).collect(Collectors.toList());
		}
		case "Theory/TheoryCancel": {
			Trainee tr = auth(b);
			String no = s(b, "BookNO");
			Theory x = st.theory.stream().filter(y -> y.BookNO.equals(no) && y.owner.equals(tr.UserId)).findFirst().orElseThrow(() -> fail("预约记录不存在"));
			if (x.IsValid != 1)
				throw fail("该预约不能取消");
			x.IsValid = 0;
			x.BookState = "已取消";
			return null;
		}
		// ---- Ads / AppUpgrade
		case "Ads/AdsList":
			return st.ads;
		case "AppUpgrade/GetUpgradeInfo": {
			// offers the admin-set version, else echoes the version the app reported (no prompt); "" answers Data null
			String ver = st.upgradeVer != null ? st.upgradeVer : st.lastAppVer;
			if (ver == null || ver.isEmpty())
				return null;
			return map("AppVer", ver, "AppUpgradeDesc", st.upgradeDesc, "AppFileUrl", st.base + "/download/JP_" + ver + ".apk", "AppExt", "apk",
					"CreateTime", Store.now(), "AppKind", 0, "AppType", 0);
		}
		default:
			throw fail("接口不存在：" + command);
		}
	}

	List<Msg> myMsgs(Trainee t) {
		return st.msgs.stream().filter(x -> x.Receiver.equals(t.UserId)).sorted(Comparator.comparing((Msg x) -> x.PushTime).reversed()).collect(Collectors.toList());
	}

	/** MyMsgs answers with the messages' state before reading, then marks the page it sent as read. */
	void markRead(JsonObject b) {
		for (Object m : (List<?>) page(myMsgs(st.trainees.get(s(b, "UserId"))), b).get("Items"))
			((Msg) m).Status = 1;
	}

	/** Small HTML pages for the URLs the API hands out (fee page, registration page, theory pages, pay site, ads). */
	String page(String path, String query) {
		String[] p = path.split("/");
		String title = "如约学车", body = "";
		if (p.length > 3 && p[2].equals("charge") && st.corps.containsKey(p[3])) {
			Corp co = st.corps.get(p[3]);
			title = co.Corp_Name + "收费标准";
			for (String line : co.Charge)
				body += "<p>" + line + "</p>";
		} else if (p.length > 3 && p[2].equals("reg") && st.corps.containsKey(p[3])) {
			Corp co = st.corps.get(p[3]);
			title = co.Corp_Name + "报名注册";
			body = "<p>地址：" + co.Manage_Addr + "</p><p>电话：" + co.Contact_Phone + "</p>";
		} else if (p.length > 3 && p[2].equals("theory")) {
			// query: UserId=…[&day=N]; the order page offers exam sessions, /page/theory/book?…&day=N books one
			String[] q = (query == null ? "" : query).split("[=&]");
			Trainee t = q.length > 1 ? st.trainees.get(q[1]) : null;
			title = p[3].equals("query") ? "理论预约查询" : p[3].equals("brief") ? "理论课程简介" : "理论考试预约";
			if (p[3].equals("brief"))
				body = "<p>科目一理论课程共12学时，内容包括道路交通安全法律法规、交通信号及驾驶常识。</p>";
			else if (p[3].equals("book") && t != null && q.length > 3) {
				Theory x = new Theory();
				x.BookNO = "T" + st.newId();
				x.owner = t.UserId;
				x.TheDate = LocalDateTime.now().toLocalDate().plusDays(Integer.parseInt(q[3])).atTime(9, 0).format(Store.DT);
				x.BookTime = Store.now();
				x.Place = "天河理论教室";
				x.Address = "天河区天河路100号三楼";
				x.SeatNum = (int) st.theory.stream().filter(y -> y.TheDate.equals(x.TheDate)).count() + 1;
				x.IsValid = 1;
				x.BookState = "已预约";
				st.theory.add(x);
				body = "<p>预约成功，预约号：" + x.BookNO + "</p>";
			} else if (t != null) {
				body = "<p>学员：" + t.Name + "</p>";
				for (Theory x : st.theory)
					if (x.owner.equals(t.UserId))
						body += "<p>" + x.BookNO + " " + x.TheDate.replace('T', ' ') + " " + x.Place + " " + x.BookState + "</p>";
				if (p[3].equals("order"))
					for (int day : new int[] { 7, 14 })
						body += "<p><a href=\"/page/theory/book?UserId=" + t.UserId + "&amp;day=" + day + "\">预约 " + LocalDateTime.now().toLocalDate().plusDays(day)
								+ " 09:00 天河理论教室</a></p>";
			}
		} else if (p.length > 3 && p[2].equals("pay")) {
			title = "订单支付";
			body = "<p>订单号：" + p[3] + "</p>";
		} else if (p.length > 3 && p[2].equals("ad")) {
			title = "活动详情";
			for (JsonElement a : st.ads)
				if (a.getAsJsonObject().get("adsid").getAsString().equals(p[3]))
					body = "<p>" + a.getAsJsonObject().get("adstitle").getAsString() + "</p>";
		} else
			return null;
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}
}
