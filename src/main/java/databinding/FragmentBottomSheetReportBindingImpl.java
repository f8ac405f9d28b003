/*
 * Looks up the report sheet's title, its list of reasons and its close button from the root. The
 * list gets no adapter and close gets no listener here, so the holder must supply both before the
 * sheet works.
 */
package databinding;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_report: the title, the reasons to pick from and close. */
public class FragmentBottomSheetReportBindingImpl extends PlainBinding {
    public final TextView textViewTitle;
    public final RecyclerView recyclerViewReports;
    public final View buttonClose;

    public FragmentBottomSheetReportBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewTitle = root.findViewById(R.id.textViewTitle);
        recyclerViewReports = root.findViewById(R.id.recyclerViewReports);
        buttonClose = root.findViewById(R.id.buttonClose);
    }
}
