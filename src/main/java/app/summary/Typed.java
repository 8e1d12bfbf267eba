package app.summary;

import app.type.RowType;

/**
 * Interface for any type of model that gets displayed or manipulated.
 * Every type needs to define the {@link RowType}.
 */
public interface Typed {

    /**
     * The model needs to specify the {@link RowType}.
     */
    RowType getType();

}
