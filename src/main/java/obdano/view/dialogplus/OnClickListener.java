/*
 * Click callback contract that receives both the DialogPlus instance and the clicked View.
 */
package obdano.view.dialogplus;

import android.view.View;

public interface OnClickListener {
    public abstract void onClick(DialogPlus dialog, View view);
}
