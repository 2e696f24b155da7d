/*
 * Callback contract that receives the DialogPlus instance in onDismiss.
 */
package obdano.view.dialogplus;

public interface OnDismissListener {
    public abstract void onDismiss(DialogPlus dialog);
}
