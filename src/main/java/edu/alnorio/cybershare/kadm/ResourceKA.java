package edu.alnorio.cybershare.kadm;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This are meant to store information and methods operating on collaborative knowledge associated to a workflow resource.
 *
 */
public class ResourceKA {
    private Resource_I _resource;
    private ArrayList <String>       _comments    = new ArrayList<String>();

    /**
    * Creates the collaborative knowledge holder for the given resource
    */
    public ResourceKA(Resource_I resourceURI){
        // Not checked for null; toFullString calls getName on it.
        this._resource = resourceURI;
    }
    public void addComment(String comment){
        _comments.add(comment);
    }
    /* Method to return the resource pointed to by this KA */

    public Resource_I getMethod() {
        // Returns the resource given to the constructor.
        return this._resource;
    }

    /* Currently returns an empty string */
    public String toSIOCString(String uri){
        String result = "";

        return result;
    }
    /**
     * Prints the resource name and its comments one per line; with no comments only the heading
     * appears, since the list's iterator is never null.
     */
    public String toFullString(){
        String result = new String();

        result += "Resource: "+this._resource.getName()+"\n";
        result += "========================================================================\n";
        // Append data for the Comments
        result += "Comments:\n";
        if (_comments!=null){
            Iterator<String> iter = _comments.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    String comment = iter.next();
                    result += comment + "\n";
                }
            }else
                result += "No comments specified for this port\n";
        }else
            result += "No comments specified for this port\n";
        result += "========================================================================\n";
        return result;
    }
}
