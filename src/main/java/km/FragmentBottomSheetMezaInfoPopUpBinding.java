package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_meza_info_pop_up: what Meza points are, a link to more and the close button. */
public class FragmentBottomSheetMezaInfoPopUpBinding extends PlainBinding {
    public final TextView textViewDescription;
    public final TextView textViewMoreInfo;
    public final View buttonClose;

    public FragmentBottomSheetMezaInfoPopUpBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewDescription = root.findViewById(R.id.textViewDescription);
        textViewMoreInfo = root.findViewById(R.id.textViewMoreInfo);
        buttonClose = root.findViewById(R.id.buttonClose);
    }
}
