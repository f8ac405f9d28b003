/*
 * Keeps the dynamic page's SwipeRefreshLayout and the RecyclerView of its widgets, found by id
 * once. The page can then set the list's adapter and react to a pull to reload.
 */
package cj;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_fragment_dynamic_page: the page's widget grid under pull-to-refresh. */
public class LayoutFragmentDynamicPageBinding extends PlainBinding {
    public final SwipeRefreshLayout swipeRefreshLayout;
    public final RecyclerView dynamicView;

    public LayoutFragmentDynamicPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        swipeRefreshLayout = root.findViewById(R.id.swipeRefreshLayout);
        dynamicView = root.findViewById(R.id.dynamicView);
    }
}
