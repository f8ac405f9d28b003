/*
 * Wraps the quiz item's root for the base binding and declares nothing of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_quiz. */
public class ItemQuizBindingImpl extends PlainBinding {
    public ItemQuizBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
