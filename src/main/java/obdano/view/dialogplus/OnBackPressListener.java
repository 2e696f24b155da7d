/*
 * Callback contract that receives the DialogPlus instance in onBackPressed.
 */
package obdano.view.dialogplus;

public interface OnBackPressListener {
    public abstract void onBackPressed(DialogPlus dialog);
}
