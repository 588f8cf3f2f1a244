// Stand-in for the driving-school backend's database: the in-memory state behind stubserver.Api,
// seeded from stubs/server/data.json. Field names are the wire names the app reads.
package stubserver;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.Random;
import java.util.Set;

public class Store {
	static final DateTimeFormatter DT = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
	static final Random RND = new Random();

	public static class Trainee {
		public String UserId, CardId, Name, Gender, RegCode, Corp_Id, Corp_Name, Vehicle_Type, VehicleTypeDesc, TraineePic, Create_Time;
		public int TrainPhrase, ChangeCorpStatus;
		transient String Pwd, SessionKey, AppId;
		transient int TrainingStage;
	}

	public static class Corp {
		public String Corp_Id, Corp_Name, CorpLogo, CorpPic, Contact_Phone, Contact_Mobile, Manage_Addr, Law_Person, Description, Corp_CreditLevel;
		public int Enroll_Quota;
		public double AvgScore;
		public List<String> CorpPics;
		transient String Canton_Code;
		transient List<String> VehicleTypes, Charge;
		transient double Cost, Less24HoursDeductionRate, seedScore;
		transient int FreeCost;
	}

	public static class Branch {
		public long bid;
		public String corp_id, corp_name, branch_name, canton_code, canton_name, address, phone, principal, principal_mobile;
		public List<String> branchpics;
	}

	public static class Polygon {
		public long Polygon_Id;
		public String Corp_Id, Polygon_Name, Polygon_Address, BelongArea;
		public double Center_Lon, Center_Lat, Min_Lon, Max_Lon, Min_Lat, Max_Lat;
		public List<String> EfencePics;
	}

	public static class Coach {
		public String CoachId, Name, Gender, Corp_Id, Corp_Name, CoachPic, Description, Teach_Age, Coach_CreditLevel, Teach_Vehicle_Type, Mobile;
		public int TeachAge, Star, Status, OrderTotal, OrderComplete;
		public double AvgScore;
		transient String Plateno_Color;
		transient double seedScore;
	}

	/** An arrange slot of one hour; serialized as ResponseArrange. */
	public static class Slot {
		public String ArrangeId, CorpId, CorpName, CoachId, CoachName, Plateno_Color, TrainDate, TrainBeginTime, TrainEndTime, EfenceAddress, ServiceDescription;
		public long EfenceId;
		public int SubjectType, TrainPeriod, Status;
		public double Price;
		transient LocalDateTime begin;
	}

	static class Template {
		String CoachId, ServiceDescription;
		long EfenceId;
		int SubjectType;
		List<Integer> days, hours;
		double Price;
	}

	/** A schedule change the school proposes; serialized as ResponseOrderModifyInfo. */
	public static class Modify {
		public String OrderModifyID, OrderNO, CreateTime;
		public String NewCoachId, NewCoachName, NewEfenceId, NewEfenceAddress, NewPlateNO_Color, NewTrainDate, NewTrainBeginTime, NewTrainEndTime;
		public String OldCoachId, OldCoachName, OldEfenceId, OldEfenceAddress, OldPlateNO_Color, OldTrainDate, OldTrainBeginTime, OldTrainEndTime;
		transient List<Slot> slots;
	}

	static class Change {
		String CoachId;
		long EfenceId;
		int day, hour;
	}

	/** Serialized as OrderInfo (and ResponseBookSubject). */
	public static class Order {
		public String OrderNO, UserId, CardId, Name, CorpId, CorpName, CoachId, CoachName, EfenceAddress, Plateno_Color, OrderTime, PayTime,
				RefundTime, CancelOrderTime, LastModifyTime, ModifyId, RefundReson, QRCodeUrl, TrainDate, TrainBeginTime, TrainEndTime,
				MemoDescription, StatusDescription, ArrangeInfo;
		public int OrderStatus, PayStatus, SubjectType, RefundStatus, FreeCost, IsForzen, TrainPeriod, InfactTrainPeriod, IsModify, ModifyStatus,
				IsUpdateTrainPeriod, IsComment, TraineeApealStatus, CorpApealStatus;
		public double Cost, TotalPay, InfactPay, RefundMoney, Less24HoursDeductionRate, ApealRefundMoney, OrderScore;
		public long EfenceId;
		public List<String> TrainDateAreas;
		transient List<Slot> slots = new ArrayList<Slot>();
		transient Modify modify;
		transient Change change;
		transient int day, hour, hours;
	}

	/** Serialized as CoachScoreCommentInfo / CorpScoreCommentInfo / CommentInfo. */
	public static class Comment {
		public String CommentId, UserId, CardId, Name, Gender, TraineePic, ScoredObjId, CommentText, CommentTime, OrderNO, CorpName, VehicleType;
		public double Score;
		public int GoodNum, BadNum;
		transient int ScoreType, day;
		transient String CorpId;
		transient Map<String, String> items;
		transient List<String> appends;
		transient List<String> appendTimes = new ArrayList<String>();
	}

	public static class Msg {
		public String MsgId, MsgContent, PushTime, Receiver, Sender;
		public int MsgType, Status, SenderType, ReceiverType;
		transient int day;
	}

	public static class Theory {
		public String BookNO, BookTime, TheDate, Place, Address, BookState;
		public int SeatNum, IsValid;
		transient String owner;
		transient int day, hour;
	}

	/** A transfer request; serialized as ResponseLatestChangeCorp. */
	public static class Transfer {
		public String ChangeId, UserId, CardId, Name, Gender, CorpId, StudentId, RegCode, Reason, CorpReason, CreateTime, CorpHandleTime;
		public int CorpHandle;
	}

	static class Seed {
		JsonArray cantons, vehicleTypes, scoreItems, qas, ads;
		List<Corp> corps;
		List<Branch> branches;
		List<Polygon> polygons;
		List<Coach> coaches;
		List<Template> templates;
		Map<String, Integer> subjectMins;
		Map<String, String> upgrade;
		List<Trainee> trainees;
		List<Order> orders;
		List<Comment> comments;
		List<Msg> msgs;
		List<Theory> theory;
	}

	final String base;
	JsonArray cantons, vehicleTypes, scoreItems, qas, ads;
	Map<String, Integer> subjectMins;
	String upgradeVer, upgradeDesc, lastAppVer;
	final Map<String, Corp> corps = new LinkedHashMap<String, Corp>();
	List<Branch> branches;
	List<Polygon> polygons;
	final Map<String, Coach> coaches = new LinkedHashMap<String, Coach>();
	final Map<String, Slot> slots = new LinkedHashMap<String, Slot>();
	final Map<String, Trainee> trainees = new LinkedHashMap<String, Trainee>();
	final Map<String, Order> orders = new LinkedHashMap<String, Order>();
	final List<Comment> comments = new ArrayList<Comment>();
	final List<Msg> msgs = new ArrayList<Msg>();
	final List<Theory> theory = new ArrayList<Theory>();
	final List<Transfer> transfers = new ArrayList<Transfer>();
	final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	final Set<String> installs = new HashSet<String>();
	final Map<String, String> captchas = new LinkedHashMap<String, String>();
	final Map<String, String> smsCodes = new LinkedHashMap<String, String>();
	long nextId = 1000;
	int nextOrderNO = 160000;
	PushServer push;

	Store(String dataPath, String base) throws IOException {
		this.base = base;
		// transient marks what the app is not sent; the seed still fills it
		Gson seedGson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).setExclusionStrategies(new ExclusionStrategy() {
			public boolean shouldSkipField(FieldAttributes f) {
				return f.getDeclaredClass() == LocalDateTime.class;
			}

			public boolean shouldSkipClass(Class<?> c) {
				return false;
			}
		}).create();
		Seed s = seedGson.fromJson(new String(Files.readAllBytes(Paths.get(dataPath)), StandardCharsets.UTF_8), Seed.class);
		cantons = s.cantons;
		vehicleTypes = s.vehicleTypes;
		scoreItems = s.scoreItems;
		qas = s.qas;
		ads = s.ads;
		subjectMins = s.subjectMins;
		upgradeVer = "".equals(s.upgrade.get("AppVer")) ? null : s.upgrade.get("AppVer");
		upgradeDesc = s.upgrade.get("AppUpgradeDesc");
		for (JsonElement a : ads) {
			String id = a.getAsJsonObject().get("adsid").getAsString();
			a.getAsJsonObject().addProperty("adsimgurl", img("ad", id));
			a.getAsJsonObject().addProperty("Adsurl", base + "/page/ad/" + id);
		}
		for (Corp c : s.corps) {
			c.CorpLogo = img("logo", c.Corp_Id);
			c.CorpPic = img("corp", c.Corp_Id + "_0");
			c.CorpPics = new ArrayList<String>();
			for (int i = 0; i < 3; i++)
				c.CorpPics.add(img("corp", c.Corp_Id + "_" + i));
			c.seedScore = c.AvgScore;
			corps.put(c.Corp_Id, c);
		}
		branches = s.branches;
		for (Branch b : branches) {
			b.corp_name = corps.get(b.corp_id).Corp_Name;
			b.branchpics = List.of(img("branch", b.bid + "_0"), img("branch", b.bid + "_1"));
		}
		polygons = s.polygons;
		for (Polygon p : polygons) {
			p.Min_Lon = p.Center_Lon - 0.01;
			p.Max_Lon = p.Center_Lon + 0.01;
			p.Min_Lat = p.Center_Lat - 0.01;
			p.Max_Lat = p.Center_Lat + 0.01;
			p.EfencePics = List.of(img("efence", p.Polygon_Id + "_0"), img("efence", p.Polygon_Id + "_1"));
		}
		for (Coach c : s.coaches) {
			c.Corp_Name = corps.get(c.Corp_Id).Corp_Name;
			c.CoachPic = img("coach", c.CoachId);
			c.Teach_Age = c.TeachAge + "年";
			c.Status = 1;
			c.seedScore = c.AvgScore;
			coaches.put(c.CoachId, c);
		}
		for (Trainee t : s.trainees) {
			setCorp(t, t.Corp_Id == null ? null : corps.get(t.Corp_Id), t.Vehicle_Type);
			t.TraineePic = img("trainee", t.UserId);
			t.Create_Time = LocalDate.now().minusDays(60).atStartOfDay().format(DT);
			trainees.put(t.UserId, t);
		}
		// seed orders take their (booked) slots first, then the templates fill the open ones
		for (Order o : s.orders) {
			Template tp = s.templates.stream().filter(x -> x.CoachId.equals(o.CoachId) && x.SubjectType == o.SubjectType).findFirst().orElse(null);
			List<Slot> ss = new ArrayList<Slot>();
			for (int h = 0; h < o.hours; h++) {
				Slot sl = slot(o.CoachId, o.EfenceId, o.SubjectType, LocalDate.now().plusDays(o.day).atTime(o.hour + h, 0), tp == null ? 100 : tp.Price, "");
				sl.Status = 1;
				ss.add(sl);
			}
			fill(o, trainees.get(o.UserId), ss);
			LocalDateTime ordered = ss.get(0).begin.minusDays(2);
			o.OrderTime = (ordered.isBefore(LocalDateTime.now()) ? ordered : LocalDateTime.now().minusHours(3).withNano(0)).format(DT);
			if (o.OrderStatus == 4 || o.OrderStatus == 3)
				o.InfactPay = o.TotalPay;
			nextOrderNO = Math.max(nextOrderNO, Integer.parseInt(o.OrderNO));
			orders.put(o.OrderNO, o);
			if (o.change != null)
				proposeChange(o, o.change.CoachId, o.change.EfenceId, LocalDate.now().plusDays(o.change.day).atTime(o.change.hour, 0));
		}
		for (Template tp : s.templates)
			for (int d : tp.days)
				for (int h : tp.hours) {
					LocalDateTime b = LocalDate.now().plusDays(d).atTime(h, 0);
					if (slots.values().stream().noneMatch(x -> x.CoachId.equals(tp.CoachId) && x.begin.equals(b)))
						slot(tp.CoachId, tp.EfenceId, tp.SubjectType, b, tp.Price, tp.ServiceDescription);
				}
		for (Comment c : s.comments) {
			Trainee t = trainees.get(c.UserId);
			fillComment(c, t, c.CorpId);
			c.CommentTime = LocalDate.now().plusDays(c.day).atTime(20, 0).format(DT);
			c.Score = avg(c.items);
			if (c.appends == null)
				c.appends = new ArrayList<String>();
			for (int i = 0; i < c.appends.size(); i++)
				c.appendTimes.add(LocalDate.now().plusDays(c.day + 1 + i).atTime(20, 0).format(DT));
			if (c.OrderNO != null)
				orders.get(c.OrderNO).OrderScore = c.Score;
			comments.add(c);
		}
		for (Msg m : s.msgs) {
			m.PushTime = LocalDate.now().plusDays(m.day).atTime(9, 30).format(DT);
			m.Sender = "system";
			msgs.add(m);
		}
		for (Theory t : s.theory) {
			LocalDateTime d = LocalDate.now().plusDays(t.day).atTime(t.hour, 0);
			t.TheDate = d.format(DT);
			t.BookTime = d.minusDays(5).format(DT);
			theory.add(t);
		}
	}

	String img(String kind, String name) {
		return base + "/img/" + kind + "/" + name + ".png";
	}

	String newId() {
		return String.valueOf(++nextId);
	}

	static String now() {
		return LocalDateTime.now().withNano(0).format(DT);
	}

	static double avg(Map<String, String> items) {
		double sum = 0;
		for (String v : items.values())
			sum += Double.parseDouble(v);
		return items.isEmpty() ? 0 : Math.round(sum / items.size() * 10) / 10.0;
	}

	void setCorp(Trainee t, Corp c, String vehicleType) {
		t.Corp_Id = c == null ? null : c.Corp_Id;
		t.Corp_Name = c == null ? null : c.Corp_Name;
		t.Vehicle_Type = vehicleType;
		t.VehicleTypeDesc = null;
		for (JsonElement v : vehicleTypes)
			if (v.getAsJsonObject().get("VehicleType").getAsString().equals(vehicleType))
				t.VehicleTypeDesc = v.getAsJsonObject().get("VehicleTypeDesc").getAsString();
	}

	Polygon polygon(long id) {
		return polygons.stream().filter(p -> p.Polygon_Id == id).findFirst().orElse(null);
	}

	Slot slot(String coachId, long efenceId, int subject, LocalDateTime begin, double price, String desc) {
		Coach c = coaches.get(coachId);
		Slot s = new Slot();
		s.ArrangeId = newId();
		s.CorpId = c.Corp_Id;
		s.CorpName = c.Corp_Name;
		s.CoachId = coachId;
		s.CoachName = c.Name;
		s.Plateno_Color = c.Plateno_Color;
		s.EfenceId = efenceId;
		s.EfenceAddress = polygon(efenceId).Polygon_Address;
		s.SubjectType = subject;
		s.begin = begin;
		s.TrainDate = begin.toLocalDate().atStartOfDay().format(DT);
		s.TrainBeginTime = begin.format(DT);
		s.TrainEndTime = begin.plusHours(1).format(DT);
		s.TrainPeriod = 60;
		s.Price = price;
		s.ServiceDescription = desc;
		slots.put(s.ArrangeId, s);
		return s;
	}

	/** Sets an order's training fields from its slots (sorted by time). */
	void fill(Order o, Trainee t, List<Slot> ss) {
		ss.sort(Comparator.comparing(x -> x.begin));
		Slot f = ss.get(0), l = ss.get(ss.size() - 1);
		Corp c = corps.get(f.CorpId);
		o.slots = ss;
		o.UserId = t.UserId;
		o.CardId = t.CardId;
		o.Name = t.Name;
		o.CorpId = c.Corp_Id;
		o.CorpName = c.Corp_Name;
		o.Cost = c.Cost;
		o.FreeCost = c.FreeCost;
		o.Less24HoursDeductionRate = c.Less24HoursDeductionRate;
		o.CoachId = f.CoachId;
		o.CoachName = f.CoachName;
		o.Plateno_Color = f.Plateno_Color;
		o.EfenceId = f.EfenceId;
		o.EfenceAddress = f.EfenceAddress;
		o.SubjectType = f.SubjectType;
		o.TrainDate = f.TrainDate;
		o.TrainBeginTime = f.TrainBeginTime;
		o.TrainEndTime = l.TrainEndTime;
		o.TrainPeriod = 0;
		o.TotalPay = 0;
		o.TrainDateAreas = new ArrayList<String>();
		for (Slot s : ss) {
			o.TrainPeriod += s.TrainPeriod;
			o.TotalPay += s.Price;
			o.TrainDateAreas.add(s.TrainBeginTime.replace('T', ' ').substring(0, 16) + "-" + s.TrainEndTime.substring(11, 16));
		}
		o.ArrangeInfo = f.CoachName + " " + f.EfenceAddress + " " + o.TrainDateAreas.get(0);
		o.QRCodeUrl = img("qr", o.OrderNO);
		if (o.MemoDescription == null)
			o.MemoDescription = "";
	}

	void fillComment(Comment c, Trainee t, String corpId) {
		c.UserId = t.UserId;
		c.CardId = t.CardId;
		c.Name = t.Name;
		c.Gender = t.Gender;
		c.TraineePic = t.TraineePic;
		c.VehicleType = t.Vehicle_Type;
		c.CorpId = corpId;
		c.CorpName = corps.get(corpId).Corp_Name;
	}

	/** The school proposes new coach/venue/time for an order: ModifyStatus 1 until the trainee agrees or refuses. */
	void proposeChange(Order o, String coachId, long efenceId, LocalDateTime begin) {
		Modify m = new Modify();
		Coach nc = coaches.get(coachId);
		m.OrderModifyID = newId();
		m.OrderNO = o.OrderNO;
		m.CreateTime = now();
		m.OldCoachId = o.CoachId;
		m.OldCoachName = o.CoachName;
		m.OldEfenceId = String.valueOf(o.EfenceId);
		m.OldEfenceAddress = o.EfenceAddress;
		m.OldPlateNO_Color = o.Plateno_Color;
		m.OldTrainDate = o.TrainDate;
		m.OldTrainBeginTime = o.TrainBeginTime;
		m.OldTrainEndTime = o.TrainEndTime;
		m.slots = new ArrayList<Slot>();
		for (int h = 0; h < o.slots.size(); h++) {
			LocalDateTime b = begin.plusHours(h);
			// an open slot of that coach at that time is taken, else the school adds one
			Slot s = slots.values().stream().filter(x -> x.CoachId.equals(coachId) && x.begin.equals(b) && x.Status == 0).findFirst()
					.orElseGet(() -> slot(coachId, efenceId, o.SubjectType, b, o.slots.get(0).Price, ""));
			s.Status = 1;
			m.slots.add(s);
		}
		m.NewCoachId = coachId;
		m.NewCoachName = nc.Name;
		m.NewEfenceId = String.valueOf(efenceId);
		m.NewEfenceAddress = polygon(efenceId).Polygon_Address;
		m.NewPlateNO_Color = nc.Plateno_Color;
		m.NewTrainDate = m.slots.get(0).TrainDate;
		m.NewTrainBeginTime = m.slots.get(0).TrainBeginTime;
		m.NewTrainEndTime = m.slots.get(m.slots.size() - 1).TrainEndTime;
		o.modify = m;
		o.ModifyId = m.OrderModifyID;
		o.ModifyStatus = 1;
	}

	static String describe(Order o) {
		switch (o.OrderStatus) {
		case -5: return "未预付";
		case -4: return "学员缺席";
		case -3: return "驾校已取消";
		case -2: return o.TraineeApealStatus == 1 ? "已同意退款" : o.CorpApealStatus == 1 ? "申诉处理中" : o.CorpApealStatus == 2 ? "申诉已驳回" : o.CorpApealStatus == 3 ? "申诉已同意" : "已申诉";
		case -1: return "已取消";
		case 0: return o.PayStatus == 1 ? "已预付" : "待预付";
		case 1: return o.PayStatus == 1 ? "待培训" : "待预付";
		case 2: return "培训中";
		case 3: return "待确认支付";
		case 4: return o.IsComment == 1 ? "已评价" : "已完成";
		default: return "";
		}
	}

	Order view(Order o) {
		o.StatusDescription = describe(o);
		return o;
	}

	/** Average of the comments on a school (type 1) or coach (type 0); the seeded score until there are any. */
	double score(String id, int type, double seed) {
		OptionalDouble r = comments.stream().filter(x -> x.ScoreType == type && id.equals(x.ScoredObjId)).mapToDouble(x -> x.Score).average();
		return r.isPresent() ? Math.round(r.getAsDouble() * 10) / 10.0 : seed;
	}

	Optional<Transfer> latestTransfer(String userId) {
		return transfers.stream().filter(x -> x.UserId.equals(userId)).reduce((a, b) -> b);
	}

	/** Stores a message for a trainee and pushes it (NotifyType 0) to the trainee's install. */
	void addMsg(String userId, int msgType, String text) {
		Msg m = new Msg();
		m.MsgId = newId();
		m.Receiver = userId;
		m.Sender = "system";
		m.MsgType = msgType;
		m.MsgContent = text;
		m.PushTime = now();
		msgs.add(m);
		notify(userId, 0, text);
	}

	/** Pushes an order's new state (NotifyType 1) to its trainee's install. */
	void orderChanged(Order o) {
		o.LastModifyTime = now();
		notify(o.UserId, 1, view(o));
	}

	void notify(String userId, int type, Object data) {
		Trainee t = trainees.get(userId);
		if (t != null && t.AppId != null && push != null)
			push.notify(t.AppId, userId, type, data);
	}

	static String code(int digits) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < digits; i++)
			b.append(RND.nextInt(10));
		return b.toString();
	}
}
