package ssl

import okhttp3.internal.tls.OkHostnameVerifier
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLSession

/**
 * The hostname check of the id card's own client: the host must match the server's certificate.
 */
class AppHostnameVerifier : HostnameVerifier {
    /**
     * Delegates to OkHttp's verifier, which matches the host against the certificate's subject
     * alternative names.
     */
    override fun verify(hostname: String, session: SSLSession): Boolean =
        OkHostnameVerifier.verify(hostname, session)
}
