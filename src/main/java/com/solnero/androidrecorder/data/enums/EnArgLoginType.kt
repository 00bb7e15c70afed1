package com.solnero.androidrecorder.data.enums

/**
 * The type sent with an SMS code request: log in, or bind a phone to the account.
 */
enum class EnArgLoginType(val value: String) {
    quicklogin("quicklogin"),
    bindaccount("bindaccount")
}
