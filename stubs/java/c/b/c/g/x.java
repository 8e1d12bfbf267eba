package c.b.c.g;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Holds components by type, creates factory-made ones on first use, and keeps sets of one type.
 */
public class x implements e {

    private final Map<Class<?>, Object> components = new HashMap<>();
    private final Map<Class<?>, h> factories = new HashMap<>();
    private final Map<Class<?>, Set<Object>> sets = new HashMap<>();

    public synchronized <T> void put(Class<T> type, T component) {
        components.put(type, component);
    }

    public synchronized void factory(Class<?> type, h factory) {
        factories.put(type, factory);
    }

    public synchronized <T> void addToSet(Class<T> type, T member) {
        sets.computeIfAbsent(type, key -> new HashSet<>()).add(member);
    }

    @Override
    public synchronized <T> T a(Class<T> type) {
        if (!components.containsKey(type) && factories.containsKey(type)) {
            components.put(type, factories.get(type).a(this));
        }
        return type.cast(components.get(type));
    }

    /** Every registered member of this type. */
    @SuppressWarnings("unchecked")
    public synchronized <T> Set<T> b(Class<T> type) {
        return new HashSet<>((Set<T>) sets.getOrDefault(type, new HashSet<>()));
    }
}
