/*
 * Binds the new post's tag panel: the tag entry field, the location text and its button, and the
 * done button.
 */
package databinding;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** The tag panel of a new post (in fragment_new_post): a tag and the place. */
public class MentionsBinding extends PlainBinding {
    public final EditText editTextTag;
    public final TextView textViewLocation;
    public final Button buttonLocation;
    public final Button buttonDone;

    /**
     * The fields are typed EditText, TextView and Button, so a widget of another type under one of
     * these ids fails here with ClassCastException.
     */
    public MentionsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        editTextTag = root.findViewById(R.id.editTextTag);
        textViewLocation = root.findViewById(R.id.textViewLocation);
        buttonLocation = root.findViewById(R.id.buttonLocation);
        buttonDone = root.findViewById(R.id.buttonDone);
    }
}
