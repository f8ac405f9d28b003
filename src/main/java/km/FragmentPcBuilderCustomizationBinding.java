/*
 * Gives typed access to a PC bundle customization page. It holds a scroll container, a progress
 * view, the options and suggestions lists, a savings toggle and list, an incompatibility text,
 * three buttons and a help section. The constructor finds each view by id, wraps the savings list
 * in TotalSavings and the help section in LayoutWhatsappHelpBinding. Last, after every lookup, it
 * gives the options and suggestions lists vertical layout managers.
 */
package km;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_pc_builder_customization: the bundle's slots, add-ons, savings, warning, buttons and the WhatsApp help. */
public class FragmentPcBuilderCustomizationBinding extends PlainBinding {
    /** The savings list, shown and hidden as a whole. */
    public static class TotalSavings {
        /**
         * root and recyclerViewTotalSavings point at the same RecyclerView, so hiding root hides
         * the list itself.
         */
        public final RecyclerView root;
        public final RecyclerView recyclerViewTotalSavings;

        TotalSavings(RecyclerView list) {
            root = list;
            recyclerViewTotalSavings = list;
            // The list gets its vertical layout manager as soon as it is wrapped.
            list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        }
    }

    public final View constraintLayoutCustomization;
    public final NestedScrollView nestedScrollView;
    public final View progressBar;
    public final RecyclerView recyclerViewOptions;
    public final RecyclerView recyclerViewSuggestions;
    public final ImageView imageViewShowTotalSavings;
    public final TotalSavings layoutTotalSavings;
    public final TextView textViewIncompatible;
    public final Button buttonContinue;
    public final Button buttonShare;
    public final Button buttonAddToCart;
    public final LayoutWhatsappHelpBinding layoutWhatsappHelp;
    public final View imageViewWhatsappChat;

    public FragmentPcBuilderCustomizationBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // The root is stored as it is rather than looked up.
        constraintLayoutCustomization = root;
        nestedScrollView = root.findViewById(R.id.nestedScrollView);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerViewOptions = root.findViewById(R.id.recyclerViewOptions);
        recyclerViewSuggestions = root.findViewById(R.id.recyclerViewSuggestions);
        imageViewShowTotalSavings = root.findViewById(R.id.imageViewShowTotalSavings);
        // findViewById's generic result is cast to the constructor's RecyclerView parameter, so
        // the view with id layoutTotalSavings has to be a RecyclerView.
        layoutTotalSavings = new TotalSavings(root.findViewById(R.id.layoutTotalSavings));
        textViewIncompatible = root.findViewById(R.id.textViewIncompatible);
        buttonContinue = root.findViewById(R.id.buttonContinue);
        buttonShare = root.findViewById(R.id.buttonShare);
        buttonAddToCart = root.findViewById(R.id.buttonAddToCart);
        // The help section's root is handed to its own binding, which shares this
        // DataBindingComponent and looks up its own children.
        layoutWhatsappHelp = new LayoutWhatsappHelpBinding(bindingComponent, root.findViewById(R.id.layoutWhatsappHelp));
        imageViewWhatsappChat = root.findViewById(R.id.imageViewWhatsappChat);
        // These run only after all lookups. Without a layout manager, either list would show no
        // rows once an adapter is attached.
        recyclerViewOptions.setLayoutManager(new LinearLayoutManager(root.getContext()));
        recyclerViewSuggestions.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
