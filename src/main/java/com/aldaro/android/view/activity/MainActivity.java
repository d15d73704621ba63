/*
 * Adds a CategoryFragment over the whole content area when the activity is created; the activity
 * has no layout of its own.
 */
package com.aldaro.android.view.activity;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.aldaro.android.view.fragment.CategoryFragment;

public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CategoryFragment()).commit();
    }
}
