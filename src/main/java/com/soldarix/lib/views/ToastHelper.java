/*
 * Shows toasts through one shared instance that holds a single Toast with a custom layout. The
 * static show overloads resolve resource ids to strings and default to the short duration. All of
 * them go through that instance, so each new message replaces the text and duration on the same
 * toast. cancelCurrent cancels the toast and drops the instance, so the next show builds a new
 * one.
 */
package com.soldarix.lib.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.soldarix.lib.IdRes;
import com.soldarix.lib.LayoutRes;

/**
 * Easy for showing a toast message.
 *
 */
public class ToastHelper{

    /** Duration option, consistent with Toast */
    public static final int DURATION_SHORT=Toast.LENGTH_SHORT;
	/**
	 * Long duration option, see {@link Toast#LENGTH_LONG}.
	 */
    public static final int DURATION_LONG=Toast.LENGTH_LONG;
	
	private Toast toast;
	private TextView messageView;
	/**
	 * Created lazily by the first static show and cleared only by cancelCurrent.
	 */
	private static ToastHelper instance;

	public static void show(Context context,int resId){
		// The caller's context resolves the string before it reaches the shared instance.
		show(context, context.getString(resId));
	}
	public static void show(Context context,int resId,int duration){
		show(context, context.getString(resId),duration);
	}
	public static void show(Context context,String msg){
		show(context, msg, DURATION_SHORT);
	}
	public static void show(Context context,String msg, int duration){
		// Built with the first caller's application context; later contexts are ignored until
		// cancelCurrent clears the instance.
		if (instance == null){
			instance = new ToastHelper(context.getApplicationContext());
		}
		instance.showMessage(msg, duration);
	}
	public static void cancelCurrent(){
		if (instance != null){
			instance.cancel();
			instance = null;
		}
	}
	public ToastHelper(Context context){
		toast = new Toast(context);
		// The layout is inflated with no parent. toast_mini must contain toast_message, or setText
		// below fails on a null view.
		View v = LayoutInflater.from(context).inflate(LayoutRes.toast_mini, null);
		messageView = (TextView) v.findViewById(IdRes.toast_message);
		messageView.setText("");
		toast.setView(v);
	}
	/**
	 * See {@link Toast#show()}.
	 */
	public void show(){
		toast.show();
	}

	/**
	 * See {@link Toast#setDuration(int)}.
	 */
	public void setDuration(int duration){
		toast.setDuration(duration);
	}
	public void setMessage(String msg){
		messageView.setText(msg);
	}
	public void showMessage(String msg,int duration){
		setDuration(duration);
		setMessage(msg);
		toast.show();
	}
	public void cancel(){
		toast.cancel();
	}
	/**
	 * Unlike the two-argument form, this keeps whatever duration the last call set.
	 */
	public void showMessage(String msg) {
		setMessage(msg);
		toast.show();
	}

}
