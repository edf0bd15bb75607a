package org.ixnelix.media;

/**
 * Thrown by language selection when native code returns no language or a failure code.
 */
public class NotAuthorizedException extends java.io.IOException{
    /**
     * Creates a new NotAuthorizedException
     * without any detail message.
     *
     */
    public NotAuthorizedException() {
    }
    
    /**
     * Creates a new NotAuthorizedException
     * with the specified detail message
     *
     * @param s the detail message 
     */
    public NotAuthorizedException(String s) {
	super(s);
    }
}
