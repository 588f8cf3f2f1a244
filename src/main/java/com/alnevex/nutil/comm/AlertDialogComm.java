/*
 * Lazily created singleton whose getDialog builds a new AlertDialog for the given activity on each
 * call, without showing it.
 */
package com.alnevex.nutil.comm;

import android.app.Activity;
import android.app.AlertDialog;

public class AlertDialogComm {
	private static AlertDialogComm instance;
	public static AlertDialogComm getInstance(){
		if (instance==null) {
			instance=new AlertDialogComm();
		}
		return instance;
	}
	public AlertDialog getDialog(Activity ower){
		
		AlertDialog dialog = new AlertDialog.Builder(ower).create();
		return dialog;
		
	}

	
}
