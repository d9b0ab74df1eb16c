/*
 * Gives typed access to the views of the activity_cloud layout, whose root is a FrameLayout. Both
 * inflate overloads inflate that layout and pass its root to bind, and bind may also be called on
 * an existing view tree. bind finds forty-seven required child views one after another by id, and
 * the private constructor stores each one in a public final field alongside the root. An id not
 * found under the root stops the lookup and raises a NullPointerException naming that resource, so
 * a returned binding never has a null field.
 */
package com.plugin.safety.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.R;
import com.plugin.safety.view.MarqueeTextView;
import com.plugin.safety.view.RoundProgressBar;
import com.plugin.safety.view.WhiteWindmills;
import com.plugin.safety.view.myView;

public final class ActivityCloudBinding implements ViewBinding {
  /**
   * Is exactly the view passed to bind; getRoot returns it typed as FrameLayout, so callers need
   * no cast.
   */
  private final FrameLayout rootView;

  public final LinearLayout bg;

  /**
   * Declared as ImageView, so the close id may sit on an ImageView or on a subclass such as
   * ImageButton. The other two bindings here require ImageButton for the same id.
   */
  public final ImageView close;

  public final ImageView ivSearch;

  public final LinearLayout laySlideArea;

  public final SwipeRefreshLayout refresh;

  public final RelativeLayout rlWind;

  public final RoundProgressBar rpbAqi;

  public final RecyclerView rv;

  /**
   * rvHourly, rvIndex and rvPrecDetail, together with rv above, all have type RecyclerView and
   * differ only by their ids.
   */
  public final RecyclerView rvHourly;

  public final RecyclerView rvIndex;

  public final RecyclerView rvPrecDetail;

  public final NestedScrollView scrollView;

  public final TextView sundown;

  public final TextView sunrise;

  public final myView sunview;

  public final Toolbar toolbar;

  public final TextView tvAir;

  public final TextView tvAirInfo;

  public final TextView tvCity;

  public final TextView tvCo;

  public final TextView tvComf;

  public final TextView tvCw;

  public final TextView tvDrsg;

  public final TextView tvFlu;

  public final TextView tvInfo;

  public final TextView tvMoreDaily;

  public final TextView tvNo2;

  public final TextView tvO3;

  public final TextView tvOldTime;

  public final TextView tvPm10;

  public final TextView tvPm25;

  public final TextView tvPrecMore;

  public final TextView tvPrecipitation;

  public final TextView tvSo2;

  public final TextView tvSport;

  public final TextView tvTempHeight;

  public final TextView tvTempLow;

  public final TextView tvTemperature;

  public final TextView tvTitle;

  public final TextView tvTrav;

  public final TextView tvUv;

  public final MarqueeTextView tvWarn;

  public final TextView tvWeek;

  public final TextView tvWindDirection;

  public final TextView tvWindPower;

  /**
   * wwBig and wwSmall share the type WhiteWindmills and are told apart only by the ids ww_big and
   * ww_small.
   */
  public final WhiteWindmills wwBig;

  public final WhiteWindmills wwSmall;

  /**
   * Private, so an instance can only come from bind, which calls this only once every lookup has
   * returned a non-null view. The parameters follow field order, and most are TextView, so two
   * swapped arguments of the same type would still compile but fill the wrong fields.
   */
  private ActivityCloudBinding(FrameLayout rootView, LinearLayout bg,
      ImageView close, ImageView ivSearch, LinearLayout laySlideArea,
      SwipeRefreshLayout refresh, RelativeLayout rlWind,
      RoundProgressBar rpbAqi, RecyclerView rv, RecyclerView rvHourly,
      RecyclerView rvIndex, RecyclerView rvPrecDetail,
      NestedScrollView scrollView, TextView sundown, TextView sunrise,
      myView sunview, Toolbar toolbar, TextView tvAir,
      TextView tvAirInfo, TextView tvCity, TextView tvCo,
      TextView tvComf, TextView tvCw, TextView tvDrsg,
      TextView tvFlu, TextView tvInfo, TextView tvMoreDaily,
      TextView tvNo2, TextView tvO3, TextView tvOldTime,
      TextView tvPm10, TextView tvPm25, TextView tvPrecMore,
      TextView tvPrecipitation, TextView tvSo2, TextView tvSport,
      TextView tvTempHeight, TextView tvTempLow, TextView tvTemperature,
      TextView tvTitle, TextView tvTrav, TextView tvUv,
      MarqueeTextView tvWarn, TextView tvWeek, TextView tvWindDirection,
      TextView tvWindPower, WhiteWindmills wwBig,
      WhiteWindmills wwSmall) {
    this.rootView = rootView;
    this.bg = bg;
    this.close = close;
    this.ivSearch = ivSearch;
    this.laySlideArea = laySlideArea;
    this.refresh = refresh;
    this.rlWind = rlWind;
    this.rpbAqi = rpbAqi;
    this.rv = rv;
    this.rvHourly = rvHourly;
    this.rvIndex = rvIndex;
    this.rvPrecDetail = rvPrecDetail;
    this.scrollView = scrollView;
    this.sundown = sundown;
    this.sunrise = sunrise;
    this.sunview = sunview;
    this.toolbar = toolbar;
    this.tvAir = tvAir;
    this.tvAirInfo = tvAirInfo;
    this.tvCity = tvCity;
    this.tvCo = tvCo;
    this.tvComf = tvComf;
    this.tvCw = tvCw;
    this.tvDrsg = tvDrsg;
    this.tvFlu = tvFlu;
    this.tvInfo = tvInfo;
    this.tvMoreDaily = tvMoreDaily;
    this.tvNo2 = tvNo2;
    this.tvO3 = tvO3;
    this.tvOldTime = tvOldTime;
    this.tvPm10 = tvPm10;
    this.tvPm25 = tvPm25;
    this.tvPrecMore = tvPrecMore;
    this.tvPrecipitation = tvPrecipitation;
    this.tvSo2 = tvSo2;
    this.tvSport = tvSport;
    this.tvTempHeight = tvTempHeight;
    this.tvTempLow = tvTempLow;
    this.tvTemperature = tvTemperature;
    this.tvTitle = tvTitle;
    this.tvTrav = tvTrav;
    this.tvUv = tvUv;
    this.tvWarn = tvWarn;
    this.tvWeek = tvWeek;
    this.tvWindDirection = tvWindDirection;
    this.tvWindPower = tvWindPower;
    this.wwBig = wwBig;
    this.wwSmall = wwSmall;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, the type rootView was cast to in bind.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attach, so layout_ attributes on the layout's root have no
   * parent to build layout params from.
   */
  public static ActivityCloudBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and a null parent, parent.addView throws NullPointerException after
   * inflation has already run.
   */
  public static ActivityCloudBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot so the returned view is the layout root, which bind must cast
    // to FrameLayout. Passing true would return parent instead.
    View root = inflater.inflate(R.layout.activity_cloud, parent, false);
    if (attachToParent) {
      // Adds the root as the last child of parent, keeping the layout params the inflater built
      // from parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up views in field order and sets id before each lookup, so when a break leaves the
   * labelled block, id names the missing view. For example, if both tv_city and tv_uv are absent,
   * the search stops at tv_city and never looks for tv_uv.
   */
  public static ActivityCloudBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.bg;
      LinearLayout bg = (LinearLayout) rootView.findViewById(id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = (ImageView) rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_search;
      ImageView ivSearch = (ImageView) rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.lay_slide_area;
      LinearLayout laySlideArea = (LinearLayout) rootView.findViewById(id);
      if (laySlideArea == null) {
        break missingId;
      }

      // Needs the androidx SwipeRefreshLayout or a subclass under the refresh id, or the cast
      // throws ClassCastException.
      id = R.id.refresh;
      SwipeRefreshLayout refresh = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.rl_wind;
      RelativeLayout rlWind = (RelativeLayout) rootView.findViewById(id);
      if (rlWind == null) {
        break missingId;
      }

      // Needs a RoundProgressBar under rpb_aqi. Another view type here makes the cast throw
      // ClassCastException, not the missing-view NullPointerException.
      id = R.id.rpb_aqi;
      RoundProgressBar rpbAqi = (RoundProgressBar) rootView.findViewById(id);
      if (rpbAqi == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = (RecyclerView) rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rv_hourly;
      RecyclerView rvHourly = (RecyclerView) rootView.findViewById(id);
      if (rvHourly == null) {
        break missingId;
      }

      id = R.id.rv_index;
      RecyclerView rvIndex = (RecyclerView) rootView.findViewById(id);
      if (rvIndex == null) {
        break missingId;
      }

      id = R.id.rv_prec_detail;
      RecyclerView rvPrecDetail = (RecyclerView) rootView.findViewById(id);
      if (rvPrecDetail == null) {
        break missingId;
      }

      // Needs the androidx NestedScrollView, so a platform ScrollView with this id fails the cast.
      id = R.id.scroll_view;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sundown;
      TextView sundown = (TextView) rootView.findViewById(id);
      if (sundown == null) {
        break missingId;
      }

      id = R.id.sunrise;
      TextView sunrise = (TextView) rootView.findViewById(id);
      if (sunrise == null) {
        break missingId;
      }

      // Needs a myView under sunview; any other type with that id throws ClassCastException.
      id = R.id.sunview;
      myView sunview = (myView) rootView.findViewById(id);
      if (sunview == null) {
        break missingId;
      }

      // Casts to the androidx Toolbar, so a platform android.widget.Toolbar under this id throws
      // ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_air;
      TextView tvAir = (TextView) rootView.findViewById(id);
      if (tvAir == null) {
        break missingId;
      }

      id = R.id.tv_air_info;
      TextView tvAirInfo = (TextView) rootView.findViewById(id);
      if (tvAirInfo == null) {
        break missingId;
      }

      id = R.id.tv_city;
      TextView tvCity = (TextView) rootView.findViewById(id);
      if (tvCity == null) {
        break missingId;
      }

      id = R.id.tv_co;
      TextView tvCo = (TextView) rootView.findViewById(id);
      if (tvCo == null) {
        break missingId;
      }

      id = R.id.tv_comf;
      TextView tvComf = (TextView) rootView.findViewById(id);
      if (tvComf == null) {
        break missingId;
      }

      id = R.id.tv_cw;
      TextView tvCw = (TextView) rootView.findViewById(id);
      if (tvCw == null) {
        break missingId;
      }

      id = R.id.tv_drsg;
      TextView tvDrsg = (TextView) rootView.findViewById(id);
      if (tvDrsg == null) {
        break missingId;
      }

      id = R.id.tv_flu;
      TextView tvFlu = (TextView) rootView.findViewById(id);
      if (tvFlu == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = (TextView) rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_more_daily;
      TextView tvMoreDaily = (TextView) rootView.findViewById(id);
      if (tvMoreDaily == null) {
        break missingId;
      }

      id = R.id.tv_no2;
      TextView tvNo2 = (TextView) rootView.findViewById(id);
      if (tvNo2 == null) {
        break missingId;
      }

      id = R.id.tv_o3;
      TextView tvO3 = (TextView) rootView.findViewById(id);
      if (tvO3 == null) {
        break missingId;
      }

      id = R.id.tv_old_time;
      TextView tvOldTime = (TextView) rootView.findViewById(id);
      if (tvOldTime == null) {
        break missingId;
      }

      id = R.id.tv_pm10;
      TextView tvPm10 = (TextView) rootView.findViewById(id);
      if (tvPm10 == null) {
        break missingId;
      }

      id = R.id.tv_pm25;
      TextView tvPm25 = (TextView) rootView.findViewById(id);
      if (tvPm25 == null) {
        break missingId;
      }

      id = R.id.tv_prec_more;
      TextView tvPrecMore = (TextView) rootView.findViewById(id);
      if (tvPrecMore == null) {
        break missingId;
      }

      id = R.id.tv_precipitation;
      TextView tvPrecipitation = (TextView) rootView.findViewById(id);
      if (tvPrecipitation == null) {
        break missingId;
      }

      id = R.id.tv_so2;
      TextView tvSo2 = (TextView) rootView.findViewById(id);
      if (tvSo2 == null) {
        break missingId;
      }

      id = R.id.tv_sport;
      TextView tvSport = (TextView) rootView.findViewById(id);
      if (tvSport == null) {
        break missingId;
      }

      id = R.id.tv_temp_height;
      TextView tvTempHeight = (TextView) rootView.findViewById(id);
      if (tvTempHeight == null) {
        break missingId;
      }

      id = R.id.tv_temp_low;
      TextView tvTempLow = (TextView) rootView.findViewById(id);
      if (tvTempLow == null) {
        break missingId;
      }

      id = R.id.tv_temperature;
      TextView tvTemperature = (TextView) rootView.findViewById(id);
      if (tvTemperature == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_trav;
      TextView tvTrav = (TextView) rootView.findViewById(id);
      if (tvTrav == null) {
        break missingId;
      }

      id = R.id.tv_uv;
      TextView tvUv = (TextView) rootView.findViewById(id);
      if (tvUv == null) {
        break missingId;
      }

      // Needs a MarqueeTextView under tv_warn. A plain TextView here fails the cast, although
      // every other tv_ id accepts one.
      id = R.id.tv_warn;
      MarqueeTextView tvWarn = (MarqueeTextView) rootView.findViewById(id);
      if (tvWarn == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextView tvWeek = (TextView) rootView.findViewById(id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tv_wind_direction;
      TextView tvWindDirection = (TextView) rootView.findViewById(id);
      if (tvWindDirection == null) {
        break missingId;
      }

      id = R.id.tv_wind_power;
      TextView tvWindPower = (TextView) rootView.findViewById(id);
      if (tvWindPower == null) {
        break missingId;
      }

      // The two ww_ ids are checked last, so either one is reported missing only after all earlier
      // views were found.
      id = R.id.ww_big;
      WhiteWindmills wwBig = (WhiteWindmills) rootView.findViewById(id);
      if (wwBig == null) {
        break missingId;
      }

      id = R.id.ww_small;
      WhiteWindmills wwSmall = (WhiteWindmills) rootView.findViewById(id);
      if (wwSmall == null) {
        break missingId;
      }

      // Casts rootView to FrameLayout, so bind on a tree with another root type throws
      // ClassCastException even when every child id is present.
      return new ActivityCloudBinding((FrameLayout) rootView, bg, close, ivSearch, laySlideArea,
          refresh, rlWind, rpbAqi, rv, rvHourly, rvIndex, rvPrecDetail, scrollView, sundown,
          sunrise, sunview, toolbar, tvAir, tvAirInfo, tvCity, tvCo, tvComf, tvCw, tvDrsg, tvFlu,
          tvInfo, tvMoreDaily, tvNo2, tvO3, tvOldTime, tvPm10, tvPm25, tvPrecMore, tvPrecipitation,
          tvSo2, tvSport, tvTempHeight, tvTempLow, tvTemperature, tvTitle, tvTrav, tvUv, tvWarn,
          tvWeek, tvWindDirection, tvWindPower, wwBig, wwSmall);
    }
    // Reached only by a break. id then holds the first id that was not found, and getResourceName
    // turns it into its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
