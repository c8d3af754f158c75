package edu.alnorio.cybershare.kadm;

/**
 *
 * This are meant to store information about a particular team member involved in the project.
 *
 */
public class MemberInfo {
    private String  _memberName;            // The unique user name
    private String  _memberPhone;           // A phone number where the user may be contacted
    private String  _memberEmail;           // An email where the user may be contacted
    private String  _memberURL;             // A url for the user
    /**
     * Boxed but never null: it starts false and the setter takes a primitive, so unboxing in
     * toFullString cannot throw.
     */
    private Boolean _mainContact = false;   // If true, this is the main point of contact for the project

    /**
    * Creates the information for the team member with the given name
    */
    public MemberInfo(String memberName){
        this._memberName = memberName;
    }
    public void setPhone(String phone){
        this._memberPhone = phone;
    }
    public void setEmail(String email){
        this._memberEmail = email;
    }
    public void setURL(String url){
        this._memberURL = url;
    }
    public void setMainContact(boolean mainContact){
        this._mainContact = mainContact ;
    }
    public String toSIOCString(String uri){
        // Generates the SIOC user account for this team member

        String result = new String();

        // The member name becomes the URI fragment; uri U and name m1 give about="U#m1".
        result += "<sioc:UserAccount rdf:about=" + "\"" + CollaborativeProject.escapeXML(uri + "#" + _memberName) + "\"" + " "+ ">";
        result += "<rdfs:label>User Name</rdfs:label>";
        result += "<sioc:name>" + CollaborativeProject.escapeXML(_memberName) +"</sioc:name>";
        result +=  "</sioc:UserAccount>";
        return result;
    }

    public String toFullString(){
        String result = new String();

        result += "Contact: " + _memberName+"\n";
        if (_mainContact)
            result += "MAIN CONTACT: This is the project contact"+"\n";

        // A null field prints "Unknown" on its line.
        result += "Contact Phone: " + (_memberPhone==null? "Unknown\n" : _memberPhone+"\n");
        result += "Contact Email: " + (_memberEmail==null? "Unknown\n" : _memberEmail+"\n");
        result += "Contact URL: " + (_memberURL==null? "Unknown\n" : _memberURL+"\n");
        return result;
    }
}
