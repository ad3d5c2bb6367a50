/*
 * Holds one carousel slide as three strings, a type, the slide id and a URL, with no logic of its
 * own.
 */
package com.talnovex.ttjj.lunboadapter;

/** Carousel slide. */
public class SliderInfoM {
    private String type;
    private String sliderId;
    private String url;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSliderId() { return sliderId; }
    public void setSliderId(String sliderId) { this.sliderId = sliderId; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
