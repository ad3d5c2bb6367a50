package com.talnovex.ttjj.tongzhi;

/**
 * 通知发放 as a teacher: targets are the students of the teacher's classes.
 */
public class JiaoShiTongZhiFaFangActivity extends ShengTongZhiFaFangActivity {

    @Override
    protected Class<?> getTargetActivity() {
        return TongZhi_GetXueShengListctivity.class;
    }
}
