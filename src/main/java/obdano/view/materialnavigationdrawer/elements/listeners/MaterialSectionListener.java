package obdano.view.materialnavigationdrawer.elements.listeners;

import obdano.view.materialnavigationdrawer.elements.MaterialSection;

/**
 * Called with the drawer section the user clicked.
 */
public interface MaterialSectionListener {
    void onClick(MaterialSection section);
}
