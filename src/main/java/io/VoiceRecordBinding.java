/*
 * Looks up the recorder screen's views once, when the binding is built, and keeps each as a public
 * final field for the fragment to drive. Every field is set by a findViewById on the given root,
 * so a view id missing from that layout leaves its field null instead of failing here.
 */
package io;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import bindings.PlainBinding;
import com.ralralor.core.presentation.view.waveview.WaveView;
import com.ralralor.mec.R;

/** Binding of layout fragment_voice_record: the recorder's button, timer, wave and the recorded clip's actions. */
public class VoiceRecordBinding extends PlainBinding {
    public final TextView recordStatusTextView;
    public final TextView timerTextView;
    /**
     * A custom view from the core presentation package; this class only holds it and sets nothing
     * on it.
     */
    public final WaveView waveView;
    public final ImageView recordImageView;
    public final TextView tapTextView;
    public final ImageView deleteMediaImageView;
    public final TextView deleteTextView;
    public final ImageView playMediaImageView;
    public final TextView playTextView;
    public final Button saveMyAudioButton;
    public final ProgressBar progressBar;

    /**
     * Runs the parent's constructor first, then resolves the eleven views under root in field
     * order; the fields are final, so this is their only assignment.
     */
    public VoiceRecordBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        recordStatusTextView = root.findViewById(R.id.recordStatusTextView);
        timerTextView = root.findViewById(R.id.timerTextView);
        waveView = root.findViewById(R.id.waveView);
        recordImageView = root.findViewById(R.id.recordImageView);
        tapTextView = root.findViewById(R.id.tapTextView);
        deleteMediaImageView = root.findViewById(R.id.deleteMediaImageView);
        deleteTextView = root.findViewById(R.id.deleteTextView);
        playMediaImageView = root.findViewById(R.id.playMediaImageView);
        playTextView = root.findViewById(R.id.playTextView);
        saveMyAudioButton = root.findViewById(R.id.saveMyAudioButton);
        progressBar = root.findViewById(R.id.progressBar);
    }
}
