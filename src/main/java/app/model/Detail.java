/*
 * Pairs an amount with its cost as a row model. getType always reports RowType.DETAIL, so code
 * working through Typed can tell this row kind apart from others.
 */
package app.model;

import app.summary.Typed;
import app.type.RowType;

public class Detail implements Typed {

    public double amount;
    public double cost;

    public Detail(double amount, double cost) {
        this.amount = amount;
        this.cost = cost;
    }

    @Override
    public RowType getType() {
        return RowType.DETAIL;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getCost() {
        return cost;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }
}
