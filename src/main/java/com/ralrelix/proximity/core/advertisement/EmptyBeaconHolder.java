/*
 * Declares a final class with no fields, methods or constructors.
 */
package com.ralrelix.proximity.core.advertisement;

public final class EmptyBeaconHolder {
}
