package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Library routines which make a change server side.  All routines return a CIReturnObject to indicate success or failure.
 *
 */
public class CIPut {
	
    private static CIKnownServerTable gServers = CIKnownServerTable.getInstance();

	/**
	 * Method to make comment on resource identified by URL.
	 * @param url Url of the resource to make comment on.
	 * @param comment The comment to be made on the resource
	 */ 
	public static CIReturnObject ciSendComment (String url, String comment) {

		/* Variable to record return information */						
		CIReturnObject retobj = new CIReturnObject();
		retobj.gStatus = "-1";
		retobj.gMessage = "Unknown Error"; 
		/* Local result object for the resource lookup */
		CIReturnObject resobj;

	    // Create java object of class CIClient
	    CIClient ci;
  		int serverid = gServers.ciGetServerEntryFromURL(url);

		try {
			if (serverid != CIKnownServerTable.NO_SERVER_SELECTED) {
				// Pointer to hashmap for arguments pass to save
				HashMap<String, String> saveNode = null;
				ci = new CIClient(serverid);
				String auth_session = gServers.ciGetServerAuthSession(serverid);
				if (auth_session != null) {
					resobj = CIGet.ciGetResourceIdFromURL(ci,url);
					if (resobj.gStatus.equals("0")) {
		 				// Generate the timestamp in unix long format
		    			long timeStamp = System.currentTimeMillis()/1000L;
				  		// Get the domain from the server
		 	  	  		String domain = gServers.ciGetServerAuthDomain(serverid);
	  		  	        // Random number used as a nonce
		 	  	  		String nonce = CIClient.ciRandomString();			
		  	  	  		// Add in the method
	  	  		  	    String message = Long.toString(timeStamp) + ";" + domain + ";" + nonce + ";" + "comment.save";
		  	  	  		String hash = CIClient.ciCalcHMACSHA256(message, gServers.ciGetServerAPIKey(serverid));				  
		  	  	  		saveNode = new HashMap<String, String>();
						saveNode.put("nid", resobj.gResourceId);
		  	  	  		saveNode.put("comment", comment);
	     			    // Set up call back parameters
	 	        		Object[] params = new Object[] { hash, domain, String.valueOf(timeStamp), nonce, auth_session, saveNode };
	        			// Execute the call back with the selected method and set of parameters
	         			Object result = ci.ciClient().execute("comment.save", params);
	         			// Print the result
	 	         		CIUtils.ciPrintResult(result);
	 	         		retobj.gStatus = "0";
	   					retobj.gMessage = "No Error";	       				
						return retobj;					
					}
					else {
						retobj.gStatus = "-1";
						retobj.gMessage = "ERROR: error identifying resource, no message sent";
						return retobj;	
					}
				} else {
					retobj.gStatus = "-1";
					retobj.gMessage = "ERROR: session not authenticated";
					return retobj;	
				}
			}
		} catch (XmlRpcException e) {
				retobj.gStatus = "-1";
				retobj.gMessage = "ERROR: " + e.getMessage();
				return retobj;					
		} 		
			catch (Exception e) {
				retobj.gStatus = "-1";
				retobj.gMessage = "ERROR: " + e.getMessage();
				return retobj;					
		} 	
		return retobj;		
	}
	
	/**
	 * High level routine to upload character content as a file to the CI server.
	 * @param ci A library object of type CIClient.
	 * @param filename - Name of the file to upload.
	 * @param destdir - Location of file on server.
	 * @param data - inline content of the file (character string)
	 * @param encoding - Encoding of the file.
	 * @param isLinkedFile Boolean indicating if the file should be linked into the CI repository.
	 * @param sendAsBinary Must be false; a character string can not be uploaded as a binary.
	 * @return The server result converted to a CIReturnObject, or an error object.
	 */
	public static CIReturnObject ciUploadFile(CIClient ci, String filename, String destdir, String data, String encoding, boolean isLinkedFile, boolean sendAsBinary) {
	
		/* Variable to record return information */				
		CIReturnObject returnobj = new CIReturnObject();

		// User domain used to identify the server being queried
		String domain = ci.ciGetServerDomain();
	
		// Get current session	
		String auth_session = ci.ciGetAuthSession();									
		
		// Store the result
		Object result = null;
		
		// Generate the unix timestamp
	    final long timeStamp = System.currentTimeMillis()/1000L;										

	    // Random number used as a nonce
	   	final String nonce = CIClient.ciRandomString();			
		
	   	// Add in the method
	   	String message = Long.toString(timeStamp) + ";" + domain + ";" + nonce + ";" + "ciserver.uploadFile";						
		
  		// Pointer to the message created
  		String hash = null;
	
		// Character content is always sent as non binary
		String binary = "false";

		// Linked file flag for the server
		String linked;
		if (isLinkedFile)
			linked = "true";
		else
			linked = "false";

		// A character string can not be sent as binary
		if (sendAsBinary) {
			returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: Can not upload a character string as a binary.  A byte[] must be sent.";
			return returnobj;
		}
					
		try {
			// Calculate message
			hash = CIClient.ciCalcHMACSHA256(message, ci.ciGetServerAPIKey());				
						
			// Set up call back parameters
	        Object[] objects = new Object[] { hash, domain, String.valueOf(timeStamp), nonce, auth_session, filename, destdir, data, encoding, linked, binary };							        	    

			// Call back to ci server
			result = ci.ciClient().execute("ciserver.uploadFile", objects);
		} catch (XmlRpcException e) {
			returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
    	}
		catch (Exception e) {
    		returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
		} 
		return CIGet.ciGetReturnObject(ci.ciGetServerId(),result);
	}
	

	/**
	 * High level routine to upload byte content as a file to the CI server.
	 * @param ci A library object of type CIClient.
	 * @param filename - Name of the file to upload.
	 * @param destdir - Location of file on server.
	 * @param data - content of the file
	 * @param encoding - Encoding of the file.
	 * @param isLinkedFile Boolean indicating if the file should be linked into the CI repository.
	 * @param sendAsBinary Boolean indicating if the data is sent base64 encoded as binary.
	 * @return The server result converted to a CIReturnObject, or an error object.
	 */
	public static CIReturnObject ciUploadFile(CIClient ci, String filename, String destdir, byte[] data, String encoding, boolean isLinkedFile, boolean sendAsBinary) {
		
		/* Variable to record return information */				
		CIReturnObject returnobj = new CIReturnObject();

		// User domain used to identify the server being queried
		String domain = ci.ciGetServerDomain();
	
		// Get current session	
		String auth_session = ci.ciGetAuthSession();									
		
		// Store the result
		Object result = null;
		
		// Generate the unix timestamp
	    final long timeStamp = System.currentTimeMillis()/1000L;										

	    // Random number used as a nonce
	   	final String nonce = CIClient.ciRandomString();			
		
	   	// Add in the method
	   	String message = Long.toString(timeStamp) + ";" + domain + ";" + nonce + ";" + "ciserver.uploadFile";						
		
  		// Pointer to the message created
  		String hash = null;
	
		// Linked file flag for the server
		String linked;
		if (isLinkedFile)
			linked = "true";
		else
			linked = "false";

		// Binary flag for the server
		String binary;

		// Data to transfer
		String base64String;

		// Encode the correct data for transfer
		if (sendAsBinary) {
			binary = "true";
			base64String = new Base64().encodeToString(data);
		}
		else {
			binary = "false";
			base64String = new String(data);
		}
					
		try {
			// Calculate message
			hash = CIClient.ciCalcHMACSHA256(message, ci.ciGetServerAPIKey());				
		     
			// Set up call back parameters
	       	Object[] objects = new Object[] {hash, domain, String.valueOf(timeStamp), nonce, auth_session, filename, destdir, base64String, encoding, linked, binary};							        	    

			// Call back to ci server
			result = ci.ciClient().execute("ciserver.uploadFile", objects);
		} catch (XmlRpcException e) {
			returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
    	}
		catch (Exception e) {
    		returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
		} 
		return CIGet.ciGetReturnObject(ci.ciGetServerId(),result);
	}	
		
/**
	 * High level routine to upload character content to the CI server through uploadFileForURL.
	 * @param ci A library object of type CIClient.
	 * @param filename Name of the file to upload.
	 * @param data Character content to upload.
	 * @param sendAsBinary Must be false; a character string can not be uploaded as a binary.
	 * @return The server result converted to a CIReturnObject, or an error object.
	 */
	public static CIReturnObject ciUploadFileForURL(CIClient ci, String filename, String data, boolean sendAsBinary) {
	
		/* Variable to record return information */				
		CIReturnObject returnobj = new CIReturnObject();

		// User domain used to identify the server being queried
		String domain = ci.ciGetServerDomain();
	
		// Get current session	
		String auth_session = ci.ciGetAuthSession();									
		
		// Store the result
		Object result = null;
		
		// Generate the unix timestamp
	    final long timeStamp = System.currentTimeMillis()/1000L;										

	    // Random number used as a nonce
	   	final String nonce = CIClient.ciRandomString();			
		
	   	// Add in the method
	   	String message = Long.toString(timeStamp) + ";" + domain + ";" + nonce + ";" + "ciserver.uploadFileForURL";						
		
  		// Pointer to the message created
  		String hash = null;
	
		// Character content is always sent as non binary
		String binary = "false";

		// A character string can not be sent as binary
		if (sendAsBinary) {
			returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: Can not upload a character string as a binary.  A byte[] must be sent.";
			return returnobj;
		}
					
		try {
			// Calculate message
			hash = CIClient.ciCalcHMACSHA256(message, ci.ciGetServerAPIKey());				
		     
			// Set up call back parameters
	       	Object[] objects = new Object[] { hash, domain, String.valueOf(timeStamp), nonce, auth_session, filename, data, binary };							        	    

			// Call back to ci server
			result = ci.ciClient().execute("ciserver.uploadFileForURL", objects);
		} catch (XmlRpcException e) {
			returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
    	}
		catch (Exception e) {
    		returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
		} 
		return CIGet.ciGetReturnObject(ci.ciGetServerId(),result);
	}

	/**
	 * High level routine to upload byte content to the CI server through uploadFileForURL.
	 * @param ci A library object of type CIClient.
	 * @param filename Name of the file to upload.
	 * @param data Content to upload.
	 * @param sendAsBinary Boolean indicating if the data is sent base64 encoded as binary.
	 * @return The server result converted to a CIReturnObject, or an error object.
	 */
	public static CIReturnObject ciUploadFileForURL(CIClient ci, String filename, byte[] data, boolean sendAsBinary) {
		
		/* Variable to record return information */				
		CIReturnObject returnobj = new CIReturnObject();

		// User domain used to identify the server being queried
		String domain = ci.ciGetServerDomain();
	
		// Get current session	
		String auth_session = ci.ciGetAuthSession();									
		
		// Store the result
		Object result = null;
		
		// Generate the unix timestamp
	    final long timeStamp = System.currentTimeMillis()/1000L;										

	    // Random number used as a nonce
	   	final String nonce = CIClient.ciRandomString();			
		
	   	// Add in the method
	   	String message = Long.toString(timeStamp) + ";" + domain + ";" + nonce + ";" + "ciserver.uploadFileForURL";						
		
  		// Pointer to the message created
  		String hash = null;
	
		// Binary flag for the server
		String binary;

		// Data to transfer
		String base64String;

		// Encode the correct data for transfer
		if (sendAsBinary) {
			binary = "true";
			base64String = new Base64().encodeToString(data);
		}
		else {
			binary = "false";
			base64String = new String(data);
		}
					
		try {
			// Calculate message
			hash = CIClient.ciCalcHMACSHA256(message, ci.ciGetServerAPIKey());				
		     
			// Set up call back parameters
	       	Object[] objects = new Object[] { hash, domain, String.valueOf(timeStamp), nonce, auth_session, filename, base64String, binary };							        	    

			// Call back to ci server
			result = ci.ciClient().execute("ciserver.uploadFileForURL", objects);
		} catch (XmlRpcException e) {
			returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
    	}
		catch (Exception e) {
    		returnobj.gStatus = "-1";
			returnobj.gMessage = "ERROR: " + e.getMessage();
			return returnobj;			 
		} 
		return CIGet.ciGetReturnObject(ci.ciGetServerId(),result);
	}	
	
	
}
