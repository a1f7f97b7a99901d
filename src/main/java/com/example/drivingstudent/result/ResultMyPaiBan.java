/*
 * Holds one record of six values as a mutable bean: two int fields, one double and three Strings.
 * The constructor sets them together, and each is then read or replaced on its own. Nothing is
 * validated, so zero or negative numbers are stored as given.
 */
package com.example.drivingstudent.result;

public class ResultMyPaiBan {

    private int arrangeId;
    private String pointTime;
    private int orderTime;
    private String Holdsto;
    /**
     * As a double, an amount such as 0.1 is kept as a binary fraction, so adding 0.1 and 0.2 gives
     * 0.30000000000000004 rather than exactly 0.3.
     */
    private double money;
    private String exerciSesubject;

    public int getArrangeId() {
        return arrangeId;
    }
    public void setArrangeId(int arrangeId) {
        this.arrangeId = arrangeId;
    }
    public String getPointTime() {
        return pointTime;
    }
    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }
    public int getOrderTime() {
        return orderTime;
    }
    public void setOrderTime(int orderTime) {
        this.orderTime = orderTime;
    }
    public String getHoldsto() {
        return Holdsto;
    }
    public void setHoldsto(String holdsto) {
        Holdsto = holdsto;
    }
    public double getMoney() {
        return money;
    }
    public void setMoney(double money) {
        this.money = money;
    }
    public String getExerciSesubject() {
        return exerciSesubject;
    }
    public void setExerciSesubject(String exerciSesubject) {
        this.exerciSesubject = exerciSesubject;
    }


    @Override
    public String toString() {
        return "ResultMyPaiBan [arrangeId=" + arrangeId + ", pointTime="
                + pointTime + ", orderTime=" + orderTime + ", Holdsto="
                + Holdsto + ", money=" + money + ", exerciSesubject="
                + exerciSesubject + "]";
    }
    /**
     * This is the only constructor, and it takes the arguments in field order; the parameter
     * holdsto fills the field Holdsto.
     */
    public ResultMyPaiBan(int arrangeId, String pointTime, int orderTime,
                          String holdsto, double money, String exerciSesubject) {
        super();
        this.arrangeId = arrangeId;
        this.pointTime = pointTime;
        this.orderTime = orderTime;
        Holdsto = holdsto;
        this.money = money;
        this.exerciSesubject = exerciSesubject;
    }



}
