/*
 * Lets the user type a licence plate into a hidden EditText, shows it one character per cell and
 * posts it with the chosen plate colour to add the car. Touching the field builds and shows a
 * custom KeyboardUtil keyboard. Each text change flows through the TextWatcher into key and
 * setKey, which repaints cells t1 to t8. The colour buttons set cardType, the length limit, the
 * eighth cell and the colour theme. submit checks key's length against cardType before sending.
 */
package com.example.guanning.parking;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.KeyboardUtil;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class CarAddActivity extends BaseActivity{

	/**
	 * Current plate colour, one of "blue", "yellow" or "green"; the click handlers and submit
	 * compare against these exact strings.
	 */
	private String cardType = "blue";
	private String userId ;
	private String key;
	KeyboardUtil mKeboardUtil;

	@OnClick(R.id.btn_blue)
	public void clickBlue(View view){
		// Pressing the colour already selected does nothing, so the typed text is not cut back to
		// one character.
		if(cardType.equals("blue"))
			return;
		else {
			cardType = "blue";
			setEtMaxLength(7);
			t8.setVisibility(View.GONE);
			line7.setVisibility(View.GONE);
			layout.setBackgroundResource(R.drawable.car_grid_bg_blue);
			setViewColor(R.color.blue);
		}
	}
	
	@OnClick(R.id.btn_yellow)
	public void clickYellow(View view){
		if(cardType.equals("yellow"))
			return;
		else {
			cardType = "yellow";
			setEtMaxLength(7);
			t8.setVisibility(View.GONE);
			line7.setVisibility(View.GONE);
			layout.setBackgroundResource(R.drawable.car_grid_bg_yellow);
			setViewColor(R.color.yellow);
		}
	}
	
	@OnClick(R.id.btn_green)
	public void clickGreen(View view){
		if(cardType.equals("green"))
			return;
		else {
			cardType = "green";
			// Green plates take eight characters, so the eighth cell and its divider are shown;
			// blue and yellow hide them and allow seven.
			setEtMaxLength(8);
			t8.setVisibility(View.VISIBLE);
			line7.setVisibility(View.VISIBLE);
			layout.setBackgroundResource(R.drawable.car_grid_bg_green);
			setViewColor(R.color.green);
		}
	}
	
	/**
	 * Keeps only the first character of the trimmed text ("A1234" becomes "A"), moves the caret
	 * after it, then replaces all of et's filters with a length limit of num. Because setText
	 * fires the TextWatcher, key and the cells refresh as well.
	 */
	private void setEtMaxLength(int num){
		String temp = et.getText().toString().trim();
		
		if(temp!=null&&temp.length()>0){
			et.setText(temp.substring(0, 1));
			et.setSelection(et.getText().toString().length());
		}
		InputFilter[] filtersp ={ new InputFilter.LengthFilter(num)};
		et.setFilters(filtersp);
	}
	
	/**
	 * colorId is used both as a background resource for the dividers and, through getColor, as the
	 * text colour of the eight cells.
	 */
	private void setViewColor(int colorId){
		line1.setBackgroundResource(colorId);
		line2.setBackgroundResource(colorId);
		line3.setBackgroundResource(colorId);
		line4.setBackgroundResource(colorId);
		line5.setBackgroundResource(colorId);
		line6.setBackgroundResource(colorId);
		line7.setBackgroundResource(colorId);
		t1.setTextColor(getResources().getColor(colorId));
		t2.setTextColor(getResources().getColor(colorId));
		t3.setTextColor(getResources().getColor(colorId));
		t4.setTextColor(getResources().getColor(colorId));
		t5.setTextColor(getResources().getColor(colorId));
		t6.setTextColor(getResources().getColor(colorId));
		t7.setTextColor(getResources().getColor(colorId));
		t8.setTextColor(getResources().getColor(colorId));
	}
	@InjectView(R.id.t1) TextView t1;
	@InjectView(R.id.t2) TextView t2;
	@InjectView(R.id.t3) TextView t3;
	@InjectView(R.id.t4) TextView t4;
	@InjectView(R.id.t5) TextView t5;
	@InjectView(R.id.t6) TextView t6;
	@InjectView(R.id.t7) TextView t7;
	@InjectView(R.id.t8) TextView t8;
	@InjectView(R.id.editHide)EditText et;
	@InjectView(R.id.btn_submit) Button mSubmitBtn;
	@InjectView(R.id.line1) View line1;
	@InjectView(R.id.line2) View line2;
	@InjectView(R.id.line3) View line3;
	@InjectView(R.id.line4) View line4;
	@InjectView(R.id.line5) View line5;
	@InjectView(R.id.line6) View line6;
	@InjectView(R.id.line7) View line7;
	@InjectView(R.id.layout) View layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.inject, and inject must run before any bound
		// field is used below.
		setContentView(R.layout.activity_car_add);
		userId = MyApplication.getApplication().getUserId_2();
		ButterKnife.inject(this);
		layout.setBackgroundResource(R.drawable.car_grid_bg_blue);
		setViewColor(R.color.blue);
		// key is read from et and drawn once before the watcher is attached, so the cells match
		// any text already in the field.
		key = et.getText().toString();
		setKey();
		
		et.addTextChangedListener(tw);
		
		et.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The custom keyboard is built once, on the first touch, and shown on every touch.
				if(mKeboardUtil == null){
					mKeboardUtil = new KeyboardUtil(CarAddActivity.this, et);
					mKeboardUtil.hideSoftInputMethod();
					mKeboardUtil.changeKeyboard(true);
				}
				mKeboardUtil.showKeyboard();
				// Returning false also leaves the touch to the EditText itself, so it still takes
				// focus.
				return false;
			}
		});
	}
	
	
	
	
	
	@OnClick(R.id.btn_submit)
	public void submit(View view){
		
		// Blue and yellow plates need at least seven characters and green plates at least eight.
		// For example, "A12345" on a blue plate has six, so only the toast is shown.
		if( ((cardType.equals("blue") ||cardType.equals("yellow") )
				&& key.length()<7) || 
				(cardType.equals("green") && key.length()<8)){
			Toast.makeText(this, "请输入完整的车牌号", Toast.LENGTH_LONG).show();
			return;
		}
		String requestUrl = Constant.car_addcar;
		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("userid", userId);
		parameters.put("carid", key);
		parameters.put("plateno_color", cardType);
		parameters.put("token", MyApplication.getApplication().getToken());
		// The reply body is decoded as JSON. Code "200" closes the screen, "700" shows the
		// server's message, and any other code opens a dialog offering to dial the service phone.
		HttpRequest.getInstance(this).post(requestUrl, parameters, new HttpCallback() {
			@Override
			public void handlerSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				try {
					String result = new String(responseBody);
					JSONObject jo = new JSONObject(result);
					
					if("200".equals(jo.getString("code"))){
						CarAddActivity.this.finish();
					}else if("700".equals(jo.getString("code"))){
						Toast.makeText(CarAddActivity.this, jo.getString("message"), Toast.LENGTH_LONG).show();;
					}else {
						AlertDialog.Builder builder = new AlertDialog.Builder(CarAddActivity.this);
						builder.setTitle("该车牌已被其他用户添加");
						builder.setMessage("请联系客服，电话："+MyApplication.getApplication().getServicePhone());
						builder.setPositiveButton("拨打电话", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								Intent intent = new Intent(Intent.ACTION_DIAL);
								intent.setData(Uri.parse("tel:"+MyApplication.getApplication().getServicePhone()));
								startActivity(intent);
							}
						});
						builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
					
						builder.show();
					}
					
				} catch (JSONException e) {
					// A body that is not valid JSON, or that lacks code or message, is only logged
					// and the screen stays open.
					e.printStackTrace();
				}
			}
		});
	}

	TextWatcher tw = new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			// Runs after every edit, including the setText calls in setEtMaxLength, so the cells
			// always show et's current text.
			key = s.toString();
			setKey();
		}
	};
	
	/**
	 * Clears all eight cells, then writes each character of key in upper case into the cell for
	 * its index. For "ab1", t1 to t3 show A, B and 1 and the rest stay blank; characters past the
	 * eighth are not shown.
	 */
	void setKey(){
		char key2c[] = key.toCharArray();
		t1.setText("");
		t2.setText("");
		t3.setText("");
		t4.setText("");
		t5.setText("");
		t6.setText("");
		t7.setText("");
		t8.setText("");
		for(int i=0;i<key2c.length;i++){
			if(i==0){
				t1.setText(String.valueOf(key2c[0]).toUpperCase());
			}else if(i==1){
				t2.setText(String.valueOf(key2c[1]).toUpperCase());
			}else if(i==2){
				t3.setText(String.valueOf(key2c[2]).toUpperCase());
			}else if(i==3){
				t4.setText(String.valueOf(key2c[3]).toUpperCase());
			}else if(i==4){
				t5.setText(String.valueOf(key2c[4]).toUpperCase());
			}else if(i==5){
				t6.setText(String.valueOf(key2c[5]).toUpperCase());
			}else if(i==6){
				t7.setText(String.valueOf(key2c[6]).toUpperCase());
			}else if(i==7){
				t8.setText(String.valueOf(key2c[7]).toUpperCase());
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the custom keyboard if it is showing and finishes the activity only when it
		// is not. super is never called, and false is returned for every key.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			if(mKeboardUtil != null && mKeboardUtil.isShow()){
				mKeboardUtil.hideKeyboard();
			}else {
				finish();
			}
		}
		return false;
	}
	
	
}
