/*
 * Three row kinds for a chat detail list: header, option, switch.
 */
package com.ralralor.core.domain.model.social;

public enum ChatDetailItemType {
    HEADER,
    OPTION,
    SWITCH;
}
