/*
 * Exercises the helpers on three intervals: 10–100 with a fixed fee of 2, 101–500 at 3 percent,
 * and 501–1000 with a fixed fee of 10. The tests cover bound inclusion in the lookup, the split
 * into intervals wholly below or above an amount, withdrawal splits and their costs, and number
 * formatting.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import app.model.Interval;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class HelpersTest {

    private final List<Interval> intervals = Arrays.asList(
            new Interval(1, 10, 100, 2, false),
            new Interval(2, 101, 500, 3, true),
            new Interval(3, 501, 1000, 10, false));

    @Test
    public void intervalLookupIncludesBothBounds() {
        // 9 lies below the first lower bound and 100.5 falls in the gap between 100 and 101, so
        // both miss, while the bounds themselves match.
        assertNull(Helpers.findInterval(intervals, 9));
        assertEquals(1, Helpers.findInterval(intervals, 10).getId());
        assertEquals(1, Helpers.findInterval(intervals, 100).getId());
        assertNull(Helpers.findInterval(intervals, 100.5));
        assertEquals(2, Helpers.findInterval(intervals, 101).getId());
        assertEquals(3, Helpers.findInterval(intervals, 1000).getId());
        assertNull(Helpers.findInterval(intervals, 1001));
    }

    @Test
    public void indicesSplitIntoWhollyBelowAndWhollyAbove() {
        // For 300, only index 0 (till 100 < 300) lies wholly below, and only index 2 (from 501 >
        // 300) lies wholly above.
        assertEquals(Collections.singletonList(0), Helpers.findIntervalIndices(intervals, 300, false));
        assertEquals(Collections.singletonList(2), Helpers.findIntervalIndices(intervals, 300, true));
        // The interval holding the amount is in neither list, even at its bounds.
        assertEquals(Collections.emptyList(), Helpers.findIntervalIndices(intervals, 100, false));
        // At 100, index 1 starts at 101 and so counts as above, even though it is adjacent.
        assertEquals(Arrays.asList(1, 2), Helpers.findIntervalIndices(intervals, 100, true));
    }

    @Test
    public void hopsSplitTheAmountOrWithdrawMore() {
        // 400 is four withdrawals of 100, with no remainder.
        Map<Double, List<Double>> below = Helpers.candidateCosts(Collections.singletonList(0), intervals, 400);
        // 400 / 100 gives four hops of 100, each costing 2 in the first interval, so the key is
        // 8.0.
        assertEquals(Collections.singletonMap(8.0, Arrays.asList(100.0, 100.0, 100.0, 100.0)), below);
        // 450 adds a withdrawal of the remainder, 50.
        assertEquals(Arrays.asList(100.0, 100.0, 100.0, 100.0, 50.0), Helpers.candidateCosts(Collections.singletonList(0), intervals, 450).get(10.0));
        // Above the amount, one withdrawal at the interval's lower bound.
        assertEquals(Collections.singletonMap(10.0, Collections.singletonList(501.0)), Helpers.candidateCosts(Collections.singletonList(2), intervals, 400));
        // A remainder of 5 lies below every interval: it is listed but costs nothing.
        assertEquals(Arrays.asList(100.0, 100.0, 5.0), Helpers.candidateCosts(Collections.singletonList(0), intervals, 205).get(4.0));
    }

    @Test
    public void formatsWithUpToTwoDecimals() {
        // 1234.567 is rounded to two decimals and grouped, and the currency follows after one
        // space.
        assertEquals("1,234.57 EUR", Helpers.formatAmount(1234.567, "EUR"));
        // The optional # digits drop trailing zeros, so a whole number shows no decimal point.
        assertEquals("12", Helpers.formatNumber(12.0));
        // A percentage interval's display value ends in a percent sign.
        assertEquals("2.5%", new Interval(1, 1, 2, 2.5, true).getDisplayValue());
    }
}
