/*
 * Finds the tab strip, its background view and the pager under one root at construction and keeps
 * them in final fields for the account screen.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** The tabs of layout fragment_account (gallery, posts). */
public class AccountPagerTabsBinding extends PlainBinding {
    public final View viewAccountPagerTabBg;
    /**
     * The tab layout and the pager are held side by side; nothing here links them, so a caller
     * must connect the tabs to the pager itself.
     */
    public final TabLayout tabLayoutAccount;
    public final ViewPager viewPagerAccount;

    public AccountPagerTabsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        viewAccountPagerTabBg = root.findViewById(R.id.viewAccountPagerTabBg);
        tabLayoutAccount = root.findViewById(R.id.tabLayoutAccount);
        viewPagerAccount = root.findViewById(R.id.viewPagerAccount);
    }
}
