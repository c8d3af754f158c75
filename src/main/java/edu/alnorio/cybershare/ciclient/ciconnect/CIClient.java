package edu.alnorio.cybershare.ciclient.ciconnect;

import edu.alnorio.cybershare.ciclient.CIReturnObject;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.xmlrpc.XmlRpcException;
import org.apache.xmlrpc.client.XmlRpcClient;
import org.apache.xmlrpc.client.XmlRpcClientConfigImpl;

/**
 * This servers as the core interface to all of the CI XML-RPC APIs.
 * Each CIClient object caries an authenticated session on behalf of
 * user or uses a non-authenticated session to a server.
 * It provide the basic session methods to connect to a server as well as
 * disconnect from a server.  For other server operations see other classes in
 * the package edu.alnorio.cybershare.ciclient
 * Additionally, this provide a single interface for utility function used by the
 * various XML-RPC API calling methods in the package.
 * 
 * A CIClient can only be in a complete state if connected to a known server.
 * The constructor will verify session connectivity.
 * 
 */
public class CIClient {

	/** system.connect XML-RPC service call name */
	public static final String SYSTEMCONNECT_SERVICE = "system.connect";
	/** comment.loadNodeComments XML-RPC service call name */
	public static final String COMMENTLOADNODE_SERVICE = "comment.loadNodeComments";
	/** comment.save XML-RPC service call name */
	public static final String COMMENTSAVE_SERVICE = "comment.save";
	/** user.login XML-RPC service call name */
	public static final String USERLOGIN_SERVICE = "user.login";
	/** user.logout XML-RPC service call name */
	public static final String USERLOGOUT_SERVICE = "user.logout";
	
	/** ciserver.listProjects XML-RPC service call name */
	public static final String CISERVERLISTPROJECTS_SERVICE = "ciserver.listProjects";
	/** ciserver.listProjectResources XML-RPC service call name */
	public static final String CISERVERLISTPROJECTRESOURCES_SERVICE = "ciserver.listProjectResources";
	/** ciserver.getProjectId XML-RPC service call name */
	public static final String CISERVERGETPROJECTID_SERVICE = "ciserver.getProjectId";
	/** ciserver.getResourceId XML-RPC service call name */
	public static final String CISERVERGETRESOURCEID_SERVICE = "ciserver.getResourceId";
	/** ciserver.uploadFile XML-RPC service call name */
	public static final String CISERVERUPLOADFILE_SERVICE = "ciserver.uploadFile";
	/** ciserver.uploadFileForURL XML-RPC service call name */
	public static final String CISERVERUPLOADFILEFORURL_SERVICE = "ciserver.uploadFileForURL";
	/** ciserver.checkout XML-RPC service call name */
	public static final String CISERVERCHECKOUT_SERVICE = "ciserver.checkout";
	/** ciserver.getCheckoutStatus XML-RPC service call name */
	public static final String CISERVERGETCHECKOUTSTATURS_SERVICE = "ciserver.getCheckoutStatus";
	/** ciserver.downloadFile XML-RPC service call name */
	public static final String CISERVERDOWNLOADFILE_SERVICE = "ciserver.downloadFile";
	/** ciserver.downloadBinaryFile XML-RPC service call name */
	public static final String CISERVERDOWNLOADBINARYFILE_SERVICE = "ciserver.downloadBinaryFile";
	/** ciserver.releaseCheckout XML-RPC service call name */
	public static final String CISERVERRELEASECHECKOUT_SERVICE = "ciserver.releaseCheckout";
	/** ciserver.createProject XML-RPC service call name */
	public static final String CISERVERCREATEPROJECT_SERVICE = "ciserver.createProject";
	/** ciserver.getUserInfo XML-RPC service call name */
	public static final String CISERVERGETUSERINFO_SERVICE = "ciserver.getUserInfo";
	/** ciserver.getServerProfile XML-RPC service call name */
	public static final String CISERVERGETSERVERPROFILE_SERVICE = "ciserver.getServerProfile";
	/** ciserver.getNewResourcePath XML-RPC service call name */
	public static final String CISERVERGETNEWRESOURCEPATH_SERVICE = "ciserver.getNewResourcePath";
	/** ciserver.getResourceIdFromURL XML-RPC service call name */
	public static final String CISERVERGETRESOURCEIDFROMURL_SERVICE = "ciserver.getResourceIdFromURL";
	/** ciserver.getResourceIdFromType XML-RPC service call name */
	public static final String CISERVERGETRESOURCEIDFROMTYPE_SERVICE = "ciserver.getResourceIdFromType";
	
	/** Node Identifier message key/param name */
	public static final String NODEID = "nid";
	/** Node title message key/param name */
	public static final String NODETITLE = "node_title";
	/** Timestamp message key/param name */
	public static final String TIMESTAMP = "timestamp";
	/** Comment message key/param name */
	public static final String COMMENT = "comment";
	/** Session Id message key/param name */
	public static final String SESSIONID = "sessid";
	/** Subject message key/param name */
	public static final String SUBJECT = "subject";
	/** Name message key/param name */
	public static final String NAME = "name";
	/** Title message key/param name */
	public static final String TITLE = "title";
	/** Type message key/param name */
	public static final String TYPE = "type";
	/** Checksum message key/param name */
	public static final String CHECKSUM = "checksum";
	/** File message key/param name */
	public static final String FILE = "file";
	/** Filename message key/param name */
	public static final String FILENAME = "filename";
	/** Filepath message key/param name */
	public static final String FILEPATH = "filepath";
	/** Status message key/param name */
	public static final String STATUS = "status";
	/** New resource message key/param name */
	public static final String NEW = "new";
	/** File Identifier message key/param name */
	public static final String FID = "fid";
	/** Description message key/param name */
	public static final String DESCRIPTION = "description";
	/** Weight message key/param name */
	public static final String WEIGHT = "0";
	/** Path message key/param name */
	public static final String PATH = "path";
	
	/** Changed message key/param name */
	public static final String CHANGED = "changed";
	/** CI Server message key/param name */
	public static final String CIMESSAGE = "cimessage";
	/** CI Service Status message key/param name */
	public static final String CISTATUS = "cistatus";
	/** Projects message key/param name */
	public static final String PROJECTS = "projects";
	/** Resources message key/param name */
	public static final String RESOURCES = "resources";
	
	/** Managed Types message key/param name */
	public static final String MANAGEDTYPES = "managed_types";
	/** Project Id message key/param name */
	public static final String PROJECTID = "project_id";
	/** Resource Id message key/param name */
	public static final String RESOURCEID = "resource_id";
	
	/** User Id message key/param name */
	public static final String USERID = "uid";
	/** Fileurl message key/param name */
	public static final String FILEURL = "fileurl";
	/** Profile Person message key/param name */
	public static final String PROFILEISPERSON = "profile_isperson";
	/** Profile Visibe name message key/param name */
	public static final String PROFILEVISIBLENAME = "profile_visible_name";
	/** Pmlp Url message key/param name */
	public static final String PMLPURL = "pmlpurl";
	/** Email message key/param name */
	public static final String MAIL = "mail";
	/** Default citype message key/param name */
	public static final String DEFAULT_CITYPE = "default_citype";
	
	/** Sematic Annotated Workflow CI Type */
	public static final String SAW_TYPE = "saw";
	/** Workflow Data Object CI Type */
	public static final String WDO_TYPE = "wdo";
	/** Proof Markup Language Proof CI Type */
	public static final String PMLP_TYPE = "pmlp";
	/** Proof Markup Language Justification CI Type */
	public static final String PMLJ_TYPE = "pmlj";
	/** User Data Object CI Type */
	public static final String UDATA_TYPE = "udata";
	/** System Data Object CI Type */
	public static final String SDATA_TYPE = "sdata";
	/** Visko Data Object CI Type */
	public static final String VISKO_TYPE = "visko";
	/** CI Project CI Type */
	public static final String CIPROJECT_TYPE = "ciproject";
	
	/** No CIClient index possible value */
	public static final int CICLIENT_NO_INDEX = -1;
	
	// Random source for nonce values
	private static final SecureRandom gRandom = new SecureRandom();
	
	// Local instance of Server Database 
	private static CIKnownServerTable gServers = 
		CIKnownServerTable.getInstance();
	// This CIClient's Index in Server Database
	private int gCIIndex = CICLIENT_NO_INDEX;
	// The XML-RPC Client for accessing services at CIIndex
	private XmlRpcClient gCIClient = null;
	// The Authenticated Session of CIClient (null for non authenticated session)
	private String gCIAuthSession = null;
		
	/**
	 * Class Constructor creating a connected CIClient at a specified 
	 * server index in the server database.
	 * @param serverIndex index of client connection in server database
	 * @throws MalformedURLException
	 * @throws XmlRpcException
	 */
	public CIClient(int serverIndex) throws MalformedURLException, XmlRpcException {
		// Every later lookup goes through this index. The table getters return null for an index
		// outside 0 to size-1, so serverIndex must name an existing entry or the URL handling
		// below throws NullPointerException.
		gCIIndex = serverIndex; 
		String serverURL = gServers.ciGetServerURL(serverIndex);
		String xmlPath = gServers.ciGetServerXMLPath(serverIndex);
		// This keeps exactly one slash between the server URL and the XML-RPC path, e.g. a root
		// ending in "ci" plus "services/xmlrpc" becomes "ci/services/xmlrpc".
		if (!serverURL.endsWith("/"))
			serverURL += "/";
		String connectURLString = serverURL+xmlPath;
		
		// A fresh connect happens only when the shared entry has no authenticated session.
		// Otherwise this object reuses that entry's XmlRpcClient and session, so all CIClients at
		// one index share one login.
		if (gServers.ciGetServerAuthSession(serverIndex) == null) {
		
			XmlRpcClientConfigImpl config = new XmlRpcClientConfigImpl();
			Object rpc = null;			
			Map map = null;					
			XmlRpcClient client = new XmlRpcClient();

			Object[] connectParams = {};
					
			// The config is attached before its URL is set. The URL is still set on the same
			// config object before the first execute.
			client.setConfig(config);

			try {
				config.setServerURL(new URL(connectURLString));
			} catch (MalformedURLException e) {
				System.out.println("could not get url");
				System.out.println(e.getMessage());
				throw e;
			}	
			try {
				// system.connect takes no parameters. Its reply holds the non-authenticated
				// session id that user.login is later signed with.
				rpc = client.execute(SYSTEMCONNECT_SERVICE , connectParams);
			} catch (XmlRpcException e) {		
				System.out.println("could not connect");
				System.out.println(rpc);
				System.out.println(e.getMessage());
				System.out.println(e.getLocalizedMessage());
				e.printStackTrace();
				throw e;
			}		

			// The cast expects a struct reply. Any other reply type throws ClassCastException out
			// of the constructor.
			map = (Map) rpc;		
			String sessid = (String) map.get(CIClient.SESSIONID);

			gCIClient = client;
			// This must come before the automatic login below, because ciAuthenticateSession reads
			// the non-authenticated session back from the table rather than from this object.
			gServers.ciSetConnectionInfo(serverIndex, sessid, client);

			// Automatically Authenticate Session if KnownServerTable has Username and Password entries
			if (gServers.ciIsUsernamePasswordSet(serverIndex)) {
				// The login result is not checked. On failure the client stays connected but
				// unauthenticated, and ciGetAuthSession returns null.
				ciAuthenticateSession(gServers.ciGetServerUsername(serverIndex),
						gServers.ciGetServerPassword(serverIndex));
			}
		}
		else {
			// Bootstrap preconfigured client from Server Table
			gCIClient = gServers.ciGetServerClient(serverIndex);
			gCIAuthSession = gServers.ciGetServerAuthSession(serverIndex);
		}
	}
	
	/**
	 * Disconnects an authenticated CIClient of its current 
	 * server session, but keeps the initial server connection.
	 * @return CIReturnObject (gStatus: "-1" if there was an error, otherwise "0")
	 */
	public CIReturnObject ciDisconnectSession() {
		CIReturnObject result = new CIReturnObject();		
		result.gMessage = "Unknown Error";
		result.gStatus = "-1";
		
		// confirm:  we have a session to disconnect and an apikey
		String a_sessid = gServers.ciGetServerAuthSession(gCIIndex);		
		String domain = gServers.ciGetServerAuthDomain(gCIIndex);
		// Having no authenticated session counts as success ("0"), since there is nothing to log
		// out.
		if (gServers.ciGetServerAuthSession(gCIIndex) == null) {
			result.gMessage = "No Session Exists with this server";
			result.gStatus = "0";
			return result;
		}
		// Timestamp in whole seconds. The signed text is "timestamp;domain;nonce;method", e.g.
		// "1700000000;mydomain;<32 hex chars>;user.logout".
		long tstamp = System.currentTimeMillis()/1000L;
		String nonce = ciRandomString();
		String hmac_text = tstamp + ";" + domain + ";" + nonce + ";" +  USERLOGOUT_SERVICE;
		Object[] arguments = null;
		
		try {					
			String hmac = ciCalcHMACSHA256(hmac_text, gServers.ciGetServerAPIKey(gCIIndex));					
			// Argument order is fixed: signature, domain, timestamp as a string, nonce, then the
			// call's own parameters (here the authenticated session).
			arguments = new Object[] {hmac, domain, String.valueOf(tstamp), nonce, a_sessid };		
			gCIClient.execute(USERLOGOUT_SERVICE, arguments);
			
			// a_sessid is invalid after execute
			gCIAuthSession = null;
			
			// Credentials and profile are cleared only after a successful logout. With them gone,
			// a later CIClient at this index connects without logging in automatically.
			gServers.ciSetAuthSession(gCIIndex, null);
			gServers.ciSetServerUsername(gCIIndex, null);			
			gServers.ciSetServerPassword(gCIIndex, null);
			gServers.ciSetServerProfile(gCIIndex, null);
			
			result.gStatus = "0";			
			result.gMessage = "No error";	
			return result;
		} catch (XmlRpcException e) {
			// Any failure leaves the session, username, password and profile in the table
			// unchanged.
			result.gStatus = "-1";		
			result.gMessage = e.getMessage();			
			return result;
		} catch (Exception e) {
			result.gStatus = "-1";		
			result.gMessage = e.getMessage();		
			return result;
		}	
	}
	
	/**
	 * Returns the XML-RPC Client representation held by this CIClient
	 * object.
	 * @return XmlRpcClient object held
	 */
	public XmlRpcClient ciClient() {
		return gCIClient;
	}
	
	/**
	 * Returns the server URL of the server this CIClient is
	 * connected to.
	 * @return String url string
	 */
	public String ciGetServerURL() {
		return gServers.ciGetServerURL(gCIIndex);
	}
	
	/**
	 * Returns the server database index for the server this CIClient is connected to. 
	 * @return integer index
	 */
	public int ciGetServerId(){
		return gCIIndex;
	}
	
	/**
	 * Utility function for calculating random strings used for 
	 * HMAC signing and nonce values.
	 * @return String random string
	 */
	public static String ciRandomString() {
		// 16 random bytes give a 32-character lowercase hex string. A new one is drawn for every
		// signed call.
		byte[] bytes = new byte[16];
		gRandom.nextBytes(bytes);
		return Hex.encodeHexString(bytes);
	}
	
	/**
	 * Utility function for calculating the HMAC_SHA256 signature
	 * 
	 * @param message	message to sign
	 * @param key	signing key
	 * @return	String hex encoded digest
	 * 
	 */
	public static String ciCalcHMACSHA256(String message, String key) throws Exception {
		Mac sha256_HMAC;
		SecretKeySpec secret_key;			

		// getBytes uses the platform default charset for both key and message, so non-ASCII input
		// can sign differently on different platforms. The result is 64 hex characters. A null key
		// throws, and callers report that as status "-1".
		secret_key = new SecretKeySpec(key.getBytes(), "HmacSHA256");
		sha256_HMAC = Mac.getInstance("HmacSHA256");
		sha256_HMAC.init(secret_key);

		byte[] raw_hmac_value = sha256_HMAC.doFinal(message.getBytes());
		String encoded_hmac_value = Hex.encodeHexString(raw_hmac_value);				

		return encoded_hmac_value;
	}
	
	/**
	 * Returns API Key for CIClient's current connection
	 * in the server database or null if the connection doesn't exist.
	 * @return String API key or null 
	 */
	public String ciGetServerAPIKey(){
		String apikey = null;
		// CICLIENT_NO_INDEX means no index was set. An index past the table size also yields null
		// through the table getter.
		if (gCIIndex != CICLIENT_NO_INDEX)
			apikey = gServers.ciGetServerAPIKey(gCIIndex);
		return apikey;
	}
	
	/**
	 * Returns the CIClient's current authenticated session id
	 * or null if the session is not authenticated. 
	 * @return String API auth session  or null
	 */
	public String ciGetAuthSession(){
		return gCIAuthSession;
	}
	
	/**
	 * Returns the domain for CIClient's current connection
	 * in the server database or null if the connection doesn't exist.
	 * @return null if not connected or server domain string 
	 */
	public String ciGetServerDomain(){
		String domain = null;
		if (gCIIndex != CICLIENT_NO_INDEX)
			domain = gServers.ciGetServerAuthDomain(gCIIndex);
		return domain;
	}
	
	/**
	 * Attempts to authenticate a non-authenticated CIClient's session
	 * with the CI Server using the user's CI Connect username and
	 * Password.  If successful an authenticated session is stored
	 * within the CIClients internal structure and server database.
	 * 
	 * @param username	CI Connect username
	 * @param password  CI Connect password
	 * 
	 * @return CIReturnObject (gStatus: "-1" on error, else "0")
	 * <p><blockquote><pre>
	 * gMessage is set to the error message on failure.
	 * </pre></blockquote>
	 */
	public CIReturnObject ciAuthenticateSession(String username, String password) {
		CIReturnObject result = new CIReturnObject();
		
		// confirm:  we have a session to use and an apikey
		String s_sessid = gServers.ciGetServerNonAuthSession(gCIIndex);		
		String domain = gServers.ciGetServerAuthDomain(gCIIndex);
		long tstamp = System.currentTimeMillis()/1000L;
		String nonce = ciRandomString();
		// Same signed-text format as logout, with the method name "user.login".
		String hmac_text = tstamp + ";" + domain + ";" + nonce + ";" +  USERLOGIN_SERVICE;

		Object rpc = null;			
		Map map = null;					
		Object[] arguments = null;
		String sessid = null;
		
		try { 

			String hmac = ciCalcHMACSHA256(hmac_text, gServers.ciGetServerAPIKey(gCIIndex));
			arguments = new Object[] {hmac, domain, String.valueOf(tstamp), nonce, 
					s_sessid, username, password}; 

			rpc = gCIClient.execute(USERLOGIN_SERVICE, arguments);			 
			map = (Map) rpc;					
			sessid = (String) map.get(SESSIONID);

			// The session must be set on this object before the profile is built, because
			// CIKnownServerProfile fetches only when ciGetAuthSession() is non-null.
			gCIAuthSession = sessid;
			
			// Save authsession
			gServers.ciSetAuthSession(gCIIndex, gCIAuthSession);
			
			// Save Username & Password 
			gServers.ciSetServerUsername(gCIIndex, username);			
			// The password is kept in plain text in the table. ciSetConfigServerEntriesWUser
			// writes it to the configuration file.
			gServers.ciSetServerPassword(gCIIndex, password);
			
			CIKnownServerProfile profile = new CIKnownServerProfile(this);
			// A failed profile fetch does not fail the login. The entry keeps whatever profile it
			// held before.
			if (profile.gProfileSetup)
				gServers.ciSetServerProfile(gCIIndex, profile);
			
			result.gStatus = "0";			
			result.gMessage = "No error";	
			return result;
		} catch (XmlRpcException e) {
			// An exception after the session was stored leaves the session and credentials already
			// written to the table in place.
			result.gStatus = "-1";		
			result.gMessage = e.getMessage();			
			return result;
		} catch (Exception e) {
			result.gStatus = "-1";		
			result.gMessage = e.getMessage();		
			return result;
		}	
		
	}	
	
}
