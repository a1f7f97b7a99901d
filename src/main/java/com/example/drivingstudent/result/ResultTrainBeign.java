/*
 * Carries six text values for one record as a mutable bean. The constructor fills them, and each
 * is afterwards read or changed on its own. Its fields, accessors and constructor order match
 * ResultKaiShi exactly; only the class name and the label printed by toString differ. Code that
 * moves data between the two types must therefore copy it field by field.
 */
package com.example.drivingstudent.result;

public class ResultTrainBeign {

    private String lianxID;
    private String startTime;
    private String overTime;
    private String lianxState;
    private String Studenttake;
    private String launch;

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
        // The field Studenttake and the parameter studenttake differ in case, which is why the
        // assignment needs no this.
        Studenttake = studenttake;
    }
    public String getLaunch() {
        return launch;
    }
    public void setLaunch(String launch) {
        this.launch = launch;
    }

    @Override
    public String toString() {
        return "ResultTrainBeign [lianxID=" + lianxID + ", startTime="
                + startTime + ", overTime=" + overTime + ", lianxState="
                + lianxState + ", Studenttake=" + Studenttake + ", launch="
                + launch + "]";
    }
    /**
     * This is the sole constructor, and all six parameters are Strings, so the compiler cannot
     * catch arguments given in the wrong order.
     */
    public ResultTrainBeign(String lianxID, String startTime, String overTime,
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
