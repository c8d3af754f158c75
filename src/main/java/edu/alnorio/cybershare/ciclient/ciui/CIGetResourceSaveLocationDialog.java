package edu.alnorio.cybershare.ciclient.ciui;

import edu.alnorio.cybershare.ciclient.CIGet;
import edu.alnorio.cybershare.ciclient.CIReturnObject;
import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.awt.Component;
import java.awt.Frame;
import java.net.MalformedURLException;

import javax.swing.JOptionPane;

import org.apache.xmlrpc.XmlRpcException;

/**
 * This class is not a window itself. It is a static helper built on JOptionPane prompts.
 */
public class CIGetResourceSaveLocationDialog
{
    /**
     * URL of the selected server project
     */
    static private String gProjectURL = null;
    
    /**
     * This dialog
     */
    private static CIGetResourceSaveLocationDialog gDialog;
    
    /**
     * Throw up a dialog asking the user to select the location where
     * resource(s) will be saved.
     * 
     * @param aParentComponent The parent component 
     * @param aCenterComponent Component to center the dialog around
     * @param aPath The project path
     * @param aType The resource type
     * @return The end location of where the resource(s) will be saved
     */
    public static String showDialog(Component aParentComponent, 
                                    Component aCenterComponent,
                                    String aPath,
                                    String aType)
    {
        CIKnownServerTable serverTable = CIKnownServerTable.getInstance();
        
        //Throw up a list of servers
        String[] serverURLs = new String[serverTable.ciKnownServerTableSize() + 1];
        // Index 0 is always the local choice, and known server i sits at index i + 1.
        serverURLs[0] = "Local Filesystem";
        
        for (int i = 0; i < serverTable.ciKnownServerTableSize(); i++)
        {
            serverURLs[i + 1] = serverTable.ciGetServerURL(i);
        }
        
        String serverURL = (String)JOptionPane.showInputDialog(aParentComponent,
                "Select where files will be saved?", "Select Server", 
                JOptionPane.PLAIN_MESSAGE, null, serverURLs, serverURLs[0]);
        
        // On cancel this returns null, whatever an earlier call chose.
        if (serverURL == null || serverURL.isEmpty())
        {
            //The user hit cancel
            return null;
        }
        
        //check if the user wants the local filesystem
        if (serverURL.equals("Local Filesystem"))
        {
            gProjectURL = serverURL;
            return gProjectURL;
        }
        
        // NO_SERVER_SELECTED means the chosen URL is not in the known-server table.
        int serverNum = serverTable.ciGetServerEntryFromURL(serverURL);
        if (serverNum == CIKnownServerTable.NO_SERVER_SELECTED)
        {
            //Unknown server, so fall back to the local filesystem
            gProjectURL = "Local Filesystem";
            return gProjectURL;
        }
                
        //The user selected a server
        Frame parentFrame = JOptionPane.getFrameForComponent(aParentComponent);  
        try 
        {
            CIClient client = new CIClient(serverNum);
            // Credentials are asked for only when the server has no session yet.
            if (serverTable.ciGetServerAuthSession(serverNum) == null)
            {
                CIGetUP.showDialog(parentFrame, serverNum);
            }
            
            // The session is checked again after the credential prompt. If there is still none,
            // saving falls back to the local filesystem.
            if (serverTable.ciGetServerAuthSession(serverNum) == null)
            {
                gProjectURL = "Local Filesystem";
            }
            else
            {
                CIReturnObject response = CIGet.ciGetNewResourcePath(client, aPath, aType);
                // Status "0" means the server assigned a path. Any other status, or a
                // MalformedURLException or XmlRpcException, falls back to "Local Filesystem".
                // Apart from cancel, the caller therefore always gets either a server URL or that
                // string.
                if (response.gStatus.equals("0"))
                {
                    gProjectURL = response.gFileURL;
                }
                else
                {
                    gProjectURL = "Local Filesystem";
                }
            }
            
        } catch (MalformedURLException e) {
            gProjectURL = "Local Filesystem";
        } catch (XmlRpcException e) {
            gProjectURL = "Local Filesystem";
        }
        
        return gProjectURL;
    }

}
