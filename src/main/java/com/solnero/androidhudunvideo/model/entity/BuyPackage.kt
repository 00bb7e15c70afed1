/*
 * The class is itself a mutable ArrayList of purchase items, so it is filled and read like any
 * list; each item holds a remaining count and a string value.
 */
package com.solnero.androidhudunvideo.model.entity

import java.io.Serializable

class BuyPackage : ArrayList<BuyPackage.BuyPackageItem>() {

    data class BuyPackageItem(
            var remainder: Int = 0,
            var value: String = "A") : Serializable {

        companion object {
            /**
             * A fixed serialVersionUID keeps serialized items readable as long as the class stays
             * compatible.
             */
            private const val serialVersionUID = 1105893284112069735L
        }
    }
}
