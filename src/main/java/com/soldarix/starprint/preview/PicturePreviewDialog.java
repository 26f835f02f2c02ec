/*
 * Full-screen dialog that shows one rendered preview page at a time, stepped through with back and
 * next buttons or by flicking the image. The zero-based pageIndex picks the file from a path
 * pattern built in the constructor; showPage refreshes the label and buttons, then starts a
 * PictureLoadTask that fills the image view. setPageCount lets the preview tab raise the count
 * while pages are still arriving. Views are looked up in onCreate, so loading can only run after
 * it, and releaseResources drops the image and loader on detach.
 */
package com.soldarix.starprint.preview;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.soldarix.lib.dialog.BaseDialog;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.view.gesture_imageview.GestureImageView;
import com.soldarix.lib.view.gesture_imageview.OnFlickListener;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.StorageUtils;
import com.soldarix.starprint.billing.StoreActivity;

import java.util.Locale;

/**
 * This dialog shows preview picture
 * 
 */
public class PicturePreviewDialog extends BaseDialog implements
        View.OnClickListener, PageCountListener {

    static final String TAG = PicturePreviewDialog.class.getSimpleName();
    GestureImageView imageView = null;
    private View progressLayout = null;
    TextView errorText = null;
    private TextView pageNumberText = null;
    private View nextButton = null;
    private View prevButton = null;
    int pageIndex = -1;
    int pageCount = 0;

    /**
     * String.format pattern that takes the one-based page number and gives that page's file path.
     */
    private final String pageUrlFormat;
    private PictureLoadTask loader;

    private boolean hideWatermarkButton = false;

    private OnFlickListener flickListener = new FlickListener(this);

    /**
     * Read by PictureLoadTask; when true each page is decoded turned 90 degrees.
     */
    boolean rotated = false;

    public PicturePreviewDialog(Activity context, int pageIndex, int pageCount, boolean hideRemoveWatermark) {
        super(context, R.style.full_screen_dialog);
        setOwnerActivity(context);
        this.pageIndex = pageIndex;
        this.pageCount = pageCount;
        this.hideWatermarkButton = hideRemoveWatermark;
        // The sub-directory is the MainActivity's start time; if the context is another activity
        // the cast throws, subDir stays null and StorageUtils is given null.
        String subDir = null;
        try {
            subDir = String.valueOf(((MainActivity) context).getStartTime());
        } catch (Exception ex) {
            subDir = null;
        }
        pageUrlFormat = StorageUtils.getPreviewPathPattern(context, subDir);
    }

    void setLoading(boolean isShow) {
        if (isShow) {
            progressLayout.setVisibility(View.VISIBLE);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    final void showPage() {
        LogUtil.logDebug(TAG, "load picture index=" + this.pageIndex);
        updatePageInfo();
        // Stops before loading when no page is selected, after the label has still been refreshed.
        if (pageCount < 0 || pageIndex <= -1) {
            return;
        }

        loadCurrentPage();
    }

    private void updatePageInfo() {
        // Shows a one-based label, so index 0 of 3 pages reads 1/3. The checks below run in order
        // and later ones win: with 3 pages, index 0 hides back, index 2 hides next and index 1
        // shows both; with 1 page the first two checks both match and the last one hides both
        // buttons.
        pageNumberText.setText(getContext().getString(
                R.string.label_preview_page_number)
                + " " + (pageIndex + 1) + "/" + pageCount);

        if (pageIndex == 0) {
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.GONE);
        }

        if (pageIndex == pageCount - 1) {
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.VISIBLE);
        }

        if (pageIndex < pageCount - 1 && pageIndex > 0) {
            nextButton.setVisibility(View.VISIBLE);
            prevButton.setVisibility(View.VISIBLE);
        }

        if (pageCount == 1) {
            nextButton.setVisibility(View.GONE);
            prevButton.setVisibility(View.GONE);
        }
    }

    private void initImageView() {
        imageView = (GestureImageView) this.findViewById(R.id.imageview);
        imageView.setFlickListener(flickListener);
    }

    final void clearImage() {
        setLoading(false);
        imageView.setImageBitmap(null);
        errorText.setVisibility(View.GONE);
    }

    private void loadCurrentPage() {
        clearImage();
        // cancel current load
        if (loader != null) {
            loader.cancel(true);
        }
        // loading page
        loader = new PictureLoadTask(this);
        String pageUrl = String.format(Locale.US, pageUrlFormat, pageIndex + 1);
        loader.executeParallel(pageUrl);
    }

    /**
     * Runs on detach; the image view and flick listener are nulled, so clearImage and showPage may
     * not be called afterwards.
     */
    private void releaseResources() {
        imageView.setImageBitmap(null);
        imageView = null;
        if (loader != null) {
            loader.cancel(true);
        }
        loader = null;
        flickListener = null;
    }

    public void setRotated(boolean value) {
        rotated = value;
    }

    @Override
    public void onDismissed() {
        super.onDismissed();
        // Recycling failures are ignored, including imageView already nulled by releaseResources.
        try {
            imageView.recycle();
        } catch (Exception ex) {
        }
    }

    @Override
    public void setPageCount(int totalPages) {
        // Only the count, label and buttons change; the current page is not reloaded.
        this.pageCount = totalPages;
        updatePageInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.imgBack:
            // Steps rely on updatePageInfo hiding the back button on the first page and next on
            // the last.
            pageIndex--;
            showPage();
            break;
        case R.id.imgNext:
            pageIndex++;
            showPage();
            break;
        case R.id.btn_remove_watermark:
            Intent i = new Intent(getOwnerActivity(), StoreActivity.class);
            getOwnerActivity().startActivity(i);
            break;

        case R.id.btn_ok:
            dismiss();
            break;

        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.picture_preview_layout);
        progressLayout = findViewById(R.id.progress_layout);
        errorText = (TextView) findViewById(R.id.error_textview);
        Button btnOk = (Button) this.findViewById(R.id.btn_ok);

        // The shared layout's info, re-select and cancel controls are hidden, leaving a Close
        // button.
        findViewById(R.id.picture_info_layout).setVisibility(View.GONE);
        findViewById(R.id.btn_re_select).setVisibility(View.GONE);
        findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        btnOk.setText(getContext().getString(R.string.label_close));
        btnOk.setVisibility(View.VISIBLE);

        btnOk.setOnClickListener(this);
        prevButton = findViewById(R.id.imgBack);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.imgNext);
        nextButton.setOnClickListener(this);
        this.initImageView();
        pageNumberText = (TextView) findViewById(R.id.page_number);

        Button btnRemoveWaterMark = (Button) this
                .findViewById(R.id.btn_remove_watermark);
        btnRemoveWaterMark.setOnClickListener(this);

        // The remove-watermark button appears unless the constructor flag asked to hide it.
        if (hideWatermarkButton == true) {
            btnRemoveWaterMark.setVisibility(View.GONE);
        } else {
            btnRemoveWaterMark.setVisibility(View.VISIBLE);
        }

        this.showPage();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        releaseResources();
    }

    @Override
    protected void onStart() {
        // Sets the window's height and width to FILL_PARENT each time the dialog starts.
        setHeight(WindowManager.LayoutParams.FILL_PARENT);
        setWidth(WindowManager.LayoutParams.FILL_PARENT);
    }

}
