package com.ralralor.mec.shop.presentation.shop.address

import android.os.Bundle
import base.BaseActivity
import com.ralralor.mec.R

/** The address book (Feature Address, settings' addresses): the list, and over it the add and edit screens in the same container. */
class AddressActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_address)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, AddressListFragment.newInstance()).commit()
        }
    }

    /**
     * Back, pressed or asked for by a screen's navigator: the form or search over the list goes first (its back callback
     * asks the navigator, which presses back here again), else the screen closes.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) supportFragmentManager.popBackStack() else super.onBackPressed()
    }

    /** The address screens hand their titles here: the screen's title. */
    override fun showMessage(message: String?) {
        title = message
    }
}
