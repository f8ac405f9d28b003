/*
 * Wraps the quiz gift layout's root for the base binding and declares nothing of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout layout_quiz_gift. */
public class LayoutQuizGiftBindingImpl extends PlainBinding {
    public LayoutQuizGiftBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
