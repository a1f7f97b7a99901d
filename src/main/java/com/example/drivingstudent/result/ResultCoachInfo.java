/*
 * Carries the detail record for one coach as 24 text fields. They cover identity, pricing, school,
 * credentials, vehicle and motorcycle data, plus two ids. Every field is a String, so values that
 * look numeric, such as price, star level, counts and rate, are never parsed or checked here;
 * whoever reads them must convert them and handle bad text. No no-argument constructor is
 * declared, so an instance is built only through the all-field constructor, and each field can
 * later be replaced through its setter. toString prints every field and shows null for any that
 * was given null.
 */
package com.example.drivingstudent.result;

public class ResultCoachInfo{
	/**
	 * Capitalised fields such as this one, QualificationCode, Coachcertificate and SchoolId are
	 * assigned in setters and the constructor without this. That works only because each parameter
	 * name differs in its first letter. Renaming a parameter to match its field would make the
	 * assignment a self-assignment and leave the field unset.
	 */
	private String Drivingid;
	private String coachNumber;   //教练编号
	private String coachName;  //教练名字
	private String coachIamge;  //教练头像
	/**
	 * Held as text, so a value such as "120" or "120.5" is stored exactly as given, and any
	 * arithmetic needs parsing by the caller.
	 */
	private String unitPrice;  //教练单价
	private String teachModels;  //教练授教车型
	private String starLlevel;  //教练星级
	private String drivingSchool; //教练所属驾校
	private String vehicleNumber;  //教练车车辆数
	private String schoolAge;  //驾龄
	private String QualificationCode;  //从业资格证号
	private String Coachcertificate;  //教练证号
	private String drivinglicence;  //教练车牌照
	private String license;  //教练牌证
	private String vehiclePhotos;  //教练车照片
	/**
	 * Kept as raw text like the other figures; no range or format is enforced, so a rate outside
	 * any sensible bound is stored unchanged.
	 */
	private String passingrate;
	private String trainingCars;  // 教学培训车
	private String subjects; //  科目开课
	private String contactphone;  // 驾校联系电话
	private String motorcycleType; //   摩托车型号
	private String plateNumber; // 摩托车牌号
	private String accomplish; //  完成进度
	private String carPrice;  // 摩托车价标
	private String SchoolId;
	
	/**
	 * Accessors follow JavaBeans naming, so the property read by getDrivingid is drivingid even
	 * though the field name starts with a capital letter.
	 */
	public String getDrivingid() {
		return Drivingid;
	}
	public void setDrivingid(String drivingid) {
		Drivingid = drivingid;
	}
	public String getCoachNumber() {
		return coachNumber;
	}
	public void setCoachNumber(String coachNumber) {
		this.coachNumber = coachNumber;
	}
	public String getCoachName() {
		return coachName;
	}
	public void setCoachName(String coachName) {
		this.coachName = coachName;
	}
	public String getCoachIamge() {
		return coachIamge;
	}
	public void setCoachIamge(String coachIamge) {
		this.coachIamge = coachIamge;
	}
	public String getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(String unitPrice) {
		this.unitPrice = unitPrice;
	}
	public String getTeachModels() {
		return teachModels;
	}
	public void setTeachModels(String teachModels) {
		this.teachModels = teachModels;
	}
	public String getStarLlevel() {
		return starLlevel;
	}
	public void setStarLlevel(String starLlevel) {
		this.starLlevel = starLlevel;
	}
	public String getDrivingSchool() {
		return drivingSchool;
	}
	public void setDrivingSchool(String drivingSchool) {
		this.drivingSchool = drivingSchool;
	}
	public String getVehicleNumber() {
		return vehicleNumber;
	}
	public void setVehicleNumber(String vehicleNumber) {
		this.vehicleNumber = vehicleNumber;
	}
	public String getSchoolAge() {
		return schoolAge;
	}
	public void setSchoolAge(String schoolAge) {
		this.schoolAge = schoolAge;
	}
	public String getQualificationCode() {
		return QualificationCode;
	}
	public void setQualificationCode(String qualificationCode) {
		QualificationCode = qualificationCode;
	}
	public String getCoachcertificate() {
		return Coachcertificate;
	}
	public void setCoachcertificate(String coachcertificate) {
		Coachcertificate = coachcertificate;
	}
	public String getDrivinglicence() {
		return drivinglicence;
	}
	public void setDrivinglicence(String drivinglicence) {
		this.drivinglicence = drivinglicence;
	}
	public String getLicense() {
		return license;
	}
	public void setLicense(String license) {
		this.license = license;
	}
	public String getVehiclePhotos() {
		return vehiclePhotos;
	}
	public void setVehiclePhotos(String vehiclePhotos) {
		this.vehiclePhotos = vehiclePhotos;
	}
	public String getPassingrate() {
		return passingrate;
	}
	public void setPassingrate(String passingrate) {
		this.passingrate = passingrate;
	}
	public String getTrainingCars() {
		return trainingCars;
	}
	public void setTrainingCars(String trainingCars) {
		this.trainingCars = trainingCars;
	}
	public String getSubjects() {
		return subjects;
	}
	public void setSubjects(String subjects) {
		this.subjects = subjects;
	}
	public String getContactphone() {
		return contactphone;
	}
	public void setContactphone(String contactphone) {
		this.contactphone = contactphone;
	}
	public String getMotorcycleType() {
		return motorcycleType;
	}
	public void setMotorcycleType(String motorcycleType) {
		this.motorcycleType = motorcycleType;
	}
	public String getPlateNumber() {
		return plateNumber;
	}
	public void setPlateNumber(String plateNumber) {
		this.plateNumber = plateNumber;
	}
	public String getAccomplish() {
		return accomplish;
	}
	public void setAccomplish(String accomplish) {
		this.accomplish = accomplish;
	}
	public String getCarPrice() {
		return carPrice;
	}
	public void setCarPrice(String carPrice) {
		this.carPrice = carPrice;
	}
	public String getSchoolId() {
		return SchoolId;
	}
	public void setSchoolId(String schoolId) {
		SchoolId = schoolId;
	}
	@Override
	public String toString() {
		// Builds one bracketed line that lists all 24 fields in declaration order. The fields are
		// listed by hand, so a new field must be added here as well or it will not appear.
		return "ResultCoachInfo [Drivingid=" + Drivingid + ", coachNumber="
				+ coachNumber + ", coachName=" + coachName + ", coachIamge="
				+ coachIamge + ", unitPrice=" + unitPrice + ", teachModels="
				+ teachModels + ", starLlevel=" + starLlevel
				+ ", drivingSchool=" + drivingSchool + ", vehicleNumber="
				+ vehicleNumber + ", schoolAge=" + schoolAge
				+ ", QualificationCode=" + QualificationCode
				+ ", Coachcertificate=" + Coachcertificate + ", drivinglicence="
				+ drivinglicence + ", license=" + license + ", vehiclePhotos="
				+ vehiclePhotos + ", passingrate=" + passingrate
				+ ", trainingCars=" + trainingCars + ", subjects=" + subjects
				+ ", contactphone=" + contactphone + ", motorcycleType="
				+ motorcycleType + ", plateNumber=" + plateNumber
				+ ", accomplish=" + accomplish + ", carPrice=" + carPrice
				+ ", SchoolId=" + SchoolId + "]";
	}
	/**
	 * Takes all 24 values in field declaration order. Every parameter is a String, so swapping two
	 * arguments still compiles; passing coachName where coachNumber belongs, for example, silently
	 * stores each value in the other's field. Callers must match positions exactly.
	 */
	public ResultCoachInfo(String drivingid, String coachNumber,
			String coachName, String coachIamge, String unitPrice,
			String teachModels, String starLlevel, String drivingSchool,
			String vehicleNumber, String schoolAge, String qualificationCode,
			String coachcertificate, String drivinglicence, String license,
			String vehiclePhotos, String passingrate, String trainingCars,
			String subjects, String contactphone, String motorcycleType,
			String plateNumber, String accomplish, String carPrice,
			String schoolId) {
		// Explicit call to Object's constructor; removing it changes nothing, because the same
		// call happens implicitly.
		super();
		Drivingid = drivingid;
		this.coachNumber = coachNumber;
		this.coachName = coachName;
		this.coachIamge = coachIamge;
		this.unitPrice = unitPrice;
		this.teachModels = teachModels;
		this.starLlevel = starLlevel;
		this.drivingSchool = drivingSchool;
		this.vehicleNumber = vehicleNumber;
		this.schoolAge = schoolAge;
		QualificationCode = qualificationCode;
		Coachcertificate = coachcertificate;
		this.drivinglicence = drivinglicence;
		this.license = license;
		this.vehiclePhotos = vehiclePhotos;
		this.passingrate = passingrate;
		this.trainingCars = trainingCars;
		this.subjects = subjects;
		this.contactphone = contactphone;
		this.motorcycleType = motorcycleType;
		this.plateNumber = plateNumber;
		this.accomplish = accomplish;
		this.carPrice = carPrice;
		SchoolId = schoolId;
	}
	
}
