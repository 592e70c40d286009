/*
 * Shows the receipt for a parking session in progress, with a live elapsed-time clock. onCreate
 * closes any open ReciptActivity, fills the text views from the intent's extras, and derives the
 * elapsed seconds from the start time. A background loop then posts counttime to the main-thread
 * handler once a second, and onDestroy clears isOn to end that loop.
 */
package com.example.guanning.parking;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;

import com.example.guanning.parking.Util.Util;
import com.example.guanning.parking.base.BaseActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CurrentReciptActivity extends BaseActivity {
    public static Activity currentReciptActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_recipt_now);
        // Kept in a static field while the activity is alive; onDestroy sets it back to null.
        currentReciptActivity=this;
        if(ReciptActivity.reciptActivity!=null)
        {
            ReciptActivity.reciptActivity.finish();
            ReciptActivity.reciptActivity=null;
        }
        intent=getIntent();
        if(intent!=null) bundle=intent.getExtras();
        initViews();
    }


    public TextView tv_carNum,tv_startTime,tv_parkingTime,tv_parkinglot_name,tv_parkinglot_location;
    public TextView tv_fee,tv_feeRule;
    public TextView tv_standard;
    public Bundle bundle;
    public Intent intent;
    private long recLen=0;
    private void initViews() {
        tv_carNum=findViewById(R.id.tv_carnum);
        tv_fee=findViewById(R.id.tv_fee);
        tv_startTime=findViewById(R.id.tv_starttime);
        tv_parkingTime=findViewById(R.id.tv_parkingtime);
        tv_parkinglot_name=findViewById(R.id.tv_parkinglot_name);
        tv_parkinglot_location=findViewById(R.id.tv_parkinglot_location);
        tv_feeRule=findViewById(R.id.tv_fee_rule);

        // Without extras, no text is filled and no timer starts, so the clock stays as the layout
        // shows it.
        if(bundle!=null) {
            tv_carNum.setText(bundle.getString("carnum"));
            tv_startTime.setText(bundle.getString("parkingStartTime").split(" ")[1]);
            tv_parkinglot_name.setText(bundle.getString("parkingLotName"));
            tv_parkinglot_location.setText(bundle.getString("parkingLotLocation"));
            tv_fee.setText(bundle.getString("parkingFee"));
            String fee_rule=bundle.getString("feeRule");
            if(fee_rule!=null)
            {
                // turn literal "\n" sequences into line breaks
                Pattern pattern=Pattern.compile("\\\\n");
                Matcher matcher=pattern.matcher(fee_rule);
                fee_rule=matcher.replaceAll("\n");
            }else{
                fee_rule="";
            }
            tv_feeRule.setText(fee_rule);
            long timeDelta=Util.timeTransfer(bundle.getString("parkingStartTime"));
            Log.d("系统时间",""+System.currentTimeMillis()+"转换后时间"+timeDelta);
            // timeDelta is treated as epoch milliseconds; for example, a start 3725500 ms ago
            // gives 3725 seconds. A start time in the future would make this negative, so it is
            // clamped to 0 below.
            recLen=(System.currentTimeMillis()-timeDelta)/1000;
            Log.d("停放时间",""+recLen);
            if(recLen<0)
                recLen=0;
            ExecutorService service=Executors.newFixedThreadPool(2);
            service.execute(runnable);
            // The pool's thread ends with the loop.
            service.shutdown();
        }

    }
    /**
     * Created with the activity on the main thread, so counttime runs there and can update
     * tv_parkingTime.
     */
    public Handler handler=new Handler();
    public boolean isOn=true;
    public Runnable runnable=new Runnable() {

        @Override
        public void run() {
            while(isOn)
            {
                handler.post(counttime);
                try {
                    Thread.sleep(1000);
                }catch(InterruptedException e)
                {

                }
            }
        }
    };
    public Runnable counttime=new Runnable() {
        @Override
        public void run() {
            // For example, recLen 3725 gives 1 hour, (3725-3600)/60 = 2 minutes and 5 seconds,
            // shown as 01:02:05; more than 99 hours simply takes more digits.
            long hours=recLen/3600;
            long minutes=(recLen-hours*3600)/60;
            long second=recLen-hours*3600-minutes*60;
            if(hours<0)hours=0;
            if(minutes<0)minutes=0;
            if(second<0)second=0;
            String hStr=hours+"";
            String mStr=minutes+"";
            String sStr=second+"";
            if(hours<10)hStr="0"+hStr;
            if(minutes<10)mStr="0"+mStr;
            if(second<10)sStr="0"+sStr;
            tv_parkingTime.setText(hStr+":"+mStr+":"+sStr);
            // Incrementing after the display means each posted tick advances the clock by one
            // second.
            recLen++;
        }
    };

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Ends the background loop, so no more ticks are posted once the screen is gone.
        isOn=false;
        currentReciptActivity=null;
    }
}
