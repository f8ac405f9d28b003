/*
 * Holds a notification row's title and content text views, resolved once from the row root at
 * construction.
 */
package xk;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_notification: a notification's title and text. */
public class ItemNotificationBinding extends PlainBinding {

    public final TextView textViewTitle;
    public final TextView textViewContent;

    /**
     * An id not under root leaves its field null; a view of another class throws
     * ClassCastException.
     */
    public ItemNotificationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewTitle = root.findViewById(R.id.textViewTitle);
        textViewContent = root.findViewById(R.id.textViewContent);
    }
}
