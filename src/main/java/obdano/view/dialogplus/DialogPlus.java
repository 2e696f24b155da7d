package obdano.view.dialogplus;

/**
 * Only a parameter type of the listener interfaces here.
 */
public class DialogPlus {
}
