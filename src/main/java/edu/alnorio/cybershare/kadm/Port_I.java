package edu.alnorio.cybershare.kadm;

/**
 * This interface represents a communication between workflow origin (a stubb from an OPM file)
 * and  or its associated CollaborativeKnowledge
 */

public interface Port_I {
    // Returns true is port i sa input port
    public boolean isInput();
    // Returns true is port i sa outout port
    public boolean isOutput();
    // Returns the port name
    public String getName();

}
