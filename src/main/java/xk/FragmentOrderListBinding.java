/*
 * Holds the order list screen's views: the orders RecyclerView, its progress bar, an empty-state
 * view with a shop button, and an ad container. All five are found by id under root. Which of the
 * list, the progress bar and the empty view shows is not decided here.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_order_list: the orders, their progress, the empty view with "shop now", the ad's place. */
public class FragmentOrderListBinding extends PlainBinding {

    public final RecyclerView rvOrderList;
    public final ProgressBar progressBarContent;
    public final View emptyView;
    public final Button btnOpenShop;
    public final FrameLayout adViewLayout;

    public FragmentOrderListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        rvOrderList = root.findViewById(R.id.rvOrderList);
        progressBarContent = root.findViewById(R.id.progressBarContent);
        emptyView = root.findViewById(R.id.emptyView);
        // btnOpenShop is looked up from root, not from emptyView, so the lookup works whichever
        // container holds it.
        btnOpenShop = root.findViewById(R.id.btnOpenShop);
        adViewLayout = root.findViewById(R.id.adViewLayout);
    }
}
