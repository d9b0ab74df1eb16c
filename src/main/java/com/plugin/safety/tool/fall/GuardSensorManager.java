/*
 * Reads the default accelerometer and reduces each reading to its magnitude. While isopenfall is
 * set, every reading is pushed into Fall's static ring buffer and the smoothed copy is rebuilt,
 * and any Fall instance's detection thread scans that copy. While isopenstyable is set, every
 * fiftieth reading is tested, and if it lies outside the 9.5 to 10.5 band it is stored in the
 * static movelist and handed to every registered listener. initSensor must run before
 * registerSensor.
 */
package com.plugin.safety.tool.fall;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class GuardSensorManager {
    private SensorManager sm;
    public Fall fall;
    private float magnitude;
    private float valX;
    private float valY;
    private float valZ;
    private Sensor sensor;
    /**
     * Counts events since the last fall feed and is reset to 0 while isopenfall is off, so it is 1
     * right after each increment and every reading is fed.
     */
    private int recyclenum=0;
    private int recyclenum_styable=0;
    private Context context;
    /**
     * Static, so moves recorded by any instance are seen by GuardService's timer; synchronized,
     * as the sensor thread adds while the timer reads and clears.
     */
    public static List<movebean> movelist=Collections.synchronizedList(new ArrayList<>());
    public static List<OnmoveListener> listeners=new ArrayList<>();
    public static  boolean isopenstyable=false;
    public static  boolean isopenfall=false;
    public static class movebean{
        private long time;
        private boolean ismove;
        public movebean()
        {

        }
        public long getTime(){return time;}
        public boolean getmove(){return ismove;}
        public void setIsmove(boolean b){ismove=b;}
        public void setTime(long t){time=t;}
}
    public GuardSensorManager(Context context)
    {
        this.context=context;
        fall=new Fall();
    }
    public void initSensor() {


        sm = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        sensor = sm.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    /**
     * initSensor must have set sm and sensor first; at the game rate fifty events take roughly a
     * second, a rate the system treats only as a hint.
     */
    public void registerSensor() {
        sm.registerListener(sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
    }

    public void unregisterSensor() {
        sm.unregisterListener(sensorEventListener);
    }
    public SensorEventListener sensorEventListener=new SensorEventListener() {
        @Override
        public void onSensorChanged(SensorEvent event) {
            recyclenum++;
            recyclenum_styable++;
            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
                valX = event.values[SensorManager.DATA_X];
                valY = event.values[SensorManager.DATA_Y];
                valZ = event.values[SensorManager.DATA_Z];
                // Gravity alone gives about 9.8, e.g. (0, 0, 9.8); a reading of (4, 0, 10) gives
                // about 10.77 and counts as a move in the styable check.
                magnitude = (float) Math.sqrt((valX * valX + valY * valY + valZ * valZ));
                if(!isopenfall)
                    recyclenum=0;
                if(!isopenstyable)
                    recyclenum_styable=0;
                if(isopenfall && recyclenum==1) {
                    // transmitdata overwrites the ring buffer slot by slot and wraps to slot 0
                    // after 150 samples; InputRecord then rebuilds the whole smoothed array.
                    Fall.transmitdata(magnitude);
                    Fall.InputRecord();
                    recyclenum=0;
                }
                // Only one reading in every fifty is tested; a reading inside the band still
                // restarts the count of fifty.
                if(isopenstyable&&recyclenum_styable==50) {
                    if (magnitude > 10.5||magnitude<9.5) {
                        movebean move=new movebean();
                        move.setTime(System.currentTimeMillis());
                        move.setIsmove(true);
                        movelist.add(move);
                        // Listeners run on the thread delivering sensor events, after the move is
                        // already in movelist.
                        for(OnmoveListener onmoveListener:listeners){
                            onmoveListener.onMove(move);
                        }

                    }
                    recyclenum_styable=0;
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public static void addOnmoveListener(OnmoveListener onmoveListener) {
        // contains uses equals, so the same listener object is added only once.
        if (!listeners.contains(onmoveListener)) {
            listeners.add(onmoveListener);
        }
    }
}
