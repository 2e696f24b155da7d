package obdano.view.materialnavigationdrawer.elements;

/**
 * Only a parameter type of the listener interfaces here.
 */
public class MaterialAccount {
}
