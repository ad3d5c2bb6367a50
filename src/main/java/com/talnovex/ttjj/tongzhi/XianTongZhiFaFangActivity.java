package com.talnovex.ttjj.tongzhi;

/**
 * 通知发放 as a county or township bureau (role 5 or 8): targets are schools.
 */
public class XianTongZhiFaFangActivity extends ShengTongZhiFaFangActivity {

    @Override
    protected Class<?> getTargetActivity() {
        return TongZhi_GetXueXiaoJiActivity.class;
    }
}
