/*
 * Finds the preview screen's pager, tab strip and three action views under the root once and
 * exposes them as final fields, setting no adapter or listener.
 */
package xk;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout f_image_preview: the gallery's pager, its dots, close, and (own profile) add a photo. */
public class ImagePreviewBinding extends PlainBinding {

    public final ViewPager pager;
    public final TabLayout tabLayout;
    /**
     * The close, container and add-photo fields are plain Views, so any view class may stand under
     * these ids.
     */
    public final View closeButton;
    public final View addRemoveContainer;
    public final View addPhotoButton;

    public ImagePreviewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        pager = root.findViewById(R.id.pager);
        tabLayout = root.findViewById(R.id.tabLayout);
        closeButton = root.findViewById(R.id.closeButton);
        addRemoveContainer = root.findViewById(R.id.addRemoveContainer);
        addPhotoButton = root.findViewById(R.id.addPhotoButton);
    }
}
