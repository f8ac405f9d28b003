/*
 * An empty class, so any "extra" object read into it is discarded.
 */
package com.ralralor.core.domain.model.iAm;

public final class UploadFileResponseExtra {
}
