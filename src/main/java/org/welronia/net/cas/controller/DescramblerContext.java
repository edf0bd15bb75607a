/*
 * Declares loading a CWKey with a Key array into a group, and overriding the ChipController.
 */
package org.welronia.net.cas.controller;

public interface DescramblerContext {
    public void loadCW(int group, CWKey key, Key[] ecm, int transactionId) throws CADriverException;
    public void overrideChipController(ChipController ctrl) throws CADriverException;
}
