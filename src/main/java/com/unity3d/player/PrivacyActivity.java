package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.garrino.game.mypay.R;

/**
 * Shows the privacy policy (type 1), the user agreement (type 2) or the report channel (type 3):
 * its title in the action bar, its text below.
 */
public class PrivacyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int index = getIntent().getIntExtra("type", 1) - 1;
        setTitle(getResources().getStringArray(R.array.privacy_titles)[index]);
        TextView text = new TextView(this);
        text.setPadding(32, 32, 32, 32);
        text.setText(getResources().getStringArray(R.array.privacy_texts)[index]);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
