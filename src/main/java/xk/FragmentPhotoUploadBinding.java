/*
 * Resolves the photo-upload screen's five views from the inflated root in the constructor and
 * keeps them as final fields, with no behaviour of its own.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_photo_upload: the avatar, upload and skip. */
public class FragmentPhotoUploadBinding extends PlainBinding {
    public final ImageView imageviewUploadAvatar;
    public final TextView textViewDescription;
    public final ProgressBar progressBarUpload;
    public final Button buttonUpload;
    public final Button buttonSkip;

    /**
     * Each assignment casts the found view to the field's type, so a view of another class under
     * the same id throws ClassCastException here rather than later.
     */
    public FragmentPhotoUploadBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        imageviewUploadAvatar = root.findViewById(R.id.imageviewUploadAvatar);
        textViewDescription = root.findViewById(R.id.textViewDescription);
        progressBarUpload = root.findViewById(R.id.progressBarUpload);
        buttonUpload = root.findViewById(R.id.buttonUpload);
        buttonSkip = root.findViewById(R.id.buttonSkip);
    }
}
