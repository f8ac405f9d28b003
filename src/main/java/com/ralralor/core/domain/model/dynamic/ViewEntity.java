/*
 * An empty marker interface; implementers gain a shared type and no methods.
 */
package com.ralralor.core.domain.model.dynamic;

public interface ViewEntity {

}
