/*
 * Shows location, weather and sensor readings on one screen. initAction fills coordinates and
 * altitude from the last known fix, then forwards every later fix through a listener registered
 * with locationutil. Each fix triggers a city lookup whose first matching result requests current
 * weather for the text fields. The orientation sensor turns the compass view, while accelerometer
 * and magnetometer samples are stored and combined on every event into the field strength and tilt
 * angles shown. Sensor listeners are registered in initAction and onResume and removed in onPause
 * and onStop; the location listener is removed in onDestroy.
 */
package com.plugin.safety;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.plugin.safety.bean.cityid;
import com.plugin.safety.bean.now;
import com.plugin.safety.databinding.ActivityAlutitudeBinding;
import com.plugin.safety.tool.OnLocationChange;
import com.plugin.safety.tool.http.HttpCallback;
import com.plugin.safety.tool.http.HttpClient;
import com.plugin.safety.tool.locationutil;

import java.text.NumberFormat;
import java.util.Iterator;

//气压计 海拔高度 湿度 地磁
public class alutitudeActivity extends BaseActivity<ActivityAlutitudeBinding> implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor acc_sensor,mag_sensor,fast_sensor;
    private float currentDegree = 0f;
    /**
     * Latest accelerometer and magnetometer samples; each event replaces only its own sensor's
     * array.
     */
    private float[] accValues = new float[3];
    private float[] magValues = new float[3];
    private float[] rotationMatrix = new float[9];
    /**
     * Orientation result in radians: azimuth, pitch, roll.
     */
    private float[] values = new float[3];
    private float [] inclinationMatrix = new float [9];
    /**
     * Kept so onDestroy can unregister the same listener instance.
     */
    private OnLocationChange locationChange;
    @Override
    public void onCreateView(Bundle savedInstanceState) {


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

    @Override
    public void initAction() {
        // Shows the last known fix at once; a null fix skips this update.
        getdata(locationutil.get().getaMapLocation());
        locationutil.get().addOnPlayEventListener(locationChange = new OnLocationChange() {
            @Override
            public void onChange(AMapLocation aMapLocation) {
                getdata(aMapLocation);
            }
        });

        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        fast_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        // The orientation sensor runs at the fastest rate so the compass turns smoothly; the other
        // two at normal rate.
        sensorManager.registerListener(this, fast_sensor, SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }
    private void getdata(AMapLocation aMapLocation){
        if(aMapLocation==null) return;
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(5);
        // Longitude comes first, then latitude, each with at most five decimals, so 120.1551234
        // shows as 120.15512.
        binding.latitude.setText(nf.format(aMapLocation.getLongitude())+"°/"+nf.format(aMapLocation.getLatitude())+"°");
        if(aMapLocation!=null){
            getcityid(aMapLocation);
            // An altitude of exactly 0 is taken as unusable and shows a weak-signal message
            // instead.
            if(aMapLocation.getAltitude()!=0){
                binding.alutitude.setText(aMapLocation.getAltitude()+"M");
            }
            else{
                binding.alutitude.setText("当前GPS信号弱!");
            }
        }
    }
    public void getcityid(AMapLocation aMapLocation){
        Log.e("TAG", "getnow: "+aMapLocation.getAdCode() );
        // The lookup searches by district name; the city match happens in the callback.
        HttpClient.getcityid("https://geoapi.qweather.com/v2/city/lookup", aMapLocation.getDistrict(), new HttpCallback<cityid>() {
            @Override
            public void onSuccess(cityid response) {
                if (response.getLocation() == null) return;
                // For example, city "Hangzhou City" matches adm2 "Hangzhou"; with no match the
                // loop ends without a weather request and the weather fields keep their previous
                // text.
                for(cityid.LocationDTO locationDTO:response.getLocation()){
                    // A candidate matches when the city of the fix starts with its adm2 name; the
                    // first match requests the weather.
                    if(aMapLocation.getCity().startsWith(locationDTO.getAdm2())){
                        getnow(locationDTO.getId());
                        break;
                    }
                }
            }
            @Override
            public void onFail(Exception paramException) {
                Toast.makeText(alutitudeActivity.this,"获取天气失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    public void getnow(String cityid){
        HttpClient.getnow("https://devapi.qweather.com/v7/weather/now", cityid, new HttpCallback<now>() {
            @Override
            public void onSuccess(now response) {
                // Each field gets its unit appended, so a temperature of 23 shows as 23℃.
                binding.temp.setText(response.getNow().getTemp()+"℃");
                binding.feelTemp.setText(response.getNow().getFeelsLike()+"℃");
                binding.pressure.setText(response.getNow().getPressure()+"百帕");
                binding.windlevel.setText(response.getNow().getWindDir()+"/"+response.getNow().getWindScale()+"级");
                binding.windspeed.setText(response.getNow().getWindSpeed()+"公里/小时");
                binding.wet.setText(response.getNow().getHumidity()+"%");
                binding.visiable.setText(response.getNow().getVis()+"公里");
            }
            @Override
            public void onFail(Exception paramException) {
                Toast.makeText(alutitudeActivity.this,"获取天气失败",Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        switch(event.sensor.getType()) {
        case Sensor.TYPE_ORIENTATION:
            // 方位角，用于旋转指南针
            float degree =
                    event.values[SensorManager.DATA_X];
            // Rotating by the negative heading keeps the dial pointing north: facing 90° east
            // turns it by -90°.
            binding.znz.rotate= -degree;
            binding.znz.postInvalidate();//刷新
            break;
            case Sensor.TYPE_MAGNETIC_FIELD:
                magValues = event.values.clone();
                break;
            case Sensor.TYPE_ACCELEROMETER:
                accValues = event.values.clone();
                break;
        }
        // Recomputed after an event from any of the three sensors, using the stored samples; until
        // both accelerometer and magnetometer have reported, the stored arrays are zero,
        // getRotationMatrix fails and the matrices keep their previous contents.
        SensorManager.getRotationMatrix(
                rotationMatrix,
                inclinationMatrix,
                accValues,
                magValues
        );
        SensorManager.getOrientation(rotationMatrix, values);
        // The SensorManager contract gives I·R·B = [0, m, 0] for the magnetic vector B, so the
        // second row of I·R dotted with B yields the field magnitude m.
        float Bxyz =
                (inclinationMatrix[3]*rotationMatrix[0]+inclinationMatrix[4]*rotationMatrix[3]+inclinationMatrix[5]*rotationMatrix[6])*magValues[0]+
                        (inclinationMatrix[3]*rotationMatrix[1]+inclinationMatrix[4]*rotationMatrix[4]+inclinationMatrix[5]*rotationMatrix[7])*magValues[1]+
                        (inclinationMatrix[3]*rotationMatrix[2]+inclinationMatrix[4]*rotationMatrix[5]+inclinationMatrix[5]*rotationMatrix[8])*magValues[2];
        NumberFormat nf =NumberFormat.getNumberInstance();
        // No decimals: 45.6 is shown as 46.
        nf.setMaximumFractionDigits(0);
        binding.magnent.setText(nf.format(Bxyz)+"/mGauss");
        float betaE = values[0];    //方位角
        float phiE = values[1];    //绕x轴倾斜(俯仰角)
        float griadE = values[2];    //绕y轴倾斜(横滚角)
        // Roll is negated before being passed as the horizontal angle.
        onAngleChanged(-griadE,phiE,betaE);
    }
    private void onAngleChanged(float horizonAngle, float verticalAngle, float azimuthAngle) {
        // Only the roll and pitch values reach the level view.
        binding.level.setAngle(horizonAngle, verticalAngle);
    }
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Registers all three listeners again after onPause removed them.
        acc_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mag_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
        fast_sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorManager.registerListener(this, fast_sensor, SensorManager.SENSOR_DELAY_FASTEST);
        sensorManager.registerListener(this, acc_sensor, SensorManager.SENSOR_DELAY_NORMAL);
        sensorManager.registerListener(this, mag_sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        // Stops sensor callbacks while the screen is not in front.
        sensorManager.unregisterListener(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        sensorManager.unregisterListener(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Removes the location listener so later fixes no longer update this screen.
        locationutil.get().removeOnPlayEventListener(locationChange);
        super.onDestroy();
    }
}
