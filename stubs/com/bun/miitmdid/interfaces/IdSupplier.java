// Stand-in for the MSA device-id SDK's id holder.
package com.bun.miitmdid.interfaces;

/**
 * The MSA IdSupplier also offers VAID and AAID; only OAID exists here.
 */
public interface IdSupplier {
    String getOAID();
}
