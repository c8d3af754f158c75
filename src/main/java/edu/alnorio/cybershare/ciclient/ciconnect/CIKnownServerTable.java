package edu.alnorio.cybershare.ciclient.ciconnect;

import edu.alnorio.cybershare.ciclient.CIClientConfigFile;

import org.apache.xmlrpc.client.XmlRpcClient;

/**
 * A simple server database implemented as a singleton.
 * This is shared by all CIClient instances 1) in support of 
 * registration, authentication, and logging of sessions 
 * by other CIClient instances, and 2) to maintain username, 
 * passwords, and server specific information needed by classes
 * utilizing that access to a server.  It is loaded from 
 * CIClientConfigFile upon initialization with a pre-configured
 * set of available servers. 
 * 
 */
public class CIKnownServerTable {

	public static final int NO_SERVER_SELECTED = -1;

	public static final int KNOWN_SERVER_TABLE_MAX = 10;
	
	/**
	 * The instance is created when the class loads. The configuration file is read only on the
	 * first getInstance call.
	 */
	private static final CIKnownServerTable gInstance = new CIKnownServerTable();
	
	private int gKSTSize;											// number of server entries in table	
	private CIKnownServer gKST[];	// each server entry contains the 	
														// url, xml services path, key, and domain for the entry.
														// After successful session connection, the entry maintains
														// the session id and the xmlrpcclient for subsequent service access.
        												
	protected CIKnownServerTable() {  	
		gKSTSize = 0;
		gKST = new CIKnownServer[KNOWN_SERVER_TABLE_MAX];	
	}

	/**
	 * Returns the singleton object for this class.  The first time
	 * it is called it will load any servers listed in the 
	 * application configuration file.
	 * @return this class object instance, null if no servers are known
	 */
	public static CIKnownServerTable getInstance() {
		// While the table is empty the configuration is re-read on every call, and null is
		// returned. Static fields that capture getInstance() at class load stay null if no servers
		// were configured then.
		if(gInstance.gKSTSize == 0)
			gInstance.ciInitializeServerEntries();
			
		if (gInstance.gKSTSize == 0)
			return null;
		else
			return gInstance;
	}

	/**
	 * Pulls server information from the CIClientConfigFile
	 * and populates the server database
	 */
	private void ciInitializeServerEntries() {
		CIClientConfigFile cfile = CIClientConfigFile.getInstance();
		int i = 0;
		
		if (cfile == null)
			return;

		CIKnownServer[] servers = cfile.ciGetKnownServers();
		// The configuration array must be null-terminated. Entries beyond KNOWN_SERVER_TABLE_MAX
		// are dropped by ciAddKnownServer.
		while (servers[i] != null) {
			ciAddKnownServer(servers[i]);
			i++;
		}
	}
	
	/**
	 * Writes the database into the application configuration file.
	 */
	public void ciSetConfigServerEntries() {
		CIClientConfigFile cfile = CIClientConfigFile.getInstance();
		if (cfile != null)
			cfile.ciSetServerEntries(gKST,false);
	}

	/**
	 * Writes the database into the application configuration file including 
	 * usernames and passwords.
	 */
	public void ciSetConfigServerEntriesWUser() {
		CIClientConfigFile cfile = CIClientConfigFile.getInstance();
		if (cfile != null)
			cfile.ciSetServerEntries(gKST,true);
	}

	/**
	 * Assigns connection specific information to a server
	 * in the database.
	 * 
	 * @param index index of server to update
	 * @param sid sessionId of server's noAuth session
	 * @param client XML-RPC Client associated with the session 
	 */
	public void ciSetConnectionInfo(int index, String sid, XmlRpcClient client) {
		// Unlike the getters, the setters do not check the index. An unused slot throws
		// NullPointerException, and an index at or past KNOWN_SERVER_TABLE_MAX throws
		// ArrayIndexOutOfBoundsException.
		gKST[index].client = client;
		gKST[index].sid = sid;
	}

	/**
	 * Assigns server auth session id
	 * 
	 * @param index server database index to add to
	 * @param a_sid authenticated session id
	 */
	public void ciSetAuthSession( int index, String a_sid ) {
		gKST[index].a_sid = a_sid;
	}

	/**
	 * Returns whether the server database has a username and password
	 * set for the given server.
	 * @param index index of server
	 * @return true if server has user name and password, false otherwise
	 */
	public boolean ciIsUsernamePasswordSet(int index) {
		// Automatic login needs both values. A username without a password does not count.
		if ((gKST[index].u_name != null) && (gKST[index].u_pwd != null))
			return true;
		else
			return false;
	}

	/**
	 * Returns the username for the given server
	 * @param index index of server
	 * @return server's username (null if no username)
	 */
	public String ciGetServerUsername(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].u_name;
		else
			return null;
	}

	/**
	 * Returns the password for the given server
	 * @param index index of server
	 * @return server's password or null
	 */
	public String ciGetServerPassword(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].u_pwd;
		else
			return null;
	}

	/**
	 * Returns the server database index for a server url.
	 * @param aURL url of server
	 * @return server database index, -1 if not in database
	 */
	public int ciGetServerEntryFromURL(String aURL) {
		String URLString = aURL;
		int index = NO_SERVER_SELECTED;

		// The input is normalized to end in "/" like the stored URLs, so a bare server root
		// matches itself.
		if (!URLString.endsWith("/"))
			URLString += "/";

		for (int j = 0; j < gKSTSize; j++) {
			// Matching is by prefix, so a resource URL under a server root maps to that server.
			// When one stored URL is a prefix of another, the lower index wins.
			if (URLString.startsWith(ciGetServerURL(j))) {
				index = j;
				break;
			}
		}
		return index;
	}
	/**
	 * Returns true if server database has no entries, false otherwise
	 * @return true if empty, false otherwise
	 */
	public boolean ciIsKnownServerTableEmpty() {
		if (gKSTSize == 0)
			return true;
		else
			return false;
	}
	
	/**
	 * Returns the number of entries in the server database
	 * @return the size
	 */
	public int ciKnownServerTableSize() {
		return gKSTSize;
	}

	/**
	 * Adds a server to the database.
	 * @param aServer pre-loaded server information 
	 * @return number of entries after adding, -1 if the table is full
	 */
	public int ciAddKnownServer(CIKnownServer aServer) {
		// The trailing slash is added to the caller's object even when the table is full.
		if (!aServer.url.endsWith("/"))
			aServer.url += "/";
		if (gKSTSize < KNOWN_SERVER_TABLE_MAX) {
			gKST[gKSTSize++] = aServer;
			// This returns the new count, so the added server's index is the return value minus 1.
			return gKSTSize;
		}
		return NO_SERVER_SELECTED;
	}

	/**
	 * Returns the url of a given server
	 * @param index server database index
	 * @return server url
	 */
	public String ciGetServerURL(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].url;
		else
			return null;
	}

	/**
	 * Returns a server user assigned alias
	 * @param index server database index
	 * @return server alias
	 */
	public String ciGetServerAlias(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].alias;
		else
			return null;
	}

	/**
	 * Returns the server path assigned to the xml-rpc services
	 * @param index server database index
	 * @return filepath within the server root
	 */
	public String ciGetServerXMLPath(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].xmlrpcpath;
		else
			return null;
	}

	/**
	 * Returns the server domain 
	 * @param index index server database index
	 * @return server domain string
	 */
	public String ciGetServerAuthDomain(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].sdomain;
		else
			return null;
	}

	/**
	 * Returns the server api key
	 * @param index server database index
	 * @return api key
	 */
	public String ciGetServerAPIKey(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].apikey;
		else
			return null;
	}

	/**
	 * Returns the XML-RPC Client associated with the server
	 * @param index server database index
	 * @return XmlRpcClient
	 */
	public XmlRpcClient ciGetServerClient(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].client;
		else
			return null;
	}

	/**
	 * Returns the authenticated session id for the server (null for 
	 * non-authenticated session).
	 * @param index server database index
	 * @return server authenticated session id
	 */
	public String ciGetServerAuthSession(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].a_sid;
		else
			return null;
	}

	/**
	 * Returns a non-authenticated session id for the server
	 * @param index server database index
	 * @return non-authenticated session id
	 */
	public String ciGetServerNonAuthSession(int index) {
		if ((index >= 0) && (index < gKSTSize))
			return gKST[index].sid;
		else
			return null;
	}

	/**
	 * Assigns the username associated with this server entry
	 * @param index server database index
	 * @param u_name username to use
	 */
	public void ciSetServerUsername(int index, String u_name) {
		gKST[index].u_name = u_name;
	}

	/**
	 * Assigns the password associated with this server entry
	 * @param index server database index
	 * @param u_pwd password to use
	 */
	public void ciSetServerPassword(int index, String u_pwd) {
		gKST[index].u_pwd = u_pwd;
	}

	/**
	 * Assigns the profile associated with this server entry
	 * @param index server database index
	 * @param profile a CIKnownServerProfile to store
	 */
	public void ciSetServerProfile(int index, CIKnownServerProfile profile) {
		gKST[index].setServerProfile(profile);
	}		
	
	/**
	 * Gets the profile associated with this server entry
	 * @param index server database index
	 * @return a CIKnownServerProfile or null
	 */
	public CIKnownServerProfile ciGetServerProfile(int index) {
		// Unlike the other getters, this has no range check.
		return gKST[index].getServerProfile();
	}
	
}
