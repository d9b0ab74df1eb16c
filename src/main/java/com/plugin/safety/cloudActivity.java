/*
 * Shows the weather for the device's current location on one screen. A location from the shared
 * location utility, either one it already holds or one delivered to the registered listener,
 * starts a chain of requests. The district lookup in getcityid picks a city id, getnow fetches
 * current conditions with it, and only after that succeeds are the hourly, seven-day, air-quality
 * and life-index requests started. The loaded flag decides whether a location update starts a new
 * chain: pull-to-refresh clears it and the life-index reply sets it.
 */
package com.plugin.safety;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.amap.api.location.AMapLocation;
import com.plugin.safety.adapter.CommonRecyclerAdapter;
import com.plugin.safety.adapter.ViewHolder.RecyclerHolder;
import com.plugin.safety.bean.air;
import com.plugin.safety.bean.cityid;
import com.plugin.safety.bean.feature;
import com.plugin.safety.bean.now;
import com.plugin.safety.bean.purhour;
import com.plugin.safety.bean.suggest;
import com.plugin.safety.databinding.ActivityCloudBinding;
import com.plugin.safety.tool.OnLocationChange;
import com.plugin.safety.tool.SharedPreferencesUtil;
import com.plugin.safety.tool.TimeUtil;
import com.plugin.safety.tool.Tool;
import com.plugin.safety.tool.http.HttpCallback;
import com.plugin.safety.tool.http.HttpClient;
import com.plugin.safety.tool.locationutil;

import java.util.ArrayList;
import java.util.List;

public class cloudActivity extends BaseActivity<ActivityCloudBinding>{
    /**
     * These are the lists the three adapters are built over in initrv. The callbacks clear and
     * refill these same list objects rather than assigning new ones, so the adapters see the new
     * rows after notifyDataSetChanged.
     */
    private List<purhour.HourlyDTO> phlist=new ArrayList<>();
    private List<feature.DailyDTO>  fealist=new ArrayList<>();
    private List<suggest.DailyDTO>  indexlist=new ArrayList<>();
    private CommonRecyclerAdapter<purhour.HourlyDTO> phadapter;
    private CommonRecyclerAdapter<feature.DailyDTO>  feadapter;
    private CommonRecyclerAdapter<suggest.DailyDTO>  suggestadapter;

    /**
     * While true, location updates are ignored. Pull-to-refresh clears it, and only the life-index
     * success callback sets it back to true.
     */
    private boolean loaded=false;
    /**
     * Kept in a field so onDestroy can remove the exact listener instance that initAction
     * registered with the shared location utility.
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
        Tool.setImage(this);
        //设置空气质量进度条
        binding.rpbAqi.setMaxProgress(300);
        // The arc runs from 0 to 300, so the AQI that getair passes to setProgress lands directly
        // on that scale, and the min and max labels show the same range.
        binding.rpbAqi.setMinText("0");
        binding.rpbAqi.setMinTextSize(32);
        binding.rpbAqi.setMaxText("300");
        binding.rpbAqi.setMaxTextSize(32);
        binding.rpbAqi.setArcBgColor(getColor(R.color.arc_bg_color));
        binding.rpbAqi.setProgressColor(getColor(R.color.arc_progress_color));
        //界面刷新
        binding.refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull only clears the flag and starts no request itself. The reload happens
                // when the next location update reaches the listener below, which then sees loaded
                // as false and calls getcityid.
                loaded=false;
            }
        });
        //先初始化
        initrv();
        //添加监听
        locationutil.get().addOnPlayEventListener(locationChange = new OnLocationChange() {
            @Override
            public void onChange(AMapLocation aMapLocation) {

                // Every update that arrives before the life-index reply sets loaded starts another
                // full chain. The replies of overlapping chains each replace the list contents, so
                // whichever arrives last is what the lists show.
                if (!loaded){
                    //设置刷新
                    binding.refresh.setRefreshing(true);
                    //设置定位显示
                    getcityid(aMapLocation);
                }
            }
        });
        //不为空的话
        if(locationutil.get().getaMapLocation()!=null) {
            // A location the utility already holds is used at once rather than waiting for the
            // listener, and the adapters already exist because initrv ran first.
            getcityid(locationutil.get().getaMapLocation());
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering keeps later location updates from calling getcityid and touching the
        // binding of a destroyed activity.
        locationutil.get().removeOnPlayEventListener(locationChange);
        super.onDestroy();
    }

    /**
     * 设置recycrview
     */
    private void initrv() {
        //逐小时
        phadapter=new CommonRecyclerAdapter<purhour.HourlyDTO>(this,R.layout.item_purhour,phlist) {
            @Override
            public void convert(RecyclerHolder holder, purhour.HourlyDTO item, int position) {
                // The formatted forecast time is shown twice over: once passed through
                // showTimeInfo as a prefix, then the formatted string itself.
                String specific=Tool.updateTime(item.getFxTime());
               holder.setText(R.id.time,Tool.showTimeInfo(specific)+specific);
                ImageView icon=holder.getView(R.id.cloud);
                 // The reply's icon code picks a drawable by name, so a code of 100 loads
                 // icon_100, which getResource then tints white.
                 icon.setBackground(getResource("icon_"+item.getIcon()));
                holder.setText(R.id.temp,item.getTemp()+"℃");
            }
        };
        // Hourly entries scroll sideways in one row, while the seven-day list below uses the
        // default vertical layout.
        binding.rvHourly.setLayoutManager(new LinearLayoutManager(this,RecyclerView.HORIZONTAL,false));
        binding.rvHourly.setAdapter(phadapter);
        //未来七天预报
        feadapter=new CommonRecyclerAdapter<feature.DailyDTO> (this,R.layout.item_feature,fealist) {
            @Override
            public void convert(RecyclerHolder holder, feature.DailyDTO item, int position) {
                holder.setText(R.id.date,Tool.Week(item.getFxDate()));
                holder.setText(R.id.date_detail,Tool.dateSplitPlus(item.getFxDate()));
                ImageView icon=holder.getView(R.id.iv_weather_state);
                // Only the daytime icon code is shown for each forecast day.
                icon.setBackground(getResource("icon_"+item.getIconDay()));
                // The slash ends the high value so that, next to temp_low, a row reads like
                // 28℃/19℃.
                holder.setText(R.id.temp_height,item.getTempMax()+"℃"+"/");
                holder.setText(R.id.temp_low,item.getTempMin()+"℃");
            }
        };
        binding.rv.setLayoutManager(new LinearLayoutManager(this));
        binding.rv.setAdapter(feadapter);


        //生活指数
        suggestadapter=new CommonRecyclerAdapter<suggest.DailyDTO> (this,R.layout.item_index,indexlist) {
            @Override
            public void convert(RecyclerHolder holder, suggest.DailyDTO item, int position) {
                holder.setText(R.id.index_name,item.getName());
                holder.setText(R.id.index_command,item.getCategory());
                ImageView img=holder.getView(R.id.img);
                 // getimg gives an icon for types 1 to 16 and null for any other type, and a null
                 // background leaves the cell with no image.
                 img.setBackgroundDrawable(getimg(item.getType()));

            }
        };
        // The life indices fill a grid four columns wide.
        binding. rvIndex.setLayoutManager(new GridLayoutManager(this,4));
        binding. rvIndex.setAdapter(suggestadapter);
    }

    public Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        // The tint is set on the wrapper returned by DrawableCompat.wrap, so callers must use the
        // returned drawable, not the one passed in.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    public Drawable getResource(String resourcename) {
        // The drawable is found by name at run time in this app's package, and getIdentifier
        // returns 0 when no drawable has that name.
        int resId = getResources().getIdentifier(resourcename, "drawable", getBaseContext().getPackageName());
        // Every icon loaded this way gets a white tint, whatever its own colours are.
        return tintDrawable(getResources().getDrawable(resId), ColorStateList.valueOf(getResources().getColor(android.R.color.white)));
    }

    /**
     * 根据生活指数类型返回对应图标，未知类型返回null
     */
    public Drawable getimg(String id){
        // Types 4, 7 and 11 to 16 get an icon here but no summary line in getsuggest, which only
        // fills text for types 1, 2, 3, 5, 6, 8, 9 and 10.
        switch (id){
            case "1": return getResources().getDrawable(R.drawable.ic_run);
            case "2": return getResources().getDrawable(R.drawable.ic_carwash);
            case "3": return getResources().getDrawable(R.drawable.ic_clothes);
            case "4": return getResources().getDrawable(R.drawable.ic_fish);
            case "5": return getResources().getDrawable(R.drawable.ic_uv);
            case "6": return getResources().getDrawable(R.drawable.ic_traval);
            case "7": return getResources().getDrawable(R.drawable.ic_flower);
            case "8": return getResources().getDrawable(R.drawable.ic_comfort);
            case "9": return getResources().getDrawable(R.drawable.ic_caught);
            case "10": return getResources().getDrawable(R.drawable.ic_air_pollution);
            case "11": return getResources().getDrawable(R.drawable.ic_airconditioner);
            case "12": return getResources().getDrawable(R.drawable.ic_sunglass);
            case "13": return getResources().getDrawable(R.drawable.ic_hz);
            case "14": return getResources().getDrawable(R.drawable.ic_shai);
            case "15": return getResources().getDrawable(R.drawable.ic_road);
            case "16": return getResources().getDrawable(R.drawable.ic_reshai);
            default:  return  null;
        }

    }

    public void getcityid(AMapLocation aMapLocation){
        // The header joins city and district with no separator, for example 北京市 and 朝阳区 give
        // 北京市朝阳区.
        binding.tvCity.setText(aMapLocation.getCity()+aMapLocation.getDistrict());
        Log.e("TAG", "getnow: "+aMapLocation.getAdCode() );
        // The lookup key is the district name, not the ad code logged above, which is why the
        // results need the city check in onSuccess.
        HttpClient.getcityid("https://geoapi.qweather.com/v2/city/lookup", aMapLocation.getDistrict(), new HttpCallback<cityid>() {
            @Override
            public void onSuccess(cityid response) {
                // If the lookup returns no location list, the load stops here. The refresh spinner
                // keeps running and loaded stays false.
                if (response.getLocation()==null){
                    return;
                }
                for (cityid.LocationDTO cityid:response.getLocation()) {
                    // The search is by district, and a district name can exist in more than one
                    // city. A result counts only if the located city's name starts with its adm2
                    // value, as 北京市 with 北京 or 延边朝鲜族自治州 with 延边, and only the first
                    // such result is used. If none match, nothing more is loaded.
                    if (aMapLocation.getCity().startsWith(cityid.getAdm2())){
                        getnow(aMapLocation,cityid.getId());
                        break;
                    }
                }
            }

            @Override
            public void onFail(Exception paramException) {
                // Unlike an empty or unmatched lookup, a failure stops the spinner and shows a
                // toast. loaded stays false, so the next location update tries again.
                binding.refresh.setRefreshing(false);
                Toast.makeText(cloudActivity.this,"获取天气失败",Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * 获取实时天气
     *
     */
    public void getnow(AMapLocation aMapLocation,String id){
        // The other four requests start only from this success callback. If this request fails,
        // none of them run and the spinner keeps going.
        HttpClient.getnow("https://devapi.qweather.com/v7/weather/now", id, new HttpCallback<now>() {
            @Override
            public void onSuccess(now response) {
                binding.tvTemperature.setText(response.getNow().getTemp());
                binding.tvOldTime.setText("数据观测时间:"+ TimeUtil.getTimeFormatText(Tool.getDate(response.getNow().getObsTime())));
                // The no-rain text is written only when the reported precipitation is exactly the
                // string 0.0. Any other value, including 0 written differently, leaves the view as
                // it was.
                if (response.getNow().getPrecip().equals("0.0")) {
                    binding.tvPrecipitation.setText("未来两小时无降雨");
                }
                binding.wwBig.startRotate(1);
                binding.wwSmall.startRotate(1);
                binding.tvWindDirection.setText("风向"+"     "+ response.getNow().getWindDir());
                binding.tvWindPower.setText("风力"+"     "+ response.getNow().getWindScale()+"级");
                // The four requests are started one after another with the same city id, and
                // nothing here orders their replies. Each callback updates only its own views,
                // except getsuggest, whose reply also ends the refresh.
                getpurhour(id);
                getfeature(id);
                getair(id);
                getsuggest(id);
                // The click listener is set again on every successful reply. Tapping the large
                // windmill calls startRotate with 20 instead of the 1 used above.
                binding.wwBig.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.wwBig.startRotate(20);
                    }
                });
            }

            @Override
            public void onFail(Exception paramException) {

            }
        });
    }


    /**
     * 逐小时
     *
     */
    private void getpurhour(String id){
        HttpClient.getpurhour(id, new HttpCallback<purhour>() {
            @Override
            public void onSuccess(purhour response) {
                // Clearing before adding replaces the previous hours instead of appending to them,
                // and the adapter is notified only after the list is complete.
                phlist.clear();
                phlist.addAll(response.getHourly());
                phadapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(Exception paramException) {

            }
        });
    }

    /**
     * 未来几天的气候
     *
     */

    private void getfeature(String id){
        // The seven-day request's first entry is taken as today and feeds the sun arc and the
        // header temperatures.
        HttpClient.getfeature("7d",id, new HttpCallback<feature>() {
            @Override
            public void onSuccess(feature response) {
                // Tool.calculateTime is given sunrise and sunset for the whole span, and sunrise
                // and the current hour for the elapsed part. Their ratio scales a 180-degree arc,
                // so if those give 12 and 6, the ratio is 0.5 and the angle is 90.
                float maxrange=Tool.calculateTime(response.getDaily().get(0).getSunrise(),response.getDaily().get(0).getSunset());
                float timeRange=Tool.calculateTime(response.getDaily().get(0).getSunrise(), Tool.getNowDateHour());
                float ratio=(timeRange/maxrange);
                // The int cast drops the fraction, so a ratio of 0.57 gives 102.6 and then 102.
                binding.sunview.settotalAngle((int) ((ratio*180)));
                binding.sunview.startRotate(1);

                binding.sunrise.setText(response.getDaily().get(0).getSunrise());
                binding.sundown.setText(response.getDaily().get(0).getSunset());
                binding.tvTempHeight.setText(response.getDaily().get(0).getTempMax()+"/");
                binding.tvTempLow.setText(response.getDaily().get(0).getTempMin());
                binding.tvInfo.setText(response.getDaily().get(0).getTextDay());
                fealist.clear();
                fealist.addAll(response.getDaily());
                feadapter.notifyDataSetChanged();
                // The whole seven-day reply is stored under the key list through
                // SharedPreferencesUtil after the screen has been updated.
                SharedPreferencesUtil.putbean("list",response);
            }

            @Override
            public void onFail(Exception paramException) {

            }
        });
    }

    /**
     * 获取空气质量
     *
     */
    private void getair(String id){
        HttpClient.getair(id, new HttpCallback<air>() {
            @Override
            public void onSuccess(air response) {
                binding.tvAirInfo.setText("空气质量"+response.getNow().getCategory());
                // The AQI arrives as text and is parsed with Float.valueOf, so 62 fills 62 of the
                // 300 on the arc, and non-numeric text throws NumberFormatException inside this
                // callback.
                binding.rpbAqi. setProgress(Float.valueOf(response.getNow().getAqi()));
                binding.rpbAqi.setFirstText(response.getNow().getCategory());
                binding.rpbAqi.setFirstTextSize(44);
                binding.rpbAqi.setSecondText(response.getNow().getAqi());
                binding.rpbAqi.setSecondTextSize(64);
                // The min label is set again here and recoloured with the progress colour once
                // real data is shown.
                binding.rpbAqi.setMinText("0");
                binding.rpbAqi.setMinTextColor(getColor(R.color.arc_progress_color));


                binding.tvPm10.setText(response.getNow().getPm10());
                binding.tvPm25.setText(response.getNow().getPm2p5());
                binding.tvNo2.setText(response.getNow().getNo2());
                binding.tvSo2.setText(response.getNow().getSo2());
                binding.tvO3.setText(response.getNow().getO3());
                binding.tvCo.setText(response.getNow().getCo());


            }

            @Override
            public void onFail(Exception paramException) {

            }
        });
    }

    /**
     * 设置生活指数的接口
     *
     */
    private void getsuggest(String id){
        HttpClient.getsuggest(id, new HttpCallback<suggest>() {
            @Override
            public void onSuccess(suggest response) {
                // The grid gets every index in the reply, while the loop below copies only some
                // types into the summary text views.
                indexlist.clear();
                indexlist.addAll(response.getDaily());
                suggestadapter.notifyDataSetChanged();
                // Each type listed in the switch writes its own text view, so if the reply repeats
                // a type, the later entry's text replaces the earlier one.
                for (int i=0;i<response.getDaily().size();i++){
                    switch (response. getDaily().get(i).getType()){
                        case "1": binding.tvSport.setText("运动指数："+ response. getDaily().get(i).getText());
                            break;
                        case "2": binding.tvCw.setText("洗车指数："+ response. getDaily().get(i).getText());
                            break;
                        case "3": binding.tvDrsg.setText("穿衣指数："+ response. getDaily().get(i).getText());
                            break;
                        case "5": binding.tvUv.setText("紫外线："+ response. getDaily().get(i).getText());
                            break;
                        case "6": binding.tvTrav.setText("旅游指数："+ response. getDaily().get(i).getText());
                            break;
                        case "8": binding.tvComf.setText("舒适度："+ response. getDaily().get(i).getText());
                            break;
                        case "9": binding.tvFlu.setText("感冒指数："+ response. getDaily().get(i).getText());
                            break;
                        case "10": binding.tvAir.setText("空气指数："+ response. getDaily().get(i).getText());
                            break;
                    }
                }

                // Ending the refresh and setting loaded here means the load counts as done when the
                // life indices arrive, even if another request has failed. If this request fails,
                // the spinner keeps running and later location updates load the data again.
                binding.refresh.setRefreshing(false);
                loaded=true;
            }

            @Override
            public void onFail(Exception paramException) {

            }
        });
    }

}
