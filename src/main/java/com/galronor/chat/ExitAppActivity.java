/*
 * Exit screen that shows the launch count kept by recordExit and shows an ad when it opens. The
 * count and the time of the last WebActivity launch live in the "web_config" preferences.
 * recordExit updates both values, while onCreate only reads the count. Back and the close button
 * both open ExitDialogFragment instead of finishing.
 */
package com.galronor.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.format.Time;
import android.view.View;
import android.widget.TextView;

import com.android.source.AdManager;

import java.util.Calendar;

public class ExitAppActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        TextView tvCount = findViewById(R.id.tv_launccount);
        // Concatenating with an empty string turns the int into text. Passing the int directly
        // would select the resource-id overload of setText.
        tvCount.setText("" + getExitCount(getApplicationContext()));
        findViewById(R.id.imv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitAppActivity.this.onBackPressed();
            }
        });

        AdManager.getInstance().showAd();
    }

    @Override
    public void onBackPressed() {
        ExitDialogFragment dialog = new ExitDialogFragment();
        dialog.show(getSupportFragmentManager(), "exit");
    }

    /**
     * Counts launches per calendar day. If the stored time is from earlier today and the count is
     * 2, the count becomes 3. A stored time from yesterday, or the default 0 on first use, resets
     * the count to 1. In both cases the stored time is then overwritten with now.
     */
    public static void recordExit(Context mContext) {
        long recordTime = getExitTime(mContext);
        if (isSameDay(recordTime)) {
            int count = getExitCount(mContext) + 1;
            setExitCount(mContext, count);
        } else {
            setExitCount(mContext, 1);
        }
        setExitTime(mContext, System.currentTimeMillis());
    }

    /**
     * Compares the year, month and day of month of now and of time, both in the device's default
     * time zone.
     */
    public static boolean isSameDay(long time) {
        Calendar now = Calendar.getInstance();
        int date = now.get(Calendar.DATE);
        Time t = new Time();
        t.set(time);
        // Time.month, like Calendar.MONTH, counts from 0, so the two months compare directly.
        return date == t.monthDay && now.get(Calendar.MONTH) == t.month && now.get(Calendar.YEAR) == t.year;
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk asynchronously, so a
     * getExitCount right after sees the new value.
     */
    public static void setExitCount(Context mContext, int count) {
        mContext.getSharedPreferences("web_config", MODE_PRIVATE).edit()
                .putInt("count", count).apply();
    }

    public static int getExitCount(Context mContext) {
        return mContext.getSharedPreferences("web_config", MODE_PRIVATE)
                .getInt("count", 0);
    }

    public static void setExitTime(Context mContext, long time) {
        mContext.getSharedPreferences("web_config", MODE_PRIVATE).edit()
                .putLong("time", time).apply();
    }

    public static long getExitTime(Context mContext) {
        return mContext.getSharedPreferences("web_config", MODE_PRIVATE)
                .getLong("time", 0L);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
