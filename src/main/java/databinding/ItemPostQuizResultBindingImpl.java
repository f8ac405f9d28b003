/*
 * Wraps the quiz result row's root for the base binding and declares nothing of its own.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;

/** Binding of layout item_post_quiz_result. */
public class ItemPostQuizResultBindingImpl extends PlainBinding {
    public ItemPostQuizResultBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
