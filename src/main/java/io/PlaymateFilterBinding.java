package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout playmate_filter_bottom_sheet: the filter's language (or server) list and its close button. */
public class PlaymateFilterBinding extends PlainBinding {
    public final RecyclerView languageRecyclerView;
    public final View dismissButton;

    public PlaymateFilterBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        languageRecyclerView = root.findViewById(R.id.languageRecyclerView);
        dismissButton = root.findViewById(R.id.dismissButton);
    }
}
