/*
 * Callback with one no-argument success notice, held by InterfaceMamager.
 */
package com.eltaza.interfas;

public interface ShareWX {
    public void success();
}
