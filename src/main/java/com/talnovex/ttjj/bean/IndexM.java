/*
 * An empty bean with no fields or methods.
 */
package com.talnovex.ttjj.bean;

public class IndexM {
}
