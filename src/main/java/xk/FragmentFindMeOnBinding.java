/*
 * Keeps the find-me-on screen's views: a RecyclerView for the platforms' link fields, a save
 * button named findButton and a progress bar. Neither the recycler's adapter nor the button's
 * listener is set here.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_find_me_on: the platforms' link fields and the save ("find") button. */
public class FragmentFindMeOnBinding extends PlainBinding {
    public final RecyclerView platformsRecycler;
    public final Button findButton;
    public final ProgressBar progressBar;

    public FragmentFindMeOnBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        platformsRecycler = root.findViewById(R.id.platformsRecycler);
        findButton = root.findViewById(R.id.findButton);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
