/*
 * Pairs two text values, image and coachDeal, in a mutable bean. The only constructor sets both,
 * and each can then be read or replaced on its own, with no check on either value.
 */
package com.example.drivingstudent.result;

public class ResultTuPian {

    private String image;
    private String coachDeal;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCoachDeal() {
        return coachDeal;
    }

    public void setCoachDeal(String coachDeal) {
        this.coachDeal = coachDeal;
    }


    public ResultTuPian(String image, String coachDeal) {
        super();
        this.image = image;
        this.coachDeal = coachDeal;
    }

    @Override
    public String toString() {
        return "ResultTuPian [image=" + image + ", coachDeal=" + coachDeal + "]";
    }



}
