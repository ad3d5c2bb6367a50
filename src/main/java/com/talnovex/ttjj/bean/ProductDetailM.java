package com.talnovex.ttjj.bean;

/** Result of a cart change. */
public class ProductDetailM {
    private String msg;

    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
}
