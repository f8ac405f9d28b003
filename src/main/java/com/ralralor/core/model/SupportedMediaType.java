/*
 * Two lowercase media kinds, so name() gives jpg or gif directly.
 */
package com.ralralor.core.model;

public enum SupportedMediaType {
    jpg,
    gif
}
