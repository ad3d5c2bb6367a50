package com.talnovex.ttjj.tongzhi;

/**
 * 通知发放 as a city bureau (role 6): targets are county bureaus.
 */
public class ShiTongZhiFaFangActivity extends ShengTongZhiFaFangActivity {

    @Override
    protected Class<?> getTargetActivity() {
        return TongZhi_GetXianJiActivity.class;
    }
}
