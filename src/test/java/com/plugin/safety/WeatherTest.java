/*
 * Opens the weather screen cloudActivity and the altitude screen alutitudeActivity under
 * Robolectric, with location started as in locate() and a local server answering the weather
 * requests, and checks the texts and list sizes they show. The city and district come from
 * Host.Addresses, registered as a shadow for the whole class, and each Host.fix delivers a
 * position the screens react to. requestsDone lets a test wait until the shared HTTP client has no
 * call running, so assertions read the views only once the replies are handled. One test instead
 * draws the two sun views onto a recording Canvas to check their arcs, bitmap position and
 * rotation.
 */
package com.plugin.safety;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.plugin.safety.tool.SharedPreferencesUtil;
import com.plugin.safety.tool.http.HttpClient;
import com.plugin.safety.tool.locationutil;
import com.plugin.safety.view.RoundProgressBar;
import com.plugin.safety.view.myView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.LocalServer;

/** The weather and the altitude screens, from the current location and the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Addresses.class)
public class WeatherTest {
    private LocalServer server;

    @Before
    public void locate() throws Exception {
        // Started before any screen opens, so the first requests find it.
        server = Host.server();
        // What SafetyKitPlugin.load() does before any screen opens.
        SharedPreferencesUtil.init(Host.app());
        Host.grantLocation();
        locationutil.get().init(Host.app());
        // Location runs before each test fixes a position and builds its activity.
        locationutil.get().startlocation();
    }

    @After
    public void stop() {
        server.close();
    }

    private static boolean requestsDone() {
        // True when no call is running on the HTTP client's dispatcher; a finished call may still
        // have view updates pending, so tests pair this with a check on the views.
        return HttpClient.client().dispatcher().runningCallsCount() == 0;
    }

    @Test
    public void cloudLoadsEverySectionAndLoadsAgainAfterPullToRefresh() throws Exception {
        // Set before the fix, so the first fix reports 北京市 and 东城区, joined as the city label
        // below.
        Host.Addresses.set("北京市", "东城区");
        Host.fix(39.93, 116.42, 44, 10);
        cloudActivity cloud = Robolectric.buildActivity(cloudActivity.class).setup().get();
        // The load counts as finished only when every request is done and the refresh spinner has
        // stopped.
        Host.until(() -> requestsDone() && !cloud.binding.refresh.isRefreshing());

        assertEquals("北京市东城区", cloud.binding.tvCity.getText().toString());
        assertEquals("-2", cloud.binding.tvTemperature.getText().toString());
        assertEquals("未来两小时无降雨", cloud.binding.tvPrecipitation.getText().toString());
        // The sections the server's replies fill: 4 hourly items, 7 daily items and 10 life
        // indices.
        assertEquals(4, cloud.binding.rvHourly.getAdapter().getItemCount());
        assertEquals(7, cloud.binding.rv.getAdapter().getItemCount());
        assertEquals("07:31", cloud.binding.sunrise.getText().toString());
        assertEquals("空气质量良", cloud.binding.tvAirInfo.getText().toString());
        assertEquals("39", cloud.binding.tvPm25.getText().toString());
        assertEquals(10, cloud.binding.rvIndex.getAdapter().getItemCount());
        assertEquals("运动指数：天气寒冷，推荐室内运动。", cloud.binding.tvSport.getText().toString());

        // Once loaded, a new fix loads nothing until the user pulls to refresh.
        cloud.binding.tvTemperature.setText("");
        // Blanking the temperature first makes any reload visible, since a reload would write -2
        // back.
        Host.fix(39.93, 116.42, 44, 10);
        Host.until(WeatherTest::requestsDone);
        assertEquals("", cloud.binding.tvTemperature.getText().toString());
        // SwipeRefreshLayout keeps its listener in the private field mListener; calling onRefresh
        // directly runs what a pull would, without simulating the gesture.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(cloud.binding.refresh)).onRefresh();
        // The refresh takes effect with the next fix, so one is sent after onRefresh; the wait
        // ends once -2 shows again.
        Host.fix(39.93, 116.42, 44, 10);
        Host.until(() -> requestsDone() && cloud.binding.tvTemperature.getText().toString().equals("-2"));
    }

    @Test
    public void cloudLoadsNothingMoreWhenNoResultIsInTheFixCityAndNothingOnceClosed() {
        // 朝阳区 is not a district of 上海市, so the fix's city has no result and the temperature stays
        // --.
        Host.Addresses.set("上海市", "朝阳区");
        Host.fix(31.23, 121.47, 10, 10);
        ActivityController<cloudActivity> controller = Robolectric.buildActivity(cloudActivity.class).setup();
        cloudActivity cloud = controller.get();
        Host.until(WeatherTest::requestsDone);
        // Idling and checking again catches a follow-up request queued by a callback.
        Host.idle();
        assertTrue(requestsDone());
        assertEquals("上海市朝阳区", cloud.binding.tvCity.getText().toString());
        assertEquals("--", cloud.binding.tvTemperature.getText().toString());

        controller.pause().stop().destroy();
        // After destroy, a fix in Beijing must not reach the screen, so the old city label stays.
        Host.Addresses.set("北京市", "东城区");
        Host.fix(39.93, 116.42, 44, 10);
        assertEquals("上海市朝阳区", cloud.binding.tvCity.getText().toString());
    }

    /** The air quality gauge as a layout gives it attributes, and the sun arc above it. */
    @Test
    @Config(qualifiers = "xhdpi")
    public void sunViewsFollowTheirAttributesAndProgress() throws Exception {
        List<Object[]> arcs = new ArrayList<>();
        List<float[]> suns = new ArrayList<>();
        // Records instead of drawing: drawArc keeps sweep and stroke width, drawBitmap keeps the
        // top-left position.
        Canvas canvas = new Canvas() {
            @Override
            public void drawArc(RectF oval, float startAngle, float sweepAngle, boolean useCenter, Paint paint) {
                arcs.add(new Object[]{sweepAngle, paint.getStrokeWidth()});
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                suns.add(new float[]{left, top});
            }
        };
        // Attributes as a layout would give them: a maximum of 300 and a 4dp stroke, which at
        // xhdpi (density 2) is 8 px.
        RoundProgressBar gauge = new RoundProgressBar(Host.app(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.sun_max_progress, "300").addAttribute(R.attr.sun_stroke_width, "4dp").build());
        // Measured and laid out at 400 by 400 px so drawing has a size to work in.
        gauge.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        gauge.layout(0, 0, 400, 400);
        gauge.setProgress(150);
        // The progress is reached only as the main looper runs; three seconds of idling let it
        // arrive before drawing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        gauge.draw(canvas);
        // The background arc, then the progress arc: half of 300 over the default 270 degrees.
        assertEquals(135f, arcs.get(1)[0]);
        // 4dp times density 2 gives a stroke of 8.
        assertEquals(8f, arcs.get(1)[1]);
        gauge.setProgress(300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        gauge.draw(canvas);
        // One bitmap per draw, and the sun sits elsewhere at progress 300 than at 150.
        assertEquals(2, suns.size());
        assertFalse(Arrays.equals(suns.get(0), suns.get(1)));

        // Starting again while it runs leaves one tick chain: a third of a degree each 10 ms.
        myView sun = new myView(Host.app());
        sun.settotalAngle(90);
        sun.startRotate(1);
        sun.startRotate(1);
        // 100 ms is 10 ticks, so one chain gives 10 × 1/3 ≈ 3.33 degrees; two chains would give
        // about 6.67.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // mOffsetAngle is private, so it is read by reflection.
        Field angle = myView.class.getDeclaredField("mOffsetAngle");
        angle.setAccessible(true);
        assertEquals(10 / 3f, (float) angle.get(sun), 0.01f);
    }

    @Test
    public void altitudeShowsTheFixTheMatchedCitysWeatherAndTheSensors() {
        ShadowSensorManager sensors = shadowOf(Host.app().getSystemService(SensorManager.class));
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        Sensor magnetic = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Added before the activity is built, so it finds them when it registers its listeners.
        sensors.addSensor(orientation);
        sensors.addSensor(accelerometer);
        sensors.addSensor(magnetic);
        // Two cities have a 朝阳; the fix is in the second one's.
        Host.Addresses.set("北京市", "朝阳区");
        Host.fix(39.92, 116.44, 43.5, 10);
        ActivityController<alutitudeActivity> controller = Robolectric.buildActivity(alutitudeActivity.class).setup();
        alutitudeActivity altitude = controller.get();
        // The temperature ends in ℃ only once the weather reply has filled it.
        Host.until(() -> requestsDone() && altitude.binding.temp.getText().toString().endsWith("℃"));

        // Longitude comes first, then latitude.
        assertEquals("116.44°/39.92°", altitude.binding.latitude.getText().toString());
        assertEquals("43.5M", altitude.binding.alutitude.getText().toString());
        assertEquals("-3℃", altitude.binding.temp.getText().toString());
        assertEquals("1030百帕", altitude.binding.pressure.getText().toString());
        assertEquals("北风/2级", altitude.binding.windlevel.getText().toString());

        // An altitude of 0 shows the weak-signal text in place of a height.
        Host.fix(39.92, 116.44, 0, 10);
        assertEquals("当前GPS信号弱!", altitude.binding.alutitude.getText().toString());

        // An orientation reading of 90 turns the compass view znz by -90, against the heading.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{90, 0, 0}).build());
        assertEquals(-90f, altitude.binding.znz.rotate, 0f);
        // Field and gravity readings together: the tilted vector (3, 0, 9.3) moves the level's
        // bubble off 0, and the field strength is shown in mGauss.
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(magnetic).setValues(new float[]{0, 20, -40}).build());
        sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{3, 0, 9.3f}).build());
        assertFalse(altitude.binding.level.bubbleX == 0);
        assertTrue(altitude.binding.magnent.getText().toString().endsWith("/mGauss"));

        controller.pause().stop().destroy();
        // Destroyed, the screen keeps the old coordinates when a fix elsewhere arrives.
        Host.fix(31.23, 121.47, 10, 10);
        assertEquals("116.44°/39.92°", altitude.binding.latitude.getText().toString());
    }
}
