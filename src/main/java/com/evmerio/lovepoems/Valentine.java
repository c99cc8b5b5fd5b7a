/*
 * Shows the activity_valentine layout, with no behaviour beyond inflating it.
 */
package com.evmerio.lovepoems;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Valentine extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_valentine);
    }
}
