/*
 * Holds the two views of the Playmate layout that code reaches, found by id once when the binding
 * is built: the platforms list and the pager.
 */
package bindings;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import com.ralralor.mec.R;

/** Binding of layout fragment_playmate: the Playmate hub's platform tabs and their pages. */
public class FragmentPlaymateBinding extends PlainBinding {
    public final RecyclerView platforms;
    public final ViewPager2 pager;

    public FragmentPlaymateBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // findViewById returns null when the layout has no view with that id, which leaves the
        // final field null.
        platforms = root.findViewById(R.id.platforms);
        pager = root.findViewById(R.id.pager);
    }
}
