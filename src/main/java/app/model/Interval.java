/*
 * Describes one pricing band from `from` to `till`, with a value that is either a fixed cost or a
 * percentage, plus a shift. getCost turns the value into a cost for a given payment total.
 * getDisplayValue formats the value and adds a percent sign for percentage bands. Equality and
 * hashing use only the id.
 */
package app.model;

import app.util.Helpers;

import c.b.c.h.f;

import java.util.Objects;

public class Interval {

    public int id;
    public int from;
    public int till;
    /**
     * Stays 0 when the five-argument constructor is used.
     */
    public int shift = 0;
    public double value;
    public boolean percent;

    public Interval() {
    }

    public Interval(int id, int from, int till, double value, boolean isPercent) {
        this.id = id;
        this.from = from;
        this.till = till;
        this.value = value;
        this.percent = isPercent;
    }

    public Interval(int id, int from, int till, double value, boolean isPercent, int shift) {
        this.id = id;
        this.from = from;
        this.till = till;
        this.value = value;
        this.percent = isPercent;
        this.shift = shift;
    }

    /**
     * A percentage band scales the given total: value 2.5 on 400 gives 400 * 2.5 / 100 = 10. A
     * fixed band ignores the argument and returns value as is.
     */
    public double getCost(double calculatedPayments) {
        return this.isPercent() ? calculatedPayments * value / 100 : value;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTill() {
        return till;
    }

    public void setTill(int till) {
        this.till = till;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public boolean isPercent() {
        return percent;
    }

    public void setPercent(boolean percent) {
        this.percent = percent;
    }

    public int getShift() {
        return shift;
    }

    public void setShift(int shift) {
        this.shift = shift;
    }

    @f
    public String getDisplayValue() {
        // The percent sign is appended after formatting, and only for percentage bands.
        return this.isPercent() ? Helpers.formatNumber(value) + "%" : Helpers.formatNumber(value);
    }

    @Override
    public String toString() {
        return this.getId() + " from : " + this.getFrom() + " till: " + this.getTill();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Interval)) {
            return false;
        }

        Interval that = (Interval) other;

        // Two intervals with the same id are equal even when their bounds, values or shifts
        // differ.
        return this.getId() == that.getId();
    }

    @Override
    public int hashCode() {
        return Objects.hash(getId());
    }
}
