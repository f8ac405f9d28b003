/*
 * Holds the voice intro player screen's views: a loading progress bar, a content group, a timer
 * text, a WaveView, a play image with its label, and save and done buttons. All eight are found by
 * id under root in the constructor. Whether the progress bar or the content group shows is not
 * decided here.
 */
package xk;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.waveview.WaveView;
import com.ralralor.mec.R;

/** Binding of layout fragment_media_player: the voice intro player's timer, wave, play control and buttons. */
public class FragmentMediaPlayerBinding extends PlainBinding {
    public final ProgressBar loadingProgressBar;
    /**
     * screenContentGroup is typed as plain View, so only View methods such as setVisibility can be
     * used on it without a cast.
     */
    public final View screenContentGroup;
    public final TextView timerText;
    public final WaveView playerWaveView;
    public final ImageView playButton;
    public final TextView playText;
    public final Button saveButton;
    public final Button doneButton;

    public FragmentMediaPlayerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        loadingProgressBar = root.findViewById(R.id.loadingProgressBar);
        screenContentGroup = root.findViewById(R.id.screenContentGroup);
        timerText = root.findViewById(R.id.timerText);
        playerWaveView = root.findViewById(R.id.playerWaveView);
        playButton = root.findViewById(R.id.playButton);
        playText = root.findViewById(R.id.playText);
        saveButton = root.findViewById(R.id.saveButton);
        doneButton = root.findViewById(R.id.doneButton);
    }
}
