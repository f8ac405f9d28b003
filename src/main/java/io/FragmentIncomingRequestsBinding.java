/*
 * Holds the incoming requests list, its empty-state view and its progress bar, looked up once
 * under the root.
 */
package io;

import android.view.View;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import com.ralralor.mec.R;

/** Binding of layout fragment_incoming_requests: the requests list, its empty state and progress. */
public class FragmentIncomingRequestsBinding extends PlainBinding {
    public final RecyclerView recyclerViewIncomingRequests;
    /**
     * A plain View, so any layout type may carry this id; the caller chooses when it shows instead
     * of the list.
     */
    public final View clNoIncomingRequest;
    public final ProgressBar progressBarIncomingRequest;

    public FragmentIncomingRequestsBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recyclerViewIncomingRequests = root.findViewById(R.id.recyclerViewIncomingRequests);
        clNoIncomingRequest = root.findViewById(R.id.clNoIncomingRequest);
        progressBarIncomingRequest = root.findViewById(R.id.progressBarIncomingRequest);
    }
}
