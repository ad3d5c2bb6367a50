package com.talnovex.ttjj.tongzhi;

/**
 * 通知发放 as a school (role 4): targets are its teachers.
 */
public class XueXiaoTongZhiFaFangActivity extends ShengTongZhiFaFangActivity {

    @Override
    protected Class<?> getTargetActivity() {
        return TongZhi_GetNianJiJiActivity.class;
    }
}
