package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout layout_social_detail_empty_state: no posts yet, and a prompt to write one. */
public class LayoutSocialDetailEmptyStateBindingImpl extends PlainBinding {
    public final TextView tvFeed;

    public LayoutSocialDetailEmptyStateBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        tvFeed = root.findViewById(R.id.tvFeed);
    }
}
