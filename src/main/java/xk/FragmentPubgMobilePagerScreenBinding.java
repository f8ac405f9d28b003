/*
 * Carries only the root view and binding component into PlainBinding; the layout's children are
 * not looked up or held here.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_pubg_mobile_pager_screen. */
public class FragmentPubgMobilePagerScreenBinding extends PlainBinding {
    public FragmentPubgMobilePagerScreenBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
