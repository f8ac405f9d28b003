/*
 * Exposes the new-comment sheet's title, comment field and send button, found under the root. No
 * listener or text watcher is set here, so the holder reads the typed text and handles send.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_new_comment: the post's title, the comment field and send. */
public class FragmentBottomSheetNewCommentBindingImpl extends PlainBinding {
    public final TextView textViewTitle;
    public final EditText editTextComment;
    public final Button buttonSend;

    public FragmentBottomSheetNewCommentBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewTitle = root.findViewById(R.id.textViewTitle);
        editTextComment = root.findViewById(R.id.editTextComment);
        buttonSend = root.findViewById(R.id.buttonSend);
    }
}
