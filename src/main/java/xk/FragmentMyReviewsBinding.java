package xk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_my_reviews: the order to sort by, the reviews to pull to refresh, the text when there are none, the ad's place. */
public class FragmentMyReviewsBinding extends PlainBinding {

    public final Spinner spinnerSort;
    public final SwipeRefreshLayout swipeRefresh;
    public final RecyclerView recyclerViewMyReviews;
    public final TextView textViewNoReview;
    public final FrameLayout adViewLayout;

    public FragmentMyReviewsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        spinnerSort = root.findViewById(R.id.spinnerSort);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerViewMyReviews = root.findViewById(R.id.recyclerViewMyReviews);
        textViewNoReview = root.findViewById(R.id.textViewNoReview);
        adViewLayout = root.findViewById(R.id.adViewLayout);
    }
}
