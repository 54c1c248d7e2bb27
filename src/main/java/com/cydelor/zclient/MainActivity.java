package com.cydelor.zclient;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: the app's main screen. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
