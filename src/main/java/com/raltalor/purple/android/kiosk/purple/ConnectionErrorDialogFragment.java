/*
 * Shows a fixed connection-error alert: a themed AlertDialog with a title, an
 * unknown-download-error message and one OK button, built when the fragment's dialog is requested.
 */
package com.raltalor.purple.android.kiosk.purple;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.raltalor.purple.android.app.purple.StringResources;
import com.raltalor.purple.android.app.purple.StyleResources;

public class ConnectionErrorDialogFragment extends InjectableFragment {

  public static final String TAG = ConnectionErrorDialogFragment.class.getSimpleName();

  public static ConnectionErrorDialogFragment newInstance() {
    return new ConnectionErrorDialogFragment();
  }

  @Override
  @SuppressWarnings("MethodDoesntCallSuperMethod")
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), StyleResources.AlertDialogFragmentTheme);
    builder.setTitle(StringResources.hint);
    builder.setMessage(StringResources.dialog_download_unknown_error_message);
    // With a null listener, OK only dismisses the dialog.
    builder.setPositiveButton(StringResources.ok, null);
    return builder.create();
  }

  /**
   * Nothing needs injecting, because the dialog reads only the StringResources and StyleResources
   * values.
   */
  @Override
  protected void inject(KioskComponent component) {
    // empty
  }
}
