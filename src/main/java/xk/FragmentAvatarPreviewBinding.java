/*
 * Finds the avatar image once on the inflated root and keeps it in a final field for the screen to
 * load the picture into.
 */
package xk;

import android.view.View;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_avatar_preview: the avatar, full screen. */
public class FragmentAvatarPreviewBinding extends PlainBinding {

    public final ImageView imageViewAvatar;

    public FragmentAvatarPreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageViewAvatar = root.findViewById(R.id.imageViewAvatar);
    }
}
