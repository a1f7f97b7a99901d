/*
 * Groups three text values into one mutable bean. The constructor sets them together, and each is
 * then read or replaced on its own, with no check on what is stored.
 */
package com.example.drivingstudent.result;

public class ResultPinJia {

    private String coachline;
    private String borderline;
    private String content;


    @Override
    public String toString() {
        return "ResultPinJia [coachline=" + coachline + ", borderline="
                + borderline + ", content=" + content + "]";
    }


    public String getCoachline() {
        return coachline;
    }


    public void setCoachline(String coachline) {
        this.coachline = coachline;
    }


    public String getBorderline() {
        return borderline;
    }


    public void setBorderline(String borderline) {
        this.borderline = borderline;
    }


    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }


    /**
     * Because this constructor is declared, there is no no-argument form; the arguments fill
     * coachline, borderline and content, in that order.
     */
    public ResultPinJia(String coachline, String borderline, String content) {
        super();
        this.coachline = coachline;
        this.borderline = borderline;
        this.content = content;
    }




}
