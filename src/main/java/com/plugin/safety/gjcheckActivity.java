/*
 * Shows a previously recorded track on an AMap map once location permission is granted. The track
 * arrives as a JSON array of LatLng in the intent extra "gj". initGaodeMap parses it with Gson,
 * then setUpMap smooths it with PathSmoothTool and draws it as one polyline, and addStartMark pins
 * the first smoothed point. mMapView is assigned in onCreateView, and the resume, pause and
 * destroy callbacks forward to it. The device's own location layer is switched off, so the map
 * shows only the stored path.
 */
package com.plugin.safety;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.plugin.safety.databinding.ActivityGjcheckBinding;
import com.plugin.safety.tool.PathSmoothTool;
import com.plugin.safety.tool.UtilsContextOfGaode;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.List;

public class gjcheckActivity extends BaseActivity<ActivityGjcheckBinding> {
    private MapView mMapView;

    private AMap aMap;
    private MarkerOptions markerOption;
    private Marker marker;
    private String[] permissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION
    };

    /**
     * Current track line. It is kept so setUpMap can remove the old line before drawing a new one,
     * leaving one line on the map.
     */
    private Polyline tracedPolyline = null;

    private int coloroftrace = Color.RED;
    /**
     * Marker icon resource id. 0 means none has been chosen, and addStartMark then falls back to
     * the start-point drawable.
     */
    private int startMarker = 0;
    private MyLocationStyle myLocationStyle;

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {
        //获取地图控件引用
        mMapView = findViewById(R.id.mapsView);
        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，实现地图生命周期管理
        mMapView.onCreate(savedInstanceState);
        UtilsContextOfGaode.init(gjcheckActivity.this);

        // 请求定位权限
        requestPermission();
    }

    @Override
    public void initClick() {
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // requestEach emits one result per permission in the array, so this subscriber can run
        // twice. initGaodeMap guards on aMap == null, so a second grant does not load the track
        // again.
        rxPermissions
                .requestEach(permissions)
                .subscribe(permission -> {
                            if (permission.granted) {
                                // `permission.name` is granted !
                                initGaodeMap();

                            } else if (permission.shouldShowRequestPermissionRationale) {

                                // This branch runs only when a permission was denied but can still
                                // be asked for again. Fine location is checked first: without it a
                                // toast asks to turn location on and stops. Otherwise a missing
                                // background permission gets a longer toast. A denial that cannot
                                // be asked again shows nothing.
                                boolean isFineLocationGranted = ActivityCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_GRANTED;
                                if (!isFineLocationGranted) {
                                    Toast.makeText(this, "请开启定位权限", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                boolean isBackgroundLocationGranted = ActivityCompat.checkSelfPermission(this, permissions[1]) == PackageManager.PERMISSION_GRANTED;
                                if (!isBackgroundLocationGranted) {
                                    Toast.makeText(this, "请始终允许定位，否则应用退到后台或手机锁屏后无法记录运动信息", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                );
    }

    protected void initGaodeMap() {
        if (aMap == null) {
            // aMap is assigned before the track is checked, so a missing or empty track is not
            // retried on a later grant.
            aMap = mMapView.getMap();
            setMyLocationStyle(aMap);
            Gson gson = new Gson();
            // getStringExtra gives null when the extra is absent, and Gson turns a null string
            // into a null list, which the next check catches. An empty JSON array "[]" passes that
            // check and is caught by isEmpty instead.
            List<LatLng> gjlist = gson.fromJson(getIntent().getStringExtra("gj"), new TypeToken<List<LatLng>>() {
            }.getType());
            if (gjlist == null) {
                Toast.makeText(gjcheckActivity.this, "无数据记录", Toast.LENGTH_SHORT).show();
                return;
            }
            if (gjlist.isEmpty()) {
                Toast.makeText(gjcheckActivity.this, "无数据记录", Toast.LENGTH_SHORT).show();
                return;
            }
            setUpMap(gjlist);
            // A one-point track passes both checks, but setUpMap draws nothing for it, while the
            // camera still flies to that point. The camera targets the first raw point, not the
            // smoothed one, at zoom 18, tilt 30 and bearing 0.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition(gjlist.get(0), 18, 30, 0));
            aMap.animateCamera(cameraUpdate);
        }
    }

    private void setMyLocationStyle(AMap aMap) {
        myLocationStyle = new MyLocationStyle();
        // A transparent accuracy circle and a hidden location icon. Together with
        // setMyLocationEnabled(false) below, no device position is drawn over the track.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);

        //默认缩放级别
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
        aMap.setMyLocationEnabled(false);
    }

    private void setUpMap(List<LatLng> latLngList) {
        // Fewer than two points cannot form a line, so neither the polyline nor the start marker
        // is added.
        if (latLngList.size() < 2) {
            return;
        }

        if (tracedPolyline != null) {
            tracedPolyline.remove();
        }

        PathSmoothTool pathSmoothTool = new PathSmoothTool();
        // Intensity 4 configures the smoother. Both the drawn line and the start marker use
        // pathOptimize's output, not the raw list.
        pathSmoothTool.setIntensity(4);

        List<LatLng> pathOptimizeList = pathSmoothTool.pathOptimize(latLngList);
        addStartMark(pathOptimizeList.get(0));

        // The line is drawn geodesic, width 15, in coloroftrace, which stays red because nothing
        // shown changes it.
        tracedPolyline = aMap.addPolyline(new PolylineOptions()
                .addAll(pathOptimizeList).geodesic(true).width(15).color(coloroftrace));
    }

    public void addStartMark(LatLng locLatLng) {
        // Removes the previous start marker, so repeated calls leave only one on the map.
        if (aMap != null && marker != null) {
            marker.remove();
        }
        if (startMarker == 0) {
            startMarker = R.drawable.ic_me_history_startpoint;
        }
        markerOption = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(startMarker))
                .position(locLatLng)
                .draggable(true);
        marker = aMap.addMarker(markerOption);
    }

    @Override
    public void initAction() {

    }
}
