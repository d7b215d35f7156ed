package com.king.memory.cleaner;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen shown after Back on the main screen. MainActivity has finished by then, so Back here
 * leaves the app.
 */
public class ExitListActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit_list);
    }
}
