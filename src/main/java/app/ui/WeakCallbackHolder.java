/*
 * Handles popup menu choices for one row of a Calculations list. It holds that row's listener only
 * through a WeakReference, so the holder does not keep the listener from being collected. On a
 * click it takes the listener's adapter position and reads the matching OptimizationResult from
 * the Calculations adapter of the row's parent RecyclerView. It then either shares the row's info
 * text through a chooser or shows it in a dialog. Any other menu id is reported as unhandled.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.Calculations;
import app.model.OptimizationResult;

import com.iwuri.moneyremover.R;

import java.lang.ref.WeakReference;

public class WeakCallbackHolder implements PopupMenu.OnMenuItemClickListener {

    public Context context;
    public WeakReference<Calculations.Listener> listener;

    public WeakCallbackHolder(Context context, Calculations.Listener listener) {
        this.context = context;
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Shares or shows the details of the result row that the held listener is bound to.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        Calculations.Listener holder = listener.get();
        // Once the listener has been collected there is no row to act on, so the click is reported
        // as not handled.
        if (holder == null) {
            return false;
        }
        int position = holder.getAdapterPosition();
        // The row's itemView must still be attached to a RecyclerView whose adapter is a
        // Calculations. Otherwise getParent or the casts fail.
        Calculations adapter = (Calculations) ((RecyclerView) holder.itemView.getParent()).getAdapter();
        // The item at the row's adapter position must be an OptimizationResult, because the cast
        // is unchecked.
        OptimizationResult result = (OptimizationResult) adapter.items.get(position);
        String providerName = holder.pricingProvider.getName();
        if (item.getItemId() == R.id.action_share) {
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT,
                    holder.buildInfoText(context, result, position, false, providerName).toString());
            sendIntent.setType("text/plain");
            // When no app can take the text/plain share intent, a toast is shown instead and the
            // click still counts as handled.
            try {
                context.startActivity(Intent.createChooser(sendIntent, context.getString(R.string.share_with)));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, R.string.no_application_found, Toast.LENGTH_LONG).show();
            }
            return true;
        }
        if (item.getItemId() == R.id.action_details) {
            // The dialog's OK button calls Listener.cancelDialog, which receives the dialog and
            // the clicked button.
            new AlertDialog.Builder(context)
                    .setMessage(holder.buildInfoText(context, result, position, true, providerName))
                    .setPositiveButton(android.R.string.ok, Calculations.Listener::cancelDialog)
                    .show();
            return true;
        }
        // Menu ids other than share and details are left to other handlers.
        return false;
    }
}
