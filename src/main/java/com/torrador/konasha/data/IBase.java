/*
 * Declares getID, a no-argument void method that HOSaid and BookEditor implement.
 */
package com.torrador.konasha.data;

public interface IBase
{
    public void getID();
}
