/*
 * Holds the add-game screen's two views: a list of platforms and a pager of pages, both found
 * under the root by the constructor. Nothing here links them, so the holder makes any link between
 * a platform picked and the page shown.
 */
package databinding;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_add_game: the platform tabs and their pages. */
public class FragmentAddGameBinding extends PlainBinding {
    public final RecyclerView recyclerViewPlatforms;
    public final ViewPager2 viewPagerPlatforms;

    public FragmentAddGameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewPlatforms = root.findViewById(R.id.recyclerViewPlatforms);
        viewPagerPlatforms = root.findViewById(R.id.viewPagerPlatforms);
    }
}
