/*
 * Feeds a RecyclerView from one flat list of Typed rows, in which each HEADER row, an
 * OptimizationResult, is followed by the DETAIL rows, Detail objects, that belong to it. The row
 * type's code serves as the view type, so onCreateViewHolder picks the header layout and a
 * Listener holder for HEADER and the detail layout and a DetailHolder for any other code. On bind,
 * header rows receive the adapter's currencySettings and pricingProvider and are coloured from the
 * provider, while detail rows show an amount and a cost. Listener is an inner class, so it can
 * read the adapter's items to build a shareable text from a header and the rows after it.
 */
package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Country;
import app.model.Detail;
import app.model.OptimizationResult;
import app.model.Provider;
import app.summary.Typed;
import app.type.RowType;
import app.ui.WeakCallbackHolder;
import app.util.Helpers;

import com.iwuri.moneyremover.R;

import java.util.List;

public class Calculations extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds the two text views of a detail row, which onBindViewHolder fills with the formatted
     * amount and cost of a Detail.
     */
    public static class DetailHolder extends RecyclerView.ViewHolder {
        public TextView amountText;
        public TextView costText;

        public DetailHolder(View itemView) {
            super(itemView);

            amountText = itemView.findViewById(R.id.amount_textview);
            costText = itemView.findViewById(R.id.cost_textview);
        }
    }

    /**
     * View holder of a header row. It is a non-static inner class, so buildInfoText can walk the
     * enclosing adapter's items list. Its currencySettings and pricingProvider stay null until
     * onBindViewHolder copies them in, and buildInfoText reads currencySettings.
     */
    public final class Listener extends RecyclerView.ViewHolder {

        public View itemView;
        public TextView costHeaderText;
        public TextView costText;
        public TextView withdrawsCountText;
        public TextView balanceHeaderText;
        public TextView balanceText;
        public ImageButton moreButton;

        public Country currencySettings;
        public Provider pricingProvider;

        public Listener(View itemView) {
            super(itemView);

            this.itemView = itemView;
            this.costHeaderText = itemView.findViewById(R.id.item_cost_header_text_view);
            this.costText = itemView.findViewById(R.id.item_cost_textview);
            this.withdrawsCountText = itemView.findViewById(R.id.withdraws_count_textview);
            this.balanceHeaderText = itemView.findViewById(R.id.balance_header_text_view);
            this.balanceText = itemView.findViewById(R.id.balance_textview);

            moreButton = itemView.findViewById(R.id.more_image_button);
            // Each tap builds a new menu for this row, anchored on the more button.
            moreButton.setOnClickListener((View view) -> {
                showMoreMenu(itemView, view);
            });
        }

        /**
         * The PopupMenu supplies the inflated result menu and its click callback, a
         * WeakCallbackHolder built from the row's context and this holder. The same menu is then
         * displayed through a MenuPopupHelper anchored on the whole row and aligned to its end
         * edge.
         */
        public void showMoreMenu(View itemView, View view) {

            PopupMenu popupMenu = new PopupMenu(itemView.getContext(), moreButton);

            popupMenu.setGravity(Gravity.END);

            popupMenu.getMenuInflater().inflate(R.menu.menu_home_result_more, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new WeakCallbackHolder(itemView.getContext(), this));

            // Helper used so that the menu shows its icons
            MenuPopupHelper overflowMenu = new MenuPopupHelper(itemView.getContext(), (MenuBuilder) popupMenu.getMenu(), itemView);
            overflowMenu.setForceShowIcon(true);
            overflowMenu.setGravity(Gravity.END);
            overflowMenu.show();
        }

        /**
         * Builds the share text for the header row at startIndex. When withoutAdBanner is false,
         * the text starts with a title giving the requested amount, uses the asterisk message that
         * takes the footnote, and ends with a download line; otherwise only the plain message is
         * used. Both messages receive the total, the withdrawal count, the cost and the balance,
         * each formatted in the currency of currencySettings.
         */
        public final StringBuilder buildInfoText(Context context, OptimizationResult optimizationResult, int startIndex, boolean withoutAdBanner, String footnote) {
            int index = startIndex + 1;

            double totalAmount = optimizationResult.getCost();

            // The total is cost plus balance: a cost of 3.5 with a balance of 1.5 gives 5.0, which
            // fills the first message argument.
            double totalCost = totalAmount + optimizationResult.getBalance();

            StringBuilder stringBuilder = new StringBuilder();

            String stringValue = "";

            if (withoutAdBanner == false) {
                stringBuilder = new StringBuilder(context.getString(R.string.withdraw_info_title,
                        Helpers.formatAmount(optimizationResult.getAmount(), currencySettings.getCurrency())));
                stringBuilder.append("\n\n");

                stringValue = context.getString(R.string.withdraw_info_message_asterisk,
                        Helpers.formatAmount(totalCost, currencySettings.getCurrency()),
                        footnote,
                        Integer.toString(optimizationResult.getWithdrawCount()),
                        Helpers.formatAmount(optimizationResult.getCost(), currencySettings.getCurrency()),
                        Helpers.formatAmount(optimizationResult.getBalance(), currencySettings.getCurrency()));
            } else {
                stringValue = context.getString(R.string.withdraw_info_message,
                        Helpers.formatAmount(totalCost, currencySettings.getCurrency()),
                        Integer.toString(optimizationResult.getWithdrawCount()),
                        Helpers.formatAmount(optimizationResult.getCost(), currencySettings.getCurrency()),
                        Helpers.formatAmount(optimizationResult.getBalance(), currencySettings.getCurrency()));
            }

            stringBuilder.append(stringValue);

            stringBuilder.append(context.getString(R.string.withdrawals_datails_share));
            stringBuilder.append(context.getString(R.string.withdraw_amount_cost_details_header));

            // Starts at the row right after the header. The caller must pass a header that has at
            // least one row after it, since List.get throws for an index equal to the size.
            Typed typed = items.get(index);

            // Appends consecutive DETAIL rows until the next non-detail row or the end of the
            // list. For rows [header, detail, detail, header] and startIndex 0, it writes the rows
            // at 1 and 2 and stops on the header at 3. When the last detail is also the last row,
            // index reaches the size, typed is not reloaded, and the size check ends the loop.
            while (typed.getType() == RowType.DETAIL && index < items.size()) {

                Detail detail = (Detail) typed;

                // Each detail becomes a new line of formatted amount, an arrow of dashes, then
                // formatted cost.
                stringBuilder.append("\n");
                stringBuilder.append(Helpers.formatNumber(detail.getAmount()));
                stringBuilder.append(" -------------------> ");
                stringBuilder.append(Helpers.formatNumber(detail.getCost()));

                index++;

                if (index < items.size()) {
                    typed = items.get(index);
                }
            }

            // The download line is added only in the variant that also carried the title and
            // footnote.
            if (withoutAdBanner == false) {
                stringBuilder.append(context.getString(R.string.download));
                stringBuilder.append(" ");
                stringBuilder.append(context.getString(R.string.share_app_message, "com.example.moneyremover"));
            }

            return stringBuilder;
        }

        /**
         * Its (DialogInterface, int) signature matches DialogInterface.OnClickListener, so it can
         * serve as a method reference that cancels the given dialog.
         */
        public static void cancelDialog(DialogInterface d, int which) {
            d.cancel();
        }
    }

    /**
     * Shared by the adapter and every Listener; a null list is reported as zero rows by
     * getItemCount.
     */
    public List<Typed> items = null;
    public Provider pricingProvider = null;
    public Country currencySettings;

    public Calculations(List<Typed> items, Provider pricingProvider, Country currencySettings) {
        this.items = items;
        this.pricingProvider = pricingProvider;
        this.currencySettings = currencySettings;
    }

    @Override
    public int getItemViewType(int position) {
        // The RowType code is reused as the view type, which onCreateViewHolder compares against
        // RowType.HEADER.code.
        return items.get(position).getType().code;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {

        // Any view type other than the header code gets the detail layout and a DetailHolder.
        RecyclerView.ViewHolder result = null;

        //Header
        if (i == RowType.HEADER.code) {

            //Inflate the layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_row_item_header, parent, false);
            result = new Listener(view);
        } else {
            //Inflate the layout
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.result_row_item_detail, parent, false);
            result = new DetailHolder(view);
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final Typed typed = items.get(position);

        if (typed.getType() == RowType.HEADER) {

            // The cast relies on onCreateViewHolder having given HEADER rows a Listener holder.
            Listener headerHolder = (Listener) holder;

            // Copying the adapter's settings here gives buildInfoText the currency of the current
            // binding.
            headerHolder.currencySettings = this.currencySettings;
            headerHolder.pricingProvider = this.pricingProvider;

            final OptimizationResult data = (OptimizationResult) typed;

            headerHolder.costText.setText(Helpers.formatNumber(data.getCost()));
            headerHolder.withdrawsCountText.setText(String.valueOf(data.getWithdrawCount()));

            // The balance is shown with a leading "+" in front of its formatNumber formatting.
            String currencyUnitWithSign = String.format("+%s", Helpers.formatNumber(data.getBalance()));
            headerHolder.balanceText.setText(currencyUnitWithSign);

            String additional = headerHolder.pricingProvider.getPricingBackground();
            String fontColor = headerHolder.pricingProvider.getPricingColor();

            // Both provider colours go through Color.parseColor, which throws
            // IllegalArgumentException for a string it cannot parse. The background colour fills
            // the whole row, and the font colour goes to all five texts and the more-button icon.
            int backgroundColor = Color.parseColor(additional);
            headerHolder.itemView.setBackgroundColor(backgroundColor);

            int foregroundColor = Color.parseColor(fontColor);

            headerHolder.costHeaderText.setTextColor(foregroundColor);
            headerHolder.costText.setTextColor(foregroundColor);
            headerHolder.withdrawsCountText.setTextColor(foregroundColor);
            headerHolder.balanceHeaderText.setTextColor(foregroundColor);
            headerHolder.balanceText.setTextColor(foregroundColor);

            Drawable wrapDrawable = headerHolder.moreButton.getDrawable();
            if (wrapDrawable != null) {
                // Wrapping and then mutating gives this button its own drawable state, so the tint
                // does not recolour other views that share the same drawable resource.
                wrapDrawable = DrawableCompat.wrap(wrapDrawable);
                Drawable unwrappedDrawable = wrapDrawable.mutate();
                DrawableCompat.setTint(unwrappedDrawable, foregroundColor);
            }

        } else {
            // Any non-header row is treated as a Detail bound to a DetailHolder.
            final Detail detail = (Detail) typed;

            DetailHolder detailHolder = (DetailHolder) holder;

            detailHolder.amountText.setText(Helpers.formatNumber(detail.getAmount()));
            detailHolder.costText.setText(Helpers.formatNumber(detail.getCost()));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

}
