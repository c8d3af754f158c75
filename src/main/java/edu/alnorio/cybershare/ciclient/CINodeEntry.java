package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

/**
 * Hold project/resource/file entry information.  Contains helper method toDebugString to get human readable result.
 *
 */
public class CINodeEntry {

	private int gNodeId = -1; //! file ID
 	private int gServerId = -1; //! Server Id
    //! File title
	public String gNodeTitle = new String();
	//! File type
	public String gNodeType = new String();	
	//! Partent Project for the file
	public String gNodeProject = new String();
	//! file default type
	public String gDefaultCIType = new String();	
	
	 /**
	  * Default constructor.  At a minimum the node key and server id must be known.
	*/
	public CINodeEntry(int serverid, int nodeid) {
			gServerId=serverid;
			gNodeId=nodeid;
	}
	public int ciGetNodeId() {
    	return gNodeId;
    }
	public int ciGetServerId() {
    	return gServerId;
    }	
    /**
	* Utility routine to convert contents to human readable format.
	* @return A human readable string listing the nodeId, title, type, default type, and current CI server identified by ID.
	*/		
	public String toDebugString() {
	    CIKnownServerTable cst = CIKnownServerTable.getInstance();
		String ret = new String();

		ret += "Node Id: "+gNodeId+" \n";
		ret += "Node Title: " + gNodeTitle+"\n";
		ret += "Node Type: " + gNodeType+"\n";	
		ret += "Default CINode Type: " + gDefaultCIType+"\n";	
		if (cst.ciGetServerURL(gServerId) != null)
			ret += "Node Server: "+cst.ciGetServerURL(gServerId) + "\n";
		else
			ret += "Node Server: \n";	
		return ret;
	}

	/**
	* Overriden toString method to print title to interface.
	* @return A string listing the top level title of object.
	*/		
	@Override 
	public String toString() {
		return gNodeTitle;
	}
	
}
