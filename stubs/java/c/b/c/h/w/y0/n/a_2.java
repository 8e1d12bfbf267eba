package c.b.c.h.w.y0.n;

import c.b.c.h.f;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

/**
 * Stand-in for the Realtime Database client, which no registry here serves (see README).
 * Maps a raw value onto a model through its fields, leaving out those marked with f.
 */
public final class a_2 {

    private static final Gson GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getAnnotation(f.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> type) {
            return false;
        }
    }).create();

    private a_2() {
    }

    /** The model, or null when the value is not an object. */
    public static <T> T b(Object value, Class<T> type) {
        // A non-null non-map throws in the real mapper, not here.
        if (!(value instanceof Map)) {
            return null;
        }
        return GSON.fromJson(GSON.toJsonTree(value), type);
    }
}
