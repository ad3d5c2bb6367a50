/*
 * Runs a campus screen with two tiles: sign-in and notices. A Baidu LocationClient, started in
 * onViewCreated, fills lat, lng and addressStr from each accepted fix, and the sign-in tile posts
 * those values with the stored uid. The notices tile fetches the user's roles by phone and keeps
 * six role codes. It shows them in a picker, writes the chosen uid and role into static Params
 * fields, and opens a role-specific activity. Both requests DES-encode a JSON body with
 * Params.Temp_key into a "str" parameter posted to HttpIp.BaseIp. Hiding the fragment clears the
 * static role fields.
 */
package com.talnovex.ttjj.ttjjfragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.JsonObject;
import com.talnovex.ttjj.R;
import com.talnovex.ttjj.bean.ReturnM;
import com.talnovex.ttjj.desutil.DESUtil;
import com.talnovex.ttjj.nohttp.CallServer;
import com.talnovex.ttjj.nohttp.CustomHttpListener;
import com.talnovex.ttjj.share.HttpIp;
import com.talnovex.ttjj.share.Params;
import com.talnovex.ttjj.tongzhi.JiaoShiTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.ShengTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.ShiTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.XianTongZhiFaFangActivity;
import com.talnovex.ttjj.tongzhi.XueXiaoTongZhiFaFangActivity;
import com.talnovex.ttjj.ttjjbean.RoleM;
import com.talnovex.ttjj.utils.Utils;
import com.yolanda.nohttp.NoHttp;
import com.yolanda.nohttp.rest.Request;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 智慧校园
 */
public class Fragment_ZhiHuiXIaoYuan extends Fragment {
    /**
     * Sign-in tile. It is disabled while a sign-in request is in flight and enabled again in the
     * onFinally of both save and getRoles.
     */
    @BindView(R.id.lay_qiandao)
    LinearLayout layQiandao;
    @BindView(R.id.lay_tongzhi)
    LinearLayout layTongzhi;
    /**
     * The "info" preferences, read for "uid" in save and "phone" in getRoles.
     */
    private SharedPreferences sp;
    public static Fragment_ZhiHuiXIaoYuan instantiation() {
        return new Fragment_ZhiHuiXIaoYuan();
    }
    /**
     * Shared by save and getRoles. Each call replaces it with a new request.
     */
    public Request mRequest;
    
    
    /**
     * Holds the last role response from getRoles and is read by showListDialog.
     */
    private RoleM roleM;

    /**
     * Created and started in onViewCreated and stopped in onDestroyView.
     */
    public LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();
    private String locationProvider;
    LocationManager locationManager;
    /**
     * lat, lng and addressStr stay empty until the first accepted Baidu fix. An empty lat blocks
     * sign-in, and a fix stores doubles as text, such as "30.5".
     */
    private String lat = "";
    private String lng = "";
    private String addressStr ="";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_zhihuixiaoyuan, container, false);
        ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The preferences must be set before init, because the click handlers read sp.
        sp = getActivity().getSharedPreferences("info",Context.MODE_PRIVATE);
        init();
        // Picks a platform provider and registers locationListener on it. The coordinates that get
        // sent come only from the Baidu client below.
        initLocal();
        mLocationClient = new LocationClient(getActivity()); //声明LocationClient类
        mLocationClient.registerLocationListener(myListener); //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        // The client returns Baidu bd09ll coordinates, so the latitude and longitude sent on
        // sign-in are in that system.
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        // With a 1000 ms span, the client keeps refreshing lat and lng about once a second until
        // it is stopped.
        option.setScanSpan(1000);//设置发起定位请求的间隔，单位ms
        option.setOpenGps(true);//使用gps
        option.setIsNeedAddress(true);//需要地址信息
        option.setLocationNotify(true);//gps有效时按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(false);//stop的时候杀死定位进程
        option.SetIgnoreCacheException(false);//收集CRASH信息
        option.setWifiCacheTimeOut(5*60*1000);//设置wifi缓存时间，单位ms
        option.setEnableSimulateGps(false);//过滤gps仿真结果
        mLocationClient.setLocOption(option);
        mLocationClient.start();



    }

    private void init() {

        // The notices tile loads roles first; the picker and navigation follow in the request
        // callback.
        layTongzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRoles();

            }
        });

        layQiandao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No Baidu fix yet. The handler retries the platform setup, asks the user to try
                // again and sends nothing.
                if(TextUtils.isEmpty(lat)){
                    initLocal() ;
                    Utils.showToast(getActivity(),"请稍后重试");
                    return;
                }
                // The tile is disabled before sending so repeated taps cannot submit twice;
                // onFinally enables it again.
                layQiandao.setEnabled(false);
                save();

            }
        });
    }

    private void save() {
        // Posts action "sign_in" with uid (default "0"), latitude, longitude and address.
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "sign_in");
        jsonObject.addProperty("uid", sp.getString("uid","0"));
        jsonObject.addProperty("latitude", lat);
        jsonObject.addProperty("longitude", lng);
        jsonObject.addProperty("address", addressStr);
        final String key = Params.Temp_key;
        String json = jsonObject.toString();
        try {
            // If encoding throws, the exception is swallowed and the request goes out without
            // "str".
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<ReturnM>(getActivity(), true, ReturnM.class) {
                    @Override
                    public void doWork(ReturnM data, String code, String rawJson) {
                        System.out.print(rawJson);
                        try {
                            Utils.showToast(getActivity(),"签到成功");
                        } catch (Exception e) {
                        }

                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        // This runs before the code check, so the tile is enabled again whatever
                        // the outcome.
                        layQiandao.setEnabled(true);
                        try {
                            if (!code.equals("100")) {
                                Utils.showToast(getActivity(), json.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);

                    }
                }
                , true, false);
    }
    /**
     * Shows or hides the root view with the tab's visibility. Whenever the view is missing or
     * hidden, it clears the static role and uid that showListDialog set.
     */
    @Override
    public void setMenuVisibility(boolean isVisibleToUser) {
        super.setMenuVisibility(isVisibleToUser);
        if (getView() != null) {
            if (isVisibleToUser) {
                getView().setVisibility(View.VISIBLE);
            } else {
                getView().setVisibility(View.GONE);
            }
        }

        if (getView() == null || !isVisibleToUser) {//fragment未初始化或被隐藏了
            Params.Temp_ROLE = "";
            Params.Temp_UID="";
        }

    }
    
    
    
    

    /**
     * Removes the platform updates registered in initLocal and stops the Baidu client.
     * mLocationClient is assumed set, because onViewCreated created it.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (locationManager!=null){
            locationManager.removeUpdates(locationListener);
        }
        mLocationClient.stop();


    }
    /**
     * Prefers GPS, then network, among enabled providers, and returns without registering if
     * neither is enabled or neither location permission is granted. If GPS has no last known fix,
     * it tries the network one. It then asks for updates every 3000 ms or 1 m of movement.
     */
    private void initLocal() {
        //1、获取位置管理器
        locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
        //2、获取Location Privoider
        List<String> providers = locationManager.getProviders(true);
        // getProviders(true) lists only enabled providers, so a disabled GPS falls through to
        // network.
        if (providers.contains(LocationManager.GPS_PROVIDER)) {
            //如果GPS
            locationProvider = LocationManager.GPS_PROVIDER;
        } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            //如果是Network
            locationProvider = LocationManager.NETWORK_PROVIDER;
        } else {
            return;
        }
        //没有定位权限时直接返回
        if (ActivityCompat.checkSelfPermission(getActivity(),android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }

        //3、通过定位器获取经纬度

        Location location = locationManager.getLastKnownLocation(locationProvider);
        // This also covers the case where the chosen provider is network, which simply repeats the
        // same lookup.
        if (location==null){
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            showLocation(location);//位置变化显示
        }
        //4、注册位置监听，参数1-->provider  参数2-->间隔时间 参数3-->间隔距离 参数4-->listener
        locationManager.requestLocationUpdates(locationProvider, 3000, 1, locationListener);

    }
    /**
     * Platform callbacks. Only onLocationChanged passes anything on, to showLocation.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onStatusChanged(String s, int i, Bundle bundle) {
            System.out.print("");
        }

        @Override
        public void onProviderEnabled(String s) {
            System.out.print("");
        }

        @Override
        public void onProviderDisabled(String s) {
            System.out.print("");
        }

        //当位置变化时触发
        @Override
        public void onLocationChanged(Location location) {
            showLocation(location);
        }
    };

    //显示位置
    private void showLocation(Location location) {

        String msg = "维度：" + location.getLatitude() + "\n" + "经度：" + location.getLongitude();

    }

    /**
     * Baidu callback that overwrites the stored coordinates and address on accepted fixes.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){

            double latitude = location.getLatitude();    //获取纬度信息
            double longitude = location.getLongitude();    //获取经度信息
            float radius = location.getRadius();    //获取定位精度

            String coorType = location.getCoorType();
            //获取经纬度坐标类型

            int errorCode = location.getLocType();
            //获取定位类型、定位错误返回码
            if (errorCode != BDLocation.TypeGpsLocation && errorCode != BDLocation.TypeNetWorkLocation
                    && errorCode != BDLocation.TypeOffLineLocation && errorCode != BDLocation.TypeCacheLocation) {
                return;
            }
            lat = latitude+"";
            lng = longitude+"";
            addressStr = location.getAddrStr();
            System.out.print("");
        }
    }

    /**
     * Parallel lists: strList.get(i) is the label for Temp_List.get(i). The dialog relies on this
     * when it maps the clicked index back to a role.
     */
    private List<String> strList=new ArrayList<>();
    private List<RoleM.DataBean> Temp_List=new ArrayList<>();
    /**
     * Posts action "get_UserRole" with the stored phone (default ""). On success it keeps the
     * response and opens the role picker, and it enables the sign-in tile in onFinally.
     */
    private void getRoles() {
        mRequest = NoHttp.createStringRequest(HttpIp.BaseIp, HttpIp.POST);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("action", "get_UserRole");
        jsonObject.addProperty("phone", sp.getString("phone",""));
        final String key = Params.Temp_key;
        String json = jsonObject.toString();
        try {
            mRequest.add("str", DESUtil.encode(key, json));
        } catch (Exception e) {
        }

        CallServer.getRequestInstance().add(getActivity(), 0, mRequest,
                new CustomHttpListener<RoleM>(getActivity(), true, RoleM.class) {
                    @Override
                    public void doWork(RoleM data, String code, String rawJson) {
                        System.out.print(rawJson);
                        // A null role list or any failure while building the dialog is caught
                        // here, and no dialog appears.
                        try {

                            roleM=data;
                            showListDialog();
                        } catch (Exception e) {
                            System.out.print("");
                        }
                       
                    }

                    @Override
                    public void onFinally(JSONObject json, String code, boolean success) {
                        super.onFinally(json, code, success);
                        layQiandao.setEnabled(true);
                        try {
                            if (!code.equals("100")) {
                                Utils.showToast(getActivity(), json.getString("msg"));
                            }
                        } catch (Exception e) {
                        }
                    }
                    @Override
                    public void onFailed(int what, String url, Object tag, Exception exception, int responseCode, long networkMillis) {
                        super.onFailed(what, url, tag, exception, responseCode, networkMillis);

                    }
                }
                , true, false);
    }

    /**
     * Keeps only roles "1", "4", "5", "6", "7" and "8", labels them and shows a picker. For
     * example, roles ["1","2","4"] give the labels [教师, 学校]; tapping index 1 sets Temp_ROLE "4"
     * and opens the school activity.
     */
    private void showListDialog() {
        // Both lists are cleared first, so a repeat tap does not add to the previous entries.
        Temp_List.clear();
        strList.clear();
        for (int i=0;i<roleM.getData().size();i++){
            if(roleM.getData().get(i).getRole().equals("1")||roleM.getData().get(i).getRole().equals("4")||
                    roleM.getData().get(i).getRole().equals("5")||roleM.getData().get(i).getRole().equals("6")||
                    roleM.getData().get(i).getRole().equals("7")||roleM.getData().get(i).getRole().equals("8")){
                Temp_List.add(roleM.getData().get(i));
            }


        }
        // Each kept role matches exactly one branch, so strList ends up the same length as
        // Temp_List.
        for (int i=0;i<Temp_List.size();i++){
            if(Temp_List.get(i).getRole().equals("1")){
                strList.add("教师");
            }
            if(Temp_List.get(i).getRole().equals("4")){
                strList.add("学校");
            }
            if(Temp_List.get(i).getRole().equals("5")){
                strList.add("县教育局");
            }
            if(Temp_List.get(i).getRole().equals("6")){
                strList.add("市教育局");
            }
            if(Temp_List.get(i).getRole().equals("7")){
                strList.add("省教育局");
            }
            if(Temp_List.get(i).getRole().equals("8")){
                strList.add("乡镇教育局");
            }
        }
        // If no role qualifies, a toast is shown and no dialog opens.
        if(strList.size()==0){
            Utils.showToast(getActivity(),"暂无权限");
            return;
        }

        String [] items=new String[strList.size()];
        for (int i=0;i<strList.size();i++){
            items[i]=strList.get(i);
        }
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(getActivity());
        listDialog.setTitle("选择角色");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // The static uid and role are set before the activity starts. setMenuVisibility
                // clears them again when the tab is hidden.
                Params.Temp_UID=Temp_List.get(which).getUid();
                Params.Temp_ROLE=Temp_List.get(which).getRole();

                // Role "7" opens the province screen, "6" the city screen, and "5" or "8" the
                // county screen. Role "4" opens the school screen, and the else branch can only be
                // reached by "1", the teacher screen.
                if(Temp_List.get(which).getRole().equals("7")){

                    Intent intent=new Intent(getActivity(),ShengTongZhiFaFangActivity.class);
                    startActivity(intent);
                }
                else  if(Temp_List.get(which).getRole().equals("6")){

                    Intent intent=new Intent(getActivity(),ShiTongZhiFaFangActivity.class);
                    startActivity(intent);
                }
                else  if(Temp_List.get(which).getRole().equals("5")||Temp_List.get(which).getRole().equals("8")){
                    Intent intent=new Intent(getActivity(),XianTongZhiFaFangActivity.class);
                    startActivity(intent);
                }
                else if(Temp_List.get(which).getRole().equals("4")){
                    Intent intent=new Intent(getActivity(),XueXiaoTongZhiFaFangActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent=new Intent(getActivity(),JiaoShiTongZhiFaFangActivity.class);
                    startActivity(intent);
                }

            }
        });
        listDialog.show();
    }
}
