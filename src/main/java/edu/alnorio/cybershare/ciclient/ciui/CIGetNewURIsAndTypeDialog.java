package edu.alnorio.cybershare.ciclient.ciui;

import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CINodeEntry;
import edu.alnorio.cybershare.ciclient.CIReturnObject;
import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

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
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * <p>
 * Dialog shown right before a file upload so the user can configure the files to upload.
 * On the left it shows the server prefix, which cannot be edited. In the middle is a textbox where
 * the user can edit the name of each file prior to uploading.
 * On the right is a drop down combo box for the user to choose the file type.
 * </p>
 */
public class CIGetNewURIsAndTypeDialog extends JDialog
                        implements ActionListener 
{
	/**
	 * dialog variable
	 */
    static private CIGetNewURIsAndTypeDialog gDialog;
    
    /**
     * Server URL, ending with a slash.
     */
    static private String gServerPrefix;

    /**
     * Return double string array, 
     * First string index specify a file. 
     * Second string index 0 contain file URI, index 1 contain file type of that file.
     */
    static private String[][] gReturnValue;
    
    /**
     * Original paths of the files selected by the user.
     */
    static private String[] gOldURIs;
    
    /**
     * Current upper level folder of the URI.
     */
    static private String gProjectName;
    /**
     * Index into CIKnownServerTable for the target server. It is static so actionPerformed can
     * build a CIClient for it after the static showDialog has opened the dialog.
     */
    static private int gServerId;
    
    /* CIResourceTypeList */
    private static ArrayList<CINodeEntry> gTypeList;
    /**
     * One combo box per file. Index i lines up with gOldURIs[i] and gNewURIs[i].
     */
    JComboBox[] gOptionList;
    
    /**
     * Setup files, set new file URI and resource type for each file.
     * 
     * @param aParentComponent - parent component that is necessary to determine which frame
     *        owns the dialog.
     * @param aCenterComponent - the dialog that is rendered at the aCenterComponent 
     * @param aServerId - server Id of the this File Sharing Project, same as in KnowServerEntry
     * @param aProjectName - the upper level folder that we are looking at
     * @param selectedFilesOldPaths - original file path names
     * @return String[] two dimentional array. The first index represent a new filename. Second index 0 specify
     * 				the file URI. Second's index 1 specify the file type of that file.
     */
    public static String[][] showDialog(Component aParentComponent,
    								Component aCenterComponent,
    								int aServerId,
                                    String aProjectName,
                                    String[] selectedFilesOldPaths)
    {
        // Clear the results of any earlier call. If the user closes the window without pressing OK
        // or Cancel, actionPerformed never runs and the caller gets null.
        gReturnValue = null;
        gServerPrefix = null;
        gOldURIs = null;
        gServerId = aServerId;
        CIKnownServerTable serverTable = CIKnownServerTable.getInstance();
        gServerPrefix = serverTable.ciGetServerURL(aServerId);
        if (!gServerPrefix.endsWith("/")) {
            gServerPrefix = gServerPrefix + "/";
        }
        // Every row offers the same type options, in the order of the server profile.
        gTypeList = serverTable.ciGetServerProfile(aServerId).gTypeOptions;
        gProjectName = aProjectName;
        gOldURIs = selectedFilesOldPaths;
        String dialogTitle = "Setup new URIs for files on " + serverTable.ciGetServerURL(aServerId);
        String dialogAction = "Set new uri and resource type for each file:";
        Frame parentFrame = JOptionPane.getFrameForComponent(aParentComponent);
        gDialog = new CIGetNewURIsAndTypeDialog(parentFrame, aCenterComponent, dialogTitle);
        // The dialog is modal, so this call blocks until actionPerformed hides it. By then
        // gReturnValue has been filled in or set to null.
        gDialog.setVisible(true);
        return gReturnValue;
    }

    /**
     * Constructor of this Dialog
     * 
     * @param aParentFrame - Parent frame
     * @param aCenterComponent - the dialog that is rendered at the aCenterComponent 
     * @param aDialogTitle - Title
     */
    private
    CIGetNewURIsAndTypeDialog(Frame aParentFrame, Component aCenterComponent, String aDialogTitle)
    {
        // The true flag makes the dialog modal, which showDialog relies on.
        super (aParentFrame, aDialogTitle, true);

        JPanel basePanel = new JPanel();
        basePanel.setLayout(new BoxLayout(basePanel, BoxLayout.PAGE_AXIS));
        basePanel.add(Box.createVerticalGlue());
        JLabel header = new JLabel("CONFIGURE NEW FILES ");
        
        JPanel dialogLabelPanel = new JPanel();
        dialogLabelPanel.setLayout(new BoxLayout(dialogLabelPanel, BoxLayout.LINE_AXIS));
        dialogLabelPanel.add(Box.createHorizontalGlue());
        JLabel oldURILabel = new JLabel("OLD URI");
        oldURILabel.setPreferredSize(new Dimension(330, 20));
        oldURILabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        JLabel newURILabel = new JLabel("NEW URI");
        newURILabel.setPreferredSize(new Dimension(370, 20));
        newURILabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        JLabel typeLabel = new JLabel("TYPE");
        typeLabel.setPreferredSize(new Dimension(60, 20));
        typeLabel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        dialogLabelPanel.add(newURILabel);
        dialogLabelPanel.add(Box.createRigidArea(new Dimension(10,0)));
        dialogLabelPanel.add(typeLabel);
        basePanel.add(dialogLabelPanel);
        
        JScrollPane scroller = new JScrollPane(basePanel);
        // All per-file arrays are sized by gOldURIs.length, and row i in each array belongs to
        // file i.
        JTextField[] oldName = new JTextField[gOldURIs.length];
        JPanel[] newPanel = new JPanel[gOldURIs.length];
        
        gNewURIs = new JTextField[gOldURIs.length];
        
        /**
         * Combo box to choose the data type.
         */
        gOptionList = new JComboBox[gOldURIs.length];
        
        for (int i = 0; i < gOldURIs.length; i++){
            basePanel.add(Box.createRigidArea(new Dimension(0,10)));
            newPanel[i] = new JPanel();
            newPanel[i].setLayout(new BoxLayout(newPanel[i], BoxLayout.LINE_AXIS));
            newPanel[i].add(Box.createHorizontalGlue());
            
            // This field is display only and its text is never read back.
            oldName[i] = new JTextField (gServerPrefix);
            oldName[i].setEditable(false);
            oldName[i].setPreferredSize(new Dimension(220, 20));
            oldName[i].setAlignmentX(Component.RIGHT_ALIGNMENT);
            oldName[i].setToolTipText("Notice that this string will change based on server rules");
            
            /**
             * Field showing the server prefix, not editable.
             */
            newPanel[i].add(oldName[i]);
            
            String str = "";
            
            if (gOldURIs.length > 0) {
                // The default new name is the last path segment, for example "/home/u/data.csv"
                // gives "data.csv". split drops trailing empty strings, so "a/b/" gives "b".
                String[] strarr = gOldURIs[i].split("/");
                str = strarr[strarr.length - 1];
            }
            
            gNewURIs[i] = new JTextField(str);
            gNewURIs[i].setPreferredSize(new Dimension(150, 20));
            gNewURIs[i].setAlignmentX(Component.RIGHT_ALIGNMENT);
            newPanel[i].add(gNewURIs[i]);
            
            newPanel[i].add(Box.createRigidArea(new Dimension(10,0)));
            // The type names are rebuilt for each row. Each combo box starts with the first
            // profile type selected.
            String[] typeList = new String[gTypeList.size()];

            int k=0;
            for(CINodeEntry type : gTypeList) {
                typeList[k++] = type.gNodeType;
            }
            
            gOptionList[i] = new JComboBox(typeList);
            gOptionList[i].setPreferredSize(new Dimension(60, 20));
            gOptionList[i].setAlignmentX(Component.RIGHT_ALIGNMENT);
            newPanel[i].add(gOptionList[i]);
            basePanel.add(newPanel[i]);
        }

        basePanel.add(Box.createRigidArea(new Dimension(0,30)));
        JButton cancelButton = new JButton ("Cancel");
        // No action command is set here, so the command is the button text "Cancel". That falls
        // through to the non-OK branch in actionPerformed.
        cancelButton.addActionListener(this);

        JButton okButton = new JButton ("OK");
        okButton.setActionCommand("OK");
        okButton.addActionListener(this);
        // Pressing Enter in the dialog triggers OK.
        getRootPane().setDefaultButton (okButton);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(okButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10,0)));
        buttonPanel.add(cancelButton);

        Container c = getContentPane();
        c.add(header, BorderLayout.PAGE_START);
        c.add(scroller, BorderLayout.CENTER);
        c.add(buttonPanel, BorderLayout.PAGE_END);
        // The preferred size is fixed, so a long file list scrolls inside the scroll pane instead
        // of growing the dialog.
        c.setPreferredSize(new Dimension(810,200));
        pack();
        setLocationRelativeTo(aCenterComponent);
    }

    /**
     * Method to disappear the dialog and send data back
     */
    @Override
    public void actionPerformed(ActionEvent arg0) {
        CIKnownServerTable serverTable = CIKnownServerTable.getInstance();
        
        if ("OK".equals(arg0.getActionCommand())) {
            // Row i holds the server-assigned URL at [i][0] and the chosen type name at [i][1].
            gReturnValue = new String[gOldURIs.length][gOldURIs.length + 1];
            for (int i = 0; i < gOldURIs.length; i++) {
                try
                {
                    // A new client is made for each file. If it has no session, the user is asked
                    // for credentials, and the stored username and password are then used to
                    // authenticate.
                    CIClient client = new CIClient(gServerId);
                    if (client.ciGetAuthSession() == null) {
                        CIGetUP.showDialog(null, gServerId);
                        client.ciAuthenticateSession(
                                        serverTable.ciGetServerUsername(gServerId),
                                        serverTable.ciGetServerPassword(gServerId));
                    }
    
                    CIReturnObject response;
                    System.out.println("the string was " + gNewURIs[i].getText());
                    // The server builds the final path from the typed name and the selected type.
                    // The result can differ from what the user typed.
                    response = CIGet.ciGetNewResourcePath(client, gNewURIs[i].getText(), gOptionList[i].getSelectedItem().toString());
                    // Status "0" means success. Any other status, or any exception, sets the whole
                    // result to null, so the caller treats the upload setup as failed.
                    if (response.gStatus.equals("0")) {
                        gReturnValue[i][0] = response.gFileURL;
                        
                        System.out.println(gOptionList[i].getSelectedItem().toString());
                        
                        gReturnValue[i][1] = gOptionList[i].getSelectedItem().toString();
                    } else {
                        System.out.println("Error: unable to determine new path: " + response.gMessage);
                        gReturnValue = null;
                    }
                }
                catch (Exception ex) {
                    System.out.println("Error: Could not establish connection with server: " + serverTable.ciGetServerURL(gServerId));
                    gReturnValue = null;
                }
            }
        }
        else {
            gReturnValue = null;
        }
        // Hiding the modal dialog returns control to showDialog, which then returns gReturnValue.
        gDialog.setVisible(false);
    }
    
    /**
     * Editable new-name fields, indexed like gOldURIs.
     */
    private JTextField[] gNewURIs;
}
