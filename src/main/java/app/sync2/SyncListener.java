/*
 * Implements i2.r and adds no members of its own.
 */
package app.sync2;

import c.d.i2;

public class SyncListener implements i2.r {
}
