package com.iwuri.moneyremover.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.iwuri.moneyremover.R;

/**
 * A plain page thanking the user; nothing is sold.
 */
public class DonateActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A static layout only; there is no state to save or restore.
        setContentView(R.layout.activity_donate);
    }
}
