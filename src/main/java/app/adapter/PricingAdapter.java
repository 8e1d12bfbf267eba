/*
 * Shows a list of Interval objects in a RecyclerView using one row layout. Each interval gets a
 * row with its formatted lower bound, upper bound and display value. The adapter keeps the list
 * passed to the constructor by reference, and a null list is shown as empty.
 */
package app.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Interval;
import app.util.Helpers;

import com.iwuri.moneyremover.R;

import java.util.List;

public class PricingAdapter extends RecyclerView.Adapter<PricingAdapter.PricingRowHolder> {

    /**
     * Looks up the three text views of a pricing row once, so binding can set them directly.
     */
    public static class PricingRowHolder extends RecyclerView.ViewHolder {
        public TextView minText;
        public TextView maxText;
        public TextView withdrawText;

        public PricingRowHolder(View itemView) {
            super(itemView);

            minText = itemView.findViewById(R.id.min_textview);
            maxText = itemView.findViewById(R.id.max_textview);
            withdrawText = itemView.findViewById(R.id.withdraw_textview);
        }
    }

    public List<Interval> items = null;

    public PricingAdapter(List<Interval> items) {
        this.items = items;
    }

    @Override
    public PricingRowHolder onCreateViewHolder(ViewGroup parent, int i) {

        //Inflate the layout
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.pricing_row_item, parent, false);

        return new PricingRowHolder(view);
    }

    @Override
    public void onBindViewHolder(PricingRowHolder holder, int position) {

        // Each row shows one Interval: its lower and upper bounds, formatted through formatNumber,
        // and its display value as the withdrawal text.
        final Interval interval = items.get(position);
        holder.minText.setText(Helpers.formatNumber(interval.getFrom()));
        holder.maxText.setText(Helpers.formatNumber(interval.getTill()));
        holder.withdrawText.setText(interval.getDisplayValue());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so no position is ever bound.
        return items == null ? 0 : items.size();
    }

}
