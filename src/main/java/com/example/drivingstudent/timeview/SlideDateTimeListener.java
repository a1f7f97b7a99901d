package com.example.drivingstudent.timeview;

import java.util.Date;

/**
 * 回调监听
 */
public abstract class SlideDateTimeListener {

    /**
     * 设置日期和时间触发回调的方法
     *
     * @param date 设置的日期和时间
     */
    public abstract void onDateTimeSet(Date date);


    /**
     * 取消触发的回调方法
     */
    public void onDateTimeCancel() {
    }

}
