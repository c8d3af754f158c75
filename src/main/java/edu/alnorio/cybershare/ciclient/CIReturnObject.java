package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.util.ArrayList;

/**
 * Main return object created for use by library.
 *
 * Most routines which operate on the server return a CIReturnObject.  To parse the information returned, all routines must first check the status.
 * If status is -1, then the message field will containe the necessary error information.  For successful complete objects, the populated fields
 * will be described in the documentation of the calling method.
 *
 */
public class CIReturnObject {
//! Message associated with call back
	public String gMessage = "unknown return value";
	//! Status associated, "-1"=failure, "0"=success
	public String gStatus = "-1";
	//! user id returned
	public String gUserId = new String();
	//! user name associated
	public String gUserName = new String();
	//! Accessed/Created timestamp of file in string format
	public String gTimestamp = new String();
	//! File key returned
	public String gFId = new String();	
	//! File path in the CyberINfrastructure
	public String gFilePath = new String();	
	//! File content (if any)
	public String gFile = new String();
	//! Binary file content (if any)
	public byte[] gBinaryFile = null;
	//! Node ID
	public String gNodeId = new String();
	//! Server ID
	public int gServerId = -1;	
	//! Array of projects (if none, this is null)
	public ArrayList<CINodeEntry> gProjects = null;
	//! Array of resources (if none, this is null)
	public ArrayList<CINodeEntry> gResources = null;	
	//! Array of strings returned	
	public ArrayList<String> gMessageList = null;	
	//! Project Id returned
	public String gProjectId = new String();
	//! Resource Id returned
	public String gResourceId = new String();
	//! File URL returned
	public String gFileURL = new String();		
	//! Field to store user mail from server
	public String gUserMail = new String();
	//! Field to store whether the user was created as a person.
	public boolean gUserIsPerson = false;
	//! User Visible Name
	public String gUserVisibleName = new String();
	//! User PMLP Identifier
	public String gUserPMLPURL = new String();	
	//! Array of CINodeEntries managed by default types
	public ArrayList<CINodeEntry> gManagedTypes = null;	
	//! Server type identifiers
	public String gSAWType = new String();		
	public String gWDOType = new String();
	public String gPMLPType = new String();
	public String gPMLJType = new String();
	public String gUDATAType = new String();
	public String gSDATAType = new String();
	public String gVISKOType = new String();
	public String gCIPROJECTType = new String();

	/**
	* Utility routine to convert contents to human readable format.
	* @return A human readable string listing the return object contents.
	*/		
	@Override 
	public String toString() {
	    CIKnownServerTable cst = CIKnownServerTable.getInstance();					
		String ret = new String();

		ret += "\t\t\tMessage: "+gMessage+"\n";
		ret += "\t\t\tStatus: "+gStatus+"\n";
		ret += "\t\t\tUser ID: "+gUserId+"\n";
		ret += "\t\t\tUser name: "+gUserName+"\n";
		ret += "\t\t\tTimestamp: "+gTimestamp+"\n";
		ret += "\t\t\tFile ID: "+gFId+"\n";
		ret += "\t\t\tFile path: "+gFilePath+"\n";
		ret += "\t\t\tNode ID: "+gNodeId+"\n";
		ret += "\t\t\tProject ID: "+gProjectId+"\n";
		ret += "\t\t\tResource ID: "+gResourceId+"\n";
		ret += "\t\t\tFile URL: "+gFileURL+"\n";
		ret += "\t\t\tFile: "+gFile+"\n";
		ret += "          Mail: "+gUserMail+"\n";
		ret += "          Visible Name: "+gUserVisibleName+"\n";
		ret += "          Is Person: "+gUserIsPerson+"\n";
		ret += "          PMLP URL: "+gUserPMLPURL+"\n";
		ret += "          CI Project Type: "+gCIPROJECTType+"\n";
		ret += "          SAW Type: "+gSAWType+"\n";
		ret += "          WDO Type: "+gWDOType+"\n";
		ret += "          VISKO Type: "+gVISKOType+"\n";
		ret += "          UDATA Type: "+gUDATAType+"\n";
		ret += "          SDATA Type: "+gSDATAType+"\n";
		ret += "          PMLP Type: "+gPMLPType+"\n";
		ret += "          PMLJ Type: "+gPMLJType+"\n";
		if (gBinaryFile != null)
			ret+= " Binary content returned - not printed ";
		if (cst.ciGetServerURL(gServerId) != null)
			ret += "\t\t\tNode Server: "+ cst.ciGetServerURL(gServerId) + "\n";
		else
			ret += "\t\t\tNode Server: unknown\n";
		if (gProjects != null) {
			ret += "\t\t\tProjects: "+gProjects.toString()+"\n";
		}
		if (gResources != null) {
			ret += "\t\t\tResources: "+gResources.toString()+"\n";
		}				
		if (gManagedTypes != null) {
			ret += "\t\t\tManagedTypes: "+gManagedTypes.toString()+"\n";
		}			
		if (gMessageList != null) {
			ret += "\t\t\tMessages: "+gMessageList.toString()+"\n";
		}	
		return ret;
	}	
}
