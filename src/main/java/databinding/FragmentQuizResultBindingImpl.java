/*
 * Wraps the fragment_quiz_result root view for the PlainBinding base and adds no view fields of
 * its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout fragment_quiz_result. */
public class FragmentQuizResultBindingImpl extends PlainBinding {
    public FragmentQuizResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
