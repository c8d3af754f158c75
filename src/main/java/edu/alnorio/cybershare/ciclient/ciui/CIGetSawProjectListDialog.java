/*
 * Declares a dialog type whose action handler does nothing, so any events sent to it are ignored.
 */
package edu.alnorio.cybershare.ciclient.ciui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;

public class CIGetSawProjectListDialog extends JDialog
                            implements ActionListener
{

    @Override
    public void
    actionPerformed(ActionEvent arg0)
    {
    }
}
