/*
 * Builds a preview of one greeting template entirely from the launching intent's extras. The
 * picture is loaded with Glide, and the message takes its colour and alignment from the extras.
 * When the "images" extra is "yes", a row of tappable photo slots is added. Tapping a slot stores
 * it in pickingSlot and opens the gallery picker. onActivityResult then loads the chosen image
 * into that stored slot and sets change_bg, so only the slot tapped last receives each picked
 * picture.
 */
package com.evmerio.lovepoems.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.evmerio.lovepoems.R;

/**
 * One greeting template filled in: the template picture, the message in the template's colour and
 * alignment, and, when the template has them, photo slots the user fills from the gallery.
 */
public class cm_DemoActivity extends AppCompatActivity {

    /** True once the user has put a photo of their own on the template. */
    public static boolean change_bg = false;

    /**
     * Row of photo slots; it stays where the layout puts it unless imgalign is "top", which moves
     * it to the first child of templateContent.
     */
    LinearLayout photoSlots;
    /**
     * Slot tapped most recently; null until a slot is tapped, which onActivityResult checks before
     * loading anything.
     */
    ImageView pickingSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_demo);
        Intent intent = getIntent();

        Glide.with(this).load(intent.getStringExtra("ImageUrl")).placeholder(R.drawable.cm_bgloading)
                .into((ImageView) findViewById(R.id.templateImage));

        TextView message = findViewById(R.id.templateMessage);
        message.setText(intent.getStringExtra("msg"));
        // Color.parseColor takes forms such as "#RRGGBB" and throws IllegalArgumentException on a
        // string it does not recognise, so the txtcolor extra must be a valid colour.
        message.setTextColor(Color.parseColor(intent.getStringExtra("txtcolor")));
        // Any value other than "left" or "right", including a missing extra, centres the text;
        // START and END follow the layout direction, so they swap sides in right-to-left locales.
        String textalign = intent.getStringExtra("textalign");
        if ("left".equals(textalign)) {
            message.setGravity(Gravity.START);
        } else if ("right".equals(textalign)) {
            message.setGravity(Gravity.END);
        } else {
            message.setGravity(Gravity.CENTER);
        }

        photoSlots = findViewById(R.id.photoSlots);
        if ("yes".equals(intent.getStringExtra("images"))) {
            if ("top".equals(intent.getStringExtra("imgalign"))) {
                LinearLayout content = findViewById(R.id.templateContent);
                // A view that still has a parent cannot be added again, so it is removed first and
                // reinserted at index 0 to sit above the other children.
                content.removeView(photoSlots);
                content.addView(photoSlots, 0);
            }
            // 96 dp converted to pixels, so a screen with density 2.0 gets 192 px square slots.
            int size = (int) (96 * getResources().getDisplayMetrics().density);
            // A missing imgcount defaults to 0, which builds no slots even when "images" is "yes".
            for (int i = 0; i < intent.getIntExtra("imgcount", 0); i++) {
                final ImageView slot = new ImageView(this);
                slot.setImageResource(R.drawable.cm_bgloading);
                slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
                slot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickingSlot = slot;
                        Intent img = new Intent(Intent.ACTION_PICK);
                        img.setType("image/*");
                        // Request code 1 is the value onActivityResult checks for.
                        startActivityForResult(img, 1);
                    }
                });
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
                // Margins are raw pixels, not dp, unlike the slot size.
                params.setMargins(8, 8, 8, 8);
                photoSlots.addView(slot, params);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, an empty result or a result arriving before any slot was tapped leaves
        // every slot unchanged.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null && pickingSlot != null) {
            Glide.with(this).load(data.getData()).into(pickingSlot);
            // Static, so the flag outlives this screen; nothing in this class resets it.
            change_bg = true;
        }
    }
}
