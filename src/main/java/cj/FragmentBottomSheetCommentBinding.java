/*
 * Looks up the comment sheet's option views once, in the constructor, and keeps them in final
 * fields. The sheet's user then wires delete, follow, report, reply and close from there.
 */
package cj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_bottom_sheet_comment: the comment options: delete, follow, report, reply, close. */
public class FragmentBottomSheetCommentBinding extends PlainBinding {
    public final TextView textViewDelete;
    public final TextView textViewFollow;
    public final TextView textViewReport;
    public final TextView textViewReply;
    public final ImageView buttonClose;

    public FragmentBottomSheetCommentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        textViewDelete = root.findViewById(R.id.textViewDelete);
        textViewFollow = root.findViewById(R.id.textViewFollow);
        textViewReport = root.findViewById(R.id.textViewReport);
        textViewReply = root.findViewById(R.id.textViewReply);
        // Close is an ImageView rather than a text row, so its field is typed apart from the four
        // text options.
        buttonClose = root.findViewById(R.id.buttonClose);
    }
}
