/*
 * Resolves one survey page's views, from a scroll container and two texts to a list, a next button
 * and a progress bar, from the root when constructed, as final fields.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_survey_item: a question and its options (or the channels to follow), and next. */
public class FragmentSurveyItemBinding extends PlainBinding {

    public final NestedScrollView nestedScrollViewChannels;
    public final TextView textTitle;
    public final TextView textDescription;
    /**
     * Only the view is found here; no adapter or layout manager is set on it.
     */
    public final RecyclerView recyclerView;
    public final Button buttonNext;
    public final ProgressBar progressBar;

    /**
     * Each find starts from root and walks its descendants; a null result is stored as is.
     */
    public FragmentSurveyItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        nestedScrollViewChannels = root.findViewById(R.id.nestedScrollViewChannels);
        textTitle = root.findViewById(R.id.textTitle);
        textDescription = root.findViewById(R.id.textDescription);
        recyclerView = root.findViewById(R.id.recyclerView);
        buttonNext = root.findViewById(R.id.buttonNext);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
