package app.model;

import app.summary.Typed;
import app.type.RowType;

/**
 * One cheaper way to withdraw an amount, always shown as a HEADER row followed by its Detail rows.
 */
public class OptimizationResult implements Typed {

    /**
     * Filled once by the constructor; the getters only read these public fields.
     */
    public double amount;
    public double cost;
    public int withdrawCount;
    /**
     * Balance is the saving against the base cost: in the tests, 12 minus a cost of 8 gives 4.
     */
    public double balance;

    public OptimizationResult(double amount, double cost, int withdrawCount, double balance) {
        this.amount = amount;
        this.cost = cost;
        this.withdrawCount = withdrawCount;
        this.balance = balance;
    }

    @Override
    public RowType getType() {
        // Fixed: every instance is a header row, never a Detail.
        return RowType.HEADER;
    }

    public double getAmount() {
        return amount;
    }

    public double getCost() {
        return cost;
    }

    public int getWithdrawCount() {
        return withdrawCount;
    }

    public double getBalance() {
        return balance;
    }
}
