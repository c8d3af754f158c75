package edu.alnorio.cybershare.ciclient.ciconnect;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This is a singleton caching class used to map CI Server url strings to a 
 * Known Server Table entry.  It has been used to match url's with entries
 * because client access to the CI Project Graphic browse and downloads use
 * services that return only the url.  Access to such resources require careful
 * matching of server url's with known servers especially when server url's 
 * are a dynamically created directory of a root server.  The server entry 
 * associated with the url is used to access the password, username, apikey, and
 * server's associated client for interactions.
 * 
 */
public class CIServerCache {
	
	/** Maximum number of Server-URL hash entries */
	public static final int CI_CACHE_MAX = 100;
	private static CIKnownServerTable servers = CIKnownServerTable.getInstance();
	private static final CIServerCache instance = new CIServerCache();
	/** Server Cache Mapping URL to Server Entry */
	private Map<String,Integer> uToSMap;
	
	/**
	 * Class Constructor used by singleton to create cache.
	 */
	protected CIServerCache() {
		uToSMap = new HashMap<String,Integer>();
	}

	/**
	 * Returns the singleton object for this class.
	 * @return the reference to the static class instance
	 */
	public static CIServerCache getInstance() {
        return instance;
    }
	
	/**
	 * Retrieves the mapping from url to server entry 
	 * @param url string for server to search and retrieve
	 * @return the server database index, -1 if not found
	 */
	public int getServerFromURL(String url) {
		// Keys are exact strings, so a URL with and without a trailing slash are different
		// entries, unlike the table's normalized prefix search.
		Integer ret = uToSMap.get(url);
		if (ret != null)
			return ret.intValue();
		else
			return -1;
	}
	
	/**
	 * Creates a mapping from a url to a known server database entry.
	 * @param url string to match in cache
	 * @param serverID database index of server
	 */
	public void hashURL(String url, int serverID) {
		// The first mapping wins. An existing entry is never overwritten, so a URL keeps the
		// server index it was first given.
		if (getServerFromURL(url) == -1)
			uToSMap.put(url, serverID);
	}
	
	/**
	 * Creates a mapping entry from the url to server found using the url to
	 * search the Known Server Table.
	 * @param url to lookup in known server table for indexing
	 */
	public void hashURL(String url) {
		// URLs that match no known server are not cached, so getServerFromURL keeps returning -1
		// for them.
		int id = CIKnownServerTable.getInstance().ciGetServerEntryFromURL(url);
		if (id != CIKnownServerTable.NO_SERVER_SELECTED) {
			if (getServerFromURL(url) == -1)
				uToSMap.put(url, id);
		}
	}
	
	/**
	 * Prints out the current mapping content to System.out.
	 */
	public void printCache() {
		Set<String> set = uToSMap.keySet();	      // Get the set of cached urls
	    Iterator<String> i = set.iterator();
	    while (i.hasNext()) {
	        String url = i.next();
            System.out.println(url + " at server id " + uToSMap.get(url));
	    }
	}	
	
}
