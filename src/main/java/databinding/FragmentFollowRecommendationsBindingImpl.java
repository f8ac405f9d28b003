/*
 * Finds the recommendations list and a progress bar under the root. Nothing here loads
 * recommendations or changes the bar, so the holder sets the list's adapter and the bar's
 * visibility.
 */
package databinding;

import android.view.View;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_follow_recommendations: the recommended users. */
public class FragmentFollowRecommendationsBindingImpl extends PlainBinding {
    public final RecyclerView recommendationList;
    public final ProgressBar progressBar;

    public FragmentFollowRecommendationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recommendationList = root.findViewById(R.id.recommendationList);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
