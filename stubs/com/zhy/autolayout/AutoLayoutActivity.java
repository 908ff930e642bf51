// Stand-in for AutoLayout's com.zhy.autolayout.AutoLayoutActivity (the library is not served by the registry).
// The app sizes its layouts in plain dp, so this is the AppCompatActivity it extends, with no scaling added.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
