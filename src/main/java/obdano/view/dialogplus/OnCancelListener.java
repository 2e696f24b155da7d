/*
 * Callback contract that receives the DialogPlus instance in onCancel.
 */
package obdano.view.dialogplus;

public interface OnCancelListener {
    public abstract void onCancel(DialogPlus dialog);
}
