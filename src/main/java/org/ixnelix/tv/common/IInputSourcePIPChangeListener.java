package org.ixnelix.tv.common;

/**
 * Listener which is executed when input source PIP status 
 * has changed
 */
public interface IInputSourcePIPChangeListener {
    /**
     * Called when input source PIP status has changed
     * @param pipSource Input Source PIP status
     */
    public void onPIPSourceStatusChanged(int pipSource);
}
