package com.zenrevan.corfire.mframework.activity;

import android.app.Activity;

public abstract class BaseActivity extends Activity {
}
