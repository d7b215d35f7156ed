package com.king.memory.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

public class SplashActivity extends Activity {

    SharedPreferences prefs = null;
    private Thread mSplashThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Removing window whole screen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Removing title bar
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Window features must be requested before setContentView, or Android throws.
        setContentView(R.layout.activity_splash);

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);

        // Thread for displaying the SplashScreen
        mSplashThread = new Thread() {
            @Override
            public void run() {

                try {
                    // wait needs this thread's own monitor to be held. Here it serves as a
                    // two-second delay.
                    synchronized (this) {
                        wait(2000);
                    }
                } catch (InterruptedException ex) {
                    Toast.makeText(SplashActivity.this, ex.toString(), Toast.LENGTH_LONG).show();
                } finally {
                    // This runs on interruption too. The main screen opens unless Back has already
                    // finished the splash; finishing it keeps Back from returning to it.
                    if (!isFinishing()) setContent();
                    finish();
                }
            }
        };
        mSplashThread.start();
    }

    /**
     * Opens the main screen.
     */
    public void setContent() {
        Intent i = new Intent(this, MainActivity.class);
        startActivity(i);
    }

}
