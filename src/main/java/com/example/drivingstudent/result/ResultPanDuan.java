/*
 * Bundles four text values for one record. The constructor sets them together, and each is then
 * read or replaced on its own. Nothing is validated or converted.
 */
package com.example.drivingstudent.result;

public class ResultPanDuan {

    /**
     * The capitalised names Drivingid and Paymentsituation differ from their lowercase constructor
     * and setter parameters, so those assignments need no this prefix.
     */
    private String Drivingid;
    private String coachid;
    private String Paymentsituation;
    private String enrollmentStatus;


    public String getDrivingid() {
        return Drivingid;
    }
    public void setDrivingid(String drivingid) {
        Drivingid = drivingid;
    }
    public String getCoachid() {
        return coachid;
    }
    public void setCoachid(String coachid) {
        this.coachid = coachid;
    }
    public String getPaymentsituation() {
        return Paymentsituation;
    }
    public void setPaymentsituation(String paymentsituation) {
        Paymentsituation = paymentsituation;
    }
    public String getEnrollmentStatus() {
        return enrollmentStatus;
    }
    public void setEnrollmentStatus(String enrollmentStatus) {
        this.enrollmentStatus = enrollmentStatus;
    }


    @Override
    public String toString() {
        return "ResultPanDuan [Drivingid=" + Drivingid + ", coachid=" + coachid
                + ", Paymentsituation=" + Paymentsituation
                + ", enrollmentStatus=" + enrollmentStatus + "]";
    }
    /**
     * This is the only constructor, so every instance needs all four values, given in this order.
     */
    public ResultPanDuan(String drivingid, String coachid,
                         String paymentsituation, String enrollmentStatus) {
        super();
        Drivingid = drivingid;
        this.coachid = coachid;
        Paymentsituation = paymentsituation;
        this.enrollmentStatus = enrollmentStatus;
    }


}
