/*
 * An empty outer class with an empty static nested ShippersBean.
 */
package com.talnovex.ttjj.bean;

public class WuLiuQuFenResultM {
    public static class ShippersBean {
    }
}
