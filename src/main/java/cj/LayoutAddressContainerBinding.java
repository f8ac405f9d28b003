/*
 * Keeps the address layout's root LinearLayout, found by id when built. The static inflate is the
 * way to make the layout together with its binding.
 */
package cj;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_address_container: the address fields; the container looks them up itself. */
public class LayoutAddressContainerBinding extends PlainBinding {
    public final LinearLayout rootLayout;

    public LayoutAddressContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rootLayout = root.findViewById(R.id.rootLayout);
    }

    /**
     * Inflates the layout with root as parent, attaches it only when attachToRoot is true, and
     * returns the binding the data binding library made for it.
     */
    public static LayoutAddressContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.layout_address_container, root, attachToRoot);
    }
}
