/*
 * Has no fields, so deserializing into it keeps no values.
 */
package com.ralralor.core.domain.model.iAm;

public final class Notifications {
}
