package com.talnovex.ttjj.bean;

public class YunFeiM {
}
