/*
 * Lets the user mix a colour with three sliders and reports it through a callback. The constructor
 * keeps the listener and the starting colour, forced opaque. onCreate loads the layout and sets
 * each slider from that colour's channels. One shared slider listener rebuilds the colour from all
 * three sliders, paints the preview and writes its hex code. OK hands the current colour to the
 * listener and dismisses, while cancel only dismisses.
 */
package nl.valratix.blue.adressenboek;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Colour dialog in the style of Homekleur: three sliders set red, green and blue (0..255). OK
 * hands the shown colour, opaque, to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

    /**
     * Receives the chosen colour as an ARGB int; only the OK button calls it.
     */
    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    private final OnColorChangedListener listener;
    /**
     * Current colour: set by the constructor and by every slider change, read by OK.
     */
    private int kleur;

    public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
        super(context);
        this.listener = listener;
        // OR-ing in 0xff000000 sets alpha to 255, so 0x123456 becomes 0xff123456.
        kleur = initialColor | 0xff000000;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.homekleur);

        final TextView kleurenview = (TextView) findViewById(R.id.kleurenview);
        final SeekBar rood = (SeekBar) findViewById(R.id.seekBar1);
        final SeekBar groen = (SeekBar) findViewById(R.id.seekBar2);
        final SeekBar blauw = (SeekBar) findViewById(R.id.seekBar3);

        // The sliders get their start values before any listener is attached, so these calls
        // trigger nothing.
        rood.setProgress(Color.red(kleur));
        groen.setProgress(Color.green(kleur));
        blauw.setProgress(Color.blue(kleur));

        SeekBar.OnSeekBarChangeListener schuif = new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reads all three sliders rather than the progress argument, so one listener
                // serves every slider; Color.rgb yields an opaque colour.
                kleur = Color.rgb(rood.getProgress(), groen.getProgress(), blauw.getProgress());
                kleurenview.setBackgroundColor(kleur);
                // Masking drops the alpha byte and %06x zero-pads, so rgb(255,128,0) = 0xffff8000
                // shows "#ff8000" and rgb(0,0,16) shows "#000010".
                kleurenview.setText(String.format("#%06x", kleur & 0xffffff));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        rood.setOnSeekBarChangeListener(schuif);
        groen.setOnSeekBarChangeListener(schuif);
        blauw.setOnSeekBarChangeListener(schuif);
        // Calls the listener by hand so the preview and hex text show the start colour before any
        // slider moves; which SeekBar is passed does not matter.
        schuif.onProgressChanged(rood, rood.getProgress(), false);

        findViewById(R.id.okbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Holds the colour from the last onProgressChanged, including the one made at
                // creation.
                listener.colorChanged(kleur);
                dismiss();
            }
        });
        findViewById(R.id.cancelbutton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
