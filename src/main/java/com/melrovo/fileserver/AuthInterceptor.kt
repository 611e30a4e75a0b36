/*
 * Signs each outgoing OkHttp request with an HMAC-SHA1 signature over selected headers and the
 * request path, then attaches the signature as the Authorization header. intercept collects the
 * values from the request, and generateAuth joins them into one newline-separated string. The two
 * private helpers then hash that string with the secret key and Base64-encode the result.
 */
package com.melrovo.fileserver

import android.util.Base64
import okhttp3.Interceptor
import okhttp3.Response
import org.apache.commons.codec.digest.HmacAlgorithms
import org.apache.commons.codec.digest.HmacUtils
import java.io.IOException

class AuthInterceptor(var accessKey: String, var secretKey: String) : Interceptor {
    companion object {
        private const val TAG = "AuthInterceptor"
    }

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        val contentMD5 = request.header("Content-MD5")
        var contentType = request.header("Content-Type")
        if (contentType != null) {
            // The check ignores case; for multipart bodies only the part before the first
            // semicolon is signed, so "multipart/form-data; boundary=abc" becomes
            // "multipart/form-data".
            if (contentType.startsWith("multipart/form-data", true)) {
                contentType = contentType.split(";")[0]
            }
        }
        val method = request.method()
        val date = request.header("Date")
        val url = request.url()
        val encodedQuery = url.encodedQuery()
        // Path plus query in encoded form, for example path /b/o with query x=1 gives /b/o?x=1; an
        // empty or missing query adds no question mark.
        val canonicalizedURI = StringBuilder()
            .apply {
                append(url.encodedPath())
                if (!encodedQuery.isNullOrEmpty()) {
                    append("?")
                    append(encodedQuery)
                }
            }
            .toString()
        val auth = generateAuth(method, contentMD5, contentType, date, canonicalizedURI)
        // header() replaces any Authorization value already set; the new value is the scheme word,
        // the access key, a colon and the signature.
        request = request.newBuilder()
            .header("Authorization", "hikcstor $accessKey:$auth")
            .build()

         return chain.proceed(request)
    }


    private fun generateAuth(method: String, contentMD5: String?, contentTypeHeader: String?, dateHeader: String?, canonicalizedURI: String?): String {
        // The field order is fixed as method, MD5, content type, date and URI, separated by
        // newlines; a missing MD5 or content type leaves an empty line.
        val s = StringBuilder()
            .append(method)
            .append('\n')
            .append(contentMD5 ?: "")
            .append('\n')
            .append(contentTypeHeader ?: "")
            .append('\n')
            .append(dateHeader)
            .append('\n')
            .append(canonicalizedURI)
            .toString()
        return base64(hmacSh1(secretKey, s))
    }

    private fun base64(key: ByteArray): String {
        // NO_WRAP keeps the encoded output on one line so it can sit in a header.
        return Base64.encode(key, Base64.NO_WRAP).toString(Charsets.UTF_8)
    }

    private fun hmacSh1(sign: String, value: String): ByteArray {
        // The sign string serves as the HMAC key and value as the message; the SHA-1 digest is 20
        // bytes.
        val hmacUtils = HmacUtils(HmacAlgorithms.HMAC_SHA_1, sign)
        return hmacUtils.hmac(value)
    }
}
