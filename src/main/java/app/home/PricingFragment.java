/*
 * Shows a horizontal strip of providers loaded from the app database, with the selected provider's
 * pricing intervals listed below it in that provider's colours. onViewCreated loads the providers
 * and wires both lists, and onResume then applies the remembered selection through showPricing.
 * Tapping a provider goes through PricingSelectionListener, which records the position in
 * selectedIndex and calls showPricing again. selectedIndex is the shared state: it is saved in
 * onSaveInstanceState and read back after recreation, so the same provider is selected again.
 */
package app.home;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.PricingAdapter;
import app.adapter.ProviderAdapter;
import app.model.Provider;

import com.google.android.gms.ads.AdView;
import com.iwuri.moneyremover.MoneyRemoverApplication;
import com.iwuri.moneyremover.R;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Provides UI for the pricing screen.
 */
public class PricingFragment extends Fragment {

    /**
     * Key under which the selected provider position survives recreation; it is only read back in
     * onViewCreated when a saved state exists.
     */
    private static final String BUNDLE_MENU_ITEM_INDEX = "com.example.moneyremover.CURRENT_MENUITEM";

    /**
     * Assigned in onViewCreated. The same list feeds providerAdapter and the emptiness check in
     * onResume, so onResume relies on onViewCreated having run first.
     */
    public List<Provider> pricings;

    public RecyclerView pricingRecyclerView;
    public PricingAdapter pricingAdapter;
    public LinearLayout headerContainer;
    public LinearLayout headerTitleContainer;

    public RecyclerView providerRecyclerView;
    public ProviderAdapter providerAdapter;
    /**
     * Position of the chosen provider in the strip; 0 picks the first provider on a fresh start.
     */
    public int selectedIndex = 0;

    public TextView titleTextView;
    public TextView minTextView;
    public TextView maxTextView;
    public TextView withdrawTextView;

    public AdView adView;

    /**
     * Marks the fragment as taking part in the host's options menu.
     */
    public PricingFragment() {
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pricing, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        adView = view.findViewById(R.id.adView_pricing);
        c.b.b.a.a.d_2 adRequest = new c.b.b.a.a.d_2.a_2().a();
        adView.a(adRequest);

        // Only a recreated fragment has saved state; otherwise selectedIndex keeps its current
        // value.
        if (savedInstanceState != null) {
            selectedIndex = savedInstanceState.getInt(BUNDLE_MENU_ITEM_INDEX);
        }

        final MoneyRemoverApplication application = (MoneyRemoverApplication) view.getContext().getApplicationContext();
        // Database initialisation runs before providerDao is read on the next line.
        application.initDatabase();
        pricings = application.providerDao.loadProviders();

        pricingRecyclerView = view.findViewById(R.id.pricing_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(pricingRecyclerView.getContext());
        providerRecyclerView = view.findViewById(R.id.provider_recycler_view);
        // One span in horizontal orientation lays the providers out as a single row that scrolls
        // sideways.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 1, GridLayoutManager.HORIZONTAL, false);
        providerRecyclerView.setLayoutManager(gridLayoutManager);
        providerAdapter = new ProviderAdapter(new PricingSelectionListener(this));

        providerRecyclerView.setAdapter(providerAdapter);
        providerAdapter.setProviders(pricings);

        pricingRecyclerView.setLayoutManager(linearLayoutManager);
        // Built with null here; showPricing later assigns the adapter's items field directly.
        pricingAdapter = new PricingAdapter(null);
        pricingRecyclerView.setAdapter(pricingAdapter);
        pricingRecyclerView.setNestedScrollingEnabled(false);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(pricingRecyclerView.getContext(), linearLayoutManager.getOrientation());
        pricingRecyclerView.addItemDecoration(dividerItemDecoration);

        headerTitleContainer = view.findViewById(R.id.header_title_container_linearlayout);
        titleTextView = view.findViewById(R.id.title_textview);
        headerContainer = view.findViewById(R.id.header_container_linearlayout);
        minTextView = view.findViewById(R.id.min_textview);
        maxTextView = view.findViewById(R.id.max_textview);
        withdrawTextView = view.findViewById(R.id.withdraw_textview);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(BUNDLE_MENU_ITEM_INDEX, selectedIndex);
    }

    @Override
    public void onResume() {
        super.onResume();

        // With no providers there is nothing to select or show. Otherwise the index is pushed into
        // the adapter and read back as a provider. Example: after rotation with selectedIndex 2,
        // the third provider is selected again and its pricing shown.
        if (!pricings.isEmpty()) {
            providerAdapter.setSelectedPosition(selectedIndex);
            Provider provider = providerAdapter.getSelectedProvider();
            if (provider != null) {
                showPricing(provider);
            }
        }
    }

    /**
     * Show given provider pricing data in recycler view.
     * @param provider provider whose pricing is shown
     */
    public final void showPricing(Provider provider) {
        titleTextView.setText(provider.getName());
        // items is replaced as a whole, so the notifyDataSetChanged that follows is what makes the
        // list redraw with the new intervals.
        pricingAdapter.items = provider.getIntervals();
        // Refresh the pricing list.
        pricingAdapter.notifyDataSetChanged();

        String pricingBackgroundColor = provider.getPricingBackground();
        String pricingColor = provider.getPricingColor();

        // Color.parseColor throws IllegalArgumentException for a string it cannot read, such as
        // one that is not in the #RRGGBB form. The background colour tints both header containers
        // and also the list border.
        headerContainer.setBackgroundColor(Color.parseColor(pricingBackgroundColor));
        headerTitleContainer.setBackgroundColor(Color.parseColor(pricingBackgroundColor));
        int textColor = Color.parseColor(pricingColor);
        titleTextView.setTextColor(textColor);
        minTextView.setTextColor(textColor);
        maxTextView.setTextColor(textColor);
        withdrawTextView.setTextColor(textColor);

        // A drawable with only a stroke set draws just an outline. This gives the list a border in
        // the provider's background colour, at the width of pricing_recycler_border_size.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setStroke(getResources().getDimensionPixelSize(R.dimen.pricing_recycler_border_size),
                Color.parseColor(pricingBackgroundColor));
        pricingRecyclerView.setBackground(drawable);
    }

    /**
     * This class is a listener which is called when provider in pricing screen is selected.
     */
    public static class PricingSelectionListener implements ProviderAdapter.ProviderListener {

        /**
         * Held weakly, so this listener does not by itself keep the fragment reachable.
         */
        public final WeakReference<PricingFragment> fragmentRef;

        public PricingSelectionListener(PricingFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void onProviderSelected(int position, Provider provider) {
            PricingFragment fragment = fragmentRef.get();
            // The position is recorded before the pricing is shown, so a later save or onResume
            // selects the tapped provider again.
            fragment.selectedIndex = position;
            fragment.showPricing(provider);
        }
    }
}
