/*
 * Holds one record of ten text values whose field names are written in Chinese characters, which
 * Java accepts as identifiers. The constructor fills all ten at once. Each field then has a getter
 * and a setter, named by putting get or set directly in front of the field name. Every value is a
 * String, and none is parsed or range-checked here.
 */
package com.example.drivingstudent.result;

public class ResultPingJia {
    /**
     * These characters have no upper or lower case, so the accessor names keep the field name
     * unchanged after the prefix: for example, get评论编号 reads 评论编号.
     */
    private String 评论编号;
    private String 学员编号;
    private String 评论内容;
    private String 评论时间;
    private String 教练评分;
    private String 是否实名;
    private String 驾校评分;
    private String 教练编号;
    private String 驾校编号;
    private String 预约编号;

    @Override
    public String toString() {
        return "ResultPingJia [评论编号=" + 评论编号 + ", 学员编号=" + 学员编号 + ", 评论内容="
                + 评论内容 + ", 评论时间=" + 评论时间 + ", 教练评分=" + 教练评分 + ", 是否实名="
                + 是否实名 + ", 驾校评分=" + 驾校评分 + ", 教练编号=" + 教练编号 + ", 驾校编号="
                + 驾校编号 + ", 预约编号=" + 预约编号 + "]";
    }

    /**
     * This is the only constructor, so all ten values must be given in field order; if two Strings
     * are passed in swapped positions, the code still compiles, because every parameter has the
     * same type.
     */
    public ResultPingJia(String 评论编号, String 学员编号, String 评论内容, String 评论时间,
                         String 教练评分, String 是否实名, String 驾校评分,
                         String 教练编号, String 驾校编号, String 预约编号) {
        super();
        this.评论编号 = 评论编号;
        this.学员编号 = 学员编号;
        this.评论内容 = 评论内容;
        this.评论时间 = 评论时间;
        this.教练评分 = 教练评分;
        this.是否实名 = 是否实名;
        this.驾校评分 = 驾校评分;
        this.教练编号 = 教练编号;
        this.驾校编号 = 驾校编号;
        this.预约编号 = 预约编号;
    }

    public String get评论编号() {
        return 评论编号;
    }

    public void set评论编号(String 评论编号) {
        this.评论编号 = 评论编号;
    }

    public String get学员编号() {
        return 学员编号;
    }

    public void set学员编号(String 学员编号) {
        this.学员编号 = 学员编号;
    }

    public String get评论内容() {
        return 评论内容;
    }

    public void set评论内容(String 评论内容) {
        this.评论内容 = 评论内容;
    }

    public String get评论时间() {
        return 评论时间;
    }

    public void set评论时间(String 评论时间) {
        this.评论时间 = 评论时间;
    }

    public String get教练评分() {
        return 教练评分;
    }

    public void set教练评分(String 教练评分) {
        this.教练评分 = 教练评分;
    }

    public String get是否实名() {
        return 是否实名;
    }

    public void set是否实名(String 是否实名) {
        this.是否实名 = 是否实名;
    }

    public String get驾校评分() {
        return 驾校评分;
    }

    public void set驾校评分(String 驾校评分) {
        this.驾校评分 = 驾校评分;
    }

    public String get教练编号() {
        return 教练编号;
    }

    public void set教练编号(String 教练编号) {
        this.教练编号 = 教练编号;
    }

    public String get驾校编号() {
        return 驾校编号;
    }

    public void set驾校编号(String 驾校编号) {
        this.驾校编号 = 驾校编号;
    }

    public String get预约编号() {
        return 预约编号;
    }

    public void set预约编号(String 预约编号) {
        this.预约编号 = 预约编号;
    }
}
