/*
 * Binds one follow recommendation row, made of the user's name and the follow control, both found
 * once in root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_follow_recommendation: a user and the follow toggle. */
public class ItemFollowRecommendationBinding extends PlainBinding {
    public final TextView textViewUsername;
    /**
     * Typed TextView, so the follow control's label is set with setText; a Button also fits,
     * because Button extends TextView.
     */
    public final TextView buttonFollow;

    public ItemFollowRecommendationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewUsername = root.findViewById(R.id.textViewUsername);
        buttonFollow = root.findViewById(R.id.buttonFollow);
    }
}
