/*
 * Holds ten text values for one record in a mutable bean. The only constructor fills them all at
 * once, and the getters and setters then read or change each one. The class name begins with a
 * lowercase letter, and the fields Holdspull and Rn begin with capitals, but the accessors still
 * follow the usual get and set pattern. Every value is stored exactly as given, with no parsing or
 * checks, including longTime, pointNum and pointTime.
 */
package com.example.drivingstudent.result;

public class message {
    /**
     * Holdspull and Rn differ in case from their parameters holdspull and rn, so the setters and
     * the constructor can assign them without this.
     */
    private  String Holdspull;
    private String Rn;
    private String longTime;
    private String payStatus;
    private String pointNum;
    private String pointTime;
    private String pointType;
    private String pracClass;
    private String pracSub;
    private String studentName;
    public String getHoldspull() {
        return Holdspull;
    }
    public void setHoldspull(String holdspull) {
        Holdspull = holdspull;
    }
    public String getRn() {
        return Rn;
    }
    public void setRn(String rn) {
        Rn = rn;
    }
    public String getLongTime() {
        return longTime;
    }
    public void setLongTime(String longTime) {
        this.longTime = longTime;
    }
    public String getPayStatus() {
        return payStatus;
    }
    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
    }
    public String getPointNum() {
        return pointNum;
    }
    public void setPointNum(String pointNum) {
        this.pointNum = pointNum;
    }
    public String getPointTime() {
        return pointTime;
    }
    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }
    public String getPointType() {
        return pointType;
    }
    public void setPointType(String pointType) {
        this.pointType = pointType;
    }
    public String getPracClass() {
        return pracClass;
    }
    public void setPracClass(String pracClass) {
        this.pracClass = pracClass;
    }
    public String getPracSub() {
        return pracSub;
    }
    public void setPracSub(String pracSub) {
        this.pracSub = pracSub;
    }
    public String getStudentName() {
        return studentName;
    }
    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }
    @Override
    public String toString() {
        return "message [Holdspull=" + Holdspull + ", Rn=" + Rn
                + ", longTime=" + longTime + ", payStatus=" + payStatus
                + ", pointNum=" + pointNum + ", pointTime=" + pointTime
                + ", pointType=" + pointType + ", pracClass=" + pracClass
                + ", pracSub=" + pracSub + ", studentName=" + studentName + "]";
    }
    /**
     * This is the only constructor, so no instance can be made without arguments, and all ten
     * Strings must be supplied in declaration order; because every parameter has the same type,
     * swapped arguments still compile.
     */
    public message(String holdspull, String rn, String longTime,
                   String payStatus, String pointNum, String pointTime,
                   String pointType, String pracClass, String pracSub,
                   String studentName) {
        super();
        Holdspull = holdspull;
        Rn = rn;
        this.longTime = longTime;
        this.payStatus = payStatus;
        this.pointNum = pointNum;
        this.pointTime = pointTime;
        this.pointType = pointType;
        this.pracClass = pracClass;
        this.pracSub = pracSub;
        this.studentName = studentName;
    }

}
