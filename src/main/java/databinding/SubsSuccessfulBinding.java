/*
 * Looks up the four views of the subscription success screen once, in the constructor, as public
 * final fields.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_subs_successful: the header, the user's picture, close and continue. */
public class SubsSuccessfulBinding extends PlainBinding {

    public final ImageView headerImageView;
    /**
     * An ImageView, so callers can load the user's picture into it directly.
     */
    public final ImageView userProfileImage;
    /**
     * Close and continue are plain Views: enough for click listeners and visibility, with no text
     * setters.
     */
    public final View closeButton;
    public final View continueButton;

    public SubsSuccessfulBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        headerImageView = root.findViewById(R.id.headerImageView);
        userProfileImage = root.findViewById(R.id.userProfileImage);
        closeButton = root.findViewById(R.id.closeButton);
        continueButton = root.findViewById(R.id.continueButton);
    }
}
