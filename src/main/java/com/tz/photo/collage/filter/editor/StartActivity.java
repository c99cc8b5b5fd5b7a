/*
 * Inflates the collage start layout and wires its start button to open ThumbListActivity with
 * EXTRA_IS_PIP set to true; no other data is passed.
 */
package com.tz.photo.collage.filter.editor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.tz.photo.collage.filter.editor.Activities.ThumbListActivity;

/** The Collage Editor's first screen: Start opens the template list as the Collage Editor's. */
public class StartActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collage_start);
        // The button id must exist in activity_collage_start, or findViewById returns null and
        // onCreate throws a NullPointerException.
        findViewById(R.id.btnStartCollage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(StartActivity.this, ThumbListActivity.class);
                intent.putExtra(ThumbListActivity.EXTRA_IS_PIP, true);
                startActivity(intent);
            }
        });
    }
}
