package edu.alnorio.cybershare.kadm;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * This class holds and method to set/get info about InputOuputParams associated to
 * workflow information.
 *
 */
public class PortKA {
    private Port_I                   _thePort;
    private MethodKA                 _method;            // The workflow method the port belongs to
    private ArrayList <String>       _assumptions = new ArrayList<String>();
    private ArrayList <String>       _constraints = new ArrayList<String>();
    private ArrayList <String>       _comments    = new ArrayList<String>();
    /**
     * Null means not connected. When set, toFullString reads that port's name and its method's
     * name, so both of its references must be non-null.
     */
    private PortKA                   _connectedPort = null;  // Is not null if the port IS connected

    /**
    * Creates the collaborative knowledge holder for a port of the given method
    */
    public PortKA(MethodKA methodKA, Port_I port){
        // The MethodKA is kept for its name; getMethodName and the direction lines in toFullString
        // dereference it.
        this._method = methodKA;
        this._thePort = port;
    }
    public void addAssumption(String assumption){
        _assumptions.add(assumption);
    }
    public void addConstraint(String constraint){
        _constraints.add(constraint);
    }
    public void addComment(String comment){
        _comments.add(comment);
    }
    public void setConnectedPort(PortKA connectedPort){
        _connectedPort = connectedPort;
    }
    public String toSIOCString(String uri){
        // Currently returns an empty string

        String result = "";

        return result;
    }
    public String getTrace(){
        // Currently returns an empty string

        String result = "";

        return result;
    }
    /* Method to get the name of the method containing the port */
    public String getMethodName() { return this._method.getName(); }

    /**
     * This call returns the name of the port
     */
    public String getName() {return _thePort.getName();  }

    /**
     * Layout: port name, direction lines, connection line, then assumptions, constraints and
     * comments, each after a separator. Empty lists print only their heading.
     */
    public String toFullString(){
        String result = new String();

        result += "Port Name: "+_thePort.getName()+"\n";
        // The two checks are independent: a port reporting both directions gets both lines, one
        // reporting neither gets none.
        if(_thePort.isInput() )
            result += "\t" + "Input port on step " +
                    _method.getName() + "\n";
        if(_thePort.isOutput() )
            result += "\t" + "Output port on step " +
                    _method.getName() + "\n";
        if(_connectedPort == null )
            result += "\t" + "Port not connected"+ "\n";
        else
            result += "\t" + "Port connected to: "+
                    _connectedPort.getName() + " on Method " +_connectedPort.getMethodName() + "\n";

        result += "========================================================================\n";

        // Append data for the Assumptions
        result += "Assumptions:\n";
        if (_assumptions!=null){
            Iterator<String> iter = _assumptions.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    String assumption = iter.next();
                    result += assumption + "\n";
                }
            }else
                result += "No assumptions specified for this port\n";
        }else
            result += "No assumptions specified for this port\n";

        // Append data for the Constraints
        result += "========================================================================\n";
        result += "Constraints:\n";
        if (_constraints!=null){
            Iterator<String> iter = _constraints.iterator();
            if (iter!=null){
                while(iter.hasNext()){
                    String constraint = iter.next();
                    result += constraint + "\n";
                }
            }else
                result += "No constraints specified for this port\n";
        }else
            result += "No constraints specified for this port\n";

        // Append data for the Comments
        result += "========================================================================\n";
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
