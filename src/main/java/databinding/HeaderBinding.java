/*
 * Binds the new-post header: its title, the close icon, and the author's name and profile picture,
 * each looked up once from root.
 */
package databinding;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** A new post's header: title, close, the author. */
public class HeaderBinding extends PlainBinding {
    public final TextView textViewTitle;
    public final ImageView imageViewClose;
    public final TextView textViewUsername;
    public final ImageView imageViewUserProfile;

    /**
     * The generic lookups cast to TextView or ImageView for each field, so a mismatched widget
     * under an id fails here.
     */
    public HeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewTitle = root.findViewById(R.id.textViewTitle);
        imageViewClose = root.findViewById(R.id.imageViewClose);
        textViewUsername = root.findViewById(R.id.textViewUsername);
        imageViewUserProfile = root.findViewById(R.id.imageViewUserProfile);
    }
}
