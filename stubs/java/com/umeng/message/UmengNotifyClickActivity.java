/* Stand-in for the Umeng push SDK's click activity (the served SDK fails HotSpot's bytecode
 * verification): a push click arrives as an intent whose "body" extra holds the message JSON. As in
 * the SDK, onMessage gets it after onCreate has finished (posted to the main looper). */
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        if (intent != null && intent.getStringExtra("body") != null) {
            new Handler(Looper.getMainLooper()).post(() -> onMessage(intent));
        }
    }

    public void onMessage(Intent intent) {
    }
}
