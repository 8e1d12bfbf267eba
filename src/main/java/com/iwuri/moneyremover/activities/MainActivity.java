/*
 * Hosts one screen at a time in the fragment container and swaps it when a bottom-navigation item
 * is picked. The pricing and settings items get their own fragment, while any other item, like a
 * fresh start, gets a new HomeFragment. Each swap is a replace, so the previous fragment leaves
 * the container.
 */
package com.iwuri.moneyremover.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.home.HomeFragment;
import app.home.PricingFragment;
import app.home.SettingsFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.iwuri.moneyremover.R;

/**
 * Shows Home, Pricing or Settings, picked from the bottom navigation.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        BottomNavigationView navigation = findViewById(R.id.nav_view);
        // Returning true marks the tapped item as selected. A new fragment instance is built on
        // every tap, even for the item already shown.
        navigation.setOnNavigationItemSelectedListener(item -> {
            if (item.getItemId() == R.id.navigation_pricing) {
                showFragment(new PricingFragment());
            } else if (item.getItemId() == R.id.navigation_settings) {
                showFragment(new SettingsFragment());
            } else {
                showFragment(new HomeFragment());
            }
            return true;
        });

        // A recreated activity keeps the fragment that the fragment manager restores.
        if (savedInstanceState == null) {
            HomeFragment home = new HomeFragment();
            // Extras such as com.iwuri.moneyremover.SYNC_PRICING reach HomeFragment as arguments.
            home.setArguments(getIntent().getExtras());
            showFragment(home);
        }
    }

    private void showFragment(Fragment fragment) {
        // commit() is asynchronous, so the new fragment reaches the container only on a later pass
        // of the main looper. This is why callers that read the container wait on the looper
        // first.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
    }
}
