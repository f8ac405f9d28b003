/*
 * Gives the edit-profile screen's tab strip and its ViewPager2 as fields, found by id under root.
 * Nothing here links the tabs to the pager's pages.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_edit_profile: the edit profile's tabs and their pager. */
public class FragmentEditProfileBinding extends PlainBinding {

    public final TabLayout tabLayoutEditProfile;
    public final ViewPager2 viewPagerEditProfile;

    public FragmentEditProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabLayoutEditProfile = root.findViewById(R.id.tabLayoutEditProfile);
        viewPagerEditProfile = root.findViewById(R.id.viewPagerEditProfile);
    }
}
