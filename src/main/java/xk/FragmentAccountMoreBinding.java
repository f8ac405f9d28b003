/*
 * Finds the account menu screen's ad container and menu list, and wraps its two included layouts
 * in their own bindings, all once on the inflated root.
 */
package xk;

import android.view.View;
import android.widget.FrameLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_account_more, with its included profile header and guest menu. */
public class FragmentAccountMoreBinding extends PlainBinding {
    public final FrameLayout adViewLayout;
    public final RecyclerView recyclerViewMenu;
    public final ProfileBinding layoutProfile;
    public final MenuBinding layoutMenu;

    public FragmentAccountMoreBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        adViewLayout = root.findViewById(R.id.adViewLayout);
        recyclerViewMenu = root.findViewById(R.id.recyclerViewMenu);
        // Each included binding gets the include's root view and the same binding component, so
        // its fields are looked up inside that include only.
        layoutProfile = new ProfileBinding(bindingComponent, root.findViewById(R.id.layoutProfile));
        layoutMenu = new MenuBinding(bindingComponent, root.findViewById(R.id.layoutMenu));
    }
}
