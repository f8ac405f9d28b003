/*
 * Exposes the count label and the list of a chat's shared videos. Both are looked up by id under
 * the constructor's root.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_media_gallery_video: a chat's shared videos: their count and list. */
public class FragmentMediaGalleryVideoBindingImpl extends PlainBinding {
    public final TextView countText;
    public final RecyclerView videoList;

    public FragmentMediaGalleryVideoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // countText is found only within this root's hierarchy, so it resolves to this page's
        // label even though the photo and sound bindings look up the same id.
        countText = root.findViewById(R.id.countText);
        videoList = root.findViewById(R.id.videoList);
    }
}
