package km;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_wish_list: the wishlist's rows under a pull to refresh, its empty text and progress. */
public class FragmentWishListBinding extends PlainBinding {
    public final View frameLayoutWishList;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerView;
    public final View textViewEmptyWishList;
    public final View progressBar;

    public FragmentWishListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        frameLayoutWishList = root.findViewById(R.id.frameLayoutWishList);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        textViewEmptyWishList = root.findViewById(R.id.textViewEmptyWishList);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
