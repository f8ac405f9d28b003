/*
 * Wraps the landing screen's inflated view tree, and the constructor binds each named child view
 * to a final field. One child is an included layout, which gets its own nested binding instead of
 * a plain view reference. Only the questions list is configured here, with a vertical linear
 * layout manager. The pager and the other list get no setup in this class.
 */
package km;

import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;
import bindings.PlainBinding;
import com.ralralor.mec.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

/** Binding of layout fragment_pc_builder_landing_page: the pre-built PCs' pager, the shop page, the questions and the WhatsApp help. */
public class FragmentPcBuilderLandingPageBinding extends PlainBinding {
    public final NestedScrollView scrollView;
    public final ViewPager2 viewPagerPcBuilder;
    public final DotsIndicator dotsIndicator;
    public final View arrowLeft;
    public final View arrowRight;
    public final View progressBar;
    public final RecyclerView recyclerViewDynamicUi;
    public final View layoutTitle;
    public final RecyclerView recyclerViewFAQ;
    public final AppCompatTextView readMoreText;
    public final View btnBack;
    public final LayoutWhatsappHelpBinding layoutWhatsappHelp;
    public final View imageViewWhatsappChat;
    public final View btnWhatsapp;

    public FragmentPcBuilderLandingPageBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        scrollView = root.findViewById(R.id.scrollView);
        viewPagerPcBuilder = root.findViewById(R.id.viewPagerPcBuilder);
        dotsIndicator = root.findViewById(R.id.dotsIndicator);
        arrowLeft = root.findViewById(R.id.arrowLeft);
        arrowRight = root.findViewById(R.id.arrowRight);
        progressBar = root.findViewById(R.id.progressBar);
        recyclerViewDynamicUi = root.findViewById(R.id.recyclerViewDynamicUi);
        layoutTitle = root.findViewById(R.id.layoutTitle);
        recyclerViewFAQ = root.findViewById(R.id.recyclerViewFAQ);
        readMoreText = root.findViewById(R.id.readMoreText);
        btnBack = root.findViewById(R.id.btnBack);
        // The included section's root is found by its include id. It is passed, with the same
        // binding component, to its own binding class, which resolves the views inside it.
        layoutWhatsappHelp = new LayoutWhatsappHelpBinding(bindingComponent, root.findViewById(R.id.layoutWhatsappHelp));
        imageViewWhatsappChat = root.findViewById(R.id.imageViewWhatsappChat);
        btnWhatsapp = root.findViewById(R.id.btnWhatsapp);
        // Only recyclerViewFAQ gets a layout manager here. recyclerViewDynamicUi gets none in this
        // constructor and shows no items until one is set.
        recyclerViewFAQ.setLayoutManager(new LinearLayoutManager(root.getContext()));
    }
}
