/*
 * Holds application-wide values in static fields. Each field is read and written only through its
 * own static getter and setter pair. Because the fields are static, no instance is needed. Any
 * class that calls a setter replaces the one shared value that every later getter call returns,
 * from anywhere in the process. No getter or setter checks or converts its argument, so null and
 * any text are stored as given. Fields with an initializer return that starting text until they
 * are first set. The other String fields return null, and the int field returns 0.
 */
package com.example.drivingstudent.result;

/**
 * All data lives in static members, so an instance of this class carries no state of its own.
 */
public class LoginKey {
	
	/**
	 * This field has the same name as the class, which Java allows. Inside this class, the simple
	 * name LoginKey in an expression resolves to the field rather than the type, so the getter and
	 * setter below read and write this value.
	 */
	private static String LoginKey;
	/**
	 * Starts as an empty string rather than null, as do Course, Jiaolian, Jiaxiao, Ckey and
	 * DTCity. Their getters therefore return a non-null value even before any set call.
	 */
	private static String County = "";
	private static String City;
	private static String Time;
	private static String KeMu;
	private static String XueKe;
	private static String TouXiang;
	private static String Name;
	/**
	 * Starts as prompt text rather than null, and KeMuString does the same. A read before the
	 * matching setter is called returns that prompt, not null.
	 */
	private static String Calendar = "请选择时间";
	private static String Course = "";
	private static String Jiaolian = "";
	private static String Jiaxiao = "";
	private static String HaoMa;
	private static String FeiYong;
	private static String PointNum;
	private static String YuYueBianHua;
	private static String CoutString;
	/**
	 * Starts with a fixed city name, so getChengShi returns it until setChengShi replaces it.
	 */
	private static String ChengShi = "衢州";
	private static String C1;
	private static String C2;
	private static String Ckey = "";
	private static String DTCity = "";
	private static String TrainCar;
	/**
	 * Holds a text state that starts at "open". The class defines no constants for it, so any code
	 * testing this state has to compare the exact string.
	 */
	private static String Close = "open";
	/**
	 * Coordinates are kept as strings, here and in NewLatitude, NewLongitude, LatitudeString and
	 * LongitudeString. Nothing in this class parses or range-checks them, so a caller converts and
	 * validates before doing numeric work.
	 */
	private static String Longitude;
	private static String Latitude;
	private static String BDcity;
	/**
	 * A numeric-looking value kept as the text "1". A caller must parse it, and a non-numeric
	 * value passed to setDD is stored without complaint.
	 */
	private static String DD = "1";
	private static String TiaoZhuanKey;
	private static String KeMuString = "请选择科目";
	private static String Yuyuekey;
	/**
	 * IsYuYue, ShaiXuan, EDDiZhi, QieHuan and DiTuKey all start with fixed Chinese text and act as
	 * text flags. Their setters accept any string, so a value outside the texts the callers
	 * compare against is stored as is.
	 */
	private static String IsYuYue = "可以";
	private static String NewLatitude;
	private static String NewLongitude;
	private static String ShaiXuan = "不筛选";
	private static String LatitudeString;
	private static String LongitudeString;
	private static String EDDiZhi = "不定位";
	private static String QieHuan = "可切换";
	/**
	 * Train and LoginQie start with fixed identifier text. They are plain strings, and nothing in
	 * this class resolves them to anything.
	 */
	private static String Train = "CoachListActivity";
	/**
	 * Holds "0" as text rather than as a number, so numeric use needs parsing first.
	 */
	private static String Groupkey = "0";
	private static String DiTuKey = "可切换";
	private static String WXdindan;
	/**
	 * The only field that is not a String. As a static int it reads 0 until setTuPian is called,
	 * with no separate not-set state.
	 */
	private static int TuPian;
	private static String LoginQie = "MainAcitivity_Login";
	private static String BanBen;
	private static String JiaXiaoID;

	public static String getJiaXiaoID() {
		return JiaXiaoID;
	}
	public static void setJiaXiaoID(String jiaXiaoID) {
		JiaXiaoID = jiaXiaoID;
	}
	public static String getBanBen() {
		return BanBen;
	}
	public static void setBanBen(String banBen) {
		BanBen = banBen;
	}
	public static String getLoginQie() {
		return LoginQie;
	}
	public static void setLoginQie(String loginQie) {
		LoginQie = loginQie;
	}
	public static int getTuPian() {
		return TuPian;
	}
	public static void setTuPian(int tuPian) {
		TuPian = tuPian;
	}
	public static String getWXdindan() {
		return WXdindan;
	}
	public static void setWXdindan(String wXdindan) {
		WXdindan = wXdindan;
	}
	public static String getDiTuKey() {
		return DiTuKey;
	}
	public static void setDiTuKey(String diTuKey) {
		DiTuKey = diTuKey;
	}
	public static String getGroupkey() {
		return Groupkey;
	}
	public static void setGroupkey(String groupkey) {
		Groupkey = groupkey;
	}
	public static String getTrain() {
		return Train;
	}
	public static void setTrain(String train) {
		Train = train;
	}
	public static String getQieHuan() {
		return QieHuan;
	}
	public static void setQieHuan(String qieHuan) {
		QieHuan = qieHuan;
	}
	public static String getEDDiZhi() {
		return EDDiZhi;
	}
	public static void setEDDiZhi(String eDDiZhi) {
		EDDiZhi = eDDiZhi;
	}
	public static String getLongitudeString() {
		return LongitudeString;
	}
	public static void setLongitudeString(String longitudeString) {
		LongitudeString = longitudeString;
	}
	public static String getLatitudeString() {
		return LatitudeString;
	}
	public static void setLatitudeString(String latitudeString) {
		LatitudeString = latitudeString;
	}
	public static String getShaiXuan() {
		return ShaiXuan;
	}
	public static void setShaiXuan(String shaiXuan) {
		ShaiXuan = shaiXuan;
	}
	public static String getNewLongitude() {
		return NewLongitude;
	}
	public static void setNewLongitude(String newLongitude) {
		NewLongitude = newLongitude;
	}
	public static String getNewLatitude() {
		return NewLatitude;
	}
	public static void setNewLatitude(String newLatitude) {
		NewLatitude = newLatitude;
	}
	public static String getIsYuYue() {
		return IsYuYue;
	}
	public static void setIsYuYue(String isYuYue) {
		IsYuYue = isYuYue;
	}
	public static String getYuyuekey() {
		return Yuyuekey;
	}
	public static void setYuyuekey(String yuyuekey) {
		Yuyuekey = yuyuekey;
	}
	public static String getKeMuString() {
		return KeMuString;
	}
	public static void setKeMuString(String keMuString) {
		KeMuString = keMuString;
	}
	public static String getTiaoZhuanKey() {
		return TiaoZhuanKey;
	}
	public static void setTiaoZhuanKey(String tiaoZhuanKey) {
		TiaoZhuanKey = tiaoZhuanKey;
	}
	public static String getDD() {
		return DD;
	}
	public static void setDD(String dD) {
		DD = dD;
	}
	public static String getClose() {
		return Close;
	}
	public static void setClose(String close) {
		Close = close;
	}
	public static String getBDcity() {
		return BDcity;
	}
	public static void setBDcity(String bDcity) {
		BDcity = bDcity;
	}
	public static String getLongitude() {
		return Longitude;
	}
	public static void setLongitude(String longitude) {
		Longitude = longitude;
	}
	public static String getLatitude() {
		return Latitude;
	}
	public static void setLatitude(String latitude) {
		Latitude = latitude;
	}
	public static String getTrainCar() {
		return TrainCar;
	}
	public static void setTrainCar(String trainCar) {
		TrainCar = trainCar;
	}
	public static String getDTCity() {
		return DTCity;
	}
	public static void setDTCity(String dTCity) {
		DTCity = dTCity;
	}
	public static String getCkey() {
		return Ckey;
	}
	public static void setCkey(String ckey) {
		Ckey = ckey;
	}
	public static String getC1() {
		return C1;
	}
	public static void setC1(String c1) {
		C1 = c1;
	}
	public static String getC2() {
		return C2;
	}
	public static void setC2(String c2) {
		C2 = c2;
	}
	public static String getChengShi() {
		return ChengShi;
	}
	public static void setChengShi(String chengShi) {
		ChengShi = chengShi;
	}
	public static String getPointNum() {
		return PointNum;
	}
	public static void setPointNum(String pointNum) {
		PointNum = pointNum;
	}
	public static String getCoutString() {
		return CoutString;
	}
	public static void setCoutString(String coutString) {
		CoutString = coutString;
	}
	public static String getCourse() {
		return Course;
	}
	public static void setCourse(String course) {
		Course = course;
	}
	public static String getJiaolian() {
		return Jiaolian;
	}
	public static void setJiaolian(String jiaolian) {
		Jiaolian = jiaolian;
	}
	public static String getJiaxiao() {
		return Jiaxiao;
	}
	public static void setJiaxiao(String jiaxiao) {
		Jiaxiao = jiaxiao;
	}
	public static String getCalendar() {
		return Calendar;
	}
	public static void setCalendar(String calendar) {
		Calendar = calendar;
	}
	public static String getHaoMa() {
		return HaoMa;
	}
	public static void setHaoMa(String haoMa) {
		HaoMa = haoMa;
	}
	/**
	 * Returns null until setLoginKey has been called, since the field has no initializer.
	 */
	public static String getLoginKey() {
		return LoginKey;
	}
	public static void setLoginKey(String loginKey) {
		LoginKey = loginKey;
	}
	public static String getCounty() {
		return County;
	}
	public static void setCounty(String county) {
		County = county;
	}
	public static String getCity() {
		return City;
	}
	public static void setCity(String city) {
		City = city;
	}
	public static String getTime() {
		return Time;
	}
	public static void setTime(String time) {
		Time = time;
	}
	public static String getKeMu() {
		return KeMu;
	}
	public static void setKeMu(String keMu) {
		KeMu = keMu;
	}
	public static String getXueKe() {
		return XueKe;
	}
	public static void setXueKe(String xueKe) {
		XueKe = xueKe;
	}
	public static String getTouXiang() {
		return TouXiang;
	}
	public static void setTouXiang(String touXiang) {
		TouXiang = touXiang;
	}
	public static String getName() {
		return Name;
	}
	public static void setName(String name) {
		Name = name;
	}
	public static String getFeiYong() {
		return FeiYong;
	}
	public static void setFeiYong(String feiYong) {
		FeiYong = feiYong;
	}
	public static String getYuYueBianHua() {
		return YuYueBianHua;
	}
	public static void setYuYueBianHua(String yuYueBianHua) {
		YuYueBianHua = yuYueBianHua;
	}
	/**
	 * Prints only the class, the identity hash and the default Object text. The data here is all
	 * static, so none of it is part of an instance or appears in this output.
	 */
	@Override
	public String toString() {
		return "LoginKey [getClass()=" + getClass() + ", hashCode()="
				+ hashCode() + ", toString()=" + super.toString() + "]";
	}
}
