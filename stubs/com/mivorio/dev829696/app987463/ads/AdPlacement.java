/*
 * Stand-in for the ad network's placements: the ad network is not rebuilt here (see AdLoader).
 */
package com.mivorio.dev829696.app987463.ads;

public enum AdPlacement {
    CONTENT
}
