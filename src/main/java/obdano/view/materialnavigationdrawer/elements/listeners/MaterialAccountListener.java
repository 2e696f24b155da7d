package obdano.view.materialnavigationdrawer.elements.listeners;

import obdano.view.materialnavigationdrawer.elements.MaterialAccount;

/**
 * Drawer callbacks for opening an account and for switching to another account.
 */
public interface MaterialAccountListener {
    void onAccountOpening(MaterialAccount account);

    void onChangeAccount(MaterialAccount newAccount);
}
