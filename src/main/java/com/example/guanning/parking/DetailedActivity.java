/*
 * Lists the user's bills. initData posts userid and token to the bill endpoint and shows the
 * parsed list. It then saves each bill whose id is not yet in the local "detail" table, through
 * addDetail and findDetail. When the request fails, readDetail loads this user's cached bills
 * instead. An empty server list swaps the list for the tv_detail message. Tapping a bill of type
 * "1" opens DetailedDetailActivity with that bill; other types do nothing.
 */
package com.example.guanning.parking;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.guanning.parking.Util.Constant;
import com.example.guanning.parking.Util.Redirect;
import com.example.guanning.parking.adapter.DetailAdapter;
import com.example.guanning.parking.base.BaseActivity;
import com.example.guanning.parking.beans.Detail;
import com.example.guanning.parking.database.DetailOpenHelper;
import com.example.guanning.parking.net.HttpCallback;
import com.example.guanning.parking.net.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

/**
 * 账单详情页
 */
public class DetailedActivity extends BaseActivity {
	public TextView tv_detail;
	public ListView listView;
	public DetailAdapter adapter;
	public List<Detail> list = new ArrayList<>();
	public String userId;
	public String token;
	public Gson gson =new Gson();
    /**
     * Created in onCreate before initViews, because initData's callbacks and all three cache
     * methods go through it.
     */
    public DetailOpenHelper detailOpenHelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		// This id also filters readDetail, so the cache returns only this user's rows.
		userId = MyApplication.getApplication().getUserId_2();
		token = MyApplication.getApplication().getToken();
		detailOpenHelper = new DetailOpenHelper(DetailedActivity.this);
		initViews();
	}

	private void initViews() {
		tv_detail = findViewById(R.id.tv_detail);
		listView = findViewById(R.id.detail);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// adapter is the one set by the latest successful or cached load, and position
				// indexes straight into its items.
				Detail detail = (Detail) adapter.getItem(position);
				if ("1".equals(detail.type)){
					Bundle bundle = new Bundle();
					bundle.putSerializable("detail", detail);
					Redirect.startActivity(DetailedActivity.this, DetailedDetailActivity.class, bundle);
				}
					
			}
			
			
		});
		initData();
	}

	private void initData() {
		String requestUrl = Constant.bill_show;
		Map<String, String> params = new HashMap<>();
		params.put("userid", userId);
		params.put("token", token);
		HttpRequest.getInstance(DetailedActivity.this).post(requestUrl, params, new HttpCallback() {
			@Override
			public void onSuccess(Object obj) {
				super.onSuccess(obj);
				// A response that parses to an empty list shows the no-bills text; the cache is
				// written only when there is at least one bill.
				List<Detail> list = gson.fromJson(obj.toString(), new TypeToken<List<Detail>>() {}.getType());
                if (list.size() ==0){
                    tv_detail.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }else{
                    tv_detail.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    adapter = new DetailAdapter(DetailedActivity.this, list);
                    listView.setAdapter(adapter);
                    // Each bill is saved only if its id is not cached yet, so cached rows are
                    // never updated with newer values.
                    addDetail(list);
                }
                }


			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// 请求失败时显示本地缓存的账单
				List<Detail> list = readDetail();
				// An empty cache leaves the list and the message exactly as they were.
				if (list == null || list.size() == 0) {
					return;
				}
				adapter = new DetailAdapter(DetailedActivity.this, list);
				listView.setAdapter(adapter);
			}
		});
	}

    /**
     * Saves bills one at a time; each calls findDetail first, so n bills cost n lookups plus up to
     * n inserts. consumerDetails is stored as JSON text for readDetail to parse back. If one list
     * holds a duplicate id, the first copy is inserted and the later one is found and skipped.
     */
    public void addDetail(List<Detail> list) {
        if (list == null || list.size() == 0) return ;
        SQLiteDatabase db = detailOpenHelper.getWritableDatabase();
        for (int i=0; i<list.size(); i++) {
            Detail detail = list.get(i);
            ContentValues values = new ContentValues();
            if (!findDetail(detail)) {
                values.put("id", detail.id);
                values.put("userId", detail.userId);
                values.put("count", detail.count);
                values.put("type", detail.type);
                values.put("date", detail.date);
                values.put("detail", detail.detail);
                values.put("time", detail.time);
                values.put("consumerDetails", gson.toJson(detail.consumerDetails));

                // The insert result is not checked, so a row that fails to insert is simply absent
                // from the cache.
                db.insert("detail", null, values);
            }
        }
    }
    /**
     * Returns true when any row already has this id, whatever its userId.
     */
    public boolean findDetail(Detail detail){
        Log.i("Test",detail.toString());
        SQLiteDatabase db = detailOpenHelper.getReadableDatabase();
        String sql = "select * from detail where id=?";
        Cursor cursor = db.rawQuery(sql, new String[]{detail.id.toString()});

        // The cursor is closed on both return paths.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }
		/**
		 * Returns the user's cached bills ordered by id descending, with all columns read as strings.
		 * It gives an empty list, never null, when the table has no rows for the user.
		 */
		public List<Detail> readDetail() {
		// These column names match the keys written in addDetail.
		String[] col = {"id", "userId", "count", "time", "detail", "type", "date", "consumerDetails"};
		SQLiteDatabase db = detailOpenHelper.getReadableDatabase();
		Cursor cursor = db.query("detail", col, "userId=?", new String[]{userId}, null, null, "id desc");
		List<Detail> list = new ArrayList<>();
		if (cursor != null && cursor.moveToFirst()) {
			do {
				Detail detail = new Detail();
				detail.id = cursor.getString(cursor.getColumnIndex("id"));
				detail.userId = cursor.getString(cursor.getColumnIndex("userId"));
				detail.count = cursor.getString(cursor.getColumnIndex("count"));
				detail.time = cursor.getString(cursor.getColumnIndex("time"));
				detail.detail = cursor.getString(cursor.getColumnIndex("detail"));
				detail.type = cursor.getString(cursor.getColumnIndex("type"));
				detail.date = cursor.getString(cursor.getColumnIndex("date"));
				// The stored JSON is parsed back into a single Detail.ConsumerDetail object.
				detail.consumerDetails = gson.fromJson(cursor.getString(cursor.getColumnIndex("consumerDetails")), Detail.ConsumerDetail.class);
				list.add(detail);

			} while (cursor.moveToNext());
		}
		cursor.close();
		return list;

	}

}
