/*
 * Parses a course list into beans that each hold only a course name, which KeChengAdapter shows
 * one per row.
 */
package com.talnovex.ttjj.bean;

import java.util.List;

/** Course list. */
public class KeChengListM {
    private List<ListBean> list;

    public List<ListBean> getList() { return list; }
    public void setList(List<ListBean> list) { this.list = list; }

    public static class ListBean {
        private String courseName;

        public String getCourseName() { return courseName; }
        public void setCourseName(String courseName) { this.courseName = courseName; }
    }
}
