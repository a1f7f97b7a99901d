/*
 * Describes one entry with eleven text values, among them longitude, atitude, starLevel, unitPrice
 * and distance. Every one is kept as a String, so any numeric meaning is left to the code that
 * reads it. The class declares no constructor, so Java supplies the implicit no-argument one.
 * Unlike most of the sibling result classes, an instance therefore starts with every field null
 * and is filled through the setters.
 */
package com.example.drivingstudent.result;

public class ResultMap {

    private String jiaolianID;
    private String jiaolianName;
    private String jiaolianImge;
    private String jiaxiaoName;
    /**
     * Coordinates are stored as text with no parsing or range check, so a malformed value only
     * shows up when some other code converts it.
     */
    private String longitude;
    private String atitude;
    private String starLevel;
    private String TrainCar;
    private String overbook;
    private String unitPrice;
    private String distance;
    public String getJiaolianID() {
        return jiaolianID;
    }
    public void setJiaolianID(String jiaolianID) {
        this.jiaolianID = jiaolianID;
    }

    public String getJiaolianName() {
        return jiaolianName;
    }
    public void setJiaolianName(String jiaolianName) {
        this.jiaolianName = jiaolianName;
    }
    public String getJiaolianImge() {
        return jiaolianImge;
    }
    public void setJiaolianImge(String jiaolianImge) {
        this.jiaolianImge = jiaolianImge;
    }
    public String getJiaxiaoName() {
        return jiaxiaoName;
    }
    public void setJiaxiaoName(String jiaxiaoName) {
        this.jiaxiaoName = jiaxiaoName;
    }

    public String getLongitude() {
        return longitude;
    }
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
    public String getAtitude() {
        return atitude;
    }
    public void setAtitude(String atitude) {
        this.atitude = atitude;
    }
    public String getStarLevel() {
        return starLevel;
    }
    public void setStarLevel(String starLevel) {
        this.starLevel = starLevel;
    }
    public String getTrainCar() {
        return TrainCar;
    }
    /**
     * The assignment works without this because the parameter trainCar and the field TrainCar
     * differ in case.
     */
    public void setTrainCar(String trainCar) {
        TrainCar = trainCar;
    }
    public String getOverbook() {
        return overbook;
    }
    public void setOverbook(String overbook) {
        this.overbook = overbook;
    }
    public String getUnitPrice() {
        return unitPrice;
    }
    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public String toString() {
        // Any field whose setter was never called prints as null, because a fresh instance from
        // the implicit constructor holds no values.
        return "ResultMap [jiaolianID=" + jiaolianID + ", jiaolianName="
                + jiaolianName + ", jiaolianImge=" + jiaolianImge
                + ", jiaxiaoName=" + jiaxiaoName + ", longitude="
                + longitude + ", atitude=" + atitude + ", starLevel="
                + starLevel + ", TrainCar=" + TrainCar + ", overbook="
                + overbook + ", unitPrice=" + unitPrice + ", distance="
                + distance + "]";
    }


}
