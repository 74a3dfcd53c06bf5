/*
 * Shows a short toast only when no earlier toast from this instance is still attached to a window.
 */
package app.ui

import android.content.Context
import android.widget.Toast

class SingleToast {
  private var toast: Toast? = null

  fun showToast(context: Context, messageResId: Int) {
    if (toast == null || toast?.view?.windowToken == null) {
      toast = Toast.makeText(context, messageResId, Toast.LENGTH_SHORT)
      toast?.show()
    }
  }

}
