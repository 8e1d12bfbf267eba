package app.home;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Calculations;
import app.adapter.ProviderAdapter;
import app.adapter.ProviderAdapter.ProviderListener;
import app.db.CountryDao;
import app.db.ProviderDao;
import app.model.Country;
import app.model.Detail;
import app.model.Interval;
import app.model.OptimizationResult;
import app.model.Provider;
import app.summary.Typed;
import app.sync.PricingSync;
import app.util.Helpers;

import c.b.b.a.a.i;
import c.b.b.a.d.n.t;
import c.b.b.a.g.a.ye2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.iwuri.moneyremover.MoneyRemoverApplication;
import com.iwuri.moneyremover.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.SortedMap;
import java.util.TreeMap;

/**
 * Home fragment: lists the providers and looks for cheaper ways to pay an amount.
 */
public class HomeFragment extends Fragment implements c.b.b.c.a.b.c_2 {
    /**
     * Provider adapter that lists the providers
     */
    public ProviderAdapter providerAdapter;
    /**
     * Adapter for the optimization results of the provider
     */
    public Calculations resultAdapter;

    /**
     * Listener class to listen to provider item clicks
     */
    public static class ProviderSelectListener implements ProviderListener {

        /**
         * Weak so the listener does not keep a destroyed fragment alive; get() is not
         * null-checked, so a cleared reference throws here.
         */
        public final WeakReference<HomeFragment> fragmentRef;

        public ProviderSelectListener(HomeFragment homeFragment) {
            fragmentRef = new WeakReference<>(homeFragment);
        }

        @Override
        public void onProviderSelected(int position, Provider provider) {
            HomeFragment homeFragment = fragmentRef.get();
            // Stores the adapter position so onResume and onSaveInstanceState can
            // restore the selection.
            homeFragment.currentProvider = position;
            final String inputAmount = homeFragment.amountEditText.getText().toString();
            homeFragment.optimizeButton.setEnabled(homeFragment.isAmountValid(inputAmount, provider));
            if (homeFragment.optimizeButton.isEnabled()) {
                // A valid amount reruns the optimization immediately for the newly chosen
                // provider.
                homeFragment.optimizeButton.performClick();
            }
        }
    }

    /**
     * Listener to detect typing activity on the amount edittext
     */
    public static class AmountTextWatcher implements TextWatcher {
        public final WeakReference<HomeFragment> fragmentRef;

        public AmountTextWatcher(HomeFragment homeFragment) {
            fragmentRef = new WeakReference<>(homeFragment);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit; the button stays disabled until the text parses as an int within
            // the provider's min and max.
            HomeFragment homeFragment = fragmentRef.get();
            String string = s.toString();
            Provider provider = homeFragment.providerAdapter.getSelectedProvider();
            homeFragment.optimizeButton.setEnabled(homeFragment.isAmountValid(string, provider));
        }
    }

    /**
     * Listener class to listen while the user taps the optimization button
     */
    public static class OptimizeClickListener implements View.OnClickListener {
        public final WeakReference<HomeFragment> fragmentRef;

        public OptimizeClickListener(HomeFragment homeFragment) {
            fragmentRef = new WeakReference<>(homeFragment);
        }

        @Override
        public void onClick(View view) {
            // The fragment is used without a null check, so a click after it is collected throws.
            HomeFragment homeFragment = fragmentRef.get();
            // Make the results card visible
            homeFragment.bodyContainer.setVisibility(View.VISIBLE);

            // Hide the keyboard
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (null != imm) {
                imm.hideSoftInputFromWindow(homeFragment.amountEditText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

            // Real optimization work starts here
            String string = homeFragment.amountEditText.getText().toString();
            // An empty field stops before the parse; a non-integer string would throw from
            // parseInt below, but the button is only enabled by isAmountValid.
            if (string.isEmpty()) {
                return;
            }
            int amount = Integer.parseInt(string);
            // The int amount is widened to double for the interval lookup and cost math; the
            // integer copy still goes to candidateCosts.
            double baseAmount = amount;
            homeFragment.currentAmount = baseAmount;
            final Provider provider = homeFragment.providerAdapter.getSelectedProvider();
            if (provider == null) {
                return;
            }
            // Null when no interval of the provider covers the amount; the counter update below
            // still runs before that case shows the error toast.
            Interval baseInterval = Helpers.findInterval(provider.getIntervals(), baseAmount);
            // The same "ads" key is both the show condition and the click counter, so the
            // interstitial is shown only while the counter reads 1.
            int adsInt = PreferenceManager.getDefaultSharedPreferences(homeFragment.requireContext()).getInt("ads", 1);
            if (adsInt == 1) {
                homeFragment.showInterstitialAd();
            }
            // Counts the clicks from 1 to 10 and reloads the interstitial ad at 5 and 10
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(homeFragment.getContext());
            int adsCounterInt = sharedPreferences.getInt("ads", 1);
            // Counter cycles 1..10: at 10 it wraps to 1 and reloads, at 5 it reloads and becomes
            // 6; e.g. clicks read 1,2,...,10 then 1 again.
            if (adsCounterInt == 10) {
                adsCounterInt = 1;
                homeFragment.interstitialAd.a(new c.b.b.a.a.d_2.a_2().a());
            } else {
                if (adsCounterInt == 5) {
                    homeFragment.interstitialAd.a(new c.b.b.a.a.d_2.a_2().a());
                }
                adsCounterInt = adsCounterInt + 1;
            }
            // apply() writes asynchronously; the next click reads the in-memory value, so the
            // cycle stays consistent.
            sharedPreferences.edit().putInt("ads", adsCounterInt).apply();

            if (baseInterval == null) {
                Toast.makeText(view.getContext(), R.string.optimization_error_text, Toast.LENGTH_LONG).show();
            } else {
                double baseCost = baseInterval.getCost(baseAmount);
                // Set the provider string
                homeFragment.providerTextView.setText(view.getContext().getString(R.string.home_provider_name, provider.getName()));
                homeFragment.baseAmountTextView.setText(Helpers.formatAmount(baseAmount, homeFragment.currencyInfo.getCurrency()));
                homeFragment.baseCostTextView.setText(Helpers.formatAmount(baseCost, homeFragment.currencyInfo.getCurrency()));
                // Visual effect for results
                View baseCostView = homeFragment.baseCostTextView;
                AnimatorSet set = (AnimatorSet) AnimatorInflater.loadAnimator(baseCostView.getContext(), R.animator.alpha_view_anim);
                set.setTarget(baseCostView);
                set.start();

                // Results listing
                final List<Interval> discounts = provider.getIntervals();
                // Only these will be printed
                HashMap<Double, List<Double>> cheaper = new HashMap<>();
                // All candidate costs
                HashMap<Double, List<Double>> costs = new HashMap<>();
                // Find possible discounts
                final List<Integer> indicesLtOrig = Helpers.findIntervalIndices(discounts, baseAmount, false);
                // The same lookup is done with the last flag false and true, giving two index sets
                // that are both fed to candidateCosts.
                final List<Integer> indicesGtOrig = Helpers.findIntervalIndices(discounts, baseAmount, true);
                // Run optimization functions
                costs.putAll(Helpers.candidateCosts(indicesLtOrig, discounts, amount));
                // Both result maps share cost keys; a key present in both keeps the list from the
                // second putAll.
                costs.putAll(Helpers.candidateCosts(indicesGtOrig, discounts, amount));
                for (Double costKey : costs.keySet()) {
                    List<Double> array = costs.get(costKey);
                    // Only strictly cheaper costs are listed; equal cost to the base is dropped.
                    if (costKey < baseCost) {
                        cheaper.put(costKey, array);
                    }
                }
                // Sort costs in ascending order
                SortedMap<Double, List<Double>> treeMap = Collections.synchronizedSortedMap(new TreeMap<>((o1, o2) -> Double.compare(o1, o2)));
                treeMap.putAll(cheaper);
                // Now build the result list
                List<Typed> expandableList = new ArrayList<>();
                // One buffer is reused for every cost; the loop copies out of it before the next
                // clear, and the result objects only take its size.
                List<Double> temporary = new ArrayList<>();
                for (Double cost : treeMap.keySet()) {
                    List<Double> discountCosts = treeMap.get(cost);
                    temporary.clear();
                    if (discountCosts != null) {
                        temporary.addAll(discountCosts);
                    }
                    // Header row: saving is baseCost minus cost, e.g. base 12.0 and cost 9.5 give
                    // 2.5; followed by one Detail row per hop.
                    expandableList.add(new OptimizationResult(baseAmount, cost, temporary.size(), baseCost - cost));
                    for (Double baseHop : temporary) {
                        final Interval interval = Helpers.findInterval(provider.getIntervals(), baseHop);
                        // Hops that fall outside every interval are skipped, so the header count
                        // can exceed the shown detail rows.
                        if (interval != null) {
                            final double cost2 = interval.getCost(baseHop);
                            expandableList.add(new Detail(baseHop, cost2));
                        }
                    }
                }
                // Hand the results to the adapter and notify it
                Calculations calc = homeFragment.resultAdapter;
                // Items and provider are replaced before the adapter is notified so the rebind
                // sees the new list.
                calc.items = expandableList;
                calc.pricingProvider = provider;
                calc.notifyDataSetChanged();
                // Empty means no combination beat baseCost; the message shows the base cost
                // instead.
                if (expandableList.isEmpty()) {
                    homeFragment.emptyListLayout.setVisibility(View.VISIBLE);
                    // Format empty results text
                    final String noResultFormat = homeFragment.getString(R.string.no_optimization_result, Helpers.formatAmount(baseCost, homeFragment.currencyInfo.getCurrency()));
                    homeFragment.noResultTextView.setText(noResultFormat);
                    homeFragment.noResultTextView.setTextColor(ContextCompat.getColor(view.getContext(), R.color.colorPrimary));
                } else {
                    homeFragment.emptyListLayout.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Checks the internet connection and then syncs the pricing, or tells the user the connection failed
     */
    public static class FetchPricesTask extends AsyncTask<Void, Void, Boolean> {

        public final WeakReference<HomeFragment> fragmentRef;

        public FetchPricesTask(HomeFragment homeFragment) {
            fragmentRef = new WeakReference<>(homeFragment);
        }

        @Override
        public Boolean doInBackground(Void... voids) {
            // Runs off the main thread; a collected or detached fragment counts as not connected.
            final HomeFragment homeFragment = fragmentRef.get();
            if (homeFragment == null || homeFragment.getContext() == null) {
                return false;
            }
            return Helpers.isConnected(homeFragment.getContext());
        }

        @Override
        public void onPostExecute(Boolean connected) {
            final HomeFragment homeFragment = fragmentRef.get();
            if (homeFragment == null) {
                return;
            }
            final Context context = homeFragment.getContext();
            if (context != null) {
                // Sync gets the fragment itself and the country code read in onViewCreated.
                if (connected) {
                    new PricingSync().syncPricing(context, homeFragment, homeFragment.country);
                } else {
                    String errorText = context.getString(R.string.internet_connection_fail);
                    Toast.makeText(homeFragment.getContext(), errorText, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * The currency information for the evaluated currencies
     */
    public Country currencyInfo;
    /**
     * The country store
     */
    public CountryDao currencyStore;
    /**
     * Listing provider
     */
    public Integer currentProvider;
    /**
     * Input - The current amount to buy
     */
    public double currentAmount;
    /**
     * Amount input
     */
    public EditText amountEditText;
    /**
     * Optimize button
     */
    public Button optimizeButton;
    /**
     * Preferences
     */
    public SharedPreferences preferences;
    /**
     * The selected provider
     */
    public TextView providerTextView;
    /**
     * TextView to show user there are no result
     */
    public TextView noResultTextView;
    /**
     * TextView that shows the current base amount spent
     */
    public TextView baseAmountTextView;
    /**
     * TextView to show user the "you give as payment" value
     */
    public TextView baseCostTextView;
    /**
     * The providers list view
     */
    public RecyclerView providerRecyclerView;
    /**
     * Layout shown when there are no results
     */
    public LinearLayout emptyListLayout;
    /**
     * Body container of the result card
     */
    public CardView bodyContainer;
    /**
     * Main frame container that holds the main body
     */
    public ConstraintLayout mainContainer;
    /**
     * Sync container layout
     */
    public LinearLayout syncContainer;
    /**
     * Button to sync data
     */
    public Button syncButton;
    /**
     * The AdMob banner view
     */
    public AdView adView;
    /**
     * The interstitial AdMob advertisement
     */
    public i interstitialAd;
    /**
     * In-app update manager
     */
    public c.b.b.c.a.a.b_2 updateManager;
    /**
     * Selected country code
     */
    public String country = "";

    /**
     * Only shows once the ad reports loaded; an unloaded ad is skipped silently rather than
     * queued.
     */
    public void showInterstitialAd() {
        final ye2 adManager = interstitialAd.a;
        if (adManager == null) {
            // A missing inner manager throws NullPointerException.
            throw null;
        }
        boolean loaded = false;
        try {
            loaded = adManager.e != null && adManager.e.v0();
        } catch (RemoteException e) {
            // The RemoteException is logged and treated as not loaded.
            t.v3("#008 Must be called on the main UI thread.", e);
        }
        if (loaded) {
            interstitialAd.e();
        }
    }

    /**************************************************************************************************
     *   In-App Updates
     **************************************************************************************************/

    @Override
    public void onDestroyView() {
        // The update listener is removed when the fragment stops being active, pairing with the
        // registration in onViewCreated.
        super.onDestroyView();
        if (updateManager != null) {
            ((c.b.b.c.a.a.d_2) updateManager).b(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void e(Object o) {
        int status = ((c.b.b.c.a.b.d_2) o).a;
        // Status 11 is the same value onInstallStateUpdate checks before offering the restart
        // snackbar.
        if (status == 11) {
            showUpdateSnackbar();
        }
    }

    public final void showUpdateSnackbar() {
        // An indefinite snackbar stays up until acted on or replaced.
        int duration = Snackbar.LENGTH_INDEFINITE;
        View.OnClickListener onClickListener = this::onRestartClicked;
        String text = getString(R.string.app_update_downloaded);
        String actionText = getString(R.string.restart);
        Snackbar snackbar = Snackbar.make(mainContainer, text, duration);
        snackbar.setAction(actionText, onClickListener);
        snackbar.show();
    }

    /**
     * Starts the flexible update flow when an update is available
     */
    public void onUpdateAvailable(c.b.b.c.a.a.a_2 updateInfo) {
        // Starts the flow only when both checks pass, and checks a(0) again just before the
        // launch.
        if (((c.b.b.c.a.a.l) updateInfo).c == 2 && updateInfo.a(0)) {
            try {
                c.b.b.c.a.a.b_2 manager = this.updateManager;
                Activity activity = getActivity();
                if (manager == null) {
                    // A missing manager throws NullPointerException.
                    throw null;
                }
                if (updateInfo.a(0)) {
                    // 17362 is the request code the result arrives with in the activity.
                    activity.startIntentSenderForResult(((c.b.b.c.a.a.l) updateInfo).i.getIntentSender(), 17362, null, 0, 0, 0,
                            null);
                }
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Completes the downloaded update and stops listening for install states
     */
    public void onRestartClicked(View view) {
        // Assumes onViewCreated already created the manager; called before that, this throws.
        c.b.b.c.a.a.d_2 manager = (c.b.b.c.a.a.d_2) this.updateManager;
        c.b.b.c.a.a.e updateService = manager.a;
        String packageName = manager.c_4.getPackageName();
        if (updateService == null) {
            throw null;
        }
        // Sends the complete-update request for this package; the task result is not observed.
        c.b.b.c.a.a.e.d.a(4, "completeUpdate(%s)", new Object[]{packageName});
        c.b.b.c.a.f.g task = new c.b.b.c.a.f.g<>();
        c.b.b.c.a.c.m<c.b.b.c.a.c.f> connection = updateService.a;
        c.b.b.c.a.c.k request = new c.b.b.c.a.a.i(updateService, task, task, packageName);
        if (connection == null) {
            throw null;
        }
        connection.a(new c.b.b.c.a.c.o(connection, request.c_4, request));
        ((c.b.b.c.a.a.d_2) updateManager).b(this);
    }

    /**
     * Shows the restart snackbar when the update is already downloaded
     */
    public void onInstallStateUpdate(c.b.b.c.a.a.a_2 updateInfo) {
        if (((c.b.b.c.a.a.l) updateInfo).d == 11) {
            showUpdateSnackbar();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // "1" is the fallback country uid when none is stored.
        country = preferences.getString("country", "1");
        adView = view.findViewById(R.id.adView);
        c.b.b.a.a.d_2 adRequest = new c.b.b.a.a.d_2.a_2().a();
        // Banner loads every time the view is created.
        adView.a(adRequest);

        Context context = view.getContext();
        interstitialAd = new i(context);
        // The unit id must be set before the first load below.
        interstitialAd.c("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.a(new c.b.b.a.a.d_2.a_2().a());
        interstitialAd.b(new AdLoadCallback(this));

        // Prepare providers view's layout manager
        providerRecyclerView = view.findViewById(R.id.provider_recycler_view);
        // One row laid out horizontally.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        providerRecyclerView.setLayoutManager(layoutManager);
        // Layout manager attached
        amountEditText = view.findViewById(R.id.amount_edittext);
        amountEditText.addTextChangedListener(new AmountTextWatcher(this));
        optimizeButton = view.findViewById(R.id.optimize_button);
        optimizeButton.setEnabled(false);
        optimizeButton.setOnClickListener(new OptimizeClickListener(this));

        // The DB handler
        final MoneyRemoverApplication application = (MoneyRemoverApplication) view.getContext().getApplicationContext();
        // initDatabase is called before each repository read, so both fields are populated.
        application.initDatabase();
        ProviderDao itemStore = application.providerDao;
        application.initDatabase();
        currencyStore = application.countryDao;
        // Null when the country has no stored pricing, which sends the user to the sync view
        // below.
        currencyInfo = currencyStore.findCountryByUid(country);

        List<Provider> providerList = itemStore.loadProviders();

        providerAdapter = new ProviderAdapter(new ProviderSelectListener(this));
        providerRecyclerView.setAdapter(providerAdapter);
        providerAdapter.setProviders(providerList);

        RecyclerView resultsRecyclerView = view.findViewById(R.id.result_details_recyclerview);
        resultsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultsRecyclerView.setNestedScrollingEnabled(false);
        // Adapter starts with no items or provider; the first optimization fills them.
        resultAdapter = new Calculations(null, null, currencyInfo);
        resultsRecyclerView.setAdapter(resultAdapter);

        providerTextView = view.findViewById(R.id.provider_textview);
        noResultTextView = view.findViewById(R.id.text_no_result);
        baseAmountTextView = view.findViewById(R.id.base_amount_textview);
        baseCostTextView = view.findViewById(R.id.base_cost_textview);
        emptyListLayout = view.findViewById(R.id.empty_list_linearlayout);
        bodyContainer = view.findViewById(R.id.body_container);
        CardView headerContainer = view.findViewById(R.id.header_container);
        mainContainer = view.findViewById(R.id.main_container_frame);
        syncContainer = view.findViewById(R.id.sync_container);
        syncButton = view.findViewById(R.id.sync_button);

        final Bundle args = getArguments();

        // Sync is forced by the argument flag, missing country data or an empty provider list;
        // otherwise saved state is restored.
        if ((args != null && args.getBoolean("com.iwuri.moneyremover.SYNC_PRICING", false)) || currencyInfo == null || providerList.isEmpty()) {
            showSyncView();
        } else {
            syncContainer.setVisibility(View.GONE);
            mainContainer.setVisibility(View.VISIBLE);
            if (savedInstanceState != null) {
                // Now continue with stored values
                currentAmount = savedInstanceState.getDouble("com.iwuri.moneyremover.CURRENT_AMOUNT");
                // Restored as the int it was typed as, so isAmountValid accepts it again.
                final String amountString = String.valueOf((int) currentAmount);
                amountEditText.setText(amountString);
                if (savedInstanceState.containsKey("com.iwuri.moneyremover.CURRENT_PROVIDER")) {
                    currentProvider = savedInstanceState.getInt("com.iwuri.moneyremover.CURRENT_PROVIDER");
                    // currentProvider is restored so onResume can reselect it and rerun.
                    providerAdapter.setSelectedPosition(currentProvider);
                }
            }
        }

        Helpers.hideView(headerContainer, false);
        Helpers.hideView(bodyContainer, true);

        // In-app updates
        final Context applicationContext = view.getContext().getApplicationContext();
        final c.b.b.c.a.a.e updateService = new c.b.b.c.a.a.e(applicationContext);
        final c.b.b.c.a.a.d_2 manager = new c.b.b.c.a.a.d_2(updateService, applicationContext);
        updateManager = manager;
        // Register this fragment as install state listener
        synchronized (manager) {
            c.b.b.c.a.a.c_2 listeners = manager.b;
            synchronized (listeners) {
                listeners.a.a(4, "registerListener", new Object[0]);
                listeners.d.add(this);
                listeners.a();
            }
        }

        ((c.b.b.c.a.a.d_2) updateManager).a().a((c.b.b.c.a.f.a_2<c.b.b.c.a.a.a_2>) this::onUpdateAvailable);
    }

    @Override
    public void onResume() {
        System.out.println("onResume");
        super.onResume();
        // With a stored provider, resuming reselects it and reruns the optimization when the
        // amount is still valid.
        if (currentProvider != null) {
            providerAdapter.setSelectedPosition(currentProvider);
            final Provider provider = providerAdapter.getSelectedProvider();
            final String amountString = amountEditText.getText().toString();
            final boolean validAmount = isAmountValid(amountString, provider);
            optimizeButton.setEnabled(validAmount);
            if (optimizeButton.isEnabled()) {
                optimizeButton.performClick();
            }
        }

        ((c.b.b.c.a.a.d_2) updateManager).a().a((c.b.b.c.a.f.a_2<c.b.b.c.a.a.a_2>) this::onInstallStateUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onAttach(Context context) {
        // Preferences are ready before onViewCreated, which reads "country" from them.
        super.onAttach(context);
        // Default shared preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble("com.iwuri.moneyremover.CURRENT_AMOUNT", currentAmount);
        if (currentProvider != null) {
            // Provider only saved once chosen; onViewCreated checks containsKey before restoring
            // it.
            outState.putInt("com.iwuri.moneyremover.CURRENT_PROVIDER", currentProvider);
        }
    }

    /**
     * Shows the sync view and starts syncing the pricing
     */
    public final void showSyncView() {
        syncContainer.setVisibility(View.VISIBLE);
        mainContainer.setVisibility(View.GONE);
        syncButton.setOnClickListener(view -> {
            // The retry starts a new task each tap; taps are not debounced.
            new FetchPricesTask(this).execute();
        });
        // A sync starts at once as soon as the view is shown.
        new FetchPricesTask(this).execute();
    }

    /**
     * @param inputAmount The amount as string
     * @param provider    The provider whose requirements are checked for
     * @return Whether the current input is valid for optimization or not
     */
    public final boolean isAmountValid(final String inputAmount, final Provider provider) {
        boolean validAmount = false;
        // Null, blank or no provider are all invalid.
        if (inputAmount == null || inputAmount.trim().isEmpty() || provider == null) {
            return false;
        }
        try {
            // Surrounding spaces or decimals fail the parse and give false.
            final int baseAmount = Integer.parseInt(inputAmount);
            // Bounds are inclusive on both ends.
            if (baseAmount >= provider.getMinValue() && baseAmount <= provider.getMaxValue()) {
                validAmount = true;
            }
        } catch (Exception e) {
            // Not a valid integer amount
        }
        return validAmount;
    }
}
