/*
 * Exposes the count label and the list of a chat's shared sounds. Both are looked up by id under
 * the root given to the constructor.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_media_gallery_sound: a chat's shared sounds: their count and list. */
public class FragmentMediaGallerySoundBindingImpl extends PlainBinding {
    public final TextView countText;
    public final RecyclerView soundList;

    public FragmentMediaGallerySoundBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Because the search is scoped to this root, the id countText, which the photo and video
        // bindings also use, resolves to this page's label only.
        countText = root.findViewById(R.id.countText);
        soundList = root.findViewById(R.id.soundList);
    }
}
