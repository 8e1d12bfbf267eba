package c.b.b.c.a.a;

/**
 * Stand-in for the in-app update library, which no registry here serves (see README): an update's info.
 */
public abstract class a_2 {

    /** Whether an update of this type (0 flexible) is allowed. */
    public abstract boolean a(int updateType);
}
