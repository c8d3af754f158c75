package edu.alnorio.cybershare.ciclient;

import edu.alnorio.cybershare.ciclient.ciconnect.CIClient;
import edu.alnorio.cybershare.ciclient.ciconnect.CIKnownServerTable;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.codec.binary.Base64;
import org.apache.xmlrpc.XmlRpcException;

/**
 * Retrieves nodes from CyberInfrastructure servers
 * 
 * This class contains functionality for requesting information from the server. The server may be the local instance or a remote instance.
 * 
 */
public class CIGet {
	/**
	 * This is a shared singleton. The message-list methods use it to find the server index,
	 * session, auth domain and API key for a URL.
	 */
	private static CIKnownServerTable gServers = CIKnownServerTable.getInstance();
	
	
	/**
	 * Retrieves the list of resources in a project
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectId alphanumeric Id of the project to retrieve
	 * @return CIReturnObject containing the list of resources in the project
	 */
	public static CIReturnObject ciGetProjectResourceList(CIClient ciClient,String projectId)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		// Seconds since the epoch, truncated, e.g. 1700000000123 ms becomes 1700000000. The signed
		// string and the timestamp parameter must both use this one value.
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		// The signed string is "timestamp;domain;nonce;method", e.g.
		// "1700000000;<domain>;<nonce>;ciserver.listProjects". The timestamp, domain and nonce
		// sent in the parameters must be the same values, and the method name must match the one
		// passed to execute, or the signature will not match the request.
		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.listProjectResources";
		String hmac = null;
		Object ciClientReturn = null;
		// This is an empty placeholder until signing succeeds. The real parameter array is built
		// only after the HMAC is computed.
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			// Parameter order is hmac, domain, timestamp, nonce, session, and then the
			// call-specific arguments. Every call in this class keeps this order. The timestamp
			// goes as a String, while the signed string used the numeric value.
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, projectId};
			ciClientReturn = ciClient.ciClient().execute("ciserver.listProjectResources",ciClientParams);
	
		} catch (XmlRpcException e) {
			// Transport errors and all other exceptions give the same result: status "-1" plus the
			// exception message, which may be null. The reply is converted only after execute
			// succeeds.
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}
	
	/**
	 * Retrieves the list of projects from the server
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @return CIReturnObject containing the list of projects
	 */
	public static CIReturnObject ciGetProjectList(CIClient ciClient)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.listProjects";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session};
			ciClientReturn = ciClient.ciClient().execute("ciserver.listProjects",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}	
	
	/**
	 * Retrieves the project Id from its alphanumeric name
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectName alpha-numeric name of the project to get its Id from
	 * @return CIReturnObject containing the projectId
	 */
	public static CIReturnObject ciGetProjectId(CIClient ciClient,String projectName)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.getProjectId";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, projectName};
			ciClientReturn = ciClient.ciClient().execute("ciserver.getProjectId",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}

	
	/**
	 * Retrieves the Resource Id of a resource one by citype
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectId Id of the project to retrieve the resource from
	 * @param citype Type of the CI resource to be retrieved
	 * @return CIReturnObject containing the resourceID of the resource
	 */
	public static CIReturnObject ciGetResourceIdFromType(CIClient ciClient,String projectId,String citype)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.getResourceIdFromType";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, projectId, citype};
			ciClientReturn = ciClient.ciClient().execute("ciserver.getResourceIdFromType",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}

	/**
	 * Retrieves the ResourceId from the node title
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectId Id of the project to retrieve resource from
	 * @param resourceTitle Title of the node resource to retrieve
	 * @return CIReturnObject containing the resourceId
	 */
	public static CIReturnObject ciGetResourceId(CIClient ciClient,String projectId,String resourceTitle)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.getResourceId";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, projectId, resourceTitle};
			ciClientReturn = ciClient.ciClient().execute("ciserver.getResourceId",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}

	/**
	 * Retrieves information about an user
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @return CIReturnObject containing information about the user in the session
	 */
	public static CIReturnObject ciGetUserInfo(CIClient ciClient)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.getUserInfo";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session};
			ciClientReturn = ciClient.ciClient().execute("ciserver.getUserInfo",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}

	/**
	 * Retrieves server's properties
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @return CIReturnObject containing server's properties
	 */
	public static CIReturnObject ciGetServerProfile(CIClient ciClient)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.getServerProfile";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session};
			ciClientReturn = ciClient.ciClient().execute("ciserver.getServerProfile",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}

	
	/**
	 * Retrieves the noderesouceId of a node resource using the node resource URL
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param resourceUrl URL of the node resource
	 * @return CIReturnObject containing noderesouceId of the resource
	 */
	public static CIReturnObject ciGetResourceIdFromURL(CIClient ciClient,String resourceUrl)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.getResourceIdFromURL";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, resourceUrl};
			ciClientReturn = ciClient.ciClient().execute("ciserver.getResourceIdFromURL",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;	
	}

	/**
	 * Retrieves a unique new resourcePath given a project
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param projectId Project to retrive the resource from
	 * @param type Type of resource
	 * @return CIReturnObject containing the resourcePath
	 */
	public static CIReturnObject ciGetNewResourcePath(CIClient ciClient,String projectId,String type)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.getNewResourcePath";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, projectId, type};
			ciClientReturn = ciClient.ciClient().execute("ciserver.getNewResourcePath",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}

	
	/**
	 * Downloads nodeResource from the server
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param nodeId NodeResourceId to download
	 * @param type Download type (pmlp, pmlj)
	 * @param convert conversion flag passed on to the server
	 * @return CIReturnObject containing the CIReturnObject
	 */
	public static CIReturnObject ciDownloadFile(CIClient ciClient,String nodeId,String type,boolean convert)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.downloadFile";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		
		// The flag travels as the string "true" or "false", not as an XML-RPC boolean.
		String convertString = (convert)?"true":"false";
		
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, nodeId, type, convertString};
			ciClientReturn = ciClient.ciClient().execute("ciserver.downloadFile",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn);
		return ro;
	}

	
	/**
	 * Downloads nodeResource from the server, given a boolean that specifies to download the file as binary, or base64 text data
	 * 
	 * @param ciClient CIClient containing the session to use
	 * @param nodeId NodeResourceId to download
	 * @param type Download type (pmlp, pmlj)
	 * @param convert conversion flag passed on to the server
	 * @param binary boolean to specify if the downloaded file is in binary format or base64
	 * @return CIReturnObject containing the CIReturnObject
	 */
	public static CIReturnObject ciDownloadFile(CIClient ciClient,String nodeId,String type,boolean convert,boolean binary)
	{
		CIReturnObject ro = new CIReturnObject();
		
		// With binary false, the text download is used instead. The ro created above is then
		// discarded.
		if(!binary)
			return ciDownloadFile(ciClient, nodeId, type, convert);
			
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		// The binary download uses its own method name in both the signature and execute. The two
		// must stay identical.
		String signString = ts + ";" + uri + ";" + nonce + ";" + "ciserver.downloadBinaryFile";
		String hmac = null;
		Object ciClientReturn = null;
		Object[] ciClientParams = {};
		
		String convertString = (convert)?"true":"false";
		
		try {
			hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			ciClientParams = new Object[]{ hmac, uri, String.valueOf(ts), nonce, session, nodeId, type, convertString};
			ciClientReturn = ciClient.ciClient().execute("ciserver.downloadBinaryFile",ciClientParams);
	
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		// Passing true makes the returned gFile be decoded from base64 into gBinaryFile.
		ro = ciGetReturnObject(ciClient.ciGetServerId(),ciClientReturn,true);
		return ro;
	}
	
	// Signs and sends a call: hmac, domain, timestamp, nonce and session, then the call's own arguments
	static CIReturnObject ciCall(CIClient ciClient, String method, Object... arguments)
	{
		CIReturnObject ro = new CIReturnObject();
		
		String uri = ciClient.ciGetServerDomain();
		String session = ciClient.ciGetAuthSession();
		Long ts = System.currentTimeMillis() / 1000;
		String nonce = CIClient.ciRandomString();

		String signString = ts + ";" + uri + ";" + nonce + ";" + method;
		Object ciClientReturn = null;
		try {
			String hmac = CIClient.ciCalcHMACSHA256(signString, ciClient.ciGetServerAPIKey());
			Object[] ciClientParams = new Object[5 + arguments.length];
			System.arraycopy(new Object[]{ hmac, uri, String.valueOf(ts), nonce, session }, 0, ciClientParams, 0, 5);
			System.arraycopy(arguments, 0, ciClientParams, 5, arguments.length);
			ciClientReturn = ciClient.ciClient().execute(method, ciClientParams);
		} catch (XmlRpcException e) {
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			return ro;
		} catch (Exception ex) {
			ro.gStatus = "-1";
			ro.gMessage = ex.getMessage();
			return ro;
		}
		
		return ciGetReturnObject(ciClient.ciGetServerId(), ciClientReturn);
	}

	/**
	 * Transforms an Object return value from an Xml-RPC call to a CIReturnObject
	 * 
	 * @param serverId Id of the server entry in the known servers' table
	 * @param obj Object to convert
	 * @return CIReturnObject containing the converted object
	 */
	public static CIReturnObject ciGetReturnObject(int serverId,Object obj)
	{
		CIReturnObject ro = new CIReturnObject();
		
		// Only a plain java.util.HashMap is mapped, because the check compares the exact class
		// name. Any other result type becomes status "-1" with "unknown return value".
		if("java.util.HashMap".equals(obj.getClass().getName()))
		{
			@SuppressWarnings("unchecked")
			HashMap<Object, Object> value = (HashMap<Object, Object>)obj;
			ro.gServerId = serverId;
			// Every field is cast to String. Only keys that are present overwrite the new object's
			// values, so absent keys leave those values as they were.
			String tmp = (String)value.get("cimessage");
			
			if(tmp != null)
				ro.gMessage = tmp; 
			
			tmp = (String)value.get("cistatus");
			if(tmp != null)
				ro.gStatus = tmp; 
			
			tmp = (String)value.get("uid");
			if(tmp != null)
				ro.gUserId = tmp; 
			
			tmp = (String)value.get("name");
			if(tmp != null)
				ro.gUserName = tmp;
			
			tmp = (String)value.get("timestamp");
			if(tmp != null)
				ro.gTimestamp = tmp; 
			
			tmp = (String)value.get("fid");
			if(tmp != null)
				ro.gFId = tmp; 
					
			tmp = (String)value.get("filepath");
			if(tmp != null)
				ro.gFilePath = tmp;
			
			tmp = (String)value.get("file");
			if(tmp != null)
				ro.gFile = tmp;
			
			tmp = (String)value.get("nid");
			if(tmp != null)
				ro.gNodeId = tmp;
			
			tmp = (String)value.get("saw");
			if(tmp != null)
				ro.gSAWType = tmp;
			
			tmp = (String)value.get("wdo");
			if(tmp != null)
				ro.gWDOType = tmp;
			
			tmp = (String)value.get("pmlp");
			if(tmp != null)
				ro.gPMLPType = tmp;
			
			tmp = (String)value.get("pmlj");
			if(tmp != null)
				ro.gPMLJType = tmp;
			
			tmp = (String)value.get("visko");
			if(tmp != null)
				ro.gVISKOType = tmp;
			
			tmp = (String)value.get("udata");
			if(tmp != null)
				ro.gUDATAType = tmp;
			
			tmp = (String)value.get("sdata");
			if(tmp != null)
				ro.gSDATAType = tmp;
			
			tmp = (String)value.get("ciproject");
			if(tmp != null)
				ro.gCIPROJECTType = tmp;
			
			// List-valued keys are converted into node entries tagged with this serverId.
			// managed_types also goes through ciObjectToList, not ciObjectToManagedList.
			Object tmp2 = value.get("projects");
			if(tmp2 != null)
			{
				ro.gProjects = ciObjectToList(serverId,tmp2);
			}
			
			tmp2 = value.get("resources");
			if(tmp2 != null)
			{
				ro.gResources = ciObjectToList(serverId,tmp2);
			}
			
			tmp2 = value.get("managed_types");
			if(tmp2 != null)
			{
				ro.gManagedTypes = ciObjectToList(serverId,tmp2);

			}
			
			tmp = (String)value.get("project_id");
			if(tmp != null)
				ro.gProjectId = tmp;
			
			tmp = (String)value.get("resource_id");
			if(tmp != null)
				ro.gResourceId = tmp;
			
			tmp = (String)value.get("mail");
			if(tmp != null)
				ro.gUserMail = tmp;
			
			// Present and "1" sets true. Any other present value leaves the flag unchanged. A
			// missing key sets false.
			tmp = (String)value.get("profile_isperson");
			if(tmp != null)
			{
				if(tmp.equals("1")) ro.gUserIsPerson = true;
			}else
				ro.gUserIsPerson = false;
			
			tmp = (String)value.get("profile_visible_name");
			if(tmp != null)
				ro.gUserVisibleName = tmp;
			
			tmp = (String)value.get("pmlpurl");
			if(tmp != null)
				ro.gUserPMLPURL = tmp;
			
			
			// An empty fileurl is ignored, so gFileURL keeps its prior value.
			tmp = (String)value.get("fileurl");
			if(tmp != null)
			{
				if(!tmp.isEmpty())
					ro.gFileURL = tmp;
			}
		}else
		{
			ro.gStatus = "-1";
			ro.gMessage = "unknown return value";
		}
		
		return ro;
	}
	
	/**
	 * Transforms an Object return value from an Xml-RPC call to a CIReturnObject. If the boolean variable is true, the file
	 * is expected to be base64 text data and is decoded into binary data.
	 * 
	 * @param serverId Id of the server entry in the known servers' table
	 * @param obj Object to convert
	 * @param isBinary boolean stating if the file has to be decoded from base64 into binary data
	 * @return CIReturnObject containing the converted object
	 */
	public static CIReturnObject ciGetReturnObject(int serverId,Object obj,boolean isBinary)
	{
		CIReturnObject ro = ciGetReturnObject(serverId,obj);
		
		// On failure, the file text is cleared, so no partial data is left behind. In binary mode,
		// the base64 text is decoded into gBinaryFile and the text copy is cleared, so only one
		// form is kept.
		if(ro.gStatus.equals("-1"))
			ro.gFile = "";
		else if(isBinary)
		{
			ro.gBinaryFile = Base64.decodeBase64(ro.gFile);
			ro.gFile = "";
		}
		
		return ro;
	}
	
	/**
	 * Transforms an array into a list of CINodeEntry objects
	 * 
	 * @param serverId ServerId that this list belongs to
	 * @param obj Object to convert
	 * @return List of nodeEntries
	 */
	private static ArrayList<CINodeEntry> ciObjectToList(int serverId,Object obj)
	{
		ArrayList<CINodeEntry> list = new ArrayList<CINodeEntry>();
	
		// Non-array input gives an empty list. Each element must be a HashMap. Entries without
		// "nid" are skipped, and a non-numeric nid throws NumberFormatException.
		if(obj.getClass().isArray())
		{
			Object[] o = (Object[])obj;
			
			for (Object aO : o)
			{
				@SuppressWarnings("unchecked")
				HashMap<String,String> h = (HashMap<String,String>) aO;
				
				Integer nid = null;
				String strNid = h.get("nid");
				if(strNid != null)
				{
					nid = Integer.valueOf(strNid);
					
					CINodeEntry obn = new CINodeEntry(serverId,nid);
					String title = h.get("node_title");
					// "node_title" is preferred, and "title" is used only when it is absent.
					if(title == null) title = h.get("title");
					if(title != null) obn.gNodeTitle = title;
					
					String type = h.get("type");
					if(type != null)
						obn.gNodeType = type;
					
					String defaultCIType = h.get("default_citype");
					if(defaultCIType != null)
						obn.gDefaultCIType = defaultCIType;
					
					list.add(obn);
				}
			}
		}
		return list;
	}
		
	/**
	 * Transforms an array into a list of the managed types in the knowledge base
	 * 
	 * @param obj Object to convert
	 * @return List of managed types
	 */
	private static ArrayList<String> ciObjectToManagedList(Object obj)
	{
		// Collects only the "type" value of each entry. Entries without one are skipped.
		ArrayList<String> list = new ArrayList<String>();
	
		if(obj.getClass().isArray())
		{
			Object[] o = (Object[])obj;
			
			for (Object aO : o)
			{
				@SuppressWarnings("unchecked")
				HashMap<String,String> h = (HashMap<String,String>) aO;
				
				String nodeType = h.get("type");
				if(nodeType != null)
					list.add(nodeType);
			}
		}
		
		return list;
	}

	/**
	 * Retrieves a list of messages associated to a node resource
	 * 
	 * @param resourceUrl resource URL to get the node resource id
	 * @return CIReturnObject containing the list of additional messages associated to the node resource
	 */
	public static CIReturnObject ciGetMessageList(String resourceUrl)
	{
		CIReturnObject ro = new CIReturnObject();
		
		Object ciClientReturn = null;
		// NO_SERVER_SELECTED means the URL's server is not in the known servers table. Nothing is
		// sent in that case.
		int serverIndex = gServers.ciGetServerEntryFromURL(resourceUrl);
		if(serverIndex == CIKnownServerTable.NO_SERVER_SELECTED)
		{
			ro.gStatus = "-1";
			ro.gMessage = "Unknown server";
			return ro;
		}
		try
		{
			CIClient cic = new CIClient(serverIndex);

			// The session is checked before any network call. The error message includes the URL.
			String session = gServers.ciGetServerAuthSession(serverIndex);
			if(session == null)
			{
				ro.gStatus = "-1";
				ro.gMessage = "Session for " + resourceUrl + " not authenticated";
				return ro;
			}
			
			// The resource id must be resolved before comments can be requested. ro is replaced by
			// that result, so any later failure is written into this object. Any status other than
			// "0" is reported as "-1" with the server's message kept.
			ro = ciGetResourceIdFromURL(cic,resourceUrl);
			if(!ro.gStatus.equals("0"))
			{
				ro.gStatus = "-1";
				return ro;
			}
			
			String auth_domain = gServers.ciGetServerAuthDomain(serverIndex);
			// The default page is the first 20 comments. The three-argument overload lets the
			// caller choose the range.
			int maxPerPage = 20; //Get at most 20 messages, starting at the first one
			int offset = 0;
			Object ciClientParams[] = {};
			long ts = System.currentTimeMillis() / 1000;
			String nonce = CIClient.ciRandomString();
	
			String timestamp = String.valueOf(ts);
	
			// This signature uses the auth domain and API key from the known servers table, not
			// the CIClient getters used elsewhere in the class. The domain signed here must be the
			// auth_domain sent at index 1.
			String sign_string = ts + ";" + auth_domain + ";" + nonce + ";" + "comment.loadNodeComments";
			String auth_code = CIClient.ciCalcHMACSHA256(sign_string, gServers.ciGetServerAPIKey(serverIndex));
	
			// maxPerPage and offset are sent as Integers, unlike the timestamp, which is sent as a
			// String. ro.gResourceId comes from the lookup done just above.
			ciClientParams = new Object[]{ auth_code, auth_domain, timestamp, nonce, session, ro.gResourceId, maxPerPage, offset};
			ciClientReturn = cic.ciClient().execute("comment.loadNodeComments",ciClientParams);
		}catch (XmlRpcException e) 
		{
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			
			return ro;
		}catch (Exception e) 
		{
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			
			return ro;
		}
		
		
		return ciGetMessageListObject(ciClientReturn);
	}
	
	/**
	 * Retrieves a specific range of messages associated to a node resource
	 * 
	 * @param resourceUrl resource URL to get the node resource id
	 * @param length maximum number of messages to retrieve
	 * @param start offset of the first message to retrieve
	 * @return CIReturnObject containing the list of additional messages associated to the node resource
	 */
	public static CIReturnObject ciGetMessageList(String resourceUrl,int length,int start)
	{
		CIReturnObject ro = new CIReturnObject();
		
		Object ciClientReturn = null;
		int serverIndex = gServers.ciGetServerEntryFromURL(resourceUrl);
		if(serverIndex == CIKnownServerTable.NO_SERVER_SELECTED)
		{
			ro.gStatus = "-1";
			ro.gMessage = "Unknown server";
			return ro;
		}
		try
		{
			CIClient cic = new CIClient(serverIndex);
	
			String session = gServers.ciGetServerAuthSession(serverIndex);
			if(session == null)
			{
				ro.gStatus = "-1";
				ro.gMessage = "Session for " + resourceUrl + " not authenticated";
				return ro;
			}
			
			ro = ciGetResourceIdFromURL(cic,resourceUrl);
			if(!ro.gStatus.equals("0"))
			{
				ro.gStatus = "-1";
				return ro;
			}
			
			String auth_domain = gServers.ciGetServerAuthDomain(serverIndex);
			// length and start are passed through unchanged, with no range checking here.
			int maxPerPage = length;
			int offset = start;
			Object ciClientParams[] = {};
			long ts = System.currentTimeMillis() / 1000;
			String nonce = CIClient.ciRandomString();
	
			String timestamp = String.valueOf(ts);
	
			String sign_string = ts + ";" + auth_domain + ";" + nonce + ";" + "comment.loadNodeComments";
			String auth_code = CIClient.ciCalcHMACSHA256(sign_string, gServers.ciGetServerAPIKey(serverIndex));
	
			ciClientParams = new Object[]{ auth_code, auth_domain, timestamp, nonce, session, ro.gResourceId, maxPerPage, offset};
			ciClientReturn = cic.ciClient().execute("comment.loadNodeComments",ciClientParams);
		}catch (XmlRpcException e) 
		{
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			
			return ro;
		}catch (Exception e) 
		{
			ro.gStatus = "-1";
			ro.gMessage = e.getMessage();
			
			return ro;
		}
		
		
		return ciGetMessageListObject(ciClientReturn);
	}
	
	/**
	 * Parses the comments
	 * 
	 * @param obj ArrayList of messages
	 * @return Parsed messages
	 */
	private static CIReturnObject ciGetMessageListObject(Object obj)
	{
		CIReturnObject ro = new CIReturnObject();
		// A missing server reply is reported as an error rather than as an empty list.
		if(obj == null)
		{
			ro.gStatus = "-1";
			ro.gMessage = "invalid result from server.";
			return ro;
		}
		
		ArrayList<String> messageList = new ArrayList<String>();
		
		// A non-array result yields an empty list, not an error.
		if(obj.getClass().isArray())
		{
			Object[] o = (Object[])obj;
		    
			for (Object aO : o)
			{
				@SuppressWarnings("unchecked")
				HashMap<String,String> h = (HashMap<String,String>) aO;
				// Entries without a "comment" key are skipped entirely.
				String sComment = h.get("comment");
				if(sComment != null)
				{
					String name = h.get("name");
					String subject = h.get("subject");
					
					String sTimestamp = h.get("timestamp");
					Timestamp ts = null;
					long lTimestamp = 0;
					// A comment entry must carry a numeric "timestamp". A missing or non-numeric
					// value throws here, and this method does not catch it. Surrounding spaces
					// and leading zeros are allowed, e.g. " 0042 " becomes 42.
					sTimestamp = sTimestamp.trim();
					
					lTimestamp = Long.parseLong(sTimestamp);
					
					// The number is used as milliseconds by Timestamp. A value of 0 or below
					// leaves the date text empty.
					if(lTimestamp > 0) 
						ts = new Timestamp(lTimestamp);
					
					String timestamp = "";
					if(ts != null)
						timestamp = CIUtils.ciTimestampToMonthDayYear(ts);
					
					
					// The result looks like "FROM=>name ON=> date SUBJECT=> subject", followed by
					// a newline and the comment. A missing name or subject is printed as "null".
					String msg = String.format("FROM=>%1$s ON=> %2$s SUBJECT=> %3$s",name,timestamp,subject);
					
					msg = msg + String.format("\n%1$s",sComment);
					
					messageList.add(msg);
				}
			}
		}
			
		// Status is "0" even when the list is empty, including when obj is not an array.
		ro.gStatus = "0";
		ro.gMessage = "No error";
		ro.gMessageList = messageList;
		
		return ro;
	}
}
