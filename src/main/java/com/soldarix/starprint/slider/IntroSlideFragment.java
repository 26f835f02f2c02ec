/*
 * One intro page: it shows an asset image chosen by its position and a skip link, or on the last
 * page a start button instead, and it forwards either click to its IntroListener. setup must run
 * before the fragment is created, because onCreate reads the position back from the arguments that
 * setup writes. The listener is kept only in a field and is checked for null before each call.
 */
package com.soldarix.starprint.slider;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldarix.starprint.R;

import java.io.InputStream;
import java.util.Locale;

public class IntroSlideFragment extends Fragment  implements OnClickListener {

	private int            position;
	private ImageView      imageView;
	private Button		   startButton;
	private TextView       skipView;
	private IntroListener  listener;


	/**
	 * Opens and decodes the named asset and returns null if either step throws; the stream is
	 * closed whenever it was opened.
	 */
	private Bitmap loadAsset(String fileName) {
		AssetManager am =getActivity().getAssets();
		InputStream is = null;
		Bitmap loadedImg = null;

		try{
			is = am.open(fileName);
			loadedImg = BitmapFactory.decodeStream(is);

		}catch( Exception er){

		}finally{
			if( is != null ){
				try {
					is.close();
				} catch (Exception e) {
				}
			}    
		}


		return loadedImg;
	}


	/**
	 * Stores the position under the "position" argument key that onCreate reads, so call this
	 * before the fragment is added.
	 */
	public void setup(int pos, IntroListener l) {
		Bundle args = new Bundle();
		args.putInt("position", pos);
		setArguments(args);
		this.listener = l;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_start:

			if (listener != null) {
				listener.onStart2();
			}
			break;

		case R.id.txt_skip:
			if (listener != null) {
				listener.onSkip();
			}
			break;


		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		// Throws if setup was never called, because getArguments then returns null.
		position = args.getInt("position");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// The view is inflated without attaching, because the pager adapter adds this view to its
		// container itself.
		View root = inflater.inflate(R.layout.fragment_slider, container,
				false);

		imageView = (ImageView) root.findViewById(R.id.iv_image);


		skipView = (TextView)root.findViewById(R.id.txt_skip);
		skipView.setOnClickListener(this);
		skipView.setVisibility(View.VISIBLE);


		startButton = (Button)root.findViewById(R.id.btn_start);
		startButton.setVisibility(View.GONE);


		// Images alternate by position: 0 gives b1.jpg, 1 gives b2.jpg, and 2 gives b1.jpg again.
		String name = String.format(Locale.US, "b%d.jpg", (position % 2) + 1);
		imageView.setImageBitmap(loadAsset(name));

		// Only the last page, for example position 1 when PAGE_COUNT is 2, swaps skip for the
		// start button and listens to it.
		if((position + 1) == IntroDialog.PAGE_COUNT) {
			startButton.setVisibility(View.VISIBLE);
			skipView.setVisibility(View.GONE);
			startButton.setOnClickListener(this);
		}

		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
