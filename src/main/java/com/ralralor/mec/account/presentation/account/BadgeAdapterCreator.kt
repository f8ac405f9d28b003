/*
 * Creates a new BadgeAdapter on every invocation of this function object.
 */
package com.ralralor.mec.account.presentation.account

import adapter.BadgeAdapter

internal object BadgeAdapterCreator : () -> BadgeAdapter {
    override fun invoke(): BadgeAdapter = BadgeAdapter()
}
