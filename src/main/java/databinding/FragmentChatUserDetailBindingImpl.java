/*
 * Exposes one list, found under the root by the id details. Showing a user's details and options
 * means giving that list an adapter, which this class does not do.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_chat_user_detail: a chat user's details and options. */
public class FragmentChatUserDetailBindingImpl extends PlainBinding {
    public final RecyclerView details;

    public FragmentChatUserDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        details = root.findViewById(R.id.details);
    }
}
