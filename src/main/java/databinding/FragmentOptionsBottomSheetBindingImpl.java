/*
 * Holds the views of a bottom sheet of options: two title labels, a separator, the options list
 * and a close button. Each is found by id under root when the binding is constructed.
 */
package databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_options_bottom_sheet: an options sheet: its title, the options and close. */
public class FragmentOptionsBottomSheetBindingImpl extends PlainBinding {
    public final TextView textViewOptionTitle;
    public final TextView textViewOptionBoldTitle;
    public final View viewSep;
    public final RecyclerView recyclerViewOptions;
    public final Button buttonClose;

    public FragmentOptionsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewOptionTitle = root.findViewById(R.id.textViewOptionTitle);
        textViewOptionBoldTitle = root.findViewById(R.id.textViewOptionBoldTitle);
        // viewSep is kept as a plain View, so any view type at that id is accepted, and only View
        // members can be used on it without a cast.
        viewSep = root.findViewById(R.id.viewSep);
        recyclerViewOptions = root.findViewById(R.id.recyclerViewOptions);
        buttonClose = root.findViewById(R.id.buttonClose);
    }
}
