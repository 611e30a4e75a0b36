// Stand-in for the vendor network SDK (com.hikvision.netsdk): an int passed by reference.
package com.hikvision.netsdk;

public class INT_PTR {
    public int iValue;
}
