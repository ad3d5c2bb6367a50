package com.talnovex.ttjj.desutil;

import java.io.IOException;

/*
* 自定义异常
*/
public class CEStreamExhausted extends IOException {
}
