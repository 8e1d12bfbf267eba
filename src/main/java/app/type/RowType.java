/*
 * Two row kinds, each with a fixed integer code: HEADER is 1 and DETAIL is 2.
 */
package app.type;

public enum RowType {
    HEADER(1),
    DETAIL(2);

    public final int code;

    RowType(int code) {
        this.code = code;
    }

}
