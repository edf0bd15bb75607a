/*
 * Declares a chip controller's operations (public id, chip type, named properties, and
 * authenticate with keys) plus int constants; every method may throw CADriverException.
 */
package org.welronia.net.cas.controller;

public interface ChipController {
    public final static int SCHEME_3DES = 0;
    public final static int SCHEME_AES = 1;

    public final static int PROCESSING_MODE_REGULAR = 0;
    public final static int PROCESSING_MODE_POST_PROCESSING = 1;

    public byte[] getPublicId() throws CADriverException;
    public byte[] getChipType() throws CADriverException;
    public String getChipControllerProperty(String name) throws CADriverException;
    public byte[] authenticate(int cryptoScheme, byte[] nonce, Key[] keys, int tid, int processingMode) throws CADriverException;
}
