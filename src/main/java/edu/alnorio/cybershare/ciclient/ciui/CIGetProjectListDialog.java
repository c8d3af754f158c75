package edu.alnorio.cybershare.ciclient.ciui;

import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CINodeEntry;
import edu.alnorio.cybershare.ciclient.CIReturnObject;
import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * <p>
 * Select one project from a list of project items
 * </p>
 */
public class CIGetProjectListDialog extends JDialog
                        implements ActionListener 
{
    /**
     * These fields are static so the static showDialog can read the result once the modal dialog
     * is hidden. Only one such dialog is expected at a time.
     */
    static private CIGetProjectListDialog gDialog;
    private JList gProjContents;
    private DefaultListModel gProjModel;
    private CIClient gCurrentClient;
    /**
     * Title of the chosen project. It stays null on Cancel, on window close, or when Select is
     * pressed with nothing selected.
     */
    static private String gReturnValue;
    
    /**
     * The main function for Call Dialog.
     *  
     * @param aParentComponent - parent component that is necessary to determine which frame owns the dialog.
     * @param aCenterComponent - component the dialog is centered on.
     * @param aClient - CIClient for current dialog.
     * @return Title of the selected project, or null if none was selected.
     */
    public static String showDialog(Component aParentComponent,
                                    Component aCenterComponent,
                                    CIClient aClient)
    {
        String dialogAction = "Select One:";
        String dialogTitle = "Projects on Server" + aClient.ciGetServerURL();
        // Reset first so a selection from an earlier call is not returned.
        gReturnValue = null;
        // The project list is fetched before any UI is built. If the status is not "0", no dialog
        // is shown and null is returned.
        CIReturnObject response = CIGet.ciGetProjectList(aClient);
        
        if (response.gStatus.equals("0")){
            ArrayList<CINodeEntry> projectList = response.gProjects;
            Frame parentFrame = JOptionPane.getFrameForComponent(aParentComponent);	
            gDialog = new CIGetProjectListDialog(parentFrame, aCenterComponent, dialogAction, dialogTitle, projectList, aClient);
            // This call blocks until actionPerformed hides the modal dialog.
            gDialog.setVisible(true);
            gDialog.dispose();
            return gReturnValue;
        }
        return null;
    }

    /**
     * Generate a dialog window with Select and Cancel buttons and a list of projects.
     * 
     * @param aParentFrame - Parent frame.
     * @param aCenterComponent - Component the dialog is centered on.
     * @param aDialogAction - Action.
     * @param aDialogTitle - Title.
     * @param aProjectList - Input all project names.
     * @param aClient - Current client.
     */
    
    private
    CIGetProjectListDialog(Frame aParentFrame,
                           Component aCenterComponent,
                           String aDialogAction,
                           String aDialogTitle,
                           ArrayList<CINodeEntry> aProjectList,
                           CIClient aClient)
    {
        super (aParentFrame, aDialogTitle, true);
        gCurrentClient = aClient;
        
        JButton cancelButton = new JButton ("Cancel");
        cancelButton.addActionListener(this);

        JButton okButton = new JButton ("Select");
        // actionPerformed matches on this command. The Cancel button keeps its text as its
        // command, so it only hides the dialog.
        okButton.setActionCommand("Select");
        okButton.addActionListener(this);
        getRootPane().setDefaultButton (okButton);
        
        //Create and populate the list.
        gProjModel = new DefaultListModel();
        gProjContents = new JList(gProjModel);
        int count = 0;
        for (CINodeEntry project : aProjectList)
        {
            // The list holds titles only, in the same order as aProjectList, so the title is all
            // the caller gets back.
            gProjModel.add(count++, project.gNodeTitle);
        }
        
        gProjContents.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // HORIZONTAL_WRAP together with a visible row count of -1 puts as many titles on each row
        // as the width allows.
        gProjContents.setLayoutOrientation(JList.HORIZONTAL_WRAP);
        gProjContents.setVisibleRowCount(-1);
        JScrollPane listScroller = new JScrollPane(gProjContents);
        listScroller.setPreferredSize(new Dimension(250, 80));
        listScroller.setAlignmentX(LEFT_ALIGNMENT);

        //Lay out the label and scroll pane from top to bottom.
        JPanel listPane = new JPanel();
        listPane.setLayout(new BoxLayout(listPane, BoxLayout.PAGE_AXIS));
        JLabel label = new JLabel(aDialogAction);
        label.setLabelFor(gProjContents);
        listPane.add(label);
        listPane.add(Box.createRigidArea(new Dimension(0,5)));
        listPane.add(listScroller);
        listPane.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(cancelButton);

        Container c = getContentPane();
        c.add(listPane, BorderLayout.CENTER);
        c.add(buttonPanel, BorderLayout.PAGE_END);
        c.setPreferredSize(new Dimension(200,300));
        pack();
        setLocationRelativeTo(aCenterComponent);
    }
    
    /**
     * Store the title of the selected project and hide the dialog
     */
    public void
    actionPerformed(ActionEvent arg0)
    {
        if ("Select".equals(arg0.getActionCommand())) {
            // getSelectedValue returns null when nothing is selected, so Select with no selection
            // gives null.
            gReturnValue = (String)gProjContents.getSelectedValue();
        }
        
        gDialog.setVisible(false);
    }    

}
