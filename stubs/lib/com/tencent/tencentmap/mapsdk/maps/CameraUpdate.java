package com.tencent.tencentmap.mapsdk.maps;

/**
 * Stand-in for the Tencent map SDK (stubs/lib): a camera move. The plain stand-in map shows no
 * camera, so a move holds nothing.
 */
public final class CameraUpdate {
    CameraUpdate() {
    }
}
