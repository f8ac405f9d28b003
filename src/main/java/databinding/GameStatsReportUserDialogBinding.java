/*
 * Binds the report dialog's two buttons, looked up once from the dialog's root.
 */
package databinding;

import android.view.View;
import android.widget.*;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout game_stats_report_user_dialog: a player's report. */
public class GameStatsReportUserDialogBinding extends PlainBinding {
    public final Button buttonReport;
    public final Button buttonCancel;

    public GameStatsReportUserDialogBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Both lookups cast to Button, so another widget type under either id throws
        // ClassCastException here.
        buttonReport = root.findViewById(R.id.buttonReport);
        buttonCancel = root.findViewById(R.id.buttonCancel);
    }
}
