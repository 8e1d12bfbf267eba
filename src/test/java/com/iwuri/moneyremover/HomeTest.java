/*
 * Drives the home screen end to end on the served sample data: pick a provider, type an amount,
 * press optimize, then read the base cost, the result list and its menu actions. Each test first
 * waits through startSynced so that providers and intervals exist. The cases cover results in
 * ascending cost, the disabled button, the empty result, the error toast, amount validation,
 * sharing and details, and results kept after the activity is recreated.
 */
package com.iwuri.moneyremover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Calculations;
import app.home.HomeFragment;
import app.model.Detail;
import app.model.OptimizationResult;
import app.model.Provider;
import app.ui.WeakCallbackHolder;

import com.iwuri.moneyremover.activities.MainActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppTestSupport {

    /**
     * Clicks the name of the provider at the given list position, enters the amount, and clicks
     * optimize only when the button is enabled, so out-of-range amounts can be checked without a
     * click. One looper pass then runs the posted UI work.
     */
    private static HomeFragment optimize(MainActivity activity, int provider, String amount) throws Exception {
        HomeFragment home = (HomeFragment) shown(activity);
        RecyclerView providers = activity.findViewById(R.id.provider_recycler_view);
        providers.findViewHolderForAdapterPosition(provider).itemView.findViewById(R.id.provider_name).performClick();
        home.amountEditText.setText(amount);
        if (home.optimizeButton.isEnabled()) {
            home.optimizeButton.performClick();
        }
        waitFor(() -> true);
        return home;
    }

    @Test
    public void optimizeListsCheaperWaysInAscendingCost() throws Exception {
        MainActivity activity = startSynced().get();
        HomeFragment home = optimize(activity, 0, "400");

        assertEquals("Provider: QuickPay", home.providerTextView.getText().toString());
        assertEquals("400 EUR", home.baseAmountTextView.getText().toString());
        // The base cost of 12 is 3 percent of 400, which lies in the 101–500 interval.
        assertEquals("12 EUR", home.baseCostTextView.getText().toString());
        assertEquals(View.GONE, home.emptyListLayout.getVisibility());
        // Four withdrawals of 100 at 2 each, then one of 501 at 10.
        Calculations results = home.resultAdapter;
        // There are two results, each a header followed by its detail rows: 1 + 4 for the four
        // withdrawals of 100 and 1 + 1 for the one of 501, giving 7 items.
        assertEquals(7, results.getItemCount());
        OptimizationResult first = (OptimizationResult) results.items.get(0);
        assertEquals(8, first.getCost(), 0.001);
        assertEquals(4, first.getWithdrawCount());
        // Balance is the saving against the base cost: 12 − 8 = 4.
        assertEquals(4, first.getBalance(), 0.001);
        for (int index = 1; index <= 4; index++) {
            assertEquals(100, ((Detail) results.items.get(index)).getAmount(), 0.001);
        }
        OptimizationResult second = (OptimizationResult) results.items.get(5);
        // The 501 way costs 10, still below 12, and sorts after the way that costs 8.
        assertEquals(10, second.getCost(), 0.001);
        assertEquals(501, ((Detail) results.items.get(6)).getAmount(), 0.001);
        // Optimizing counts the clicks for the interstitial.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("ads", 1));
    }

    @Test
    public void optimizeBranches() throws Exception {
        MainActivity activity = startSynced().get();
        // Above QuickPay's maximum of 1000 the button stays disabled.
        HomeFragment home = optimize(activity, 0, "2000");
        // 2000 is above the provider's maximum, so the button is disabled and optimize never ran.
        assertFalse(home.optimizeButton.isEnabled());

        // Nothing beats the fixed fee of 2 for 50.
        optimize(activity, 0, "50");
        // At 50 no interval lies wholly below, and those above cost more: 3 percent of 101 is
        // 3.03, and 501 costs 10.
        assertEquals(View.VISIBLE, home.emptyListLayout.getVisibility());
        assertEquals("No cheaper way found. The cost stays 2 EUR.", home.noResultTextView.getText().toString());
        assertEquals(0, home.resultAdapter.getItemCount());

        // CashFlow allows 4500, but no interval covers it.
        optimize(activity, 1, "4500");
        // The click goes through because the amount is valid for the provider, and the toast, not
        // the list, reports that no way was found.
        assertEquals(activity.getString(R.string.optimization_error_text), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void amountValidity() {
        HomeFragment home = new HomeFragment();
        // The accepted range here is 10 to 100 inclusive, as the checks below show.
        Provider provider = new Provider("quickpay", "QuickPay", "#000000", "#FFFFFF", 2, 3, 10, 100);
        // Blank input, a decimal, values just outside the range and a null provider are each
        // rejected.
        assertFalse(home.isAmountValid("", provider));
        assertFalse(home.isAmountValid(" ", provider));
        assertFalse(home.isAmountValid("50.5", provider));
        assertFalse(home.isAmountValid("9", provider));
        assertFalse(home.isAmountValid("101", provider));
        assertFalse(home.isAmountValid("50", null));
        assertTrue(home.isAmountValid("10", provider));
        assertTrue(home.isAmountValid("100", provider));
    }

    @Test
    public void resultMenuSharesAndShowsDetails() throws Exception {
        MainActivity activity = startSynced().get();
        HomeFragment home = optimize(activity, 0, "400");
        RecyclerView results = activity.findViewById(R.id.result_details_recyclerview);
        // The view holder at position 0 is the first result's header, and it serves as the menu
        // listener.
        Calculations.Listener header = (Calculations.Listener) results.findViewHolderForAdapterPosition(0);

        // The holder is given the activity and the header and forwards the menu click. Share
        // starts a chooser that wraps an ACTION_SEND intent.
        new WeakCallbackHolder(activity, header).onMenuItemClick(new RoboMenuItem(R.id.action_share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("Cheaper ways to withdraw 400 EUR"));
        assertTrue(text, text.contains("Instead of 12 EUR with QuickPay*, make 4 withdrawals for 8 EUR and save 4 EUR."));
        // Each detail line pairs a withdrawn amount with its cost, here 100 and 2.
        assertTrue(text, text.contains("\n100 -------------------> 2\n100"));
        // The share text covers only the clicked header's result, so the 501 way is absent.
        assertFalse(text, text.contains("501"));

        new WeakCallbackHolder(activity, header).onMenuItemClick(new RoboMenuItem(R.id.action_details));
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String details = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(details, details.startsWith("Instead of 12 EUR, make 4 withdrawals for 8 EUR and save 4 EUR."));
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    @Test
    public void recreatedActivityShowsTheSameResults() throws Exception {
        ActivityController<MainActivity> controller = startSynced();
        optimize(controller.get(), 1, "3000");
        int results = ((HomeFragment) shown(controller.get())).resultAdapter.getItemCount();
        assertTrue(results > 0);

        // After recreation the typed amount, the selected provider, the result count and the base
        // cost must all match what was shown before.
        controller.recreate();
        waitFor(() -> true);
        HomeFragment home = (HomeFragment) shown(controller.get());
        assertEquals("3000", home.amountEditText.getText().toString());
        assertEquals("CashFlow", home.providerAdapter.getSelectedProvider().getName());
        assertEquals(results, home.resultAdapter.getItemCount());
        assertEquals("30 EUR", home.baseCostTextView.getText().toString());
    }
}
