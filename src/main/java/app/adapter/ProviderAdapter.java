/*
 * Lists Provider objects as selectable name rows through a ListAdapter whose differ matches
 * providers by uid. The selection lives in selectedPosition and in each provider's selected flag.
 * A click clears the flag on the previously selected provider, sets it on the clicked one, redraws
 * all rows and then tells the ProviderListener. Binding reads that flag to choose between the
 * provider's pricing colours and the default look.
 */
package app.adapter;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Provider;

import com.iwuri.moneyremover.R;

import java.util.List;
import java.util.Objects;

public class ProviderAdapter extends ListAdapter {

    /**
     * Both checks compare only the uid. A provider whose other fields change while its uid stays
     * the same is reported as unchanged, so the differ does not rebind its row.
     */
    public static final DiffUtil.ItemCallback<Provider> DIFF_CALLBACK = new DiffUtil.ItemCallback<Provider>() {
        @Override
        public boolean areItemsTheSame(Provider oldItem, Provider newItem) {
            return Objects.equals(oldItem.getUid(), newItem.getUid());
        }

        @Override
        public boolean areContentsTheSame(Provider oldItem, Provider newItem) {
            return Objects.equals(oldItem.getUid(), newItem.getUid());
        }
    };

    public final class ProviderHolder extends RecyclerView.ViewHolder {

        public final TextView nameText;

        public ProviderHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.provider_name);
        }

        /**
         * The old provider's flag must be cleared before setSelectedPosition overwrites
         * selectedPosition, which still points at the old row here. The listener is called last,
         * after the new selection is stored.
         */
        public void onItemClick(int pos, Provider provider, View view) {
            if (selectedPosition != null) {
                ((Provider) itemAt(ProviderAdapter.this, selectedPosition)).setSelected(false);
                notifyDataSetChanged();
            }
            setSelectedPosition(pos);
            listener.onProviderSelected(pos, provider);
        }
    }

    public final ProviderListener listener;

    /**
     * Position of the selected provider in the current list, or null while nothing has been
     * selected.
     */
    public Integer selectedPosition;

    /**
     * Stores the position and marks the provider there as selected, then calls
     * notifyDataSetChanged so every row rebinds with the new flag.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        Provider selectedProvider = getSelectedProvider();
        if (selectedProvider != null) {
            selectedProvider.setSelected(true);
            notifyDataSetChanged();
        }
    }

    public ProviderAdapter(ProviderListener listener) {
        super(DIFF_CALLBACK);

        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_provider, parent, false);

        return new ProviderHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        ProviderHolder myHolder = (ProviderHolder) holder;
        final Provider provider = (Provider) itemAt(ProviderAdapter.this, position);

        TextView textView = myHolder.nameText;

        textView.setText(provider.getName());

        int pricingBgColour = Color.parseColor(provider.getPricingBackground());
        int pricingFontColour = Color.parseColor(provider.getPricingColor());

        // A selected row recolours its existing background in place. The drawable is wrapped and
        // mutated so the change stays with this view, then filled with the pricing background
        // according to whether it is a shape, gradient or colour drawable. Other drawable types
        // keep their colour, while the text still takes the pricing font colour.
        if (provider.isSelected()) {
            Drawable background = textView.getBackground();

            Drawable drawable = DrawableCompat.wrap(background);
            drawable = drawable.mutate();
            textView.setTextColor(pricingFontColour);

            if (background instanceof ShapeDrawable) {
                System.out.println("ShapeDrawable");
                ((ShapeDrawable)drawable).getPaint().setColor(pricingBgColour);
            } else if (background instanceof GradientDrawable) {
                System.out.println("GradientDrawable");
                ((GradientDrawable)drawable).setColor(pricingBgColour);
            } else if (background instanceof ColorDrawable) {
                System.out.println("ColorDrawable");
                ((ColorDrawable)drawable).setColor(pricingBgColour);
            }
        } else {
            // An unselected row gets a new provider_background drawable, which replaces any colour
            // left on a recycled view from an earlier selected binding.
            textView.setTextColor(ContextCompat.getColor(
                    myHolder.itemView.getContext(), android.R.color.tab_indicator_text));
            textView.setBackground(ContextCompat.getDrawable(
                    myHolder.itemView.getContext(), R.drawable.provider_background));
        }

        // The listener captures the position and provider of this binding; the
        // notifyDataSetChanged calls made on selection rebind the rows and so refresh it.
        myHolder.nameText.setOnClickListener(v -> myHolder.onItemClick(position, provider, v));
    }

    /**
     * Hands the list to the differ, which compares it with the one shown.
     */
    public void setProviders(List<Provider> providers) {
        submitList(providers);
    }

    /**
     * Static access to the protected getItem, returning Object, so callers cast the result to
     * Provider.
     */
    public static Object itemAt(ProviderAdapter listAdapter, int i) {
        return listAdapter.getItem(i);
    }

    /**
     * Returns null when nothing is selected; otherwise returns the provider at the stored position
     * in the current list.
     */
    public Provider getSelectedProvider() {
        if (selectedPosition == null) {
            return null;
        }
        return (Provider) getItem(selectedPosition);
    }

    public interface ProviderListener {
        void onProviderSelected(int position, Provider provider);
    }
}
