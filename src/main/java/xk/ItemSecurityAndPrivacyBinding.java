/*
 * Keeps a blocked-account row's name text and button, looked up once from the row root, as final
 * fields.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout item_security_and_privacy: a blocked account's name and its Unblock button. */
public class ItemSecurityAndPrivacyBinding extends PlainBinding {

    public final TextView textViewUserName;
    public final Button buttonUnblock;

    /**
     * Searching from this row's root keeps each row's views apart even though every instance looks
     * up the same ids.
     */
    public ItemSecurityAndPrivacyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewUserName = root.findViewById(R.id.textViewUserName);
        buttonUnblock = root.findViewById(R.id.buttonUnblock);
    }
}
