package edu.alnorio.cybershare.ciclient.ciconnect;

import org.apache.xmlrpc.client.XmlRpcClient;

/**
 * This is simple container class containing all
 * server specific connection information.
 * 
 */
public class CIKnownServer {
	
	// The server url.
	public String url;	
	// The XML-RPC servlet path on the server (e.g. services/xmlrpc)
	public String xmlrpcpath;
	// The server domain name
	public String sdomain;
	// The server api key
	public String apikey;	
	// The server alias
	public String alias;
	// The XML-RPC client associated with this information
	public XmlRpcClient client;	
	// The server session associated with this information
	public String sid;	
	// An authenticated session associated with this information
	public String a_sid;	
	// The server username 
	public String u_name;
	// The the server password
	public String u_pwd; 
	// The Server Profile associated with this information
	private CIKnownServerProfile server_profile = null;
	
	/**
	 * All session fields start null. A non-null a_sid is what makes a new CIClient reuse client
	 * instead of connecting. url may gain a trailing slash when the entry is added to the table.
	 */
	public CIKnownServer(
			String _url,
			String _xmlrpcpath, 
			String _domain,
			String _apikey,
			String _alias) {
		url = _url;
		xmlrpcpath = _xmlrpcpath;
		sdomain = _domain;
		apikey = _apikey;
		alias = _alias;
		client = null;
		sid = null;
		u_name = null;
		u_pwd = null;
		a_sid = null;
	}

	public void setServerProfile(CIKnownServerProfile profile) {
		server_profile = profile;
	}

	public CIKnownServerProfile getServerProfile() {
		return server_profile;
	}
}
