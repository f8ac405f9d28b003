/*
 * Finds the four views of the follow list's action sheet once and keeps them typed, an ImageView
 * for close and TextViews for the three actions, so callers can change action labels.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout user_list_bottom_sheet: a follow list row's actions (unfollow, message, remove) and close. */
public class UserListBottomSheetBinding extends PlainBinding {
    public final ImageView closeButton;
    public final TextView textViewUnFollow;
    public final TextView textViewSendMessage;
    public final TextView removeButton;

    /**
     * An id missing from the layout leaves its field null, and calls on that field would throw.
     */
    public UserListBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        closeButton = root.findViewById(R.id.closeButton);
        textViewUnFollow = root.findViewById(R.id.textViewUnFollow);
        textViewSendMessage = root.findViewById(R.id.textViewSendMessage);
        removeButton = root.findViewById(R.id.removeButton);
    }
}
