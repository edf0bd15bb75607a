/*
 * Base class whose JNICallback overloads, one for each argument shape, all do nothing. Subclasses
 * override the overloads they need, and calls to any other overload are silently ignored.
 */
package org.ixnelix.tv.common;

/**
 * Base class for Java callbacks from C/C++ layers via JNI interface
 */
public abstract class JNIEvent {
    public void JNICallback() {
    }
    
    public void JNICallback(int arg1, Object arg2) {
    }
    
    public void JNICallback(int arg1, int arg2, Object arg3) {
    }

    public void JNICallback(Object arg1) {
    }

    public void JNICallback(int arg) {
    }

    public void JNICallback(boolean arg) {
    }

    public void JNICallback(String arg) {
    }

    public void JNICallback(int arg1, int arg2) {
    }

    public void JNICallback(int arg1, int arg2, int arg3) {
    }

    public void JNICallback(int arg1, int arg2, int arg3, int arg4) {
    }
}
