/*
 * Holds one reply as five strings (id, name, logo, comm and time), each read and written through
 * its own getter and setter; nothing is parsed or checked, so time stays text and unset fields
 * read as null.
 */
package com.talnovex.ttjj.ttjjbean;

/** A reply under a comment. */
public class TcommBeanM {
    private String id;
    private String name;
    private String logo;
    private String comm;
    private String time;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getLogo() { return logo; }
    public void setLogo(String logo) { this.logo = logo; }
    public String getComm() { return comm; }
    public void setComm(String comm) { this.comm = comm; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
