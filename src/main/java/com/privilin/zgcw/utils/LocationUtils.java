/*
 * Reads the device's last known position and returns it as one string: longitude first, then a
 * comma, then latitude. getLngAndLat prefers GPS and falls back to getLngAndLatWithNetwork when
 * GPS is on but has no fix; when GPS is off it reads the network provider itself. Both network
 * paths ask for one fresh network update through the shared locationListener, which only logs, and
 * then read the stored network fix straight away. getAddress reverse-geocodes a coordinate into
 * address text.
 */
package com.privilin.zgcw.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;

import common.utils.BLog;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class LocationUtils {

    private static String TAG = "LocationUtils";

    //通过这个工具可以获取经度与纬度
    public static String getLngAndLat(Context mContext) {
        // Both values stay 0 when no fix is found, so the caller then gets "0.0,0.0"; there is no
        // separate failure value.
        double latitude = 0;
        double longitude = 0;
        //从设备管理器中获取当前系统的位置设备
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        //判定GPS是否可用
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Location location = //通过设备管理器获取上一次获取的数据
                    locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location != null) {
                //获取纬度值
                latitude = location.getLatitude();
                //获取经度值
                longitude = location.getLongitude();
                BLog.e(TAG, "latitude is :" + latitude + "\n longitude is :" + longitude);
            } else {
                //通过网络获取经纬度
                return getLngAndLatWithNetwork(mContext);
            }

        } else {
            // Reached only when GPS is off. Without either location permission, mContext must be
            // an Activity for the casts below. The two requests use codes 100 and 110, and their
            // results reach that Activity later, so this call returns "0.0,0.0" at once.
            if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
                ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 110);
                return longitude + "," + latitude;
            }
            // Registers the shared listener for a single network update. The
            // value returned below still comes from the last known location, not from these
            // updates.
            locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
            //当GPS信号不可用时，通过网络获取位置信息
            Location location//通过网络获取上次位置信息
                    = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // A null last fix leaves both values at 0.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
        BLog.e(TAG, "latitude is :" + latitude + "\n longitude is :" + longitude);
        return longitude + "," + latitude;
    }

    /**
     * Handles permissions the same way as getLngAndLat's GPS-off branch: without permission it
     * asks with codes 100 and 110 and returns "0.0,0.0". Otherwise it starts one network update
     * and returns the last known network fix, which can be older than that update.
     */
    public static String getLngAndLatWithNetwork(Context mContext) {
        double latitude = 0;
        double longitude = 0;
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if (ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            ActivityCompat.requestPermissions((Activity) mContext, new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION}, 110);
            return longitude + "," + latitude;
        }
        // A null looper makes the update arrive on the calling thread's looper, so the calling
        // thread needs one.
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
        Location location//从网路获取上次位置信息
                = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        BLog.e(TAG, "latitude is :" + latitude + "\n longitude is :" + longitude);
        return longitude + "," + latitude;
    }

    /**
     * One static listener is shared by every registration. It only logs, and each registration
     * ends after a single update.
     */
    static LocationListener locationListener = new LocationListener() {
        // 当坐标改变时触发此函数，如果Provider传进相同的坐标，它就不会被触发
        @Override
        public void onLocationChanged(Location location) {
            // Only logs the new coordinates. Nothing is stored, so these values never reach the
            // strings the getters return.
            updateToNewLocation(location);
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Provider被disable时触发此函数，比如GPS被关闭
            BLog.e(TAG, "onProviderDisabled provider is :" + provider);
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Provider被enable时触发此函数，比如GPS被打开
            BLog.e(TAG, "onProviderEnabled provider is :" + provider);
        }

        @Override
        public void onStatusChanged(String provider, int status,
                                    Bundle extras) {
            // Provider的转态在可用、暂时不可用和无服务三个状态直接切换时触发此函数
            BLog.e(TAG, "provider is :" + provider + "\n status is :" + status);

        }

    };

    /**
     * Logs the latitude and longitude of a non-null location, or a waiting message for null, and
     * returns the same object unchanged.
     */
    public static Location updateToNewLocation(Location location) {
        BLog.e(TAG, "updateToNewLocation");
        if (location != null) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            BLog.e(TAG, "纬度：" + latitude + "\n经度：" + longitude);
        } else {
            BLog.e(TAG, "无法获取地理信息，请稍后..");
        }
        return location;
    }


    /**
     * Asks the Geocoder for at most one address. That address's toString is parsed: place is the
     * text after the first 0:" up to the next quote, and city is the part of place before the
     * first 市, or empty when place has no 市.
     */
    public static String getAddress(Context mContext, double latitude, double longitude) {
        BLog.e(TAG, "getAddress");
        // The default locale chooses the language of the address text, and the 市 search below
        // works on that text.
        Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
        List<Address> addresses = null;
        try {
            //获得地址列表，只有一个元素
            addresses = //参数：纬度、经度、结果最大数量
                    geocoder.getFromLocation(latitude, longitude, 1);
            // An empty list skips the parsing and also ends in the failure text.
            if (addresses.size() > 0) {
                Address address = addresses.get(0);
                String data = address.toString();
                BLog.e(TAG, "data is :" + data);
                // Worked example: if data holds [0:"A市B区C路"], postion_place is the index just past
                // 0:" and place becomes A市B区C路. The 市 is at index 1, so city is A.
                int postion_place = data.indexOf("0:\"") + "0:\"".length();
                String place = data.substring(postion_place, data.indexOf("\"", postion_place));
                int postion_city = place.indexOf("市");
                String city = postion_city >= 0 ? place.substring(0, postion_city) : "";
                BLog.e(TAG, "city is :" + city + "\n place is :" + place);
                // Only place is returned; city is used just for the log.
                return place;
            }
        } catch (IOException e) {
            BLog.e(TAG, "获取信息抛异常");
            e.printStackTrace();
        }
        return "获取失败";
    }
}
