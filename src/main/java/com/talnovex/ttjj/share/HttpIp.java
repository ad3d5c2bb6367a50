/*
 * Holds the server address and every API endpoint as public static strings that the whole app
 * reads. BaseImgPath comes from the ttjj.server system property, or a default host when the
 * property is unset. It is also the prefix for image paths. BaseIp appends the API handler path to
 * it, and each endpoint is BaseIp with an action name ending in ".rm" appended directly. All
 * values are built once when the class initializes. Reassigning BaseImgPath or BaseIp afterwards
 * leaves the derived endpoint strings unchanged. Some names resolve to the same URL, such as Task
 * and MyYeJi, or MyDaiLi and JingXiaoShangList.
 */
package com.talnovex.ttjj.share;

import com.yolanda.nohttp.RequestMethod;

public class HttpIp {
    /**
     * POST and GET re-export NoHttp's request methods so callers can pass HttpIp.POST to
     * NoHttp.createStringRequest, as the conversation list screen does with HttpIp.BaseIp.
     */
    public static RequestMethod POST = RequestMethod.POST;
    public static RequestMethod GET = RequestMethod.GET;
    /**
     * Read once at class load, so the ttjj.server property must be set before HttpIp is first
     * touched. Image URLs are formed by plain concatenation: a logo value "/a.png" becomes the
     * server root followed by "/a.png".
     */
    public static String BaseImgPath = System.getProperty("ttjj.server", "http://app.example");
    //IP
    public static String BaseIp = BaseImgPath + "/api/ServicesApi.ashx";
    //商城分类
    public static String ShangChengFenLei = BaseIp + "brand_goods_show.rm";
    //登陆接口
    public static String Login = BaseIp + "login_sub.rm";
    //产品详情
    public static String ProductDetail = BaseIp + "brand_goods_details.rm";
    //我的等级查询
    public static String MyLevel = BaseIp + "my_viplevel.rm";
    //加入购物车
    public static String AddCar = BaseIp + "add_shoppingcart.rm";
    //积分商城分类
    public static String JiFenShangChengFenLei = BaseIp + "point_goods_data.rm";
    //积分商城详情
    public static String JiFenProductDetail = BaseIp + "point_goods_details.rm";
    //购物车列表
    public static String CarList = BaseIp + "shoppingcart_data.rm";
    //删除购物车
    public static String DelCar = BaseIp + "del_shoppingcartgoods_sub.rm";
    //首页数据
    public static String IndexData = BaseIp + "index_generalmsg_data.rm";
    //视频分类
    public static String ShiPinTypeList = BaseIp + "video_type_list.rm";
    //图文分类
    public static String TuWenKu = BaseIp + "image_type_list.rm";
    //视频列表
    public static String ShiPinList = BaseIp + "video_list.rm";
    //图文列表
    public static String TuWenList = BaseIp + "image_list.rm";
    //视频详情
    public static String ShiPinDetail = BaseIp + "video_data.rm";
    //新人必看分类
    public static String XinRenBiKanType = BaseIp + "presentation_type_list.rm";
    //新人必看列表
    public static String XinRenList = BaseIp + "presentation_list.rm";
    //新人必看详情
    public static String XinRenDetail = BaseIp + "presentation_data.rm";
    //素材上传
    public static String SuCaiUpload = BaseIp + "uploading_fodder_sub.rm";
    //朋友圈动态
    public static String PengYouQuan = BaseIp + "dynamic_list.rm";
    //朋友圈轮播图
    public static String FriendLunBo = BaseIp + "dynamic_slider_data.rm";
    //朋友圈动态详情
    public static String DongTaiDetail = BaseIp + "dynamic_data.rm";
    //点赞列表
    public static String ZanList = BaseIp + "praise_data.rm";
    //我的业绩
    public static String MyYeJi = BaseIp + "myperformance_details.rm";
    //订单列表
    public static String OrderList = BaseIp + "sellerOrBuyer_order_list.rm";
    //订单详情
    public static String OrderDetail = BaseIp + "order_details_data.rm";
    //确认收货
    public static String QueRenShouHuo = BaseIp + "confirm_receive_sub.rm";
    //物流列表
    public static String WuLiuList = BaseIp + "orderbus_logistics.rm";
    //销售发货
    public static String FaHuo = BaseIp + "order_bindingboxqrcode_sub.rm";
    //销售接收订单
    public static String SaleJieShou = BaseIp + "accept_order_sub.rm";
    //确认下单
    public static String QueRenOrder = BaseIp + "affirm_order_sub.rm";
    //驳回上级订单
    public static String BoHui = BaseIp + "reject_cause_sub.rm";
    //个人中心信息
    public static String UserIofo = BaseIp + "user_centre_data.rm";
    //修改密码
    public static String ChangePwd = BaseIp + "update_pwd_sub.rm";
    //修改昵称
    public static String ChangeName = BaseIp + "update_nickname_sub.rm";
    //绑定银行卡微信支付宝
    public static String BindAll = BaseIp + "binding_thirdparty_sub.rm";
    //地址列表
    public static String AddressList = BaseIp + "my_address_data.rm";
    //设置默认地址
    public static String MoRenAddress = BaseIp + "set_address_sub.rm";
    //删除地址
    public static String DelAddress = BaseIp + "del_address_sub.rm";
    //编辑地址
    public static String EditAddress = BaseIp + "edit_address_sub.rm";
    //添加地址
    public static String AddAddress = BaseIp + "add_address_sub.rm";
    //普通商品订单提交
    public static String SubmitOrder = BaseIp + "pay_order_sub.rm";
    //洋一购商品订单提交
    public static String YYGSubmit = BaseIp + "yyg_order_sub.rm";
    //限时购订单提交
    public static String XSGSubmit = BaseIp + "rushpurchase_order_sub.rm";
    //团购订单提交
    public static String TGSubmit = BaseIp + "groupon_order_sub.rm";
    //运费
    public static String YunFei = BaseIp + "freight_total_sub.rm";
    //综合搜索
    public static String AllSearch = BaseIp + "search_history_data.rm";
    //消息
    public static String ShouYeMsg = BaseIp + "msg_data.rm";
    //规则说明
    public static String GuiZe = BaseIp + "help_center.rm";
    //注册
    public static String ZhuCe = BaseIp + "register_sub.rm";
    //注册获取验证码
    public static String GetV = BaseIp + "identify_get.rm";
    //获取验证码根据忘记
    public static String GetVByWangJi = BaseIp + "identify_getbyforget.rm";
    //忘记密码
    public static String WangJiMiMa = BaseIp + "pwd_forget_sub.rm";
    //二维码查询
    public static String ErWeiMaChaXun = BaseIp + "synthesize_san_sub.rm";
    //防伪获取积分
    public static String FangWeiJiFen = BaseIp + "scan_antifake_gainpoints_sub.rm";
    //积分流水
    public static String JiFenList = BaseIp + "user_points_list.rm";
    //升级申请
    public static String ShengJi = BaseIp + "upgrade_dl_sub.rm";
    //经销商列表
    public static String JingXiaoShangList = BaseIp + "my_dealer_list.rm";
    //经销商详情
    public static String JingXiaoShangDetail = BaseIp + "mydealer_details.rm";
    //修改头像
    public static String ChangeHead = BaseIp + "update_head_sub.rm";
    //发放奖励
    public static String FaFangJiangLi = BaseIp + "bonus_send_sub.rm";
    //对账列表
    public static String DuiZHangList = BaseIp + "sale_bill_check_list.rm";
    //我的邀请列表
    public static String MyYaoQingList = BaseIp + "myinvite_list.rm";
    //等级
    public static String DengJi = BaseIp + "viplevel_list.rm";
    //我的奖励
    public static String JiangLiWoDe = BaseIp + "accept_bonus_list.rm";
    //我奖励的
    public static String WoJiangLiDe = BaseIp + "send_bonus_list.rm";
    //首页销售任务
    public static String Task = BaseIp + "myperformance_details.rm";
    //首页销售当期订单
    public static String CurOrder = BaseIp + "present_sale_bill_list.rm";
    //报表
    public static String BaoBiao = BaseIp + "user_statement.rm";
    //A 大区个人排名
    public static String DaQuGeRenPaiMing = BaseIp + "ranking_region.rm";
    //A 公司旗下代理商排名
    public static String GongSiZhongShengDaiQian3Ming = BaseIp + "ranking_plagent_company.rm";
    //A 大区团队排行榜
    public static String DaQuTuanDuiPaiHangBang = BaseIp + "ranking_plagent_team_region.rm";
    //B 省代公司排名
    public static String ShengDaiGongSiPaiMing = BaseIp + "ranking_plagent_company.rm";
    //B 大区省代公司排名
    public static String DaQuShengDaiGongSiPaiMing = BaseIp + "region_ranking_plagent_company.rm";
    //B 省代大区排名
    public static String ShengDaiDaQuPaiMing = BaseIp + "ranking_plagent_region.rm";
    //B 省代团队大区排名
    public static String ShengDaiTuanDuiDaQuPaiMing = BaseIp + "ranking_plagent_team_region.rm";
    //B 省代团队公司排名
    public static String ShengDaiTuanDuiGongSiPaiMing = BaseIp + "ranking_plagent_team_company.rm";
    //C 市代大区排名
    public static String ShiDaiDaQuPaiMing = BaseIp + "ranking_clagent_region.rm";
    //C 市代公司排名
    public static String ShiDaiGongSiPaiMing = BaseIp + "ranking_clagent_company.rm";
    //赞
    public static String Zan = BaseIp + "dynamic_praise_sub.rm";
    //朋友圈评论
    public static String DongTaiPingLun = BaseIp + "dynamiccomment_sub.rm";
    //课程列表
    public static String KeChengList = BaseIp + "course_list.rm";
    //课程详情
    public static String KeChengDetail = BaseIp + "course_data.rm";
    //素材库评论
    public static String SuCaikuPingLun = BaseIp + "material_comment_sub.rm";
    //素材点赞
    public static String KeChengZan = BaseIp + "material_praise_sub.rm";
    //单号识别
    public static String DanHaoShiBie = BaseIp + "logisticsno_discern.rm";
    //课程评论列表
    public static String KeChengPingLun = BaseIp + "comment_list.rm";
    //投诉提交
    public static String TouSuSubmit = BaseIp + "complaint_sub.rm";
    //我的上级
    public static String MyShangJi = BaseIp + "mysuperior_details.rm";
    //省
    public static String Sheng = BaseIp + "city1_data.rm";
    //市
    public static String Shi = BaseIp + "city2_data.rm";
    //区
    public static String Qu = BaseIp + "area_data.rm";
    //投诉分类
    public static String TouSuType = BaseIp + "complaint_type_list.rm";
    //我的代理
    public static String MyDaiLi = BaseIp + "my_dealer_list.rm";
    //改码
    public static String GaiMa = BaseIp + "updata_code_sub.rm";
    //认证
    public static String RenZheng = BaseIp + "identification_sub.rm";
    //性别
    public static String ChangeSex = BaseIp + "update_sex_sub.rm";
    //常见问题
    public static String WenTi = BaseIp + "faq_center.rm";
    //邀请代理
    public static String YaoQing = BaseIp + "invite_register.rm";
    //批量取消订单
    public static String QuXiaoAll = BaseIp + "batch_cancel_order_sub.rm";
    //获取最新版本号
    public static String BanBen = BaseIp + "android_apk_update_url.rm";

}
