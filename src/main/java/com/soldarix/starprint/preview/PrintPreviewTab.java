package com.soldarix.starprint.preview;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.contents.model.BaseContent;
import com.soldarix.contents.model.ContentType2;
import com.soldarix.core.intent_api.ActionType;
import com.soldarix.core.intent_api.IntentData;
import com.soldarix.core.print.ExOptionType;
import com.soldarix.core.print.PrinterEvent;
import com.soldarix.core.print.PrintingManager;
import com.soldarix.core.print.StatusObservable;
import com.soldarix.core.print.job.OnlineDriver;
import com.soldarix.core.print.job.PrintMode;
import com.soldarix.core.print.job.PrintSettings;
import com.soldarix.core.print.job.PrinterBinding;
import com.soldarix.lib.image.ImageUtils;
import com.soldarix.lib.image.Size;
import com.soldarix.lib.image.ThumbnailStatus;
import com.soldarix.lib.loader.ThumbnailSource;
import com.soldarix.lib.log.LogUtil;
import com.soldarix.lib.net.NetworkUtils;
import com.soldarix.lib.util.DisplayUtils;
import com.soldarix.lib.util.ParallelTask;
import com.soldarix.lib.util.RegexUtil;
import com.soldarix.lib.views.AlphaCompat;
import com.soldarix.starprint.MainActivity;
import com.soldarix.starprint.R;
import com.soldarix.starprint.analytics.Analytics;
import com.soldarix.starprint.billing.MarketLink;
import com.soldarix.starprint.billing.ProductList;
import com.soldarix.starprint.billing.PurchaseListener;
import com.soldarix.starprint.billing.StoreActivity;
import com.soldarix.starprint.dialog.printer.PrinterDialogListener;
import com.soldarix.starprint.dialog.printer.PrinterSelectDialog;
import com.soldarix.starprint.onlineoffice.OnlineOfficeViewer;
import com.soldarix.starprint.tab.BaseTab;
import com.soldarix.starprint.tab.TabType;
import com.soldarix.starprint.view.NumberEditor;
import com.soldarix.starprint.view.ToggleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import vn.soldarix.apf.printoption.Choice;
import vn.soldarix.apf.printoption.ChoiceGroup;
import vn.soldarix.apf.printoption.ImageOptions;
import vn.soldarix.apf.printoption.PrintOptions;
import vn.soldarix.apf.sdk.PrintJob;

/**
 * print preview screen, includes common options and the preview component
 *
 */
public class PrintPreviewTab extends BaseTab implements
		View.OnClickListener, ThumbnailSource, PrinterDialogListener, Observer {

	static final String LOG_TAG = PrintPreviewTab.class.getSimpleName();

	private static final int OPTION_FIRST = 0, OPTION_SECOND = 1, OPTION_THIRD = 2, OPTION_FOURTH = 3, OPTION_FIFTH = 4;
	/**
	 * A recent range equal to this, in any case, means no page range.
	 */
	private static final String PAGE_RANGE_ALL = "All";

	/** options spinners */
	private Spinner pageSizeSpinner, marginSpinner, paperSourceSpinner, mediaTypeSpinner,
					pictureSizeSpinner, colorModeSpinner, printQualitySpinner, duplexSpinner;

	RadioButton pageRangePagesRadio, pageRangeAllRadio;

	EditText pageRangeValue;

	/** status text  */
	private TextView fileNameText, printerText, currentPageText;

	ChoiceAdapter pageSizeAdapter, mediaTypeAdapter, paperSourceAdapter,
				  colorModeAdapter, printQualityAdapter, duplexAdapter;

	/** page preview images */
	Gallery pageGallery;
	PreviewAdapter pageAdapter;

	/** loading progress indicator */
	ProgressBar loadingProgress;

	/** the printer selection dialog */
	private PrinterSelectDialog printerDialog;

	/** handler of the worker thread */
	Handler workerHandler;

	/** task for page preview  */
	private PreviewTask previewRenderTask;

	/** the printing manager. */
	PrintingManager printingManager = null;

	/** holds preview pages after generating the preview */
	PageList previewPages = new PageList(this);

	// the placeholder item for spinners
	private final Choice placeholderChoice = new Choice("-", "-", "-");

	/** print options given by the intent request */
	private PrintOptions printOptions = null;

	/** the default orientation */
	int defaultOrientation = 3;

	/** current printer name */
	private String printerName;

	/** the root view where all UI components are located */
	private View rootView = null;

	/** editor for the number of copies */
	NumberEditor copiesEditor = null;

	/** path of the content to print */
	String contentPath = null;

	boolean pendingPreview = false;

	/** preview callback, cancelled on pause */
	PreviewCallback previewCancelTask = null;

	/** the task to process printing */
	private PrintTask printTask = null;

	/** name of the driver */
	private String driverModel = null;

	private TextView removeWatermarkText = null;
	/** type of content, default is none */
	ContentType2 contentType = ContentType2.NONE;

	/** is this a photo object */
	boolean isPhotoContent = false;

	/** is content from the web? */
	private boolean isWebContent = false;

	PicturePreviewDialog pendingJob = null;

	private boolean showPrinterHint = true;

	/** handles when user switches pages */
	private View.OnTouchListener galleryTouchListener = new ScrollInterceptTouchListener(this);

	/** handles when user purchases a paid feature */
	private PurchaseListener billingListener = new PurchaseResultListener(this);

	/** orientation toggle, on for portrait */
	ToggleImageView orientationToggle = null;

	/**
	 * Job ID passed to cancelPrintPreview when the tab pauses.
	 */
	String cancelJobId = null;

	/**
	 * Bound to the main looper so its messages run on the UI thread.
	 */
	Handler uiHandler = new PreviewHandler(this, Looper.getMainLooper());

	/** intent obtained data */
	IntentData intentData = null;

	JobListener previewListener = null;

	private View.OnTouchListener spinnerTouchListener = new SpinnerTouchListener(this);

	private OnlineOfficeViewer previewCache;

	Thread workerThread;

	/**
	 * constructor, initialize common resources from main activity
	 *
	 * @param mainActivity reference to the root activity
	 */
	public PrintPreviewTab(MainActivity mainActivity) {

		super(mainActivity);

		// get the global PrintingManager and observe the printer status
		printingManager = PrintingManager.getInstance(mainActivity);
		printingManager.addObserver(PrinterEvent.UPDATED_PRINTER_ALIVE, this);

		// set custom title for the tab
		setTabTitle(mainActivity.getString(R.string.tab_print_preview));
		// now create the rest of the view
		inflateView(mainActivity.getLayoutInflater());
		// The converter is created after the view. Nothing run during inflation may call runTask.
		previewCache = new OnlineOfficeViewer(getContext());
	}


	/**
	 * create the root view for this tab and create the widgets, or detach the existing
	 * root view from its parent
	 *
	 * @param inflater inflates the layout into view groups
	 */
	private View inflateView(LayoutInflater inflater) {

		LogUtil.logDebug(LOG_TAG, "Preview - onCreateView");

		// An attached root view is detached rather than rebuilt, so the widgets and their state
		// are kept.
		if (rootView != null && rootView.getParent() != null) {

			// detach the view from its old parent
			((ViewGroup) rootView.getParent()).removeView(rootView);

		} else {

			// inflate the layout and set up the widgets
			rootView = inflater.inflate(R.layout.print_preview_layout, this, true);
			setupViews();
		}

		return rootView;
	}


	/**
	 * build the printing options to send for printing or generate preview
	 *
	 * @param driver
	 *            driver to get options that are specific to it
	 */
	PrintOptions buildPrintOptions(OnlineDriver driver, boolean processingForPhotos) {

		// This local shadows the printOptions field. Setting it to null below affects only the
		// returned value, not the options kept from the intent.
		ImageOptions printOptions = new ImageOptions();
		// add watermark
		if (intentData == null || intentData.actionType == ActionType.E_TYPE_ACTION_SEND) {

			Context context = getContext();
			if (!ProductList.isContentUnlocked(context, contentType)) {

				// mark the application and add QRCode if this feature is not unlocked
				final MarketLink appMarket = MarketLink.forCurrentApp(context);
				if (!printOptions.setWatermark(appMarket.webUrl,
						context.getString(R.string.qr_description))) {

					LogUtil.logDebug(LOG_TAG, "Fail to set wm2!");
					// A null return means no options, and callers skip printing or previewing.
					return null;
				}
			}

		} else {

			// set watermark set from caller
			final String watermark = intentData.watermarkText;
			if (!TextUtils.isEmpty(watermark)
				&& !printOptions.setWatermarkText(watermark)) {

				LogUtil.logDebug(LOG_TAG, "Fail to set wm!");

				// fail, notify the caller
				if (intentData != null
						&& previewListener != null) {

					previewListener.onJobUpdate(-1L, 1);
				}
				return null;
			}
		}

		// now set extended options from the UI components
		Spinner[] spinners = new Spinner[] { pageSizeSpinner, paperSourceSpinner, mediaTypeSpinner,
				colorModeSpinner, printQualitySpinner, duplexSpinner};

		for (Spinner spinner : spinners) {

			final Choice selectedChoice = (Choice) spinner.getSelectedItem();
			if (selectedChoice != null) {

				printOptions.addChoice(selectedChoice);
			}
		}

		// margin options
		applyMarginSettings(printOptions);

		// 3: portrait, 4: landscape
		if (orientationToggle != null && orientationToggle.isOn()) {

			printOptions.setOrientation(3);

		} else {

			printOptions.setOrientation(4);
		}

		// Documents and web pages use the page ranges. Photos use the picture-size scale instead.
		// Web pages never get fit-to-page forced here.
		if (!processingForPhotos || isWebContent) {

			if (!isWebContent) {

				printOptions.setFitToPage(true);
			}

			// now we need to verify the page ranges
			if (pageRangePagesRadio.isChecked()) {

				// validate the page ranges entered by the user
				boolean isRangeValid = printOptions.setPageRanges(pageRangeValue.getEditableText().toString()
						.replace(" ", ""));
				if (!isRangeValid) {

					runOnUiThread2(new PageRangeErrorToast(this));
					// An invalid range both shows a toast and discards the options, so nothing is
					// started.
					printOptions = null;
				}
			}

		} else {

			applyPictureSizeScale(printOptions);
		}

		if (printOptions != null) {

			runOnUiThread2(new ViewUpdateRunnable(this));
			printOptions.setCopies(copiesEditor.getValue());

			// mark the options as raw for raw printers
			if (driver != null && driver.isRaw()) {

				printOptions.setRaw(true);
			}
		}

		return printOptions;
	}


	/**
	 * Prints when a network connection is available, otherwise shows a dialog.
	 *
	 * @param mainActivity
	 *            the main activity
	 * @param binding
	 *            the printer binding
	 */
	private void printOrPrompt(Context mainActivity, PrinterBinding binding) {

		if (NetworkUtils.isNetworkAvailable(mainActivity)) {

			printWithBinding(binding);

		} else {

			// prompt user
			NoInternetDialog dialog = new NoInternetDialog(mainActivity,
					new WifiSettingsListener(this, mainActivity));
			dialog.show();
		}

	}


	/**
	 * add all elements of a string array resource to the adapter
	 *
	 * @param fromArrayRes
	 *            resource ID for the array
	 */
	private void addArrayItems(ArrayAdapter<String> adapter, int fromArrayRes) {

		// A null adapter or negative resource ID is ignored rather than raising.
		if (adapter == null || fromArrayRes < 0) {

			// param error
			return;
		}

		String[] dataArr = getResources().getStringArray(fromArrayRes);

		// we will add all array elements as they are
		for (String data : dataArr) {

			adapter.add(data);
		}
	}


	/**
	 * Starts the print task, cancelling a running one.
	 *
	 * @param binding
	 *            the printer binding which includes the chosen printer and file name to print.
	 */
	private void printWithBinding(PrinterBinding binding) {

		// Only one print task runs at a time: a previous one is cancelled before the new one
		// starts.
		if (printTask != null) {

			printTask.cancel(true);
			printTask = null;
		}

		printTask = new PrintTask(this);
		runTask(printTask, binding);
	}


	/**
	 * gets options from printer driver.
	 *
	 * @param selectedDriver
	 *            printer driver - this defines what options are available for a specific
	 *            printer's model
	 * @param printerRecentOptions
	 *            recent options saved after the last print, which includes page size, margins
	 *            and so on
	 */
	private void populateSpinner(OnlineDriver selectedDriver, Spinner optionsSpinner,
			PrintSettings printerRecentOptions, String argsMixedOptions) {

		int selectedIndex = -1;
		ChoiceGroup options = null;

		ChoiceAdapter spinnerAdapter;

		String selectedPaperValue = null;
		switch (optionsSpinner.getId()) {
		case R.id.page_size_spinner:

			options = selectedDriver.getOptionFor(ExOptionType.ExPaperSize);
			spinnerAdapter = pageSizeAdapter;

			// retrieve recent paper size options
			if (printerRecentOptions != null) {

				selectedPaperValue = printerRecentOptions.getPaperSize();
			}
			break;

		case R.id.duplex_spinner:

			options = selectedDriver.getOptionFor(ExOptionType.ExDuplex);
			spinnerAdapter = duplexAdapter;

			// retrieve recent duplex options
			if (printerRecentOptions != null) {

				selectedPaperValue = printerRecentOptions.getDuplex();
			}
			break;

		case R.id.paper_source_spinner:

			options = selectedDriver.getOptionFor(ExOptionType.ExPaperSource);
			spinnerAdapter = paperSourceAdapter;

			// retrieve recent paper source options
			if (printerRecentOptions != null) {

				selectedPaperValue = printerRecentOptions.getPaperSource();
			}
			break;

		case R.id.media_type_spinner:

			options = selectedDriver.getOptionFor(ExOptionType.ExPaperType);
			spinnerAdapter = mediaTypeAdapter;

			// retrieve recent media type options
			if (printerRecentOptions != null) {

				selectedPaperValue = printerRecentOptions.getMediaType();
			}
			break;

		case R.id.color_mode_spinner:

			options = selectedDriver.getOptionFor(ExOptionType.ExColorModels);
			spinnerAdapter = colorModeAdapter;

			// retrieve recent color mode options
			if (printerRecentOptions != null) {

				selectedPaperValue = printerRecentOptions.getColorModel();
			}
			break;

		case R.id.print_quality_spinner:

			options = selectedDriver.getOptionFor(ExOptionType.ExPrintQuality);
			spinnerAdapter = printQualityAdapter;

			// retrieve recent quality options
			if (printerRecentOptions != null) {

				selectedPaperValue = printerRecentOptions.getPrintQuality();
			}
			break;

		default:

			return;
		}

		// reset the adapter
		spinnerAdapter.clear();

		// A driver without this option gets a single "not supported" entry. The spinner is still
		// disabled below because options is null.
		if (options == null) {

			// this is invalid option
			Choice invalidOption = new Choice("", "",
					getStringRes(R.string.msg_hint_option_not_supported));

			spinnerAdapter.setPlaceholder(invalidOption);
			spinnerAdapter.add(invalidOption);
			// select the "not supported" item
			selectedIndex = 0;

		} else {

			// set the options
			spinnerAdapter.setChoices(options);
			List<Choice> choices = options.choices;
			if (choices != null && !choices.isEmpty()) {

				if (options.description != null) {

					optionsSpinner.setPrompt(options.description);
					if (spinnerAdapter == colorModeAdapter) {

						try {

							TextView tv = (TextView) rootView
									.findViewById(R.id.label_option_color_mode);
							tv.setText(options.description + ":");

						} catch (Exception ignore) {
							// ignore exception when setting the label text
						}
					}
				}

				int totalChoices = choices.size();
				Iterator<String> tempIterator = null;

				// look for priority settings
				String priorityValue = RegexUtil.extractBetween(" " + argsMixedOptions + " ",
						" " + options.name + "=", " ", false);

				// Build candidate list
				ArrayList<String> candidates = new ArrayList<>();
				// The value from the caller's arguments is tried before the printer's recent
				// value, so a request always overrides the last used setting.
				if (!TextUtils.isEmpty(priorityValue)) {

					candidates.add(priorityValue);
				}
				if (!TextUtils.isEmpty(selectedPaperValue)) {

					candidates.add(selectedPaperValue);
				}

				// Iterate candidates, the first one found in the choices wins
				tempIterator = candidates.iterator();
				while (tempIterator.hasNext()) {

					selectedPaperValue = tempIterator.next();
					for (selectedIndex = 0; selectedIndex < totalChoices; selectedIndex++) {

						// Values are matched ignoring case. The loop index is then used directly
						// as the spinner position.
						if (selectedPaperValue.equalsIgnoreCase(choices.get(selectedIndex)
								.getValue())) {

							break;
						}
					}

					if (selectedIndex >= totalChoices) {

						// not found
						selectedIndex = -1;
					}

					if (selectedIndex != -1) {

						break;
					}
				}

				// When no candidate matches, the driver's nominated default is used. If there is
				// none, the shared placeholder is appended and selected.
				if (selectedIndex == -1) {

					// valid recent value was not found. So we need to set another valid value
					selectedIndex = options.selectedIndex;
					if (selectedIndex == -1) {

						// the default option wasn't nominated, create it now
						spinnerAdapter.add(placeholderChoice);
						selectedIndex = spinnerAdapter.getCount() - 1;
					}
				}
			}
		}

		// set the best choice value if possible
		if (selectedIndex >= 0) {

			optionsSpinner.setSelection(selectedIndex);
		}

		// enable the spinner only if options are available
		boolean optionsAvailable = (options != null) && !spinnerAdapter.isEmpty();
		optionsSpinner.setEnabled(optionsAvailable);
		AlphaCompat.setAlphaCompat(optionsSpinner, (optionsAvailable) ? 1.0f : 0.4f);
		optionsSpinner.setFocusable(optionsAvailable);
	}


	/**
	 * select the recent margin option, or the first one
	 *
	 * @param printerRecentOptions
	 *            the recent printer options, may be null
	 */
	private void selectMarginOption(PrintSettings printerRecentOptions) {

		int index = 0;
		if (printerRecentOptions != null) {

			String margins = printerRecentOptions.getMarginKey();
			if (margins != null) {

				// A recent margin not found in the list leaves the current selection unchanged.
				// Position 0 is chosen only when there is no recent margin.
				for (; index < marginSpinner.getCount(); index++) {

					if (margins.equals(marginSpinner.getItemAtPosition(index))) {

						marginSpinner.setSelection(index);
						return;
					}
				}
				return;
			}
		}

		marginSpinner.setSelection(0);
	}


	/**
	 * runs the task with the given parameters, converting the content first if needed
	 *
	 * @param task
	 *            the task to run
	 * @param params
	 *            the task parameters
	 */
	private void runTask(ParallelTask<Object, Void, ?> task, Object... params) {

		// Every task goes through here. An empty path only shows a toast. Content needing
		// conversion is converted first, and the task runs afterwards with the same parameters.
		if (TextUtils.isEmpty(contentPath)) {

			try {

				Toast.makeText(getContext(), R.string.msg_err_no_printer_or_content,
						Toast.LENGTH_SHORT).show();

			} catch (Exception ignore) {
				// ignore error
			}

		} else if (!previewCache.isSupportedPath(contentPath)) {

			task.executeParallel(params);

		} else {

			previewCache.loadDocument(contentPath, new ConvertedPathCallback(this, params, task));
		}
	}


	/**
	 * scales the picture to the selected picture size
	 *
	 * @param options
	 *            the options to set the scale on
	 */
	private void applyPictureSizeScale(ImageOptions options) {

		int maxScale = 800;
		if (!TextUtils.isEmpty(contentPath) && options != null && !isWebContent) {

			Size imageSize = ImageUtils.getImageSize(contentPath);
			// Both image dimensions are divided by 300 before they are compared with the target
			// sizes of the chosen picture size.
			float imageWidth = imageSize.width / 300f;
			float imageHeight = imageSize.height / 300f;
			float targetHeight;
			float targetWidth;
			// Positions 1 to 4 set a target width and height. Position 5 turns fit-to-page off and
			// position 0 turns it on. Neither of those sets a scale, because the target stays 0.
			switch (pictureSizeSpinner.getSelectedItemPosition()) {
			case 1:
				targetWidth = 3.5f;
				targetHeight = 3.0f;
				break;

			case 2:
				targetWidth = 4.0f;
				targetHeight = 6.0f;
				break;

			case 3:
				targetWidth = 5.0f;
				targetHeight = 7.0f;
				break;

			case 4:
				targetWidth = 8.0f;
				targetHeight = 10.0f;
				break;

			case 5:
				options.setFitToPage(false);
				targetHeight = 0.0f;
				targetWidth = 0.0f;
				break;

			default:
				options.setFitToPage(true);
				targetHeight = 0.0f;
				targetWidth = 0.0f;
				break;
			}

			if (targetHeight != 0.0f) {

				// Converts the selected size to a percentage and caps it at 800. For example, a
				// 1200 x 1800 image gives 4 x 6 here; the 5 x 7 choice then gives min(5/4, 7/6) =
				// 1.1667, so the scale is 117.
				int scale = Math.round(Math.min(targetWidth / imageWidth, targetHeight / imageHeight) * 100.0f);
				options.setPageScaling(scale <= 800 ? scale : maxScale);
			}
		}
	}


	/**
	 * applies the selected margin to all sides
	 *
	 * @param options
	 *            the options to set the margins on
	 */
	private void applyMarginSettings(PrintOptions options) {

		if (marginSpinner != null && options != null) {

			int divisor = 0;
			switch (marginSpinner.getSelectedItemPosition()) {
			case 1:
				divisor = 1;
				break;

			case 2:
				divisor = 2;
				break;

			case 3:
				divisor = 4;
				break;

			default:
				break;
			}

			// Position 0 leaves the margins at whatever the options already carry. Positions 1, 2
			// and 3 give 72, 36 and 18 on all four sides.
			if (divisor != 0) {

				options.setTxtMarginLeft(72 / divisor);
				options.setTxtMarginTop(72 / divisor);
				options.setTxtMarginRight(72 / divisor);
				options.setTxtMarginBottom(72 / divisor);
			}
		}
	}


	/**
	 * Updates pages ranges' controls.
	 *
	 * @param isPhotoContent
	 *            flag indicating whether the content is photo or not, which is needed for layout
	 * @param recentOptions
	 *            the recent options to load the control values. For example, it saves the radio
	 *            selection for "All" pages or "From" to "To" pages.
	 */
	private void updatePageRangeUi(boolean isPhotoContent, PrintOptions recentOptions) {

		// set for Page Range
		String pageRangeString = null;
		if (recentOptions != null) {

			// page range
			pageRangeString = recentOptions.getPageRanges();
		}
		// An empty recent range, or "All" in any case, selects all pages and disables the text
		// field.
		if (!TextUtils.isEmpty(pageRangeString) && !pageRangeString.equalsIgnoreCase(PAGE_RANGE_ALL)) {

			pageRangeAllRadio.setChecked(false);
			pageRangePagesRadio.setChecked(true);
			pageRangeValue.setText(pageRangeString);
			pageRangeValue.setEnabled(true);

		} else {

			pageRangeAllRadio.setChecked(true);
			pageRangePagesRadio.setChecked(false);
			pageRangeValue.setText(null);
			pageRangeValue.setEnabled(false);
		}

		// Page Range's group
		int prVisibility = (!isPhotoContent || isWebContent) ? View.VISIBLE : View.GONE;
		rootView.findViewById(R.id.preview_container_page_range).setVisibility(prVisibility);
	}


	/**
	 * shows or dismisses the loading dialog
	 *
	 * @param activityLoading
	 *            true to show the dialog, false to dismiss it
	 */
	void setLoading(boolean activityLoading, boolean isPrinting) {

		MainActivity activity = getMainActivity();
		if (activity != null) {

			if (activityLoading) {

				if (loadingProgress != null) {

					loadingProgress.setVisibility(View.GONE);
				}
				removeWatermarkText.setVisibility(View.GONE);

				// The dialog's cancel button lets the user abort the running preview.
				ProgressDialog pd = activity.showProgressDialog(getStringRes(R.string.msg_please_wait));
				if (pd != null) {

					pd.setButton(DialogInterface.BUTTON_NEGATIVE,
							getStringRes(android.R.string.cancel), new CancelPreviewClickListener(this));
					pd.show();
				}

			} else {

				try {

					activity.dismissProgressDialog();

				} catch (Exception ignore) {
					// ignore error
				}
			}
		}
	}


	/**
	 * compare 2 string variables. Two null values are equal
	 *
	 * @param oldValue
	 * @param newValue
	 * @return true if the two input strings are different
	 */
	private boolean isDifferent(String oldValue, String newValue) {

		boolean isDifferent;
		// Null-safe comparison: two nulls are equal, and null against a value is different.
		if (oldValue == null) {

			isDifferent = !(newValue == null);

		} else {

			isDifferent = (newValue == null || !oldValue.equals(newValue));
		}

		return isDifferent;
	}


	/**
	 * choose the recent value for picture size
	 *
	 * @param printerRecentOptions
	 *            if recentOptions is null or has no size option, then reset to the default size
	 */
	private void selectPictureSizeOption(PrintSettings printerRecentOptions) {

		String pictureSize = null;
		if (printerRecentOptions != null) {

			pictureSize = printerRecentOptions.getPictureSize();
		}
		if (pictureSize == null) {

			// use the default size
			resetPictureSize();

		} else {
			// try to choose this value as being as the printer's recent option

			for (int index = 0; index < pictureSizeSpinner.getCount(); index++) {

				if (pictureSize.equals(pictureSizeSpinner.getItemAtPosition(index))) {

					pictureSizeSpinner.setSelection(index);
					break;
				}
			}
		}
	}


	/**
	 * disable or enable all preview components
	 *
	 * @param previewEnabled
	 *            true when preview is available, false otherwise
	 */
	private void setPreviewEnabled(boolean previewEnabled) {

		findViewById(R.id.preview_btn).setEnabled(previewEnabled);
		// Preview is available only for local printers. Otherwise the gallery and watermark hint
		// are hidden and a notice is shown.
		if (previewEnabled) {

			findViewById(R.id.tv_support_preview).setVisibility(View.GONE);
			findViewById(R.id.preview_progress_container).setVisibility(View.VISIBLE);
			findViewById(R.id.preview_gallery_container).setVisibility(View.VISIBLE);

		} else {

			findViewById(R.id.tv_support_preview).setVisibility(View.VISIBLE);
			findViewById(R.id.tv_remove_watermark).setVisibility(View.GONE);
			findViewById(R.id.preview_gallery_container).setVisibility(View.GONE);
			findViewById(R.id.preview_progress_container).setVisibility(View.INVISIBLE);
		}
	}


	private String getPreviewPictureName() {

		String pictureName = getMainActivity().startPrinting();
		if (pictureName != null) {

			switch (contentType) {
			case WEB:
			case GDRIVE:
			case EMAIL:
				break;

			default:
				pictureName = new File(pictureName).getName();
			}
		}
		return pictureName;
	}


	/**
	 * @return the options currently selected in the UI
	 */
	final PrintSettings getRecentOptions() {

		// Any failure reading the widgets returns null instead of partial settings.
		PrintSettings recentPrinterOptions = null;
		try {

			String paperSize = pageSizeAdapter.getValueAt(pageSizeSpinner.getSelectedItemPosition());

			String margins = (marginSpinner != null) ? (String) marginSpinner.getSelectedItem() : null;

			// Portrait (3) is assumed unless the toggle exists and is off.
			int orientation = 3;
			// check if using landscape
			if (orientationToggle != null) {
				if (orientationToggle.isOn() == false) {
					orientation = 4;
				}
			}

			String paperSource = paperSourceAdapter.getValueAt(
					paperSourceSpinner.getSelectedItemPosition());
			String mediaType = mediaTypeAdapter.getValueAt(
					mediaTypeSpinner.getSelectedItemPosition());
			String pictureSize = (pictureSizeSpinner != null)
								? (String) pictureSizeSpinner.getSelectedItem() : null;
			String colorMode = colorModeAdapter.getValueAt(
					colorModeSpinner.getSelectedItemPosition());
			String printQuality = printQualityAdapter.getValueAt(
					printQualitySpinner.getSelectedItemPosition());
			String duplex = duplexAdapter.getValueAt(
					duplexSpinner.getSelectedItemPosition());

			recentPrinterOptions = new PrintSettings(paperSize, margins, orientation, pictureSize,
					paperSource, mediaType, colorMode, printQuality, duplex);

		} catch (Exception e) {
			// null is returned
		}

		return recentPrinterOptions;
	}

	/**
	 * @see PrintPreviewTab#intentData
	 * @see PrintPreviewTab#isWebContent
	 * @see PrintPreviewTab#isPhotoContent
	 */
	private void getRequestData() {

		if (intentData != null) {

			// call service called from other apps
			contentPath = intentData.dataLocation;
			contentType = intentData.contentType;
			if (contentType == ContentType2.WEB) {

				isPhotoContent = true;
				isWebContent = true;
			}
			// Unparseable or missing option arguments yield an empty PrintOptions, so the intent
			// path always has options afterwards.
			printOptions = PrintOptions.fromString(intentData.printOptions);
			if (printOptions == null) {

				printOptions = new PrintOptions();
			}
			// set watermark data
			if (intentData.watermarkText != null) {

				// A failure here is only logged. The watermark is applied again, with caller
				// notification, in buildPrintOptions.
				if (!printOptions.setWatermarkText(intentData.watermarkText)) {

					LogUtil.logError(LOG_TAG, "Failed to set WM for Intent request: " + intentData.actionType);
				}
			}

			if (intentData.printerId != null) {

				// set printer for Intent if available
				if (!printingManager.setSelectedPrinterDevice(intentData.printerId)) {

					LogUtil.logError(LOG_TAG, "Fail to set the input printer ID as default!");

					if (previewListener != null) {

						previewListener.onJobUpdate(-1L, 5);
					}
				}
			}
		} else {

			// call service from our Android main UI
			// set selected content if possible
			contentType = ContentType2.NONE;

			BaseContent context = getMainActivity().showPrinterSelection();
			if (context == null) {

				isPhotoContent = true;
				isWebContent = false;
				setLoading(false, false);

			} else {

				contentType = context.getType();
			}
		}

		try {

			updateContentLabels();

		} catch (Exception e) {

			LogUtil.logError(LOG_TAG, e);
			if (previewListener != null) {

				previewListener.onJobUpdate(-1L, 100);
			}
		}
	}


	/**
	 * updates the current page, i.e. page x of y
	 *
	 * @param position
	 */
	final void updatePageNumber(int position) {

		if (pageGallery != null && currentPageText != null) {

			// -1 means use the gallery's selection. If that is also -1, only the page count is
			// shown, e.g. "Page 5" instead of "Page 2/5".
			if (position == -1) {

				position = pageGallery.getSelectedItemPosition();
			}

			String message;
			int pageCount = previewPages.size();
			String strPage = getStringRes(R.string.label_preview_page_number);

			if (position == -1) {

				message = String.format(Locale.US, "%s %d", strPage, pageCount);

			} else {

				// current page is page x of y
				message = String.format(Locale.US, "%s %d/%d", strPage, position + 1, pageCount);
			}

			currentPageText.setText(message);
		}
	}


	/**
	 * send the processing position of page
	 */
	final void postMessage(int position) {

		// The page position travels in arg1. Without a worker handler the message is dropped.
		if (workerHandler != null) {

			Message message = workerHandler.obtainMessage();
			message.arg1 = position;
			workerHandler.sendMessage(message);
		}
	}


	private void initGallery() {

		currentPageText = (TextView) rootView
				.findViewById(R.id.current_page_preview);

		// setup preview container
		pageGallery = (Gallery) rootView
				.findViewById(R.id.page_preview_gallery);
		previewPages.clear();
		pageAdapter = new PreviewAdapter(this, getMainActivity(), R.id.page_preview_gallery, previewPages);
		pageGallery.setAdapter(pageAdapter);

		// spacing between items for gallery view
		pageGallery.setSpacing(5);

		// set focus onto the gallery
		pageGallery.setSelected(true);

		pageGallery.setUnselectedAlpha(0.3f);

		// start from the second item if possible
		if (previewPages.size() > 0) {

			pageGallery.setSelection(1);
		}
		pageGallery.setOnItemClickListener(new PageClickListener(this));
		pageGallery.setOnItemSelectedListener(new SpinnerItemSelectedListener(this));
		pageGallery.setOnTouchListener(galleryTouchListener);
	}


	/**
	 * Sets title for content and printer.
	 */
	private void updateContentLabels() {

		if (rootView != null) {

			setPrinterName(null);

			// content name
			String contentLabel = null;
			if (intentData != null) {

				contentLabel = intentData.dataLocation;

				// disable selection for this edit text
				fileNameText.setFocusable(false);
				fileNameText.setEnabled(false);
				fileNameText.setOnClickListener(null);

			} else {

				contentLabel = getPreviewPictureName();
			}

			// The flags are recomputed from contentType here, overriding any values set earlier in
			// getRequestData.
			isWebContent = false;
			isPhotoContent = false;
			switch (contentType) {
			case WEB:
				isWebContent = true;
				isPhotoContent = true;
				break;

			case CAMERA:
			case PICTURE:
			case COLORING_PAGE:
				isPhotoContent = true;
				break;

			default:
				break;
			}

			LogUtil.logDebug(LOG_TAG, "------set isWeb = " + isWebContent);
			LogUtil.logDebug(LOG_TAG, "------set isPhoto = " + isPhotoContent);

			if (TextUtils.isEmpty(contentLabel)
					&& (contentType == ContentType2.WEB
					|| contentType == ContentType2.DOC
					|| contentType == ContentType2.NONE
					|| contentType == ContentType2.PICTURE)) {

				// empty file name, nothing to print
				fileNameText.setText(Html.fromHtml(String.format(Locale.US,
						getStringRes(R.string.msg_formatter_content),
						getStringRes(R.string.msg_hint_select_content))));
				// nothing to preview
				contentPath = null;
				currentPageText.setText("");
				setLoading(false, false);

			} else {

				Spanned fileCountLabel;
				switch (contentType) {
				case WEB:
					fileCountLabel = Html.fromHtml(String.format(Locale.US,
							getStringRes(R.string.label_preview_webpage),
							contentLabel));
					break;

				case GDRIVE:
					fileCountLabel = Html.fromHtml(String.format(
							getStringRes(R.string.label_preview_google_drive),
							contentLabel));
					break;

				case EMAIL:
					fileCountLabel = Html.fromHtml(String.format(
							getStringRes(R.string.label_preview_gmail),
							contentLabel));
					break;

				case CAMERA:
					fileCountLabel = Html.fromHtml(getStringRes(R.string.label_preview_camera));
					break;

				case CALENDAR:
					fileCountLabel = Html.fromHtml(getStringRes(R.string.label_preview_calendar));
					break;

				case CONTACT:
					fileCountLabel = Html.fromHtml(getStringRes(R.string.label_preview_contact));
					break;

				case INSTAGRAM:
					fileCountLabel = Html.fromHtml(getStringRes(R.string.label_preview_instagram));
					break;

				default:
					fileCountLabel = Html.fromHtml(String.format(Locale.US,
							getStringRes(R.string.msg_formatter_content),
							contentLabel));
				}

				// set content label
				if (intentData == null) {

					fileNameText.setText(fileCountLabel);

				} else {

					// For intent requests the label is set as plain text, so the HTML styling from
					// the format string is dropped.
					fileNameText.setText(fileCountLabel.toString());
				}
			}
		}
	}

	private void setupViews() {

		// The gallery is set up first because clearPages, at the end, uses currentPageText and
		// loadingProgress.
		initGallery();

		// loading progress
		loadingProgress = (ProgressBar) rootView
				.findViewById(R.id.loading_progress);
		loadingProgress.setVisibility(View.GONE);

		// start setup UI

		// =============================== media type
		setupSpinnerOption(R.id.media_type_spinner);
		// =============================== paper source
		setupSpinnerOption(R.id.paper_source_spinner);
		// =============================== page size
		setupSpinnerOption(R.id.page_size_spinner);
		// =============================== margin
		setupSpinnerOption(R.id.margin_spinner);
		// =============================== picture size
		setupSpinnerOption(R.id.picture_size_spinner);
		// =============================== color mode
		setupSpinnerOption(R.id.color_mode_spinner);
		// =============================== print quality
		setupSpinnerOption(R.id.print_quality_spinner);
		// =============================== duplex
		setupSpinnerOption(R.id.duplex_spinner);

		// =============================== orientation
		orientationToggle = (ToggleImageView) rootView.findViewById(R.id.orientation_image);
		orientationToggle.setResources(R.drawable.page_portrait, R.drawable.page_landscape);
		// ========================================================

		copiesEditor = (NumberEditor) rootView.findViewById(R.id.copies_edt);
		copiesEditor.setFocusable(false);
		copiesEditor.setOnClickListener(new FocusKeyboardClickListener(this));

		// handle button clicks
		for (int buttonId : new int[] {
				R.id.print_btn,
				R.id.preview_btn,
				R.id.printer_txt,
				R.id.file_name_txt,
				R.id.tv_remove_watermark
		}) {

			rootView.findViewById(buttonId).setOnClickListener(this);
		}

		// ==============================================
		fileNameText = (TextView) rootView.findViewById(R.id.file_name_txt);
		printerText = (TextView) rootView.findViewById(R.id.printer_txt);
		printerDialog = new PrinterSelectDialog(getMainActivity(), printingManager, this);

		// initiate page range
		setupPageRange();
		updatePageRangeUi(isPhotoContent, printOptions);

		removeWatermarkText = (TextView) findViewById(R.id.tv_remove_watermark);
		removeWatermarkText.setText(Html.fromHtml(getResources().getString(
				R.string.msg_formatter_remove_watermark, getStringRes(R.string.label_remove_watermark))));

		removeWatermarkText.setVisibility(View.GONE);

		// clear the old pages
		clearPages();
	}

	/**
	 * init page range options: the value field and the radio buttons
	 */
	private void setupPageRange() {

		pageRangeValue = (EditText) rootView.findViewById(R.id.page_range_value);
		pageRangePagesRadio = (RadioButton) rootView.findViewById(R.id.page_range_pages_radio);
		pageRangeAllRadio = (RadioButton) rootView.findViewById(R.id.page_range_all_radio);

		pageRangeAllRadio.setChecked(true);
		pageRangeValue.setEnabled(false);

		pageRangeAllRadio.setOnCheckedChangeListener(new OppositeCheckListener(this));
		pageRangePagesRadio.setOnCheckedChangeListener(new PageRangesCheckListener(this));
	}


	/**
	 * notify pages changed
	 */
	private void notifyPagesChanged() {

		if (pageAdapter != null) {

			getMainActivity().runOnUiThread(new AdapterRefreshRunnable(this));
		}
	}


	/**
	 * resets the preview to initial state, i.e. clear the gallery and the page title
	 */
	final void clearPages() {

		// clear the old pages
		previewPages.clear();

		// Old page bitmaps were just dropped, and a collection is requested before new ones are
		// rendered.
		System.gc();

		notifyPagesChanged();

		// reset "page x of y" title
		currentPageText.setText("");
		loadingProgress.setVisibility(View.GONE);
	}


	/**
	 * reset picture size option's layout
	 */
	private void resetPictureSize() {

		if (pictureSizeSpinner != null) {

			// set for Picture Size
			int psgIndex = 0;
			// The picture size group is shown only for non-web photos. Web content is set to
			// position 5, which turns fit-to-page off.
			int psgVisibility = (isPhotoContent && !isWebContent) ? View.VISIBLE : View.GONE;
			rootView.findViewById(R.id.preview_container_picture_size).setVisibility(psgVisibility);

			if (isWebContent) {

				psgIndex = 5;
			}

			pictureSizeSpinner.setSelection(psgIndex);
		}
	}


	/**
	 * set the printer name to UI text view
	 *
	 * @param thePrinter
	 *            the printer selected. If empty, the name is selected from printer manager
	 *            automatically
	 */
	final void setPrinterName(OnlineDriver thePrinter) {

		if (rootView != null) {

			if (thePrinter == null) {

				thePrinter = printingManager.getSelectedPrinterDevice();
			}

			String format = getStringRes(R.string.msg_formatter_printer);
			String name = (thePrinter != null) ? thePrinter.getPrinterName() : null;

			// With no printer name, the page title is reset and loading stops, as well as the
			// prompt being shown.
			if (TextUtils.isEmpty(name)) {

				// selected printer is null, mark no printer selected
				printerText.setText(Html.fromHtml(String.format(Locale.US, format,
						getStringRes(R.string.msg_hint_select_printer))));
				printerName = null;
				// reset "page x of y" title
				currentPageText.setText("");
				// stop loading
				setLoading(false, false);

			} else if (thePrinter.isActive()) {

				// printer available online
				printerText.setText(Html.fromHtml(String.format(Locale.US, format, name)));

			} else {

				// printer offline
				printerText.setText(Html.fromHtml(String.format(Locale.US, format,
						name + " " + getStringRes(R.string.label_printer_disconnected))));
			}
		}
	}


	/**
	 * setup all data from the printer, updates all options and starts preview
	 *
	 * @param printerChanged
	 *            flag for when the printer was changed
	 */
	final void setupData(boolean printerChanged) {

		// The old type is captured before getRequestData overwrites contentType. It is used below
		// to decide whether the picture size is reselected.
		ContentType2 oldContentType = contentType;

		LogUtil.logDebug(LOG_TAG, "Entered setupData; updated printer: " + printerChanged);

		// get data from intent or the selected content
		getRequestData();

		// a printer must be selected
		OnlineDriver selectedDriver = printingManager.getSelectedPrinterDevice();
		if (selectedDriver == null) {

			// selected printer is null, reset preview
			currentPageText.setText("");
			previewPages.clear();

			// clear the option adapters
			pageSizeAdapter.clear();
			paperSourceAdapter.clear();
			colorModeAdapter.clear();
			mediaTypeAdapter.clear();
			printQualityAdapter.clear();
			duplexAdapter.clear();

			printerName = null;
			// update the preview gallery
			pageAdapter.notifyDataSetChanged();

			// show the printer dialog
			if (contentType != ContentType2.NONE && printerDialog != null && showPrinterHint) {

				printerDialog.show();
				showPrinterHint = false;
			}

		} else {

			// only local printers support the preview
			boolean localPrinter = (selectedDriver.getMode() == PrintMode.LOCAL);
			// enable or disable the 'Preview' button depending on the printer mode
			setPreviewEnabled(localPrinter);

			// mark preview is dirty and needs to reload
			boolean reloadPreviewIsNeeded = false;

			// get new print source
			if (intentData == null) {

				String newContentPath = getMainActivity().dispatchIntentType();

				// check if the print source was changed
				if (isDifferent(contentPath, newContentPath)) {

					reloadPreviewIsNeeded = true;
					contentPath = newContentPath;
				}
			}

			// check whether the printer is different than last printer
			String newPrinterName = selectedDriver.getPrinterName();
			if (isDifferent(printerName, newPrinterName)) {

				reloadPreviewIsNeeded = true;
				printerName = newPrinterName;
			}

			// check if driver was changed
			String newDriverModel = selectedDriver.getDriverModel();
			// A different driver model counts as a printer change, so the option spinners are
			// rebuilt for the new driver.
			if (isDifferent(driverModel, newDriverModel)) {

				reloadPreviewIsNeeded = true;
				driverModel = newDriverModel;
				// Driver changed
				printerChanged = true;
			}

			PrintSettings printerRecentOptions = selectedDriver.getPrintOptions();
			if (printerRecentOptions != null) {

				LogUtil.logDebug(LOG_TAG, "Recent option = " + printerRecentOptions
						.toSettingsString());
			}

			if (printOptions != null) {

				// copies
				if (printOptions.getCopies() > 1) {

					copiesEditor.setValue(printOptions.getCopies());
				}
			}

			if (printerChanged) {

				// select the recent margin option
				selectMarginOption(printerRecentOptions);

				// orientation, 3: portrait, 4: landscape
				int orientation;
				if (printOptions != null) {

					orientation = printOptions.getOrientation();

				} else if (printerRecentOptions !=  null) {

					orientation = printerRecentOptions.getOrientation();

				} else {

					orientation = 3;
				}

				// An unset orientation of -1 falls back to portrait.
				if (orientation == -1) {

					orientation = 3;
				}

				if (orientationToggle != null) {

					int currentStatus = (orientationToggle.isOn() == false) ? 4 : 3;
					// The toggle is flipped only when it disagrees, because toggle() switches
					// state rather than setting it.
					if (orientation != currentStatus) {
						orientationToggle.toggle();
					}
				}

				// populate each item from the spinners
				String mixedArgs = null;
				if (intentData != null && !TextUtils.isEmpty(intentData.printOptions)) {

					mixedArgs = intentData.printOptions;
				}

				populateSpinner(selectedDriver, pageSizeSpinner, printerRecentOptions, mixedArgs);
				populateSpinner(selectedDriver, paperSourceSpinner, printerRecentOptions, mixedArgs);
				populateSpinner(selectedDriver, mediaTypeSpinner, printerRecentOptions, mixedArgs);
				populateSpinner(selectedDriver, colorModeSpinner, printerRecentOptions, mixedArgs);
				populateSpinner(selectedDriver, printQualitySpinner, printerRecentOptions,
						mixedArgs);
				populateSpinner(selectedDriver, duplexSpinner, printerRecentOptions, mixedArgs);
			}

			// if content was changed, reload the preview
			if (localPrinter && reloadPreviewIsNeeded) {

				// reset default values for Picture Size
				resetPictureSize();

				updatePageRangeUi(isPhotoContent, printOptions);

				// reset the selected option for picture size
				if (oldContentType != contentType && isPhotoContent) {

					selectPictureSizeOption(printerRecentOptions);
				}

				if (!TextUtils.isEmpty(contentPath)) {

					startPreview(true);
				}
			}
		}
	}


	/**
	 * initiate choice spinner
	 *
	 * @param spinnerId
	 */
	private void setupSpinnerOption(int spinnerId) {

		Spinner spinner;
		ArrayAdapter adapter = null;
		int labelId = View.NO_ID;

		Context mainActivity = getMainActivity();

		switch (spinnerId) {
		case R.id.page_size_spinner:
			// page size option
			spinner = (pageSizeSpinner = (Spinner) rootView.findViewById(spinnerId));
			// All choice adapters share the same placeholder instance, which populateSpinner may
			// append as a fallback.
			adapter = (pageSizeAdapter = new ChoiceAdapter(mainActivity,
					android.R.layout.simple_spinner_item, placeholderChoice));
			labelId = R.string.label_page_size;

			break;

		case R.id.duplex_spinner:
			spinner = (duplexSpinner = (Spinner) rootView.findViewById(spinnerId));
			adapter = (duplexAdapter = new ChoiceAdapter(mainActivity,
					android.R.layout.simple_spinner_item, placeholderChoice));
			labelId = R.string.label_duplex;
			break;

		case R.id.margin_spinner:
			// margins
			spinner = (marginSpinner = (Spinner) rootView.findViewById(spinnerId));
			adapter = new ArrayAdapter<>(mainActivity,
					R.layout.simple_spinner_item);
			addArrayItems(adapter, R.array.margin_arr);
			labelId = R.string.label_margin;

			break;

		case R.id.picture_size_spinner:
			// picture size
			spinner = (pictureSizeSpinner = (Spinner) rootView.findViewById(spinnerId));
			adapter = new ArrayAdapter<>(mainActivity,
					R.layout.simple_spinner_item);
			addArrayItems(adapter, R.array.picture_size_arr);
			labelId = R.string.label_picture_size;
			break;

		case R.id.paper_source_spinner:
			spinner = (paperSourceSpinner = (Spinner) rootView.findViewById(spinnerId));
			adapter = (paperSourceAdapter = new ChoiceAdapter(mainActivity,
					android.R.layout.simple_spinner_item, placeholderChoice));
			labelId = R.string.label_paper_source;
			break;

		case R.id.media_type_spinner:
			spinner = (mediaTypeSpinner = (Spinner) rootView.findViewById(spinnerId));
			adapter = (mediaTypeAdapter = new ChoiceAdapter(mainActivity,
					android.R.layout.simple_spinner_item, placeholderChoice));
			labelId = R.string.label_media_type;
			break;

		case R.id.color_mode_spinner:
			spinner = (colorModeSpinner = (Spinner) rootView.findViewById(spinnerId));
			adapter = (colorModeAdapter = new ChoiceAdapter(mainActivity,
					android.R.layout.simple_spinner_item, placeholderChoice));
			labelId = R.string.label_color_mode;
			break;

		case R.id.print_quality_spinner:
			spinner = (printQualitySpinner = (Spinner) rootView.findViewById(spinnerId));
			adapter = (printQualityAdapter = new ChoiceAdapter(mainActivity,
					android.R.layout.simple_spinner_item, placeholderChoice));
			labelId = R.string.label_print_quality;
			break;

		default:
			return;
		}

		spinner.setAdapter(adapter);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setEnabled(!adapter.isEmpty());
		spinner.setOnTouchListener(spinnerTouchListener);

		// Colons are stripped from the label for the dialog title, e.g. "Page size:" becomes "Page
		// size".
		spinner.setPrompt(mainActivity.getString(labelId).replace(":", ""));
	}


	/**
	 * send current settings and print
	 *
	 * @see PrintTask
	 */
	final void printDocument() {

		OnlineDriver driver = printingManager.getSelectedPrinterDevice();

		// check we have selected printer and content to print
		MainActivity mainActivity = getMainActivity();
		if (driver != null && contentPath != null) {

			// raw printers are not printed from here
			if (driver.getMode() != PrintMode.RAW) {

				PrinterBinding binding = new PrinterBinding();
				binding.driver = driver;
				binding.key = contentPath;

				PrintJob job = driver.getDriverInfo();
				// A driver whose job reports not ready is printed without the network check. All
				// others go through printOrPrompt.
				if (job != null && !job.isReady()) {

					printWithBinding(binding);

				} else {

					// check the network before printing
					printOrPrompt(mainActivity, binding);
				}
			}

		} else {

			// no printer or no content
			mainActivity.showMessageResource(R.string.msg_err_no_printer_or_content,
					Toast.LENGTH_SHORT);
		}
	}


	/* ==================================================================================================
	 *
	 * override methods for this preview class
	 *
	 * ==================================================================================================
	 */


	protected Bitmap renderPage(String path, int pageWidth, int pageHeight) {

		Bitmap result = null;

		if (!TextUtils.isEmpty(path)) {

			try {

				Size imageSize = new Size(pageWidth, pageHeight);

				int rotationDegree = 0;
				// Photo content is rotated 90 degrees when the toggle shows landscape. Documents
				// are never rotated here.
				if (isPhotoContent && orientationToggle != null && orientationToggle.isOn() == false) {
					rotationDegree = 90;
				}

				// Any decode error is printed and yields null, which the caller treats as a failed
				// page.
				result = ImageUtils.decodeBitmapWithRotation(path, imageSize, rotationDegree);

			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		return result;
	}


	@Override
	public Object getItem(int position) {

		// implementation for ThumbnailSource
		Object result;
		try {

			result = previewPages.get(position);

		} catch (Exception e) {

			result = null;
		}

		return result;
	}


	@Override
	public void onCancelled() {

		if (rootView != null) {

			setupData(false);
		}
	}


	@Override
	public void onPrinterSelected(OnlineDriver selectedPrinter) {

		// default for Printer Select Listener
		if (rootView != null) {

			setupData(true);
		}
	}


	@Override
	public void setLoading(boolean value) {
		// intentionally empty
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean selected = false;

		// Menu items go to the printer dialog only while loading.
		if (isLoading()) {

			selected = printerDialog.onContextItemSelected(item);
		}

		return selected;
	}


	// ================= stop and resume
	@Override
	public void stop() {

		super.stop();

		if (printerDialog != null && printerDialog.isShowing()) {

			printerDialog.onAfterShow();
		}
	}


	@Override
	public void resume() {

		super.resume();

		if (printerDialog != null && printerDialog.isShowing()) {

			printerDialog.onBeforeShow();
		}
	}

	// ====================== ThumbnailSource

	@Override
	public boolean isLoaded(int position) {

		boolean isLoaded = false;
		if (previewPages != null) {

			PreviewPage pp = previewPages.get(position);
			if (pp != null) {

				isLoaded = true;
			}
		}
		return isLoaded;
	}


	@Override
	public void pause() {

		super.pause();

		// cancel a running print preview
		if (previewCancelTask != null) {

			try {

				boolean cancelOK = printingManager.cancelPrintPreview(cancelJobId, true);
				if (cancelOK) {

					LogUtil.logDebug(LOG_TAG, "Cancel print preview is successful.");

				}

			} catch (Exception e) {

				// ignore all exceptions from printing manager
			}
			previewCancelTask = null;
		}

		if (workerThread != null) {

			// end worker thread
			workerHandler.getLooper().quit();

			workerHandler = null;
			workerThread = null;
		}

		// After pause the main-thread handler is gone, so it must not be used until recreated.
		uiHandler = null;
	}


	@Override
	public void releaseItem(int position) {

		// nothing to do
	}


	@Override
	public ThumbnailStatus getStatus(int position) {

		ThumbnailStatus status;
		if (previewPages == null) {

			status = null;

		} else {

			PreviewPage pp = previewPages.get(position);
			status = (pp == null) ? null : pp.loadState;
		}

		return status;
	}


	@Override
	public void stopLoading() {

		super.stopLoading();

		copiesEditor.setFocusable(false);
	}


	/**
	 * start preview process to render new preview pages
	 *
	 * @param isNewContent
	 *            false to update the labels and reset the page range and picture size first
	 */
	public void startPreview(boolean isNewContent) {

		if (!isNewContent) {

			// update the labels and reset the page range and picture size
			updateContentLabels();
			updatePageRangeUi(isPhotoContent, printOptions);
			resetPictureSize();
		}

		// Any running render is cancelled before a new one starts, so only the latest options
		// produce pages.
		if (previewRenderTask != null) {

			// cancel current preview render task
			previewRenderTask.cancelPreview();
			previewRenderTask = null;
		}

		OnlineDriver driver = printingManager.getSelectedPrinterDevice();
		if (driver == null) {

			// no printer selected; so do nothing
			printerName = null;

		} else if (!driver.isRaw()) {

			// build the options and generate the preview
			PrintOptions options =  buildPrintOptions(driver, isPhotoContent);
			// Options are null when a watermark or page range was rejected. In that case no task
			// is started and nothing is tracked.
			if (options != null) {

				PrinterBinding binding = new PrinterBinding();
				binding.driver = driver;
				binding.key = contentPath;
				binding.options = options;

				// now start processing
				previewRenderTask = new PreviewTask(this);
				runTask(previewRenderTask, binding);
				Analytics.trackPreviewChoice(getMainActivity(), isNewContent);
			}
		}
	}


	@Override
	public void onItemLoaded(int position) {

		runOnUiThread2(new NotifyRunnable(this));
	}


	@Override
	public void refresh() {

		if (rootView == null) {

			LogUtil.logError(LOG_TAG, "main view is null");

		} else {

			rootView.post(new SetupRunnable(this));
		}
	}


	@Override
	public void onItemReleased(int pmPageIndex) {

		// compulsory for ThumbnailSource
	}


	@Override
	public void onItemLoading(int pmPageIndex) {

		// Thumbnail size: 250 x 150 by default, 150 x 150 on normal screens and 250 x 250 on large
		// screens.
		int width = 250;
		int height = 150;

		if (previewPages != null && pmPageIndex >= 0 && pmPageIndex < previewPages.size()) {

			PreviewPage pp = previewPages.get(pmPageIndex);
			// Pages already loaded are skipped. A page is marked PROCESSING before rendering, and
			// a null bitmap marks it LOAD_FAIL after releasing its data.
			if (pp != null && pp.loadState != ThumbnailStatus.LOAD_OK) {

				if (!DisplayUtils.isLargeScreen()) {

					width = 150;

				} else {

					height = 250;
				}

				pp.loadState = ThumbnailStatus.PROCESSING;
				Bitmap previewItem = renderPage(pp.path, width, height);
				if (previewItem == null) {

					pp.clear();
					pp.loadState = ThumbnailStatus.LOAD_FAIL;

				} else {

					pp.bitmap = previewItem;
					pp.loadState = ThumbnailStatus.LOAD_OK;

					onItemLoaded(pmPageIndex);
				}
			}
		}
	}

	@Override
	public int getCount() {

		int result;
		try {

			result = previewPages.size();

		} catch (Exception e) {

			result = 0;
		}

		return result;
	}


	@Override
	public int getFirstVisiblePosition() {
		int result = pageGallery.getFirstVisiblePosition();

		// dont' permit index values below zero
		if (result < 0) {

			result = 0;
		}

		return result;
	}


	@Override
	public int getLastVisiblePosition() {
		int result = pageGallery.getLastVisiblePosition();

		// dont' permit index values below zero
		if (result < 0) {

			result = 0;
		}

		return result;
	}


	@Override
	public void startLoading(int position) {

		super.startLoading(position);
		LogUtil.logDebug(LOG_TAG, "Preview - onSelectedTab");

		showPrinterHint = true;

		refresh();
	}


	// ====================== OnClickListener
	@Override
	public synchronized void onClick(View view) {

		switch (view.getId()) {

		case R.id.preview_btn:

			startPreview(true);
			break;

		case R.id.print_btn:

			printDocument();
			break;

		case R.id.printer_txt:

			if (printingManager != null) {

				OnlineDriver selectedDriver = printingManager.getSelectedPrinterDevice();
				if (selectedDriver != null) {

					// show the dialog for the selected printer
					ReselectPrinterDialog reselectDialog = new ReselectPrinterDialog(getActivity(),
							selectedDriver);
					reselectDialog.setSelectDialog(printerDialog);
					reselectDialog.show();

				} else {

					// show the printer dialog
					printerDialog.show();
				}
			}
			break;

		case R.id.file_name_txt:

			MainActivity mainActivity = getMainActivity();
			if (mainActivity != null) {

				// With content chosen, the click calls onReopenContent on showPrinterSelection's
				// result. With no content and no path, it opens the content tab instead.
				if (contentType != ContentType2.NONE) {

					mainActivity.showPrinterSelection().onReopenContent();

				} else if (TextUtils.isEmpty(contentPath)) {

					mainActivity.selectContentTab(false);
				}
			}
			break;

		case R.id.tv_remove_watermark: {
			// The store reports the purchase to billingListener, which refreshes the preview.
			StoreActivity.showUpgradeDialog(getContext(), billingListener, contentType);
			break;
		}

		default:
			// ignore click actions from unknown UI elements
		}
	}

	// end of preview screen


	/**
	 * called when the pack that unlocks the current content was purchased: the watermark goes,
	 * so the hint is hidden and the preview rendered again
	 */
	void onPackagePurchased() {

		if (removeWatermarkText != null) {

			removeWatermarkText.setVisibility(View.GONE);
		}

		OnlineDriver driver = printingManager.getSelectedPrinterDevice();
		if (driver != null && driver.getMode() == PrintMode.LOCAL && !TextUtils.isEmpty(contentPath)) {

			startPreview(true);
		}
	}


	/**
	 * set object from data intent
	 *
	 * @param intentData
	 */
	public void setIntentData(IntentData intentData) {
		this.intentData = intentData;
	}


	/**
	 * set on preview listener
	 *
	 * @param listener
	 */
	public void setOnPreviewListener(JobListener listener) {

		this.previewListener = listener;
	}


	@Override
	public void update(Observable observable, Object data) {

		StatusObservable state = (StatusObservable) observable;
		// Only printer-alive updates are handled. Nothing changes unless verifyLicense reports the
		// preview tab.
		if (state != null) {

			switch (state.getState()) {

			case UPDATED_PRINTER_ALIVE:
				// printer online status was updated
				MainActivity mainActivity = getMainActivity();
				synchronized (mainActivity) {

					// only handled while the preview tab is shown
					if (TabType.TAB_PRINT_PREVIEW != mainActivity.verifyLicense()) {

						break;
					}
				}

				OnlineDriver printer = (OnlineDriver) data;
				// Unconfirmed printers are ignored. The label is updated on the UI thread because
				// observers can be notified from other threads.
				if (printer != null && printer.isConfirmed()) {

					LogUtil.logDebug(LOG_TAG, "updated printer alive: " + printer.getPrinterName() + " --> " + printer.isActive());

					runOnUiThread2(new PrinterNameUpdater(this, printer));
				}
				break;

			default:
				break;
			}
		}
	}

}
