package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.viewpager.widget.ViewPager;
import bindings.PlainBinding;
import com.google.android.material.tabs.TabLayout;
import com.ralralor.mec.R;

/** Binding of layout fragment_media_gallery: a chat's shared media: the photo, video and sound tabs. */
public class FragmentMediaGalleryBindingImpl extends PlainBinding {
    public final TabLayout tabs;
    public final ViewPager viewPager;

    public FragmentMediaGalleryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tabs = root.findViewById(R.id.tabs);
        viewPager = root.findViewById(R.id.viewPager);
    }
}
