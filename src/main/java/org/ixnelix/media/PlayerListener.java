/*
 * Receives each PlayerEvent that PlayerImpl.sendMediaEvent dispatches for its player.
 */
package org.ixnelix.media;

public interface PlayerListener extends java.util.EventListener {
    void OnPlayerEvent(PlayerEvent event);
}
