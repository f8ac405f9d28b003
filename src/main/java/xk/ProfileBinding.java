package xk;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout profile (the More tab's profile header). */
public class ProfileBinding extends PlainBinding {
    public final View profileRow;
    public final ImageView imageViewUserPhoto;
    public final TextView textViewUsername;

    public ProfileBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The include's id replaces the root's own (profileRow): the root is the row.
        profileRow = root;
        imageViewUserPhoto = root.findViewById(R.id.imageViewUserPhoto);
        textViewUsername = root.findViewById(R.id.textViewUsername);
    }
}
