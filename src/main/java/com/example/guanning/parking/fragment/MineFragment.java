/*
 * Shows the signed-in user's profile page: a masked user name, the car list, the wallet balance,
 * the coupon count, and entries that open other screens. The view is inflated and injected once
 * and kept in rootView, so coming back to the fragment reuses it. onResume reads the user id from
 * the application object and sends three separate POST requests, whose callbacks fill the injected
 * views. The account request also stores the push setting in the application and caches the shown
 * balance through walletOpenHelper; its failure path reads that cache back.
 */
package com.example.guanning.parking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.AboutUsActivity;
import com.example.guanning.parking.ActivitySetting;
import com.example.guanning.parking.ArrearsActivity;
import com.example.guanning.parking.BespeakListActivity;
import com.example.guanning.parking.CarActivity;
import com.example.guanning.parking.CouponActivity;
import com.example.guanning.parking.MyApplication;
import com.example.guanning.parking.R;
import com.example.guanning.parking.SuggestionActivity;
import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.WalletActivity;
import com.example.guanning.parking.adapter.MineCarAdapter;
import com.example.guanning.parking.beans.Car;
import com.example.guanning.parking.beans.Coupon;
import com.example.guanning.parking.database.WalletOpenHelper;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.example.guanning.parking.widget.LinearLayoutForListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
public class MineFragment extends Fragment {

  /**
   * Receives a new MineCarAdapter after each successful car request.
   */
  @InjectView(R.id.lv_car)
  LinearLayoutForListView carListview;
  @InjectView(R.id.tv_money)
  TextView tv_money;
  @InjectView(R.id.tv_username)
  TextView tv_username;
  @InjectView(R.id.tv_coupon_count)
  TextView tv_coupon_count;
  public MineCarAdapter adapter;

  /**
   * getCarData replaces this list as a whole with the parsed response instead of adding to it.
   */
  public List<Car> cars = new ArrayList<>();

  /**
   * Set in onResume before the car and account requests read it, and null until the first resume.
   */
  private String userId;

  public WalletOpenHelper walletOpenHelper;
  public Gson gson = new Gson();

  private View rootView;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
      // Keeping rootView means later calls return the same hierarchy, so injection and the helper
      // are created once per fragment instance rather than each time the view is created.
      if(rootView == null) {
          // Inflated without a parent, so no layout params from a container are applied to the
          // root.
          rootView = inflater.inflate(R.layout.fragment_mine, null);
          ButterKnife.inject(this, rootView);
          walletOpenHelper = new WalletOpenHelper(getContext());
      }
    return rootView;
  }

  @Override
  public void onResume() {
    super.onResume();
      // Re-read on every resume, so a user change made while the fragment was paused is picked up
      // before the requests go out.
      userId = MyApplication.getApplication().getUserId_2();
      tv_username.setText(Util.forMobile(userId));
      // The three requests are not chained; their callbacks can arrive in any order, and each one
      // updates only its own views.
      getCarData();
      getAccountData();
      getCouponData();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

       /*
    *获取优惠券数量
    */
  private void getCouponData() {
      final String url = Constant.coupon_goCouponList;
      final Map<String, String> userMap = new HashMap<String, String>();
      userMap.put("token", MyApplication.getApplication().getToken());
      userMap.put("userid", MyApplication.getApplication().getUserId_2());

      // Reads the user id from the application directly instead of the userId field; after
      // onResume both hold the same value.
      HttpRequest.getInstance(getContext()).post(url, userMap, new HttpCallback() {

          @Override
          public void onSuccess(Object t) {
              List<Coupon> list = gson.fromJson(t.toString(), new TypeToken<List<Coupon>>() {
              }.getType());
              // A null parse result and an empty array both show "0"; a list of 3 coupons shows
              // "3".
              if (list == null || list.size() == 0) {
                  tv_coupon_count.setText("0");
              } else {
                  tv_coupon_count.setText(String.valueOf(list.size()));
              }
          }

          @Override
          public void onFail(String strMsg) {
              // On failure the count is reset to zero rather than keeping the previous value.
              tv_coupon_count.setText("0");

          }

      });
  }

  private void getCarData(){
      final String url = Constant.user_returncar;
      final Map<String, String> userMap = new HashMap<String, String>();
      userMap.put("userid", userId);
      userMap.put("token", MyApplication.getApplication().getToken());
      // Only success is handled here, so the car list is updated only when a response parses.
      HttpRequest.getInstance(getActivity()).post(url, userMap, new HttpCallback() {

          @Override
          public void onSuccess(Object t) {
              // A malformed response is logged, and the adapter set earlier stays in place.
              try {
                  cars = gson.fromJson(t.toString(), new TypeToken<List<Car>>() {
                  }.getType());
                  // A new adapter is built each time, because cars now points to a fresh list.
                  adapter = new MineCarAdapter(getContext(),userId,cars);
                  carListview.setAdapter(adapter);
              } catch (Exception e) {
                  e.printStackTrace();
              }
          }

      });
  }


  private void getAccountData() {
      final String url = Constant.user_info;
      final Map<String, String> userMap = new HashMap<String, String>();
      userMap.put("userid", userId);
      userMap.put("token", MyApplication.getApplication().getToken());
      HttpRequest.getInstance(getContext()).post(url, userMap, new HttpCallback() {

          @Override
          public void onSuccess(Object t) {
              super.onSuccess(t);
              try {
                  // The keys pocket, isPush and credit must all be present; a missing key jumps to
                  // the JSONException branch and skips the remaining steps, including the cache
                  // write.
                  JSONObject json = (JSONObject) t;
                  // The server's "null" string is shown as "00.00"; any other value, such as
                  // "12.50", is shown as it is.
                  if ("null".equals(json.getString("pocket"))) {
                      tv_money.setText("00.00");
                  } else {
                      tv_money.setText(json.getString("pocket"));
                  }
                  // Only "N", in either case, turns push off; any other value, including an empty
                  // string, turns it on.
                  if ("N".equalsIgnoreCase(json.getString("isPush"))) {
                      MyApplication.getApplication().setPushStatus(false);
                  } else {
                      MyApplication.getApplication().setPushStatus(true);
                  }

                  // The pocket as shown ("null" as 00.00) is cached together with the user id and
                  // the credit.
                  String wallet = tv_money.getText().toString();
                  String mobile = userId;
                  String integral = json.getString("credit");
                  walletOpenHelper.writeWallet(wallet, mobile, integral);
              } catch (JSONException e) {
                  e.printStackTrace();
              }
          }

          @Override
          public void onFailure(int statusCode,Header[] headers,byte[] responseBody,Throwable error) {
              // Falls back to the cached wallet.
              String[] data = walletOpenHelper.readWallet();
              // Only the first element of the cached data is shown.
              tv_money.setText(""+data[0]);
          }
      });
  }

  /**
   * Both wallet entries share this handler through their two ids.
   */
  @OnClick({R.id.layout_qianbao,R.id.layout_title_qianbao})
  public void qianbaoClick(View v){
      Redirect.startActivity(getActivity(),WalletActivity.class);
  }

  @OnClick(R.id.view_add_car)
  public void addCarClick(View v){
      Redirect.startActivity(getActivity(), CarActivity.class);
  }

  @OnClick(R.id.layout_aboutus)
  public void aboutUs(View v){
      Redirect.startActivity(getActivity(),AboutUsActivity.class);
  }

  @OnClick(R.id.layout_suggestion)
  public void suggestion(View v){
      Redirect.startActivity(getActivity(),SuggestionActivity.class);
  }


  @OnClick({R.id.layout_coupon,R.id.layout_title_coupon})
  public void coupon(View v){
      Redirect.startActivity(getContext(), CouponActivity.class);
  }

  @OnClick(R.id.layout_lot_bespeak)
  public void bespeak(View v){
      Bundle bundle = new Bundle();
      // The title extra labels the booking list screen opened below.
      bundle.putString("title", "预约记录");
      Redirect.startActivity(getContext(), BespeakListActivity.class, bundle);
  }

  @OnClick(R.id.iv_setting)
  public void setting(View v){
      Redirect.startActivity(getContext(),ActivitySetting.class);
  }

  @OnClick(R.id.layout_arrears)
  public void arrears(View v){
      Redirect.startActivity(getContext(),ArrearsActivity.class);
  }

  @OnClick(R.id.layout_help)
  public void help(View v){
      // Opens the help URL in a browser screen with the given title, rather than in a dedicated
      // activity.
      Redirect.startBrowser(getActivity(),Constant.helpurl,"使用帮助");
  }

  @OnClick(R.id.layout_chengjianka)
  public void chengjk(View v){
      // Uses the same browser screen as help, with a different URL constant and title.
      Redirect.startBrowser(getActivity(),Constant.chengjkurl,"城建余额");
  }
  

}
