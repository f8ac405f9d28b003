/*
 * Holds only a search result row's text view, looked up once from the row's root; the row exposes
 * no other views, no variables and no bindings to run.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_social_search: a found user's or channel's name. */
public class ItemSocialSearchBindingImpl extends PlainBinding {
    public final TextView textViewSearchName;

    public ItemSocialSearchBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewSearchName = root.findViewById(R.id.textViewSearchName);
    }
}
