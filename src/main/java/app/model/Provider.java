/*
 * Models a pricing provider: a uid that serves as its identity, a display name, pricing background
 * and colour strings, a min and max value, a selection flag and its intervals. ProviderDao builds
 * instances with the three-argument constructor, then fills the rest through setters and by
 * appending to getIntervals. The eight-argument constructor leaves id at 0 and sets the two
 * numbering fields instead. equals and hashCode use only the uid, so two providers with the same
 * uid count as one in sets and as map keys.
 */
package app.model;

import c.b.c.h.f;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Provider {

    @f
    public int id;
    public String uid;
    public String name;
    public String pricingBackground;
    public String pricingColor;
    /**
     * These two fields are set only by the eight-argument constructor or their setters.
     * ProviderDao never sets them, so providers it loads keep 0.
     */
    public int providerNumber;
    public int intervallNumber;
    public int minValue;
    public int maxValue;

    @f
    public boolean selected = false;

    /**
     * getIntervals returns this list itself, so adding to the returned list changes this provider.
     * setIntervals swaps the reference.
     */
    @f
    public List<Interval> mIntervals = new ArrayList<>();

    public Provider() {
    }

    public Provider(String name, int id, String uid) {
        this.name = name;
        this.id = id;
        this.uid = uid;
    }

    public Provider(String uid, String name, String pricingBackground, String pricingColor, int providerNumber, int intervallNumber, int minValue, int maxValue) {
        this.uid = uid;
        this.name = name;
        this.pricingBackground = pricingBackground;
        this.pricingColor = pricingColor;
        this.providerNumber = providerNumber;
        this.intervallNumber = intervallNumber;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @f
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPricingBackground() {
        return pricingBackground;
    }

    public void setPricingBackground(String pricingBackground) {
        this.pricingBackground = pricingBackground;
    }

    public String getPricingColor() {
        return pricingColor;
    }

    public void setPricingColor(String pricingColor) {
        this.pricingColor = pricingColor;
    }

    public int getProviderNumber() {
        return providerNumber;
    }

    public void setProviderNumber(int providerNumber) {
        this.providerNumber = providerNumber;
    }

    public int getIntervallNumber() {
        return intervallNumber;
    }

    public void setIntervallNumber(int intervallNumber) {
        this.intervallNumber = intervallNumber;
    }

    public int getMinValue() {
        return minValue;
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
    }

    @f
    public List<Interval> getIntervals() {
        return mIntervals;
    }

    public void setIntervals(List<Interval> intervals) {
        mIntervals = intervals;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Returns the name alone, which is null when no name was set.
     */
    public String toString() {
        return this.getName();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Provider)) {
            return false;
        }

        Provider that = (Provider) other;

        // Requires a non-null uid on this object. A null uid on the other object only makes the
        // result false.
        return this.getUid().equals(that.getUid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUid());
    }
}
