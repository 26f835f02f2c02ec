/*
 * Preview screen content: an image view, an error line, a progress overlay, a metadata panel, and
 * OK, re-select, cancel and decoration buttons. loadPreview clears the screen and starts two jobs
 * in parallel: LoadImageTask for the scaled bitmap and the buttons, and DecodeThread for the info
 * panel. Both write back into this view. previewPath, set by LoadImageTask, is what OK and
 * decoration pass to the PreviewListener, while cancel and re-select only signal it.
 */
package com.soldarix.contents.impl.picture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.lib.view.gesture_imageview.GestureImageView;
import com.soldarix.starprint.R;
import com.soldarix.starprint.view.ActivityBoundView;

public class PreviewView extends ActivityBoundView implements OnClickListener {
    public static final String TAG = PreviewView.class.getSimpleName();

    private PreviewSource source = PreviewSource.NONE;

    private PreviewListener listener;

    Button okButton;

    Button reSelectButton;

    private Button cancelButton;

    ImageButton decorationButton;

    private GestureImageView imageView;

    private TextView errorText;

    private View progressLayout;

    PictureInfoView infoView;

    /**
     * Shared with LoadImageTask, which fills it; resetPreview clears it, so it is null until a
     * load sets it.
     */
    String previewPath;

    public PreviewView(Activity activity, PreviewListener listener) {
        super(activity);

        this.listener = listener;
        initViews(activity.getLayoutInflater());
    }

    private ViewGroup initViews(LayoutInflater layoutInflater) {
        final ViewGroup rootView = (ViewGroup) layoutInflater.inflate(
                R.layout.picture_preview_layout, this, true);

        findViewById(R.id.imgBack).setVisibility(View.GONE);
        findViewById(R.id.imgNext).setVisibility(View.GONE);
        // page_number is null-checked, unlike the arrows, so a layout without it is tolerated.
        if (findViewById(R.id.page_number) != null) {
            findViewById(R.id.page_number).setVisibility(View.GONE);
        }

        progressLayout = findViewById(R.id.progress_layout);
        errorText = (TextView) findViewById(R.id.error_textview);

        infoView = (PictureInfoView) findViewById(R.id.picture_info_layout);

        bindButtons();
        bindImageView();

        return rootView;
    }

    private void bindButtons() {
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);

        reSelectButton = (Button) findViewById(R.id.btn_re_select);
        reSelectButton.setOnClickListener(this);

        cancelButton = (Button) findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(this);

        decorationButton = (ImageButton) findViewById(R.id.btn_decoration);
        decorationButton.setOnClickListener(this);

        // When decoration is not supported the button keeps the visibility set in the layout.
        if (DisplayUtils.isDecorationSupported()) {
            decorationButton.setVisibility(View.VISIBLE);
        }
    }

    private void bindImageView() {
        imageView = (GestureImageView) findViewById(R.id.imageview);
    }

    /**
     * Gallery shows the re-select label, camera the re-capture label, and NONE hides the button;
     * enabling is left to the load result.
     */
    private void updateReselectButton() {
        reSelectButton.setVisibility(View.VISIBLE);

        if (source == PreviewSource.PREVIEW_GALLERY) {
            reSelectButton.setText(R.string.label_re_select);
        } else {
            if (source == PreviewSource.PREVIEW_CAMERA) {
                reSelectButton.setText(R.string.label_re_capture);
            } else {
                reSelectButton.setVisibility(View.GONE);
            }
        }
    }

    public void showError(int errorString) {
        errorText.setText(getStringRes(errorString));
        errorText.setVisibility(View.VISIBLE);

        // Only re-select is re-enabled; OK and decoration stay disabled from the reset or
        // onPreExecute.
        reSelectButton.setEnabled(true);
    }

    void showBitmap(Bitmap bitmap) {
        // A null bitmap shows the load error and enables only re-select.
        if (bitmap == null) {
            errorText.setText(R.string.msg_err_load_image);
            errorText.setVisibility(View.VISIBLE);
            okButton.setEnabled(false);
            reSelectButton.setEnabled(true);
            decorationButton.setEnabled(false);
        } else {
            okButton.setEnabled(true);
            reSelectButton.setEnabled(true);
            decorationButton.setEnabled(true);

            // Display image
            imageView.setImageBitmap(bitmap);
        }
    }

    /**
     * Shows an already decoded bitmap without running LoadImageTask or DecodeThread, so
     * previewPath stays null from resetPreview and the info panel stays empty.
     */
    public void showPreviewBitmap(Bitmap bitmap, PreviewSource source) {
        this.source = source;

        // Reset view
        resetPreview();
        updateReselectButton();

        showBitmap(bitmap);
    }

    public void loadPreview(Uri previewSource, PreviewSource previewType) {
        source = previewType;

        // Disable button if is reselect mode
        updateReselectButton();

        // The reset runs after the label update and disables all three action buttons, including
        // re-select, until LoadImageTask finishes.
        resetPreview();

        // executeParallel and the separate thread let bitmap decoding and metadata reading
        // overlap; their results can arrive in either order.
        new LoadImageTask(this, previewSource).executeParallel();

        new DecodeThread(this, previewSource).start();
    }

    public void setProgressVisible(boolean enable) {
        if (enable) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    protected void hideDecoration() {
        decorationButton.setVisibility(View.GONE);
    }

    protected void resetPreview() {
        previewPath = null;

        setProgressVisible(false);

        imageView.setImageBitmap(null);
        errorText.setVisibility(View.GONE);

        okButton.setEnabled(false);
        reSelectButton.setEnabled(false);
        decorationButton.setEnabled(false);

        // Clears the info panel so metadata from an earlier picture is not shown while the new one
        // loads.
        infoView.showInfo(null);
    }

    public String getPreviewPicturePath() {
        return previewPath;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel: {
                if (listener != null) {
                    listener.onCloseRequest();
                }
                break;
            }

            case R.id.btn_re_select: {
                if (listener != null) {
                    listener.onReselect();
                }
                break;
            }

            case R.id.btn_ok: {
                if (listener != null) {
                    // previewPath may still be null here, in which case
                    // PicturePreviewContent.onConfirm only closes the dialog.
                    listener.onConfirm(previewPath);
                }
                break;
            }

            case R.id.btn_decoration: {
                if (listener != null) {
                    listener.onEditRequest(previewPath);
                }

                break;
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The gesture image view is reset whenever this view leaves the window, for example when
        // the dialog is dismissed.
        super.onDetachedFromWindow();

        // Reset Gesture ImageView
        imageView.reset();
    }
}
