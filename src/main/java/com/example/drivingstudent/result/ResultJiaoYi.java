/*
 * Holds one record of seven values as a mutable bean: four text fields and three numbers. The
 * constructor fills every value at once, and the getters and setters then read or replace each one
 * on its own. No value is checked or converted, so whatever the caller passes is stored and
 * returned unchanged, including null text.
 */
package com.example.drivingstudent.result;

public class ResultJiaoYi {

    private String relation;
    private String practice;
    /**
     * Holds whole numbers only, as gratuity does, while outlay is the one value in this record
     * that can hold a fraction.
     */
    private int expenses;
    private int gratuity;
    private double outlay;
    private String trainingClass;
    private String longtrain;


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

    public int getExpenses() {
        return expenses;
    }

    public void setExpenses(int expenses) {
        this.expenses = expenses;
    }

    public int getGratuity() {
        return gratuity;
    }

    public void setGratuity(int gratuity) {
        this.gratuity = gratuity;
    }

    public double getOutlay() {
        return outlay;
    }

    public void setOutlay(double outlay) {
        this.outlay = outlay;
    }

    public String getTrainingClass() {
        return trainingClass;
    }

    public void setTrainingClass(String trainingClass) {
        this.trainingClass = trainingClass;
    }

    public String getLongtrain() {
        return longtrain;
    }

    public void setLongtrain(String longtrain) {
        this.longtrain = longtrain;
    }

    @Override
    public String toString() {
        // Concatenation prints a null text field as the word null and prints the double in Java's
        // default form, so an outlay of 12 appears as outlay=12.0.
        return "ResultJiaoYi [relation=" + relation + ", practice=" + practice + ", expenses="
                + expenses + ", gratuity=" + gratuity + ", outlay=" + outlay + ", trainingClass="
                + trainingClass + ", longtrain=" + longtrain + "]";
    }
    /**
     * This is the only constructor, so Java adds no implicit no-argument one, and every instance
     * must be built with all seven values in this order.
     */
    public ResultJiaoYi(String relation, String practice, int expenses, int gratuity, double outlay,
                        String trainingClass, String longtrain) {
        super();
        this.relation = relation;
        this.practice = practice;
        this.expenses = expenses;
        this.gratuity = gratuity;
        this.outlay = outlay;
        this.trainingClass = trainingClass;
        this.longtrain = longtrain;
    }

}
