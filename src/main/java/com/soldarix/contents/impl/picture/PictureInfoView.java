/*
 * Overlay that shows a picture's name, date taken, dimensions and file size behind a toggle
 * button. The button's tag holds the current mode. MODE_INFO shows the info icon and hides the
 * details, MODE_CLOSE shows the close icon and the details, and each click flips between them.
 * showInfo fills the text fields, and null clears them, as resetPreview does before metadata
 * arrives.
 */
package com.soldarix.contents.impl.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soldarix.lib.media.image.ImageInfo;
import vn.soldarix.util.DateUtils2;
import com.soldarix.starprint.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class PictureInfoView extends RelativeLayout implements OnClickListener {
    // View mode
    private static final int MODE_CLOSE = 256;

    private static final int MODE_INFO = 257;

    private ImageView infoButton;

    private View infoLayout;

    public PictureInfoView(Context context) {
        this(context, null);
    }

    public PictureInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PictureInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.picture_info_layout, this, true);

        infoLayout = findViewById(R.id.layout_info);

        // Always enable info button
        infoButton = (ImageView) findViewById(R.id.btn_info);
        infoButton.setVisibility(View.VISIBLE);
        // Starting in MODE_INFO keeps the details hidden until the first click.
        setMode(MODE_INFO);

        infoButton.setOnClickListener(this);
    }

    private void setMode(int mode) {
        switch (mode) {
            case MODE_CLOSE:
                infoButton.setTag(MODE_CLOSE);
                infoButton.setImageResource(R.drawable.ic_close);
                infoLayout.setVisibility(View.VISIBLE);
                break;
            case MODE_INFO:
                infoButton.setTag(MODE_INFO);
                infoButton.setImageResource(R.drawable.ic_info);
                infoLayout.setVisibility(View.GONE);
                break;
        }
    }

    public void showInfo(ImageInfo info) {
        final TextView fileNameView = (TextView) findViewById(R.id.file_name_txt);
        final LinearLayout fileNameLayout = (LinearLayout) findViewById(R.id.layout_filename);

        final TextView takenView = (TextView) findViewById(R.id.taken_txt);
        final TextView fileSizeView = (TextView) findViewById(R.id.file_size_txt);
        final TextView dimensionView = (TextView) findViewById(R.id.dimension_txt);

        String name = "";
        String date = "";
        String dimension = "";
        String size = "";
        if (info != null) {
            name = info.getName();

            // Get date format pattern
            final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM,
                    Locale.getDefault());

            // The locale's medium date pattern is taken through a SimpleDateFormat cast, so
            // getDateInstance must return that type here; DateUtils2 then formats the taken date
            // with it.
            date = DateUtils2.format(info.getDateTaken(),
                    ((SimpleDateFormat) dateFormat).toLocalizedPattern());

            // Expects getDimensions to be non-null whenever info is.
            dimension = info.getDimensions().toString();
            size = info.getSizeText();
        }

        fileNameView.setText(name);
        fileSizeView.setText(size);

        takenView.setText(date);
        dimensionView.setText(dimension);
    }

    @Override
    public void onClick(View v) {
        try {
            // The tag is read back as text and parsed, which matches the Integer stored by
            // setMode; any failure, such as a missing tag, is swallowed and the mode stays
            // unchanged.
            final int mode = Integer.parseInt(infoButton.getTag().toString());

            if (mode == MODE_INFO) {
                setMode(MODE_CLOSE);
            } else {
                setMode(MODE_INFO);
            }
        } catch (Exception e) {

        }
    }
}
