package com.bronze.umengtools;

import android.support.v7.app.AppCompatActivity;

/**
 * Plain stand-in for the Umeng analytics base activity (stubs/lib): an AppCompatActivity that
 * reports nothing to any analytics service.
 */
public class UmengActivity extends AppCompatActivity {
}
