/*
 * Base screen for the plugin's activities, typed by a view binding class. onCreate reads that
 * class from the subclass's generic argument, calls its static inflate(LayoutInflater) by
 * reflection and sets the result as content view. It then fills the shared context, activity,
 * action bar and progress dialog fields and calls the hooks onCreateView, initAction and initClick
 * in that order. The showProgress and hideProgress helpers reuse one ProgressDialog.
 */
package com.plugin.safety;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.plugin.safety.tool.Tool;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

public abstract class BaseActivity<T extends ViewBinding> extends AppCompatActivity {

  public Context context;
  public Activity mActivity;
  public ActionBar actionBar;
  public ProgressDialog pb;
  public T binding;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding class is the generic argument of the concrete subclass; its static inflate() creates the view
    Class<T> tClass = (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
    try {
      Method inflate = tClass.getDeclaredMethod("inflate", LayoutInflater.class);
      binding = (T) inflate.invoke(null, getLayoutInflater());
      setContentView(binding.getRoot());

    } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
      // On a reflection failure binding stays null and no content view is set, so the hooks below
      // would see a null binding.
      e.printStackTrace();
    }

    context = this;
    mActivity = this;
    actionBar = getSupportActionBar();
    pb = new ProgressDialog(this);

    // The hooks run after binding and the shared fields are set, so subclasses can use them right
    // away.
    onCreateView(savedInstanceState);
    initAction();
    initClick();
  }

  protected void setImage(){
    Tool.setImage(this);
  }

  @NonNull
  @Override
  public LayoutInflater getLayoutInflater() {
    // This window inflater is the one passed to the binding's inflate() in onCreate.
    return getWindow().getLayoutInflater();
  }

  public abstract void onCreateView(Bundle savedInstanceState);

  public abstract void initClick();

  public abstract void initAction();

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
  }

  public void showProgress(String message, boolean cancelable) {
    if (this.pb == null)
      this.pb = new ProgressDialog(this);
    this.pb.setMessage(message);
    this.pb.setCancelable(cancelable);
    this.pb.show();
  }

  public void showProgress(boolean cancelable) {
    if (this.pb == null)
      this.pb = new ProgressDialog(this);
    this.pb.setMessage("正在加载...");
    this.pb.setCancelable(cancelable);
    this.pb.show();
  }

  public void hideProgress() {
    if (this.pb == null)
      this.pb = new ProgressDialog(this);
    // hide() keeps the dialog object, so a later showProgress reuses it with a new message.
    this.pb.hide();
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();

    if (this.actionBar != null)
      this.actionBar = null;

  }


}
