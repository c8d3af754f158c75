package edu.alnorio.cybershare.ciclient;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.security.SecureRandom;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Stack;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Set of independent, util routines used by other library routines
 *
 */
public class CIUtils {
	
    static final char[] URI_DELIMITERS = {'\"', '#'};
    static final String URI_SEPARATOR = "/";

	private static final SimpleDateFormat gMonthDayYearFormatter =  new SimpleDateFormat("MMMMM dd, yyyy");

	/**
	* Routine to print the returned object in a human readable way.
	* @param result The object to print; array elements are printed one per line.
	*/		
	public static void ciPrintResult(Object result)
	{
		// Expect result has non-null generic object
		if (result == null)
		{
			System.out.println("result empty");
		}
		else {
			System.out.println(result.getClass());
			if (result.getClass().isArray()) {
	       		for (int i = 0; i < Array.getLength(result); i++) {
					System.out.println(Array.get(result, i));
				}
			}
			else {
				System.out.println(result);
			}
		}
	}

	/**
	* Routine to print a list of strings in a human readable way.
	* @param result The list of strings to print.
	*/		
	public static void ciPrintStrings(ArrayList<String> result)
	{
		// Expect result has non-null generic object
		if (result == null)
		{
			System.out.println("result empty");
		}
		else {
			System.out.println("LIST");
			int i=0;
	       	for (String res : result) {
				System.out.println("at index: " + (i++) + "value: " + res);
			}
			System.out.println("END OF LIST");
		}
	}

    public static String ciTimestampToMonthDayYear(Timestamp ts)
    {
        if (ts == null) return null;
        else
            return gMonthDayYearFormatter.format(ts);
    }	
	
	
    public static byte[] ciGetBytesFromFile(File file) throws IOException {
        // The input stream is closed on every way out
        try (InputStream is = new FileInputStream(file)) {
            // Get the size of the file
            long length = file.length();
            if (length > Integer.MAX_VALUE) {
            	// File is too large
            	return null;
            }
            // Create the byte array to hold the data
            byte[] bytes = new byte[(int)length];
            // Read in the bytes
            int offset = 0;
            int numRead = 0;
            while (offset < bytes.length
                   && (numRead=is.read(bytes, offset, bytes.length-offset)) >= 0) {
                offset += numRead;
            }
            // Return the bytes
            if (offset < bytes.length) { throw new IOException("Could not completely read file "+file.getName()); }
            return bytes;
        }
    }
	
    public static String ciReadFileAsString(String filePath) throws java.io.IOException{
        StringBuffer fileData = new StringBuffer(5000);
        BufferedReader reader = new BufferedReader(
                new FileReader(filePath));
        char[] buf = new char[1024];
        int numRead=0;
        while((numRead=reader.read(buf)) != -1){
            String readData = String.valueOf(buf, 0, numRead);
            fileData.append(readData);
            buf = new char[1024];
        }
        reader.close();
        return fileData.toString();
    }
    
    public static String ciGetResourceName(String uri) {
    		String ret = new String();
    		String[] d = null;
    		String del = "/";
    		d = uri.split(del);
    		if (d.length >= 2) {
    			ret = d[d.length-1];
    		}
    		
    		return ret;	
	}

// Computes the new hosted URIs for a set of files and replaces them in the read content; nothing is written and null is returned
public static File[] ciUpdateURIs(File[] files, String pmlp_uuid, String hosted_uri) {
	int lenfiles = files.length;
	File[] ret = null;


	String[] oldURIs = new String[lenfiles];
	String[] content  = new String[lenfiles];
	for (int i=0; i < lenfiles; i++) {
		String[] uriAndContent = ciGetURIAndContent(files[i]);
		oldURIs[i] = uriAndContent[0];
		content[i] = uriAndContent[1];
	}

	String[] newURIs  = new String[lenfiles];

	if (hosted_uri.endsWith(URI_SEPARATOR)) {
		hosted_uri = hosted_uri.substring(0, hosted_uri.length() -1);
	} 

	for (int i=0; i < lenfiles; i++) {
		newURIs[i] = (oldURIs[i] != null ? (hosted_uri + URI_SEPARATOR + ciConvertToShortURI(oldURIs[i])) : null);
		System.out.println("URI: " + oldURIs[i] + " updated to new URI: " + newURIs[i]);
	}

	for (int i=0; i < lenfiles; i++) {
		for (int j=0; j < lenfiles; j++) {
			content[j] = (oldURIs[i] != null && content[j] != null ?  ciReplaceURIs(content[j],oldURIs[i],newURIs[i]) : content[j]);
		}
	}

	return ret;
}

public static String[] ciGetURIAndContent(File afile) {
	String[] ret = {null, null};

    try {
        BufferedReader reader = new BufferedReader(new FileReader(afile));

        try {
            String         line = null;
            StringBuilder  stringBuilder = new StringBuilder();
            String         ls = System.getProperty("line.separator");
            String temp = null;
            Stack<String> stack = new Stack<String>();
            Boolean pos_stop = false;
            while((line = reader.readLine()) != null) {
				if (!pos_stop) {
					if( line.indexOf("<rdf:Description") >=0 ) {
						stack.push(line);
					}
					if( line.indexOf("</rdf:Description>") >=0 ) {
						temp = stack.isEmpty() ? null : stack.pop();
					}
					if (line.indexOf("http://www.w3.org/2002/07/owl#Ontology")>=0) {
						temp = stack.isEmpty() ? null : stack.pop();
						if (temp != null) {
							int first = temp.indexOf("\"");
							int last = temp.indexOf("\"",first+1);
							if ((first >= 0) && (last > first)) {
								ret[0] = temp.substring(first+1,last);
								pos_stop = true;
							}
						}
					}
				}
                stringBuilder.append(line);
                stringBuilder.append(ls);
            }
            ret[1]= stringBuilder.toString();
        } finally {
            reader.close(); 
        } 

        
    } catch(IOException ex) {
        ex.printStackTrace();
    } 

	return ret;
}

public static String ciReplaceURIs(String line, String oldURI, String newURI) {
	int oldURILen = oldURI.length();
	StringBuilder sb = new StringBuilder();
	int last_index = 0;

	int offset = 0;
	boolean perfect_match = false; 
	int cur_delimiter;
	int index = line.indexOf(oldURI,offset);
	while ( index >= 0) {
		// Without a delimiter match the search continues after this position
		offset = index + 1;
		perfect_match = false;
		cur_delimiter = 0;
		// A match at the very end of the line has no delimiter after it
		while ( (perfect_match == false) && (cur_delimiter < URI_DELIMITERS.length) && (index + oldURILen < line.length()) ) {
				char cur=line.charAt(index + oldURILen);
				perfect_match =(cur == URI_DELIMITERS[cur_delimiter]);
				cur_delimiter++;
		}
		if (perfect_match == true) {
			sb.append(line.substring(last_index,index));
			sb.append(newURI);
			last_index = index + oldURILen;
			offset = last_index;
		}
		index = line.indexOf(oldURI,offset);
	}
	sb.append(line.substring(last_index));
	return sb.toString();

}

	/**
	* Routine to get the short uri for a resource
	* @return A short resource identifier for the server relative URI(e.g. UUID)
	*/		
public static String ciConvertToShortURI(String longURI) {
	String ret = null;
	if (longURI != null ){	
		int index = longURI.lastIndexOf(URI_SEPARATOR);
		if ( index > 0) {
			ret = longURI.substring(index+1);
		}
		else {
			index = longURI.lastIndexOf(":");
			if ( index > 0) {
				ret = longURI.substring(index+1);
			}
			else
				ret = longURI;
		}
		String[] postpos = ret.split("#");
		ret = postpos[0];
	}
	return ret;				
} 

// Convert a byte[] array to an upper case hex string
public static String byteArrayToHexString(byte[] b){
  StringBuffer sb = new StringBuffer(b.length * 2);
  for (int i = 0; i < b.length; i++){
    int v = b[i] & 0xff;
    if (v < 16) {
      sb.append('0');
    }
    sb.append(Integer.toHexString(v));
  }
  return sb.toString().toUpperCase();
}

public static byte[] hexStringToByteArray(String s) {
    byte[] b = new byte[s.length() / 2];
    for (int i = 0; i < b.length; i++){
      int index = i * 2;
      int v = Integer.parseInt(s.substring(index, index + 2), 16);
      b[i] = (byte)v;
    }
    return b;
  }

// A 128 bit key of the algorithm derived from the password and the salt with PBKDF2
private static SecretKeySpec ciPasswordKey(String password, byte[] salt, String algo) throws Exception {
	PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt, 65536, 128);
	return new SecretKeySpec(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded(), algo);
}

// The hex result holds a random 16 byte salt, a random 12 byte IV, then the GCM ciphertext
public static String ciEncryptServerPassword (String ptkey, String password, String algo){
	String ret = null;
	byte[] salt = new byte[16];
	byte[] iv = new byte[12];
	SecureRandom random = new SecureRandom();
	random.nextBytes(salt);
	random.nextBytes(iv);
    try
    {
	    // create a cipher using that key to initialize		
		Cipher cipher = Cipher.getInstance(algo + "/GCM/NoPadding");
	    SecretKeySpec skeySpec = ciPasswordKey(password, salt, algo);
	    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new GCMParameterSpec(128, iv));
	    byte[] encryptedData = cipher.doFinal(ptkey.getBytes());
	    ret = CIUtils.byteArrayToHexString(salt) + CIUtils.byteArrayToHexString(iv) + CIUtils.byteArrayToHexString(encryptedData);
    }
  	catch (Exception ex) {
	    System.out.println("Invalid Key : " + ex.getMessage());
    }
    return ret;
}

public static String ciDecryptServerPassword (String ctkey, String password, String algo){
	String ret = null;
    try
    {
		// Key derived from the password and the salt that leads the data
		byte[] data = hexStringToByteArray(ctkey);
		SecretKeySpec skeySpec = ciPasswordKey(password, Arrays.copyOfRange(data, 0, 16), algo);
		
		// create a cipher using that key and the IV that follows the salt
		Cipher cipher = Cipher.getInstance(algo + "/GCM/NoPadding");
	    cipher.init(Cipher.DECRYPT_MODE, skeySpec, new GCMParameterSpec(128, data, 16, 12));
	    // Decrypt the cipherText
	    byte[] decyptedData = cipher.doFinal(data, 28, data.length - 28);
	    ret = new String(decyptedData);
    }
  	catch (Exception ex) {
	    System.out.println("Unable to decrypt string " + ex.getMessage());
    }
    return ret;
}

}
