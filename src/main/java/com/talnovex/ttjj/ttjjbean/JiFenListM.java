/*
 * Wraps a list of points entries, each with a time, an amount inte and a flag, all as strings.
 */
package com.talnovex.ttjj.ttjjbean;

import java.util.List;

/** Points history. */
public class JiFenListM {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    public static class DataBean {
        private String time;
        private String inte;
        /**
         * flag is text only; its values are not restricted here, so readers compare strings.
         */
        private String flag;

        public String getTime() { return time; }
        public void setTime(String time) { this.time = time; }
        public String getInte() { return inte; }
        public void setInte(String inte) { this.inte = inte; }
        public String getFlag() { return flag; }
        public void setFlag(String flag) { this.flag = flag; }
    }
}
