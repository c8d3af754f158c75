package edu.alnorio.cybershare.kadm;

/**
 * This class represents a journal entry, which consists of the following data:
 * userName dateModified journalEntry
 */
public class JournalEntry {
    // String representing the user that created the journal enmtry
    private String _userName;
    // String representing date when the journal entry was created
    private String _dateString;
    // String wit journal entry
    private String _journalEntry;

    /**
    The structure for holding the fields for a JournalEntry is given below:
    @param  userName      The user entering/creating the JournalEntry
    @param  dateString    The date the JournalEntry was created
    @param  journalEntry  The text of the JournalEntry
    */
    public JournalEntry (String userName, String dateString, String journalEntry){
        // Values are stored as given without checks; a null field later prints as "null" in both
        // output forms.
        this._userName = userName;
        this._dateString = dateString;
        this._journalEntry = journalEntry;
    }
    /**
     * Returns the name used in the metadata to identify the user entering the journal entry
     */
    public String getUserName(){
        return this._userName;
    }
    /**
     * Returns a string representing the date (and time?) the journal weas entered.
     */
    public String getDateString(){
        return this._dateString;
    }
   /**
     * Returns the journal entry
     */
    public String getJournalEntry(){
        return this._journalEntry;
    }
    /**
     * Sets the journal entry
     * @param journalEntry The new String corresponding to the jounal entry
     */
    public void setJournalEntry(String journalEntry){
        this._journalEntry = journalEntry;
    }
    /**
     * Creator, date and content, their markup characters escaped, are placed between literal
     * double quotes inside their elements, so user u1 yields <dcterms:name>"u1"</dcterms:name>.
     */
    public String toSIOCString(String uri){
        // This call creates the metadata block for this journal entry
        String result = new String();
        result += "<sioc:item rdf:about=";
        result += " ... TODO";
        // Specify the user that created the journal entry
        result += "<sioc:hasCreator>";
            result += "<dcterms:name>"+"\""+CollaborativeProject.escapeXML(this._userName)+"\""+"</dcterms:name>";
        result += "</sioc:hasCreator>";
        // Specify when the journal entry was created
        result += "<dcterms:created>"+"\""+CollaborativeProject.escapeXML(this._dateString)+"\""+"</dcterms:created>";

        // The content of the journal entry
        result += "<sioc:content>"+"\""+CollaborativeProject.escapeXML(this._journalEntry)+"\""+"</sioc:content>";

        // Close the journal entry
        result += "</sioc:item>";

        return result;
    }

    /**
     * Produces three newline-terminated lines; user u1, date d1 and text t give "Journal Entry
     * \nEntry by: u1 on: d1\n==> t\n".
     */
    public String toFullString(){
        String result = new String();
        result += "Journal Entry \n";
        result += "Entry by: "+_userName+ " on: "+_dateString+"\n";
        result += "==> " + _journalEntry + "\n";
        return result;
    }

}
