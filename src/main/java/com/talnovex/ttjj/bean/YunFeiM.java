/*
 * Holds one freight value as a string, as received.
 */
package com.talnovex.ttjj.bean;

/** Freight of an order. */
public class YunFeiM {
    private String freight;

    public String getFreight() { return freight; }

    public void setFreight(String freight) { this.freight = freight; }
}
