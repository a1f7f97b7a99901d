/*
 * Holds one record of six text values. The constructor sets them all, and each is then read or
 * changed on its own. Its first five field names match ResultJiaoYi, but here expenses, gratuity
 * and outlay are Strings rather than numbers. Values therefore pass through without parsing, and a
 * non-numeric string is stored as readily as a number.
 */
package com.example.drivingstudent.result;

public class ResultPayRecord {

    private String relation;
    private String practice;
    private String expenses;
    private String gratuity;
    private String outlay;
    private String paymenTame;

    public String getRelation() {
        return relation;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }

    public String getPractice() {
        return practice;
    }

    public void setPractice(String practice) {
        this.practice = practice;
    }

    public String getExpenses() {
        return expenses;
    }

    public void setExpenses(String expenses) {
        this.expenses = expenses;
    }

    public String getGratuity() {
        return gratuity;
    }

    public void setGratuity(String gratuity) {
        this.gratuity = gratuity;
    }

    public String getOutlay() {
        return outlay;
    }

    public void setOutlay(String outlay) {
        this.outlay = outlay;
    }

    public String getPaymenTame() {
        return paymenTame;
    }

    public void setPaymenTame(String paymenTame) {
        this.paymenTame = paymenTame;
    }

    /**
     * This is the only constructor, and it takes every value as text, so an int from ResultJiaoYi
     * such as 150 must be turned into the string "150" before it is passed here.
     */
    public ResultPayRecord(String relation, String practice, String expenses,
                           String gratuity, String outlay, String paymenTame) {
        super();
        this.relation = relation;
        this.practice = practice;
        this.expenses = expenses;
        this.gratuity = gratuity;
        this.outlay = outlay;
        this.paymenTame = paymenTame;
    }

    @Override
    public String toString() {
        return "ResultPayRecord [relation=" + relation + ", practice="
                + practice + ", expenses=" + expenses + ", gratuity="
                + gratuity + ", outlay=" + outlay + ", paymenTame="
                + paymenTame + "]";
    }



}
