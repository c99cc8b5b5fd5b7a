package com.evmerio.lovepoems.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.evmerio.lovepoems.R;

/**
 * Card editor: the message on its background, with tool panels below it. The panels reach the
 * card through the static views.
 */
public class cm_CustomActivity extends AppCompatActivity {

    public static SharedPreferences sp;
    public static TextView messageTextView;
    public static EditText editMessagesTextview;
    public static ImageView messageBgImageView;
    public static RelativeLayout InnerRelative, OuterRelative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cm_activity_custom);

        sp = getSharedPreferences("MYPREFERENCE", MODE_PRIVATE);
        OuterRelative = findViewById(R.id.OuterRelative);
        InnerRelative = findViewById(R.id.InnerRelative);
        messageBgImageView = findViewById(R.id.messageBgImage);
        messageTextView = findViewById(R.id.messageText);
        editMessagesTextview = findViewById(R.id.editMessageText);

        messageTextView.setText(getIntent().getStringExtra("msg"));
        messageTextView.setTextColor(getIntent().getIntExtra("fontColor", messageTextView.getCurrentTextColor()));
        byte[] image = getIntent().getByteArrayExtra("image");
        if (image != null) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(image, 0, image.length);
            messageBgImageView.setImageBitmap(bitmap);
        }
    }
}
