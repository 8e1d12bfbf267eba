package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.model.Interval;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The app's own helpers: number formatting, interval lookup and the candidate costs of splitting
 * a withdrawal, connectivity, and showing or hiding a view.
 */
public final class Helpers {

    private Helpers() {
    }

    /**
     * Formats a number for display with up to two decimals, e.g. 1234.5 gives "1,234.5".
     */
    public static String formatNumber(double value) {
        // A new DecimalFormat on each call means none is shared across threads, since
        // DecimalFormat is not thread-safe. The separators come from the default locale, so
        // "1,234.5" holds only where that locale uses a comma and a point.
        return new DecimalFormat("#,##0.##").format(value);
    }

    /**
     * The formatted value followed by the currency.
     */
    public static String formatAmount(double value, String currency) {
        return formatNumber(value) + " " + currency;
    }

    /**
     * Returns the interval whose bounds include the amount, or null when none does.
     */
    public static Interval findInterval(List<Interval> intervals, double amount) {
        for (Interval interval : intervals) {
            // Both bounds are inclusive. Integer bounds such as 100 and 101 leave a gap, so 100.5
            // matches nothing. If intervals overlap, the first in list order wins.
            if (interval.getFrom() <= amount && amount <= interval.getTill()) {
                return interval;
            }
        }
        return null;
    }

    /**
     * Indices of the intervals that lie wholly above the amount when above is set, else of those
     * that lie wholly below it.
     */
    public static List<Integer> findIntervalIndices(List<Interval> intervals, double amount, boolean above) {
        List<Integer> result = new ArrayList<>();
        for (int index = 0; index < intervals.size(); index++) {
            Interval interval = intervals.get(index);
            // The comparisons are strict, so the interval holding the amount is in neither list,
            // even when the amount sits on one of its bounds.
            if (above ? interval.getFrom() > amount : interval.getTill() < amount) {
                result.add(index);
            }
        }
        return result;
    }

    /**
     * For each index one candidate cost, mapped to its withdrawal amounts: an interval below the
     * amount is withdrawn at its upper bound as often as that fits, plus the remainder; one above
     * is withdrawn once at its lower bound. Hops that no interval covers add no cost.
     */
    public static HashMap<Double, List<Double>> candidateCosts(List<Integer> indices, List<Interval> intervals, int amount) {
        HashMap<Double, List<Double>> result = new HashMap<>();
        for (int index : indices) {
            Interval interval = intervals.get(index);
            List<Double> hops = new ArrayList<>();
            if (interval.getTill() < amount) {
                // Integer division: 450 / 100 gives four hops of 100. A till of 0 would throw
                // ArithmeticException here.
                for (int count = amount / interval.getTill(); count > 0; count--) {
                    hops.add((double) interval.getTill());
                }
                // The remainder becomes one more hop, for example 450 % 100 = 50.
                if (amount % interval.getTill() > 0) {
                    hops.add((double) (amount % interval.getTill()));
                }
            } else {
                // Any interval not below the amount gives a single hop at its lower bound, which
                // may exceed the amount.
                hops.add((double) interval.getFrom());
            }
            double cost = 0;
            for (double hop : hops) {
                Interval covering = findInterval(intervals, hop);
                // A hop that no interval covers, such as a remainder of 5 when the lowest bound is
                // 10, adds nothing to the cost.
                if (covering != null) {
                    cost += covering.getCost(hop);
                }
            }
            // Keyed by cost, so two indices with the same cost keep only the later list of hops.
            result.put(cost, hops);
        }
        return result;
    }

    /**
     * Whether the ConnectivityManager reports a connected network.
     */
    public static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, hence the null check.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Hides the view (GONE) when hide is set, else shows it.
     */
    public static void hideView(View view, boolean hide) {
        // GONE, unlike INVISIBLE, also gives up the view's space in the layout.
        view.setVisibility(hide ? View.GONE : View.VISIBLE);
    }
}
