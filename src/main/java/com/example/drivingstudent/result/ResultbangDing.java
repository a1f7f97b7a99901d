/*
 * Keeps fourteen text values in static fields, with static getters and setters, so there is a
 * single copy per loaded class rather than one per object. A setter call anywhere replaces the
 * value that every later reader in the program sees, and that value stays until it is set again.
 * Before any setter runs, each getter returns null. The class declares no instance state, so
 * creating an instance stores nothing.
 */
package com.example.drivingstudent.result;

public class ResultbangDing {
    /**
     * Every field here is static, like this one, so the class holds only one set of values at a
     * time; storing a second record overwrites the first.
     */
    private static String Studentid;
    private static String StudentName;
    private static String StudentSex;
    private static String dentityCard;
    private static String drivingSchool;
    private static String coachName;
    private static String forModels;
    private static String subjectOne;
    private static String subjectTwo;
    private static String subjectThree;
    private static String payments;
    private static String province;
    private static String city;
    private static String applyTame;
    /**
     * The getters and setters are static, so they are called on the class name and need no
     * instance.
     */
    public static String getStudentid() {
        return Studentid;
    }
    public static void setStudentid(String studentid) {
        Studentid = studentid;
    }
    public static String getStudentName() {
        return StudentName;
    }
    public static void setStudentName(String studentName) {
        StudentName = studentName;
    }
    public static String getStudentSex() {
        return StudentSex;
    }
    public static void setStudentSex(String studentSex) {
        StudentSex = studentSex;
    }
    public static String getDentityCard() {
        return dentityCard;
    }
    public static void setDentityCard(String dentityCard) {
        ResultbangDing.dentityCard = dentityCard;
    }
    public static String getDrivingSchool() {
        return drivingSchool;
    }
    public static void setDrivingSchool(String drivingSchool) {
        ResultbangDing.drivingSchool = drivingSchool;
    }
    public static String getCoachName() {
        return coachName;
    }
    public static void setCoachName(String coachName) {
        ResultbangDing.coachName = coachName;
    }
    public static String getForModels() {
        return forModels;
    }
    public static void setForModels(String forModels) {
        ResultbangDing.forModels = forModels;
    }
    public static String getSubjectOne() {
        return subjectOne;
    }
    public static void setSubjectOne(String subjectOne) {
        ResultbangDing.subjectOne = subjectOne;
    }
    public static String getSubjectTwo() {
        return subjectTwo;
    }
    public static void setSubjectTwo(String subjectTwo) {
        ResultbangDing.subjectTwo = subjectTwo;
    }
    public static String getSubjectThree() {
        return subjectThree;
    }
    public static void setSubjectThree(String subjectThree) {
        ResultbangDing.subjectThree = subjectThree;
    }
    public static String getPayments() {
        return payments;
    }
    public static void setPayments(String payments) {
        ResultbangDing.payments = payments;
    }
    public static String getProvince() {
        return province;
    }
    public static void setProvince(String province) {
        ResultbangDing.province = province;
    }
    public static String getCity() {
        return city;
    }
    public static void setCity(String city) {
        ResultbangDing.city = city;
    }
    public static String getApplyTame() {
        return applyTame;
    }
    public static void setApplyTame(String applyTame) {
        ResultbangDing.applyTame = applyTame;
    }
    @Override
    public String toString() {
        // This method reads none of the static fields. It prints the runtime class, the identity
        // hash code, and Object's own toString text, which joins the class name to that hash
        // written in hexadecimal.
        return "ResultbangDing [getClass()=" + getClass() + ", hashCode()="
                + hashCode() + ", toString()=" + super.toString() + "]";
    }

}
