/*
 * Binds the size chart sheet's views: a close button, the list of sizes and a note text. Each is
 * resolved by id under the root once and held in a final field. The list gets no layout manager
 * here and shows no rows until one is set.
 */
package km;

import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import bindings.PlainBinding;
import com.ralralor.mec.R;

/** Binding of layout fragment_product_size_chart_sheet: the clothing sizes, a note under them and the close button. */
public class FragmentProductSizeChartSheetBinding extends PlainBinding {
    public final View buttonClose;
    public final RecyclerView recyclerViewSizeChart;
    public final TextView textSizeChartNote;

    public FragmentProductSizeChartSheetBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        buttonClose = root.findViewById(R.id.buttonClose);
        recyclerViewSizeChart = root.findViewById(R.id.recyclerViewSizeChart);
        textSizeChartNote = root.findViewById(R.id.textSizeChartNote);
    }
}
