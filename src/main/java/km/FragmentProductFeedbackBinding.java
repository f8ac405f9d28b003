/*
 * Gives final references to the review form's views: the rating bar, the text field, the submit
 * button, an enclosing container and a progress indicator. Each is looked up once by id from the
 * root in the constructor. The button, the container and the indicator are held as plain View, so
 * only View methods apply to them without a cast.
 */
package km;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_feedback: the stars, the review's text and the submit button. */
public class FragmentProductFeedbackBinding extends PlainBinding {
    public final View linearLayoutFeedback;
    public final RatingBar ratingBar;
    public final EditText editTextReviewContent;
    public final View buttonSubmit;
    public final View progressBar;

    public FragmentProductFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        linearLayoutFeedback = root.findViewById(R.id.linearLayoutFeedback);
        ratingBar = root.findViewById(R.id.ratingBar);
        editTextReviewContent = root.findViewById(R.id.editTextReviewContent);
        buttonSubmit = root.findViewById(R.id.buttonSubmit);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
