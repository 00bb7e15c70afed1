/*
 * Rejects a null or empty certificate chain or auth type with CertificateException. Otherwise it
 * passes the check to the platform's default X509 trust manager, which is built lazily on first
 * use.
 */
package com.solnero.androidrecorder.network.repository.net

import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

class TrustAllCerts : X509TrustManager {
    // the platform's default trust manager, which does the real chain validation
    private val defaultTrustManager: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        // Passing a null KeyStore makes the factory load the platform's default trust store.
        factory.init(null as KeyStore?)
        // first() throws NoSuchElementException if the factory yields no X509TrustManager.
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<X509Certificate>?, authType: String?) {
        // Caught here so the delegate never receives null or empty arguments.
        if (chain.isNullOrEmpty() || authType.isNullOrEmpty()) {
            throw CertificateException("Empty certificate chain or auth type")
        }
        defaultTrustManager.checkClientTrusted(chain, authType)
    }

    override fun checkServerTrusted(chain: Array<X509Certificate>?, authType: String?) {
        if (chain.isNullOrEmpty() || authType.isNullOrEmpty()) {
            throw CertificateException("Empty certificate chain or auth type")
        }
        defaultTrustManager.checkServerTrusted(chain, authType)
    }

    override fun getAcceptedIssuers(): Array<X509Certificate> {
        return arrayOf()
    }
}
