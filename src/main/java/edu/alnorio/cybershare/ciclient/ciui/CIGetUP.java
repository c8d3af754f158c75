/*
 * Asks the user for a username and password for one server and writes them into the shared
 * known-server table. showDialog records the server id and owner frame in static fields, clears
 * the result flag, then opens a modal instance and waits inside setVisible until the user answers.
 * actionPerformed reads those static fields: OK copies the typed credentials into the table and
 * sets the flag, while Cancel shows an error message and leaves it false. Because this state is
 * static, a second prompt opened before the first closes would overwrite the first one's server
 * id, frame and flag.
 */
package edu.alnorio.cybershare.ciclient.ciui;

import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * <p>
 * Dialog box to request the user's username/password for a server.  
 * </p>
 */
public class CIGetUP extends JDialog
                        implements ActionListener 
{   
    /**
     * Server whose credentials are being set; actionPerformed uses it as the key when writing to
     * the server table.
     */
    static private int gServerId;
    private JTextField gUserNameTextField;
    private JPasswordField gPasswordField;
    /**
     * Owner for the error message shown on Cancel.
     */
    static private Frame gOuterFrame;

    /**
     * Result of the latest prompt. It is true only after OK; closing the window with its title-bar
     * control runs neither branch of actionPerformed, so it stays false.
     */
    static private boolean 
    gSetup = false;
    
    static private CIGetUP gUpDialog;

    /**
     * Returns only after the modal prompt is hidden or disposed, and the value is whatever
     * actionPerformed left in gSetup.
     */
    public static boolean showDialog(Frame aParentFrame,
                                            int aServerId)
    {   
        // Reset needed because the flag is static and would otherwise still hold true from an
        // earlier successful prompt.
        gSetup = false;
        gServerId = aServerId;
        gOuterFrame = aParentFrame;
        
        CIKnownServerTable serverTable = CIKnownServerTable.getInstance();
        String dialogHeader = "Set Authentication Info for:";
        String dialogLabel  = serverTable.ciGetServerURL(aServerId);
        
        gUpDialog = new CIGetUP(aParentFrame, dialogHeader, dialogLabel);
        gUpDialog.setVisible(true);
        
        return gSetup;
    }

    private CIGetUP(Frame aParentFrame, String aHeader, String aLabel) {
        // The true argument makes the dialog modal, which is what makes setVisible in showDialog
        // block.
        super(aParentFrame, "Set Authentication Info", true);
        
        JLabel centerAlignedHeader = new JLabel (aHeader);
        centerAlignedHeader.setAlignmentX(0.5f);
        
        JLabel centerAlignedLabel = new JLabel (aLabel);
        centerAlignedLabel.setAlignmentX(0.5f);
        
        this.setSize(300,300);

        
        gUserNameTextField = new JTextField(20);
        gUserNameTextField.setToolTipText("Enter the name of the user");
        JLabel uNameLabel = new JLabel("User Name:        ");
        uNameLabel.setLabelFor(gUserNameTextField);
 

        gPasswordField = new JPasswordField(20);
        gPasswordField.setToolTipText("Enter the password for this user");
        JLabel pwdLabel = new JLabel("User Password: ");
        pwdLabel.setLabelFor(gPasswordField);
        
        JPanel userNamePanel = new JPanel ();
        userNamePanel.add(uNameLabel);
        userNamePanel.add(gUserNameTextField);
        
        JPanel passwordPanel = new JPanel ();
        passwordPanel.add(pwdLabel);
        passwordPanel.add(gPasswordField);
        
        JPanel textPane = new JPanel();
        textPane.setLayout(new BoxLayout(textPane, BoxLayout.PAGE_AXIS));
        textPane.add (centerAlignedHeader);
        textPane.add (centerAlignedLabel);
        textPane.add (userNamePanel);
        textPane.add (passwordPanel);
        textPane.setBorder(BorderFactory.createEmptyBorder(4,2,4,2));
    
        JButton okButton = new JButton ("OK");
        okButton.setActionCommand("OK");
        okButton.addActionListener(this);
        
        JButton cancelButton = new JButton ("Cancel");
        cancelButton.setActionCommand("Cancel");
        cancelButton.addActionListener(this);
        
        JPanel buttonPane = new JPanel();
        buttonPane.setBorder(BorderFactory.createEmptyBorder(0,10,10,10));
        
        buttonPane.add(okButton);
        buttonPane.add(Box.createRigidArea(new Dimension(10, 0)));
        buttonPane.add(cancelButton);
        buttonPane.setAlignmentX(0.5f);        
                
        Container c = getContentPane();
        c.add(textPane, BorderLayout.CENTER);
        c.add(buttonPane, BorderLayout.PAGE_END);
        
        pack();
        // Closing through the window frame only disposes the dialog: no action event fires, no
        // message appears and nothing is written to the server table.
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        this.setLocationRelativeTo(aParentFrame);
    }

    public void actionPerformed(ActionEvent arg0) {
        CIKnownServerTable serverTable = CIKnownServerTable.getInstance();
        if ("OK".equals(arg0.getActionCommand())) {
            String username = gUserNameTextField.getText();
            char[] pwd = gPasswordField.getPassword();
            // Values are stored exactly as typed, including empty strings; there is no check that
            // they are valid for the server.
            serverTable.ciSetServerUsername(gServerId, username);
            serverTable.ciSetServerPassword(gServerId, new String(pwd));
            //Clean password array
            Arrays.fill(pwd, '0');
            //Return true if user OK
            gSetup = true;
            
            // Hiding the dialog lets the blocked setVisible call in showDialog return.
            gUpDialog.setVisible(false);
            gUpDialog.dispose();

        }
        else if ("Cancel".equals(arg0.getActionCommand())) {
            // This message is modal too, so the prompt stays open until the user dismisses it.
            JOptionPane.showMessageDialog(gOuterFrame, 
                    "User name and password not changed for server.",
                    "Error Message", JOptionPane.ERROR_MESSAGE);
            gSetup = false;
            gUpDialog.setVisible(false);
            gUpDialog.dispose();
        }
    }
}
