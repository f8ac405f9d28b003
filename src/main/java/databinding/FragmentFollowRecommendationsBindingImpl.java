package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_follow_recommendations. */
public class FragmentFollowRecommendationsBindingImpl extends PlainBinding {
    public FragmentFollowRecommendationsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
