/*
 * Runs the fall and inactivity watchers as a foreground service and reports the first alarm as a
 * local broadcast. onCreate registers the accelerometer through GuardSensorManager, the two local
 * receivers and the main-thread handler; the first onStartCommand starts FallThread, which polls a
 * Fall instance scanning the shared buffers, and StableThread, which starts a one-second timer
 * watching the time of the newest recorded move. A watcher that raises an alarm posts a message to
 * ActionHandler, which sends the broadcast, and calls stopSelf, so onDestroy then stops the other
 * watcher, the sensor and the receivers.
 */
package com.plugin.safety.tool.fall;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.plugin.safety.R;
import com.plugin.safety.hwgjActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class GuardService extends Service {
    private LocalBroadcastManager falllocalbroadcastmanager,styablelocalbroadcastmanager;
    private static final String notificationId = "110";
    private static final String notificationname = "fall";
    private FallLocalReceiver fall_localreceiver;
    private StyableLocalReceiver styable_localreceiver;
    private IntentFilter fall_intentFilter,styable_intentFilter;
    private FallThread fallThread;
    private StableThread stableThread;
    private GuardSensorManager guardSensorManager;
    public Fall fall;
    /**
     * Cleared in onDestroy or by the watcher that raises the alarm; volatile because the watcher
     * threads read them in loops.
     */
    private volatile boolean fall_running = false;//是否在运行
    private volatile boolean styable_running = false;//是否在运行
    private boolean threadsStarted=false;//标志动作是否在进行中
    /**
     * Static, so it outlives the service object; onCreate resets it.
     */
    public static boolean broadcastSent=false;//标志广播是否已发送
    public static final int FALL_MESSAGE = 0;
    public static final int STYABLE_MESSAGE = 1;
    private ActionHandler actionHandler;
    private volatile Timer timer;
    private NotificationManager notificationManager;
    @Override
    public void onCreate() {
        super.onCreate();
        fall_running = true;
        styable_running=true;
        broadcastSent=false;
        fall= new Fall();
        // A smoothed magnitude at or below 6 followed within ten samples, itself included, by one
        // at or above 25 sets the fall flag.
        fall.setMaxIndex(25,6);
        // The manager holds its own Fall, but both share Fall's static arrays, so the readings it
        // feeds are what this service's fall scans.
        guardSensorManager=new GuardSensorManager(this);
        guardSensorManager.initSensor();
        guardSensorManager.registerSensor();
        // getInstance returns one manager per process, so both fields hold the same object.
        falllocalbroadcastmanager= LocalBroadcastManager.getInstance(this);
        styablelocalbroadcastmanager= LocalBroadcastManager.getInstance(this);
        fall_localreceiver=new FallLocalReceiver();
        fall_intentFilter=new IntentFilter();
        // The service registers receivers for the two actions it sends itself.
        fall_intentFilter.addAction("com.broadcast.FALL_LOCAL_BROADCAST");
        falllocalbroadcastmanager.registerReceiver(fall_localreceiver,fall_intentFilter);
        styable_localreceiver=new StyableLocalReceiver();
        styable_intentFilter=new IntentFilter();
        styable_intentFilter.addAction("com.broadcast.STYABLE_LOCAL_BROADCAST");
        styablelocalbroadcastmanager.registerReceiver(styable_localreceiver,styable_intentFilter);
        // Created on the main thread in onCreate, so messages from the watcher threads are handled
        // on the main looper.
        actionHandler = new ActionHandler();
        // Called in onCreate so the service is in the foreground before onStartCommand runs.
        runServiceinForeground();
    }
    @Override
    public IBinder onBind(Intent intent) {
        // Binding throws, so the service can only be started, not bound.
        throw new UnsupportedOperationException();
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
           // threadsStarted is set here, before the threads start, so a quick second start creates
           // no second pair of threads.
           if(!threadsStarted) {
               threadsStarted=true;
               fallThread = new FallThread();
               stableThread=new StableThread();
               fallThread.start();
               stableThread.start();
               showServiceNotification();
           }

        return super.onStartCommand(intent, flags, startId);
    }
    private void runServiceinForeground(){
        notificationManager=(NotificationManager)getSystemService(NOTIFICATION_SERVICE);
        NotificationChannel channel = new NotificationChannel(notificationId,notificationname, NotificationManager.IMPORTANCE_HIGH);
        notificationManager.createNotificationChannel(channel);
        Notification.Builder builder = new Notification.Builder(this);
        builder.setChannelId(notificationId);
        builder.setContentTitle("守护进程已开启");
        builder.setContentText("程序已在后台运行中...");
        startForeground(1,builder.build());
    }
        @Override
        public void onDestroy() {
            // Ends the fall threads and the inactivity timer of this run.
            fall_running=false;
            styable_running=false;
            fall.stopDetection();
            if(timer!=null) timer.cancel();
            guardSensorManager.unregisterSensor();
            falllocalbroadcastmanager.unregisterReceiver(fall_localreceiver);
            styablelocalbroadcastmanager.unregisterReceiver(styable_localreceiver);
            super.onDestroy();
        }

    private void showServiceNotification() {

        NotificationChannel channel = new NotificationChannel(notificationId,notificationname, NotificationManager.IMPORTANCE_HIGH);
        channel.enableLights(true);
        channel.setLightColor(Color.RED);
        channel.setShowBadge(true);
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
        // Tapping the notification opens hwgjActivity.
        Intent intent1 = new Intent(this, hwgjActivity.class);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent1, 0);
        Notification notification = new NotificationCompat.Builder(this)
                .setChannelId(notificationId)
                .setContentTitle("守护检测")
                .setContentText("守护检测程序正在运行")
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher))
                .setContentIntent(pendingIntent)
                .build();
        // Same id 1 as in runServiceinForeground, so this notification replaces that one.
        startForeground(1, notification);

    }
    @Override
    public boolean onUnbind(Intent intent) {
        actionHandler = null;
        return super.onUnbind(intent);
    }
    /**
     * Busy-waits on the flag set by the Fall detection thread; it stops after the first fall, which
     * it sends through the handler, or when the service is destroyed.
     */
    class FallThread extends Thread {
        @Override
        public void run() {
            // fallDetection starts a separate scanning thread and returns at once; this loop only
            // watches the flag that thread raises.
            fall.fallDetection();//开启跌倒检测线程

            while (fall_running)//运行标志
            {
                if (fall.getFall()) {//检测到跌倒

                    // Cleared first so the loop exits after this pass even before onDestroy runs.
                    fall_running = false;
                    Message message = actionHandler.obtainMessage();
                    message.what = FALL_MESSAGE;
                    actionHandler.sendMessage(message);

                    // Zeroing the shared buffers removes the spike, so the scanning thread does
                    // not raise the flag again from the same data before detection is stopped.
                    fall.setFall(false);
                    fall.cleandata();
                    // stopSelf leads to onDestroy, which stops the detection thread, the timer and
                    // the sensor.
                    stopSelf();
                }

            }

        }
    }
    /**
     * Turns watcher messages into the matching local broadcast on the main thread.
     */
    private class ActionHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what)
            {
                case FALL_MESSAGE:
                    Intent fallintent=new Intent("com.broadcast.FALL_LOCAL_BROADCAST");
                    // broadcastSent is cleared in onCreate, so each service run sends at most one
                    // broadcast of either kind.
                    if(!broadcastSent) {
                        falllocalbroadcastmanager.sendBroadcast(fallintent);
                        broadcastSent=true;
                    }
                    break;
                case STYABLE_MESSAGE:
                    Intent styableintent=new Intent("com.broadcast.STYABLE_LOCAL_BROADCAST");
                    if(!broadcastSent) {
                        styablelocalbroadcastmanager.sendBroadcast(styableintent);
                        broadcastSent=true;
                    }
                    break;
            }
  }



  }
      class StableThread extends Thread
      {
          @Override
          public void run() {
              // The timer runs the task on its own thread every 1000 ms, starting at once;
              // StableThread itself ends after scheduling, and onDestroy cancels the timer.
              timer=new Timer();
              timer.schedule(new TimerTask() {
                  @Override
                  public void run() {
                    if(styable_running) {
                      // Nothing is checked until at least one move has been recorded; the newest
                      // move is the last element.
                      if(GuardSensorManager.isopenstyable && !GuardSensorManager.movelist.isEmpty())
                      {
                          // duration is in hours, default 5; e.g. 5 gives 5*60*60*1000 =
                          // 18,000,000 ms.
                          float duration=Float.parseFloat(getSharedPreferences("app_data", MODE_PRIVATE).getString("duration",  "5"));
                          // from and to are stored as hour:minute strings such as 22:00; if either
                          // is missing, quiet hours are skipped.
                          String start = getSharedPreferences("app_data", MODE_PRIVATE).getString("from", null);
                          String end = getSharedPreferences("app_data", MODE_PRIVATE).getString("to", null);
                          if (start != null && end != null) {
                              Date date = new Date();
                              SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                              // Keeps "yyyy-MM-dd " from today's date and appends the stored time.
                              String date_start = formatter.format(date).substring(0, 11) + start;
                              String date_end = formatter.format(date).substring(0, 11) + end;
                              // afterStart is true once now is strictly past the start minute, and
                              // beforeEnd stays true until now passes the end minute; e.g. quiet
                              // hours 13:00 to 14:00 at 13:30 give both true.
                              boolean afterStart = isDateOneBigger(date_start);
                              boolean beforeEnd = !isDateOneBigger(date_end);
                              // Quiet hours that end earlier than they start, such as 22:00 to 7:00,
                              // run past midnight: they hold after the start or before the end.
                              DateTimeFormatter hours = DateTimeFormatter.ofPattern("H:m");
                              boolean pastMidnight = LocalTime.parse(end, hours).isBefore(LocalTime.parse(start, hours));
                              if (pastMidnight ? afterStart || beforeEnd : afterStart && beforeEnd) {
                                  //当前时间在深睡时间内，时间重置，不计入长时间内没动的判断
                                  (GuardSensorManager.movelist.get(GuardSensorManager.movelist.size() - 1)).setTime(System.currentTimeMillis());
                                  return;
                              }
                          }

                          // An alarm needs more than 18,000,000 ms since the newest move at the
                          // default, so a last move at 08:00 triggers no earlier than just after
                          // 13:00.
                          if ( System.currentTimeMillis()-(GuardSensorManager.movelist.get(GuardSensorManager.movelist.size()-1)).getTime()> duration*60*60*1000){
                              // Cleared before stopSelf so later ticks do nothing even if the
                              // timer fires again before onDestroy cancels it.
                              styable_running=false;
                              Message message = actionHandler.obtainMessage();
                              message.what = STYABLE_MESSAGE;
                              actionHandler.sendMessage(message);
                              // Clearing the static list means the next service run waits for a
                              // fresh move before checking.
                              GuardSensorManager.movelist.clear();
                              stopSelf();

                          }
                      }


                    }
                  }
              },0,1000);
          }
      }
         /**
          * Returns true only when the current moment is strictly later than the given time in
          * "yyyy-MM-dd HH:mm" form.
          */
         public static boolean isDateOneBigger(String str1) {
            boolean isBigger = false;
            // Precision is one minute: the string parses to the start of that minute, so at
            // 22:00:30 a value ending in 22:00 already counts as earlier and the result is true.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date dt1 =new Date();
            Date dt2 = null;
            try {
                dt2 = sdf.parse(str1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dt1.getTime() > dt2.getTime()) {
                isBigger = true;
            } else if (dt1.getTime() < dt2.getTime()) {
                isBigger = false;
            }
            else
            {
                isBigger = false;
            }
            return isBigger;
        }
    }
