/*
 * Groups a list of CarListInfo rows under one title; the bean stores and returns the given list
 * reference as is, without null checks.
 */
package cn.zaldarix.createshare.Model;

import java.util.ArrayList;

public class CarListDataInfo {
    private ArrayList<CarListInfo> list;
    private String title;

    public ArrayList<CarListInfo> getList() {
        return list;
    }

    public void setList(ArrayList<CarListInfo> list) {
        this.list = list;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
