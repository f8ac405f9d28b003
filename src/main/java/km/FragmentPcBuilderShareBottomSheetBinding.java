/*
 * Keeps final references to the share sheet's views, each looked up by id under the root once,
 * when the binding is constructed. Fields typed as plain View expose only View methods. The title,
 * link and picture fields keep their widget types, so text and images can be set without casts.
 */
package km;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_share_bottom_sheet: the build's name, picture and link, copied and shared. */
public class FragmentPcBuilderShareBottomSheetBinding extends PlainBinding {
    public final View ivClose;
    public final TextView tvPcdTitle;
    public final ImageView imageViewSetup;
    public final TextView tvPcdSetupUrl;
    public final TextView tvCopyUrl;
    public final View ivCopyLink;
    public final View cpCopyUrl;

    /**
     * The lookups run against root's subtree. An id the layout lacks leaves its field null, and
     * nothing fails here.
     */
    public FragmentPcBuilderShareBottomSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        ivClose = root.findViewById(R.id.ivClose);
        tvPcdTitle = root.findViewById(R.id.tvPcdTitle);
        imageViewSetup = root.findViewById(R.id.imageViewSetup);
        tvPcdSetupUrl = root.findViewById(R.id.tvPcdSetupUrl);
        tvCopyUrl = root.findViewById(R.id.tvCopyUrl);
        ivCopyLink = root.findViewById(R.id.ivCopyLink);
        cpCopyUrl = root.findViewById(R.id.cpCopyUrl);
    }
}
