/*
 * Keeps app-wide mutable static state that screens use to hand values to each other. This covers a
 * temporary role, uid and key, references to live activities, cart and logistics lists,
 * notification images and school info. Each value persists until some caller overwrites it.
 */
package com.talnovex.ttjj.share;

import com.talnovex.ttjj.activity.GaiMaFaHuoActivity;
import com.talnovex.ttjj.activity.SaleOrderDetailActivity;
import com.talnovex.ttjj.bean.CarListM;
import com.talnovex.ttjj.bean.WuLiuQuFenResultM;
import com.talnovex.ttjj.main_activity.MainActivity;
import com.talnovex.ttjj.ttjjbean.JJUserInfoM;

import java.util.ArrayList;
import java.util.List;

public class Params {
    // AES 初始向量
    public static String AES_IV = "SJYSCAPP";
    /**
     * Start as empty strings rather than null, so reads before any assignment return "".
     */
    public static String Temp_ROLE = "";
    public static String Temp_UID = "";
    public static String Temp_key = "";
    public static MainActivity Temp_MainActivity;
    /**
     * N101 to N106 are consecutive constants 101 through 106.
     */
    public static final int N101 = 101;
    public static final int N102 = 102;
    public static final int N103 = 103;
    public static final int N104 = 104;
    public static final int N105 = 105;
    public static final int N106 = 106;
    public static List<CarListM.ShoppingcartListsBean> Temp_CarPro;
    public static SaleOrderDetailActivity Temp_SaleOrderDetailActivity;
    public static GaiMaFaHuoActivity Temp_GaiMaFaHuoActivity;
    public static List<WuLiuQuFenResultM.ShippersBean> Temp_WuLiuList;
    /**
     * The only collection created eagerly; the other lists stay null until assigned, so readers
     * must check them first.
     */
    public static ArrayList<String> TongZhiImgs=new ArrayList<>();
    public static List<JJUserInfoM.DataBean.SchoolClassBean> Temp_SchoolInfo;

}
