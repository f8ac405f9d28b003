package databinding;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** The text part of a new post (in fragment_new_post): the text and the rules it breaks. */
public class ContentBinding extends PlainBinding {
    public final EditText editTextPost;
    public final TextView textViewRulesError;

    public ContentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        editTextPost = root.findViewById(R.id.editTextPost);
        textViewRulesError = root.findViewById(R.id.textViewRulesError);
    }
}
