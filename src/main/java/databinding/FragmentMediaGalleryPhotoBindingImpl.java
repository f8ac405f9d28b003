/*
 * Exposes the count label and the list of a chat's shared photos. Both are found by id under the
 * root passed to the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_media_gallery_photo: a chat's shared photos: their count and list. */
public class FragmentMediaGalleryPhotoBindingImpl extends PlainBinding {
    public final TextView countText;
    public final RecyclerView photoList;

    public FragmentMediaGalleryPhotoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The sound and video gallery bindings also look up countText, but each lookup searches
        // only this root's hierarchy, so each binding gets its own page's label.
        countText = root.findViewById(R.id.countText);
        photoList = root.findViewById(R.id.photoList);
    }
}
