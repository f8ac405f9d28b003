/*
 * Collects the ratings screen's views into final fields, each found by id under the root once, at
 * construction. These cover a refresh wrapper, summary texts, one progress bar per star level, a
 * sort spinner, empty-state texts, the review list and a feedback row. Nothing is configured
 * beyond the lookups.
 */
package km;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_rating: the average, the star bars, the sort, the reviews and the write-a-review row. */
public class FragmentProductRatingBinding extends PlainBinding {
    public final SwipeRefreshLayout swipeRefresh;
    public final View linearLayoutContent;
    public final TextView averageRatingText;
    public final TextView ratingCountText;
    /**
     * Five separate bars, one for each star value from one to five, are kept as individual fields
     * instead of an array. Code that fills them refers to each bar by name.
     */
    public final ProgressBar oneStarBar;
    public final ProgressBar twoStarBar;
    public final ProgressBar threeStarBar;
    public final ProgressBar fourStarBar;
    public final ProgressBar fiveStarBar;
    public final Spinner spinnerViewSort;
    public final TextView textViewEmptyReviewsTitle;
    public final TextView textViewEmptyReviewsSubtitle;
    public final RecyclerView reviewList;
    /**
     * Typed as ViewGroup, so child views can be added to or removed from this row without a cast.
     */
    public final ViewGroup linearLayoutFeedback;
    /**
     * A plain View, separate from the five star bars, which are ProgressBar widgets.
     */
    public final View progressBar;

    public FragmentProductRatingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        linearLayoutContent = root.findViewById(R.id.linearLayoutContent);
        averageRatingText = root.findViewById(R.id.averageRatingText);
        ratingCountText = root.findViewById(R.id.ratingCountText);
        oneStarBar = root.findViewById(R.id.oneStarBar);
        twoStarBar = root.findViewById(R.id.twoStarBar);
        threeStarBar = root.findViewById(R.id.threeStarBar);
        fourStarBar = root.findViewById(R.id.fourStarBar);
        fiveStarBar = root.findViewById(R.id.fiveStarBar);
        spinnerViewSort = root.findViewById(R.id.spinnerViewSort);
        textViewEmptyReviewsTitle = root.findViewById(R.id.textViewEmptyReviewsTitle);
        textViewEmptyReviewsSubtitle = root.findViewById(R.id.textViewEmptyReviewsSubtitle);
        reviewList = root.findViewById(R.id.reviewList);
        linearLayoutFeedback = root.findViewById(R.id.linearLayoutFeedback);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
