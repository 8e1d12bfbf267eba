/*
 * Holds one country's uid, name and currency, plus a database id and a list of providers. Identity
 * rests on uid alone: equals and hashCode compare only the uid, so two instances with different
 * ids or names but the same uid are equal.
 */
package app.model;

import c.b.c.h.f;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Country {

    @f
    public long id;
    public String uid;
    public String name;
    public String currency;

    @f
    public List<Provider> mProviders = new ArrayList<>();

    public Country() {
    }

    public Country(String uid, String name, String currency) {
        this.uid = uid;
        this.name = name;
        this.currency = currency;
    }

    @f
    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    @f
    public List<Provider> getProviders() {
        return mProviders;
    }

    public void setProviders(List<Provider> providers) {
        mProviders = providers;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Country)) {
            return false;
        }

        Country that = (Country) other;

        // Requires a non-null uid on this object. A null uid on the other object only makes the
        // result false.
        return this.getUid().equals(that.getUid());
    }

    @Override
    public int hashCode() {
        return Objects.hash(getUid());
    }
}
