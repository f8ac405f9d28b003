package databinding;

import android.view.View;
import android.widget.Button;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_sheet_attachments: the conversation's attachments sheet: a photo, a video or a sound. */
public class FragmentSheetAttachmentsBindingImpl extends PlainBinding {
    public final Button buttonPhoto;
    public final Button buttonVideo;
    public final Button buttonSound;

    public FragmentSheetAttachmentsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonPhoto = root.findViewById(R.id.buttonPhoto);
        buttonVideo = root.findViewById(R.id.buttonVideo);
        buttonSound = root.findViewById(R.id.buttonSound);
    }
}
