/*
 * Carries six text values for one record as a mutable bean. The constructor sets all of them, and
 * each can then be read or changed on its own. Its field list matches ResultTrainBeign exactly,
 * but the two are separate types and one cannot be passed where the other is expected.
 */
package com.example.drivingstudent.result;

public class ResultKaiShi {

    private String lianxID;
    private String startTime;
    private String overTime;
    private String lianxState;
    private String Studenttake;
    private String launch;


    @Override
    public String toString() {
        return "ResultKaiShi [lianxID=" + lianxID + ", startTime=" + startTime + ", overTime="
                + overTime + ", lianxState=" + lianxState + ", Studenttake=" + Studenttake
                + ", launch=" + launch + "]";
    }
    public String getLianxID() {
        return lianxID;
    }
    public void setLianxID(String lianxID) {
        this.lianxID = lianxID;
    }
    public String getStartTime() {
        return startTime;
    }
    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
    public String getOverTime() {
        return overTime;
    }
    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }
    public String getLianxState() {
        return lianxState;
    }
    public void setLianxState(String lianxState) {
        this.lianxState = lianxState;
    }
    public String getStudenttake() {
        return Studenttake;
    }
    public void setStudenttake(String studenttake) {
        // No this prefix is needed because the parameter name differs from the field Studenttake
        // only in the case of its first letter.
        Studenttake = studenttake;
    }
    public String getLaunch() {
        return launch;
    }
    public void setLaunch(String launch) {
        this.launch = launch;
    }
    /**
     * This is the only constructor, so no instance can be made without arguments, and the
     * arguments map to the fields in declaration order.
     */
    public ResultKaiShi(String lianxID, String startTime, String overTime,
                        String lianxState, String studenttake, String launch) {
        super();
        this.lianxID = lianxID;
        this.startTime = startTime;
        this.overTime = overTime;
        this.lianxState = lianxState;
        Studenttake = studenttake;
        this.launch = launch;
    }


}
