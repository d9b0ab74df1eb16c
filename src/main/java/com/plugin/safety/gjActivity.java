/*
 * Records a walking trace on an AMap map view, shares the trace with others through an upload
 * server, opens someone else's shared trace by its id, and sets a daily alarm tied to a phone
 * number. onCreateView sets the privacy flags and the map view, then asks for location
 * permissions; initGaodeMap only runs once a permission is granted. It creates a GaodeEntity that
 * sends location fixes, distance and redraw requests back to this activity. While a trace is
 * running, each accurate fix is added to trackPoints, the smoothed polyline and start marker are
 * redrawn, and the distance is added up. The start/stop button, the share upload and drawTrace all
 * read or clear that same point list.
 */
package com.plugin.safety;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.ServiceSettings;
import com.google.gson.Gson;
import com.plugin.safety.bean.Response;
import com.plugin.safety.databinding.ActivityGjBinding;
import com.plugin.safety.tool.AlarmReceiver;
import com.plugin.safety.tool.FileUtil;
import com.plugin.safety.tool.GaodeEntity;
import com.plugin.safety.tool.OnGaodeLibraryListen;
import com.plugin.safety.tool.PathSmoothTool;
import com.plugin.safety.tool.SharedPreferencesUtil;
import com.plugin.safety.tool.Tool;
import com.plugin.safety.tool.UtilsContextOfGaode;
import com.plugin.safety.tool.http.HttpCallback;
import com.plugin.safety.tool.http.HttpClient;
import com.plugin.safety.tool.http.JsonCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.Call;

public class gjActivity extends BaseActivity<ActivityGjBinding> implements OnGaodeLibraryListen.DistanceListen, OnGaodeLibraryListen.LocationListen, OnGaodeLibraryListen.DrawTraceListen {
    //声明对象
    private AMap aMap = null;//地图对象
    private MyLocationStyle myLocationStyle;//自定义当前位置样式
    /**
     * lastLatLng changes on every accurate fix, even when no trace is running, so the first traced
     * segment is measured from the last fix received before the start.
     */
    private LatLng lastLatLng,currentLatLng;//上一个点的坐标
    private TextView distanceTv;//里程数
    private GaodeEntity gaodeEntity;//高德地图实体类

    /**
     * Requested through RxPermissions in requestPermission, which reports each permission
     * separately.
     */
    private String[] permissions = {
            Manifest.permission.ACCESS_FINE_LOCATION,//定位权限
            Manifest.permission.ACCESS_BACKGROUND_LOCATION//后台定位权限
    };
    /**
     * Filled by getCurrentGaodeLocation, emptied when recording stops, and written out as JSON
     * both for sharing and in drawTrace.
     */
    private List<LatLng> trackPoints = new ArrayList<>();//坐标点集合
    /**
     * Only one trace line is kept; setUpMap removes the old line before it adds a new one.
     */
    private Polyline tracedPolyline = null;//轨迹线对象
    private int coloroftrace = Color.RED;//轨迹线默认颜色
    private MarkerOptions markerOption;
    /**
     * Holds the current start marker so that addStartMark can remove it before placing the next
     * one.
     */
    private Marker marker;

    /**
     * Zero means no icon has been chosen yet; addStartMark fills it in on its first call.
     */
    private int startMarker = 0;//起点图标资源
    /**
     * Set to the current time in milliseconds as text; it serves as both the local file name and
     * the id sent to the server.
     */
    private String shareId;
    private ImageButton share;
    private ImageButton see;
    private ImageButton clock;


    /**
     * The map view needs the activity's lifecycle calls passed on to it, or it will not resume,
     * pause or release properly.
     */
    @Override
    protected void onResume() {
        super.onResume();
        binding.mapsView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        binding.mapsView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding.mapsView.onDestroy();
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        // The privacy flags are set before any map or location call is made.
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);//合规处理

        // Must be done before drawTrace and showDialogPick call SharedPreferencesUtil.putString.
        SharedPreferencesUtil.init(this);
        share= findViewById(R.id.share);
        see=findViewById(R.id.see);
        clock=findViewById(R.id.clock);
        // The saved state is passed to the map view before the map is used.
        binding.mapsView.onCreate(savedInstanceState);// 必须要写
        Button startbutton = findViewById(R.id.startBtn);//开始轨迹按钮
        Button endButton = findViewById(R.id.endBtn);//结束轨迹按钮
        distanceTv = findViewById(R.id.distanceTv);//轨迹距离

        UtilsContextOfGaode.init(this);//对高德设置需要的一些初始化工作，必须调用
        // The map is only set up in the permission callback, so gaodeEntity and aMap stay null
        // until a permission is granted.
        requestPermission();

        //开始/停止记录轨迹
        startbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does nothing until initGaodeMap has created gaodeEntity.
                if (gaodeEntity != null) {
                    if (gaodeEntity.isIs_trace_started()) {//如果轨迹已经开始
                        startbutton.setText("开始轨迹记录");
                        // Stopping resets the distance text, empties the point list and removes
                        // every overlay on the map, both line and marker.
                        gaodeEntity.stopTrace();
                        distanceTv.setText("--");
                        if (trackPoints != null)
                            trackPoints.clear();
                        aMap.clear();
                    } else {
                        // Points are only added from the next fix that arrives with accuracy of
                        // 100 or better.
                        gaodeEntity.startTrace();
                        startbutton.setText("停止轨迹记录");
                    }
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(gjActivity.this);
                builder.setTitle("分享您的轨迹");       //提示框标题
                // The confirming action is the negative-position button, and the neutral "否"
                // button only closes the dialog.
                builder.setMessage("您要将您的轨迹记录分享给别人吗？").setNegativeButton("确定",
                        //点击对话框的事件
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // For example, a time value of 123456 gives the id "123456" and
                                // the file name "123456.txt".
                                long timeStamp = System.currentTimeMillis();
                                shareId = timeStamp + "";
                                // The point list is written as JSON, and the upload below reads
                                // the file with the same name from the FileUtil.getgj() folder.
                                Tool.writeTxtToFile(new Gson().toJson(trackPoints), shareId +".txt");
                                // Sends a multipart POST with the trace file and its id;
                                // JsonCallback turns the reply into a Response.
                                OkHttpUtils.post()
                                        .url("http://203.0.113.10:8081/gj/setGj")
                                        .addFile("file", shareId + ".txt", new File(FileUtil.getgj() + shareId +".txt"))
                                        .addParams("id", shareId)
                                       .build()
                                        .execute(new JsonCallback<Response>(Response.class) {
                                            @Override
                                            public void onError(Call call, Exception e, int id) {
                                                Toast.makeText(gjActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                                            }
                                            @Override
                                            public void onResponse(Response response, int requestId) {
                                                // A code of 0 counts as success, and the id is shown
                                                // in an editable field so it can be copied; any
                                                // other code shows the server's message.
                                                if(response.getCode()==0){
                                                    Toast.makeText(gjActivity.this, "上传成功，牢记您的id", Toast.LENGTH_SHORT).show();
                                                    AlertDialog.Builder builder = new AlertDialog.Builder(gjActivity.this);
                                                    View inflate = View.inflate(gjActivity.this,R.layout.dialog_layout, null);
                                                    builder.setView(inflate);
                                                    EditText id = inflate.findViewById(R.id.id);
                                                    id.setText(shareId);

                                                    builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    });
                                                    builder.create().show();
                                                }
                                                else{
                                                    Toast.makeText(gjActivity.this,response.getMsg(),Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        });
                            }
                        }).setNeutralButton("否", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                    }
                }).create().show();
            }
        });

        see.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(gjActivity.this);
                View inflate = View.inflate(gjActivity.this,R.layout.dialog_layout, null);
                builder.setView(inflate);
                EditText id = inflate.findViewById(R.id.id);
                builder.setTitle("查看Ta的轨迹");
                builder.setNegativeButton("查看", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog is closed first, and the checks below only show a toast when
                        // they fail.
                        dialog.dismiss();
                        String idta= id.getText().toString();
                        if(idta.equals("")){
                            Toast.makeText(gjActivity.this,"请输入id",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Turns away ids whose file would end up outside the trace folder, such as
                        // "a/b" or "../a"; it does not check whether the file exists.
                        if(!isFileInFolder(FileUtil.getgj(), idta + ".txt")){
                            Toast.makeText(gjActivity.this,"请输入正确的id",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Map<String,String> map = new HashMap<>();
                        map.put("id", idta);
                        // The id is sent as a query parameter, and the data in the reply is used
                        // as the URL to download from.
                        HttpClient.HttpGet("http://203.0.113.10:8081/gj/getGJ"+ Tool.getParamsStr(map), Response.class, new HttpCallback<Response>() {
                            @Override
                            public void onFail(Exception e) {
                                Toast.makeText(gjActivity.this,"fails",Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(Response response) {

                                // The file is saved as "<id>.txt" in the trace folder, then read
                                // back and passed as the "gj" extra to gjcheckActivity.
                                HttpClient.downloadFile(response.getData() + "", FileUtil.getgj(), idta + ".txt", new HttpCallback<File>() {
                                    @Override
                                    public void onFail(Exception paramException) {
                                        Toast.makeText(gjActivity.this,"fail",Toast.LENGTH_SHORT).show();
                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        //下载文件成功
                                        Intent t = new Intent(gjActivity.this, gjcheckActivity.class);
                                        t.putExtra("gj",Tool.readFileContent(FileUtil.getgj() + idta + ".txt"));
                                        startActivity(t);
                                    }
                                });

                            }
                        });

                    }
                });
                builder.create().show();
            }
        });
        clock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(gjActivity.this);
                View inflate = View.inflate(gjActivity.this,R.layout.dialog_layout, null);
                builder.setView(inflate);
                EditText id = inflate.findViewById(R.id.id);
                builder.setTitle("输入您要分享的手机号");
                builder.setNegativeButton("下一步", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Tool.isMobiles decides what counts as a valid number; if it fails, a
                        // toast is shown and the dialog closes without going on.
                        if(!Tool.isMobiles(id.getText().toString())){
                            Toast.makeText(gjActivity.this,"请输入正确的手机号",Toast.LENGTH_SHORT).show();
                            return;
                        }
                        showDialogPick(id.getText().toString());
                    }
                });
                builder.create().show();
            }
        });

    }

    /**
     * Both paths are made canonical, and true is returned only when the target's direct parent is
     * the folder itself; an IOException gives false.
     */
    private static boolean isFileInFolder(String folder, String fileName) {
        try {
            File base = new File(folder).getCanonicalFile();
            File target = new File(base, fileName).getCanonicalFile();
            return base.equals(target.getParentFile());
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void initClick() {

        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Opens a 24-hour time picker set to the current time; choosing a time saves the phone under
     * "phone" and schedules the daily alarm. The toast does not pad the minute, so 8:05 shows as
     * "8:5".
     */
    private void showDialogPick(String phone) {
        Calendar calendar = Calendar.getInstance();
        int curHour = calendar.get(Calendar.HOUR_OF_DAY);
        int curMinute = calendar.get(Calendar.MINUTE);

        TimePickerDialog dialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                Toast.makeText(gjActivity.this, "设置成功,将于每日" + hourOfDay + ":" + minute + "分享信息给" + phone, Toast.LENGTH_SHORT).show();
                SharedPreferencesUtil.putString("phone",phone);
                startAlarmRepeatEveryDay(hourOfDay, minute,phone);
            }
        }, curHour, curMinute, true);
        dialog.setTitle("每日定时");
        dialog.show();
    }

    /**
     * Works out the next time the chosen hour and minute occurs in GMT+8 and turns it into an
     * offset on the elapsed-realtime clock. For example, at 21:00 with 08:30 chosen, today's 08:30
     * has already passed, so a day is added and the offset is about 11.5 hours.
     */
    private void startAlarmRepeatEveryDay(int hour, int minute,String phone) {
        Intent intent = new Intent(this, AlarmReceiver.class);
        intent.setAction("com.alarm.notice");
        // The request code is fixed and the intent is the same each time, so scheduling again
        // replaces the alarm that was set before.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, intent, 0);

        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        // The time zone is set before the fields, so the hour and minute set below are read as
        // GMT+8 time.
        cal.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        cal.set(Calendar.MINUTE, minute);//分
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        // ELAPSED_REALTIME_WAKEUP counts from boot, so the wall-clock gap diff is added to
        // elapsedRealtime rather than to currentTimeMillis.
        long systemTime = SystemClock.elapsedRealtime();
        long currentTime = System.currentTimeMillis();
        long selectTime = cal.getTimeInMillis();// 这里与设置时区匹配
        // 如果当前时间大于设置的时间，那么就从第二天的设定时间开始
        if (currentTime > selectTime) {
            cal.add(Calendar.DAY_OF_MONTH, 1);// 日期加1天
            selectTime = cal.getTimeInMillis();
        }
        long diff = selectTime - currentTime;// 计算现在时间到设定时间的时间差
        long time = systemTime + diff;
        //每天的某个点
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, time,
                AlarmManager.INTERVAL_DAY, pi);
    }

    //requestPermission()方法借助RxPermissions实现权限管理
    private void requestPermission() {
        // A result arrives for each permission, so initGaodeMap can be called more than once; its
        // aMap null check makes sure the setup happens only once.
        new RxPermissions(this)
                .requestEach(permissions)
                .subscribe(permission -> {
                    if (permission.granted) {//允许所有权限
                        initGaodeMap();
                    } else if (permission.shouldShowRequestPermissionRationale) {//存在拒绝权限
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {//判断基本定位权限
                            Toast.makeText(gjActivity.this, "请开启定位权限", Toast.LENGTH_LONG).show();
                        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {//判断后台定位权限
                            Toast.makeText(gjActivity.this, "请始终允许定位，否则应用退到后台或手机锁屏后无法记录运动信息", Toast.LENGTH_LONG).show();
                        }
                    }
                });
    }

    //高德地图
    protected void initGaodeMap() {
        if (aMap == null) {
            aMap = binding.mapsView.getMap();
            setMyLocationStyle(aMap);
            // The three listeners are registered before startLocation, so the first callbacks
            // already reach this activity.
            gaodeEntity = new GaodeEntity(this, gjActivity.class, R.mipmap.ic_launcher_round);

            gaodeEntity.setDistanceListen(this);
            gaodeEntity.setLocationListen(this);
            gaodeEntity.setDrawTraceListen(this);
            gaodeEntity.startLocation();
        }
    }

    private void setMyLocationStyle(AMap aMap) {
        //初始化定位蓝点样式类myLocationStyle
        myLocationStyle = new MyLocationStyle();
        //圆圈及圆圈填充色都为透明。
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));// 设置圆形的边框颜色
        // Both colours have zero alpha, which hides the accuracy circle and leaves only the
        // location marker.
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));// 设置圆形的填充颜色

        aMap.setMyLocationStyle(myLocationStyle);//设置定位蓝点的Style
        aMap.moveCamera(CameraUpdateFactory.zoomTo(18.0f));//地图显示级数

        aMap.setMyLocationEnabled(true);//显示定位层并可触发定位
    }

    /**
     * 实现OnGaodeLibraryListen.DistanceListen接口的方法，该方法则可以获取实时里程值
     *
     * @param distance_m 距离值，单位（m）
     */
    @Override
    public void getDistance(double distance_m) {
        // The distance is shown as a raw double in metres.
        distanceTv.setText("行走距离：" + distance_m + "m");//设置里程显示
        String content = distance_m + "";//通知内容
        // The notification is rebuilt on each update and stored in a static field, with the
        // distance as its text.
        GaodeEntity.notification = gaodeEntity.creatNotification("--", content);
    }


    @Override
    public void getCurrentGaodeLocation(AMapLocation aMapLocation) {
        Log.e("", aMapLocation.getErrorCode() + "");
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            currentLatLng = new LatLng(aMapLocation.getLatitude(),//纬度
                    aMapLocation.getLongitude());//经度

            // An inaccurate fix returns before lastLatLng is updated, so the next accurate fix is
            // measured from the last accurate one.
            if (aMapLocation.getAccuracy() > 100) {//定位点不精确，不画
                return;
            }

            if (gaodeEntity.isIs_trace_started()) {//如果轨迹已经开始
                trackPoints.add(currentLatLng);

                // The whole line is redrawn each time a point is added.
                setUpMap(trackPoints);

                float add = AMapUtils.calculateLineDistance(lastLatLng, currentLatLng);//计算当前点和前一点的距离

                // Going through the float's text keeps its short decimal form, so 1.1f adds 1.1
                // rather than 1.100000023841858.
                BigDecimal b = new BigDecimal(String.valueOf(add));
                double distance_m = b.doubleValue();//距离值
                gaodeEntity.setSumDistance_m(gaodeEntity.getSumDistance_m() + distance_m);//累加距离
            }

            lastLatLng = currentLatLng;//记住上一次的位置，用于计算将要画的点的距离
        } else {
            Toast.makeText(gjActivity.this, aMapLocation.getErrorCode() + aMapLocation.getErrorInfo(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void drawTrace() {
        // Redraws the line and saves the current points as JSON under the "data" key.
        setUpMap(trackPoints);
        Log.e("TAG", "drawTrace: "+new Gson().toJson(trackPoints) );
        SharedPreferencesUtil.putString("data",new Gson().toJson(trackPoints));
    }

    private void setUpMap(List<LatLng> rectifications) {
        // At least two points are needed to draw a line; with fewer, the old line and marker stay
        // where they are.
        if (rectifications.size() < 2) {
            return;
        }
        Log.e(gjActivity.class.getName(), "--------开始画线-------");
        if (tracedPolyline != null) {
            tracedPolyline.remove();
        }
        PathSmoothTool mpathSmoothTool = new PathSmoothTool();//平滑轨迹
        mpathSmoothTool.setIntensity(4);
        // Smoothing can move points, so the start marker is placed at the first smoothed point
        // rather than the first raw fix.
        List<LatLng> tempPoint = mpathSmoothTool.pathOptimize(rectifications);
        addStartMark(tempPoint.get(0));//设置起始点
        // The line is drawn as geodesic, 15 pixels wide, in coloroftrace.
        tracedPolyline = aMap.addPolyline(new PolylineOptions().addAll(tempPoint).geodesic(true).width(15).color(coloroftrace));
    }

    public void addStartMark(LatLng coord) {
        // Removes the previous start marker so that only one is shown at a time.
        if (aMap != null && marker != null) {
            marker.remove();
        }
        if (startMarker == 0)

            startMarker = R.drawable.ic_me_history_startpoint;
        // The marker is draggable, so the user can move it after it is placed.
        markerOption = new MarkerOptions().
                icon(BitmapDescriptorFactory.fromResource(startMarker))
                .position(coord)
                .draggable(true);
        marker = aMap.addMarker(markerOption);
    }

    @Override
    public void initAction() {
    }
}
