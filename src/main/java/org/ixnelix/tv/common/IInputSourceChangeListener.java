/*
 * Callbacks for input source events: the current source changing, its status changing, and a
 * signal being detected or lost.
 */
package org.ixnelix.tv.common;

public interface IInputSourceChangeListener {
    public void onCurrentInputSourceChanged(int inputSourceScope);

    public void onCurrentInputSourceStatusChanged(int inputSourceScope, int status);
    
    public void onInputSourceSignalDetected(int inputSourceScope, boolean available);
}
