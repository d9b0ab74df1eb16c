/*
 * Home screen for the safety features. Each card opens another activity, and the fall, styable and
 * help cards are opened for a result so their colours follow the switch chosen there. On start,
 * initAction starts locationutil and asks for fine location and SMS if either is missing. It then
 * restores the three cards from the "fall", "styable" and "help" entries in the "app_data"
 * preferences. A stored "on" for fall or styable also sets the matching static flag in
 * GuardSensorManager and starts GuardService in the foreground. initClick registers a move
 * listener with GuardSensorManager, and onDestroy removes it.
 */
package com.plugin.safety;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.plugin.safety.databinding.ActivityHwgjBinding;
import com.plugin.safety.tool.fall.GuardSensorManager;
import com.plugin.safety.tool.fall.GuardService;
import com.plugin.safety.tool.fall.OnmoveListener;
import com.plugin.safety.tool.locationutil;

public class hwgjActivity extends BaseActivity<ActivityHwgjBinding> {
    /**
     * Kept so onDestroy can remove exactly this listener from GuardSensorManager.listeners.
     */
    private OnmoveListener moveListener;

    @Override
    public void initClick() {
        binding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        binding.scanFlower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hwgjActivity.this,scanFlowerActivity.class));
            }
        });
        binding.cloud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hwgjActivity.this,cloudActivity.class));
            }
        });
        binding.alutitude.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hwgjActivity.this,alutitudeActivity.class));
            }
        });
        binding.fall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request codes 100, 101 and 102 select the branch in onActivityResult that reads
                // the state each screen returns.
                startActivityForResult(new Intent(hwgjActivity.this,fallActivity.class),100);
            }
        });
        binding.styable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(hwgjActivity.this,styableActivity.class),101);
            }
        });
        binding.wxc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(hwgjActivity.this,helpActivity.class),102);
            }
        });
        binding.gj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(hwgjActivity.this,gjActivity.class));
            }
        });
        // A listener is added each time initClick runs and removed in onDestroy. The log reads the
        // last entry of movelist, so it assumes onMove fires only after an entry is appended.
        GuardSensorManager.addOnmoveListener(moveListener = new OnmoveListener() {
            @Override
            public void onMove(GuardSensorManager.movebean movebean) {
                Log.e("TAG", "onMove: 您移动了\n"+GuardSensorManager.movelist.get(GuardSensorManager.movelist.size()-1).getTime() );
            }
        });
    }

    @Override
    public void initAction() {
        locationutil.get().init(this);
        locationutil.get().startlocation();
        // Both permissions are requested together, under code 100, as soon as either one is not
        // granted.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION) !=
                PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(this,
                android.Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION,
                            android.Manifest.permission.SEND_SMS}, 100);
        }
        // One intent serves both features. When fall and styable are both stored as "on",
        // startForegroundService is called twice with it.
        Intent intent = new Intent(hwgjActivity.this, GuardService.class);
        SharedPreferences sharedPreferences = getSharedPreferences("app_data", MODE_PRIVATE);
        String fs = sharedPreferences.getString("fall", "");
        String styablestate = sharedPreferences.getString("styable", "");
        String helps = sharedPreferences.getString("help", "");
        // Any non-empty value sets the card, which looks on only for exactly "on". Only "on" and
        // "off" change isopenstyable, so another stored string leaves the flag as it was. A
        // missing entry reads as "" and leaves both the card and the flag untouched.
        if (!styablestate.equals("")){
            switchstatestyable(styablestate.equals("on"));
            if (styablestate.equals("on")){
                GuardSensorManager.isopenstyable = true;
                startForegroundService(intent);

            }else if (styablestate.equals("off")){
                GuardSensorManager.isopenstyable = false;

            }
        }
        // Same rules as the styable block, applied to the fall card and isopenfall.
        if (!fs.equals("")){

            switchstate(fs.equals("on"));
            if (fs.equals("on")){
                GuardSensorManager.isopenfall = true;
                startForegroundService(intent);

            }else if (fs.equals("off")){
                GuardSensorManager.isopenfall = false;
            }
        }
        // The help preference only recolours its card and sets no flag and starts no service.
        if (!helps.equals("")){
            switchstatehelp(helps.equals("on"));

        }
    }

    @Override
    public void onCreateView(@Nullable Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // listeners is reached statically, so without this removal the anonymous listener would
        // keep this destroyed activity reachable.
        GuardSensorManager.listeners.remove(moveListener);
        super.onDestroy();
    }


    public void switchstate(boolean b){
        // On: a white icon and white text on a #55A3A8 card. Off: a #55A3A8 icon and black text on
        // a white card.
        if (b){
            binding.fallImage.setImageDrawable(tintDrawable(getResources().getDrawable(R.drawable.icon_fall),ColorStateList.valueOf(getResources().getColor(android.R.color.white))));
            binding.fall.setCardBackgroundColor(Color.parseColor("#55A3A8"));
            binding.fallText.setTextColor(getResources().getColor(android.R.color.white));
        }else{
            binding.fallImage.setImageDrawable(tintDrawable(getResources().getDrawable(R.drawable.icon_fall),ColorStateList.valueOf(Color.parseColor("#55A3A8"))));
            binding.fall.setCardBackgroundColor(getResources().getColor(android.R.color.white));
            binding.fallText.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    public Drawable tintDrawable(Drawable drawable, ColorStateList colorStateList) {
        // wrap may return a different object than its argument, so the tint goes on the wrapper,
        // and the wrapper is what callers must display.
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
        return wrappedDrawable;
    }

    public void switchstatestyable(boolean b){
        if (b){
            binding.styableImage.setImageDrawable(tintDrawable(getResources().getDrawable(R.drawable.icon_styable),ColorStateList.valueOf(getResources().getColor(android.R.color.white))));
            binding.styable.setCardBackgroundColor(Color.parseColor("#55A3A8"));
            binding.styableText.setTextColor(getResources().getColor(android.R.color.white));
        }else {
            binding.styableImage.setImageDrawable(tintDrawable(getResources().getDrawable(R.drawable.icon_styable),ColorStateList.valueOf(Color.parseColor("#55A3A8"))));
            binding.styable.setCardBackgroundColor(getResources().getColor(android.R.color.white));
            binding.styableText.setTextColor(getResources().getColor(android.R.color.black));
        }
    }

    public void switchstatehelp(boolean s){
        if (s){
            // wxcImage takes a text colour, unlike the drawable icons of the other two cards, but
            // follows the same on/off colour scheme.
            binding.wxc.setCardBackgroundColor(Color.parseColor("#55A3A8"));
            binding.wxcText.setTextColor(getResources().getColor(android.R.color.white));
            binding.wxcImage.setTextColor(Color.WHITE);
        }else {
            binding.wxc.setCardBackgroundColor(getResources().getColor(android.R.color.white));
            binding.wxcText.setTextColor(getResources().getColor(android.R.color.black));
            binding.wxcImage.setTextColor(Color.parseColor("#55A3A8"));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only OK results change a card. A null data intent returns at once, which skips nothing,
        // because only one request code can match per call.
        if (requestCode == 100 && resultCode==RESULT_OK){
            if (data==null){
                return;
            }
            if (data.getStringExtra("state_fall")!=null){
                switchstate(data.getStringExtra("state_fall").equals("on"));
            }
        }
        if (requestCode == 101 && resultCode==RESULT_OK){
            if (data==null){
                return;
            }

            if (data.getStringExtra("state_styable")!=null){
                switchstatestyable(data.getStringExtra("state_styable").equals("on"));

            }
        }
        if (requestCode == 102 && resultCode==RESULT_OK){
            if (data==null){
                return;
            }
            // helpActivity sets this extra to "on" or "off" on every switch change, so the card
            // shows the switch's last position.
            if (data.getStringExtra("help")!=null){
                switchstatehelp(data.getStringExtra("help").equals("on"));
            }
        }
    }
}
