/*
 * Finds four views by ids that match their field names and keeps them in final fields. No text,
 * listener or error is set here, so the holder fills the field and wires both buttons.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_edit_chat_group_name: the name field (d0 in e0), confirm (b0) and cancel (c0). */
public class FragmentEditChatGroupNameBindingImpl extends PlainBinding {
    public final Button b0;
    public final Button c0;
    /**
     * TextInputEditText and TextInputLayout are Material components, so the layout must use those
     * classes at d0 and e0.
     */
    public final TextInputEditText d0;
    public final TextInputLayout e0;

    public FragmentEditChatGroupNameBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        b0 = root.findViewById(R.id.b0);
        c0 = root.findViewById(R.id.c0);
        d0 = root.findViewById(R.id.d0);
        e0 = root.findViewById(R.id.e0);
    }
}
